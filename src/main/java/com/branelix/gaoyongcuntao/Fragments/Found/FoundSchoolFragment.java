/*
 * Shows one category of a feed as a paged list and lets the user share or open each entry. The
 * category id and a title arrive through newInstance arguments. onCreateView builds the list, and
 * each pull refresh or load-more calls getGoodsList, which adds a page to goodsList and rebuilds
 * the adapter and its click listeners. A separate request loads the header image whose server-side
 * name matches the category. A share click stores the item's views and texts in fields and checks
 * the storage permission, resuming from onRequestPermissionsResult once it is granted; type 16
 * then shares from an image URL, and every other type shares a rendered bitmap.
 */
package com.branelix.gaoyongcuntao.Fragments.Found;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Adapter.Found_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.FindBean;
import com.branelix.gaoyongcuntao.Bean.cttx.FindTopImgBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Global.BaseFragment;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PictureUtils;
import com.branelix.gaoyongcuntao.Utils.ShareCommodityBitmap;
import com.branelix.gaoyongcuntao.Utils.UIUtils;
import com.branelix.gaoyongcuntao.Utils.UMShareUtils;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class FoundSchoolFragment extends BaseFragment {

    /**
     * Argument keys: param1 carries the category id that onCreate reads into type, and param2
     * carries the title.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View mmview;
    private XRefreshView xRefreshView;
    private RecyclerView rv_foundSchool;

    /**
     * Category id, sent to the server as cid and compared with "15", "16" and "17" to choose the
     * header image, the share path and the messages shown. It must be set through newInstance,
     * because later code calls type.equals on it.
     */
    private String type;
    private String title;

    /**
     * One-based page number. Refresh resets it to 1, load-more raises it before the request, and
     * an empty response lowers it again.
     */
    private int Page = 1;

    /**
     * Holds every page loaded since the last refresh. The adapter's positions index directly into
     * this list.
     */
    private List<FindBean.DataBean> goodsList = new ArrayList<>();

    /**
     * The share fields below are written by onItemShareClick and read later by
     * viewConversionImgAndShare and its helpers, possibly after a permission round-trip. They
     * always describe the most recently clicked item.
     */
    private ImageView shareImg;
    private View shareHideModule;
    private String shareCopyContent;
    /**
     * For type 15, empty prices are replaced with "0" so that getBitMap can parse both prices as
     * numbers.
     */
    private String shareGoodsMaketPrice = "";
    private String shareGoodsSellPrice = "";
    private String shareGoodsTitle = "";
    private String shareGoodsGid = "";
    /**
     * This value is encoded into the poster's QR code. When it is empty, sharing stops for type
     * 15.
     */
    private String shareGoodsCouponClickUrl;

    public FoundSchoolFragment() {
    }

    /**
     * Both strings are stored in the argument Bundle so they survive when the system recreates the
     * fragment; onCreate reads them back.
     */
    public static FoundSchoolFragment newInstance(String param1, String param2) {
        FoundSchoolFragment fragment = new FoundSchoolFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            title = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container; the container only
        // supplies layout parameters.
        mmview = inflater.inflate(R.layout.fragment_found_school, container, false);

        initView(mmview);

        initData();

        return mmview;
    }

    private void initView(View view) {
        xRefreshView = view.findViewById(R.id.XRefreshView);
        rv_foundSchool = view.findViewById(R.id.rv_foundSchool);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(getContext());
        linearLayoutManager.setScrollEnabled(false);
        rv_foundSchool.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // The refresh asked for here runs once the view is laid out, after the listener below is
        // attached, so the first load goes through onRefresh.
        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Automatic loading at the end of the list is off, so load-more runs only when the user
        // pulls up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The list is emptied before the request, and again on a page 1 success, so a
                // refresh never shows duplicates.
                goodsList.clear();
                Page = 1;
                // 获取数据
                getGoodsList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Example: Page goes from 2 to 3. If page 3 comes back empty, onSuccess sets it
                // back to 2, so the next pull asks for 3 again.
                Page ++;
                // 获取数据
                getGoodsList();
            }
        });

        // 获取顶部图片
        getTopImg();
    }

    private void getGoodsList() {
        Map<String, String> params = new HashMap<>();
        // The category id and the page that refresh or load-more asks for.
        params.put("cid", type);
        // The page number is sent as a decimal string.
        params.put("page", "" + Page);
        // Both callbacks stop the refresh and load-more indicators, so neither a failure nor a
        // success leaves the view spinning.
        NetApi.findGoods(params, (new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // 停止刷新加载
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                // Positions reported by the adapter index into goodsList, which holds every page
                // loaded so far.
                final FindBean bean = new Gson().fromJson(result, FindBean.class);
                // Page 1 starts the list over; a later page is added to it. On an empty page the
                // counter steps back so the next load-more asks for the same page number again.
                if (Page == 1) goodsList.clear();
                // An empty page only shows a toast; goodsList keeps the pages it already has.
                if (bean.getData().size() == 0) {
                    Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                    Page --;
                } else {
                    goodsList.addAll(bean.getData());
                }
                // Each response creates a new adapter over the whole accumulated list, not just
                // the new page, and registers both listeners again.
                final Found_RecycleViewAdapter adapter = new Found_RecycleViewAdapter(getContext(), goodsList, type);
                rv_foundSchool.setAdapter(adapter);

                adapter.setItemShareClickListener(new Found_RecycleViewAdapter.OnItemShareClickListener() {
                    @Override
                    public void onItemShareClick(ImageView img, View hideModule, String copyContent, int position) {
                        // The image view and hidden module are kept in fields so that
                        // shareImgByBitmap can capture the image and hide the module later.
                        shareImg = img;
                        shareHideModule = hideModule;

                        // Only type 15 fills the poster fields. For other types those fields keep
                        // whatever values they had before.
                        if(type.equals("15")) {
                            // An item without goodsinfo gets default values and an empty coupon
                            // URL, so the check below refuses to share it.
                            if (goodsList.get(position).getGoodsinfo() == null) {
                                shareGoodsMaketPrice = "0";
                                shareGoodsSellPrice = "0";
                                shareGoodsTitle = "村淘商品";
                                shareGoodsGid = "";
                                shareGoodsCouponClickUrl = "";
                            } else {
                                FindBean.DataBean.GoodsinfoBean goodsinfo = goodsList.get(position).getGoodsinfo();

                                shareGoodsMaketPrice = goodsinfo.getMarket_price();
                                // Each empty value is replaced with a default, so the poster
                                // always has two parseable prices and a title.
                                if (TextUtils.isEmpty(shareGoodsMaketPrice)) shareGoodsMaketPrice = "0";

                                shareGoodsSellPrice = goodsinfo.getSell_price();
                                if (TextUtils.isEmpty(shareGoodsSellPrice)) shareGoodsSellPrice = "0";

                                shareGoodsTitle = goodsinfo.getName();
                                if (TextUtils.isEmpty(shareGoodsTitle)) shareGoodsTitle = "村淘商品";

                                shareGoodsGid = goodsinfo.getId();
                                if (TextUtils.isEmpty(shareGoodsGid)) shareGoodsGid = "";

                                shareGoodsCouponClickUrl = "";
                                // The coupon URL comes only from the tbk sub-object. Without that
                                // object it stays empty and sharing is refused.
                                if(goodsinfo.getTbk() != null) {
                                    shareGoodsCouponClickUrl = goodsinfo.getTbk().getCoupon_click_url();
                                    if (TextUtils.isEmpty(shareGoodsCouponClickUrl)) shareGoodsCouponClickUrl = "";
                                }
                            }
                            if (TextUtils.isEmpty(shareGoodsCouponClickUrl)) {
                                Toast.makeText(getActivity(), "商品不存在无法分享,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The copy text is saved only after the type 15 checks pass. For type 16,
                        // shareImgByUrl parses an image address out of this text.
                        shareCopyContent = copyContent;

                        viewConversionImgAndShare();
                    }
                });

                adapter.setItemSeeDetailsClickListener(new Found_RecycleViewAdapter.OnItemSeeDetailsClickListener() {
                    @Override
                    public void onItemSeeDetailsClick(int position) {
                        // The adapter position indexes the same goodsList that the adapter was
                        // built over.
                        FindBean.DataBean item = goodsList.get(position);
                        // An item with no goodsinfo ignores the click and shows no message.
                        if (item.getGoodsinfo() == null) return;

                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        String id = item.getGoodsinfo().getId();
                        // The goodsinfo id is tried first, then the item's goods_id. For example,
                        // an empty goodsinfo id with goods_id "88" opens the detail screen with id
                        // 88.
                        if (TextUtils.isEmpty(id)) {
                            id = item.getGoods_id();
                        }
                        // When both ids are empty, the message depends on the type; type 16
                        // returns without any message.
                        if (TextUtils.isEmpty(id)) {
                            if(type.equals("15")) {
                                Toast.makeText(getActivity(), "该商品不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                            }
                            if (type.equals("17")){
                                Toast.makeText(getActivity(), "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        intent.putExtra("id", id);

                        // The url and share_url extras are added only when is_tbk equals "1";
                        // otherwise the detail screen receives only the id.
                        if (item.getGoodsinfo().getIs_tbk() != null) {
                            if (item.getGoodsinfo().getIs_tbk().equals("1")) {
                                intent.putExtra("url", item.getGoodsinfo().getTbk().getItem_url());
                                intent.putExtra("share_url", item.getGoodsinfo().getTbk().getCoupon_click_url());
                            }
                        }
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                // 停止刷新加载
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }))) ;
    }

    // 获取顶部图片
    private void getTopImg() {
        // The header view is looked up in mmview, so this method must run after onCreateView has
        // inflated it.
        final ImageView ll_topimg = mmview.findViewById(R.id.ll_topimg);
        Map<String, String> params = new HashMap<String, String>();
        NetApi.findTopImg(params, (new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                FindTopImgBean findTopImgBean = new Gson().fromJson(json, FindTopImgBean.class);
                List<FindTopImgBean.DataBean> array = findTopImgBean.getData();
                // A missing data list is treated as empty, so the loop does nothing and the header
                // keeps its layout default.
                if (array == null) array = new ArrayList<>();

                try {
                    for (int i = 0; i < array.size(); i++) {
                        String name = array.get(i).getName();
                        if(TextUtils.isEmpty(name)) name = "";
                        // The first entry whose name matches this type's label wins, and the loop
                        // stops there. A null name becomes "" so that equals can be called on it.
                        if ((name.equals("每日爆款") && type.equals("15")) ||
                                (name.equals("宣传素材") && type.equals("16")) ||
                                (name.equals("村淘学堂") && type.equals("17"))) {
                            String imgUrl = array.get(i).getContent();
                            // An empty content value skips loading and leaves the current header
                            // image in place.
                            if (!TextUtils.isEmpty(imgUrl)) Glide.with(getActivity()).load(imgUrl).into(ll_topimg);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }

            // A failed request leaves the header image unchanged.
            @Override
            public void onFault(String errorMsg) {
            }
        })));
    }

    private void viewConversionImgAndShare() {
        // Without the permission, the request here ends in onRequestPermissionsResult, which calls
        // this method again using the share fields that are still set.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGEPermissionRequestCode);
        } else {
            // The two conditions are complementary, so exactly one share path runs.
            if (type.equals("16")) shareImgByUrl();
            if (!type.equals("16")) shareImgByBitmap();
        }
    }

    // 分享图片URL地址(只有宣传素材)
    private void shareImgByUrl() {

        // Example: 'Hi<img src="a.jpg">!' is cut from "<img", then from "src=". The text after the
        // first quote is then taken up to the next quote, which gives "a.jpg".
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String url = shareCopyContent;
        String imgUrl = "";
        if (url.indexOf("<img") != -1) {
            url = url.substring(url.indexOf("<img"));
            if (url.indexOf("src=") != -1) {
                url = url.substring(url.indexOf("src="));
                // An empty src="" attribute means there is no image; the text is then shared
                // alone.
                if (url.indexOf("src=\"\"") != -1) {
                    imgUrl = "";
                } else {
                    url = url.substring(url.indexOf("\"") + 1);
                    imgUrl = url.substring(0, url.indexOf("\""));
                }
            } else {
                imgUrl = "";
            }
        } else {
            imgUrl = "";
        }

        // Each "<...>" run is removed, from the first "<" to the next ">" after it. For example,
        // 'Hi<img src="a.jpg">!' becomes 'Hi!'. A "<" with no later ">" stops the loop and the
        // rest of the text is kept as is.
        while (true) {
            if (shareCopyContent.indexOf("<") != -1) {
                int first = shareCopyContent.indexOf("<");
                int last = shareCopyContent.indexOf(">", first);
                // 没有闭合的标签时停止去除
                if (last == -1) break;
                shareCopyContent = shareCopyContent.substring(0, first) + shareCopyContent.substring(last + 1);
            } else {
                break;
            }
        }

        // With an image address, the cleaned text is copied and the picture is downloaded before
        // sharing. Without one, only the text is shared, with a null bitmap.
        if (!imgUrl.equals("")) {
            cmb.setText(shareCopyContent);
            Toast.makeText(getActivity(), "文案已复制,资源加载中..", Toast.LENGTH_SHORT).show();

            // 根据网图资源地址获取位图
            PictureUtils.networkImgUrlConversionBitmap(imgUrl, new PictureUtils.NetworkImgUrlConversionBitmapListener() {
                @Override
                public void networkImgUrlConversionBitmapListener(Bitmap bitmap) {
                    // The bitmap is halved in each dimension, so 800x600 becomes 400x300. A null
                    // bitmap is passed on to the share call as null.
                    if(bitmap != null) bitmap = PictureUtils.createBitmapThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    UMShareUtils.shareFoundPropagate(getActivity(), bitmap, shareCopyContent);
                }
            });
        } else {
            UMShareUtils.shareFoundPropagate(getActivity(), null, shareCopyContent);
        }
    }

    // 分享bitmap (只有村淘学堂和每日爆款)
    private void shareImgByBitmap() {
        // The module is hidden before any capture so it is left out of the shared image, and it is
        // shown again on every branch below.
        shareHideModule.setVisibility(View.GONE);
        String filePath = "";

        // Only type 17 renders shareImg to a file. An empty path or the value "error" signals a
        // failure, which is handled below.
        if (type.equals("17"))
            filePath = PictureUtils.viewConversionBitmap(shareImg, false, getActivity());// 将图片保存为文件并获取路径

        // Type 15 skips the file step: it builds a poster from the image's drawable, shares it
        // directly and returns.
        if (type.equals("15")) {
            shareHideModule.setVisibility(View.VISIBLE);
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(shareCopyContent);
            Toast.makeText(getActivity(), "评论已复制,请选择分享平台!", Toast.LENGTH_SHORT).show();

            // 分享,不隐藏横幅
            UMShareUtils.showShareUrl(getActivity(), null, getBitMap(PictureUtils.drawableConversionBitmap(shareImg.getDrawable()))); // 生成一张完整的商品图
            return;
        }

        shareHideModule.setVisibility(View.VISIBLE);
        // An empty path and the value "error" each get their own message. Any other value is
        // decoded back into a bitmap and shared.
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(getActivity(), "分享失败,您的手机内存无法进行读写!", Toast.LENGTH_SHORT).show();
        } else if (filePath.equals("error")) {
            Toast.makeText(getActivity(), "分享失败,存储分享资源异常!", Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(shareCopyContent);
            Toast.makeText(getActivity(), "评论已复制,请选择分享平台!", Toast.LENGTH_SHORT).show();

            // 分享,不隐藏横幅
            UMShareUtils.showShareUrl(getActivity(), null, BitmapFactory.decodeFile(filePath));
        }
    }

    /**
     * Inflates the share_goods layout, sizes it, fills in the title, prices, coupon amount, goods
     * image and a QR code of the coupon URL, and returns a bitmap captured from ll_layout.
     */
    private Bitmap getBitMap(Bitmap bitmap) {
        String couponClickUrl = shareGoodsCouponClickUrl;

        String maketPrice = shareGoodsMaketPrice;// 原价
        String sellPrice = shareGoodsSellPrice;// 优惠价
        String title = shareGoodsTitle;

        MyLogUtils.v("shareCommodity", "onstart ks");
        //获取高宽
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View posterView = inflater.inflate(R.layout.share_goods, null, false);
        LinearLayout ll_layout = (LinearLayout) posterView.findViewById(R.id.ll_layout);

        // This log runs before layoutView below, so the heights it prints are read before that
        // layout.
        MyLogUtils.v("shareCommodity", "onstart ll_layout" + ll_layout.getHeight() + "+++++0" + posterView.getHeight());

        // The poster is laid out at 1080 by 1800 pixels before its children are filled in and
        // captured.
        ShareCommodityBitmap.layoutView(posterView, 1080, 1800);

        ImageView goodsImg = (ImageView) posterView.findViewById(R.id.iv_goodsImg);
        TextView tv_title = (TextView) posterView.findViewById(R.id.tv_title);
        TextView tv_marketPrice = (TextView) posterView.findViewById(R.id.tv_marketPrice);
        TextView tv_voucherPrice = (TextView) posterView.findViewById(R.id.tv_voucherPrice);
        ImageView iv_qr = (ImageView) posterView.findViewById(R.id.iv_qr);
        TextView tv_coupon = (TextView) posterView.findViewById(R.id.tv_coupon);

        tv_title.setText(getSpannableString(title));

        tv_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中间加一道横线
        tv_marketPrice.setText("原价￥" + maketPrice);
        MyLogUtils.e("  price   ", "market " + maketPrice + "  sell" + sellPrice);
        tv_voucherPrice.setText("券后价￥" + sellPrice);

        // The coupon amount is the market price minus the sell price; for example, 100 and 80 give
        // 20.0. The result then passes through BaseActivity's decimal and integer helpers before
        // "元优惠券" is appended.
        Double doublePrice = new Double(maketPrice) - new Double(sellPrice);
        tv_coupon.setText(BaseActivity.doubleCompulsoryInt(BaseActivity.doubleTwoDecimals(doublePrice.toString(), getActivity())) + "元优惠券");

        goodsImg.setImageBitmap(bitmap);

        Bitmap qrBitMap = null;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            // 生成二维码矩阵信息
            QRCodeWriter writer = new QRCodeWriter();
            // Encodes the URL as a 400x400 QR code with a UTF-8 hint. The white margin is then cut
            // away by deleteWhite.
            BitMatrix matrix = writer.encode(couponClickUrl, BarcodeFormat.QR_CODE, 400, 400, hst);

            matrix = deleteWhite(matrix); //删除白边，使二维码填满图片
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row at index y*width+x: set modules become
                        // opaque black and all others opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }
            qrBitMap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            qrBitMap.setPixels(pixels, 0, width, 0, 0,
                    width, height);

            MyLogUtils.i("CXC", "二维码");
        } catch (WriterException e) {
            e.printStackTrace();
            MyLogUtils.i("CXC", "二维码异常");
        }
        iv_qr.setImageBitmap(qrBitMap);
        // Only ll_layout is captured, not the whole inflated posterView.
        return ShareCommodityBitmap.getCacheBitmapFromView(ll_layout);
    }

    private SpannableString getSpannableString(String content) {
        SpannableString spString_title = new SpannableString(content);
        // The title's first line is indented by 45dp, and the following lines have no margin.
        spString_title.setSpan(new LeadingMarginSpan.Standard(UIUtils.dp2px(getActivity(), 45.0F), 0), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spString_title;
    }

    /**
     * 删除二维码矩阵周围的白边
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle gives left, top, width and height of the set bits, and that window
        // is copied to a new matrix starting at 0,0. For example, a rectangle {4,4,33,33} gives a
        // 34x34 matrix read from x and y 4 to 37.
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

    /**
     * The request code is a constant value, so it can serve as the case label in
     * onRequestPermissionsResult.
     */
    private final int WRITE_EXTERNAL_STORAGEPermissionRequestCode = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGEPermissionRequestCode:
                // An empty grantResults array, as when the request is cancelled, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewConversionImgAndShare();
                } else {
                    Toast.makeText(getActivity(), "分享失败,缺少读写内存的权限,需要时您可以在设置中自行开启!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
