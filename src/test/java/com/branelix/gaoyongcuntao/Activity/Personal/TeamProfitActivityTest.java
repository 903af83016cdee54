/*
 * Tests the team-profit order list reached from the earnings screen's team tile. The first tab
 * lists orders from a direct fan and from a fan's fan, the second tab narrows to the direct fan's
 * order, and searching by order number filters the list. firstOrderOnPage polls the ViewPager's
 * current page until its list holds exactly the expected number of items, then lays the list out
 * and reads the first row's order number.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Model.Order;
import backend.Model.User;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newPhone;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamProfitActivityTest {

    /** The current page's list once it shows this many orders; returns the first row's order number. */
    private String firstOrderOnPage(TeamProfitActivity activity, int count) throws Exception {
        ViewPager vp = activity.findViewById(R.id.vp);
        waitFor(() -> {
            // The page view is taken as the pager child at the current item's index, and may not
            // exist yet while the pager is still populating.
            View page = vp.getChildAt(vp.getCurrentItem());
            RecyclerView rv = page == null ? null : page.findViewById(R.id.rv_foundSchool);
            // Waiting for an exact count rather than a non-empty list lets the helper wait out the
            // previous tab's or previous query's contents.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
        });
        RecyclerView rv = vp.getChildAt(vp.getCurrentItem()).findViewById(R.id.rv_foundSchool);
        rv.measure(0, 0);
        // Layout is needed before findViewHolderForAdapterPosition can return a holder for row 0.
        rv.layout(0, 0, 1000, 4000);
        return ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_num)).getText().toString();
    }

    @Test
    public void listsTeamOrdersByLevel() throws Exception {
        User user = newUser("123456");
        loginByCookie(user);
        StandInServer s = server();
        User fan = s.seedUser(newPhone(), "123456", user.user_id);
        User fanOfFan = s.seedUser(newPhone(), "123456", fan.user_id);
        Order direct = s.seedOrder(fan.user_id, "2", "2");
        s.seedOrder(fanOfFan.user_id, "1", "2");
        // The user's own order is seeded too, and the first tab's expected count of 2 leaves it
        // out.
        s.seedOrder(user.user_id, "3", "2");

        shouyi income = ShouyiTest.open("1");
        income.findViewById(R.id.ll_team_shouyi).performClick();
        Intent next = shadowOf(income).getNextStartedActivity();
        TeamProfitActivity activity = Robolectric.buildActivity(TeamProfitActivity.class, next).setup().get();
        // The first tab must show the two team orders.
        firstOrderOnPage(activity, 2);

        ((TabLayout) activity.findViewById(R.id.tl_order)).getTabAt(1).select();
        // The second tab keeps only the direct fan's order.
        assertEquals(direct.oid, firstOrderOnPage(activity, 1));

        // Searching with an empty box is refused with a toast.
        assertEquals("订单编号不能为空", clickAndWaitForToast(activity, R.id.tv_search));
        ((TabLayout) activity.findViewById(R.id.tl_order)).getTabAt(0).select();
        // Switches back to the first tab and waits for both orders before searching, so the
        // one-row check below can only be met by the search result.
        firstOrderOnPage(activity, 2);
        type(activity, R.id.et_search, direct.oid);
        activity.findViewById(R.id.tv_search).performClick();
        // Searching the direct fan's order number leaves that single order.
        assertEquals(direct.oid, firstOrderOnPage(activity, 1));
    }
}
