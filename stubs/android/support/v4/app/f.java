// Stand-in for the support library's fragment activity, written from its callers; runs on the
// framework's own fragments.
package android.support.v4.app;

import android.app.Activity;

public class f extends Activity {

    /** The fragment manager of this activity. */
    public h f() {
        // Each call wraps the framework's FragmentManager in a new h.
        return new h(getFragmentManager());
    }
}
