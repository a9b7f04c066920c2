// Stand-in for the floating action menu library: a framework LinearLayout whose own button opens
// and closes it; the items laid out inside it show only while it is open (d_3).
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    public boolean d_3;
    private Button menuButton;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuButton = new Button(getContext());
        menuButton.setText("Menu");
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (d_3) a(true);
                else open();
            }
        });
        addView(menuButton);
        showItems(false);
    }

    public void open() {
        d_3 = true;
        showItems(true);
    }

    /** Closes the menu; the stand-in does not animate. */
    public void a(boolean animate) {
        d_3 = false;
        showItems(false);
    }

    private void showItems(boolean shown) {
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) != menuButton) getChildAt(index).setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
