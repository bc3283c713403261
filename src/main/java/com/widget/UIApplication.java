package com.widget;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.PrincessCutePinkAnalogClock.R;

/**
 * This class stores all info about the application and it can be accessed from
 * any activity
 */

public class UIApplication extends Application {
	/**
	 * Screen diagonal in inches, computed once when the application starts.
	 */
	public static double screenDiagonal;
	
	public static int counter = 0;
	public static DisplayMetrics displayMetrics;
	// display metrics for getting various values
	
	public static String prefsName = "shared_prefs";

	public static String showAppStart = "no";
	public static String showAppExit = "no";

	String notifCounterFile = ".notif_counter.dat";
	// the name of the file in which we write 

	String downloadDir = "download";
	// the name of the directory in which we will write our stuff

	double computeScreenDiagonal(){
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		
		int mWidthPixels = metrics.widthPixels;
		int mHeightPixels = metrics.heightPixels;

		// For 720x1280 at 320 dpi: sqrt(2.25² + 4²) ≈ 4.59 inches.
		return Math.sqrt(Math.pow((double)mWidthPixels/metrics.densityDpi,2)+Math.pow((double)mHeightPixels/metrics.densityDpi,2));
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		displayMetrics = getResources().getDisplayMetrics();
		// Both names are derived from the package name, so every app built from this code gets its
		// own directory and counter file.
		downloadDir = getPackageName();
		// file name specific to this package
		notifCounterFile = "." + getPackageName() + "_nc.dat";
		
		// Both stay "no" until these resources are read here.
		showAppStart = getString(R.string.showAppStart);
		showAppExit = getString(R.string.showAppExit);
		screenDiagonal = computeScreenDiagonal();
	}
}
