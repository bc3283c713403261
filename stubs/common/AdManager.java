// Stand-in for the ad and analytics service, which is not rebuilt here: it shows no ads and logs
// the events. The exit ad's place is taken by closing the activity, as Back would.
package common;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdManager {
    private final Activity activity;

    private AdManager(Activity activity) {
        this.activity = activity;
    }

    public static AdManager getInstance(Activity activity) {
        return new AdManager(activity);
    }

    public void logEvent(String name) {
        Log.i("AdManager", name);
    }

    public void loadBanner(RelativeLayout holder) {
    }

    public void attachBanner(RelativeLayout holder) {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void showStartAd() {
    }

    public void showExitAd() {
        activity.finish();
    }
}
