/*
 * Checks the category tab by attaching ClassFragment to a bare BaseActivity. The title list and
 * the grid for the first title load from the server. An empty category set must leave both lists
 * empty without any uncaught exception. The server's categories list is shared with other tests,
 * so the empty case copies it, clears it while holding the server's monitor, and restores it in
 * finally.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Adapter.ClassLeftAdapter;
import com.branelix.gaoyongcuntao.Adapter.Class_GridAdapter;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Model.Category;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

    /** The category tab in a host activity, once its title list has come. */
    private static View openTab() throws Exception {
        // The server is started before the activity exists, so the fragment's first requests find
        // it running.
        server();
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        ClassFragment tab = new ClassFragment();
        // commitNow attaches the fragment synchronously, so tab.getView() is non-null right after
        // it returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView titles = tab.getView().findViewById(R.id.lv_search);
        // The title list's adapter is set only once the titles have answered, which is the point
        // this waits for.
        waitFor(() -> titles.getAdapter() != null);
        return tab.getView();
    }

    @Test
    public void showsTheTitlesAndTheFirstTitlesCategories() throws Exception {
        View tab = openTab();
        // Three titles are expected, and the grid for the first title has two cells.
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.lv_search)).getAdapter().getItemCount());
        RecyclerView grid = tab.findViewById(R.id.rv_searchGrid);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());

        ClassLeftAdapter left = (ClassLeftAdapter) ((RecyclerView) tab.findViewById(R.id.lv_search)).getAdapter();
        List<View> titles = rowsBetweenHeaderAndFooter(tab.findViewById(R.id.lv_search), left::addHeaderView, left::addFooterView);
        assertEquals("女装", ((TextView) titles.get(0).findViewById(R.id.tv_list)).getText().toString());
        assertEquals("家居", ((TextView) titles.get(2).findViewById(R.id.tv_list)).getText().toString());
        Class_GridAdapter cells = (Class_GridAdapter) grid.getAdapter();
        List<View> categories = rowsBetweenHeaderAndFooter(grid, cells::addHeaderView, cells::addFooterView);
        assertEquals("连衣裙", ((TextView) categories.get(0).findViewById(R.id.tv_className)).getText().toString());
        assertEquals("外套", ((TextView) categories.get(1).findViewById(R.id.tv_className)).getText().toString());
    }

    @Test
    public void noTitlesLeaveBothListsEmpty() throws Exception {
        StandInServer s = server();
        List<Category> all;
        // Holding the server's monitor makes the copy and the clear one step for any other code
        // that also locks the server.
        synchronized (s) {
            all = new ArrayList<>(s.categories);
            s.categories.clear();
        }
        // An answer's callback that throws ends up with the main thread's handler of uncaught
        // exceptions, which on a device ends the app.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // This handler only collects the throwables; the previous handler is put back in finally
        // so later tests get normal behaviour.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            View tab = openTab();
            assertEquals(0, ((RecyclerView) tab.findViewById(R.id.lv_search)).getAdapter().getItemCount());
            // With no titles there is no first title to load, so the grid is expected never to get
            // an adapter.
            assertNull(((RecyclerView) tab.findViewById(R.id.rv_searchGrid)).getAdapter());
            // Comparing against an empty list puts any caught throwables into the failure message.
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            synchronized (s) {
                // The saved copy is appended to the cleared list, which brings back its earlier
                // contents in the same order.
                s.categories.addAll(all);
            }
        }
    }
}
