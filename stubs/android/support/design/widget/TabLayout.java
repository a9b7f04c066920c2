// Stand-in for the design library's TabLayout: a row of framework TextViews, one for each page of
// the ViewPager, titled by its adapter; a tap shows that page and marks its tab.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        for (int page = 0; page < viewPager.getAdapter().getCount(); page++) {
            final TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().b(page));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 32, 0, 32);
            final int position = page;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                    markTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        markTab(viewPager.getCurrentItem());
    }

    private void markTab(int selected) {
        for (int page = 0; page < getChildCount(); page++) {
            TextView tab = (TextView) getChildAt(page);
            tab.setSelected(page == selected);
            tab.setTextColor(page == selected ? Color.WHITE : Color.argb(160, 255, 255, 255));
            tab.setBackgroundColor(page == selected ? Color.argb(60, 0, 0, 0) : Color.TRANSPARENT);
        }
    }
}
