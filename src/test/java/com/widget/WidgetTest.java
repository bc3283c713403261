/*
 * Robolectric tests of the home-screen widget. A widget is placed through ShadowAppWidgetManager,
 * and its inflated views are compared pixel by pixel with the drawables that the 1-based choices
 * name. Choices come from the default preferences when the widget is created, and from
 * ClockyWidgetProvider's static fields when a new-skin broadcast redraws it. The boot test checks
 * that AboutActivity.previewBitmap is rebuilt from currentSkin.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.ImageView;

import com.PrincessCutePinkAnalogClock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
   final Application app = RuntimeEnvironment.getApplication();
   final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

   int pixel(int drawable, int x, int y) {
      // Decoding on each call gives the reference pixel at the resource's own decoded size.
      return BitmapFactory.decodeResource(app.getResources(), drawable).getPixel(x, y);
   }

   /** The widget shows skin, digits and hands of these 1-based choices. */
   void assertShows(int widget, int skin, int digits, int hands) {
      ViewGroup layers = (ViewGroup) widgets.getViewFor(widget).findViewById(R.id.widget_home);
      // Three layers: the combined picture at 0 and the AnalogClock at 2.
      assertEquals(3, layers.getChildCount());
      Bitmap picture = ((BitmapDrawable) ((ImageView) layers.getChildAt(0)).getDrawable()).getBitmap();
      // Skin and digits share one picture: (100,40) is read as skin and (100,14) as digits, so
      // choice n maps to array index n-1.
      assertEquals(pixel(WidgetResources.backgroundDrawableIds[skin - 1], 100, 40), picture.getPixel(100, 40));
      assertEquals(pixel(WidgetResources.previewDrawableIds[digits - 1], 100, 14), picture.getPixel(100, 14));
      // The hour hand has no public getter, so mHourHand is read by reflection.
      Bitmap hourHand = ((BitmapDrawable) ReflectionHelpers.getField((AnalogClock) layers.getChildAt(2), "mHourHand")).getBitmap();
      assertEquals(pixel(handDrawable(hands), 6, 30), hourHand.getPixel(6, 30));
   }

   int handDrawable(int hands) {
      // Hands are found by name, hand_hour_ followed by the choice; getIdentifier returns 0 when
      // no such drawable exists.
      return app.getResources().getIdentifier("hand_hour_" + hands, "drawable", app.getPackageName());
   }

   @Test
   public void widgetShowsTheChoicesOpensTheSettingsAndRedrawsOnANewSkin() {
      PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("currentSkin", 2).putInt("currentDigits", 4).putInt("currentHands", 3).commit();
      int widget = widgets.createWidget(ClockyWidgetProvider.class, R.layout.layout_clocky);
      assertShows(widget, 2, 4, 3);

      // A click on the widget root must start AboutActivity.
      widgets.getViewFor(widget).findViewById(R.id.widget).performClick();
      assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

      // The redraw takes skin 5, digits 1 and hands 10 from these static fields, not from the
      // preferences.
      ClockyWidgetProvider.currentSkin = 5;
      ClockyWidgetProvider.currentDigits = 1;
      ClockyWidgetProvider.currentHands = 10;
      ClockyWidgetProvider.sendNewSkinBroadcast(app);
      shadowOf(Looper.getMainLooper()).idle();
      assertShows(widget, 5, 1, 10);
   }

   @Test
   public void bootMakesThePreviewAgain() {
      PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("currentSkin", 7).commit();
      // Clearing the preview first proves the boot broadcast rebuilt it; currentSkin 7 maps to
      // backgroundDrawableIds[6].
      AboutActivity.previewBitmap = null;
      app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(pixel(WidgetResources.backgroundDrawableIds[6], 100, 40), AboutActivity.previewBitmap.getPixel(100, 40));
   }
}
