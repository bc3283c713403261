// Stand-in for the support library's fragment manager, written from its callers; hands the work on
// to the framework's FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class h {
    final FragmentManager manager;

    h(FragmentManager manager) {
        this.manager = manager;
    }

    /** The added fragment whose b() is id, else null. */
    public Fragment a(int id) {
        // Finds only fragments added under the tag that ViewPager.setAdapter gives them.
        return (Fragment) manager.findFragmentByTag(String.valueOf(id));
    }
}
