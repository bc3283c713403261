/*
 * Reacts to boot completion and to the "Clocky" action using three counters in the named
 * preferences file, each 5 when absent. After boot it cancels and reschedules a WidgetAlarm while
 * fewer than 10 skins are counted. On "Clocky" it posts a notification showing three layered
 * drawables picked by the skin count, raises every counter by one, reschedules under the same
 * limit and saves the counters. Its static bitmap helpers also build ClockyWidgetProvider's
 * preview.
 */
package com.widget;

import common.BitmapHelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;

import com.PrincessCutePinkAnalogClock.R;

public class AlarmReceiver extends BroadcastReceiver {

	public Bitmap notificationBitmap;
	
	/**
	 * Scales to a height of scale density-independent pixels and keeps the aspect ratio. For
	 * example, scale 200 on a 1.5 density screen gives dpi 300, and a 400 by 200 bitmap gets width
	 * 400*300/200 = 600.
	 */
	public static Bitmap scaleToDensity(Bitmap bitmap, int scale, Context context) {
		Resources resources= context.getResources();
		DisplayMetrics metrics= resources.getDisplayMetrics();
		int dpi = (int)(scale*metrics.density);
		
		Bitmap result= BitmapHelper.scale(context,bitmap,(int) ((double)(bitmap.getWidth()*dpi)/bitmap.getHeight()), dpi);
		
		return result;
	}
	
	/**
	 * The output takes b1's size and pixel config, and b2 is drawn over b1 from the top-left
	 * corner, so any part of b2 outside b1's bounds is cut off.
	 */
	public static Bitmap combineBitmaps(Bitmap b1,Bitmap b2){
		Bitmap result=Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), b1.getConfig());
		Canvas canvas=new Canvas(result);
		canvas.drawBitmap(b1, new Matrix(), null);
		canvas.drawBitmap(b2, 0, 0, null);
		return result;
	}
	
	/**
	 * Works like combineBitmaps with a third layer; later draws cover earlier ones, so b3 ends up
	 * on top.
	 */
	public static Bitmap combineThreeBitmaps(Bitmap b1,Bitmap b2,Bitmap b3){
		Bitmap result=Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), b1.getConfig());
		Canvas canvas=new Canvas(result);
		canvas.drawBitmap(b1, new Matrix(), null);
		canvas.drawBitmap(b2, 0, 0, null);
		canvas.drawBitmap(b3, 0, 0, null);
		return result;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
		int numOfUnlockedSkins = prefs.getInt("numOfUnlockedSkins", 5);
		int numOfUnlockedHands = prefs.getInt("numOfUnlockedHands", 5);
		int numOfUnlockedDigits = prefs.getInt("numOfUnlockedDigits", 5);

		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
			if (numOfUnlockedSkins < 10) {
				WidgetAlarm unlockAlarm = new WidgetAlarm(context);
				unlockAlarm.cancelAlarm();
				unlockAlarm.scheduleAlarm();
			}
		} else if (intent.getAction().equalsIgnoreCase("Clocky")) {

			Intent notIntent = new Intent(context, AboutActivity.class);
			notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			PendingIntent pi = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			String bigContentTitle = context.getString(R.string.notification_from_skin_elements);

			// The three arrays are indexed by the count itself, not the count minus one. With the
			// default count 5 this is index 5, which ClockyWidgetProvider would reach with a
			// 1-based value of 6.
			notificationBitmap=combineThreeBitmaps(BitmapFactory.decodeResource(context.getResources(),WidgetResources.backgroundDrawableIds[numOfUnlockedSkins]),
					BitmapFactory.decodeResource(context.getResources(),WidgetResources.foregroundDrawableIds[numOfUnlockedSkins]),
					BitmapFactory.decodeResource(context.getResources(),WidgetResources.previewDrawableIds[numOfUnlockedSkins]));

			NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(bigContentTitle)
				.setContentText(context.getString(R.string.notification_main_text))
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL)
				.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(notificationBitmap));
			
			// Tapping the body and tapping the action button both use this one PendingIntent.
			notBuilder.setContentIntent(pi);
			
			notBuilder.addAction(R.drawable.ic_launcher, context.getString(R.string.notification_icon_text), pi);

			// The fixed id 1250 means a later notification replaces this one instead of stacking.
			mNM.notify(1250, notBuilder.build());

			WidgetAlarm myAlarm= new WidgetAlarm(context);
			
			
			numOfUnlockedSkins++;
			numOfUnlockedHands++;
			numOfUnlockedDigits++;
			// This is checked after the increment, so counts raised to 6 through 9 reschedule, and
			// the notification that raises the count to 10 (showing index 9) does not.
			if (numOfUnlockedSkins < 10) {
				myAlarm.cancelAlarm();
				myAlarm.scheduleAlarm();
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("numOfUnlockedSkins", numOfUnlockedSkins);
			editor.putInt("numOfUnlockedHands", numOfUnlockedHands);
			editor.putInt("numOfUnlockedDigits", numOfUnlockedDigits);
			editor.putInt("currTab", 1);
			editor.commit();
			editor.apply();
		}
	}
}
