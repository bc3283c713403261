/*
 * Drives the launch screen: a full-screen layout with share, rate, more-apps and settings buttons,
 * a banner ad, and a list of other apps filled by a background LatestAppsTask. When the parseXML
 * string is "yes", the start ad needs loaded data whose showOnStart is YES; it is tried when a
 * one-second timer ends and again when the list arrives, adShown keeps both from firing, and
 * interstitialShown or backPressed suppress it. Otherwise the start ad shows at once. The first
 * run schedules a WidgetAlarm, and onResume may show a notice dialog about adding the widget.
 */
package com.widget;

import common.AdManager;
import common.ConnectivityChecker;
import common.LatestAppsAdapter;
import common.LatestAppsLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PrincessCutePinkAnalogClock.R;

import java.io.IOException;
import java.net.MalformedURLException;

public class MainActivity extends Activity {
	RelativeLayout moreAppsButton;

	RelativeLayout latestAppHolder;

	LatestAppsLoader latestAppData;
	ListView appListView;
	LatestAppsAdapter latestAppAdapter;

	SharedPreferences prefs;

	SharedPreferences.Editor prefsEditor;
	TextView titleView, subtitleView;
	public static DisplayMetrics displayMetrics;
	RelativeLayout shareButton, rateButton;

	/**
	 * A static flag; onResume clears it and shows the notice dialog if no instance of the widget
	 * exists.
	 */
	public static boolean widgetAddPending = false;

	/**
	 * Set on back press and cleared in onResume; the start ad is not shown while it is set.
	 */
	boolean backPressed = false;

	AlertDialog.Builder dialogBuilder;
	AlertDialog noticeDialog;

	/**
	 * Set when the loader asks for an interstitial, and it blocks the start ad afterwards.
	 */
	boolean interstitialShown = false;
	/**
	 * Set just before the start ad is shown from the timer or list path, so the other path and any
	 * later interstitial request stand down.
	 */
	boolean adShown = false;

	boolean stopped = false;

	boolean initialized = false;

	public boolean firstRun;

	/**
	 * Holds 0 when the screen is taller than it is wide, else 1, based on the pixel sizes read in
	 * onCreate.
	 */
	int orientation;

	/**
	 * Holds the last failure text from loading or binding the app list, kept for logging.
	 */
	String errorMessage = "";

	public LatestAppsLoader.InterstitialListener interstitialListener = new LatestAppsLoader.InterstitialListener() {

		@Override
		public void onShowInterstitial() {
			// Once the start ad has shown, a requested interstitial is dropped.
			if (adShown)
				return;
			interstitialShown = true;

			Intent interstitialIntent = new Intent(MainActivity.this, IntertitialActivity.class);
			startActivity(interstitialIntent);
		}
	};

	public ConnectivityChecker.CheckTask.Listener connectionListener = new ConnectivityChecker.CheckTask.Listener() {

		@Override
		public void onChecked(Boolean isConnected) {
			if (isConnected)
				new LatestAppsTask().execute();
		}

	};

