/*
 * Robolectric tests of the goods detail screen, driven by its launching extras: either "id" for
 * goods the backend lists, or "numId" with "coupon_id" and "earn" for search goods. Each test
 * builds the activity from an Intent, waits with waitFor for the async loads, then checks shown
 * text, drawables, started activities, toasts, or the favourites and orders lists on the object
 * server() returns. Tests that alter that shared object's goods or unreachable paths put them back
 * in finally blocks, so later tests see the original data. The open helper is shared with the
 * share-screen tests.
 */
package com.branelix.gaoyongcuntao.Activity.Goods;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.branelix.gaoyongcuntao.Activity.Personal.LoginActivity;
import com.branelix.gaoyongcuntao.Adapter.GoodsDetail_GridAdapter;
import com.branelix.gaoyongcuntao.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Model.Favourite;
import backend.Model.Goods;
import backend.Model.Order;
import backend.Model.User;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.laidOut;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.text;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /** Opens the detail with these extras (key, value, …) and waits until the goods is shown. */
    static GoodsDetailActivity open(String... extras) throws Exception {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        // Extras come as key, value pairs, so an odd count throws on extras[i + 1]; open("id",
        // "1") adds the single extra id=1, and every value is put as a String.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() drives the activity through create, start and resume before the test looks at
        // it.
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // A non-empty title marks the load as done; an unknown id never fills it, so that test
        // builds its activity without this helper.
        waitFor(() -> text(activity, R.id.tv_comTitle).length() > 0);
        return activity;
    }

    private static int drawable(GoodsDetailActivity activity, int id) {
        // Gives the resource id the drawable was made from, so tests compare against
        // R.drawable.like and R.drawable.no_like instead of pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static User logIn() throws Exception {
        User user = newUser("123456");
        loginByCookie(user);
        return user;
    }

    @Test
    public void showsGoodsWithImagesAndRecommendations() throws Exception {
        GoodsDetailActivity activity = open("id", "1");

        assertEquals("法式碎花连衣裙 春夏新款", text(activity, R.id.tv_comTitle));
        assertEquals("89.00", text(activity, R.id.tv_comVoucher));
        assertEquals("淘宝价：￥129.00", text(activity, R.id.tv_priceTmall));
        assertEquals("销量3250", text(activity, R.id.tv_comSalesCount));
        assertEquals("￥6.40\n分享赚", text(activity, R.id.tv_shareMakeMoney));
        ViewGroup banner = activity.findViewById(R.id.banner);
        ViewPager pager = null;
        // The pager sits among the banner's children, so it is found by type; the count below is
        // the number of images.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) pager = (ViewPager) banner.getChildAt(i);
        }
        assertEquals(3, pager.getAdapter().getCount());

        RecyclerView about = activity.findViewById(R.id.rv_comAbout);
        // The adapter is set only after the recommendations arrive, so it may still be null right
        // after open.
        waitFor(() -> about.getAdapter() != null);
        // findViewHolderForAdapterPosition gives null for positions not laid out, hence laidOut
        // first.
        TextView name = laidOut(about).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goodsName);
        assertEquals("法式碎花连衣裙 春夏新款", name.getText().toString().trim());

        GoodsDetail_GridAdapter adapter = (GoodsDetail_GridAdapter) about.getAdapter();
        // Counts only the goods rows, leaving out any header and footer views the adapter adds, so
        // exactly one recommendation is expected.
        List<View> rows = rowsBetweenHeaderAndFooter(about, adapter::addHeaderView, adapter::addFooterView);
        assertEquals(1, rows.size());
        name = rows.get(0).findViewById(R.id.tv_goodsName);
        assertEquals("法式碎花连衣裙 春夏新款", name.getText().toString().trim());
    }

    @Test
    public void unknownGoodsClosesWithServerMessage() throws Exception {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "999");
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Waiting on isFinishing, not on the title: the activity closes and toasts the server's
        // message.
        waitFor(activity::isFinishing);
        assertEquals("这件商品不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTaobaoSearchGoods() throws Exception {
        GoodsDetailActivity activity = open("numId", "6000000000002", "coupon_id", "c1002", "earn", "28");

        assertEquals("冬季加厚羽绒外套 女款", text(activity, R.id.tv_comTitle));
        assertEquals("399.00", text(activity, R.id.tv_comVoucher));
        // Unlike the "id" path, this price label has no colon after 淘宝价.
        assertEquals("淘宝价￥599.00", text(activity, R.id.tv_priceTmall));
        assertEquals("50元优惠券", text(activity, R.id.tv_comCouponDenomination));
        // The "earn" extra of "28" comes back as ￥28.00.
        assertEquals("￥28.00\n自购省", text(activity, R.id.tv_comNoVouchar));
    }

    @Test
    public void loggedOutActionsOpenLogin() throws Exception {
        GoodsDetailActivity activity = open("id", "1", "url", "https://item.taobao.com/item.htm?id=6000000000001");
        // Each click must start LoginActivity; getNextStartedActivity takes that intent off
        // Robolectric's queue, so each pass checks its own click.
        for (int id : new int[]{R.id.ll_comLike, R.id.ll_comVoucher, R.id.tv_comNoVouchar, R.id.ll_comGetBuy}) {
            activity.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void favouriteToggles() throws Exception {
        User user = logIn();
        GoodsDetailActivity activity = open("id", "3");
        assertEquals(R.drawable.no_like, drawable(activity, R.id.iv_favorite));

        activity.findViewById(R.id.ll_comLike).performClick();
        waitFor(() -> drawable(activity, R.id.iv_favorite) == R.drawable.like);
        // The newest favourite is the one this click added.
        Favourite f = server().favourites.get(server().favourites.size() - 1);
        assertEquals(user.user_id, f.user_id);
        assertEquals("3", f.goods_id);

        activity.findViewById(R.id.ll_comLike).performClick();
        waitFor(() -> drawable(activity, R.id.iv_favorite) == R.drawable.no_like);
        // Checks that this exact record is gone, not just that the icon changed.
        assertFalse(server().favourites.contains(f));
    }

    @Test
    public void searchGoodsFavouriteToggles() throws Exception {
        User user = logIn();
        // For search goods the favourite stores num_iid, name and quan_money rather than goods_id.
        GoodsDetailActivity activity = open("numId", "6000000000005", "coupon_id", "c1005", "earn", "0.66",
                "url", "http://uland.taobao.com/coupon/edetail?itemId=6000000000005&activityId=c1005");

        activity.findViewById(R.id.ll_comLike).performClick();
        waitFor(() -> drawable(activity, R.id.iv_favorite) == R.drawable.like);
        Favourite f = server().favourites.get(server().favourites.size() - 1);
        assertEquals(user.user_id, f.user_id);
        assertEquals("6000000000005", f.num_iid);
        assertEquals("冬日暖饮 红枣桂圆茶 250g", f.name);
        assertEquals("3", f.quan_money);

        activity.findViewById(R.id.ll_comLike).performClick();
        waitFor(() -> drawable(activity, R.id.iv_favorite) == R.drawable.no_like);
        assertFalse(server().favourites.contains(f));
    }

    @Test
    public void searchGoodsWithoutCouponCannotBeFavourited() throws Exception {
        logIn();
        // An empty coupon_id makes the goods a no-coupon item, which the screen refuses to
        // favourite.
        GoodsDetailActivity activity = open("numId", "6000000000006", "coupon_id", "");
        assertEquals("该商品是无券商品无法进行收藏,去其他地方看看吧", clickAndWaitForToast(activity, R.id.ll_comLike));
    }

    @Test
    public void unpaidTradeCreatesNoOrder() throws Exception {
        User user = logIn();
        GoodsDetailActivity activity = open("id", "1");
        activity.findViewById(R.id.tv_comNoVouchar).performClick();
        // The sleep and the idle give any reply from the click time to reach the main thread
        // before the checks.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // No paid result was set, so no order may carry this user's id.
        for (Order o : server().orders) assertFalse(o.uid.equals(user.user_id));
    }

    @Test
    public void paidTradeCreatesOrder() throws Exception {
        User user = logIn();
        GoodsDetailActivity activity = open("id", "1", "url", "https://item.taobao.com/item.htm?id=6000000000001");
        // A trade without payment, such as adding to the cart, reports success with no payResult.
        AlibcTradeResult cart = new AlibcTradeResult();
        // A fresh AlibcTradeResult carries a payResult, as the paid case below relies on, so it
        // must be cleared here.
        cart.payResult = null;
        AlibcTrade.setPaidForTest(cart);
        activity.findViewById(R.id.ll_comVoucher).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Without a payResult the screen stays open and posts no order.
        assertFalse(activity.isFinishing());

        AlibcTradeResult paid = new AlibcTradeResult();
        paid.payResult.paySuccessOrders.add("5566778899001");
        AlibcTrade.setPaidForTest(paid);

        activity.findViewById(R.id.ll_comVoucher).performClick();
        // A paid trade closes the screen once its order has been posted, so the newest order below
        // is this one.
        waitFor(activity::isFinishing);
        Order o = server().orders.get(server().orders.size() - 1);
        assertEquals("5566778899001", o.oid);
        assertEquals(user.user_id, o.uid);
    }

    @Test
    public void specsAndQuantitySetThePrice() throws Exception {
        logIn();
        GoodsDetailActivity activity = open("id", "7");
        // Prices here show one decimal place; the base price must be in before the spec panel
        // opens.
        waitFor(() -> text(activity, R.id.tv_comVoucher2).equals("199.0"));
        activity.findViewById(R.id.tv_comNoVouchar).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_specifications).getVisibility());

        RecyclerView groups = laidOut(activity.findViewById(R.id.specifications_rv));
        RecyclerView colours = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv);
        RecyclerView sizes = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv);
        // The second colour drops the price to 189.0, then the second size puts it at 219.0.
        laidOut(colours).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_all2).performClick();
        waitFor(() -> text(activity, R.id.tv_comVoucher2).equals("189.0"));
        laidOut(sizes).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_all2).performClick();
        waitFor(() -> text(activity, R.id.tv_comVoucher2).equals("219.0"));

        activity.findViewById(R.id.iv_plus).performClick();
        assertEquals("2", text(activity, R.id.et_count));
        // The quantity multiplies the spec price: 2 × 219.0 = 438.0.
        assertEquals("438.0", text(activity, R.id.tv_comVoucher2));
        activity.findViewById(R.id.iv_reduce).performClick();
        // The first reduce brought the count back to 1; a second one at 1 is refused with a toast
        // and changes nothing.
        assertEquals("数量不能小于1", clickAndWaitForToast(activity, R.id.iv_reduce));
        assertEquals("1", text(activity, R.id.et_count));
        assertEquals("219.0", text(activity, R.id.tv_comVoucher2));
    }

    @Test
    public void malformedSpecsShowTheGoodsWithoutSpecs() throws Exception {
        Goods g = server().goodsById("8");
        JsonObject spec = g.spec_array;
        g.spec_array = new JsonObject();
        // A spec group keyed "3" with no content stands in for a spec list the screen cannot read.
        g.spec_array.add("3", new JsonObject());
        // A callback that throws ends up with the main thread's handler of uncaught exceptions, which ends the app.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Crashes are collected instead of ending the run, so the test can assert there were none.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            GoodsDetailActivity activity = open("id", "8");
            assertEquals(View.GONE, activity.findViewById(R.id.tv_specifications_pleaseChoose).getVisibility());
            // Comparing with an empty list prints any caught exceptions when it fails.
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            // Restores the handler and the goods' real specs even when an assertion fails.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            g.spec_array = spec;
        }
    }

    @Test
    public void offlineSearchGoodsIsAskedAgainOnResume() throws Exception {
        // Makes the server refuse this path, so the first load of the search goods fails.
        server().unreachable.add("site/getSuperSearchGoodsIndo");
        ActivityController<GoodsDetailActivity> c;
        try {
            c = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    GoodsDetailActivity.class).putExtra("numId", "6000000000002").putExtra("coupon_id", "c1002")).setup();
            waitFor(() -> "网络错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The path is reachable again before the resume below, so the second load can succeed.
            server().unreachable.remove("site/getSuperSearchGoodsIndo");
        }
        // Lets any late callbacks land before checking that the failed load left the title empty.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", text(c.get(), R.id.tv_comTitle));
        // A pause and resume is enough to ask for the goods again.
        c.pause().resume();
        waitFor(() -> text(c.get(), R.id.tv_comTitle).equals("冬季加厚羽绒外套 女款"));
    }
}
