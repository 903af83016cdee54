/*
 * Tests adding an address as a logged-in user. Each test first creates a user with newUser and
 * logs in by cookie, then works AddAddressActivity through its area picker dialog, its text fields
 * and its save button. The picker is a RecyclerView inside a dialog that loads each level of areas
 * from the server; pick lays it out by hand and waits until the named row appears before tapping
 * it, and that tap loads the next level. Results are read from the toast shown and from the
 * server's addresses list. One test makes the area request unreachable to check the failure path.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Adapter.AreaAdapter;
import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Model.Address;
import backend.Model.User;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    /**
     * Set fresh before each test; its user_id picks the saved address out of the server's shared
     * address list.
     */
    private User user;

    @Before
    public void logIn() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
    }

    /** Waits for the picker to list the area, then taps its row. */
    private void pick(Dialog dialog, String name) throws Exception {
        RecyclerView rv = dialog.findViewById(R.id.rv_area);
        View[] row = new View[1];
        waitFor(() -> {
            // Measures the list on each poll at an exact width of 600 and unspecified height, then
            // lays it out, so rows for the latest answer exist as children to search.
            rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
            rv.layout(0, 0, 600, rv.getMeasuredHeight());
            // Only attached children are searched, so the layout above is needed; if names repeat,
            // the last match wins.
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView tv = rv.getChildAt(i).findViewById(R.id.tv_list);
                if (name.equals(tv.getText().toString())) {
                    row[0] = rv.getChildAt(i);
                }
            }
            // The one-element array lets the lambda hand the found row out.
            return row[0] != null;
        });
        row[0].performClick();
    }

    @Test
    public void addsAddress() throws Exception {
        AddressActivity list = Robolectric.setupActivity(AddressActivity.class);
        // The add button's intent is captured and used to build the editor, so the editor opens
        // exactly as the list asks.
        list.findViewById(R.id.tv_add).performClick();
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.ll_area).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each pick loads the next level, province, then city, then district; the third pick
        // closes the dialog.
        pick(dialog, "河北省");
        pick(dialog, "唐山市");
        pick(dialog, "路北区");
        assertFalse(dialog.isShowing());
        assertEquals("河北省唐山市路北区", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());

        type(activity, R.id.edit_Consignee, "王五");
        type(activity, R.id.edit_phone, "13912345678");
        type(activity, R.id.edit_address, "建设路8号");
        // Save reports success by toast; the stored address is then found by the user's id.
        assertEquals("添加成功", clickAndWaitForToast(activity, R.id.tv_save));
        Address a = server().addresses.stream().filter(x -> x.user_id.equals(user.user_id)).findFirst().get();
        // The area is stored as codes, not names: 130000, 130200 and 130203 for the three picks.
        assertEquals("王五 13912345678 建设路8号 130000 130200 130203",
                a.accept_name + " " + a.mobile + " " + a.address + " " + a.province + " " + a.city + " " + a.area);
    }

    @Test
    public void areaPickerClosesWhenTheAreaRequestFails() throws Exception {
        AddAddressActivity activity = Robolectric.setupActivity(AddAddressActivity.class);
        // block/area_child is made unreachable, and removed again in finally so later tests can
        // load areas.
        server().unreachable.add("block/area_child");
        try {
            // The failure toast is shown, and the picker dialog the tap opened is closed again.
            assertEquals("获取地区失败,请检查您的网络情况", clickAndWaitForToast(activity, R.id.ll_area));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server().unreachable.remove("block/area_child");
        }
    }

    @Test
    public void checksFieldsInOrder() throws Exception {
        AddAddressActivity activity = Robolectric.setupActivity(AddAddressActivity.class);
        assertEquals("请输入收货人姓名", clickAndWaitForToast(activity, R.id.tv_save));
        type(activity, R.id.edit_Consignee, "王五");
        assertEquals("手机号未填写", clickAndWaitForToast(activity, R.id.tv_save));
        type(activity, R.id.edit_phone, "1391234567");
        assertEquals("手机号不正确", clickAndWaitForToast(activity, R.id.tv_save));
        type(activity, R.id.edit_phone, "13912345678");
        assertEquals("未填写详细地址", clickAndWaitForToast(activity, R.id.tv_save));
        type(activity, R.id.edit_address, "建设路8号");
        assertEquals("未选择地址", clickAndWaitForToast(activity, R.id.tv_save));
    }

    @Test
    public void areaListShowsHeaderFooterAndEveryArea() throws Exception {
        AddAddressActivity activity = Robolectric.setupActivity(AddAddressActivity.class);
        activity.findViewById(R.id.ll_area).performClick();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_area);
        waitFor(() -> rv.getAdapter() != null);
        AreaAdapter adapter = (AreaAdapter) rv.getAdapter();
        List<View> rows = rowsBetweenHeaderAndFooter(rv, adapter::addHeaderView, adapter::addFooterView);
        // The first level holds two areas on this server; the header and footer are left out of
        // the rows.
        assertEquals(2, rows.size());
        assertEquals("天津市", ((TextView) rows.get(0).findViewById(R.id.tv_list)).getText().toString());
        assertEquals("河北省", ((TextView) rows.get(1).findViewById(R.id.tv_list)).getText().toString());
    }
}
