/*
 * Builds MainActivity and checks the pager it sets up: the number of pages, their titles from
 * resources and a view from each page.
 */
package com.tool.hotspotwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does; this is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithBothScreensInThePager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Two pages, which matches getCount in MainActivity.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Hotspot", pager.getAdapter().getPageTitle(0));
        assertEquals("Boost", pager.getAdapter().getPageTitle(1));
        // Both pages' views are found because the pager creates the page next to the current one
        // as well as the current page.
        assertNotNull(pager.findViewById(R.id.idNameHots));
        assertNotNull(pager.findViewById(R.id.btnBootsIt));
    }
}
