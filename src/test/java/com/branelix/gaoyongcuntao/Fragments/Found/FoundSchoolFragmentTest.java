/*
 * Tests FoundSchoolFragment for cid 17. open() hosts it in a BaseActivity, waits for its adapter
 * and lays the list out so that rows have view holders. Each test that adds a Post or Goods to the
 * server's lists does it under the server's lock and removes it in finally, so the next test sees
 * the lists as they were. The tests cover paging by swipe up to the no-more toast, rebinding of a
 * reused row and sharing, which waits on the storage permission.
 */
package com.branelix.gaoyongcuntao.Fragments.Found;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Model.Goods;
import backend.Model.Post;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.laidOut;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.swipe;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoundSchoolFragmentTest {
    /**
     * open() sets this, and the tests use it for findViewById and shadowOf.
     */
    private BaseActivity host;

    /** The 村淘学堂 (cid 17) page as FoundFragment shows it, once its first page has come and been laid out. */
    private RecyclerView open() throws Exception {
        server();
        host = Robolectric.setupActivity(BaseActivity.class);
        FoundSchoolFragment page = FoundSchoolFragment.newInstance("17", "村淘学堂");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView rv = page.getView().findViewById(R.id.rv_foundSchool);
        // laidOut only after the adapter exists; before that, there are no rows to measure.
        waitFor(() -> rv.getAdapter() != null);
        return laidOut(rv);
    }

    @Test
    public void loadMoreAddsTheNextPage() throws Exception {
        StandInServer s = server();
        List<Post> lessons = new ArrayList<>();
        // Ten posts with ids "1701" to "1710" and contents "第1课" to "第10课", all tied to goods "7"
        // in cid 17.
        for (int i = 1; i <= 10; i++) {
            Post p = new Post();
            p.id = "170" + i;
            p.cid = "17";
            p.goods_id = "7";
            p.content = "第" + i + "课";
            lessons.add(p);
        }
        synchronized (s) {
            s.found.addAll(lessons);
        }
        try {
            RecyclerView rv = open();
            // The first page is full at ten rows.
            assertEquals(10, rv.getAdapter().getItemCount());
            XRefreshView refresh = host.findViewById(R.id.XRefreshView);
            // Load more replaces the adapter, so a new instance is the sign that the next page has
            // come.
            RecyclerView.Adapter first = rv.getAdapter();
            // Upward drag from 400 to 100: the refresh view's load more.
            swipe(refresh, 400, 100);
            waitFor(() -> rv.getAdapter() != first);
            assertEquals(11, rv.getAdapter().getItemCount());
            // The list is laid out again because the new adapter's rows have no view holders yet;
            // position 10 is the one row the second page added.
            TextView oldest = laidOut(rv).findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_content);
            assertEquals("村淘学堂：如何挑选纯棉床品？", oldest.getText().toString());

            // Counting toasts before the swipe lets waitFor notice the new one.
            int shown = ShadowToast.shownToastCount();
            swipe(refresh, 400, 100);
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
            // The answer with nothing further leaves the eleven rows in place.
            assertEquals(11, rv.getAdapter().getItemCount());
        } finally {
            synchronized (s) {
                s.found.removeAll(lessons);
            }
        }
    }

    @Test
    public void reusedRowHidesTheSingleImageForAPhotoGrid() throws Exception {
        StandInServer s = server();
        Goods grid = new Goods();
        grid.id = "9901";
        grid.name = "组图商品";
        // An empty img with one entry in photos makes this goods a photo grid; the photo reuses
        // goods "7"'s image.
        grid.img = "";
        grid.photos.add(s.goodsById("7").img);
        grid.market_price = "10.00";
        grid.sell_price = "8.00";
        Post post = new Post();
        post.id = "1799";
        post.cid = "17";
        post.goods_id = grid.id;
        post.content = "组图";
        synchronized (s) {
            s.goods.add(grid);
            s.found.add(post);
        }
        try {
            RecyclerView rv = open();
            // Row 0 is the new post with the photo grid, row 1 a post with a single image.
            RecyclerView.ViewHolder single = rv.findViewHolderForAdapterPosition(1);
            // Before reuse, the single image shows.
            assertEquals(View.VISIBLE, single.itemView.findViewById(R.id.iv_goodsImg).getVisibility());
            // Binding the grid post into the holder that showed a single image is what
            // RecyclerView does on reuse; iv_goodsImg must be hidden and not left visible from the
            // earlier bind.
            rv.getAdapter().bindViewHolder(single, 0);
            assertEquals(View.GONE, single.itemView.findViewById(R.id.iv_goodsImg).getVisibility());
        } finally {
            synchronized (s) {
                s.goods.remove(grid);
                s.found.remove(post);
            }
        }
    }

    @Test
    public void sharingGoesOnOnceStorageIsAllowed() throws Exception {
        RecyclerView rv = open();
        // Sharing first asks for write access to external storage.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_shareButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // Granting the permission and mounting storage come before the result is delivered,
        // because the share step that follows needs both.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The result is handed to the host with the same request code that was asked for, as
        // Android would.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("评论已复制,请选择分享平台!", ShadowToast.getTextOfLatestToast());
    }
}
