/*
 * Draws every home-screen instance of this widget from three 1-based selections (skin, hands and
 * digits), which are kept in the default SharedPreferences and mirrored in static fields.
 * sendNewSkinBroadcast sends ACTION_NEW_SKIN back to this provider, whose onReceive saves the
 * static values and redraws, so callers must set the statics first. Each redraw reloads the
 * preferences, builds a preview bitmap through updatePreview into AboutActivity.previewBitmap, and
 * stacks three layouts into the widget's container.
 */
package com.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.PrincessCutePinkAnalogClock.R;

public class ClockyWidgetProvider extends AppWidgetProvider {

	/**
	 * These are 1-based; the drawable and layout arrays are read at this value minus one.
	 */
	public static int currentSkin = 1;
	public static int currentHands = 1;
	public static int currentDigits = 1;

	public static void sendNewSkinBroadcast(Context context) {
		Intent updateIntent = new Intent(context, ClockyWidgetProvider.class);
		updateIntent.setAction("ACTION_NEW_SKIN");
		context.sendBroadcast(updateIntent);
	}

	/**
	 * With currentSkin 3 and currentDigits 2, background index 2 is layered under preview index 1.
	 * Below API 14 the result is scaled to 200 dp high through scaleToDensity. currentHands is not
	 * reloaded here.
	 */
	public void updatePreview(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		currentSkin = prefs.getInt("currentSkin", 1);
		currentDigits = prefs.getInt("currentDigits", 1);
		AboutActivity.previewBitmap = AlarmReceiver.combineBitmaps(BitmapFactory.decodeResource(context.getResources(), WidgetResources.backgroundDrawableIds[currentSkin - 1]),
				BitmapFactory.decodeResource(context.getResources(), WidgetResources.previewDrawableIds[currentDigits - 1]));

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			AboutActivity.previewBitmap = AlarmReceiver.scaleToDensity(AboutActivity.previewBitmap, 200, context);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_NEW_SKIN")) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("currentSkin", currentSkin);
			editor.putInt("currentHands", currentHands);
			editor.putInt("currentDigits", currentDigits);
			// commit stores the values synchronously, so they are in place before onUpdate reads
			// them back from preferences.
			editor.commit();
			onUpdate(context, AppWidgetManager.getInstance(context), AppWidgetManager.getInstance(context).getAppWidgetIds(
					new ComponentName(context, ClockyWidgetProvider.class)));
		} else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)){
			updatePreview(context);
		}
		// This is called for every action, so the base class still dispatches standard widget
		// broadcasts such as updates to onUpdate.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		ComponentName thisWidget = new ComponentName(context, ClockyWidgetProvider.class);
		// The passed appWidgetIds are ignored and all instances are looked up, so any update
		// redraws them all.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		for (int widgetId : allWidgetIds) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			currentSkin = prefs.getInt("currentSkin", 1);
			currentHands = prefs.getInt("currentHands", 1);
			currentDigits = prefs.getInt("currentDigits", 1);
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_clocky);

			// The container is cleared first so that it ends up holding just the three views added
			// below.
			remoteViews.removeAllViews(R.id.widget_home);
			updatePreview(context);

			RemoteViews bg = new RemoteViews(context.getPackageName(), R.layout.layout_skin_empty);

			bg.setImageViewBitmap(R.id.createdBG,AboutActivity.previewBitmap);

			RemoteViews skin = new RemoteViews(context.getPackageName(), WidgetResources.layoutId);

			RemoteViews hands = new RemoteViews(context.getPackageName(), WidgetResources.handsLayoutIds[currentHands - 1]);
			// Views are added in this order: the generated preview image, the shared skin layout,
			// then the hands layout chosen by currentHands.
			remoteViews.addView(R.id.widget_home, bg);
			remoteViews.addView(R.id.widget_home, skin);
			remoteViews.addView(R.id.widget_home, hands);

			remoteViews.setOnClickPendingIntent(R.id.widget,
					PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setComponent(
							new ComponentName(context.getApplicationContext(), AboutActivity.class)), 0));

			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
}
