/*
 * Drives the withdrawal-history screen under Robolectric against the test server. withdrawals
 * gives a logged-in user a fixed balance and withdrawal records, and open starts the screen the
 * way the team income page does. Each test waits for the asynchronous load before it checks rows.
 * The first test checks newest-first order and the masked account in titles. The second makes the
 * withdrawal endpoint unreachable for one load-more swipe, then checks that the next swipe fetches
 * the same page and ends with all 15 records.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.branelix.gaoyongcuntao.Adapter.TixanlistAdapter;
import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import backend.Model.User;
import backend.Model.Withdrawal;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.swipeUp;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TixianListTest {

    /** A new user with a balance of 37.50 and withdrawals of the amounts, the last the newest. */
    private static void withdrawals(String... amounts) throws Exception {
        User user = newUser("123456");
        loginByCookie(user);
        StandInServer s = server();
        // The balance and the list change while the server's monitor is held, as other tests here
        // do when they read or change server state.
        synchronized (s) {
            user.balance = new BigDecimal("37.50");
            for (String amount : amounts) {
                Withdrawal w = new Withdrawal();
                w.user_id = user.user_id;
                w.hh_yys = "1";
                w.name = "张三";
                w.account = "13812345678";
                w.amount = new BigDecimal(amount);
                // Records are appended in argument order, so the last amount is the newest; the
                // first test relies on this when it expects 12.50 before 5.00.
                s.withdrawals.add(w);
            }
        }
    }

    /** As the team income page opens it: no balance extra, so the header comes from the server. */
    private static TixianList open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TixianList.class);
        intent.putExtra("userSwitchIdentityGroupId", "1");
        return Robolectric.buildActivity(TixianList.class, intent).setup().get();
    }

    @Test
    public void listsWithdrawalsUnderTheBalance() throws Exception {
        withdrawals("5.00", "12.50");
        TixianList activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv_foundSchool);
        TextView header = activity.findViewById(R.id.mm_money);
        // The count and the header are awaited together because either may fill in after the
        // other; 37.50 is the balance set in withdrawals.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && header.getText().toString().equals("余额：￥37.50"));
        // The RecyclerView is not laid out by a window here, so a manual measure and a 1000x2000
        // layout are needed before findViewHolderForAdapterPosition returns a holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView amount = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mm_money);
        assertEquals("-12.50", amount.getText().toString());
        TextView title = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mm_title);
        // The title joins the channel with the account 13812345678, keeping its first three and
        // last four digits and masking the middle four.
        assertEquals("支付宝提现-138****5678", title.getText().toString());

        TixanlistAdapter adapter = (TixanlistAdapter) rv.getAdapter();
        // The adapter's header and footer methods are handed to the helper so the returned rows
        // hold only withdrawal items, in display order.
        List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
        assertEquals("-12.50", ((TextView) rows.get(0).findViewById(R.id.mm_money)).getText().toString());
        assertEquals("-5.00", ((TextView) rows.get(1).findViewById(R.id.mm_money)).getText().toString());
    }

    @Test
    public void failedLoadMoreAsksForThatPageAgain() throws Exception {
        // Fifteen records are more than the first page, which the wait below shows holds 10, so
        // exactly one further page of 5 remains.
        String[] amounts = new String[15];
        Arrays.fill(amounts, "1.00");
        withdrawals(amounts);
        TixianList activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv_foundSchool);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        XRefreshView refresh = activity.findViewById(R.id.XRefreshView);
        // Marking the path unreachable makes this swipe's request fail; the failure is detected
        // through the log line the subscriber writes, not through the UI.
        server().unreachable.add("theapi/withdraw");
        try {
            swipeUp(refresh);
            waitFor(() -> ShadowLog.getLogsForTag("OnSuccessAndFaultSub").stream().anyMatch(l -> l.msg.startsWith("请求失败")));
        } finally {
            server().unreachable.remove("theapi/withdraw");
        }
        // The second swipe must ask for the same page again; had the failed attempt advanced the
        // page, the count would not reach 15.
        swipeUp(refresh);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
    }
}
