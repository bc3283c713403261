/*
 * Schedules and cancels one wakeup broadcast to AlarmReceiver through AlarmManager. scheduleAlarm
 * keeps the PendingIntent in a field, and cancelAlarm cancels that stored intent and clears both
 * fields, so cancelling relies on an earlier scheduleAlarm call on the same instance.
 */
package com.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

public class WidgetAlarm {
   public PendingIntent pendingIntent;
   public AlarmManager alarmManager;
   public Context context;

   public WidgetAlarm(Context context) {
      super();
      this.context = context;
   }

   public void scheduleAlarm() {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MINUTE, 1);
      Intent intent = new Intent(this.context, AlarmReceiver.class);
      intent.setAction("Clocky");
      this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
      this.alarmManager = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
      // The delay in hours depends on the current hour of the day
      int time = calendar.get(Calendar.HOUR_OF_DAY);
      // The hour is read one minute ahead, so 09:59 reads as 10 and gives 24 hours; under 10 gives
      // 34, and 20 onward keeps 14.
      int hours = 14;
      if (time < 10)
         hours = 34;
      else if (time < 20)
         hours = 24;

      // Counts from boot time, so wall-clock changes don't move it; 34 hours is 122,400,000 ms,
      // inside int range.
      this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + hours * 60 * 60 * 1000, this.pendingIntent);
   }

   public void cancelAlarm() {
      this.alarmManager = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
      this.alarmManager.cancel(this.pendingIntent);
      this.pendingIntent = null;
      this.alarmManager = null;
   }
}
