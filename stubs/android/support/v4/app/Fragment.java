// Stand-in for the support library's fragment, written from its callers, on the framework's own
// android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends the framework's android.app.Fragment, unlike the support library's Fragment, which
 * extends Object, so the framework's FragmentManager can hold it.
 */
public class Fragment extends android.app.Fragment {
    private static int lastId;
    private final int id = ++lastId;

    /** Makes the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public void b(Bundle args) {
        setArguments(args);
    }

    /** The id that h.a finds this fragment by. */
    public int b() {
        return id;
    }

    public Activity c() {
        return getActivity();
    }

    public Resources d() {
        return getResources();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
