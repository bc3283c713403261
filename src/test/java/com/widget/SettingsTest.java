/*
 * Robolectric tests of AboutActivity, the settings pager. Each test stores currTab in the app's
 * preferences before building the activity. It then checks which tab shows, what the buttons
 * start, and how the skin, hands and digits pickers store 1-based choices in the default
 * preferences and mark them by background colour. Locked picker items are absent from the view
 * tree, and native graphics mode gives decoded bitmaps real pixels for comparison.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.support.v4.view.PagerTabStrip;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.PrincessCutePinkAnalogClock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
   final Application app = RuntimeEnvironment.getApplication();
   final SharedPreferences prefs = app.getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
   final SharedPreferences choices = PreferenceManager.getDefaultSharedPreferences(app);

   /**
    * commit writes synchronously, so the activity built next reads this tab.
    */
   AboutActivity openOnTab(int tab) {
      prefs.edit().putInt("currTab", tab).commit();
      return Robolectric.buildActivity(AboutActivity.class).setup().get();
   }

   int highlight(AboutActivity settings, int item) {
      // Picker items carry their state as a ColorDrawable background; the cast fails for any other
      // background.
      return ((ColorDrawable) settings.findViewById(item).getBackground()).getColor();
   }

   /** Clicks the picker item, and checks that it is chosen, highlighted and the only one so. */
   void choose(AboutActivity settings, int[] items, int index, String key) {
      // Stored choices are 1-based: index 3 stores 4. items[0] is checked as the unmarked item, so
      // index must not be 0.
      settings.findViewById(items[index]).performClick();
      // Runs whatever the click posted to the main looper before the checks.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(index + 1, choices.getInt(key, 0));
      assertEquals(app.getColor(R.color.selected_skin_color), highlight(settings, items[index]));
      assertEquals(app.getColor(R.color.transparent_color), highlight(settings, items[0]));
   }

   @Test
   public void opensOnTheStoredTabKeepsTheTabMovedToAndSaveOrBackClose() {
      // currTab counts from 0 while the page ids count from 1, so a stored 3 shows tab4.
      AboutActivity settings = openOnTab(3);
      assertTrue(settings.findViewById(R.id.tab4).isShown());
      PagerTabStrip titles = (PagerTabStrip) settings.findViewById(R.id.pager_title_strip);
      // The strip's first three children hold the previous, current and next page titles.
      assertEquals("HANDS DIGITS TUTORIAL", ((TextView) titles.getChildAt(0)).getText() + " "
            + ((TextView) titles.getChildAt(1)).getText() + " " + ((TextView) titles.getChildAt(2)).getText());
      assertEquals(3, prefs.getInt("currTab", 0));

      // Tapping the next page's title moves the pager to tab5, and currTab follows to 4.
      titles.getChildAt(2).performClick();
      assertTrue(settings.findViewById(R.id.tab5).isShown());
      assertEquals(4, prefs.getInt("currTab", 0));

      // Both save and back set widgetAddPending and close the screen, so the flag is cleared
      // before each to show it was set by that path.
      MainActivity.widgetAddPending = false;
      settings.findViewById(R.id.setAllBtn).performClick();
      assertTrue(MainActivity.widgetAddPending && settings.isFinishing());
      MainActivity.widgetAddPending = false;
      AboutActivity again = openOnTab(0);
      again.onBackPressed();
      assertTrue(MainActivity.widgetAddPending && again.isFinishing());
   }

   @Test
   public void alarmTabSetsTheAlarmWithTheTypedMessage() {
      AboutActivity settings = openOnTab(0);
      ((EditText) settings.findViewById(R.id.alarmEditText)).setText("Gym");
      TimePicker time = (TimePicker) settings.findViewById(R.id.alarmTimePicker);
      // Hour 7 and minute 30 come back as EXTRA_HOUR and EXTRA_MINUTES of the ACTION_SET_ALARM
      // intent.
      time.setCurrentHour(7);
      time.setCurrentMinute(30);
      settings.findViewById(R.id.alarmBtn).performClick();
      Intent alarm = shadowOf(app).getNextStartedActivity();
      assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
      assertEquals("Gym", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
      assertEquals(7, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, 0));
      assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, 0));

      // The right arrow on the alarm tab moves to tab2, the skins page.
      settings.findViewById(R.id.alarmRightBtn).performClick();
      assertTrue(settings.findViewById(R.id.tab2).isShown());
   }

   @Test
   public void withNoClockAppTheAlarmTabToasts() {
      AboutActivity settings = openOnTab(0);
      // With no activity resolving the alarm intent, the button must show set_alarm_error_string.
      shadowOf(app).checkActivities(true);
      settings.findViewById(R.id.alarmBtn).performClick();
      assertEquals(app.getString(R.string.set_alarm_error_string), ShadowToast.getTextOfLatestToast());
   }

   @Test
   @GraphicsMode(GraphicsMode.Mode.NATIVE)
   public void skinsTabHighlightsTheChoiceAndSelectsUnlockedSkins() {
      // currentSkin 2 must mark skinIds[1] as soon as the tab opens.
      choices.edit().putInt("currentSkin", 2).putInt("currentDigits", 4).putInt("currentHands", 2).commit();
      AboutActivity settings = openOnTab(1);
      assertEquals(app.getColor(R.color.selected_skin_color), highlight(settings, WidgetResources.skinIds[1]));
      // Choosing index 3 stores currentSkin 4. The preview is then compared with
      // previewDrawableIds[3], the picture for the stored currentDigits 4, at a pixel on the
      // digits.
      choose(settings, WidgetResources.skinIds, 3, "currentSkin");
      // With no widget placed, the preview stays as the click made it: the skin and the chosen digits.
      assertEquals(BitmapFactory.decodeResource(app.getResources(), WidgetResources.previewDrawableIds[3]).getPixel(100, 14),
            AboutActivity.previewBitmap.getPixel(100, 14));
      settings.findViewById(R.id.skinRightBtn).performClick();
      assertTrue(settings.findViewById(R.id.tab3).isShown());
      // From the hands tab, left returns to skins and left again reaches the alarm tab.
      settings.findViewById(R.id.handsLeftBtn).performClick();
      settings.findViewById(R.id.skinLeftBtn).performClick();
      assertTrue(settings.findViewById(R.id.alarmBtn).isShown());
   }

   @Test
   public void lockedItemsShowTheLockUntilTheStoredCountUnlocksThem() {
      // Seven unlocked skins keep skinIds[0] to skinIds[6] and drop skinIds[7]; eleven unlocked
      // hands keep handsIds[9]. With no stored digits count, digitsIds[5] is absent.
      prefs.edit().putInt("numOfUnlockedSkins", 7).putInt("numOfUnlockedHands", 11).commit();
      AboutActivity settings = openOnTab(1);
      assertNotNull(settings.findViewById(WidgetResources.skinIds[6]));
      assertNull(settings.findViewById(WidgetResources.skinIds[7]));
      assertNotNull(settings.findViewById(WidgetResources.handsIds[9]));
      assertNull(settings.findViewById(WidgetResources.digitsIds[5]));
   }

   @Test
   public void handsTabSelectsUnlockedHands() {
      AboutActivity settings = openOnTab(2);
      // Index 4 stores currentHands 5.
      choose(settings, WidgetResources.handsIds, 4, "currentHands");
      settings.findViewById(R.id.handsRightBtn).performClick();
      assertTrue(settings.findViewById(R.id.tab4).isShown());
   }

   @Test
   public void digitsTabSelectsUnlockedDigits() {
      AboutActivity settings = openOnTab(3);
      // Index 2 stores currentDigits 3.
      choose(settings, WidgetResources.digitsIds, 2, "currentDigits");
      settings.findViewById(R.id.digitsRightBtn).performClick();
      assertTrue(settings.findViewById(R.id.tab5).isShown());
      settings.findViewById(R.id.digitsLeftBtn).performClick();
      assertTrue(settings.findViewById(R.id.tab3).isShown());
   }

   @Test
   public void tutorialTabShowsItsTextsAndTheImageSizedToTheScreen() {
      AboutActivity settings = openOnTab(4);
      assertEquals(app.getString(R.string.widget_tutorial_part1), ((TextView) settings.findViewById(R.id.txtTutorial1)).getText().toString());
      assertTrue(((TextView) settings.findViewById(R.id.txtTutorial2)).getText().toString().contains(app.getString(R.string.app_name)));
      assertEquals(app.getString(R.string.widget_tutorial_part4) + app.getString(R.string.widget_tutorial_part5),
            ((TextView) settings.findViewById(R.id.txtTutorial3)).getText().toString());
      ImageView image = (ImageView) settings.findViewById(R.id.imgTutorial);
      assertNotNull(image.getDrawable());
      // The decoded image must be no wider than the width the activity put on its layout params.
      assertTrue(image.getDrawable().getIntrinsicWidth() <= image.getLayoutParams().width);
   }
}
