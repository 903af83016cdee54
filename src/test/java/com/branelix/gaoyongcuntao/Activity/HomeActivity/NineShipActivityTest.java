/*
 * Drives NineShipActivity under Robolectric. Each test opens it with a flag and a keyWords extra,
 * then reads the goods names its list shows. The tapAndList helper remembers the list's current
 * adapter, taps a sort or layout control, and waits until a different adapter is set, so the names
 * it reads come from the list built by the new answer. The tests cover sorting by price and by
 * newest, switching between grid and single-column layout, opening goods details, search and
 * classification lists with a header and footer, and cells rebound for other goods.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Adapter.Nine_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.SearchResult_simpleGridAdapter;
import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.branelix.gaoyongcuntao.TestSupport.goodsNames;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NineShipActivityTest {

    /**
     * Calls server() before each test, ahead of the first request any activity opened afterwards
     * makes.
     */
    @Before
    public void startServer() throws Exception {
        server();
    }

    /**
     * The flag extra chooses which list the activity loads; these tests use 99, search,
     * carefullyChosen and classification. keyWords may be null, as in the 99 test. setup() takes
     * the activity through create, start and resume before get() returns it.
     */
    private NineShipActivity open(String flag, String keyWords) {
        return Robolectric.buildActivity(NineShipActivity.class,
                new Intent().putExtra("flag", flag).putExtra("keyWords", keyWords)).setup().get();
    }

    /** Taps the view (none: the first load) and waits for the list that the new answer builds. */
    private List<String> tapAndList(NineShipActivity activity, int id) throws Exception {
        RecyclerView rv = activity.findViewById(R.id.rv_nine);
        RecyclerView.Adapter before = rv.getAdapter();
        // An id of 0 means no tap: the first load is awaited instead.
        if (id != 0) {
            activity.findViewById(id).performClick();
        }
        // For a tap, comparing with the adapter held before it is what tells the new answer from
        // the old list. This relies on each tap leading to a new adapter object; for id 0 any
        // non-null adapter counts.
        waitFor(() -> rv.getAdapter() != null && (id == 0 || rv.getAdapter() != before));
        return goodsNames(rv);
    }

    @Test
    public void ninetyNineListSortsTogglesAndOpensGoods() throws Exception {
        NineShipActivity activity = open("99", null);
        RecyclerView rv = activity.findViewById(R.id.rv_nine);
        // The order of the first load, the baseline for the price taps below.
        assertEquals(Arrays.asList("手撕面包 早餐 整箱1kg", "冬日暖饮 红枣桂圆茶 250g", "手工老红糖 500g"), tapAndList(activity, 0));
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);

        // Two taps on the same price control give two different orders, so it switches direction
        // on each tap; the expected names come from the server's goods data.
        assertEquals(Arrays.asList("手撕面包 早餐 整箱1kg", "手工老红糖 500g", "冬日暖饮 红枣桂圆茶 250g"), tapAndList(activity, R.id.rl_price));
        assertEquals(Arrays.asList("冬日暖饮 红枣桂圆茶 250g", "手撕面包 早餐 整箱1kg", "手工老红糖 500g"), tapAndList(activity, R.id.rl_price));

        // Switching the layout loads the list again, and the order matches the last price order,
        // so the chosen sort carries over to the new layout.
        assertEquals(Arrays.asList("冬日暖饮 红枣桂圆茶 250g", "手撕面包 早餐 整箱1kg", "手工老红糖 500g"),
                tapAndList(activity, R.id.iv_simple_double_list_change_button));
        // After the switch the layout manager is no longer a grid, and goodslist_leftblank is
        // hidden.
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, activity.findViewById(R.id.goodslist_leftblank).getVisibility());

        // Tapping the first row of the single-column list opens goods details with that goods' id
        // as a string extra, here 5 for 冬日暖饮.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("id"));
    }

    /** Search results as SearchResultListener shows them keep their goods between a header and a footer. */
    @Test
    public void searchResultsShowBetweenHeaderAndFooter() throws Exception {
        NineShipActivity activity = open("search", "茶");
        RecyclerView rv = activity.findViewById(R.id.rv_nine);
        // The first load must finish before the listener's answer is fed in, so the adapter read
        // below is the one built from that answer and is not replaced by the activity's own load.
        tapAndList(activity, 0);
        // Feeds a JSON answer with two map_data items straight to SearchResultListener, bypassing
        // the network; each item carries only a title.
        new SearchResultListener(activity).onSuccess("{\"data\":{\"map_data\":[{\"title\":\"红枣桂圆茶\"},{\"title\":\"明前龙井\"}]}}");
        SearchResult_simpleGridAdapter adapter = (SearchResult_simpleGridAdapter) rv.getAdapter();
        // rowsBetweenHeaderAndFooter receives the adapter's header and footer adders and returns
        // the goods rows found between those views.
        List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
        assertEquals("红枣桂圆茶", ((TextView) rows.get(0).findViewById(R.id.tv_goodsName)).getText().toString().trim());
        assertEquals("明前龙井", ((TextView) rows.get(1).findViewById(R.id.tv_goodsName)).getText().toString().trim());
    }

    @Test
    public void curatedListSortsByNewest() throws Exception {
        NineShipActivity activity = open("carefullyChosen", "冬");
        // With flag carefullyChosen the top title is this fixed text, not the keyWords.
        assertEquals("掌上高村", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals(Arrays.asList("冬日暖饮 红枣桂圆茶 250g", "冬季加厚羽绒外套 女款", "加厚珊瑚绒毛毯 冬季"),
                tapAndList(activity, 0));
        // Tapping tv_news sorts by newest: the blanket moves from last to first.
        assertEquals(Arrays.asList("加厚珊瑚绒毛毯 冬季", "冬日暖饮 红枣桂圆茶 250g", "冬季加厚羽绒外套 女款"),
                tapAndList(activity, R.id.tv_news));
    }

    /**
     * Binds the first cell (冬日暖饮, a Taobao goods, with a profit) again for the third goods (not
     * Taobao), as scrolling reuses a cell, and gives the profit it then shows.
     */
    private static String profitOfReusedCell(RecyclerView rv) {
        // Position 2 is bound into the holder of position 0 with no layout pass, as a recycled
        // cell would be while scrolling. Any profit text left over from the first goods would show
        // up in the returned text.
        RecyclerView.ViewHolder cell = rv.findViewHolderForAdapterPosition(0);
        TextView profit = cell.itemView.findViewById(R.id.tv_profit);
        assertEquals("赚￥0.66", profit.getText().toString());
        rv.getAdapter().bindViewHolder(cell, 2);
        return profit.getText().toString();
    }

    @Test
    public void reusedCellShowsNoProfitOfItsLastGoods() throws Exception {
        NineShipActivity activity = open("carefullyChosen", "冬");
        RecyclerView rv = activity.findViewById(R.id.rv_nine);
        // Confirms that position 2 is the goods profitOfReusedCell rebinds into the first cell.
        assertEquals("加厚珊瑚绒毛毯 冬季", tapAndList(activity, 0).get(2));
        assertEquals("", profitOfReusedCell(rv));
        // Repeated after switching to the single-column layout, so the cells of both layouts are
        // checked.
        tapAndList(activity, R.id.iv_simple_double_list_change_button);
        assertEquals("", profitOfReusedCell(rv));
        // The classification list is checked too; its position 2 holds a different goods.
        NineShipActivity byClass = open("classification", "茶");
        assertEquals("西湖龙井 明前新茶", tapAndList(byClass, 0).get(2));
        assertEquals("", profitOfReusedCell(byClass.findViewById(R.id.rv_nine)));
    }

    @Test
    public void classificationListKeepsItsGoodsBetweenHeaderAndFooter() throws Exception {
        NineShipActivity activity = open("classification", "茶");
        RecyclerView rv = activity.findViewById(R.id.rv_nine);
        tapAndList(activity, 0);
        Nine_RecycleViewAdapter adapter = (Nine_RecycleViewAdapter) rv.getAdapter();
        List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
        // Exactly three goods rows; the header and footer views are not among them.
        assertEquals(3, rows.size());
        assertEquals("冬日暖饮 红枣桂圆茶 250g", ((TextView) rows.get(0).findViewById(R.id.tv_goodsName)).getText().toString().trim());
        assertEquals("西湖龙井 明前新茶", ((TextView) rows.get(2).findViewById(R.id.tv_goodsName)).getText().toString().trim());
    }
}
