/*
 * Tests the favourites screen under Robolectric against StandInServer. Each test creates and logs
 * in a user, then seeds favourites through favourite(). It opens LikeActivity with open(), which
 * waits for the adapter to arrive and lays the list out. Rows are reached with row(), which only
 * finds holders after a layout, so laidOut is called again after any click that rebinds or shifts
 * rows. Assertions compare what the screen shows with the server's favourites list, and waitFor is
 * used wherever a click leads to a server request.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Model.Favourite;
import backend.Model.Goods;
import backend.Model.User;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.laidOut;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikeActivityTest {

    /** Adds the goods to the user's favourites on the server. */
    private static Favourite favourite(User user, Goods g) throws Exception {
        StandInServer s = server();
        Favourite f = new Favourite();
        // The id is the two id strings joined: user "7" and goods "12" give "712".
        f.id = user.user_id + g.id;
        f.user_id = user.user_id;
        f.goods_id = g.id;
        f.num_iid = g.num_iid;
        f.name = g.name;
        // Added under the server's monitor, the same lock MessageActivityTest takes before it
        // changes the server's lists.
        synchronized (s) {
            s.favourites.add(f);
        }
        // The returned object is the one held in the server's list, so fields set on it afterwards
        // still reach the app when it loads the list.
        return f;
    }

    @Test
    public void listsAndDeletesFavourites() throws Exception {
        User user = newUser("secret1");
        loginByCookie(user);
        StandInServer s = server();
        Favourite first = favourite(user, s.goods.get(0));
        Favourite last = favourite(user, s.goods.get(1));

        // The list shows the newest favourite first: goods 0 is added before goods 1, so position
        // 0 holds goods 1, as the next check shows.
        RecyclerView rv = open().findViewById(R.id.rv_like);
        assertEquals(2, rv.getAdapter().getItemCount());
        TextView name = row(rv, 0).findViewById(R.id.tv_goodsName);
        // trim lets the check ignore any padding around the shown name.
        assertEquals(s.goods.get(1).name, name.getText().toString().trim());

        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        // The delete goes through the server, so the test polls the server list before it checks
        // that the other favourite survived and that the adapter dropped exactly one row.
        waitFor(() -> !s.favourites.contains(last));
        assertTrue(s.favourites.contains(first));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** Opens the favourites screen and lays its list out once it has come. */
    private static LikeActivity open() throws Exception {
        // setupActivity runs create, start and resume, but the favourites arrive later, so the
        // adapter is null until the response has been handled.
        LikeActivity activity = Robolectric.setupActivity(LikeActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_like);
        waitFor(() -> rv.getAdapter() != null);
        // Without a measured size, findViewHolderForAdapterPosition returns null for every
        // position.
        laidOut(rv);
        return activity;
    }

    private static View row(RecyclerView rv, int position) {
        // Throws NullPointerException if the position has no holder, for example when the list was
        // not laid out after a change.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list shows c, b, a: b is checked, then c deleted; b's row then opens and deletes b. */
    @Test
    public void rowsBelowADeletedRowOpenAndDeleteTheirOwnGoods() throws Exception {
        User user = newUser("secret1");
        loginByCookie(user);
        StandInServer s = server();
        Favourite a = favourite(user, s.goods.get(0));
        Favourite b = favourite(user, s.goods.get(1));
        Favourite c = favourite(user, s.goods.get(2));
        LikeActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv_like);

        // The list reads c, b, a, so position 1 is b. Checking it before c is deleted tests that
        // the check stays with b when b moves up a row.
        row(rv, 1).findViewById(R.id.rbtn).performClick();
        laidOut(rv);
        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> !s.favourites.contains(c));
        // After c goes, b sits at position 0, and this layout rebinds the holder there.
        laidOut(rv);

        row(rv, 0).findViewById(R.id.ll_like).performClick();
        // The started intent carries the goods id under "id", which shows the row opened b rather
        // than the deleted c.
        assertEquals(b.goods_id, shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        // Only b is checked, so deleting the checked rows must leave a on the server and one row
        // in the list.
        activity.findViewById(R.id.tv_deleteCheck).performClick();
        waitFor(() -> !s.favourites.contains(b));
        assertTrue(s.favourites.contains(a));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** Checking every row one by one turns 全选 on; unchecking one turns it off. */
    @Test
    public void checkingEveryRowChecksAll() throws Exception {
        User user = newUser("secret1");
        loginByCookie(user);
        StandInServer s = server();
        favourite(user, s.goods.get(0));
        favourite(user, s.goods.get(1));
        LikeActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv_like);
        View checkAll = activity.findViewById(R.id.btn_checkAll);

        row(rv, 0).findViewById(R.id.rbtn).performClick();
        // Relayout between clicks so the second row's holder reflects the state after the first
        // click.
        laidOut(rv);
        row(rv, 1).findViewById(R.id.rbtn).performClick();
        // With both rows checked, btn_checkAll's background is built from the checked drawable.
        // One more click on row 1 unchecks it and must switch the background back.
        assertEquals(R.drawable.checked, shadowOf(checkAll.getBackground()).getCreatedFromResId());
        laidOut(rv);
        row(rv, 1).findViewById(R.id.rbtn).performClick();
        assertEquals(R.drawable.nochecked, shadowOf(checkAll.getBackground()).getCreatedFromResId());
    }

    /** A row reused for a favourite from a Taobao search shows no sales or profit of its last goods. */
    @Test
    public void reusedRowShowsNoProfitOfItsLastGoods() throws Exception {
        User user = newUser("secret1");
        loginByCookie(user);
        StandInServer s = server();
        Favourite goods = favourite(user, s.goods.get(0));
        // Set after the favourite was added; this works because the list holds this same object.
        goods.earn = "6.40";
        Favourite search = favourite(user, s.goods.get(1));
        search.goods_id = "";
        search.img = s.goods.get(1).img;
        LikeActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv_like);

        // Newest first puts search at position 0 and goods at position 1, so this holder shows
        // goods' profit.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(1);
        TextView profit = holder.itemView.findViewById(R.id.tv_profit);
        assertEquals("赚￥6.40", profit.getText().toString());
        // Rebinding goods' holder to position 0 copies what recycling does. Profit and sales must
        // come out empty instead of keeping the goods' values.
        rv.getAdapter().bindViewHolder(holder, 0);
        assertEquals("", profit.getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_sales)).getText().toString());
    }
}
