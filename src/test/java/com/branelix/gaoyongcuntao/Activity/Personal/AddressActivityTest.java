/*
 * Tests the address list and the editor opened from its rows, for a user created and logged in by
 * cookie before each test. seedAddress puts one address straight into the server's list, so the
 * activity sees it on its next load. loadedList waits for the adapter, then lays the list out so
 * view holders exist. Edits and deletes go through the editor's save and delete buttons, and the
 * checks read the server's own Address object, which the server changes in place.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Adapter.AddressAdapter;
import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Model.Address;
import backend.Model.User;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    private User user;

    @Before
    public void logIn() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
    }

    /** An address of the user on the server: 河北省 石家庄市 长安区. */
    private Address seedAddress() throws Exception {
        StandInServer s = server();
        Address a = new Address();
        // The id is the user id with 01 appended, so it is distinct for each new user.
        a.id = user.user_id + "01";
        a.user_id = user.user_id;
        a.accept_name = "张三";
        a.mobile = "13912345678";
        // Areas are stored as codes; the list and the editor show them as 河北省石家庄市长安区.
        a.province = "130000";
        a.city = "130100";
        a.area = "130102";
        a.address = "中山路1号";
        // Synchronized on the server object, so the add does not interleave with other code that
        // locks it while using addresses.
        synchronized (s) {
            s.addresses.add(a);
        }
        return a;
    }

    /** Waits for the list to load and returns it. */
    private RecyclerView loadedList(AddressActivity activity) throws Exception {
        RecyclerView rv = activity.findViewById(R.id.rv_address);
        waitFor(() -> rv.getAdapter() != null);
        // Measured with unspecified sizes and laid out to 1000 by 2000, so rows are created and
        // findViewHolderForAdapterPosition can return them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /** Taps the first row of the list and opens the editor it asks for. */
    private AddAddressActivity openFirstRow() throws Exception {
        AddressActivity list = Robolectric.setupActivity(AddressActivity.class);
        // The row tap puts the address to edit in its intent; building the editor from that intent
        // opens it filled in.
        loadedList(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    @Test
    public void listsAddresses() throws Exception {
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
        // A user with no addresses still gets an adapter, with zero items.
        assertEquals(0, loadedList(controller.get()).getAdapter().getItemCount());

        seedAddress();
        // Pausing and resuming makes the activity load again, which picks up the seeded address.
        controller.pause().resume();
        RecyclerView rv = controller.get().findViewById(R.id.rv_address);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Laid out again so the new row gets a holder.
        rv.layout(0, 0, 1000, 2000);
        TextView address = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_address);
        assertEquals("河北省石家庄市长安区中山路1号", address.getText().toString());

        AddressAdapter adapter = (AddressAdapter) rv.getAdapter();
        List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
        assertEquals(1, rows.size());
        address = rows.get(0).findViewById(R.id.tv_address);
        assertEquals("河北省石家庄市长安区中山路1号", address.getText().toString());
    }

    @Test
    public void editsAddress() throws Exception {
        Address a = seedAddress();
        AddAddressActivity activity = openFirstRow();
        assertEquals("河北省石家庄市长安区", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("张三", ((EditText) activity.findViewById(R.id.edit_Consignee)).getText().toString());

        type(activity, R.id.edit_Consignee, "李四");
        assertEquals("修改完成", clickAndWaitForToast(activity, R.id.tv_save));
        // The seeded object itself has changed: the name is updated and the area code is kept.
        assertEquals("李四", a.accept_name);
        assertEquals("130102", a.area);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletesAddress() throws Exception {
        Address a = seedAddress();
        AddAddressActivity activity = openFirstRow();

        // Delete removes that exact object from the server's list and closes the editor.
        assertEquals("删除成功", clickAndWaitForToast(activity, R.id.tv_del));
        assertFalse(server().addresses.contains(a));
        assertTrue(activity.isFinishing());
    }
}
