/*
 * Robolectric test that builds MainActivity with its background tasks held back, then checks the
 * pager's three page titles, the tab strip's visible labels and that the favorites menu item
 * launches FavoriteScreen.
 */
package com.wellavel.kavinikalpana;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnThreeTabsAndOpensFavorites() {
        // The tabs' downloads wait in this executor; this test never runs them.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        // The executor must be overridden first, because setupActivity runs the activity up to
        // resumed, and any AsyncTask it starts there is queued then.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        ViewPager pager = activity.findViewById(R.id.pager);
        String[] titles = {"કવિ જોકસ", "ગુજરાતી મોજ", "हंदी मजे"};
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        PagerTabStrip strip = activity.findViewById(R.id.tabs);
        // The strip's children are previous, current and next labels, so on page 0 child 1 shows
        // the first title and child 2 shows the second.
        assertEquals(titles[0], ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals(titles[1], ((TextView) strip.getChildAt(2)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.favorites);
        // If no activity was started, getNextStartedActivity gives null and this line fails with
        // an exception rather than an assertion.
        assertEquals(FavoriteScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
