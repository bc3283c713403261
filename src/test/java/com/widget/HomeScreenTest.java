/*
 * Robolectric tests of the launcher screen. Each test launches MainActivity and checks its layout,
 * stored preferences, scheduled alarm, started intents or toasts. The feed is served only when a
 * test opens a FeedServer; otherwise the load fails. Files and preferences written by one launch
 * are read by later launches in the same test, which the refresh and first-run checks rely on.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.PrincessCutePinkAnalogClock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
   final Application app = RuntimeEnvironment.getApplication();
   final SharedPreferences prefs = app.getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);

   @Before
   public void loadTheFeedInPlace() {
      // Makes ShadowPausedAsyncTask run tasks on the calling thread instead of a background
      // executor, so the work they start is done before the launching call returns.
      ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
   }

   static ActivityController<MainActivity> launch() {
      // setup drives create, start, postCreate, resume and visible, with the intent a launcher
      // sends.
      return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
   }

   static void tap(View button) {
      // A down then an up event at (0,0) lets the view handle the tap through its touch handling.
      button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
      button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
   }

   Intent tapAndGetStarted(MainActivity home, int button) {
      tap(home.findViewById(button));
      // Returns null when the tap started nothing.
      return shadowOf(app).getNextStartedActivity();
   }

   @Test
   public void startOpensFullScreenAndSchedulesTheUnlockAlarmOnFirstRunOnly() {
      MainActivity home = launch().get();
      assertTrue(UIApplication.screenDiagonal > 0);
      assertEquals("ANALOG CLOCK", ((TextView) home.findViewById(R.id.txtAppTitle)).getText());
      assertEquals("WIDGET", ((TextView) home.findViewById(R.id.txtLWPSufix)).getText());
      assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
      for (int button : new int[] { R.id.btnShare, R.id.btnRate, R.id.btnMoreLWP, R.id.btnSetLWP, R.id.rlAdViewHolder })
         assertTrue(home.findViewById(button).isShown());
      // The stored value must be false while the default read is true, which proves the first run
      // wrote it.
      assertFalse(prefs.getBoolean("PrviPut", true));
      assertEquals(1, prefs.getInt("currTab", 0));
      assertEquals(1, prefs.getInt("versionCode", 0));
      AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
      // getNextScheduledAlarm also removes the alarm from the shadow, so the peek after the second
      // launch sees only a newly scheduled one.
      assertEquals("Clocky", shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());

      // The second launch finds PrviPut already false and must schedule nothing.
      launch();
      assertNull(shadowOf(alarms).peekNextScheduledAlarm());
   }

   @Test
   public void latestAppsFromTheFeedShowAndOpenTheirLinks() throws Exception {
      try (FeedServer feed = new FeedServer()) {
         MainActivity home = launch().get();
         assertEquals(View.VISIBLE, home.findViewById(R.id.rlLatestAppHolder).getVisibility());
         ListView list = (ListView) home.findViewById(R.id.latestAppList);
         // Three rows means each of the three served app elements was parsed, with its icon
         // fetched.
         assertEquals(3, list.getCount());
         // Row 1 is built straight from the adapter, so the check doesn't depend on the list
         // having been laid out.
         View row = list.getAdapter().getView(1, null, list);
         assertEquals("World Time Widget", ((TextView) row.findViewById(R.id.latestAppTitle)).getText());
         assertNotNull(((ImageView) row.findViewById(R.id.latestAppIcon)).getDrawable());
         // The click goes to the list's item listener, which opens the link of row 2.
         shadowOf(list).performItemClick(2);
         assertEquals("market://details?id=com.example.stopwatch", shadowOf(app).getNextStartedActivity().getDataString());
      }
   }

   @Test
   public void keptFeedServesWithinTheRefreshPeriodOnly() throws Exception {
      try (FeedServer feed = new FeedServer()) {
         launch();
         launch();
         // The second launch is inside the refresh period and reads the kept file, so the server
         // saw one feed request.
         assertEquals(1, feed.feedRequests);
         // Backdating the kept feed by two days makes it stale, so the next launch downloads it
         // again and the count reaches 2.
         new File(app.getFilesDir(), "latest_apps.xml").setLastModified(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
         assertEquals(3, ((ListView) launch().get().findViewById(R.id.latestAppList)).getCount());
         assertEquals(2, feed.feedRequests);
      }
   }

   @Test
   public void failedLoadIsLoggedAndTheListStaysHidden() {
      // No server runs here, so the connection fails; the test expects the holder to stay gone and
      // an error logged under ANALOG_WIDGET_LOG.
      MainActivity home = launch().get();
      assertEquals(View.GONE, home.findViewById(R.id.rlLatestAppHolder).getVisibility());
      assertTrue(ShadowLog.getLogsForTag("ANALOG_WIDGET_LOG").stream().anyMatch(log -> log.type == Log.ERROR));
   }

   @Test
   public void interstitialThatTheFeedAsksForClosesWhenHomeStops() throws Exception {
      // A feed written just before launch is fresh, so no server is needed and its apps element
      // asks for the interstitial.
      try (FileWriter keptFeed = new FileWriter(new File(app.getFilesDir(), "latest_apps.xml"))) {
         keptFeed.write("<apps showInterstitial=\"yes\"/>");
      }
      ActivityController<MainActivity> home = launch();
      Intent shown = shadowOf(app).getNextStartedActivity();
      assertEquals(IntertitialActivity.class.getName(), shown.getComponent().getClassName());
      IntertitialActivity interstitial = Robolectric.buildActivity(IntertitialActivity.class, shown).setup().get();
      // Stopping home and then running what was posted to the main looper must finish the
      // interstitial.
      home.pause().stop();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(interstitial.isFinishing());
   }

   @Test
   public void shareSendsTheStoreLinkOfThisApp() {
      Intent chooser = tapAndGetStarted(launch().get(), R.id.btnShare);
      Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, share.getAction());
      assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
   }

   @Test
   public void rateOpensTheStorePage() {
      assertEquals("market://details?id=" + app.getPackageName(), tapAndGetStarted(launch().get(), R.id.btnRate).getDataString());
      // A started store page leaves rateCounter at 100, while the failed attempt in the toast test
      // leaves it at 1.
      assertEquals(100, prefs.getInt("rateCounter", 0));
   }

   @Test
   public void moreAppsSearchesThePublisher() {
      assertEquals("market://search?q=pub:" + app.getString(R.string.moreAppsChannelName),
            tapAndGetStarted(launch().get(), R.id.btnMoreLWP).getDataString());
   }

   @Test
   public void settingsButtonOpensTheSettings() {
      assertEquals(AboutActivity.class.getName(), tapAndGetStarted(launch().get(), R.id.btnSetLWP).getComponent().getClassName());
   }

   @Test
   public void withNothingToOpenThemTheButtonsToast() {
      MainActivity home = launch().get();
      // With checkActivities on, starting an intent no activity resolves throws
      // ActivityNotFoundException, and each button must answer with its error toast instead.
      shadowOf(app).checkActivities(true);
      tap(home.findViewById(R.id.btnShare));
      assertEquals(app.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
      tap(home.findViewById(R.id.btnRate));
      assertEquals(app.getString(R.string.rating_error), ShadowToast.getTextOfLatestToast());
      assertEquals(1, prefs.getInt("rateCounter", 0));
      tap(home.findViewById(R.id.btnMoreLWP));
      assertEquals(app.getString(R.string.gp_error), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void backClosesTheAppWithTheExitAdOrWithout() throws Exception {
      // Without a server the feed fails and back finishes at once; with one, showOnExit reads yes
      // and back must still finish.
      MainActivity withoutFeed = launch().get();
      withoutFeed.onBackPressed();
      assertTrue(withoutFeed.isFinishing());
      try (FeedServer feed = new FeedServer()) {
         MainActivity withFeed = launch().get();
         assertEquals("yes", withFeed.latestAppData.showOnExit);
         withFeed.onBackPressed();
         assertTrue(withFeed.isFinishing());
      }
   }

   @Test
   public void addWidgetNoticeShowsOnlyWithNoWidgetPlaced() {
      ActivityController<MainActivity> home = launch();
      // The notice depends on the pending flag together with whether any ClockyWidgetProvider
      // widget exists, and is checked on resume.
      MainActivity.widgetAddPending = true;
      home.pause().resume();
      assertTrue(home.get().noticeDialog.isShowing());
      home.get().noticeDialog.dismiss();

      // Once a widget is placed, the same pending flag must leave the notice hidden.
      shadowOf(AppWidgetManager.getInstance(app)).createWidget(ClockyWidgetProvider.class, R.layout.layout_clocky);
      MainActivity.widgetAddPending = true;
      home.pause().resume();
      assertFalse(home.get().noticeDialog.isShowing());
   }
}
