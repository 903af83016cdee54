package com.branelix.gaoyongcuntao.Activity.Personal;

import android.support.v7.widget.RecyclerView;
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

import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LikeActivityTest {

    /** Adds the goods to the user's favourites on the server. */
    private static Favourite favourite(User user, Goods g) throws Exception {
        StandInServer s = server();
        Favourite f = new Favourite();
        f.id = user.user_id + g.id;
        f.user_id = user.user_id;
        f.goods_id = g.id;
        f.num_iid = g.num_iid;
        f.name = g.name;
        synchronized (s) {
            s.favourites.add(f);
        }
        return f;
    }

    @Test
    public void listsAndDeletesFavourites() throws Exception {
        User user = newUser("secret1");
        loginByCookie(user);
        StandInServer s = server();
        Favourite first = favourite(user, s.goods.get(0));
        Favourite last = favourite(user, s.goods.get(1));

        LikeActivity activity = Robolectric.setupActivity(LikeActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_like);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goodsName);
        assertEquals(s.goods.get(1).name, name.getText().toString().trim());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> !s.favourites.contains(last));
        assertTrue(s.favourites.contains(first));
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
