// Stand-in for the support library's fragment pager adapter, written from its callers.
package android.support.v4.app;

public abstract class j {
    /**
     * Ignores the manager; ViewPager.setAdapter adds the fragments instead.
     */
    public j(h fragmentManager) {
    }

    /** The fragment of the page at position. */
    public abstract Fragment a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The title of the page at position. */
    public CharSequence c(int position) {
        return null;
    }
}
