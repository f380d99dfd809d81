/*
 * Inflates the activity layout and gives its ViewPager an adapter that builds each page's fragment
 * through its newInstance factory when the pager asks for it, and takes the tab titles from string
 * resources.
 */
package com.tool.hotspotwifi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.tool.fragment.FragBoots;
import com.tool.fragment.FragHotspot;

/**
 * The launcher: a pager with the hotspot screen on page 0 and the boost screen on page 1.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return FragHotspot.newInstance();
                return FragBoots.newInstance();
            }

            @Override
            public int getCount() {
                // Must agree with getItem and getPageTitle, which send every position other than 0
                // to the boost screen.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.title_hotspot : R.string.title_boost);
            }
        });
    }
}
