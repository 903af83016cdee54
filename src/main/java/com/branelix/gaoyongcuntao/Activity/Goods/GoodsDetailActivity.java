/*
 * Shows one product's detail screen with its buy, share and favourite actions. A non-empty "id"
 * extra loads a catalogue item through getGoodsDetail; otherwise "numId" and "coupon_id" load a
 * search result through getSearchDetail. Each success handler fills the text views, starts the
 * banner and asks getSuggest for related goods. For catalogue items, setGoodsSKU builds the
 * specification panel, and each selection change sends a price query whose answer reaches the main
 * thread through the handler as message 5. Loading repeats on every onResume, and the click
 * handlers read the fields the loaders filled.
 */
package com.branelix.gaoyongcuntao.Activity.Goods;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.ibooker.zviewpagerlib.GeneralVpLayout;
import cc.ibooker.zviewpagerlib.Holder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Personal.LoginActivity;
import com.branelix.gaoyongcuntao.Adapter.GoodsDetail_GridAdapter;
import com.branelix.gaoyongcuntao.Adapter.GoodsSpecificationListAdapter;
import com.branelix.gaoyongcuntao.Bean.GetMerchandiseIdBean;
import com.branelix.gaoyongcuntao.Bean.GoodsSpecificationListBean;
import com.branelix.gaoyongcuntao.Bean.PhotoBean;
import com.branelix.gaoyongcuntao.Bean.RelevantBean;
import com.branelix.gaoyongcuntao.Bean.SearchGoodsDetail2Bean;
import com.branelix.gaoyongcuntao.Bean.SearchGoodsDetailBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.JsonToJava;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.View.NoScrollGridLayoutManager;
import com.branelix.gaoyongcuntao.View.SquareImageView;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import rennevia.myTools.print;

