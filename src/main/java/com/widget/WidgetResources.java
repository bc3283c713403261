package com.widget;

import com.PrincessCutePinkAnalogClock.R;

// Resource ids, one entry per digit style
public final class WidgetResources {
   /**
    * All arrays are parallel: index i picks the same digit style in each, so every array keeps ten
    * entries in the same order.
    */
   public static int[] digitThemeIds = { 2130903088, 2130903090, 2130903091,
         2130903092, 2130903093, 2130903094, 2130903095,
         2130903096, 2130903097, 2130903089 };

   public static int[] digitStyleIds = { 2130903076, 2130903078, 2130903079,
         2130903080, 2130903081, 2130903082, 2130903083,
         2130903084, 2130903085, 2130903077 };

   /**
    * The order follows these names: minimalist dark, light, braun, codetron01, codetron02, dos,
    * macro, northalloy, nightprowler, casio.
    */
   public static int[] digitsIds = { R.id.accessory_digit_minimalistic_dark,
         R.id.accessory_digit_minimalistic_light, R.id.accessory_digit_braun,
         R.id.accessory_digit_codetron01, R.id.accessory_digit_codetron02,
         R.id.accessory_digit_dos, R.id.accessory_digit_macro,
         R.id.accessory_digit_northalloy, R.id.accessory_digit_nightprowler,
         R.id.accessory_digit_casio };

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
    * The last entry is out of numeric order in each raw-id array; its position, not its value,
    * ties it to casio.
    */
   public static int[] backgroundDrawableIds = { 2130837650, 2130837658, 2130837662,
         2130837666, 2130837670, 2130837674, 2130837678,
         2130837682, 2130837686, 2130837651 };

   public static int[] foregroundDrawableIds = { 2130837655, 2130837659, 2130837663,
         2130837667, 2130837671, 2130837675, 2130837679,
         2130837683, 2130837687, 2130837652 };

   public static int[] previewDrawableIds = { 2130837559, 2130837561, 2130837562,
         2130837563, 2130837564, 2130837565, 2130837566,
         2130837567, 2130837568, 2130837560 };

   public static int layoutId = 2130903099;

   // The item views of the skin and hands pickers, in the order of backgroundDrawableIds and
   // digitStyleIds.
   public static int[] skinIds = { R.id.accessory_skin_1, R.id.accessory_skin_2,
         R.id.accessory_skin_3, R.id.accessory_skin_4, R.id.accessory_skin_5,
         R.id.accessory_skin_6, R.id.accessory_skin_7, R.id.accessory_skin_8,
         R.id.accessory_skin_9, R.id.accessory_skin_10 };

   public static int[] handsIds = { R.id.accessory_hands_1, R.id.accessory_hands_2,
         R.id.accessory_hands_3, R.id.accessory_hands_4, R.id.accessory_hands_5,
         R.id.accessory_hands_6, R.id.accessory_hands_7, R.id.accessory_hands_8,
         R.id.accessory_hands_9, R.id.accessory_hands_10 };
}