	@Override
	public void onBackPressed() {
		// Flagged first so the pending one-second timer will not show a start ad after the user
		// leaves.
		backPressed = true;
		if (getString(R.string.parseXML).equalsIgnoreCase("yes")) {
			// The exit ad shows only when loaded data asks for it; before the loader exists, or
			// without that flag, the normal back behaviour runs.
			if (latestAppData != null && latestAppData.showOnExit != null && latestAppData.showOnExit.equalsIgnoreCase("YES")) {
				AdManager.getInstance(this).showExitAd();
			} else {
				super.onBackPressed();
			}
		} else {
			AdManager.getInstance(this).showExitAd();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayMetrics = getBaseContext().getResources().getDisplayMetrics();
		// Computes the diagonal in inches: for 1080 by 1920 pixels at 480 dpi,
		// sqrt(1080*1080+1920*1920) is about 2203 px, and 2203 / 480 is about 4.6. That is below
		// 6, so the screen is locked to portrait.
		double diagonalLength = Math.sqrt(displayMetrics.widthPixels * displayMetrics.widthPixels + displayMetrics.heightPixels
				* displayMetrics.heightPixels);
		double diagonal = diagonalLength / displayMetrics.densityDpi;

		if (diagonal < 6)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (displayMetrics.widthPixels < displayMetrics.heightPixels)
			orientation = 0;
		else
			orientation = 1;

		stopped = false;
		initialized = false;

		prefs = this.getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		int numOfUnlockedSkins = prefs.getInt("numOfUnlockedSkins", 5);

		firstRun = prefs.getBoolean("PrviPut", true);
		// Runs on first launch, or when the stored versionCode is below 1 and fewer than 10 skins
		// are counted. Writing versionCode 1 and the flag as false keeps this from matching again.
		if (firstRun || (!firstRun && prefs.getInt("versionCode", 1) < 1 && numOfUnlockedSkins < 10)) {
			WidgetAlarm settingAlarm = new WidgetAlarm(this);

			settingAlarm.scheduleAlarm();

			firstRun = false;

			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("PrviPut", firstRun);
			prefsEditor.putInt("currTab", 1);
			prefsEditor.putInt("versionCode", 1);
			prefsEditor.commit();
			prefsEditor.apply();
		}

		// The app name is wrapped in red bold HTML and rendered through Html.fromHtml in the
		// dialog message.
		String colored = "<font color='red'><b>" + getString(R.string.app_name) + "</b></font>";
		String message = getString(R.string.alert_message_add_widget1) + " " + colored + getString(R.string.alert_message_or)
				+ getString(R.string.alert_message_add_widget2) + " " + colored;

		dialogBuilder = new AlertDialog.Builder(this).setTitle(getString(R.string.alert_title_notice))
				.setMessage(Html.fromHtml(message)).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(false).setIcon(R.drawable.ic_launcher);
		noticeDialog = dialogBuilder.create();
		noticeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		// making the app full screen
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The content is set only after the window feature request above, because Android requires
		// that request to come first.
		setContentView(R.layout.main);
		titleView = (TextView) findViewById(R.id.txtAppTitle);

		
		titleView.setText(getString(R.string.title_first_row).toUpperCase());
		subtitleView = (TextView) findViewById(R.id.txtLWPSufix);
		// For layouts without a subtitle view, both title rows are joined in the one title view.
		if (subtitleView != null)
			subtitleView.setText(getString(R.string.title_second_row).toUpperCase());
		else
			titleView.setText(getString(R.string.title_first_row).toUpperCase() + " " + getString(R.string.title_second_row).toUpperCase());

		latestAppHolder = (RelativeLayout) this.findViewById(R.id.rlLatestAppHolder);
		appListView = (ListView) this.findViewById(R.id.latestAppList);

		AdManager.getInstance(this).attachBanner((RelativeLayout)this.findViewById(R.id.rlAdViewHolder));	
		// Starts loading the app list off the main thread; the result arrives in showAppList.
		new LatestAppsTask().execute();

		if (getString(R.string.parseXML).equalsIgnoreCase("yes")) {
			// timeout
			new CountDownTimer(1000, 100) {

				public void onTick(long millisUntilFinished) {
					// not used
				}

				// Fires about one second after start. It shows the start ad only if data with
				// showOnStart YES has loaded by then; otherwise it leaves the ad to showAppList.
				public void onFinish() {
					// commercial ad
					if (!adShown)
						if (!interstitialShown && !backPressed) {
							if (latestAppData != null && latestAppData.showOnStart != null && latestAppData.showOnStart.equalsIgnoreCase("YES")) {
								adShown = true;
								AdManager.getInstance(MainActivity.this).showStartAd();
							}
						}

				}
			}.start();
		} else {
			// Without parseXML set to "yes", the start ad shows at once and adShown is not set.
			if (!interstitialShown && !backPressed)
				AdManager.getInstance(this).showStartAd();
		}

		// share button listener
		shareButton = (RelativeLayout) findViewById(R.id.btnShare);
		shareButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Returning true on the down event is what lets this listener receive the matching
				// up event. The down event swaps in the pressed background, and the up event
				// restores it and acts.
				case MotionEvent.ACTION_DOWN:
					shareButton.setBackgroundResource(R.drawable.btntap);
					return true;
				case MotionEvent.ACTION_UP:
					shareButton.setBackgroundResource(R.drawable.btn);
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					// The shared text is the store page link for this package, and createChooser
					// lets the user pick the target app.
					sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
					try {
						MainActivity.this.startActivity(Intent.createChooser(sendIntent, null));
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), getString(R.string.share_error), Toast.LENGTH_SHORT).show();
					}
					return true;
				}
				return false;
			}
		});

		// rate button listener(on row initialization)
		rateButton = (RelativeLayout) findViewById(R.id.btnRate);
		rateButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rateButton.setBackgroundResource(R.drawable.btntap);
					return true;
				case MotionEvent.ACTION_UP:
					rateButton.setBackgroundResource(R.drawable.btn);
					try {
						// Tries the store app first; if no activity handles market: links, the web
						// page opens instead. rateCounter becomes 100 when either one opens and 1
						// when both fail.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
						prefsEditor.putInt("rateCounter", 100);
						prefsEditor.commit();
					} catch (ActivityNotFoundException anfe) {
						try {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
									+ getPackageName()));
							startActivity(i);
							prefsEditor.putInt("rateCounter", 100);
							prefsEditor.commit();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
							prefsEditor.putInt("rateCounter", 1);
							prefsEditor.commit();
							return true;
						}
					}
					return true;
				}
				return false;
			}
		});

		// moreApps button listener(on row initialization)
		moreAppsButton = (RelativeLayout) findViewById(R.id.btnMoreLWP);
		moreAppsButton.setOnTouchListener(new View.OnTouchListener() {
			// Kept between taps, but each up event rebuilds it.
			Intent searchIntent = null;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					moreAppsButton.setBackgroundResource(R.drawable.btntap);
					return true;
				case MotionEvent.ACTION_UP:
					moreAppsButton.setBackgroundResource(R.drawable.btn);
					searchIntent = new Intent(Intent.ACTION_VIEW);
					searchIntent.setData(Uri.parse("market://search?q=pub:" + getString(R.string.moreAppsChannelName)));
					try {
						// Uses the same market-then-web fallback as rating, but any exception
						// triggers it.
						startActivity(searchIntent);
					} catch (Exception e) {
						try {
							searchIntent.setData(Uri.parse("http://play.google.com/store/search?q=pub:"
									+ getString(R.string.moreAppsChannelName)));
							startActivity(searchIntent);
						} catch (Exception e1) {
							Toast.makeText(getApplicationContext(), getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
						}
					}
					return true;
				}
				return false;
			}
		});

		// setLWP button listener(on row initialization)
		setLwpButton = (RelativeLayout) findViewById(R.id.btnSetLWP);
		setLwpButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setLwpButton.setBackgroundResource(R.drawable.btntap);
					return true;
				case MotionEvent.ACTION_UP:
					setLwpButton.setBackgroundResource(R.drawable.btn);
					startActivity(new Intent(MainActivity.this, AboutActivity.class));
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Assigned and wired in onCreate.
	 */
	RelativeLayout setLwpButton;

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Cleared on every resume so that an earlier back press no longer blocks the start ad.
		backPressed = false;
		AdManager.getInstance(this).resume();

		if (noticeDialog != null) {
			// Runs once per setting of the static flag, which is cleared straight away. The dialog
			// opens only when no ClockyWidgetProvider instance exists and the dialog is not
			// already showing.
			if (widgetAddPending) {
				widgetAddPending = false;
				ComponentName cn = new ComponentName(this, ClockyWidgetProvider.class);
				final AppWidgetManager mgr = AppWidgetManager.getInstance(this);
				if (mgr.getAppWidgetIds(cn).length < 1) {
					if (!noticeDialog.isShowing()) {
						noticeDialog.show();
					}
				}
			}
		} else {
			// Used only when no dialog exists yet, and builds a plain-text version of it.
			dialogBuilder = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.alert_title_notice))
					.setMessage(
							getString(R.string.alert_message_add_widget1)
									+ "OVDE NEKI TEXT")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false)
					.setIcon(R.drawable.ic_launcher);
			noticeDialog = dialogBuilder.create();
			noticeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		AdManager.getInstance(this).stop();
		stopped = true;

		// Sent through LocalBroadcastManager, so it reaches only receivers in this process that
		// are registered for this action.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_interstitial_activity"));
	}

	class LatestAppsTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// The refresh period comes from a string resource parsed as an integer, and
			// interstitialListener lets the loader request an interstitial.
			latestAppData = new LatestAppsLoader(getApplicationContext(), Integer.valueOf(getString(R.string.latestAppRefreshPeriodInDays)), MainActivity.this.interstitialListener);
			try {
				latestAppData.load(getApplicationContext());
			} catch (Exception e) {
				// The error text prefers the exception's own message; if the message is null, it
				// falls back to a label based on the exception type. Returning -1 tells
				// showAppList that the load failed.
				if (e.getMessage() != null) {
					errorMessage = e.getMessage();
				} else if (e instanceof NullPointerException)
					errorMessage = "NullPointerException";
				else if (e instanceof IOException)
					errorMessage = "IOException";
				else if (e instanceof MalformedURLException)
					errorMessage = "MalformedURLException";
				else
					errorMessage = "Exception";
				return -1;
			}
			return 1;
		}

		/**
		 * Runs on the main thread through onPostExecute. With result 1 and titles present, it
		 * binds titles, icons and links to the list and shows its holder; otherwise it only logs.
		 */
		protected void showAppList(Integer result) {

			if (result == 1) {
				if (latestAppData != null && latestAppData.titles != null) {
					try {
						latestAppAdapter = new LatestAppsAdapter(getApplicationContext(), latestAppData.titles
								,latestAppData.icons,latestAppData.links);
						appListView.setAdapter(latestAppAdapter);
						latestAppHolder.setVisibility(View.VISIBLE);

						// This is a second chance for the start ad if the timer ended before data
						// arrived; adShown keeps the two paths from both firing.
						if (!adShown)
							if (!interstitialShown && !backPressed) {
								if (latestAppData != null && latestAppData.showOnStart != null && latestAppData.showOnStart.equalsIgnoreCase("YES")) {
									adShown = true;
									AdManager.getInstance(MainActivity.this).showStartAd();
								}
							}

						if (appListView != null && latestAppData != null && latestAppData.links != null) {
							// Row taps are wired only when at least one icon was loaded, and a row
							// with a null link does nothing.
							if (latestAppData.icons.size() > 0)
								appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										if (latestAppData.links.get(position) != null) {
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setData(Uri.parse(latestAppData.links.get(position)));
											try {
												startActivity(intent);
											} catch (android.content.ActivityNotFoundException anfe) {
												Toast.makeText(getApplicationContext(), getString(R.string.gp_error), Toast.LENGTH_SHORT)
														.show();
												Log.e("ANALOG_WIDGET_LOG", getString(R.string.gp_error));
											}
										}
									}
								});
						}
					} catch (Exception e) {
						// A failure while binding is logged using the same message rules as the
						// load.
						if (e.getMessage() != null) {
							errorMessage = e.getMessage();
						} else if (e instanceof NullPointerException)
							errorMessage = "NullPointerException";
						else if (e instanceof IOException)
							errorMessage = "IOException";
						else if (e instanceof MalformedURLException)
							errorMessage = "MalformedURLException";
						else
							errorMessage = "Exception";
						Log.e("ANALOG_WIDGET_LOG", errorMessage);

					}
				} else {
					Log.e("ANALOG_WIDGET_LOG", "Titles list null");

				}
			} else {
				// loading the latest apps failed
				Log.e("ANALOG_WIDGET_LOG", errorMessage);

			}
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			showAppList(result);
		}
	}
}
