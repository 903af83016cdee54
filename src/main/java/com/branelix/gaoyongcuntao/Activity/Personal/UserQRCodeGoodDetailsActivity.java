/*
 * Shows the product behind a shared item link passed in the Intent, then lets the user copy a
 * share token, open the purchase page or save the on-screen poster. onCreate reads the extras
 * first, so that getGoodsData can send account_id and the link; its response fills the views,
 * parses an item id and price out of the returned link, requests a token and URL to draw the QR
 * code, and starts a key, search and commission chain that updates price and commission. The token
 * URL and token are cached in two fields shared by every later copy, QR and buy request. OkHttp
 * results reach the views by posting through a Handler on the main thread.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.branelix.gaoyongcuntao.Bean.cttx.UserQRCodeGoodsDetailsBean;
import com.branelix.gaoyongcuntao.Bean.cttx.UserQRCodeGoodsDetailsGetGoodsIdBean;
import com.branelix.gaoyongcuntao.Bean.cttx.UserQRCodeGoodsDetailsGetGoodsIdPreKeyBean;
import com.branelix.gaoyongcuntao.Bean.cttx.UserQRCodeGoodsDetailsGetTklBean;
import com.branelix.gaoyongcuntao.Bean.cttx.UserQRCodeGoodsDetailsGetYongJinBean;
import com.branelix.gaoyongcuntao.Bean.ShowBuyBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PermissionUtil;
import com.branelix.gaoyongcuntao.Utils.PictureUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//用户扫码推荐商品详情的二维码
public class UserQRCodeGoodDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_goodsImg;
    private TextView tv_goodsName;
    private TextView tv_storeName;
    private TextView tv_goodsID;
    private TextView tv_goodsPrice;
    private TextView tv_gotoTaoBao;
    private TextView tv_create_tkl;
    private TextView tv_yongjin_bili, tv_yugu_yongjin;
    private ImageView iv_qrCode;
    /**
     * Requested QR size in pixels; the bitmap takes the BitMatrix's own width and height, which
     * QRCodeWriter makes at least this large.
     */
    private static final int QRCODEWIDTH = 300;
    private static final int QRCODEHEIGHT = 300;
    /**
     * Link taken from the Intent and sent as "tbaourl"; the details callback declares a local of
     * the same name, so the id and price parsing works on the response's code_url, not on this
     * field.
     */
    private String tb_text_link;
    private String account_id;
    /**
     * Passed unchanged as the "type" parameter of every token request.
     */
    private String buyType;
    /**
     * Loading dialog that getGoodsData shows; the success, failure and commission paths each
     * dismiss it.
     */
    public PromptDialog mmdialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qrcode_gooddetails);
        // Must run before initView, because initView ends with getGoodsData, which reads
        // account_id and tb_text_link; in the other order both would be sent as null.
        initData();
        initView();
    }

    private void initView() {
        iv_goodsImg = (ImageView) findViewById(R.id.iv_goodsImg);
        tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
        iv_qrCode = (ImageView) findViewById(R.id.iv_qrCode);
        tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_goodsID = (TextView) findViewById(R.id.tv_goodsID);
        tv_goodsPrice = (TextView) findViewById(R.id.tv_goodsPrice);
        tv_gotoTaoBao = (TextView) findViewById(R.id.tv_gotoTaoBao);
        tv_create_tkl = (TextView) findViewById(R.id.tv_create_tkl);
        TextView tv_save_haibao = (TextView) findViewById(R.id.tv_save_haibao);

        tv_gotoTaoBao.setOnClickListener(this);
        tv_create_tkl.setOnClickListener(this);
        tv_save_haibao.setOnClickListener(this);
        tv_yongjin_bili = (TextView) findViewById(R.id.tv_yongjin_bili);
        tv_yugu_yongjin = (TextView) findViewById(R.id.tv_yugu_yongjin);


        mmdialog = new PromptDialog(this);
        // The dialog has to exist before getGoodsData calls showLoading at the end of initView.
        mmdialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(3000);


        //(1,"用户端显示购买按钮");
        //(2,"用户端隐藏购买按钮");
        check_if_show_buy();
//返回键
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserQRCodeGoodDetailsActivity.this.finish();
            }
        });

        getGoodsData();
    }

    /**
     * Sends an empty parameter map; the answer decides whether the buy button stays visible.
     */
    public void check_if_show_buy(){
        HashMap<String, String> hashMap = new HashMap<>();
        NetApi.check_if_show_buy(hashMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                ShowBuyBean result_bean = new Gson().fromJson(result, ShowBuyBean.class);
                try {
                    String data = result_bean.getData();
                    // Only the exact value "1" shows the button; any other value hides it, and a
                    // missing data field throws inside the try, so the layout's visibility is
                    // kept.
                    if(data.equals("1")){
                        findViewById(R.id.tv_gotoTaoBao).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.tv_gotoTaoBao).setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }


            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));

    }

    private void initData() {
        // getStringExtra returns null for a missing extra, and these values then go into the
        // request maps as null.
        tb_text_link = getIntent().getStringExtra("tb_text_link");
        account_id = getIntent().getStringExtra("account_id");
        buyType = getIntent().getStringExtra("buyType");

    }


    @Override
    public void onClick(View v) {
        // Until getGoodsData succeeds, the buy and token buttons only show a "loading, try again
        // later" toast; the details callback then replaces both listeners, while the poster button
        // stays routed here.
        switch (v.getId()) {
            case R.id.tv_gotoTaoBao://跳转到淘宝
                Toast.makeText(this, "数据加载中请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_create_tkl://生成口令
                Toast.makeText(this, "数据加载中请稍后再试", Toast.LENGTH_SHORT).show();

                break;
            case R.id.tv_save_haibao://点击生成图片海报保存到系统相册
                photoSelect_before();

                break;
        }
    }

    /**
     * The no-argument constructor binds this Handler to the looper of the thread that creates the
     * activity, so runnables posted from OkHttp's worker thread run where views may be touched.
     */
    Handler handler = new Handler() {//handler是创建在主线程当中的
        @Override
        public void handleMessage(Message msg) {//重写handleMessage()方法

            super.handleMessage(msg);

        }
    };

    /**
     * Shows the loading dialog, then asks the server for the product described by account_id and
     * the shared link.
     */
    private void getGoodsData() {

        mmdialog.showLoading("数据加载中..");

        Map<String, String> params = new HashMap<>();
        params.put("account_id", account_id);
        params.put("tbaourl", tb_text_link);

        NetApi.userQRCodeGoodDetailsPageGoodsDetailsData(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Log.e("debug", "用户二维码商品详情:" + result);


                Gson gson = new Gson();
                UserQRCodeGoodsDetailsBean bean = gson.fromJson(result, UserQRCodeGoodsDetailsBean.class);
                // With no data the dialog is closed and nothing else changes, so the buy and token
                // buttons keep their "loading" toasts.
                if (bean.getData() == null) {
                    mmdialog.dismissImmediately();

                    Toast.makeText(UserQRCodeGoodDetailsActivity.this, "商品详情不存在", Toast.LENGTH_SHORT).show();
                    return;
                }

                UserQRCodeGoodsDetailsBean.DataBean data = bean.getData();
                String goods_name = data.getGoods_name();
                String goods_no = "";
                String goods_img = data.getPicUrl();
                String goods_price = "";
                // Fields that come back empty are turned into "", so the string calls below never
                // see null.
                String tb_text_link = data.getCode_url();
                String storeName = data.getRand_url();

                if (TextUtils.isEmpty(goods_name)) {
                    goods_name = "";
                }
                if (TextUtils.isEmpty(goods_img)) {
                    goods_img = "";
                }
                if (TextUtils.isEmpty(tb_text_link)) {
                    tb_text_link = "";
                }
                if (TextUtils.isEmpty(storeName)) {
                }


                if (TextUtils.isEmpty(tb_text_link)) {

                } else {
                    // Id and price are read as query values. For example, a link ending in
                    // "?a=b&id=123&price=9.90" gives "123" (text after "&id=" up to the next "&")
                    // and "9.90"; an id given as the first parameter ("?id=") is not matched, so
                    // goods_no stays empty.
                    if (tb_text_link.startsWith("https://item.taobao.com/")) {//链接中带有 &id=商品ID 和 &price=价格
                        // The +4 and +7 offsets skip the lengths of "&id=" and "&price=".
                        int id_index = tb_text_link.indexOf("&id=");
                        if (id_index != -1) {
                            try {
                                String substring = tb_text_link.substring(id_index + 4);
                                int index = substring.indexOf("&");
                                if (index != -1) {
                                    goods_no = substring.substring(0, index);
                                } else {
                                    goods_no = substring;
                                }
                            } catch (Exception e) {

                            }
                        }

                        // A price that is the last parameter has no following "&", so the rest of
                        // the link is taken.
                        int price_index = tb_text_link.indexOf("&price=");
                        if (price_index != -1) {
                            try {
                                String substring = tb_text_link.substring(price_index + 7);
                                int index = substring.indexOf("&");
                                if (index != -1) {
                                    goods_price = substring.substring(0, index);
                                } else {
                                    goods_price = substring;
                                }
                            } catch (Exception e) {

                            }
                        }
                    } else if (tb_text_link.startsWith("https://a.m.taobao.com/")) {//链接形如 i商品ID.htm?price=价格&...

                        try {
                            // After the prefix the link looks like "i123.htm?price=5&x=1": the
                            // first character is dropped and the id runs up to the first ".",
                            // giving "123", while the price after "?price=" gives "5".
                            String substring = tb_text_link.substring("https://a.m.taobao.com/".length());
                            int index = substring.indexOf(".");
                            if (index != -1) {
                                goods_no = substring.substring(1, index);
                            }

                        } catch (Exception e) {

                        }
                        int price_index = tb_text_link.indexOf("?price=");
                        if (price_index != -1) {
                            try {
                                String substring = tb_text_link.substring(price_index + 7);
                                int index = substring.indexOf("&");
                                if (index != -1) {
                                    goods_price = substring.substring(0, index);
                                } else {
                                    goods_price = substring;
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                tv_goodsName.setText("商品名:" + goods_name);//商品名
                tv_goodsID.setText("商品ID:" + goods_no);//商品ID
                if (!TextUtils.isEmpty(goods_img)) {
                    Glide.with(UserQRCodeGoodDetailsActivity.this).load(goods_img).into(iv_goodsImg);//商品主图
                }
                tv_goodsPrice.setText("商品价格:" + goods_price);//商品价格


                // Mode 1 fetches the token URL and draws it as the QR code; with no parsed id the
                // QR view stays as laid out.
                if (!TextUtils.isEmpty(goods_no)) {
                    get_tkl_interface(goods_no, "", 1);//生成淘口令和链接
                }


                // Effectively final copies are needed because the anonymous listeners below
                // capture them; setOnClickListener replaces the listeners set in initView.
                String finalGoods_no = goods_no;
                String finalGoods_name = goods_name;
                // Mode 0 copies the token text; it reuses the cached token if the mode 1 request
                // above has already filled it.
                tv_create_tkl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(finalGoods_no)) {
                            Toast.makeText(UserQRCodeGoodDetailsActivity.this, "商品相关信息不存在,无法生成淘口令", Toast.LENGTH_SHORT).show();
                        } else {
                            get_tkl_interface(finalGoods_no, finalGoods_name, 0);//生成淘口令和链接
                        }
                    }
                });
                findViewById(R.id.tv_gotoTaoBao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(finalGoods_no)) {
                            Toast.makeText(UserQRCodeGoodDetailsActivity.this, "商品相关信息不存在,无法立即购买", Toast.LENGTH_SHORT).show();
                        } else {
                            get_tkl_interface(finalGoods_no, "", 2);//生成淘口令和链接
                        }
                    }
                });


                //获取商品佣金信息
                if (!TextUtils.isEmpty(goods_name) && !TextUtils.isEmpty(goods_no)) {
                    // The commission chain needs both the name, used as the search keyword, and
                    // the id, used to pick the matching search result.
                    getGoodsNoAndPrive_backstageProportion_pre(goods_name, goods_no);
                } else {
                    mmdialog.dismissImmediately();
                }

                // Runs on every path that gets this far, so the dialog closes here even while the
                // key and search requests are still pending.
                mmdialog.dismissImmediately();

            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.dismissImmediately();
                Log.e("debug", "二维码商品详情页面获取接口数据异常:" + errorMsg);
                // The server's plain "error" is replaced by a hint on how to copy a valid item
                // link; an empty message falls back to "error" so the toast always has text.
                if (errorMsg != null && errorMsg.equals("error")) {
                    errorMsg = "无法解析该链接,请在淘宝商品详情长按商品名称选择\"复制宝贝链接\"进行复制";
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                Toast.makeText(UserQRCodeGoodDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

        }));
    }


    private void getGoodsNoAndPrive_backstageProportion(final String goods_name, final String goods_no, String preKey) {

        // The key and the product name go straight into the query string of base_url plus
        // "getGoods", first page only.
        String url = getString(R.string.base_url) + "getGoods?page=1&key=" + preKey + "&keyword=" + goods_name;

        OkHttpClient httpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        Call call = httpClient.newCall(request);
        // enqueue runs both callbacks on an OkHttp worker thread, so every view update below is
        // posted through handler with zero delay.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mmdialog.dismissImmediately();
                    }
                }, 0);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that is not successful is ignored, leaving price and commission texts
                // unchanged.
                if (response.isSuccessful()) {
                    final String result = response.body().string();


                    // The body is read on the worker thread before posting, because the response
                    // stream cannot be read later on the main thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mmdialog.dismissImmediately();

                            try {
                                Gson gson = new Gson();
                                // The endpoint returns a bare JSON array, so it is wrapped as
                                // {"data":[...]} to match the bean's list field; for example
                                // "[{...}]" becomes "{\"data\":[{...}]}".
                                String result_3 = "{\"data\":" + result + "}";
                                UserQRCodeGoodsDetailsGetGoodsIdBean result_list = gson.fromJson(result_3, UserQRCodeGoodsDetailsGetGoodsIdBean.class);
                                List<UserQRCodeGoodsDetailsGetGoodsIdBean.DataBean> data_list = result_list.getData();
                                if (data_list == null) {
                                    data_list = new ArrayList<>();
                                }
                                boolean break_down = false;
                                // Takes only the first result whose item_id equals the parsed id;
                                // a null item_id is compared as "" and so never matches a
                                // non-empty id.
                                for (int i = 0; i < data_list.size(); i++) {
                                    String item_id = data_list.get(i).getItem_id();
                                    if (TextUtils.isEmpty(item_id)) {
                                        item_id = "";
                                    }
                                    // A match overwrites the price parsed from the link with the
                                    // search price and passes that price and ctRate to getYongJin.
                                    if (goods_no.equals(item_id)) {

                                        //找到对应商品详情信息
                                        String goods_price_h = data_list.get(i).getPriceWap();
                                        tv_goodsPrice.setText("商品价格:" + goods_price_h);
                                        break_down = true;
                                        String ctRate = data_list.get(i).getCtRate();

                                        getYongJin(item_id, ctRate, goods_price_h);

                                        break;
                                    }
                                }
                                // With no matching result both commission texts show zero; a parse
                                // exception skips this step and leaves them as laid out.
                                if (!break_down) {
                                    tv_yongjin_bili.setText("佣金比例:0%");
                                    tv_yugu_yongjin.setText("预估佣金:￥0");
                                }

                            } catch (Exception e) {

                            }


                        }
                    }, 0);


                }

            }


        });
    }


    //农村淘宝后台佣金比
    private void getGoodsNoAndPrive_backstageProportion_pre(String goods_name, String goods_no) {

        // Fetches a key with an empty parameter map; the search needs it in its query string.
        HashMap<String, String> params = new HashMap<>();
        NetApi.userTuiguang_goodsdetails_nongCunTaoYongJinBiKeyGet(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "推广链接商品详情农村淘后台佣金比接口的随机key获取=" + result);
                Gson gson = new Gson();
                UserQRCodeGoodsDetailsGetGoodsIdPreKeyBean result_key_bean = gson.fromJson(result, UserQRCodeGoodsDetailsGetGoodsIdPreKeyBean.class);
                String preKey = result_key_bean.getData();

                // An empty or missing key becomes "", and the search still runs with it.
                if (TextUtils.isEmpty(preKey)) {
                    preKey = "";
                }

                getGoodsNoAndPrive_backstageProportion(goods_name, goods_no, preKey);

            }

            @Override
            public void onFault(String errorMsg) {
                // A failed key request ends the chain: the dialog closes and the error or "error"
                // is toasted.
                mmdialog.dismissImmediately();
                Log.e("debug", "推广链接商品详情农村淘后台佣金比接口的随机key获取err=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                Toast.makeText(UserQRCodeGoodDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

        }));

    }


    //获取商品佣金信息
    private void getYongJin(String goods_no, String goods_taobao_orag_price, String goods_price) {



        // Only the item id is sent; the returned rate is combined with the ctRate and price from
        // the search result.
        Map<String, String> params = new HashMap<>();
        params.put("num_iid", goods_no);

        NetApi.userQRCodeGoodDetailsPageGetYongJin(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                UserQRCodeGoodsDetailsGetYongJinBean bean = gson.fromJson(result, UserQRCodeGoodsDetailsGetYongJinBean.class);
                // Without data nothing is shown, so the commission texts keep their earlier
                // values.
                if (bean.getData() == null) {
                    return;
                }
                String rate = bean.getData().getRate();

                try {
                    Double goods_taobao_orag_pri = Double.valueOf(goods_taobao_orag_price);
                    Double rate_pri = Double.valueOf(rate);
                    // The ratio is ctRate times the returned rate. For example ctRate "5" and rate
                    // "0.9" give 4.5, shown as "4.5%".
                    Double bili = goods_taobao_orag_pri * rate_pri;

                    // "#.##" rounds to at most two decimals and drops trailing zeros, and parsing
                    // back to Double keeps the shorter form: 4.50 is shown as 4.5.
                    DecimalFormat df = new DecimalFormat("#.##");
                    String bili_2_str = df.format(bili);
                    Double bili_2 = Double.valueOf(bili_2_str);

                    tv_yongjin_bili.setText("佣金比例:" + bili_2 + "%");//佣金比例


                    Double goods_price_d = Double.valueOf(goods_price);
                    // The estimate is price × ratio / 100. With price "39.9" and ratio 4.5 this is
                    // 1.7955, rounded to 1.80 and shown as "￥1.8". Any value that is not a number
                    // throws and is caught, leaving the texts unchanged.
                    Double yugu_yongjin = goods_price_d * bili_2 / 100;
                    String yugu_yongjin_2_str = df.format(yugu_yongjin);
                    Double yugu_yongjin_2 = Double.valueOf(yugu_yongjin_2_str);


                    tv_yugu_yongjin.setText("预估佣金:￥" + yugu_yongjin_2);//预估佣金
                } catch (Exception e) {

                }


            }

            @Override
            public void onFault(String errorMsg) {
            }

        }));
    }


    //生成二维码
    public void getQRCode(View view, String id, String url) {
        String normal_text = "https://cun.m.taobao.com/zhanggui/main.htm?stationId=182698&from=ca_posters_single&item_ids=" + id + "&spm=a2113d.wvPbfh.poster.0";
        String text = "https://market.m.taobao.com/app/ctm/share-middle-page/pages/index?wh_weex=true&source=cuntao&iframeSrc=taobao://https://cun.m.taobao.com/zhanggui/main.htm?stationId=182698&from=ca_tao_password&item_ids=" + id + "&un=0928fe7f94129f7d0ece3c7aa15a835b&share_crt_v=1&ut_sk=1.utdid_24405420_1568397921447.TaoPassword-Outside.cuntaozhanggui&sp_tk=77 lbzYyZlltZjNPcGTvv6U=";
        // Every caller passes an empty id, so the placeholder "替换" is just removed from the cached
        // token URL.
        text = url.replace("替换", id);


        Log.e("debug", "用户二维码商品详情页面获取二维码\n" + text);
        // An empty URL returns before any bitmap is made, so the QR view keeps its current image.
        if (text == null || TextUtils.isEmpty(text)) {
            return;
        }

        //屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //密度dpi
        int densityDpi = dm.densityDpi;
        //生成二维码图片并显示到界面上
        Bitmap bitmap = createQRCode(text);
        // createQRCode returns null when encoding fails, which clears the image.
        iv_qrCode.setImageBitmap(bitmap);
    }


    //生成二维码的方法
    public Bitmap createQRCode(String str) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // str.getBytes() uses the platform default charset, UTF-8 on Android, and decoding
            // those bytes as ISO-8859-1 maps each byte to one char; with the matching hint the QR
            // code then carries the original UTF-8 bytes, so non-Latin text survives.
            String text = new String(str.getBytes(), "ISO-8859-1");
            //把输入的文本转为二维码
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
            // Throws WriterException when the text is too long to fit a QR code; the catch below
            // then returns null.
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, QRCODEWIDTH, QRCODEHEIGHT, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            // Fills the pixels row by row at index y*width+x, opaque black for set modules and
            // opaque white for the rest.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Null when either exception was caught.
        return bitmap;
    }


    //从图片中心裁剪出正方形,图片不够大时按短边裁剪
    public static Bitmap imageCrop(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // If either side is smaller than size, the crop falls back to the shorter side. For
        // example, a 400×300 bitmap with size 350 gives size 300, offsets (50, 0) and a 300×300
        // result.
        if (width < size || height < size) {
            if (width > height) {
                size = height;
            } else {
                size = width;
            }
        }
        return Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size, null, false);
    }


    /**
     * 两种状态 ：0 生成淘口令  1生成二维码
     */
    String create_tkl_url = "";
    /**
     * The token and URL cache that all three modes read; once both are non-empty,
     * get_tkl_interface makes no more network requests for the rest of the activity's life.
     */
    String create_tkl_tkl = "";

    private void get_tkl_interface(String goods_id, String goods_name, int img_status) {//1生成二维码  2点击购买

        // Both values must be non-empty to use the cache; if either is empty, the request is sent
        // again.
        if (!TextUtils.isEmpty(create_tkl_url) && !TextUtils.isEmpty(create_tkl_tkl)) {
            if (img_status == 0) {//打开口令
                copy_tkl(create_tkl_tkl, create_tkl_url, goods_name);
            } else if (img_status == 1) {//打开二维码
                getQRCode(null, "", create_tkl_url);
            } else if (img_status == 2) {//购买
                openAlibc(create_tkl_url);
            }
            return;
        }


        // Only called with a non-empty id. The id, account and buyType are sent; the last
        // argument, 3, goes to NetApi unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("item_ids", goods_id);
        params.put("account_id", account_id);
        params.put("type", buyType);
        NetApi.userQRCodeGoodDetailsPageGetTkl(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Log.e("debug", "用户二维码商品详情生成淘口令=" + result);
                Gson gson = new Gson();
                UserQRCodeGoodsDetailsGetTklBean tb_bean = gson.fromJson(result, UserQRCodeGoodsDetailsGetTklBean.class);

                // Without data the cache keeps its earlier, possibly empty, values, and the chosen
                // mode still runs with them.
                if (tb_bean.getData() != null) {
                    create_tkl_url = tb_bean.getData().getUrl();
                    create_tkl_tkl = tb_bean.getData().getTkl();
                    if (TextUtils.isEmpty(create_tkl_url)) {
                        create_tkl_url = "";
                    }
                    if (TextUtils.isEmpty(create_tkl_tkl)) {
                        create_tkl_tkl = "";
                    }
                }

                // Mode 0 copies even when the values are empty; mode 1 relies on getQRCode
                // returning early on an empty URL; mode 2 checks the URL itself before opening the
                // purchase page.
                if (img_status == 0) {//复制
                    copy_tkl(create_tkl_tkl, create_tkl_url, goods_name);
                } else if (img_status == 1) {//二维码
                    getQRCode(null, "", create_tkl_url);
                } else if (img_status == 2) {//跳转淘宝
                    if (TextUtils.isEmpty(create_tkl_url)) {
                        Toast.makeText(UserQRCodeGoodDetailsActivity.this, "商品相关信息不存在无法立即购买!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    openAlibc(create_tkl_url);
                }
            }

            @Override
            public void onFault(String errorMsg) {

                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                // Failures of the automatic QR request at load time are not toasted; failures of
                // the copy and buy actions are, with "fail" replaced by a fixed code message.
                if (img_status == 1) {//二维码

                } else {
                    if (errorMsg.equals("fail")) {
                        errorMsg = "10010错误";
                    }
                    Toast.makeText(UserQRCodeGoodDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

            }

        }), 3);
    }

    //复制淘口令
    private void copy_tkl(String tkl, String url, String goods_name) {

        // The clipboard text is the product name in 【】, the URL, a fixed phrase, the token and a
        // closing phrase; an empty name leaves the brackets empty.
        String text = "【" + goods_name + "】" + url + "\u70b9\u51fb\u94fe\u63a5\uff0c\u518d\u9009\u62e9\u6d4f\u89c8\u5668\u5491\u959e\uff1b\u6216\u6931\u30a1\u88fd\u8fd9\u6bb5\u63cf\u8ff0" + tkl + "\u540e\u5230\u25c7\u7daf\u2121\u5bf3";
        Log.e("debug", "用户二维码商品详情页面生成淘口令=\n" + text);


        // setText is the deprecated plain-text clipboard call on android.content.ClipboardManager
        // and replaces whatever was on the clipboard.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
        Toast.makeText(UserQRCodeGoodDetailsActivity.this, "淘宝令已保存剪切板", Toast.LENGTH_SHORT).show();


    }

    //判断储存权限
    private void photoSelect_before() {
        // With storage permission already granted the poster is saved at once; otherwise it is
        // saved only after the user agrees.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {//判断权限
            save_haibao();

        } else {
            // The listener is registered right after the request; its callbacks come through
            // onRequestPermissionsResult below.
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {//成功回调

                    save_haibao();
                }

                @Override
                public void onRefuse() {
                    Toast.makeText(UserQRCodeGoodDetailsActivity.this, "您取消了读写内存的权限,需要时您可以自行在设置中开启", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //重写onRequestPermissionsResult方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the request code and grants to PermissionUtil, the same helper whose listener
        // photoSelect_before registers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onResult(requestCode, grantResults);
    }

    //保存海报到相册
    private void save_haibao() {
        // Renders the ll_haiBao layout as it is on screen, so the poster includes the QR code only
        // if it has already been drawn.
        View view = findViewById(R.id.ll_haiBao);
        String state = PictureUtils.viewConversionBitmap(view, true, this);
        // An empty result and "error" are reported as two different failures; any other value
        // counts as saved.
        if (state.equals("")) {
            Toast.makeText(this, "内存无法读写,存储失败", Toast.LENGTH_SHORT).show();
        } else if (state.equals("error")) {
            Toast.makeText(this, "存储异常,存储失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }


    private void openAlibc(String targetUrl) {

        //阿里百川跳转到淘宝

        AlibcShopPage shopPage = new AlibcShopPage("");
        // Auto open type with a fallback to the H5 page if the native client cannot open it.
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);


        // Taoke parameters carry a pid and an empty app key in extraParams and are passed to
        // openByUrl with the target URL.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "");


        Map<String, String> exParams = new HashMap<>();
        Log.e("debug", "推广链接商品详情立即购买url=" + targetUrl);
        // Opens targetUrl through AlibcTrade with fresh web clients; failures are ignored, and
        // successes are only logged, with the order ids read from payResult.
        AlibcTrade.openByUrl(UserQRCodeGoodDetailsActivity.this, "", targetUrl, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult result) {
                //成功回调
                MyLogUtils.e("goumai  suss", "成功回调" + result.toString());

                // Both order lists are read from payResult and only logged; a trade without payment
                // (such as adding to the cart) has no payResult.
                if (result.payResult == null) return;
                List<String> paySuccessOrders = result.payResult.paySuccessOrders;   //有支付的成功回调
                for (int i = 0; i < paySuccessOrders.size(); i++) {
                    MyLogUtils.e("goumai  suss", "成功回调 dingdanhao " + paySuccessOrders.get(i).toString());
                }
                List<String> payFailedOrders = result.payResult.payFailedOrders;   //有支付的失败回调
                for (int i = 0; i < payFailedOrders.size(); i++) {
                    MyLogUtils.e("goumai  suss", "成功回调 dingdanhao " + payFailedOrders.get(i).toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

    }

}
