/*
 * Shows a product's images for sharing, lets the user pick which ones to share, and exports them
 * as JPEG files. On creation a worker thread downloads the first image and composes a poster from
 * an inflated layout with prices and a QR code. It hands the poster to the main thread through
 * myHandler into slot 0 of bitmapList, then downloads every original into slots 1 to n. checkList
 * holds the selected slot positions, and each save or share first calls requestPermissions, which
 * writes every selected, downloaded bitmap to external storage and records it in files; the share
 * paths turn files into Uris for an ACTION_SEND_MULTIPLE intent. Static helpers also build a share
 * URL from stored preferences and can post product info through NetApi.
 */
package com.branelix.gaoyongcuntao.Activity.Goods;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.MyPermissionUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.Utils.ShareCommodityBitmap;
import com.branelix.gaoyongcuntao.Utils.UIUtils;
import com.branelix.gaoyongcuntao.Utils.UMShareUtils;
import com.branelix.gaoyongcuntao.View.SquareImageView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every clickable view registered in initView is routed to onClick here, keyed by view id.
 */
public class ShareGoodsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back,iv_allCheck,iv_check0, iv_check1, iv_check2, iv_check3, iv_check4, iv_check5,iv_check6, iv_0;
    private SquareImageView iv_1,iv_2,iv_3,iv_4,iv_5,iv_6;
    private LinearLayout ll_allCheck,ll_save, ll_copy, ll_wechat, ll_friend;
    private RelativeLayout rl_bigImg, rl_1, rl_2, rl_3, rl_4, rl_5, rl_6;
    private TextView tv_content, tv_title;
    /**
     * Replaced in onCreate by the intent's imgList extra. At least one URL is needed, since
     * imgList.get(0) is read unconditionally, and the layout has cells for at most six originals.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * copy is the share text built in initData; both the copy button and the chat-share button put
     * it on the clipboard.
     */
    private String maketPrice, sellPrice, title, copy, inviteCode;
    /**
     * Holds the last poster composed by getBitMap.
     */
    private Bitmap bit;
    private List<Bitmap> bitmapList;
    /**
     * Selected slot positions (0 poster, 1 to 6 originals) in the order they were selected.
     * setisCheck never adds a duplicate, so the size equals imgList.size() + 1 exactly when
     * everything is selected.
     */
    private  List<Integer> checkList=new ArrayList<>();
    private ArrayList<Uri> imageUris;
    /**
     * Rebuilt on every requestPermissions call with the JPEGs written for the current selection;
     * share() and the multi-image method read it right after that call.
     */
    private List<File> files;
    /**
     * Request code passed to EasyPermissions for the storage and camera request.
     */
    private static int RC_PER = 0x0001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods);
        // Each extra is read once here. maketPrice and sellPrice must be numeric strings, because
        // getBitMap subtracts them to get the coupon amount.
        maketPrice = getIntent().getStringExtra("maketPrice");
        sellPrice = getIntent().getStringExtra("sellPrice");
        title = getIntent().getStringExtra("title");
        imgList = getIntent().getStringArrayListExtra("imgList");
        // An empty stored invite code falls back to a fixed code, so the share text built in
        // initData carries a code in either case.
        inviteCode = PrefUtils.getString(ShareGoodsActivity.this, "inviteCode", "");
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = "1234";
        }
        // One slot per check position: 0 is the poster, 1 to n the originals in imgList order.
        bitmapList = Collections.synchronizedList(new ArrayList<>(Collections.nCopies(imgList.size() + 1, (Bitmap) null)));
        // The network downloads cannot run on the main thread, so the poster and the originals are
        // fetched here. The composed poster reaches slot 0 through myHandler, while the
        // originals are set from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The poster is built from the first image. If that download fails, no message is
                // sent and slot 0 stays null, so the poster can be neither saved nor shared.
                Bitmap bitMBitmap = getBitMBitmap(imgList.get(0));
                if (bitMBitmap!=null){
                    // getBitMap inflates and fills views on this worker thread; those views are
                    // never attached to the window, only drawn into a bitmap.
                    Bitmap bitMap = getBitMap(bitMBitmap);
                    Message message = new Message();
                    message.what=0;
                    message.obj=bitMap;
                    myHandler.sendMessage(message);

                    MyLogUtils.e("save    ","---------img"+System.currentTimeMillis());

                }
                MyLogUtils.e("save    ","---------bit"+System.currentTimeMillis());

                // The originals are fetched one at a time, in imgList order. A failed download
                // leaves its slot null.
                for (int i = 0; i < imgList.size(); i++) {
                    bitmapList.set(i + 1, getBitMBitmap(imgList.get(i)));
                    MyLogUtils.e("save    ","---------bitsize------"+bitmapList.size());
                }

            }
        }).start();
        initView();
        initData();

    }

    /**
     * Created while the activity object is constructed on the main thread, so it is bound to the
     * main looper and handleMessage can set iv_0. what 0 is the only message it handles.
     */
    Handler myHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                // Slot 0 is written here while the worker thread writes the other slots; the
                // synchronized list guards each single set or get.
                bitmapList.set(0, (Bitmap) msg.obj);
                iv_0.setImageBitmap((Bitmap) msg.obj);

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Binds views and registers this activity as click listener for the back button, select-all,
     * the seven image cells and the four action buttons.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_allCheck = (LinearLayout) findViewById(R.id.ll_allCheck);
        ll_allCheck.setOnClickListener(this);
        iv_allCheck = (ImageView) findViewById(R.id.iv_allCheck);
        rl_bigImg = (RelativeLayout) findViewById(R.id.rl_bigImg);
        rl_bigImg.setOnClickListener(this);
        iv_0 = (ImageView) findViewById(R.id.iv_0);
        iv_check0 = (ImageView) findViewById(R.id.iv_check0);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_1.setOnClickListener(this);
        iv_1 = (SquareImageView) findViewById(R.id.iv_1);
        iv_check1 = (ImageView) findViewById(R.id.iv_check1);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl_2.setOnClickListener(this);
        iv_2 = (SquareImageView) findViewById(R.id.iv_2);
        iv_check2 = (ImageView) findViewById(R.id.iv_check2);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        rl_3.setOnClickListener(this);
        iv_3 = (SquareImageView) findViewById(R.id.iv_3);
        iv_check3 = (ImageView) findViewById(R.id.iv_check3);
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
        rl_4.setOnClickListener(this);
        iv_4 = (SquareImageView) findViewById(R.id.iv_4);
        iv_check4 = (ImageView) findViewById(R.id.iv_check4);
        rl_5 = (RelativeLayout) findViewById(R.id.rl_5);
        rl_5.setOnClickListener(this);
        iv_5 = (SquareImageView) findViewById(R.id.iv_5);
        iv_check5 = (ImageView) findViewById(R.id.iv_check5);
        rl_6 = (RelativeLayout) findViewById(R.id.rl_6);
        rl_6.setOnClickListener(this);
        iv_6 = (SquareImageView) findViewById(R.id.iv_6);
        iv_check6 = (ImageView) findViewById(R.id.iv_check6);
        ll_save = (LinearLayout) findViewById(R.id.ll_save);
        ll_save.setOnClickListener(this);
        ll_copy = (LinearLayout) findViewById(R.id.ll_copy);
        ll_copy.setOnClickListener(this);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(this);
        ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
        ll_friend.setOnClickListener(this);
    }

    private void initData() {
        // The poster slot starts selected.
        checkList.add(0);

        tv_title.setText(title);
        copy = "【在售价】" + maketPrice + "元\n【券后价】" + sellPrice + "元"
                + "\n【下载掌上高村再省】"+ getIntent().getStringExtra("zhuanMoney")+"元" +"\n【下载链接】\nhttp://www.share-site.example/poster/share?invite_code=" + inviteCode;
        tv_content.setText(copy);
        // Cases fall through, so entering at imgList.size() loads every image from that index down
        // to 0; e.g. size 3 loads indices 2, 1, 0 into iv_3, iv_2, iv_1. A size above 6 matches no
        // case and loads nothing.
        switch (imgList.size()) {
            case 6:
                Picasso.get().load(imgList.get(5)).into(iv_6);
            case 5:
                Picasso.get().load(imgList.get(4)).into(iv_5);
            case 4:
                Picasso.get().load(imgList.get(3)).into(iv_4);
            case 3:
                Picasso.get().load(imgList.get(2)).into(iv_3);
            case 2:
                Picasso.get().load(imgList.get(1)).into(iv_2);
            case 1:
                Picasso.get().load(imgList.get(0)).into(iv_1);
                break;
        }

        // Falling through hides every cell beyond the image count: size 2 hides rl_3 to rl_6,
        // while size 6 matches no case and all six cells stay visible.
        switch (imgList.size()) {
            case 1:
                rl_2.setVisibility(View.GONE);
            case 2:
                rl_3.setVisibility(View.GONE);
            case 3:
                rl_4.setVisibility(View.GONE);
            case 4:
                rl_5.setVisibility(View.GONE);
            case 5:
                rl_6.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_allCheck:
                // Any type other than 1 toggles select-all.
                imgAllOptionsAllNotOptions(0);
                break;
            case R.id.rl_bigImg:
                setisCheck(0, iv_check0);
                break;
            case R.id.rl_1:
                MyLogUtils.e("  save  ","-------------+++++++++++-======  rl_1");
                setisCheck(1, iv_check1);
                break;
            case R.id.rl_2:
                setisCheck(2,iv_check2);
                break;
            case R.id.rl_3:
                setisCheck(3, iv_check3);
                break;
            case R.id.rl_4:
                setisCheck(4,iv_check4);
                break;
            case R.id.rl_5:
                setisCheck(5,iv_check5);
                break;
            case R.id.rl_6:
                setisCheck(6, iv_check6);
                break;
            case R.id.ll_save:
                // Saving happens inside requestPermissions when the permissions are already held.
                requestPermissions();
                break;
            case R.id.ll_copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本放到系统剪贴板里。
                cm.setText(copy);
                Toast.makeText(ShareGoodsActivity.this, "已复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_wechat:
                //获取剪贴板管理器：
                ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本放到系统剪贴板里。
                cm2.setText(copy);
                // The text goes to the clipboard first, since the image intent built in share()
                // carries only the image Uris.
                share();

                break;
            case R.id.ll_friend:
                // Moments takes a single bitmap here. checkList.get(0) is a slot position, and it
                // is used directly as an index into bitmapList; the slot is null until its image
                // has been downloaded.
                if (checkList.size()>1){
                    Toast.makeText(this, "微信朋友圈暂只能分享一张图片", Toast.LENGTH_SHORT).show();
                }else if (checkList.isEmpty()){
                    Toast.makeText(this, "您还没有选择任何图片", Toast.LENGTH_SHORT).show();
                }else if (bitmapList.get(checkList.get(0)) == null){
                    Toast.makeText(this, "图片还未加载完成", Toast.LENGTH_SHORT).show();
                }else {
                    UMShareUtils.showSHareCommdity(ShareGoodsActivity.this,bitmapList.get(checkList.get(0)),1);
                }
                break;
            default:
                break;

        }
    }

    /**
     * requestPermissions runs first so files holds freshly written JPEGs for the current
     * selection; with no selection or without the permissions files comes back empty and only a
     * toast is shown.
     */
    private void wechat_pengYouQuan_duoTu_share(){
        requestPermissions();
        if (files==null){
            Toast.makeText(this, "您还没有选择任何图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (files.size()==0){
            Toast.makeText(this, "您还没有选择任何图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The explicit component sends the images straight to that activity of the com.tencent.mm
        // app, with no chooser.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");

        ArrayList<Uri> imageUrlsTo = new ArrayList<Uri>();
        for (File f:files){
            Log.e("debug","商品分享朋友圈,本地图片路径组="+f.getPath());
                //文件转Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    imageUrlsTo.add(FileProvider.getUriForFile(getApplicationContext(), "com.branelix.cuntaotianxia.fileprovider", f));
                } else {
                    //否则使用Uri.fromFile(file)方法获取Uri
                    imageUrlsTo.add(Uri.fromFile(f));
                }

        }

        // The whole Uri list goes as EXTRA_STREAM, which ACTION_SEND_MULTIPLE expects as a list.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUrlsTo);
        startActivity(intent);
    }

    /**
     * With type 1 it only syncs the select-all icon with checkList. With any other type it
     * toggles: a full selection is cleared, otherwise the list is cleared and every present slot
     * is selected.
     */
    private  void  imgAllOptionsAllNotOptions(int type) {
        if (type==1){
            if (checkList.size()==imgList.size()+1){
                iv_allCheck.setImageResource(R.drawable.share_check);
            }else {
                iv_allCheck.setImageResource(R.drawable.share_nocheck);
            }
        }else {
            // Full means one entry per original plus the poster; e.g. three images need four
            // entries.
            if (checkList.size()==imgList.size()+1){
                checkList.clear();
                iv_check6.setImageResource(R.drawable.share_nocheck);
                iv_check5.setImageResource(R.drawable.share_nocheck);
                iv_check4.setImageResource(R.drawable.share_nocheck);
                iv_check3.setImageResource(R.drawable.share_nocheck);
                iv_check2.setImageResource(R.drawable.share_nocheck);
                iv_check1.setImageResource(R.drawable.share_nocheck);
                iv_check0.setImageResource(R.drawable.share_nocheck);
                // Resets the select-all icon to unchecked, as checkList is now empty.
                imgAllOptionsAllNotOptions(1);
            }else {
                // Clearing first makes each setisCheck below an add rather than a removal.
                checkList.clear();
                // Entry at imgList.size() falls through down to case 0, so size 3 selects 3, 2, 1,
                // 0 in that order and leaves checkList as [3, 2, 1, 0]. Each setisCheck also
                // refreshes the select-all icon. A size above 6 matches no case and the selection
                // stays empty.
                switch (imgList.size()){
                    case 6:
                        setisCheck(6,iv_check6);
                    case 5:
                        setisCheck(5,iv_check5);
                    case 4:
                        setisCheck(4,iv_check4);
                    case 3:
                        setisCheck(3,iv_check3);
                    case 2:
                        setisCheck(2,iv_check2);
                    case 1:
                        setisCheck(1,iv_check1);

                    case 0:
                        setisCheck(0,iv_check0);
                }

            }
        }
    }

    /**
     * requestPermissions writes the selected images and fills files. On Android 7.0 and up each
     * file is mapped to a media store content Uri through getImageContentUri, below that to a
     * plain file Uri.
     */
    private void share() {
        requestPermissions();
        Intent intent = new Intent();
        ArrayList<Uri> imageUrls = new ArrayList<Uri>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (File f : files) {
                imageUrls.add(getImageContentUri(ShareGoodsActivity.this, f));
            }
        } else {
            for (File f : files) {
                imageUrls.add(Uri.fromFile(f));
            }
        }
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage("com.tencent.mm");
        // Targets the image-share activity of the com.tencent.mm app; the chooser below wraps that
        // single target.
        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setType("image/*");
        // The grant flags let the receiving app open the content Uris passed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUrls);
        startActivity(Intent.createChooser(intent, "Share"));
    }


    //有权限时保存选中的图片，否则申请存储和相机权限
    public void requestPermissions() {
        // All three permissions are asked for together, and saving goes ahead only when the whole
        // set is held.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Fresh lists on every call, so a repeated save or share writes new files instead of
        // reusing earlier ones.
        imageUris = new ArrayList<>();
        files = new ArrayList<>();

        if (MyPermissionUtils.hasSelfPermissions(this, perms)) {
            // i is an index into checkList, not a slot position; saveBitmap maps it to the slot.
            for (int i = 0; i < checkList.size(); i++) {
                saveBitmap(i);
            }
            // Fewer files than selections means at least one selected slot was still null. E.g.
            // with the poster and two originals selected and one original still pending, two files
            // are written and the not-loaded message is shown.
            Toast.makeText(this, files.size() < checkList.size() ? "图片还未加载完成" : "保存已经至" + Environment.getExternalStorageDirectory() + "下", Toast.LENGTH_SHORT).show();
        } else {// 没有权限，现在去申请
            MyLogUtils.d("permission=", "申请权限");
            // On this path files stays empty, so a caller that goes on to share finds no images
            // from this call.
            EasyPermissions.requestPermissions(this, "请一定要同意权限，不然软件估计会奔溃哦~_~", RC_PER, perms);
        }

    }

    private void saveBitmap(int position) {//position为checkList中选中图片的下标
        // A slot whose image is not downloaded (yet) is skipped.
        if (bitmapList.get(checkList.get(position)) == null) {
            return;
        }
        // The name is the current milliseconds with the checkList index appended as digits; e.g.
        // time ending 500 and index 2 give a name ending 5002.jpg, so files from one save differ
        // by index.
        String imagePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()+position + ".jpg";

        File file = new File(imagePath);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
            if (null != fileOutputStream) {
                // JPEG at quality 90; the file is added to files only after compress has run on
                // the open stream.
                bitmapList.get(checkList.get(position)).compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                files.add(new File(imagePath));
                MyLogUtils.e("  save  ","--------------"+imagePath);
                fileOutputStream.close();

            }
            MyLogUtils.e("  save  ","-------------+++++++++++-"+imagePath);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Toggles one slot: if absent it is appended and gets the checked icon, if present it is
     * removed and gets the unchecked icon. Because additions skip existing entries, the loop
     * matches at most once, and remove(i) with an int removes by index. Ends by syncing the
     * select-all icon.
     */
    private void setisCheck(int position, ImageView view) {
        if (checkList != null && !checkList.contains(position)) {
            checkList.add(position);
            view.setImageResource(R.drawable.share_check);
        } else if (checkList.contains(position)) {
            for (int i = 0; i < checkList.size(); i++) {
                if (position == checkList.get(i)) {
                    checkList.remove(i);
                    view.setImageResource(R.drawable.share_nocheck);
                }
            }

        }
        imgAllOptionsAllNotOptions(1);
    }


    /**
     * Blocking GET of one image, so it has to run off the main thread. Connect timeout is 10 s and
     * read timeout 5 s. Returns null for any status other than 200, for a malformed URL or an I/O
     * failure, or when BitmapFactory cannot decode the stream.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlpath);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);

            conn.connect();
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream inputStream = conn.getInputStream();
                map = BitmapFactory.decodeStream(inputStream);
            } else {
                MyLogUtils.d("net--", "访问失败===responseCode：" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return map;
    }


    /**
     * Builds the poster: inflates share_goods with no parent, passes 1080 by 1800 to
     * ShareCommodityBitmap.layoutView, and fills the image, title, prices, coupon amount and QR
     * code. It then draws ll_layout into a bitmap, stores it in bit and returns it.
     */
    private Bitmap getBitMap(Bitmap bitmap) {
        String imgUrl=imgList.get(0);

        MyLogUtils.v("shareCommodity", "onstart " + "ks");//分享商品图片
        String gid = getIntent().getStringExtra("gid");
        String couponClickUrl = getIntent().getStringExtra("coupon_click_url");
        String numIid = getIntent().getStringExtra("num_iid");
        String couponId = getIntent().getStringExtra("coupon_id");

        if (gid == null) {
            gid = "";
        }
        if (gid.equals("")) {
        }
        // The QR code encodes the goods_url extra; when it is absent or empty, the invite link
        // built from the stored invite code is used.
        String shareUrl = getIntent().getStringExtra ("goods_url");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://www.share-site.example/poster/share?invite_code=" + PrefUtils.getString(this, "inviteCode", "");
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater lin = LayoutInflater.from(ShareGoodsActivity.this);
        View inflate = lin.inflate(R.layout.share_goods, null, false);
        LinearLayout ll_layout = inflate.findViewById(R.id.ll_layout);
        MyLogUtils.v("shareCommodity", "onstart ll_layout" + ll_layout.getHeight() + "+++++0" + inflate.getHeight());

        ShareCommodityBitmap.layoutView(inflate, 1080, 1800);//合成商品图片的清晰度
        ImageView iv_goodsImg = inflate.findViewById(R.id.iv_goodsImg);
        TextView tv_shareTitle = inflate.findViewById(R.id.tv_title);
        // The title is set with a first-line indent from getSpannableString.
        tv_shareTitle.setText(getSpannableString(title));
        TextView tv_marketPrice = inflate.findViewById(R.id.tv_marketPrice);
        tv_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线 设置价格原价格划掉
        tv_marketPrice.setText("原价￥" + maketPrice);
        MyLogUtils.e("  price   ","market "+maketPrice+"  sell"+sellPrice);

        TextView tv_voucherPrice = inflate.findViewById(R.id.tv_voucherPrice);
        tv_voucherPrice.setText("券后价￥" + sellPrice);
        ImageView iv_qr = inflate.findViewById(R.id.iv_qr);
        TextView tv_coupon = inflate.findViewById(R.id.tv_coupon);
        // The coupon amount is market price minus sell price, passed through doubleTwoDecimals and
        // then doubleCompulsoryInt; e.g. 39.9 and 29.9 give a difference near 10.0 before
        // formatting. new Double throws for null or non-numeric text.
        tv_coupon.setText(doubleCompulsoryInt(doubleTwoDecimals("" + (Double.valueOf(new Double(maketPrice)) - Double.valueOf(new Double(sellPrice)))  , this)) + "元优惠券");//优惠券
        iv_goodsImg.setImageBitmap(bitmap);

        Bitmap qrBitmap = null;
        try {
            if (!(null == shareUrl || "".equals(shareUrl))) {
                if (shareUrl.length() > 0) {
                }
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable();
            // The UTF-8 hint governs how the characters of shareUrl are encoded into the QR data.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置二维码中字符的编码方式
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // Requested at 400 by 400. QRCodeWriter scales the modules into that size and pads the
            // margin with unset cells, which deleteWhite crops off.
            BitMatrix matrix = qrCodeWriter.encode(shareUrl, BarcodeFormat.QR_CODE, 400, 400, hst);
            matrix = deleteWhite(matrix);//删除白边
            int width = matrix.getWidth();//二维码图片宽度
            int height = matrix.getHeight();//二维码图片高度
            int[] pixels = new int[width * height];//存放二维码图片每个像素点颜色数据
            // Row-major fill: cell (x, y) goes to pixels[y * width + x], opaque black for set
            // cells and opaque white for the rest; setPixels with stride width reads it back in
            // the same order.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        //该位置用黑色填充
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        //该位置用白色填充
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            //生成二维码图片
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            MyLogUtils.i("QRC", "二维码");
        } catch (WriterException e) {
            e.printStackTrace();
            MyLogUtils.i("QRC", "二维码异常");
        }

        iv_qr.setImageBitmap(qrBitmap);//设置二维码图片

        // The composed bitmap comes from ll_layout, the inner layout, not from the inflated root.
        bit = ShareCommodityBitmap.getCacheBitmapFromView(ll_layout);//由布局合成分享图片

        return bit;
    }

    /**
     * getEnclosingRectangle yields left, top, width and height of the set cells. The copy spans
     * rec[2] + 1 by rec[3] + 1 cells and reads each cell from the source offset by rec[0] and
     * rec[1].
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    //标题首行缩进45dp
    private SpannableString getSpannableString(String str) {
        SpannableString spannableString = new SpannableString(str);
        //进行缩进
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(UIUtils.dp2px(ShareGoodsActivity.this,45), 0);//缩进

        // The span covers the whole title, so each line after the first keeps no indent.
        spannableString.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * umeng分享配置
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards the result to UMShareAPI after super so the share library gets the results of
        // the activities it started.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 获取图片文件在媒体库中的content Uri, 媒体库中没有时插入
     *
     * @param context
     * @param imgFile
     * @return
     */
    public static Uri getImageContentUri(Context context, File imgFile) {
        // Looks up the MediaStore row whose DATA column equals the absolute path. A hit returns
        // the images media base Uri with the row id appended; a miss inserts a row for an existing
        // file and returns the inserted Uri; a missing file gives null.
        String filePath = imgFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imgFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 关于淘口令二维码url, 图片生成方式
     *
     * @param context
     * @param numIid
     * @param couponId
     * @param gId
     * @param couponClickUrl
     * @param goodsType       为0时先保存商品信息
     */
    public static String aboutTapTwoDimensionCodeUrlCreate(Context context,
                                                           String numIid,
                                                           String couponId,
                                                           String gId,
                                                           String couponClickUrl,
                                                           int goodsType) {
        // Both values come from preferences and are empty strings when unset; they are joined with
        // the arguments as path segments of the returned URL.
        String inviteCode = PrefUtils.getString(context, "inviteCode", "");
        String userId = PrefUtils.getString(context, "userId", "");
        String createUrl = "http://api.share-site.example/share/getTaoshare/invite_code/" + inviteCode + "/num_iid/" + numIid + "/coupon_id/" + couponId + "/gid/" + gId + "/user_id/" + userId;
        // goodsType 0 also posts coupon and item info through NetApi. The returned URL does not
        // depend on that request, whose result is only logged.
        if (goodsType == 0) {
            aboutTapTwoDimensionCodeUrlCreateBeforeGoodsInfoSave(context, couponClickUrl, numIid, userId, couponId);

        }

        return createUrl;
    }

    /**
     * 保存要分享淘口令url前置信息
     *
     * @param couponClickUrl
     * @param numIid
     * @param userId
     * @param couponId
     */
    private static void aboutTapTwoDimensionCodeUrlCreateBeforeGoodsInfoSave(Context context,
                                                                             String couponClickUrl,
                                                                             String numIid,
                                                                             String userId,
                                                                             String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("coupon_click_url", couponClickUrl);
        map.put("num_iid", numIid);
        map.put("user_id", userId);
        map.put("coupon_id", couponId);
        // Success and failure are only logged, so callers get no signal either way.
        NetApi.aboutTapTwoDimensionCodeUrlCreateBeforeGoodsInfoSave(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "淘口令商品分享前置信息存储成功=" + result);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug", "淘口令商品分享前置信息存储异常=" + errorMsg);
            }
        }));
    }

}
