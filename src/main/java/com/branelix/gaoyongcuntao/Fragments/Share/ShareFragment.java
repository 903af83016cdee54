/*
 * Builds a share poster from a background image chosen by the Type argument and a QR code that
 * encodes a fixed address with the user's invite code appended. onCreateView reads the invite code
 * from preferences before initView, because initView creates the QR code from that field straight
 * away. initData then picks the background. The QR matrix has its white margin trimmed before it
 * is turned into a black-and-white bitmap.
 */
package com.branelix.gaoyongcuntao.Fragments.Share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.branelix.gaoyongcuntao.Global.BaseFragment;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;

import rennevia.myTools.print;

public class ShareFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "type";    //海报种类
    private static final String ARG_PARAM2 = "msg";
    /**
     * Read from the arguments; only 0 through 4 select a background, and any other value leaves
     * iv_background as the layout defines it.
     */
    private int Type;
    private String MSG;

    private View view;
    private ImageView iv_qr;
    private CircleImageView civ_head;
    private TextView tv_inviteCode;
    private Bitmap cachebmp;

    public static ShareFragment newInstance(int param1, String msg) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Type = getArguments().getInt(ARG_PARAM1);
            MSG = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share, container, false);
        // An empty string is the default, in which case the QR code still encodes the address,
        // with an empty invite_code value.
        inviteCode = PrefUtils.getString(getContext(), "inviteCode", "");
        initView(view);
        initData();
        print.memory();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private String inviteCode;

    private ImageView iv_background;



    private void initView(View view) {
        iv_background = view.findViewById(R.id.iv_background);
        iv_qr = view.findViewById(R.id.iv_qr);
        createQR();

    }

    private void createQR() {
        // The invite code is appended as is, with no URL encoding.
        String content = "http://www.poster-site.example/poster/share?invite_code=" + inviteCode;

        Bitmap bitmap = null;
        //生成二维码
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维码
            QRCodeWriter writer = new QRCodeWriter();
            // The 400 by 400 size includes the encoder's white margin, which deleteWhite then
            // strips, so the final bitmap is usually smaller than 400 pixels per side.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 400, 400, hst);
            matrix = deleteWhite(matrix);// 删除白边
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];

            //二维码颜色
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and unset ones opaque white, stored row
                        // by row at index y * width + x; for example, in a 300-wide matrix, (5, 2)
                        // is pixels[605].
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }


            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            MyLogUtils.i("CXC", "二维码");
        } catch (WriterException e) {
            e.printStackTrace();
            MyLogUtils.i("CXC", "二维码异常");
        }

        iv_qr.setImageBitmap(bitmap);

    }

    private void viewSaveToImage(View view) {
        MyLogUtils.e("shareActivity ", "fragments");
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        cachebmp = loadBitmapFromView(view);
        view.destroyDrawingCache();
    }

    private void initData() {
        switch (Type) {
            case 0:
                iv_background.setImageResource(R.drawable.share_0_2);
                break;
            case 1:
                iv_background.setImageResource(R.drawable.share_1_2);
                break;
            case 2:
                iv_background.setImageResource(R.drawable.share_2_2);
                break;
            case 3:
                iv_background.setImageResource(R.drawable.share_3_2);
                break;
            case 4:
                iv_background.setImageResource(R.drawable.share_4_2);
                break;
        }
    }

    private Bitmap bit;

    public Bitmap ShareBitmap(int Type) {
        return bit;
    }

    private Bitmap loadBitmapFromView(View v) {
        // The view must already be laid out; with a zero width or height, Bitmap.createBitmap
        // throws.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * bitMatrix 去白
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds the left, top, width and height of the set area. The result is one cell wider
        // and taller than rec's width and height, copied cell by cell from offset (rec[0],
        // rec[1]). For example, rec = {16, 16, 368, 368} gives a 369 by 369 matrix whose (0, 0) is
        // the source cell (16, 16).
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
