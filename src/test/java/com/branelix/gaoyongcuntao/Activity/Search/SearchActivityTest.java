/*
 * Drives the search screen under Robolectric, with the server started before each test. An empty
 * query only raises a toast, while a typed keyword or a tapped hot keyword starts NineShipActivity
 * with the "search" flag. The "pdd" flag sends the same query to PddGoodsListTestActivity instead.
 * Rows and hot keywords arrive asynchronously, so each check first waits with waitFor until the
 * views hold data. The hot-keyword container is also measured and laid out by hand to show that
 * keywords wrap onto a new row.
 */
package com.branelix.gaoyongcuntao.Activity.Search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.HomeActivity.NineShipActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.pdd.PddGoodsListTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.goodsNames;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Runs before each test so that the activities' requests have a server to answer them; the
     * returned server object is not needed here.
     */
    @Before
    public void startServer() throws Exception {
        server();
    }

    @Test
    public void searchesTheKeywordInTheThemedList() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // With the keyword box empty, the click may only show the toast, and the next assert
        // checks that no activity was started.
        assertEquals("您还没有输入宝贝名称或关键字", clickAndWaitForToast(search, R.id.tv_search));
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search, R.id.et_search, "坚果");
        search.findViewById(R.id.tv_search).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call gives the next
        // activity started since the last call, or null.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(NineShipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("search", intent.getStringExtra("flag"));

        // The captured intent is fed into a real NineShipActivity, so the keyword and flag it
        // carries are checked through what that screen shows.
        NineShipActivity results = Robolectric.buildActivity(NineShipActivity.class, intent).setup().get();
        assertEquals("坚果", ((TextView) results.findViewById(R.id.tv_top_title)).getText().toString());
        RecyclerView rv = results.findViewById(R.id.rv_nine);
        // The list fills only after the query answers on another thread, so this waits until at
        // least one row is attached before reading widths or names.
        waitFor(() -> rv.getChildCount() > 0);
        // The rows are inflated without a parent; the name column still takes the width beside the picture.
        assertTrue(rv.getChildAt(0).findViewById(R.id.tv_goodsName).getWidth() > rv.getWidth() / 2);
        // Exactly one of the server's goods matches this keyword.
        assertEquals(Collections.singletonList("每日坚果 混合果仁 30包"), goodsNames(rv));
    }

    @Test
    public void hotKeywordSearchesIt() throws Exception {
        // From the 99包邮 list, whose search button opens this screen.
        NineShipActivity list = Robolectric.buildActivity(NineShipActivity.class,
                new Intent().putExtra("flag", "99").putExtra("keyWords", "99包邮")).setup().get();
        list.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The list screen hands its search screen the flag "9.9", not the "99" it was itself
        // opened with.
        assertEquals("9.9", intent.getStringExtra("flag"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ViewGroup hot = search.findViewById(R.id.cl_hot);
        // Five children are expected in cl_hot, and index 1 is the keyword tapped below.
        waitFor(() -> hot.getChildCount() == 5);
        assertEquals("坚果", ((TextView) hot.getChildAt(1)).getText().toString());
        hot.getChildAt(1).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(NineShipActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("坚果", results.getStringExtra("keyWords"));
        assertEquals("search", results.getStringExtra("flag"));
    }

    @Test
    public void hotKeywordsWrapWhereTheRowIsFull() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.cl_hot);
        waitFor(() -> hot.getChildCount() == 5);
        // Narrower than the first two keywords side by side.
        hot.measure(0, 0);
        // For example, keywords 80 and 60 pixels wide give a 139-pixel container, one pixel too
        // narrow to hold both on one row.
        int width = hot.getChildAt(0).getMeasuredWidth() + hot.getChildAt(1).getMeasuredWidth() - 1;
        hot.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        // Laid out at that width, the second keyword must start at the left edge directly under
        // the first one, and no child may pass the right edge.
        hot.layout(0, 0, width, 1000);
        assertEquals(0, hot.getChildAt(1).getLeft());
        assertEquals(hot.getChildAt(0).getBottom(), hot.getChildAt(1).getTop());
        for (int i = 0; i < hot.getChildCount(); i++) {
            assertTrue(hot.getChildAt(i).getRight() <= width);
        }
    }

    @Test
    public void pinduoduoSearchOpensThePinduoduoList() throws Exception {
        // The "pdd" flag makes the same search button start PddGoodsListTestActivity, while the
        // keyword and the "search" flag are still passed.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("flag", "pdd")).setup().get();
        type(search, R.id.et_search, "保温杯");
        search.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(PddGoodsListTestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("保温杯", intent.getStringExtra("keyWords"));
        assertEquals("search", intent.getStringExtra("flag"));
    }
}
