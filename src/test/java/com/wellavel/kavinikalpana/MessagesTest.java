/*
 * Runs the app under Robolectric against a stub message server started as a separate Java process,
 * and checks paging, offline handling, copy, share, send, favorites and both secondary screens.
 * AsyncTask work goes to a paused executor, so no request runs until load drains it and idles the
 * main looper to deliver onPostExecute. The server is static and started once for the class, while
 * each test gets a fresh executor; assertions rely on the ids, categories and texts the stub
 * serves.
 */
package com.wellavel.kavinikalpana;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellavel.adapter.MyPagerAdapter;
import com.wellavel.getter_setter.FavoriteList;
import com.wellavel.helper.DatabaseHandler;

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

/**
 * The tabs against stubs/MessageServer.java, started on the port of R.string.ip_address.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Static so one server process serves every test in the class; stopServer ends it after the
     * last test.
     */
    private static Process server;
    private PausedExecutorService executor;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The null check starts the server only on the first setUp; the port comes from the base
        // URL in R.string.ip_address, so the app's requests reach the stub.
        if (server == null) {
            int port = new URL(context.getString(R.string.ip_address)).getPort();
            // Runs the stub source file with the current JVM's java launcher, passing the port as
            // its only argument; error output is merged into the stream read below.
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/MessageServer.java", "" + port)
                    .redirectErrorStream(true).start();
            // The server prints one line once it listens.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        }
        executor = new PausedExecutorService();
        // A new paused executor per test, so each DownloadTask waits in its queue until load
        // drains it.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private int load() {
        // runAll runs every queued doInBackground and returns how many ran; the tests compare that
        // count as the number of requests sent.
        int tasks = executor.runAll();
        // Idling the main looper delivers onPostExecute, which fills the lists and refreshes the
        // adapters.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return tasks;
    }

    private MainActivity start() {
        // setupActivity creates, starts and resumes the activity, so the created tabs queue their
        // first page requests, which load then runs.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        load();
        return activity;
    }

    private GridView grid(MainActivity activity, int tab) {
        MyPagerAdapter adapter = (MyPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        // The grid lives in the fragment's view, so the tab must have created its view before this
        // is called.
        return adapter.getItem(tab).getView().findViewById(R.id.lst_all_review);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls to row position and lets the scroll come to rest stops times before any page comes;
     * returns the requests it sent.
     */
    private int scrollTo(GridView grid, int position, int stops) {
        grid.setSelection(position);
        load();
        // The listener has no public getter, so it is read by reflection from the AbsListView
        // field where setOnScrollListener stores it.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid, "mOnScrollListener");
        // Each call imitates one scroll coming to rest. The first call at the end queues a
        // DownloadTask whose onPreExecute sets loading on this thread, so later calls in the loop
        // queue nothing.
        for (int stop = 0; stop < stops; stop++) {
            listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        return load();
    }

    private void tap(View row, int id) {
        row.findViewById(id).performClick();
    }

    /** The saved favorites as "id category message" lines. */
    private String favorites() {
        StringBuilder rows = new StringBuilder();
        // Reads through a new DatabaseHandler, so the lines show what the database holds, in id
        // order, rather than what any screen holds.
        for (FavoriteList favorite : new DatabaseHandler(context).getAllContacts()) {
            rows.append(favorite.getID()).append(' ').append(favorite.getM_Category()).append(' ').append(favorite.getM_Message()).append('\n');
        }
        return rows.toString();
    }

    private String clipboard() {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The next activity started by activity must be a chooser for message and the app link. */
    private void assertShared(Activity activity, String message) {
        // The share path wraps the sent intent in a chooser, so it is unwrapped from EXTRA_INTENT
        // before its text is checked.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message + "\n\n\n " + context.getString(R.string.applink), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** WhatsApp gets message and the app link; with nothing installed, a toast tells so. */
    private void assertWhatsapp(Activity activity, View row, String message) {
        tap(row, R.id.img_whatsapp_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(message + "\n\n\n " + context.getString(R.string.applink), sent.getStringExtra(Intent.EXTRA_TEXT));
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // installed activity matches, so the second tap reaches the catch and its toast; checking
        // is turned off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(row, R.id.img_whatsapp_share);
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void eachTabLoadsItsLanguagePageByPage() {
        MainActivity activity = start();
        String[] first = {"કવિ બોલ્યા: ચા વગર કવિતા નહીં!", "આજે રવિવાર છે, આરામ જ આરામ.", "आज सोमवार है, फिर से काम।"};
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
            load();
            GridView grid = grid(activity, tab);
            // Each tab's first page gives three rows, and the first row text checked differs per
            // tab.
            assertEquals(3, grid.getCount());
            assertEquals(first[tab], text(grid.getChildAt(0), R.id.txt_message));
        }

        GridView grid = grid(activity, 2);
        // A second stop at the end while the page is on its way asks for nothing more.
        assertEquals(1, scrollTo(grid, 2, 2));
        // Stopping at the last of three rows sent one request whose page added two rows, giving
        // five.
        assertEquals(5, grid.getCount());
        assertEquals("बारिश में पकौड़े सबसे अच्छे।", text(grid.getAdapter().getView(4, null, grid), R.id.txt_message));
        // Short of the end nothing is asked; the empty page past the end stops the paging.
        assertEquals(0, scrollTo(grid, 0, 1));
        // The second page advanced offset, so this stop sends a request; its empty page leaves
        // five rows and sets offset to -1, so the following stop at the end sends nothing.
        assertEquals(1, scrollTo(grid, 4, 1));
        assertEquals(5, grid.getCount());
        assertEquals(0, scrollTo(grid, 4, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void offlineTabsToastAndRequestNothing() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report no connection, so onCreateView
        // toasts and queues no task, which load confirms by returning zero.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(context.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, load());
        assertEquals(0, grid(activity, 0).getCount());
    }

    @Test
    public void rowOpensDetailScreenWhoseFavoriteSaves() {
        MainActivity activity = start();
        // Clicking the second row opens Detail_Screen with that row's id and the fragment's
        // categoryName as category.
        grid(activity, 0).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail_Screen.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("messageId"));
        assertEquals("jokekavi", intent.getStringExtra("category"));

        Detail_Screen detail = Robolectric.buildActivity(Detail_Screen.class, intent).setup().get();
        assertEquals("કવિ જોકસ", detail.getTitle().toString());
        assertEquals("કવિની કલમ ચાલે, ને ચશ્મા ખોવાય.", text(detail.getWindow().getDecorView(), R.id.txt_message));
        detail.findViewById(R.id.img_favorite).performClick();
        assertEquals("102 jokekavi કવિની કલમ ચાલે, ને ચશ્મા ખોવાય.\n", favorites());
        assertEquals("Message added to favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowCopiesSharesSendsAndSavesOnce() {
        MainActivity activity = start();
        View gujarati = grid(activity, 1).getChildAt(0);
        String message = "આજે રવિવાર છે, આરામ જ આરામ.";
        tap(gujarati, R.id.img_copy);
        assertEquals(message, clipboard());
        assertEquals("Message copied to clipboard", ShadowToast.getTextOfLatestToast());

        tap(gujarati, R.id.img_favorite);
        // The second save of the same id replaces the first row, so the database still holds one
        // line.
        tap(gujarati, R.id.img_favorite);
        assertEquals("201 jokegujarati " + message + "\n", favorites());
        assertEquals("Message added to favorite", ShadowToast.getTextOfLatestToast());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        load();
        View hindi = grid(activity, 2).getChildAt(0);
        tap(hindi, R.id.img_share);
        assertShared(activity, "आज सोमवार है, फिर से काम।");
        assertWhatsapp(activity, grid(activity, 0).getChildAt(0), "કવિ બોલ્યા: ચા વગર કવિતા નહીં!");
    }

    @Test
    public void favoritesScreenListsActsOnAndDeletesFavorites() {
        MainActivity activity = start();
        tap(grid(activity, 0).getChildAt(0), R.id.img_favorite);
        tap(grid(activity, 1).getChildAt(1), R.id.img_favorite);
        String message = "ગુજરાતીને ઢોકળાં વગર ચાલે?";
        // The click goes through MainActivity.onOptionsItemSelected, which starts FavoriteScreen;
        // that started intent is used to build the screen.
        shadowOf(activity).clickMenuItem(R.id.favorites);
        FavoriteScreen screen = Robolectric.buildActivity(FavoriteScreen.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        load();
        ListView list = screen.findViewById(R.id.lst_favorite);
        // Rows follow the id order of getAllContacts, so the first tab's favorite is listed before
        // the second tab's.
        assertEquals("#1 jokekavi", text(list.getChildAt(0), R.id.txt_category));
        assertEquals("કવિ બોલ્યા: ચા વગર કવિતા નહીં!", text(list.getChildAt(0), R.id.message_list));
        assertEquals("#2 jokegujarati", text(list.getChildAt(1), R.id.txt_category));

        View second = list.getChildAt(1);
        tap(second, R.id.img_copy);
        assertEquals(message, clipboard());
        tap(second, R.id.img_share);
        assertShared(screen, message);
        assertWhatsapp(screen, second, message);
        second.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Detail_Screen.class.getName(), intent.getComponent().getClassName());
        assertEquals(message, intent.getStringExtra("messageName"));
        assertEquals("202", intent.getStringExtra("messageId"));
        assertEquals("jokegujarati", intent.getStringExtra("category"));
        assertEquals("jokegujarati", intent.getStringExtra("categoryName"));

        // Deleting row 0 removes its id from the database and its entry from the list, so the
        // remaining favorite moves to position 0.
        tap(list.getChildAt(0), R.id.img_delete);
        load();
        assertEquals(1, list.getCount());
        assertEquals("#1 jokegujarati", text(list.getChildAt(0), R.id.txt_category));
        assertEquals("202 jokegujarati " + message + "\n", favorites());
    }

    @Test
    public void favoritesScreenWithoutFavoritesIsEmpty() {
        FavoriteScreen screen = Robolectric.setupActivity(FavoriteScreen.class);
        // Nothing was saved in this test, so getAllContacts returns an empty list and the list
        // shows no rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.lst_favorite)).getCount());
    }
}
