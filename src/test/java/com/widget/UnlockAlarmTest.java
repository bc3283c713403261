/*
 * Robolectric tests of the Clocky and boot broadcasts. Each test seeds the three unlocked counts,
 * sends the broadcast and idles the main looper so the receiver runs, then reads the notification,
 * the counts and the next alarm from shadows. Changing the default time zone steers the hour of
 * day the receiver sees; the @After hook restores the zone saved when the test instance was built.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockAlarmTest {
   final Application app = RuntimeEnvironment.getApplication();
   final SharedPreferences prefs = app.getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
   final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
   final TimeZone timeZone = TimeZone.getDefault();

   @After
   public void restoreTimeZone() {
      TimeZone.setDefault(timeZone);
   }

   void send(String action, int unlocked) {
      // commit writes synchronously, so the receiver reads these counts.
      prefs.edit().putInt("numOfUnlockedSkins", unlocked).putInt("numOfUnlockedHands", unlocked).putInt("numOfUnlockedDigits", unlocked).commit();
      app.sendBroadcast(new Intent(action));
      // Idling delivers the broadcast on the main looper before the checks.
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** Hours until the next scheduled alarm. */
   long hoursAhead() {
      // The trigger time is in elapsed-realtime milliseconds; integer division by 3,600,000
      // truncates to whole hours.
      return (alarms.getNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime()) / (60 * 60 * 1000);
   }

   @Test
   public void unlockAlarmShowsTheSkinUnlockedNowAndSchedulesTheNext() {
      prefs.edit().putInt("currTab", 3).commit();
      send("Clocky", 5);
      Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1250);
      Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
      // With 5 unlocked, backgroundDrawableIds[5] is the sixth skin, the one this alarm unlocks,
      // and it must match the notification's big picture.
      Bitmap skin = BitmapFactory.decodeResource(app.getResources(), WidgetResources.backgroundDrawableIds[5]);
      assertEquals(skin.getPixel(100, 40), picture.getPixel(100, 40));
      // One unlock raises skins, hands and digits alike, from 5 to 6.
      assertEquals(6, prefs.getInt("numOfUnlockedSkins", 0));
      assertEquals(6, prefs.getInt("numOfUnlockedHands", 0));
      assertEquals(6, prefs.getInt("numOfUnlockedDigits", 0));
      // currTab moves from 3 to 1, the skins tab.
      assertEquals(1, prefs.getInt("currTab", 0));
      assertEquals("Clocky", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
   }

   @Test
   public void unlocksStopAtTenAndBootSchedulesOnlyBelowTen() {
      // From 9, one unlock reaches 10 and no further alarm follows.
      send("Clocky", 9);
      assertEquals(10, prefs.getInt("numOfUnlockedSkins", 0));
      assertNull(alarms.peekNextScheduledAlarm());
      // Boot schedules an alarm only while fewer than ten are unlocked: none at 10, one at 9.
      send(Intent.ACTION_BOOT_COMPLETED, 10);
      assertNull(alarms.peekNextScheduledAlarm());
      send(Intent.ACTION_BOOT_COMPLETED, 9);
      assertNotNull(alarms.peekNextScheduledAlarm());
   }

   @Test
   public void nextAlarmWaits34Or24Or14HoursByTheHourOfDay() {
      int[][] hourAndDelay = { { 5, 34 }, { 15, 24 }, { 22, 14 } };
      for (int[] expected : hourAndDelay) {
         // The alarm reads the hour a minute ahead; this zone puts that minute at the given hour.
         int utcHour = (int) ((System.currentTimeMillis() + 60 * 1000) / (60 * 60 * 1000) % 24);
         // If that minute falls at 13 UTC and the target is 5, the offset is -8 hours; across
         // these cases offsets range from -18 to +22 hours.
         TimeZone.setDefault(new SimpleTimeZone((expected[0] - utcHour) * 60 * 60 * 1000, "test"));
         send("Clocky", 5);
         assertEquals(expected[1], hoursAhead());
      }
   }
}
