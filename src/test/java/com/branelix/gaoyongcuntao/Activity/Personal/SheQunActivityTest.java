/*
 * Tests the community screen for identity group 1: the referrer's details, per-tab fan counts and
 * lists, searching fans by name or phone, keeping the identity after recreation, and opening a
 * fan's own fans. seedTeam builds a three-level referral tree on the shared server and logs the
 * middle user in by cookie. Each tab's list loads asynchronously inside its own fragment. tab()
 * therefore polls the fragment manager for the fragment with a given status whose RecyclerView has
 * an adapter, then measures and lays that list out so view holders exist for the row lookups.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Adapter.Community_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Model.User;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newPhone;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SheQunActivityTest {
    /** The user's referrer, the user, two direct fans (li: today, zhang: two days ago) and li's fan zhao. */
    private User referrer, user, li, zhang, zhao;

    @Before
    public void seedTeam() throws Exception {
        // newUser creates the referrer; the rest of the team is seeded directly on the server
        // object.
        StandInServer s = server();
        referrer = newUser("123456");
        // All seeding and the edits to the seeded users' fields happen while holding the server
        // object's lock.
        synchronized (s) {
            referrer.true_name = "王推荐";
            referrer.wechat = "wx_wang";
            // Referral chain: referrer → user → li and zhang, and li → zhao.
            user = s.seedUser(newPhone(), "123456", referrer.user_id);
            li = s.seedUser(newPhone(), "123456", user.user_id);
            li.true_name = "李一";
            zhang = s.seedUser(newPhone(), "123456", user.user_id);
            zhang.true_name = "张二";
            // Moves zhang's creation time back two days: 2 × 86,400,000 ms = 172,800,000 ms.
            zhang.created -= 2 * 86400000L;
            zhao = s.seedUser(newPhone(), "123456", li.user_id);
            zhao.true_name = "赵三";
            // The only order in this setup belongs to li.
            s.seedOrder(li.user_id, "1", "1");
        }
        loginByCookie(user);
    }

    /** Opens the community screen as the personal page's ll_community does, for group 1. */
    private SheQunActivity open() {
        // This is the same extra key that shouyi reads; "1" selects the group.
        Intent intent = new Intent().putExtra("userSwitchIdentityGroupId", "1");
        return Robolectric.buildActivity(SheQunActivity.class, intent).setup().get();
    }

    /** The view of the tab whose status is given, once its list has loaded and laid out. */
    private View tab(SheQunActivity activity, String status) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Every fragment is expected to carry a Tablayout_bean under data_bean; a fragment
                // without one would make this throw.
                Tablayout_bean bean = (Tablayout_bean) f.getArguments().getSerializable("data_bean");
                RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(R.id.rv_foundSchool);
                // If several fragments match, the last one in the manager's list wins.
                if (bean.getStatus().equals(status) && rv != null && rv.getAdapter() != null) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        RecyclerView rv = found[0].findViewById(R.id.rv_foundSchool);
        // Measuring with zero specs and laying out a 1000×4000 box binds the visible rows; without
        // this, findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return found[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(View page, int row, int id) {
        RecyclerView rv = page.findViewById(R.id.rv_foundSchool);
        // The row index is an adapter position; a row outside the laid-out area has no holder, and
        // this throws.
        return text(rv.findViewHolderForAdapterPosition(row).itemView, id);
    }

    @Test
    public void showsReferrerAndFans() throws Exception {
        SheQunActivity activity = open();
        // The referrer's name comes from a separate request, so it is polled for.
        waitFor(() -> text(activity, R.id.tuijianren).equals("王推荐"));
        assertEquals("微信号：wx_wang", text(activity.getWindow().getDecorView(), R.id.weixin_hao));

        // Tab status "2" lists the whole team of li, zhang and zhao, which gives the item count of
        // 3.
        View all = tab(activity, "2");
        waitFor(() -> text(all, R.id.s_f).equals("2") && text(all, R.id.tv_effectiveUserNum).equals("1"));
        assertEquals("3", text(all, R.id.t_f));
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.rv_foundSchool)).getAdapter().getItemCount());
        assertEquals("5.00", text(all, R.id.tv_extraBonusNum));

        // Tab status "0" lists only the two direct fans, li first and then zhang.
        View direct = tab(activity, "0");
        waitFor(() -> text(direct, R.id.s_f).equals("1"));
        assertEquals("2", text(direct, R.id.t_f));
        assertEquals("李一", rowText(direct, 0, R.id.mm_title));
        // li has one fan, zhao.
        assertEquals("推荐人数：1", rowText(direct, 0, R.id.fan_num));
        assertEquals("张二", rowText(direct, 1, R.id.mm_title));

        RecyclerView rv = direct.findViewById(R.id.rv_foundSchool);
        Community_RecycleViewAdapter adapter = (Community_RecycleViewAdapter) rv.getAdapter();
        // Adding a header and a footer through the adapter must leave exactly the two fan rows
        // between them, in the same order.
        List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
        assertEquals(2, rows.size());
        assertEquals("李一", text(rows.get(0), R.id.mm_title));
        assertEquals("张二", text(rows.get(1), R.id.mm_title));
    }

    /**
     * Overload that looks up text anywhere in the activity's window.
     */
    private static String text(SheQunActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types into the direct tab's search boxes and taps 查询. */
    private void search(SheQunActivity activity, View direct, String name, String phone) {
        ((EditText) direct.findViewById(R.id.xingming)).setText(name);
        ((EditText) direct.findViewById(R.id.dianhua)).setText(phone);
        // The query button sends the search; a match opens FansFansActivity, and no match shows a
        // toast.
        direct.findViewById(R.id.fenxi_chaxun).performClick();
    }

    @Test
    public void searchesFansByNameOrPhone() throws Exception {
        // A second direct fan with the same name, so the name search below matches two people.
        server().seedUser(newPhone(), "123456", user.user_id).true_name = "李一";
        SheQunActivity activity = open();
        View direct = tab(activity, "0");

        // Searches by zhang's number with its first three characters dropped, so a partial phone
        // match must find only zhang.
        search(activity, direct, "", zhang.mobile.substring(3));
        // peek leaves the intent queued so getNextStartedActivity can take it on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        FansFansActivity hit = Robolectric.buildActivity(FansFansActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rv = hit.findViewById(R.id.rv_foundSchool);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("张二", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.mm_title));

        search(activity, direct, "李一", "");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        FansFansActivity both = Robolectric.buildActivity(FansFansActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(2, ((RecyclerView) both.findViewById(R.id.rv_foundSchool)).getAdapter().getItemCount());

        // An unknown name shows a toast and starts no activity.
        search(activity, direct, "不存在", "");
        waitFor(() -> "没有找到用户信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // A search that every direct fan matches lists them all.
        search(activity, direct, "", "137");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        FansFansActivity all = Robolectric.buildActivity(FansFansActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The three direct fans are li, zhang and the extra fan seeded at the start of this test.
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.rv_foundSchool)).getAdapter().getItemCount());
    }

    @Test
    public void keepsTheIdentityWhenRecreated() throws Exception {
        // The identity extra must survive recreate(); the direct tab reloading with li's data
        // shows it did.
        ActivityController<SheQunActivity> controller = Robolectric.buildActivity(SheQunActivity.class,
                new Intent().putExtra("userSwitchIdentityGroupId", "1")).setup();
        tab(controller.get(), "0");
        controller.recreate();
        View direct = tab(controller.get(), "0");
        waitFor(() -> text(direct, R.id.s_f).equals("1"));
        assertEquals("李一", rowText(direct, 0, R.id.mm_title));
    }

    @Test
    public void showsFansOfAFan() throws Exception {
        SheQunActivity activity = open();
        View direct = tab(activity, "0");
        RecyclerView rv = direct.findViewById(R.id.rv_foundSchool);

        // Tapping li's row opens li's own fans, which is only zhao.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        FansFansActivity ofLi = Robolectric.buildActivity(FansFansActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView fans = ofLi.findViewById(R.id.rv_foundSchool);
        waitFor(() -> fans.getAdapter() != null);
        fans.measure(0, 0);
        fans.layout(0, 0, 1000, 2000);
        assertEquals(1, fans.getAdapter().getItemCount());
        assertEquals("赵三", text(fans.findViewHolderForAdapterPosition(0).itemView, R.id.mm_title));

        // zhang has no fans, so the opened screen only shows a toast.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Robolectric.buildActivity(FansFansActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        waitFor(() -> "该粉丝暂无推荐人".equals(ShadowToast.getTextOfLatestToast()));
    }
}
