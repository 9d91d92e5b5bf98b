package com.wellavel.kavinikalpana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.wellavel.adapter.MyPagerAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;

import static android.os.Looper.getMainLooper;

/**
 * The tabs against stubs/MessageServer.java, started on the port of R.string.ip_address.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static Process server;
    private PausedExecutorService executor;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        if (server == null) {
            int port = new URL(context.getString(R.string.ip_address)).getPort();
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/MessageServer.java", "" + port)
                    .redirectErrorStream(true).start();
            // The server prints one line once it listens.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        }
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private int load() {
        int tasks = executor.runAll();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return tasks;
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        load();
        return activity;
    }

    private GridView grid(MainActivity activity, int tab) {
        MyPagerAdapter adapter = (MyPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        return adapter.getItem(tab).getView().findViewById(R.id.lst_all_review);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to row position and lets the scroll come to rest; returns the requests it sent. */
    private int scrollTo(GridView grid, int position) {
        grid.setSelection(position);
        load();
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid, "mOnScrollListener");
        listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        return load();
    }

    @Test
    public void eachTabLoadsItsLanguagePageByPage() {
        MainActivity activity = start();
        String[] first = {"કવિ બોલ્યા: ચા વગર કવિતા નહીં!", "આજે રવિવાર છે, આરામ જ આરામ.", "आज सोमवार है, फिर से काम।"};
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
            load();
            GridView grid = grid(activity, tab);
            assertEquals(3, grid.getCount());
            assertEquals(first[tab], text(grid.getChildAt(0), R.id.txt_message));
        }

        GridView grid = grid(activity, 2);
        assertEquals(1, scrollTo(grid, 2));
        assertEquals(5, grid.getCount());
        assertEquals("बारिश में पकौड़े सबसे अच्छे।", text(grid.getAdapter().getView(4, null, grid), R.id.txt_message));
        // Short of the end nothing is asked; the empty page past the end stops the paging.
        assertEquals(0, scrollTo(grid, 0));
        assertEquals(1, scrollTo(grid, 4));
        assertEquals(5, grid.getCount());
        assertEquals(0, scrollTo(grid, 4));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void offlineTabsToastAndRequestNothing() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(context.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, load());
        assertEquals(0, grid(activity, 0).getCount());
    }
}
