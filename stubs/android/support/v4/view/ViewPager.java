// Stand-in for the support library's ViewPager: a framework FrameLayout that shows one page of a q
// adapter at a time; pages change through setCurrentItem (TabLayout's tabs), not by swiping.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.q;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private q adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(q adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public q getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        if (adapter != null && item < adapter.getCount()) adapter.showPage(getId(), item);
    }
}
