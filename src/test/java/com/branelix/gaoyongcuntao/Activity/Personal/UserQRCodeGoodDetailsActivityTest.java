/*
 * Tests the item screen reached from a pasted link. open starts it with a link and account extras
 * and waits until both the estimated commission text and the QR image appear. The tests check the
 * item details shown for two link forms, the toast for text without a link, copying a share
 * password to the clipboard, the buy button's success callback, and saving a poster after the
 * storage permission is answered. savePoster answers the permission request by hand, calling the
 * activity's result callback directly.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.text;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserQRCodeGoodDetailsActivityTest {
    private static final String ITEM_LINK = "https://item.taobao.com/item.htm?spm=a1z10&id=6000000000001&price=89.00";

    /** Opens the converted item for the link and waits until its commission and QR code show. */
    private UserQRCodeGoodDetailsActivity open(String link) throws Exception {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserQRCodeGoodDetailsActivity.class)
                .putExtra("tb_text_link", link).putExtra("account_id", "1").putExtra("buyType", "2");
        UserQRCodeGoodDetailsActivity activity = Robolectric.buildActivity(UserQRCodeGoodDetailsActivity.class, intent).setup().get();
        // The commission and the QR code load separately, so both are awaited.
        waitFor(() -> text(activity, R.id.tv_yugu_yongjin).startsWith("预估佣金")
                && ((ImageView) activity.findViewById(R.id.iv_qrCode)).getDrawable() != null);
        return activity;
    }

    @Test
    public void showsConvertedItemOfBothLinkForms() throws Exception {
        UserQRCodeGoodDetailsActivity activity = open(ITEM_LINK);
        assertEquals("商品名:法式碎花连衣裙 春夏新款", text(activity, R.id.tv_goodsName));
        assertEquals("商品ID:6000000000001", text(activity, R.id.tv_goodsID));
        assertEquals("商品价格:89.00", text(activity, R.id.tv_goodsPrice));
        assertEquals("佣金比例:10.0%", text(activity, R.id.tv_yongjin_bili));
        // 89.00 × 10% = 8.9, shown without a trailing zero.
        assertEquals("预估佣金:￥8.9", text(activity, R.id.tv_yugu_yongjin));

        // This short form carries the item id after the "i" in the path, while the price still
        // comes from the query.
        activity = open("https://a.m.taobao.com/i6000000000003.htm?price=69.90");
        assertEquals("商品名:每日坚果 混合果仁 30包", text(activity, R.id.tv_goodsName));
        assertEquals("商品ID:6000000000003", text(activity, R.id.tv_goodsID));
        assertEquals("商品价格:69.90", text(activity, R.id.tv_goodsPrice));
        assertEquals("佣金比例:6.0%", text(activity, R.id.tv_yongjin_bili));
        // 69.90 × 6% = 4.194, shown as 4.19.
        assertEquals("预估佣金:￥4.19", text(activity, R.id.tv_yugu_yongjin));
    }

    @Test
    public void unparsableLinkIsExplained() throws Exception {
        server();
        // The toast count is recorded before launch so the wait only accepts a toast shown by this
        // screen.
        int shown = ShadowToast.shownToastCount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserQRCodeGoodDetailsActivity.class)
                .putExtra("tb_text_link", "看看这个宝贝").putExtra("account_id", "1").putExtra("buyType", "2");
        Robolectric.buildActivity(UserQRCodeGoodDetailsActivity.class, intent).setup();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("无法解析该链接,请在淘宝商品详情长按商品名称选择\"复制宝贝链接\"进行复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesTaoPassword() throws Exception {
        UserQRCodeGoodDetailsActivity activity = open(ITEM_LINK);
        assertEquals("淘宝令已保存剪切板", clickAndWaitForToast(activity, R.id.tv_create_tkl));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getText().toString();
        // The copied text starts with the item name in brackets, followed by a coupon link
        // carrying the item id and a pid.
        assertTrue(copied, copied.startsWith("【法式碎花连衣裙 春夏新款】https://uland.taobao.com/coupon/edetail?itemId=6000000000001&pid=mm_1_"));
        // The password is 11 letters or digits between two yuan signs, anywhere in the text; (?s)
        // lets "." match newlines.
        assertTrue(copied, copied.matches("(?s).*￥[A-Za-z0-9]{11}￥.*"));
    }

    @Test
    public void buyNowAnswersUnpaid() throws Exception {
        UserQRCodeGoodDetailsActivity activity = open(ITEM_LINK);
        View buy = activity.findViewById(R.id.tv_gotoTaoBao);
        waitFor(() -> buy.getVisibility() == View.VISIBLE);
        buy.performClick();
        // The debug log confirms that the tap built a buy URL for this item.
        waitFor(() -> ShadowLog.getLogsForTag("debug").stream()
                .anyMatch(l -> l.msg.startsWith("推广链接商品详情立即购买url=https://uland.taobao.com/coupon/edetail?itemId=6000000000001")));
        // Idling the main looper runs any pending callbacks, so the check below would see a
        // success callback if one had been posted.
        shadowOf(activity.getMainLooper()).idle();
        // With no result set, the trade does not report success.
        assertFalse(ShadowLog.getLogsForTag("goumai  suss").stream().anyMatch(l -> l.msg.startsWith("成功回调")));

        // A trade without payment, such as adding to the cart, reports success with no payResult.
        AlibcTradeResult cart = new AlibcTradeResult();
        cart.payResult = null;
        // The next buy tap receives this result, and the success callback must then be logged.
        AlibcTrade.setPaidForTest(cart);
        buy.performClick();
        waitFor(() -> ShadowLog.getLogsForTag("goumai  suss").stream().anyMatch(l -> l.msg.startsWith("成功回调")));
    }

    /** Taps save and answers the storage permission request; returns the toast. */
    private String savePoster(UserQRCodeGoodDetailsActivity activity, int answer) throws Exception {
        activity.findViewById(R.id.tv_save_haibao).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Every requested permission gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, answer);
        int shown = ShadowToast.shownToastCount();
        // The grant is also applied to the application, so permission checks the activity makes
        // after the callback pass.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Calling the callback directly plays the user's answer to the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savesPosterWithQrCode() throws Exception {
        // External storage must read as mounted for the save to write anything.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserQRCodeGoodDetailsActivity activity = open(ITEM_LINK);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The pictures directory must start empty, so the single file found after saving is this
        // poster.
        assertFalse(dir.exists() && dir.list().length > 0);
        assertEquals("保存成功", savePoster(activity, PackageManager.PERMISSION_GRANTED));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The poster must be a non-empty .jpg.
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void refusedStorageSavesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserQRCodeGoodDetailsActivity activity = open(ITEM_LINK);
        assertEquals("您取消了读写内存的权限,需要时您可以自行在设置中开启", savePoster(activity, PackageManager.PERMISSION_DENIED));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // After the denial, nothing may have been written.
        assertFalse(dir.exists() && dir.list().length > 0);
    }
}
