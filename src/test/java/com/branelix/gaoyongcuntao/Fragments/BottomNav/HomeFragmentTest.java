/*
 * Exercises the home tab by attaching HomeFragment to a bare BaseActivity and reading the pages of
 * its ViewPager. It covers the 精选 page (news, ad, banner, menu and today's goods), a category page
 * that re-sorts on price and news taps, and the guess-like page that pages through a list. It also
 * covers station binding for a logged-in user and the developer panel shown only to user 142.
 * openHome sets the activity and pager fields that page(), next() and open() read, so every test
 * calls it first. Endpoint failures are forced through the server's failing set and removed in
 * finally.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Activity.HomeActivity.FreeActivity;
import com.branelix.gaoyongcuntao.Activity.HomeActivity.NewsActivity;
import com.branelix.gaoyongcuntao.Activity.HomeActivity.NineShipActivity;
import com.branelix.gaoyongcuntao.Activity.Search.SearchActivity;
import com.branelix.gaoyongcuntao.Adapter.Freeactivity_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Fragments.mmActivity.test001;
import com.branelix.gaoyongcuntao.Fragments.mmActivity.test002;
import com.branelix.gaoyongcuntao.Fragments.mmActivity.test003;
import com.branelix.gaoyongcuntao.Fragments.mmActivity.test004;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.CookieUtil;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MD5Utils;
import com.branelix.gaoyongcuntao.pdd.PddGoodsListTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import backend.Model.Address;
import backend.Model.User;
import backend.Model.Withdrawal;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.goodsNames;
import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.swipe;
import static com.branelix.gaoyongcuntao.TestSupport.swipeUp;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by openHome; next() reads the intents started from it.
     */
    private BaseActivity activity;
    /**
     * The host's vp_home pager, which page() uses to switch tabs.
     */
    private ViewPager pager;

    /** The home tab as MainActivity shows it (page 0), on its 精选 page. */
    private View openHome() throws Exception {
        // The server starts before the activity, so the fragment's first requests are answered.
        server();
        activity = Robolectric.setupActivity(BaseActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        pager = activity.findViewById(R.id.vp_home);
        return page(0);
    }

    /**
     * Selects the page, then takes its fragment from the adapter's getItem, and waits until that
     * fragment has built its view.
     */
    private View page(int index) throws Exception {
        pager.setCurrentItem(index);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    private Intent next() {
        // Consumes the next started intent, or gives null when none has been started since the
        // last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static RecyclerView loaded(View page, int id) throws Exception {
        RecyclerView rv = page.findViewById(id);
        waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    /** Clicks and waits for the list to get its next adapter, then gives the names it shows. */
    private static List<String> clickAndReload(View page, int id, RecyclerView rv) throws Exception {
        // A reload is detected by adapter identity: the wait ends only when a different adapter
        // instance replaces the old one, so refilling the same adapter with new data would never
        // satisfy it.
        RecyclerView.Adapter before = rv.getAdapter();
        page.findViewById(id).performClick();
        waitFor(() -> rv.getAdapter() != before);
        return goodsNames(rv);
    }

    private static String loadMoreAndWaitForToast(XRefreshView refresh) throws Exception {
        // Counting toasts before the swipe lets the wait tell a new toast from one already shown,
        // even when both have the same text.
        int shown = ShadowToast.shownToastCount();
        swipeUp(refresh);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void carefulPageShowsNewsAdBannerMenuAndToday() throws Exception {
        View page = openHome();
        ViewGroup news = page.findViewById(R.id.upView);
        waitFor(() -> news.getChildCount() == 3);
        assertEquals("掌上高村上线啦", ((TextView) news.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        ImageView ad = page.findViewById(R.id.iv_advertisingDiagram);
        waitFor(() -> ad.getDrawable() != null);
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.generalVpLayout)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.viewGroup)).getChildCount());

        // Five goods are expected on today's list, in this order.
        RecyclerView today = loaded(page, R.id.rv_HomeToday);
        assertEquals(Arrays.asList("法式碎花连衣裙 春夏新款", "每日坚果 混合果仁 30包", "手撕面包 早餐 整箱1kg",
                "手工老红糖 500g", "多功能折叠收纳箱"), goodsNames(today));
        // The row at adapter position 1 is goods "3", so the detail intent must carry that id and
        // the item URL the server holds for it.
        today.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals(server().goodsById("3").itemUrl(), detail.getStringExtra("url"));
    }

    @Test
    public void menuIconsOpenTheirLists() throws Exception {
        View page = openHome();
        ImageView ship = page.findViewById(R.id.home_ship);
        // The menu has come once Picasso has drawn its image over the layout's placeholder.
        waitFor(() -> ship.getDrawable() != null && ship.getDrawable().getClass() != BitmapDrawable.class);

        ship.performClick();
        Intent intent = next();
        assertEquals(NineShipActivity.class.getName(), intent.getComponent().getClassName());
        // Each icon passes its own keyword and flag from the menu reply, so all four are checked
        // with different pairs.
        assertEquals("女装", intent.getStringExtra("keyWords"));
        assertEquals("99", intent.getStringExtra("flag"));
        page.findViewById(R.id.home_careful).performClick();
        intent = next();
        assertEquals(NineShipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("美食", intent.getStringExtra("keyWords"));
        assertEquals("carefullyChosen", intent.getStringExtra("flag"));
        page.findViewById(R.id.home_Pdd).performClick();
        intent = next();
        assertEquals(PddGoodsListTestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("抽纸", intent.getStringExtra("keyWords"));
        assertEquals("home", intent.getStringExtra("flag"));

        page.findViewById(R.id.home_free).performClick();
        intent = next();
        assertEquals("零食", intent.getStringExtra("keyWords"));
        // The free icon's intent is built into a real FreeActivity to check the two goods it loads
        // for that keyword.
        FreeActivity free = Robolectric.buildActivity(FreeActivity.class, intent).setup().get();
        RecyclerView list = free.findViewById(R.id.rv_free);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("每日坚果 混合果仁 30包", "手撕面包 早餐 整箱1kg"), goodsNames(list));
        Freeactivity_RecycleViewAdapter adapter = (Freeactivity_RecycleViewAdapter) list.getAdapter();
        List<View> rows = rowsBetweenHeaderAndFooter(list, adapter::addHeaderView, adapter::addFooterView);
        assertEquals("手撕面包 早餐 整箱1kg", ((TextView) rows.get(1).findViewById(R.id.tv_goodsName)).getText().toString());
    }

    @Test
    public void categoryTabSortsAndPages() throws Exception {
        openHome();
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        // The pager grows to five pages once the category titles have arrived; tab 2 is the first
        // category, 女装.
        waitFor(() -> pager.getAdapter().getCount() == 5);
        TabLayout tabs = activity.findViewById(R.id.tl_home);
        assertEquals("女装", tabs.getTabAt(2).getText().toString());
        View page = page(2);
        RecyclerView rv = loaded(page, R.id.rv_homeGoods);
        assertEquals(Arrays.asList("法式碎花连衣裙 春夏新款", "冬季加厚羽绒外套 女款", "针织开衫外套 女"), goodsNames(rv));

        // The first price tap gives one order and the second tap gives the exact reverse, as the
        // two expected lists show. A tap on tv_news gives a third order.
        assertEquals(Arrays.asList("法式碎花连衣裙 春夏新款", "针织开衫外套 女", "冬季加厚羽绒外套 女款"),
                clickAndReload(page, R.id.rl_price, rv));
        assertEquals(Arrays.asList("冬季加厚羽绒外套 女款", "针织开衫外套 女", "法式碎花连衣裙 春夏新款"),
                clickAndReload(page, R.id.rl_price, rv));
        assertEquals(Arrays.asList("针织开衫外套 女", "冬季加厚羽绒外套 女款", "法式碎花连衣裙 春夏新款"),
                clickAndReload(page, R.id.tv_news, rv));

        // Paging past all three goods only raises the toast, and the item count must stay at 3.
        assertEquals("暂无更多", loadMoreAndWaitForToast(page.findViewById(R.id.XRefreshView_homeClass)));
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void guessLikePagesLocally() throws Exception {
        openHome();
        View page = page(1);
        RecyclerView rv = loaded(page, R.id.rv_homeGoods);
        // The first page holds 10 goods. One swipe up replaces the adapter with the server's full
        // goods list, and a further swipe only toasts while the count stays the same.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("手撕面包 早餐 整箱1kg", goodsNames(rv).get(0));

        XRefreshView refresh = page.findViewById(R.id.XRefreshView_homeClass);
        RecyclerView.Adapter first = rv.getAdapter();
        swipeUp(refresh);
        waitFor(() -> rv.getAdapter() != first);
        assertEquals(server().goods.size(), rv.getAdapter().getItemCount());
        assertEquals("暂无更多的数据", loadMoreAndWaitForToast(refresh));
        assertEquals(server().goods.size(), rv.getAdapter().getItemCount());
    }

    @Test
    public void menuIconsWaitForTheMenu() throws Exception {
        // With the menu endpoint failing, no icon has a target, so each click must start nothing.
        server().failing.add("theapi/menu");
        try {
            View page = openHome();
            for (int id : new int[]{R.id.home_ship, R.id.home_careful, R.id.home_free, R.id.home_Pdd}) {
                page.findViewById(id).performClick();
                assertNull(next());
            }
        } finally {
            // Removing the path in finally keeps the shared failing set clean for the tests that
            // follow, even when an assert fails.
            server().failing.remove("theapi/menu");
        }
    }

    @Test
    public void guessLikeLoadsAfterAFailedFirstPage() throws Exception {
        server().failing.add("theapi/guess_again");
        View page;
        try {
            openHome();
            page = page(1);
            // The failed first page shows only as a log line, so the test waits on ShadowLog
            // rather than on a view.
            waitFor(() -> logged("猜你喜欢商品列表获取失败"));
        } finally {
            server().failing.remove("theapi/guess_again");
        }
        // From here the endpoint answers again, and the same page must still end up with a first
        // page of 10 goods.
        XRefreshView refresh = page.findViewById(R.id.XRefreshView_homeClass);
        swipeUp(refresh);
        // scrollTo(0, 0) puts the content back at its top before the next swipe.
        refresh.getChildAt(0).scrollTo(0, 0);
        swipe(refresh, 100, 400);
        assertEquals(10, loaded(page, R.id.rv_homeGoods).getAdapter().getItemCount());
    }

    @Test
    public void bindsAndUnbindsStation() throws Exception {
        User user = newUser("123456");
        loginByCookie(user);
        View page = openHome();
        // With no station number typed, the sure button only raises this toast.
        assertEquals("您还没有输入编号", clickAndWaitForToast(activity, R.id.button_sure));

        ((TextView) page.findViewById(R.id.station_number)).setText("1001");
        page.findViewById(R.id.button_sure).performClick();
        // Binding number 1001 swaps the input layout for the change layout. It names the station
        // and sets the user's site_id to "1".
        waitFor(() -> page.findViewById(R.id.layout_change).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.layout_input).getVisibility());
        assertEquals("高村服务站", ((TextView) page.findViewById(R.id.station_text)).getText().toString());
        // The assert on user.site_id shows that this object is the record the server changes, so
        // its fields reflect the server's state.
        assertEquals("1", user.site_id);

        page.findViewById(R.id.tv_ok_promotionlinks).performClick();
        waitFor(() -> page.findViewById(R.id.layout_input).getVisibility() == View.VISIBLE);
        // Unbinding leaves site_id as an empty string, not null.
        assertEquals("", user.site_id);
    }

    @Test
    public void newsItemOpensItsContent() throws Exception {
        View page = openHome();
        ViewGroup news = page.findViewById(R.id.upView);
        waitFor(() -> news.getChildCount() == 3);
        news.getChildAt(1).findViewById(R.id.rl).performClick();
        Intent intent = next();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        NewsActivity shown = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        WebView content = shown.findViewById(R.id.wv_content);
        assertEquals("<p>春节期间部分商家暂停发货，请留意商品详情。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
    }

    /** The developer, user 142, with a withdrawal and an address 92 on the server. */
    private User developer() throws Exception {
        // The users map is keyed by user_id, so the user is removed and then put back under "142".
        // Any earlier address "92" is dropped first, so that only one address has that id.
        StandInServer s = server();
        User u = newUser("123456");
        synchronized (s) {
            s.users.remove(u.user_id);
            u.user_id = "142";
            s.users.put(u.user_id, u);
            Withdrawal w = new Withdrawal();
            w.user_id = u.user_id;
            w.account = "dev@example.com";
            // A BigDecimal built from a string keeps the amount exactly 12.34; the test002 log is
            // later expected to contain "-12.34".
            w.amount = new BigDecimal("12.34");
            s.withdrawals.add(w);
            Address a = new Address();
            a.id = "92";
            a.user_id = u.user_id;
            s.addresses.removeIf(old -> old.id.equals("92"));
            s.addresses.add(a);
        }
        return u;
    }

    /**
     * Clicks a panel entry, checks which class the intent names, and builds that activity from the
     * same intent.
     */
    private <T extends BaseActivity> T open(View page, int id, Class<T> type) {
        page.findViewById(id).performClick();
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the screen's button with this text. */
    private static void tap(BaseActivity screen, String text) {
        // The content view's first child must be a ViewGroup, and every child checked before the
        // match must be a TextView; otherwise the cast throws.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static boolean logged(String text) {
        // Searches every log line captured so far; lines whose message is null are skipped.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    @Test
    public void developerPanelRunsItsCalls() throws Exception {
        User dev = developer();
        loginByCookie(dev);
        View page = openHome();
        // The panel is visible for user 142; the last test checks that it is hidden for any other
        // user.
        assertEquals(View.VISIBLE, page.findViewById(R.id.show_mm_view).getVisibility());

        tap(open(page, R.id.text001, test001.class), "用户信息");
        // Each entry is checked only by its effect: a log line containing the mobile number, a log
        // line with the withdrawal amount negated, and address 92 getting a new name on the
        // server.
        waitFor(() -> logged(dev.mobile));
        tap(open(page, R.id.text002, test002.class), "提现列表");
        waitFor(() -> logged("-12.34"));
        tap(open(page, R.id.text003, test003.class), "修改地址");
        StandInServer s = server();
        // get() on the Optional holds because developer() added address 92.
        waitFor(() -> "张三1".equals(s.addresses.stream().filter(a -> a.id.equals("92")).findFirst().get().accept_name));

        // test004 logs in as mobile 13800000000, so that account is looked up or seeded and its
        // password set to an MD5 hash before the login tap.
        User probe = s.userByMobile("13800000000");
        if (probe == null) {
            probe = s.seedUser("13800000000", "x", null);
        }
        probe.password = MD5Utils.getMd5Value("PASSWORD_PLACEHOLDER");
        test004 login = open(page, R.id.text004, test004.class);
        String before = CookieUtil.getCookie();
        tap(login, "登录");
        // The cookie is compared with its value before the tap, and clearing must then leave
        // exactly an empty string.
        waitFor(() -> !CookieUtil.getCookie().equals(before));
        tap(login, "清除cookie");
        assertEquals("", CookieUtil.getCookie());
    }

    @Test
    public void developerPanelHiddenForOthers() throws Exception {
        loginByCookie(newUser("123456"));
        assertEquals(View.GONE, openHome().findViewById(R.id.show_mm_view).getVisibility());
    }
}
