// Stand-in for the support library's view pager, written from its callers: it holds every page of
// its adapter and shows one at a time, with no swiping.
package android.support.v4.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.j;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends LinearLayout {

    /** Hears the pager's page changes. */
    public interface f {
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** A new page is selected. */
        void a(int position);

        void b(int state);
    }

    j adapter;
    private final List<View> pages = new ArrayList<>();
    int currentItem;
    private f listener;
    private PagerTabStrip tabStrip;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof PagerTabStrip)
            tabStrip = (PagerTabStrip) child;
    }

    /** Makes a page for each of the adapter's fragments. */
    public void setAdapter(j adapter) {
        this.adapter = adapter;
        FragmentTransaction transaction = ((Activity) getContext()).getFragmentManager().beginTransaction();
        // Every page and its fragment are made at once, unlike the support ViewPager, which keeps
        // only the pages near the current one.
        for (int position = 0; position < adapter.b(); position++) {
            FrameLayout page = new FrameLayout(getContext());
            page.setId(generateViewId());
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            pages.add(page);
            Fragment fragment = adapter.a(position);
            transaction.add(page.getId(), fragment, String.valueOf(fragment.b()));
        }
        transaction.commit();
        show(currentItem);
    }

    public void setCurrentItem(int item) {
        a(item, false);
    }

    /** Switches to the page at item; the listener hears it when the page changes. */
    public void a(int item, boolean smoothScroll) {
        boolean changed = item != currentItem;
        show(item);
        // Only this selection callback is ever called; the support ViewPager also reports scroll
        // offsets and scroll states.
        if (changed && listener != null)
            listener.a(item);
    }

    public void setOnPageChangeListener(f listener) {
        this.listener = listener;
    }

    private void show(int item) {
        currentItem = item;
        for (int position = 0; position < pages.size(); position++)
            pages.get(position).setVisibility(position == item ? VISIBLE : GONE);
        if (tabStrip != null)
            tabStrip.show(this);
    }
}
