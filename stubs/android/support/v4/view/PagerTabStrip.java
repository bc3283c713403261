// Stand-in for the support library's pager tab strip, written from its callers: the current page's
// title between its neighbours' titles, inside its ViewPager; a tap on a neighbour's title goes there.
package android.support.v4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Extends LinearLayout, unlike the support PagerTabStrip, which extends PagerTitleStrip; the three
 * titles are laid out as equal-width children.
 */
public class PagerTabStrip extends LinearLayout {
    private final TextView[] titles = new TextView[3];
    private final Paint indicator = new Paint();

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < titles.length; i++) {
            titles[i] = new TextView(context);
            titles[i].setGravity(Gravity.CENTER);
            titles[i].setPadding(0, 16, 0, 16);
            addView(titles[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    void show(final ViewPager pager) {
        for (int i = 0; i < titles.length; i++) {
            final int position = pager.currentItem + i - 1;
            boolean exists = position >= 0 && position < pager.adapter.b();
            titles[i].setText(exists ? pager.adapter.c(position) : "");
            if (i != 1)
                titles[i].setOnClickListener(exists ? v -> pager.a(position, true) : null);
        }
    }

    public void setTabIndicatorColor(int color) {
        indicator.setColor(color);
        invalidate();
    }

    /** Sets the titles' text size. */
    public void a(int unit, float size) {
        for (TextView title : titles)
            title.setTextSize(unit, size);
    }

    public void setNonPrimaryAlpha(float alpha) {
        titles[0].setAlpha(alpha);
        titles[2].setAlpha(alpha);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        TextView current = titles[1];
        // The indicator is a fixed 6-pixel bar under the middle title.
        canvas.drawRect(current.getLeft(), getHeight() - 6, current.getRight(), getHeight(), indicator);
    }
}
