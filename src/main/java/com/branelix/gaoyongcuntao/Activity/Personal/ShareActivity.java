/*
 * Shows the user's invite code, read from preferences, above a five-page poster carousel, and lets
 * the user copy the code, copy an invite message, or share the poster now in view. onCreate reads
 * the code before initView binds the widgets and initData fills them. The page listener keeps
 * postion in step with the carousel, so a tap on tv_share passes the visible page to sharePoster.
 * sharePoster gets its image from getBitMap, which inflates a fresh poster layout, sets that
 * page's background, draws a QR code of the invite link trimmed by deleteWhite, and captures the
 * container through ShareCommodityBitmap.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.branelix.gaoyongcuntao.Adapter.ShareViewPagerAdapter;
import com.branelix.gaoyongcuntao.Fragments.Share.ShareFragment;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.Utils.ShareCommodityBitmap;
import com.branelix.gaoyongcuntao.Utils.UMShareUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

//邀请好友
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_inviteCode;
    private TextView tv_copy;
    /**
     * Read once in onCreate, with an empty string as the default when nothing is stored; every
     * copy and share action uses this value.
     */
    private String inviteCode;
    private ViewPager vp;
    private TextView tv_copyUrl;
    private TextView tv_share;
    /**
     * Index of the carousel page in view, from 0 to 4. It starts at 2 to match setCurrentItem(2),
     * is updated by onPageSelected and is handed to sharePoster.
     */
    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        inviteCode = PrefUtils.getString(this, "inviteCode", "");
        // initView binds the views that initData fills, so it must run first; otherwise initData
        // would call through null fields.
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_inviteCode = (TextView) findViewById(R.id.tv_inviteCode);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);
        tv_copyUrl = (TextView) findViewById(R.id.tv_copyUrl);
        tv_copyUrl.setOnClickListener(this);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
    }

    private void initData() {

        tv_inviteCode.setText(inviteCode);

        // Five pages, indexes 0 to 4, matching the five backgrounds in getBitMap and the five
        // cases in sharePoster.
        List<Fragment> frlist = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            frlist.add(ShareFragment.newInstance(i, "a"));
        }
        ShareViewPagerAdapter adapter = new ShareViewPagerAdapter(getSupportFragmentManager(), frlist, this);

        float screenW = (float) getResources().getDisplayMetrics().widthPixels;

        // The pager is set to 3/5 of the screen width; for example, a 1080 px wide screen gives
        // 648 px.
        int vpWidth = (int) (screenW * 3 / 5);

        ViewGroup.LayoutParams params = vp.getLayoutParams();

        // If the view has no layout params yet, new ones are made with full parent height;
        // otherwise only the width is changed.
        if (params == null) {
            params = new ViewGroup.LayoutParams(vpWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = vpWidth;
        }

        vp.setLayoutParams(params);

        vp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        vp.setAdapter(adapter);

        // The listener is registered only after this call, so it never sees this first selection;
        // postion is therefore set by hand to the same middle page.
        vp.setCurrentItem(2);
        postion = 2;
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Record the page so that the share button exports the poster the user is looking
                // at.
                postion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        // Handles the four views given this listener in initView; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_copy:
                copyInviteCode(this, inviteCode);
                break;

            case R.id.tv_copyUrl:
                copyInviteUrl(this, inviteCode);
                break;


            case R.id.tv_share:
                // postion comes from the page listener, so the shared poster matches the visible
                // page.
                sharePoster(this, inviteCode, postion);
                break;
        }
    }

    /**
     * Copies the invite code. The invite tab (InviteGoodfriendFragment) calls this too.
     */
    public static void copyInviteCode(Context context, String inviteCode) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", inviteCode);
