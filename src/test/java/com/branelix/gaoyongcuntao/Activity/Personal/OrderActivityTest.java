/*
 * Tests OrderActivity's order lists against StandInServer. @Before logs in a fresh user and seeds
 * two orders. open builds the activity with identity group "1" and an optional flag. list finds a
 * tab's fragment by the tag FragmentPagerAdapter gives it and waits until its list holds exactly n
 * rows. row lays a list out and returns one row view, and text reads a TextView in it. Tabs,
 * search and the tv_jd and tv_pdd switches are driven by clicks, with a wait for the expected row
 * count after each reload.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Adapter.Order_RecycleView2Adapter;
import com.branelix.gaoyongcuntao.Adapter.Order_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.Order_RecycleViewPddAdapter;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.PersonalFragment;
import com.branelix.gaoyongcuntao.Net.HttpMethods;
import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Model.Order;
import backend.Model.PddOrder;
import backend.Model.User;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    private User user;
    private Order pending, expired;

    @Before
    public void logIn() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
        // The two string arguments decide where an order lands. With "1", "1" it appears in tab 2
        // as 待结算; with "2", "3" it appears in tab 4, as the tests below show.
        pending = server().seedOrder(user.user_id, "1", "1");
        expired = server().seedOrder(user.user_id, "2", "3");
    }

    /** OrderActivity as PersonalFragment's ll_order starts it (identity 1). */
    private OrderActivity open() {
        return open(null);
    }

    /** With a flag from "1" to "6", the tabs list the orders linked to earnings. */
    private OrderActivity open(String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        // putExtra returns the intent, which lets the two calls chain. A null flag is still put as
        // an extra.
        intent.putExtra("userSwitchIdentityGroupId", "1").putExtra("flag", flag);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /** Waits until the list of the status tab at this page holds n rows, and lays it out. */
    public static RecyclerView list(android.support.v4.app.FragmentManager fm, int page, int n) throws Exception {
        // The tag is "android:switcher:" + pager id + ":" + page, for example page 4 gives
        // "android:switcher:<vp id>:4". The fragment only exists once the pager has attached it.
        waitFor(() -> fm.findFragmentByTag("android:switcher:" + R.id.vp + ":" + page) != null);
        Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.vp + ":" + page);
        RecyclerView rv = f.getView().findViewById(R.id.rv_foundSchool);
        // Waiting for an exact count keeps an earlier load from passing the check. After a search,
        // for example, the list must drop from 2 rows to 1.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** The row at this position, once the list is laid out. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        // A tall layout gives holders to every row here, including the nested goods list.
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** From the personal tab's ll_order, in a host that has set up the network as MainActivity does. */
    @Test
    public void listsOrdersPerStatusTab() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Called before the fragment is added, so any request it makes while being created finds
        // the network set up.
        HttpMethods.init(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        host.findViewById(R.id.ll_order).performClick();
        // The intent PersonalFragment built is replayed, so the activity gets exactly the extras
        // ll_order sends.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        RecyclerView all = list(activity.getSupportFragmentManager(), 0, 2);
        // Newest first: expired was seeded after pending, so it is row 0.
        assertEquals(expired.oid, text(row(all, 0), R.id.order_num));
        assertEquals(pending.oid, text(row(all, 1), R.id.order_num));

        ((TabLayout) activity.findViewById(R.id.tl_order)).getTabAt(2).select();
        // Tab 2 holds only the pending order.
        View row = row(list(activity.getSupportFragmentManager(), 2, 1), 0);
        assertEquals(pending.oid, text(row, R.id.order_num));
        assertEquals("待结算", text(row, R.id.tv_status_icon));
        // The goods sit in a RecyclerView nested inside the order row, so they are laid out and
        // read with the same helpers.
        View goods = row((RecyclerView) row.findViewById(R.id.rv_goods), 0);
        assertEquals("预计赚：¥6.40", text(goods, R.id.tv_projectedEarnings));
    }

    @Test
    public void searchesByOrderNumber() throws Exception {
        OrderActivity activity = open();
        // The first wait for 2 rows makes the later wait for 1 row prove that the search narrowed
        // the list.
        list(activity.getSupportFragmentManager(), 0, 2);
        type(activity, R.id.et_search, pending.oid);
        activity.findViewById(R.id.tv_search).performClick();
        RecyclerView rv = list(activity.getSupportFragmentManager(), 0, 1);
        assertEquals(pending.oid, text(row(rv, 0), R.id.order_num));
    }

    @Test
    public void searchChecks() throws Exception {
        OrderActivity activity = open();
        // An empty search box is rejected with a toast before any request.
        assertEquals("订单编号不能为空", clickAndWaitForToast(activity, R.id.tv_search));
        type(activity, R.id.et_search, pending.oid);
        // With tv_jd or tv_pdd chosen, the search is refused even with a number typed in.
        activity.findViewById(R.id.tv_jd).performClick();
        assertEquals("暂不支持", clickAndWaitForToast(activity, R.id.tv_search));
        activity.findViewById(R.id.tv_pdd).performClick();
        assertEquals("暂不支持", clickAndWaitForToast(activity, R.id.tv_search));
    }

    @Test
    public void keepsTheIdentityWhenRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("userSwitchIdentityGroupId", "1");
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class, intent).setup();
        list(controller.get().getSupportFragmentManager(), 0, 2);
        // recreate destroys the activity and builds a new one from the same intent. Two rows
        // loading again shows the identity group is read anew.
        controller.recreate();
        RecyclerView all = list(controller.get().getSupportFragmentManager(), 0, 2);
        assertEquals(pending.oid, text(row(all, 1), R.id.order_num));
    }

    @Test
    public void copiesOrderNumber() throws Exception {
        OrderActivity activity = open();
        // Position 1 is pending, the older of the two orders.
        row(list(activity.getSupportFragmentManager(), 0, 2), 1).findViewById(R.id.tv_ordernumber_copy).performClick();
        assertEquals("订单编号\"" + pending.oid + "\"复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare number, while the toast wraps it in quotes.
        assertEquals(pending.oid, cm.getText().toString());
    }

    @Test
    public void deletesExpiredOrder() throws Exception {
        OrderActivity activity = open();
        ((TabLayout) activity.findViewById(R.id.tl_order)).getTabAt(4).select();
        // Tab 4 holds only the expired order.
        RecyclerView rv = list(activity.getSupportFragmentManager(), 4, 1);
        row(rv, 0).findViewById(R.id.delete_button).performClick();
        // The delete goes through the server. Once the row is gone, the user keeps only pending on
        // the server.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertFalse(server().orders.contains(expired));
        assertEquals(1, server().orders.stream().filter(o -> o.uid.equals(user.user_id)).count());
    }

    @Test
    public void expiredOrdersShowBetweenHeaderAndFooterAndGoWhenDeletedTogether() throws Exception {
        // Seeded after expired, so it sorts first in tab 4.
        Order expired2 = server().seedOrder(user.user_id, "2", "3");
        OrderActivity activity = open();
        ((TabLayout) activity.findViewById(R.id.tl_order)).getTabAt(4).select();
        RecyclerView rv = list(activity.getSupportFragmentManager(), 4, 2);
        Order_RecycleViewAdapter adapter = (Order_RecycleViewAdapter) rv.getAdapter();
        List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
        // With expired2 newest, expired is the second row between header and footer.
        assertEquals(expired.oid, text(rows.get(1), R.id.order_num));

        // Both deletes are asked before either answer is handled; the first answer comes first.
        List<Order> orders = server().orders;
        rows.get(0).findViewById(R.id.delete_button).performClick();
        // Polls the server list, not the adapter, so the second click happens as soon as the
        // server has removed expired2, possibly before the app has handled that answer.
        while (orders.contains(expired2)) {
            Thread.sleep(20);
        }
        rows.get(1).findViewById(R.id.delete_button).performClick();
        // Two items left means only the header and footer remain: 2 orders plus header and footer
        // give 4 before the deletes and 2 after.
        waitFor(() -> !orders.contains(expired) && adapter.getItemCount() == 2);
    }

    /**
     * The earnings list keeps its orders between a header and a footer; an order with no state
     * shows no badge in either list.
     */
    @Test
    public void earningsOrdersShowBetweenHeaderAndFooterAndWithNoState() throws Exception {
        // A null state gives an order with no badge. The finally block takes it off the server's
        // list even when an assertion fails.
        Order stateless = server().seedOrder(user.user_id, "1", null);
        try {
            // Flag "1" opens the earnings list, which shows all three orders, newest first.
            RecyclerView rv = list(open("1").getSupportFragmentManager(), 0, 3);
            Order_RecycleView2Adapter adapter = (Order_RecycleView2Adapter) rv.getAdapter();
            List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
            assertEquals(stateless.oid, text(rows.get(0), R.id.order_num));
            assertEquals(View.GONE, rows.get(0).findViewById(R.id.tv_status_icon).getVisibility());
            // Pending is the oldest of the three, so it is the last row.
            assertEquals(pending.oid, text(rows.get(2), R.id.order_num));

            // The plain list also holds three orders, and its newest row hides the badge as well.
            View row = row(list(open().getSupportFragmentManager(), 0, 3), 0);
            assertEquals(View.GONE, row.findViewById(R.id.tv_status_icon).getVisibility());
        } finally {
            server().orders.remove(stateless);
        }
    }

    @Test
    public void listsPinduoduoOrders() throws Exception {
        PddOrder order = server().seedPddOrder(user.user_id, 100000002);
        OrderActivity activity = open();
        // Waiting for the two normal rows first means the 1-row wait after tv_pdd sees the
        // switched list.
        list(activity.getSupportFragmentManager(), 0, 2);
        activity.findViewById(R.id.tv_pdd).performClick();
        RecyclerView rv = list(activity.getSupportFragmentManager(), 0, 1);
        View row = row(rv, 0);
        assertEquals(order.order_sn, text(row, R.id.order_num));
        // The title keeps its leading spaces, and the check asserts it exactly as shown.
        assertEquals("               洗衣凝珠 52颗", text(row, R.id.mm_title));

        row.performClick();
        // Until the package checked for is installed, a click only shows this toast.
        assertEquals("您手机未安装拼多多app", ShadowToast.getTextOfLatestToast());

        // With the app, the user's Pinduoduo pid is needed, and nothing stores one.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.xunmeng.pinduoduo";
        // installPackage on the shadow package manager makes that package look installed.
        shadowOf(activity.getPackageManager()).installPackage(app);
        row.performClick();
        assertEquals("你的用户身份已失效,请重新登录!", ShadowToast.getTextOfLatestToast());

        Order_RecycleViewPddAdapter adapter = (Order_RecycleViewPddAdapter) rv.getAdapter();
        // The header and footer are added after the clicks, and the order stays the first row
        // between them.
        row = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView).get(0);
        assertEquals(order.order_sn, text(row, R.id.order_num));
    }
}
