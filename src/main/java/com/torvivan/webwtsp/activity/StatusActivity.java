/*
 * Shows a two-tab status screen: a ViewPager whose pages come from StatusPagerAdapter, and a
 * TabLayout that takes its tab titles from that adapter.
 */
package com.torvivan.webwtsp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.torvivan.webwtsp.R;
import com.torvivan.webwtsp.fragment.StatusFragmentFactory;

public class StatusActivity extends AppCompatActivity {

    private StatusPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the status tabs.
     */
    public final class StatusPagerAdapter extends FragmentPagerAdapter {

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two titled positions in getPageTitle.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for a position; FragmentPagerAdapter calls this only when the
            // fragment manager does not already hold a fragment for that position.
            return StatusFragmentFactory.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                        title = getString(R.string.today_statuses);
                    break;
                case 1:
                        title = getString(R.string.saved_status);
                    break;
                    default:
                        // Positions other than 0 and 1 get an empty title; getCount keeps the
                        // pager from asking for them.
                        title="";
            }
            return title;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);

        // Create the adapter that will return a fragment for each of the two
        // tabs of the activity.
        pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        // Links the tabs to the pager, creating one tab per adapter page titled by getPageTitle
        // and keeping the selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