/**
 * A single listener serves every view registered in initView; onClick dispatches on the view id.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tl_comTab;
    private List<String> titles = new ArrayList<>();
    /**
     * Favourite state as shown: 0 means not favourited and 1 means favourited. It is set from
     * is_favorite on each load and flipped only after addLike or delLike succeeds, and onClick
     * reads it to choose which of the two to call.
     */
    private int like = 0;
    private GeneralVpLayout vp_com;
    private RelativeLayout headerVpLayout;
    private XRefreshView xRefreshView_com;
    private ScrollView sv;
    private LinearLayout ll_goodsDetail, ll_comAbout,ll_comGetBuy;
    private TextView tv_comSalesCount, tv_comTitle, tv_comCouponDenomination, tv_comCouponTime, tv_comNoVouchar, tv_priceTmall, tv_comVoucher, tv_comShopName;
    private TextView tv_comGetVouchar;
    /**
     * id is set only for catalogue goods, while numId together with coupon_id identifies a search
     * result. userId is read here, and again before each action that needs a login.
     */
    private String id, numId,userId;
    /**
     * Copied from the catalogue detail's is_tbk. A value of "0" makes the self-buy button open the
     * specification panel; any other value, including null before a catalogue load, opens the
     * trade page.
     */
    private String isTbk;
    private ImageView iv_comBack;
    private ImageView iv_comShopImg, iv_favorite;
    private RecyclerView rv_comAbout;
    private WebView wv_comDetails;
    private String maketPrice, sellPrice, title;//市场价、零售价、标题
    /**
     * Package-private because DotPageChangeListener indexes it by page position, so it needs one
     * view per page.
     */
    ImageView[] mImageViews;
    /**
     * Banner image paths for the current load. initData replaces the list before each fetch, so
     * images from earlier loads do not pile up. The list is also passed to ShareGoodsActivity.
     */
    private ArrayList<String> imgsList;
    private LinearLayout mtopVGroup;
    private TextView tv_shareMakeMoney;
    /**
     * An empty coupon_id makes the search response be read as SearchGoodsDetail2Bean instead of
     * SearchGoodsDetailBean. url is the coupon click address that openAlibc opens.
     */
    private String coupon_id, url;
    private View view;
    private ImageView iv_reduce, iv_plus, specifications_close;
    private RelativeLayout ll_specifications;
    private RecyclerView specifications_rv;
    private TextView et_count;
    private TextView tv_buyNow;
    private TextView tv_comVoucher2;
    private SquareImageView specifications_goods_icon;
    private TextView tv_specifications_pleaseChoose;
    /**
     * Empty until a loader sets it; the share button treats empty as still loading and refuses to
     * continue.
     */
    private String zhuanMoney ="";
    /**
     * A search load sets only one of these two, chosen by whether coupon_id is empty. Every reader
     * checks the one matching coupon_id for null before using it.
     */
    SearchGoodsDetailBean.DataBean super_data_details;
    SearchGoodsDetail2Bean.DataBean super_data_details2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        id = getIntent().getStringExtra("id");
        numId = getIntent().getStringExtra("numId");
        coupon_id = getIntent().getStringExtra("coupon_id");
        url = getIntent().getStringExtra("url");
        // Read once here; actions that need a login read it again from preferences, because the
        // user may log in while this screen is paused.
        userId = PrefUtils.getString(GoodsDetailActivity.this, "userId", "");
        print.string("id=" + id);
        print.string("numId=" + numId);
        print.string("url=" + url);
        // Views and listeners are wired once here, while the network loading happens in onResume.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading runs on every resume, coming back from LoginActivity or
        // ShareGoodsActivity re-fetches prices and favourite state.
        initData();
    }

    public void close_meeeas(View view) {
        finish();
    }

    private void initView() {
        //返回键
        iv_comBack = findViewById(R.id.iv_comBack);
        iv_comBack.setOnClickListener(this);
        view = iv_comBack;
        tl_comTab = findViewById(R.id.tl_comTab);
        xRefreshView_com = findViewById(R.id.XRefreshView_com);
        sv = findViewById(R.id.sv);
        headerVpLayout = findViewById(R.id.layout_header_vp);
        // vp_com and mtopVGroup are looked up only when the header pager layout exists; otherwise
        // both stay null.
        if (headerVpLayout != null) {
            vp_com = findViewById(R.id.generalVpLayout);
            mtopVGroup = headerVpLayout.findViewById(R.id.viewGroup);
        }
        //券后价
        tv_comVoucher = findViewById(R.id.tv_comVoucher);
        //淘宝价
        tv_priceTmall = findViewById(R.id.tv_priceTmall);
        //销量
        tv_comSalesCount = findViewById(R.id.tv_comSalesCount);
        //标题
        tv_comTitle = findViewById(R.id.tv_comTitle);
        //优惠券
        ll_comVoucher = findViewById(R.id.ll_comVoucher);
        ll_comVoucher.setOnClickListener(this);
        tv_comCouponDenomination = findViewById(R.id.tv_comCouponDenomination);
        //有效时间
        tv_comCouponTime = findViewById(R.id.tv_comCouponTime);
        //店铺头像
        iv_comShopImg = findViewById(R.id.iv_comShopImg);
        //店铺商标
        tv_comShopName = findViewById(R.id.tv_comShopName);
        //商品详情
        wv_comDetails = findViewById(R.id.wv_comDetails);
        //相关商品
        rv_comAbout=findViewById(R.id.rv_comAbout);
        //分享
        ll_comShare = findViewById(R.id.ll_comShare);
        ll_comShare.setOnClickListener(this);
        //收藏
        ll_comLike = findViewById(R.id.ll_comLike);
        ll_comLike.setOnClickListener(this);
        //自购省
        tv_comNoVouchar = findViewById(R.id.tv_comNoVouchar);
        tv_comNoVouchar.setOnClickListener(this);
        //分享赚
        ll_comGetBuy = findViewById(R.id.ll_comGetBuy);
        ll_comGetBuy.setOnClickListener(this);
        //详情
        ll_goodsDetail = findViewById(R.id.ll_goodsDetail);
        //推荐
        ll_comAbout = findViewById(R.id.ll_comAbout);
        //设置 (自适应屏幕的一种方式)
        wv_comDetails.getSettings().setLoadWithOverviewMode(true);
        // Together with the overview mode above, this lets the description page scale to the
        // screen width.
        wv_comDetails.getSettings().setUseWideViewPort(true);
        //JavaScriptEnabled, 设置为true,意味着将执行JavaScript脚本
        wv_comDetails.getSettings().setJavaScriptEnabled(true);
        wv_comDetails.setWebViewClient(new WebViewClient() {
            @Override //链接在当前WebView内打开
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                return false;
            }
        });

        iv_favorite = findViewById(R.id.iv_favorite);

        // The related-goods grid uses two columns, with the manager's own scrolling turned off.
        final NoScrollGridLayoutManager scrollGridLayoutManager = new NoScrollGridLayoutManager(this, 2);
        scrollGridLayoutManager.setScrollEnabled(false);
        rv_comAbout.setLayoutManager(scrollGridLayoutManager);

        //规格
        ll_specifications = findViewById(R.id.ll_specifications);
        specifications_goods_icon = findViewById(R.id.specifications_goods_icon);
        tv_comVoucher2 = findViewById(R.id.tv_comVoucher2);
        tv_specifications_pleaseChoose = findViewById(R.id.tv_specifications_pleaseChoose);

        specifications_rv = findViewById(R.id.specifications_rv);

        iv_reduce = findViewById(R.id.iv_reduce);
        iv_reduce.setOnClickListener(this);
        et_count = findViewById(R.id.et_count);
        iv_plus = findViewById(R.id.iv_plus);
        iv_plus.setOnClickListener(this);
        specifications_close = findViewById(R.id.specifications_close);
        specifications_close.setOnClickListener(this);
        tv_buyNow = findViewById(R.id.tv_buyNow);
        tv_shareMakeMoney = findViewById(R.id.tv_shareMakeMoney);

        // Specification groups are stacked in one column, again without their own scrolling.
        final NoScrollGridLayoutManager specificationsLayoutManager = new NoScrollGridLayoutManager(this, 1);
        specificationsLayoutManager.setScrollEnabled(false);
        specifications_rv.setLayoutManager(specificationsLayoutManager);

        // Tab positions 0, 1 and 2 are what initListener and scrollRefreshNavigationTag map to the
        // top, ll_goodsDetail and ll_comAbout, so this order must match theirs.
        titles.clear();
        if (titles.isEmpty()) {//避免重复添加
            titles.add("宝贝");
            titles.add("详情");
            titles.add("推荐");
        }
        for (int position = 0; position < titles.size(); position++) {
            tl_comTab.addTab(tl_comTab.newTab().setText(titles.get(position)));
        }
        initListener();
    }

    private void initData() {

        imgsList = new ArrayList<>();
        // An empty id, and not only a null one, sends the load down the search path.
        if (!TextUtils.isEmpty(id)) {
            getGoodsDetail();
        } else {
            getSearchDetail();
        }

        // Pull-to-refresh is off, and any refresh that does start is stopped at once, so this view
        // never triggers a reload itself.
        xRefreshView_com.setPullRefreshEnable(false);
        xRefreshView_com.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                xRefreshView_com.stopRefresh();
            }
        });
    }
    /**
     * Asks for four goods related to the given category or search words and shows them in
     * rv_comAbout through a new adapter. A failure leaves the grid as it was.
     */
    private void getSuggest(String catname) {
        Map<String, String> params = new HashMap<>();
        params.put("cat_name", catname);
        params.put("count", "4" );
        NetApi.suggest_cunTaoTianXia(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "推荐商品列表:" + result);
                RelevantBean relevantBean = new Gson().fromJson(result, RelevantBean.class);
                List<RelevantBean.DataBean> relevantList = new ArrayList<>();
                relevantList.addAll(relevantBean.getData());
                GoodsDetail_GridAdapter adapter = new GoodsDetail_GridAdapter(GoodsDetailActivity.this, relevantList);
                rv_comAbout.setAdapter(adapter);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
    /**
     * Loads a search result by num_iid and coupon_id. When coupon_id is empty, the same response
     * is handed to getSearchDetail2 and parsed with the other bean.
     */
    private void getSearchDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("num_iid", numId);
        params.put("coupon_id", coupon_id);
        NetApi.searchGoods(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(coupon_id)){
                    getSearchDetail2(result);
                    return;
                }
                SearchGoodsDetailBean searchGoodsDetailBean;
                searchGoodsDetailBean = new Gson().fromJson(result, SearchGoodsDetailBean.class);
                super_data_details = searchGoodsDetailBean.getData();
                maketPrice = searchGoodsDetailBean.getData().getReserve_price();
                sellPrice = searchGoodsDetailBean.getData().getZk_final_price();
                title = searchGoodsDetailBean.getData().getTitle();
                tv_comVoucher.setText(sellPrice);
                tv_priceTmall.setText("淘宝价￥" + maketPrice);
                tv_comSalesCount.setVisibility(View.GONE);
                tv_comTitle.setText(title);
                tv_comCouponDenomination.setText(searchGoodsDetailBean.getData().getTbkInfo().getCoupon_amount() + "元优惠券");
                // The small images are added first, then the main picture is inserted at index 0
                // so the banner opens on it. For example, small images a and b with main picture p
                // give [p, a, b].
                imgsList.addAll(searchGoodsDetailBean.getData().getSmall_images().getString());
                imgsList.add(0, searchGoodsDetailBean.getData().getPict_url());
                //推荐
                getSuggest(searchGoodsDetailBean.getData().getCat_name());
                setProductTopViewPager(imgsList);
                // is_favorite "0" means not favourited; any other value counts as favourited.
                if(searchGoodsDetailBean.getData().getIs_favorite().equals("0")){
                    like = 0;
                    iv_favorite.setImageResource(R.drawable.no_like);
                }else{
                    like = 1;
                    iv_favorite.setImageResource(R.drawable.like);
                }
                // On this path the earnings come from the launching intent's "earn" extra, not
                // from the response. They pass through BaseActivity.doubleTwoDecimals before being
                // shown on both buttons.
                zhuanMoney = BaseActivity.doubleTwoDecimals(getIntent().getStringExtra("earn"),GoodsDetailActivity.this);
                tv_comNoVouchar.setText("￥"+zhuanMoney+"\n"+"自购省");
                tv_shareMakeMoney.setText("￥"+zhuanMoney+"\n"+"分享赚");
            }

            @Override
            public void onFault(String errorMsg) {
                if ("0".equals(errorMsg)) {//没有网络，下次onResume时重新请求
                    Toast.makeText(GoodsDetailActivity.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }));


    }
    /**
     * Fills the screen for a search result without a coupon. The coupon amount reads 0, the coupon
     * row is hidden, and only the small images go to the banner.
     */
    private void getSearchDetail2(String result) {
        SearchGoodsDetail2Bean searchGoodsDetail2Bean;
        searchGoodsDetail2Bean = new Gson().fromJson(result, SearchGoodsDetail2Bean.class);
        super_data_details2 = searchGoodsDetail2Bean.getData();
        maketPrice = searchGoodsDetail2Bean.getData().getReserve_price();
        sellPrice = searchGoodsDetail2Bean.getData().getZk_final_price();
        title = searchGoodsDetail2Bean.getData().getTitle();
        tv_comVoucher.setText(sellPrice);
        tv_priceTmall.setText("淘宝价￥" + maketPrice);
        tv_comSalesCount.setVisibility(View.GONE);
        tv_comTitle.setText(title);
        tv_comCouponDenomination.setText("0" + "元优惠券");
        imgsList.addAll(searchGoodsDetail2Bean.getData().getSmall_images().getString());
        getSuggest(searchGoodsDetail2Bean.getData().getCat_name());
        setProductTopViewPager(imgsList);
        if(searchGoodsDetail2Bean.getData().getIs_favorite().equals("0")){
            like = 0;
            iv_favorite.setImageResource(R.drawable.no_like);
        }else{
            like = 1;
            iv_favorite.setImageResource(R.drawable.like);
        }
        zhuanMoney = BaseActivity.doubleTwoDecimals(getIntent().getStringExtra("earn"),GoodsDetailActivity.this);
        tv_comNoVouchar.setText("￥"+zhuanMoney+"\n"+"自购省");
        tv_shareMakeMoney.setText("￥"+zhuanMoney+"\n"+"分享赚");
        ll_comVoucher.setVisibility(View.GONE);
    }

    /**
     * The raw catalogue detail. Every key read below with toString needs a non-null value, or a
     * NullPointerException stops the success callback part-way through filling the screen.
     */
    private Map<String, Object> goods;

    /**
     * Loads a catalogue item by gid and fills in the price, sales, coupon, description page,
     * banner, favourite state and earnings. It then requests related goods and builds the
     * specification panel.
     */
    private void getGoodsDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", id);
        NetApi.getGoodsDetail(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "普通商品详情:" + result);
                goods = JsonToJava.GoodsDetail(result);
                isTbk = goods.get("is_tbk").toString();
                maketPrice = goods.get("nomorePrice").toString();
                sellPrice = goods.get("price").toString();
                title = goods.get("name").toString();
                tv_comVoucher.setText(sellPrice);
                tv_priceTmall.setText("淘宝价：￥" + maketPrice);
                tv_comSalesCount.setText("销量" + goods.get("sales").toString());
                tv_comTitle.setText(title);
                // This first sets the plain Coupon value; the coupon_info parse below overwrites
                // it when it succeeds.
                tv_comCouponDenomination.setText(String.valueOf(goods.get("Coupon")) + "元优惠券");

                try {
                    //取到-X 的X值
                    String couponinfo = goods.get("coupon_info").toString();
                    // Takes the text after the first "-". For "x-5" this gives 5.0, shown as
                    // "5.0元优惠券". With no "-", indexOf gives -1 and the whole string is parsed. Any
                    // parse failure is swallowed and the Coupon text stays.
                    double money = new Double(couponinfo.substring(couponinfo.indexOf("-") + 1));
                    tv_comCouponDenomination.setText(money + "元优惠券");
                } catch (Exception exx) {
                }

                // The description page loads only when tbk_idd is non-empty; otherwise the WebView
                // stays blank.
                String tbk_idd = goods.get("tbk_idd").toString();
                String detailUrl = "https://mdetail.tmall.com/templates/pages/desc?id=" + tbk_idd;
                if (!TextUtils.isEmpty(tbk_idd)) {
                    wv_comDetails.loadUrl(detailUrl);
                }

                //轮播图
                String photoJson = goods.get("photo").toString();
                MyLogUtils.e("img   list  jsonStr", photoJson);
                // A photo value of exactly "[]" means no gallery, so the single main img fills the
                // banner. Otherwise each photo path that does not start with http gets the shop's
                // base address prepended.
                List<PhotoBean> imgsBean = JSONObject.parseArray(photoJson, PhotoBean.class);
                //没有附带轮播图时返回的是[]
                if (photoJson.equals("[]")) {
                    imgsList.add(goods.get("img").toString());
                } else {
                    for (int i = 0; i < imgsBean.size(); i++) {
                        String imgsUrl = "";
                        if (imgsBean.get(i).getImg().startsWith("http")) {
                            imgsUrl = imgsBean.get(i).getImg();
                        } else {
                            imgsUrl = "http://www.shop-host.example/" + imgsBean.get(i).getImg();
                        }
                        imgsList.add(imgsUrl);
                        MyLogUtils.e("img   list ", imgsUrl);
                    }
                }

                if(goods.get("is_favorite").toString().equals("0")){
                    like = 0;
                    iv_favorite.setImageResource(R.drawable.no_like);
                }else{
                    like = 1;
                    iv_favorite.setImageResource(R.drawable.like);
                }
                // Unlike the search path, the earnings here come from the response's earn value.
                zhuanMoney = BaseActivity.doubleTwoDecimals(goods.get("earn").toString(),GoodsDetailActivity.this);
                tv_comNoVouchar.setText("￥"+zhuanMoney+"\n"+"自购省");
                tv_shareMakeMoney.setText("￥"+zhuanMoney+"\n"+"分享赚");
                //推荐
                getSuggest(goods.get("search_words").toString());
                // Related goods on this path are found by the item's search_words rather than by a
                // category name.
                setProductTopViewPager(imgsList);
                // Runs last; it reads img, price and spec_array from the same map and may return
                // early on malformed specification JSON.
                setGoodsSKU(goods);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(GoodsDetailActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                // Only this exact server message closes the screen; any other error leaves it open
                // after the toast.
                if(errorMsg.equals("这件商品不存在或已下架")){
                    finish();
                }
            }
        }));


    }

    /**
     * Fills the specification panel with the icon, the base price and one group per entry of
     * spec_array. An empty or "null" spec_array hides the "please choose" hint and builds nothing,
     * so goodsSpecificationListBean stays null and no price query is sent.
     */
    private void setGoodsSKU(Map<String, Object> info) {
        String specification_icon_url = info.get("img").toString();
        if(!specification_icon_url.startsWith("http")){
            specification_icon_url = "http://www.shop-host.example/"+specification_icon_url;
        }
        Picasso.get().load(specification_icon_url).into(specifications_goods_icon);
        tv_comVoucher2.setText(info.get("price").toString());

        String spec_array_json = info.get("spec_array").toString();
        MyLogUtils.e("img  spec_array", spec_array_json);
        if (TextUtils.isEmpty(spec_array_json) || spec_array_json.equals("null")) {
            //如果没有添加规格
            tv_specifications_pleaseChoose.setVisibility(View.GONE);
        }else{
            goodsSpecificationListBean = new GoodsSpecificationListBean();
            List<GoodsSpecificationListBean.DataBean> list = new ArrayList<>();

            try {
                // Each value in spec_array is an object holding id, type, name and a value array.
                // Groups are added in key-iteration order, which is the order the adapter shows
                // and the order the price query numbers them.
                org.json.JSONObject jsonObject = new org.json.JSONObject(spec_array_json);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    org.json.JSONObject jsonObject1 = jsonObject.optJSONObject(it.next().toString());
                    GoodsSpecificationListBean.DataBean dataBean = new GoodsSpecificationListBean.DataBean();
                    dataBean.setId(jsonObject1.getString("id"));
                    dataBean.setType(jsonObject1.getString("type"));
                    dataBean.setName(jsonObject1.getString("name"));

                    JSONArray jsonArray1 = jsonObject1.getJSONArray("value");
                    List<GoodsSpecificationListBean.DataBean.ParamsBean> paramsList = new ArrayList<>();
                    // Each element of value is read as key-to-text pairs. For {"5":"red"}, the
                    // ParamsBean gets id 5 and param red; the price query later sends the param as
                    // value and the id as tip.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        GoodsSpecificationListBean.DataBean.ParamsBean paramsBean = new GoodsSpecificationListBean.DataBean.ParamsBean();
                        org.json.JSONObject jsonObject2 = jsonArray1.optJSONObject(i);

                        Iterator<String> it2 = jsonObject2.keys();
                        while (it2.hasNext()) {
                            String s = it2.next().toString();
                            String param = jsonObject2.optString(s);
                            paramsBean.setId(s + "");
                            paramsBean.setParam(param +"");
                            paramsList.add(paramsBean);
                        }
                    }
                    dataBean.setParams(paramsList);
                    list.add(dataBean);
                }
                goodsSpecificationListBean.setData(list);
            } catch (JSONException e) {
                // On malformed JSON the method returns before the adapter is set, so there is no
                // selection and no price request.
                tv_specifications_pleaseChoose.setVisibility(View.GONE);
                MyLogUtils.e("debug", "规格info: json err:" + e.toString());
                e.printStackTrace();
                return;
            }

            // Selects the first value of every group, which also sends the first price request.
            createParamCheckIndexList(0, -1, -1);
            GoodsSpecificationListAdapter mainAdapter = new GoodsSpecificationListAdapter(goodsSpecificationListBean.getData(), GoodsDetailActivity.this);
            specifications_rv.setAdapter(mainAdapter);
            mainAdapter.setOnItemClickListen(new GoodsSpecificationListAdapter.OnItemClickListen() {
                @Override
                public void onItemClickListen(View v, int superPosition, int position) {
                    // superPosition is the group index and position is the value index within that
                    // group.
                    createParamCheckIndexList(1, superPosition, position);
                }
            });
        }
    }

    //规格部分
    private GoodsSpecificationListBean goodsSpecificationListBean = null;
    /**
     * Holds one selected value index per specification group, in the same order as
     * goodsSpecificationListBean's data; the price query reads it by group index.
     */
    private List<Integer> paramCheckIndexList = new ArrayList<>();
    //价格随着数量的改变而改变
    private Double goodsPriceBase = new Double(0);
    /**
     * The quantity, which the minus button keeps at 1 or more. It multiplies goodsPriceBase, which
     * stays 0 until the first price response arrives, so quantity changes before then show 0.0.
     */
    private int goodsNumber = 1;

    //0全部选择第一个  1点击
    private void createParamCheckIndexList(int type, int superPos, int pos) {
        // Type 0 resets every group to its first value; any other type stores pos for group
        // superPos. An out-of-range index makes set throw, which is swallowed and leaves the old
        // selection. Either way, a fresh price request follows.
        if (paramCheckIndexList == null) {
            return;
        }
        if (type == 0) {//全部规格选中第一个
            paramCheckIndexList.clear();
            for (int i = 0; i < goodsSpecificationListBean.getData().size(); i++) {
                paramCheckIndexList.add(0);
            }
        } else {//改变规格大小等等
            try {
                paramCheckIndexList.set(superPos, pos);
                //获取选中
                String ids = "";
                for (int i = 0; i < goodsSpecificationListBean.getData().size(); i++) {
                    ids += goodsSpecificationListBean.getData().get(i).getParams().get(paramCheckIndexList.get(i)).getId();
                    if (i != goodsSpecificationListBean.getData().size() - 1) {
                        ids += ",";
                    }
                }

            } catch (Exception e) {

            }
        }
        //根据选中的规格更新价格
        checkSpecificationsUpdatePrice(0);

    }

    //更新订单价格
    private void checkSpecificationsUpdatePrice(int type) {
        // Builds a GET request to the site's getProduct action from the current selections. With
        // two groups, the query is &specJSON[0][...]...&goods_id=ID&specJSON[1][...], so goods_id
        // is added once, right after group 0. Needs a built goodsSpecificationListBean and one
        // index per group.
        String base_url = getString(R.string.base_url) + "index.php?controller=site&action=getProduct";
        for (int i = 0; i < goodsSpecificationListBean.getData().size(); i++) {
            //specJSON[0][id]=2 [0][type]==radio  [0][value]=23  [0][name]=大小   [0][tip]=72
            GoodsSpecificationListBean.DataBean dataBean = goodsSpecificationListBean.getData().get(i);
            String param = "&specJSON[" + i + "][id]=" + dataBean.getId() +
                    "&specJSON[" + i + "][type]=" + dataBean.getType() +
                    "&specJSON[" + i + "][value]=" + dataBean.getParams().get(paramCheckIndexList.get(i)).getParam() +
                    "&specJSON[" + i + "][name]=" + dataBean.getName() +
                    "&specJSON[" + i + "][tip]=" + dataBean.getParams().get(paramCheckIndexList.get(i)).getId();
            base_url += param;
            if (i == 0) {
                base_url += "&goods_id=" + id;
            }
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        MyLogUtils.e("debug", base_url + "");
        Request request = new Request.Builder()
                .get()//默认就是GET请求，可以不写
                .url(base_url + "")
                .build();
        // enqueue runs these callbacks off the main thread, so the price is passed to handler as
        // message 5 instead of being set on the view here. Failures are only logged, and
        // non-successful responses are ignored.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("debug", "getMerchandiseIdErr:" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseResult = response.body().string();
                    MyLogUtils.e("debug", "getMerchandiseId:" + responseResult);
                    GetMerchandiseIdBean getMerchandiseIdBean = new Gson().fromJson(responseResult, GetMerchandiseIdBean.class);
                    if (type == 0) {
                        //更新价格
                        Message message2 = new Message();
                        message2.obj = getMerchandiseIdBean.getData().getSell_price();
                        message2.what = 5;
                        handler.sendMessage(message2);
                    }
                }
            }
        });
    }


    private LinearLayout ll_comVoucher, ll_comShare, ll_comLike;

    @Override
    public void onClick(View view) {
        // Voucher, buy, favourite and self-buy each re-read userId and send a logged-out user to
        // LoginActivity instead of acting. Returning triggers onResume and a reload.
        switch (view.getId()) {
            case R.id.iv_comBack://返回键
                finish();
                break;
            case R.id.ll_comVoucher://优惠券

                userId = PrefUtils.getString(GoodsDetailActivity.this, "userId", "");
                if (TextUtils.isEmpty(userId)) {// 跳转登录页面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Without a coupon address there is nothing to open, so the tap does nothing.
                if (!TextUtils.isEmpty(url)) {
                    openAlibc();
                }

                break;
            case R.id.ll_comShare://分享
                finish();
                break;
            case R.id.ll_comGetBuy://购买
                userId = PrefUtils.getString(GoodsDetailActivity.this, "userId", "");
                if (TextUtils.isEmpty(userId)) {// 跳转登录页面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                // zhuanMoney is set only once details have loaded, so an empty value means sharing
                // data is not ready yet.
                if (TextUtils.isEmpty(zhuanMoney)) {
                    Toast.makeText(this, "数据加载中请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(this, ShareGoodsActivity.class);
                intent2.putExtra("maketPrice", maketPrice);
                intent2.putExtra("sellPrice", sellPrice);
                intent2.putExtra("title", title);
                intent2.putStringArrayListExtra("imgList", imgsList);
                intent2.putExtra("zhuanMoney", zhuanMoney + "");

                // Catalogue goods pass gid and the launching intent's share_url, while search
                // goods pass their identifiers and the item_url from the loaded bean.
                if (!TextUtils.isEmpty(id)) {
                    intent2.putExtra("gid", id + "");
                    String share_url = getIntent().getStringExtra("share_url");
                    intent2.putExtra("goods_url", TextUtils.isEmpty(share_url) ? "" : share_url);
                } else {
                    // Null extras become "" here and stay that way in the fields, so later loads
                    // and favourite requests see "" instead of null.
                    url = url == null ? "" : url;
                    numId = numId == null ? "" : numId;
                    coupon_id = coupon_id == null ? "" : coupon_id;
                    intent2.putExtra("coupon_click_url", url + "");
                    intent2.putExtra("num_iid", numId + "");
                    intent2.putExtra("coupon_id", coupon_id + "");
                    // The bean to check is chosen the same way the loader chose it: an empty
                    // coupon_id means super_data_details2.
                    if((TextUtils.isEmpty(coupon_id) && super_data_details2 == null) ||(!TextUtils.isEmpty(coupon_id) && super_data_details == null)) {
                        Toast.makeText(this, "数据加载中,请稍后再试!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String item_url = TextUtils.isEmpty(coupon_id)?super_data_details2.getItem_url():super_data_details.getItem_url();
                    intent2.putExtra("goods_url", TextUtils.isEmpty(item_url)?"":item_url);
                }
                startActivity(intent2);


                break;
            case R.id.ll_comLike://收藏
                userId = PrefUtils.getString(GoodsDetailActivity.this, "userId", "");
                if (TextUtils.isEmpty(userId)) {// 跳转登录页面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // like decides whether the tap adds or removes the favourite; the icon changes
                // only in the request's success callback.
                if (like == 0) {
                    addLike();
                } else {
                    delLike();
                }

                break;
            case R.id.tv_comNoVouchar://自购 规格

                userId = PrefUtils.getString(GoodsDetailActivity.this, "userId", "");
                if (TextUtils.isEmpty(userId)) {// 跳转登录页面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                print.string("isTbk="+isTbk);
                // isTbk "0" marks ordinary goods, which open the specification panel. Taoke goods,
                // or a screen whose catalogue detail has not loaded, go to the trade page.
                if("0".equals(isTbk)){///0 普通商品  1淘宝客商品
                    ll_specifications.setVisibility(View.VISIBLE);
                }else{
                    openAlibc();
                }
                break;
            case R.id.specifications_close://关闭规格
                ll_specifications.setVisibility(View.GONE);
                break;
            case R.id.iv_reduce://-
                // Works on a copy so the quantity never drops below 1. Starting from 1, the copy
                // becomes 0, a toast is shown and both the text and goodsNumber reset to 1.
                int goodsNumber_temp = goodsNumber;
                goodsNumber_temp--;
                if (goodsNumber_temp <= 0) {
                    Toast.makeText(this, "数量不能小于1", Toast.LENGTH_SHORT).show();
                    et_count.setText("1");
                    goodsNumber = 1;
                } else {
                    et_count.setText(goodsNumber_temp + "");
                    goodsNumber = goodsNumber_temp;
                }
                // Shows the unit price times the quantity as a double's text; for example, 12.5 ×
                // 3 shows "37.5".
                tv_comVoucher2.setText(goodsPriceBase * goodsNumber + "");
                break;
            case R.id.iv_plus://+
                goodsNumber_temp = goodsNumber;
                goodsNumber_temp++;
                et_count.setText(goodsNumber_temp + "");
                goodsNumber = goodsNumber_temp;
                tv_comVoucher2.setText(goodsPriceBase * goodsNumber + "");
                break;
            default:
                break;
        }
    }

    /**
     * Opens url through AlibcTrade.openByUrl, preferring the native client and falling back to a
     * web page when native opening fails. On a paid trade, each successful order id is reported
     * through createOrder.
     */
    private void openAlibc() {
        //通过 openByUrl 打开页面，交易结束后回调 AlibcTradeCallback
        AlibcShopPage shopPage = new AlibcShopPage("");
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Auto);//优先尝试以native方式打开详情页，如果设备未安装手淘或其他优先尝试h5方式打开详情页
        showParams.setClientType("taobao");
        //alisdk:// 在打开来源　淘宝、天猫唤醒自己传ali-ali  其它app传自己的
        showParams.setBackUrl("alisdk://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        //设置打开页面失败时的逻辑，提供2个种类型：AlibcNativeFailModeJumpH5 --> 降级到H5打开页面（支持率跟手机淘宝版本有关，默认使用降级策略）  AlibcNativeFailModeJumpDownload --》 下载手机淘宝
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");//此处替换appkey为自己应用的appkey
        taokeParams.setPid("YOUR_TAOKE_PID");
        taokeParams.extraParams = new HashMap<>();
        taokeParams.extraParams.put("taokeAppkey", "");//此处也可以单独设置taokeAppkey for openByUrl
        Map<String, String> trackParams = new HashMap<>();

        AlibcTrade.openByUrl(GoodsDetailActivity.this, "", url, null, new WebViewClient(), new WebChromeClient(),
                showParams, taokeParams, trackParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        MyLogUtils.e("goumai  suss", "成功回调" + tradeResult.toString());
                        // A trade without payment (such as adding to the cart) has no payResult.
                        if (tradeResult.payResult == null) return;
                        // Each successful order gets its own createOrder call, and the first one
                        // that succeeds closes this screen. Failed orders are only logged.
                        List<String> list = tradeResult.payResult.paySuccessOrders;
                        for (int i = 0; i < list.size(); i++) {
                            MyLogUtils.e("goumai  suss", "成功回调 dingdanhao " + list.get(i).toString());
                            createOrder(list.get(i).toString());
                        }
                        List<String> list2 = tradeResult.payResult.payFailedOrders;
                        for (int i = 0; i < list2.size(); i++) {
                            MyLogUtils.e("goumai  suss", "成功回调 dingdanhao " + list2.get(i).toString());
                        }
                    }

                    @Override // code 错误码  msg 错误信息
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    private void openAlibc2() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }


    /**
     * Reports a paid order for the current user with state "2" and closes the screen on success;
     * errors are ignored.
     */
    private void createOrder(String order_id) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("oid", order_id);
        params.put("state", "2");
        NetApi.createOrder(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //关闭自己界面
                finish();
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 删除收藏
     */
    private void delLike() {
        // Chooses the request key by whether id is null: goods_id for catalogue goods and num_iid
        // for search results. The icon and like flag change only after the server confirms.
        if (id != null) {
            Map<String, String> params = new HashMap<>();
            params.put("goods_id", id);
            NetApi.delFacourite(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    Log.e("debug", "商品详情普通商品取消收藏:" + result+",goods_id="+id);
                    like = 0;
                    iv_favorite.setImageResource(R.drawable.no_like);
                }

                @Override
                public void onFault(String errorMsg) {
                    Log.e("debug", "商品详情普通商品取消收藏Err:" + errorMsg+",goods_id="+id);
                }
            }));
        } else {//超级搜索
            Map<String, String> params = new HashMap<>();
            params.put("num_iid", numId);
            NetApi.delFacourite( params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    Log.e("debug", "商品详情超级搜索商品取消收藏:" + result+",num_iid="+numId);
                    like = 0;
                    iv_favorite.setImageResource(R.drawable.no_like);
                }

                @Override
                public void onFault(String errorMsg) {
                    Log.e("debug", "商品详情超级搜索商品取消收藏Err:" + errorMsg+",num_iid="+numId);
                }
            }));

        }
    }

    private void addLike() {
        // Catalogue goods are favourited by goods_id alone; search goods need the full item
        // summary taken from the loaded bean.
        if (id != null) {
            Map<String, String> params = new HashMap<>();
            params.put("goods_id", id);
            NetApi.addFacourite(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    Log.e("debug", "商品详情普通商品添加收藏:" + result+",goods_id="+id);
                    like = 1;
                    iv_favorite.setImageResource(R.drawable.like);
                }

                @Override
                public void onFault(String errorMsg) {
                    Log.e("debug", "商品详情普通商品添加收藏Err:" + errorMsg+",goods_id="+id);
                }
            }));
        } else {
            //超级搜索
            print.string("收藏超级搜索....");
            // Without the bean that matches coupon_id, the tap only shows a toast.
            if((TextUtils.isEmpty(coupon_id) && super_data_details2 == null) || (!TextUtils.isEmpty(coupon_id) && super_data_details == null)) {
                Toast.makeText(this, "数据加载中请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // This local value shadows the field of the same name; an empty earn is sent as "-".
            String zhuanMoney = TextUtils.isEmpty(coupon_id)? super_data_details2.getEarn(): super_data_details.getEarn();//预计赚
            String num_iid = TextUtils.isEmpty(coupon_id)? super_data_details2.getNum_iid(): super_data_details.getNum_iid();//商品ID
            String pict_url = TextUtils.isEmpty(coupon_id)? super_data_details2.getPict_url(): super_data_details.getPict_url();//高清主图
            String cat_name = TextUtils.isEmpty(coupon_id)? super_data_details2.getCat_name(): super_data_details.getCat_name();//类目名称
            String quan_money = TextUtils.isEmpty(coupon_id)? "false": super_data_details.getTbkInfo().getCoupon_amount();//优惠券面额
            String sell_price = TextUtils.isEmpty(coupon_id)? super_data_details2.getZk_final_price(): super_data_details.getZk_final_price();//券后价
            String market_price = TextUtils.isEmpty(coupon_id)? super_data_details2.getReserve_price(): super_data_details.getReserve_price();//原价
            if(zhuanMoney.isEmpty()) zhuanMoney = "-";
            Map<String, String> params = new HashMap<>();
            params.put("num_iid", num_iid);
            params.put("coupon_id", coupon_id);
            params.put("coupon_share_url", url);
            params.put("earn", zhuanMoney);
            params.put("img", pict_url);
            params.put("category_name", cat_name);
            params.put("name", title);
            params.put("quan_money", quan_money);
            params.put("sell_price", sell_price);
            params.put("market_price", market_price);
            // Items without a coupon are refused here, after the parameters are built, so only
            // coupon items reach addFacourite_super.
            if(TextUtils.isEmpty(coupon_id)){
                Toast.makeText(GoodsDetailActivity.this, "该商品是无券商品无法进行收藏,去其他地方看看吧", Toast.LENGTH_SHORT).show();
                return;
            }
            NetApi.addFacourite_super(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    Log.e("debug", "商品详情超级搜索商品添加收藏:" + result+",num_iid="+num_iid);
                    like = 1;
                    iv_favorite.setImageResource(R.drawable.like);
                }

                @Override
                public void onFault(String errorMsg) {
                    Log.e("debug", "商品详情超级搜索商品添加收藏Err:" + errorMsg+",num_iid="+num_iid);
                }
            }));

        }
    }

    /**
     * Tab taps scroll the page to a section, and on API 23 and above, page scrolling moves the tab
     * indicator back in step.
     */
    private void initListener() {
        tl_comTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyLogUtils.e("click===", tab.getText() + "");
                switch (tab.getPosition()) {
                    case 0:
                        MyLogUtils.e("click===标签", tab.getText() + "");
                        sv.fullScroll(ScrollView.FOCUS_UP);
                        tl_comTab.getTabAt(0).select();
                        break;
                    case 1:
                        MyLogUtils.e("click===标签", tab.getText() + "");
                        tl_comTab.getTabAt(1).select();
                        // Adding 5 puts scrollY just past the section top, so the strict
                        // greater-than test in scrollRefreshNavigationTag keeps this same tab
                        // highlighted after the scroll.
                        sv.smoothScrollTo(0, ll_goodsDetail.getTop() + 5);
                        break;
                    case 2:
                        MyLogUtils.e("click===标签", tab.getText() + "");
                        tl_comTab.getTabAt(2).select();
                        sv.smoothScrollTo(0, ll_comAbout.getTop() + 5);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // setOnScrollChangeListener on View needs API 23; on older devices the tab indicator does
        // not follow manual scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    scrollRefreshNavigationTag(sv);
                }
            });
        }
    }

    private void setProductTopViewPager(ArrayList<String> mList) {
        createBanner(mList);
    }

    /*轮播图操作*/
    private Banner banner;

    /**
     * Image loader for the banner. Paths that do not start with http get the shop's base address
     * prepended, and Glide loads the result.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String pathStr = (String) path;
            String imgUrl;
            if (pathStr.startsWith("http")) {
                imgUrl = pathStr;
            } else {
                imgUrl = "http://www.shop-host.example/" + pathStr;
            }
            Glide.with(context).load(imgUrl).into(imageView);
        }
    }

    /**
     * Page holder for GeneralVpLayout, made through ImageViewHolderCreator. createView must run
     * before UpdateUI, which writes into the ImageView it made. Relative paths get the shop's base
     * address, and Picasso loads the image stretched to fill.
     */
    class ImageViewHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(GoodsDetailActivity.this);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (!data.startsWith("http")) {
                data = "http://www.shop-host.example/" + data;
            }
            MyLogUtils.e("img ", data);
            Picasso.get().load(data).into(imageView);
        }
    }

    /**
     * Looks the banner up on each call and leaves it untouched when the list is null or empty.
     * Otherwise it auto-plays the images, advancing every 3000 ms.
     */
    private void createBanner(ArrayList<String> mList) {
        banner = findViewById(R.id.banner);
        if (mList == null) return;
        if (mList.size() == 0) return;
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(mList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);

        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置，banner设置方法全部调用完毕时最后调用start
        banner.setIndicatorGravity(6).start();
    }


    private void scrollRefreshNavigationTag(ScrollView sv1) {
        if (sv1 == null) return;

        // Checks the lowest section first. With ll_goodsDetail at 800, ll_comAbout at 2000 and a
        // scrollY of 1500, only the second test passes and tab 1 is marked. setScrollPosition
        // moves the indicator without selecting the tab, so onTabSelected does not scroll again.
        int height = sv1.getScrollY();

        if (height > ll_comAbout.getTop()) {//滚过推荐
            MyLogUtils.e("click===选中第", "2" + "个");
            tl_comTab.setScrollPosition(2, 0, true);
            return;
        }
        if (height > ll_goodsDetail.getTop()) {//滚过详情
            MyLogUtils.e("click===选中第", "1" + "个");
            tl_comTab.setScrollPosition(1, 0, true);
            return;
        }
        MyLogUtils.e("click===选中第", "0" + "个");
        tl_comTab.setScrollPosition(0, 0, true);

    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. Message 5 carries
     * the sell price as text: it becomes goodsPriceBase and is multiplied by the quantity, so
     * "19.9" with a quantity of 2 shows "39.8". Non-numeric text makes parseDouble throw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5://规格修改价格
                    Double resultZhuanPrice = Double.parseDouble(msg.obj.toString());
                    goodsPriceBase = resultZhuanPrice;
                    tv_comVoucher2.setText(resultZhuanPrice * goodsNumber + "");
                    break;
                default:

                    break;

            }
        }
    };
}
