/*
 * Tests the earnings screen, shouyi, for two identity groups using orders seeded on the test
 * server. Identity "1" shows the user's own order count and amounts plus a bole list of the user's
 * fans. Identity "2" shows team figures and opens WagesManageActivity. open() is static and
 * package-visible so TeamProfitActivityTest can reuse it to reach the team-profit screen. Every
 * figure is compared as an exact formatted string, so the checks depend on the amounts the server
 * gives each seeded order.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Adapter.Bole_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Model.User;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newPhone;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.text;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShouyiTest {
    /**
     * fan is referred by user, so fan's order counts towards the user's team.
     */
    private User user, fan;

    /** The user's own orders today (6.40 settled, 4.20 pending) and a fan's settled order of 28.00. */
    @Before
    public void seed() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
        StandInServer s = server();
        fan = s.seedUser(newPhone(), "123456", user.user_id);
        fan.true_name = "小王";
        s.seedOrder(user.user_id, "1", "2");
        s.seedOrder(user.user_id, "3", "1");
        s.seedOrder(fan.user_id, "2", "2");
    }

    /** The earnings screen as the personal centre's ll_Profit opens it, once its pages are built. */
    static shouyi open(String identity) throws Exception {
        // The identity extra decides which figures the screen shows and whether wages management
        // is visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), shouyi.class);
        intent.putExtra("userSwitchIdentityGroupId", identity);
        shouyi activity = Robolectric.buildActivity(shouyi.class, intent).setup().get();
        // The pages are built after the data arrives, so the view is null until then.
        waitFor(() -> activity.findViewById(R.id.today_pay_num) != null);
        return activity;
    }

    @Test
    public void showsOwnEarningsAndBoleRewards() throws Exception {
        shouyi activity = open("1");
        assertEquals("2", text(activity, R.id.today_pay_num));
        // ￥10.60 is the sum of the user's two orders today: 6.40 + 4.20.
        assertEquals("￥10.60", text(activity, R.id.today_yugu_money));
        assertEquals("￥6.40", text(activity, R.id.today_yugu_money2));
        assertEquals("￥6.40", text(activity, R.id.yugu));
        assertEquals("￥4.20", text(activity, R.id.thismonth_money));
        assertEquals("团队收益 ￥2.80", text(activity, R.id.tv_teamShouYiMoney));
        // Wages management is hidden for identity "1" and is clicked in
        // operatorSeesTeamFiguresAndWages under identity "2".
        assertEquals(View.GONE, activity.findViewById(R.id.ll_wagesManage).getVisibility());

        RecyclerView bole = activity.findViewById(R.id.rv_bole);
        // One row, for the single seeded fan.
        assertEquals(1, bole.getAdapter().getItemCount());
        bole.measure(0, 0);
        bole.layout(0, 0, 1000, 2000);
        View row = bole.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小王", ((TextView) row.findViewById(R.id.true_name)).getText().toString());
        assertEquals(fan.mobile, ((TextView) row.findViewById(R.id.mobile)).getText().toString());
        assertEquals("5.00", ((TextView) row.findViewById(R.id.money)).getText().toString());

        Bole_RecycleViewAdapter adapter = (Bole_RecycleViewAdapter) bole.getAdapter();
        // Adding a header and a footer must leave just the fan's row between them.
        List<View> rows = rowsBetweenHeaderAndFooter(bole, adapter::addHeaderView, adapter::addFooterView);
        assertEquals(1, rows.size());
        assertEquals("小王", ((TextView) rows.get(0).findViewById(R.id.true_name)).getText().toString());
    }

    @Test
    public void keepsTheIdentityWhenRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), shouyi.class);
        intent.putExtra("userSwitchIdentityGroupId", "1");
        ActivityController<shouyi> controller = Robolectric.buildActivity(shouyi.class, intent).setup();
        waitFor(() -> controller.get().findViewById(R.id.today_pay_num) != null);
        // After recreation the identity must still be "1": the same order count shows, and wages
        // management stays hidden.
        controller.recreate();
        waitFor(() -> controller.get().findViewById(R.id.today_pay_num) != null);
        assertEquals("2", text(controller.get(), R.id.today_pay_num));
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_wagesManage).getVisibility());
    }

    @Test
    public void operatorSeesTeamFiguresAndWages() throws Exception {
        shouyi activity = open("2");
        // Identity "2" reports one order and ￥2.80, the same amount the personal view gives as
        // team earnings.
        assertEquals("1", text(activity, R.id.today_pay_num));
        assertEquals("￥2.80", text(activity, R.id.today_yugu_money));
        // A zero amount is shown as "￥0", with no decimals.
        assertEquals("￥0", text(activity, R.id.yesterday_yugu_money2));

        activity.findViewById(R.id.ll_wagesManage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        WagesManageActivity wages = Robolectric.buildActivity(WagesManageActivity.class, next).setup().get();
        // The wages figures load asynchronously, so this waits until the text is filled in.
        waitFor(() -> text(wages, R.id.tv_accumulatedIncome).length() > 0);
        assertEquals("累计创收 ￥2.80", text(wages, R.id.tv_accumulatedIncome));
        assertEquals("今日创收 ￥2.80", text(wages, R.id.tv_dayMoney));
    }
}