// 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

        // The toast is shown as soon as setPrimaryClip returns.
        Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies a two-line text: the download link with the code as its invite_code parameter, then
     * the code again on its own line.
     */
    public static void copyInviteUrl(Context context, String inviteCode) {
        //获取剪贴板管理器：
        ClipboardManager cm2 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData2 = ClipData.newPlainText("text", "下载链接：http://www.promo-host.example/haibao/gaoyong?invite_code=" + inviteCode
                + "\n " +
                "邀请码：" + inviteCode);
// 将ClipData内容放到系统剪贴板里。
        cm2.setPrimaryClip(mClipData2);
        Toast.makeText(context, "邀请链接已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares poster postion with its QR code through the platform picker.
     */
    public static void sharePoster(Activity activity, String inviteCode, int postion) {
        // Each page index from 0 to 4 calls showShareUrl with the poster built for that index; any
        // other value shares nothing.
        switch (postion) {
            case 0:
                UMShareUtils.showShareUrl(activity, null, getBitMap(activity, inviteCode, 0));
                break;
            case 1:
                UMShareUtils.showShareUrl(activity, null, getBitMap(activity, inviteCode, 1));
                break;
            case 2:
                UMShareUtils.showShareUrl(activity, null, getBitMap(activity, inviteCode, 2));
                break;
            case 3:
                UMShareUtils.showShareUrl(activity, null, getBitMap(activity, inviteCode, 3));
                break;
            case 4:
                UMShareUtils.showShareUrl(activity, null, getBitMap(activity, inviteCode, 4));

                break;
        }

    }

    /**
     * Renders an off-screen copy of the poster layout for page position, with its background and a
     * QR code for the invite link, and returns it as a bitmap.
     */
    private static Bitmap getBitMap(Activity activity, String inviteCode, int position) {
        // The same link that copyInviteUrl copies, here encoded into the QR code.
        String url = "http://www.promo-host.example/haibao/gaoyong?invite_code=" + inviteCode;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Fixed poster size of 190 x 340 dp, converted by dp2px; at density 3.0 this is 570 x 1020
        // px.
        int layoutWidth = dp2px(activity, 190);
        int layoutHeight = dp2px(activity, 340);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, so it is not attached to the window and has no size from it;
        // that is why the fixed size is passed to layoutView below.
        View share_view = inflater.inflate(R.layout.fragment_share, null, false);

        RelativeLayout rl_share = (RelativeLayout) share_view.findViewById(R.id.rl_share);

        ShareCommodityBitmap.layoutView(share_view, layoutWidth, layoutHeight);

        ImageView iv_background = (ImageView) share_view.findViewById(R.id.iv_background);
        ImageView iv_qr = (ImageView) share_view.findViewById(R.id.iv_qr);

        // Chooses the background for the page index; an index outside 0 to 4 leaves the ImageView
        // as it was inflated.
        switch (position) {
            case 0:
                iv_background.setImageResource(R.drawable.share_0);

                break;
            case 1:
                iv_background.setImageResource(R.drawable.share_1);

                break;
            case 2:
                iv_background.setImageResource(R.drawable.share_2);
                break;
            case 3:
                iv_background.setImageResource(R.drawable.share_3);


                break;
            case 4:
                iv_background.setImageResource(R.drawable.share_4);


                break;
        }


        Bitmap qrBitmap = null;

        try {
            if (url == null || "".equals(url) || url.length() < 1) {
            }
            // The UTF-8 hint makes any non-ASCII characters in the code be encoded as UTF-8 bytes.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();
            // Encodes into a 400 x 400 matrix; the writer surrounds the code with a white quiet
            // zone, which deleteWhite then crops away.
            BitMatrix martix = writer.encode(url, BarcodeFormat.QR_CODE, 400, 400, hst);
            martix = deleteWhite(martix);
            int width = martix.getWidth();
            int height = martix.getHeight();

            // 二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[width * height];
            // Fills the pixels row by row: module (x, y) goes to index y * width + x, black when
            // set and white otherwise. For example, with width 300 the module (5, 2) lands at
            // index 605.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // ARGB_8888 keeps the opaque black and white values as given; setPixels uses width as
            // the row stride.
            qrBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        iv_qr.setImageBitmap(qrBitmap);

        // The capture must come after the background and the QR code are set, or the bitmap would
        // not include them.
        Bitmap bitmap = ShareCommodityBitmap.getCacheBitmapFromView(rl_share);

        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        onResume();
    }

    /**
     * 去除二维码周围白边
     *
     * @param matrix BitMatrix
     * @return 新的BitMatrix
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // The enclosing rectangle is {left, top, width, height} of the set modules; the result
        // matrix is sized from its width and height plus one.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Each result cell reads the source cell shifted by left and top. For example,
                // with left 40 and top 40, cell (0, 0) reads source (40, 40), so the border
                // outside the rectangle is dropped.
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;//获取设备密度
        // Adding 0.5 before truncating rounds to the nearest integer; for example, 190 dp at
        // density 2.75 gives 522.5 + 0.5, which truncates to 523.
        return (int) (dpValue * scale + 0.5f);//四舍五入取整
    }
}
