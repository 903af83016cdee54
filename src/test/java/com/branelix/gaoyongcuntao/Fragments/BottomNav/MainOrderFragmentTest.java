/*
 * Tests the order tab fragment against the local test server. setUp creates a new user, stores
 * that user's session cookie, seeds one order and then commits the fragment into a plain
 * FragmentActivity after HttpMethods is set up. Login and seeding happen before commitNow, so the
 * order already exists whenever the fragment asks for it. One test reads the seeded order's number
 * from the first row. The other switches the list to tv_pdd, pulls to refresh and checks that the
 * same platform's order is still shown.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branelix.gaoyongcuntao.Net.HttpMethods;
import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Model.Order;
import backend.Model.PddOrder;
import backend.Model.User;

import static com.branelix.gaoyongcuntao.Activity.Personal.OrderActivityTest.list;
import static com.branelix.gaoyongcuntao.Activity.Personal.OrderActivityTest.row;
import static com.branelix.gaoyongcuntao.Activity.Personal.OrderActivityTest.text;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainOrderFragmentTest {
    private User user;
    private Order pending;
    private MainOrderFragment fragment;

    @Before
    public void setUp() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
        // Kept so that listsOrders can compare its oid with the first row's order_num.
        pending = server().seedOrder(user.user_id, "1", "1");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // What its real host, a BaseActivity, does at start.
        HttpMethods.init(activity);
        fragment = MainOrderFragment.newInstance("", "");
        // commitNow attaches the fragment synchronously, so getView() and the child fragment
        // manager are ready when each test begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void listsOrders() throws Exception {
        RecyclerView rv = list(fragment.getChildFragmentManager(), 0, 1);
        assertEquals(pending.oid, text(row(rv, 0), R.id.order_num));
    }

    /** A pull to refresh after choosing Pinduoduo loads the Pinduoduo orders again. */
    @Test
    public void refreshKeepsPlatform() throws Exception {
        // Its order_sn is the value both checks below look for.
        PddOrder order = server().seedPddOrder(user.user_id, 100000001);
        RecyclerView rv = list(fragment.getChildFragmentManager(), 0, 1);
        fragment.getView().findViewById(R.id.tv_pdd).performClick();
        // Waiting until row 0 shows this order_sn makes sure the platform switch has loaded before
        // the pull starts.
        waitFor(() -> text(row(rv, 0), R.id.order_num).equals(order.order_sn));

        // Touches go to the list's parent, the view that handles pull to refresh.
        View refresh = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        // Down at y 10 and up at y 600 a tenth of a second later: a 590 px downward drag from the
        // top of the list.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        // The list already had one row before the pull, so waitFor alone could return at once; the
        // pause gives the refreshed answer time to come.
        Thread.sleep(500);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // One row with this order_sn means the refresh reloaded the platform chosen by tv_pdd.
        assertEquals(order.order_sn, text(row(rv, 0), R.id.order_num));
    }
}
