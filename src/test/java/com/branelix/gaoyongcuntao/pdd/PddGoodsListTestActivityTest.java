/*
 * Tests PddGoodsListTestActivity against the local test server. loadedList waits for the
 * activity's adapter and lays the list out so that rows have view holders. The first test checks
 * the home list, an empty search, a search that starts a second instance from the captured intent,
 * coupon pricing, and the toast when the app is missing. The second makes requests fail in two
 * ways, checks each toast, and then refreshes to the full list. The third installs a package and
 * checks that a goods click needs the pinduoduo_pid preference before it sends a VIEW intent with
 * goods_id and pid.
 */
package com.branelix.gaoyongcuntao.pdd;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.branelix.gaoyongcuntao.Adapter.PddDouble_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.PddSimple_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.swipe;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PddGoodsListTestActivityTest {

    @Before
    public void startServer() throws Exception {
        // The server must be running before any activity is built, since each activity requests
        // its list as it starts.
        server();
    }

    /** The screen for the intent, once its list has come. */
    private RecyclerView loadedList(PddGoodsListTestActivity activity) throws Exception {
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null);
        // measure(0, 0) is UNSPECIFIED both ways; the 1000 by 4000 layout that follows gives view
        // holders to at least the rows these tests read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    private String name(RecyclerView rv, int position) {
        TextView tv = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_goodsName);
        // Trimmed, as goodsNames does, so spacing around the name does not affect the checks.
        return tv.getText().toString().trim();
    }

    @Test
    public void listsPinduoduoGoodsAndSearchesInPage() throws Exception {
        // flag "home" with empty keyWords gives the home list.
        PddGoodsListTestActivity home = Robolectric.buildActivity(PddGoodsListTestActivity.class,
                new Intent().putExtra("flag", "home").putExtra("keyWords", "")).setup().get();
        RecyclerView rv = loadedList(home);
        // The home list uses the double-column adapter; the search below uses the simple one.
        assertTrue(rv.getAdapter() instanceof PddDouble_RecycleViewAdapter);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("原木抽纸 10包整箱", name(rv, 0));

        // Searching with an empty field only shows this toast.
        assertEquals("您还没有输入宝贝名称或关键字", clickAndWaitForToast(home, R.id.tv_searchRight));
        type(home, R.id.et_searchLeft, "保温杯");
        home.findViewById(R.id.tv_searchRight).performClick();
        // A search does not filter this screen: it starts a new one with flag "search", which
        // Robolectric does not run, so it is built from the intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("search", intent.getStringExtra("flag"));

        PddGoodsListTestActivity search = Robolectric.buildActivity(PddGoodsListTestActivity.class, intent).setup().get();
        assertEquals("保温杯", ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView results = loadedList(search);
        assertTrue(results.getAdapter() instanceof PddSimple_RecycleViewAdapter);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("不锈钢保温杯 500ml", name(results, 0));
        // 39.90 less the 10.00 coupon
        assertEquals("￥29.90", ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_Price)).getText().toString());

        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no app installed, tapping a goods row only shows this toast.
        assertEquals("您手机未安装拼多多app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedGoodsRequestsAreToldAndCanBeRefreshed() throws Exception {
        PddGoodsListTestActivity activity;
        // While "pdd" is in failing, the first load shows the failure toast checked below.
        server().failing.add("pdd");
        try {
            int shown = ShadowToast.shownToastCount();
            // Built inside the try so that its first request meets the failure.
            activity = Robolectric.setupActivity(PddGoodsListTestActivity.class);
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("获取商品失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Removed in finally so a failed check does not leave later requests failing.
            server().failing.remove("pdd");
        }
        XRefreshView refresh = activity.findViewById(R.id.XRefreshView);
        // Being in unreachable gives a different toast from failing: the network error.
        server().unreachable.add("pdd");
        try {
            int shown = ShadowToast.shownToastCount();
            // Downward drag from 100 to 400: the refresh view's refresh.
            swipe(refresh, 100, 400);
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("网络错误，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            server().unreachable.remove("pdd");
        }
        swipe(refresh, 100, 400);
        // With both sets cleared, a refresh brings back the full four rows.
        assertEquals(4, loadedList(activity).getAdapter().getItemCount());
    }

    @Test
    public void goodsOpensInThePinduoduoAppWithTheUsersPid() throws Exception {
        PackageInfo pdd = new PackageInfo();
        pdd.packageName = "com.xunmeng.pinduoduo";
        PddGoodsListTestActivity activity = Robolectric.setupActivity(PddGoodsListTestActivity.class);
        // Installing a package under that name makes the screen take its app-installed branch.
        shadowOf(activity.getPackageManager()).installPackage(pdd);
        RecyclerView rv = loadedList(activity);

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Without pinduoduo_pid saved, the click shows this toast and starts nothing.
        assertEquals("你的用户身份已失效,请重新登录!", ShadowToast.getTextOfLatestToast());

        PrefUtils.setString(activity, "pinduoduo_pid", "8888888_1");
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // goods_id is the id of row 1's goods, and pid is the saved preference.
        assertEquals("100000002", intent.getData().getQueryParameter("goods_id"));
        assertEquals("8888888_1", intent.getData().getQueryParameter("pid"));
    }
}
