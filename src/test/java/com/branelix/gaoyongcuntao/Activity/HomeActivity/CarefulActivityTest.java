/*
 * Robolectric tests run CarefulActivity and FreeActivity against the server() helper and check
 * what their RecyclerView shows. The first test follows one activity through loading by keyword,
 * sorting by price, switching to the grid adapter, opening a goods detail and rebinding reused
 * cells. The second makes goods_list unreachable for one load-more and checks that the next swipe
 * still brings every goods. Loading finishes asynchronously, so each step uses waitFor, and a
 * reload is recognised by the adapter object changing.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Adapter.CarefulActivity_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.Tb_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.R;
import com.andview.refreshview.XRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.branelix.gaoyongcuntao.TestSupport.goodsNames;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.swipeUp;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarefulActivityTest {

    @Test
    public void listsGoodsForKeyword() throws Exception {
        server();
        CarefulActivity activity = Robolectric.buildActivity(CarefulActivity.class,
                new Intent().putExtra("keyWords", "茶饮")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_careful);
        // The first load counts as done once an adapter is attached.
        waitFor(() -> rv.getAdapter() != null);
        assertTrue(rv.getAdapter() instanceof Tb_RecycleViewAdapter);
        assertEquals(Arrays.asList("冬日暖饮 红枣桂圆茶 250g", "手工老红糖 500g", "西湖龙井 明前新茶"), goodsNames(rv));
        // The first cell (Taobao goods, with a profit) reused for 手工老红糖 (not Taobao) shows none.
        RecyclerView.ViewHolder cell = rv.findViewHolderForAdapterPosition(0);
        TextView profit = cell.itemView.findViewById(R.id.tv_profit);
        assertEquals("赚￥0.66", profit.getText().toString());
        // Binding the same holder to position 1 checks that the profit text is cleared, not left
        // over from the row it showed before.
        rv.getAdapter().bindViewHolder(cell, 1);
        assertEquals("", profit.getText().toString());

        // The current adapter is kept so the wait below can tell when the price-sorted reload has
        // replaced it.
        RecyclerView.Adapter before = rv.getAdapter();
        activity.findViewById(R.id.rl_price).performClick();
        waitFor(() -> rv.getAdapter() != before);
        // After the price click the same three goods come back in reverse order.
        assertEquals(Arrays.asList("西湖龙井 明前新茶", "手工老红糖 500g", "冬日暖饮 红枣桂圆茶 250g"), goodsNames(rv));

        // The toggle is checked right away with no wait, because the swap to the grid adapter
        // happens synchronously.
        activity.findViewById(R.id.iv_simple_double_list_change_button).performClick();
        assertTrue(rv.getAdapter() instanceof CarefulActivity_RecycleViewAdapter);
        assertEquals("西湖龙井 明前新茶", goodsNames(rv).get(0));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking the first grid cell must start GoodsDetailActivity with that goods' id as a
        // string extra.
        assertEquals("10", detail.getStringExtra("id"));

        CarefulActivity_RecycleViewAdapter adapter = (CarefulActivity_RecycleViewAdapter) rv.getAdapter();
        // Rows are collected between the header and footer views, so rows index 2 is adapter
        // position 3 below, since the header takes position 0.
        List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
        assertEquals(3, rows.size());
        assertEquals("西湖龙井 明前新茶", ((TextView) rows.get(0).findViewById(R.id.tv_goodsName)).getText().toString().trim());
        assertEquals("冬日暖饮 红枣桂圆茶 250g", ((TextView) rows.get(2).findViewById(R.id.tv_goodsName)).getText().toString().trim());
        // Here too the Taobao cell with a profit, bound again to the first goods (not Taobao), shows none.
        TextView gridProfit = rows.get(2).findViewById(R.id.tv_profit);
        assertEquals("赚￥0.66", gridProfit.getText().toString());
        adapter.bindViewHolder(rv.findViewHolderForAdapterPosition(3), 1);
        assertEquals("", gridProfit.getText().toString());
    }

    /** Here and in FreeActivity a failed load-more asks for the same page again next time, so no goods are lost. */
    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        server();
        for (Class<? extends Activity> type : Arrays.asList(CarefulActivity.class, FreeActivity.class)) {
            Activity activity = Robolectric.buildActivity(type, new Intent().putExtra("keyWords", "")).setup().get();
            // Each activity keeps its list under its own view id.
            RecyclerView rv = activity.findViewById(type == CarefulActivity.class ? R.id.rv_careful : R.id.rv_free);
            XRefreshView refresh = activity.findViewById(R.id.XRefreshView);
            waitFor(() -> rv.getAdapter() != null);
            // Only the next load-more fails. The finally block restores the path even if the wait
            // throws, so the retry and the next loop pass reach a working server.
            server().unreachable.add("theapi/goods_list");
            try {
                swipeUp(refresh);
                // The XRefreshView's private loading flag turning false shows that the failed load
                // has ended.
                waitFor(() -> !ReflectionHelpers.<Boolean>getField(refresh, "loading"));
            } finally {
                server().unreachable.remove("theapi/goods_list");
            }
            RecyclerView.Adapter first = rv.getAdapter();
            swipeUp(refresh);
            waitFor(() -> rv.getAdapter() != first);
            // The retry must ask for the failed page again, so the adapter ends up holding every
            // goods the server has; a skipped page would leave the count short.
            assertEquals(server().goods.size(), rv.getAdapter().getItemCount());
        }
    }
}
