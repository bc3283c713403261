/*
 * Static lookup tables of resource ids for the widget's ten styles. Every array here holds ten
 * entries and they are read in parallel, so index i in one table goes with index i in the others.
 * Adding or removing a style means changing every array together, in the same order. layoutId is
 * the one value shared by all styles.
 */
package com.widget;

import com.PrincessCutePinkAnalogClock.R;

// Resource ids, one entry per digit style
public final class WidgetResources {
   /**
    * Raw integer ids rather than symbolic references, so the build does not check them and they
    * must be kept in step with the resource table by hand.
    */
   public static int[] digitThemeIds = { 2130903088, 2130903090, 2130903091,
         2130903092, 2130903093, 2130903094, 2130903095,
         2130903096, 2130903097, 2130903089 };

   /**
    * Layout inflated for hands style i; its length must stay equal to handsIds.
    */
   public static int[] handsLayoutIds = { R.layout.clock_hands_1, R.layout.clock_hands_2,
         R.layout.clock_hands_3, R.layout.clock_hands_4, R.layout.clock_hands_5,
         R.layout.clock_hands_6, R.layout.clock_hands_7, R.layout.clock_hands_8,
         R.layout.clock_hands_9, R.layout.clock_hands_10 };

   public static int[] digitsIds = { R.id.accessory_digit_minimalistic_dark,
         R.id.accessory_digit_minimalistic_light, R.id.accessory_digit_braun,
         R.id.accessory_digit_codetron01, R.id.accessory_digit_codetron02,
         R.id.accessory_digit_dos, R.id.accessory_digit_macro,
         R.id.accessory_digit_northalloy, R.id.accessory_digit_nightprowler,
         R.id.accessory_digit_casio };

   /**
    * Also raw integer ids, kept in the same style order as digitThemeIds.
    */
   public static int[] labelTextIds = { 2131427451, 2131427452, 2131427453,
         2131427454, 2131427455, 2131427456, 2131427457,
         2131427458, 2131427459, 2131427460 };

   public static int[] captionIds = { R.id.widget_digit_caption_thumbnail_minimalist_dark,
         R.id.widget_digit_caption_thumbnail_minimalist_light,
         R.id.widget_digit_caption_thumbnail_braun,
         R.id.widget_digit_caption_thumbnail_codetron01,
         R.id.widget_digit_caption_thumbnail_codetron02,
         R.id.widget_digit_caption_thumbnail_dos,
         R.id.widget_digit_caption_thumbnail_macro,
         R.id.widget_digit_caption_thumbnail_northalloy,
         R.id.widget_digit_caption_thumbnail_nightprowler,
         R.id.widget_digit_caption_thumbnail_casio };

   /**
    * The background and foreground for skin i come from the same index here and in
    * foregroundDrawableIds.
    */
   public static int[] backgroundDrawableIds = { R.drawable.skin_1, R.drawable.skin_2,
         R.drawable.skin_3, R.drawable.skin_4, R.drawable.skin_5, R.drawable.skin_6,
         R.drawable.skin_7, R.drawable.skin_8, R.drawable.skin_9, R.drawable.skin_10 };

   public static int[] foregroundDrawableIds = { R.drawable.skin_foreground_1,
         R.drawable.skin_foreground_2, R.drawable.skin_foreground_3,
         R.drawable.skin_foreground_4, R.drawable.skin_foreground_5,
         R.drawable.skin_foreground_6, R.drawable.skin_foreground_7,
         R.drawable.skin_foreground_8, R.drawable.skin_foreground_9,
         R.drawable.skin_foreground_10 };

   /**
    * Preview images, one per style index, ten in all like the other tables.
    */
   public static int[] previewDrawableIds = { R.drawable.digits_1, R.drawable.digits_2,
         R.drawable.digits_3, R.drawable.digits_4, R.drawable.digits_5, R.drawable.digits_6,
         R.drawable.digits_7, R.drawable.digits_8, R.drawable.digits_9, R.drawable.digits_10 };

   /**
    * A single layout used for every style, not indexed.
    */
   public static int layoutId = R.layout.layout_skin;

   // The item views of the skin and hands pickers, in the order of backgroundDrawableIds and
   // handsLayoutIds.
   public static int[] skinIds = { R.id.accessory_skin_1, R.id.accessory_skin_2,
         R.id.accessory_skin_3, R.id.accessory_skin_4, R.id.accessory_skin_5,
         R.id.accessory_skin_6, R.id.accessory_skin_7, R.id.accessory_skin_8,
         R.id.accessory_skin_9, R.id.accessory_skin_10 };

   public static int[] handsIds = { R.id.accessory_hands_1, R.id.accessory_hands_2,
         R.id.accessory_hands_3, R.id.accessory_hands_4, R.id.accessory_hands_5,
         R.id.accessory_hands_6, R.id.accessory_hands_7, R.id.accessory_hands_8,
         R.id.accessory_hands_9, R.id.accessory_hands_10 };
}
