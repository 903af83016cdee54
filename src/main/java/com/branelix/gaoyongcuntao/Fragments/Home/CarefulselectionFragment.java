/*
 * Builds the home selection screen: a banner carousel with its own dot indicators, a news ticker,
 * menu icons, a middle advertising image, a station-number panel with an embedded WebView, inputs
 * for promotion links and order recovery, and a non-scrolling goods list. onCreateView inflates
 * the layout and wires it up through initView, which also asks for the user's station. Each
 * onResume then calls initData to request the ad, news, banners, menu and goods again. Responses
 * fill shared fields such as data, views, menuBean and mImageViews, which later click handlers
 * read. The ad image reaches the screen through the handler.
 */
package com.branelix.gaoyongcuntao.Fragments.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.ibooker.zviewpagerlib.GeneralVpLayout;
import cc.ibooker.zviewpagerlib.HolderCreator;
import cc.ibooker.zviewpagerlib.OnItemClickListener;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Activity.HomeActivity.FreeActivity;
import com.branelix.gaoyongcuntao.Activity.HomeActivity.NewsActivity;
import com.branelix.gaoyongcuntao.Activity.HomeActivity.NineShipActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.LoginActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.ShareActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.UserPasteTaoBaoLinkActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.UserQRCodeGoodDetailsActivity;
import com.branelix.gaoyongcuntao.Adapter.CarefulActivity_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.Banner2Bean;
import com.branelix.gaoyongcuntao.Bean.BannerBean;
import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.Bean.HomeMiddleADBean;
import com.branelix.gaoyongcuntao.Bean.MenuBean;
import com.branelix.gaoyongcuntao.Bean.NewsBean;
import com.branelix.gaoyongcuntao.Bean.StationBean;
import com.branelix.gaoyongcuntao.Fragments.mmActivity.test001;
import com.branelix.gaoyongcuntao.Fragments.mmActivity.test002;
import com.branelix.gaoyongcuntao.Fragments.mmActivity.test003;
import com.branelix.gaoyongcuntao.Fragments.mmActivity.test004;
import com.branelix.gaoyongcuntao.Global.BaseFragment;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PictureUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;
import com.branelix.gaoyongcuntao.View.ProgressWebView;
import com.branelix.gaoyongcuntao.View.UpView;
import com.branelix.gaoyongcuntao.pdd.PddGoodsListTestActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rennevia.myTools.print;

/**
 * 精选
 */
public class CarefulselectionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only a successful checkStation or bindStation sets this. It stays null until then, and
     * submit_promotionlinks passes whatever it holds at click time.
     */
    private String account_id;

    private EditText et_input_promotionlinks, et_input_retrieveorder;//输入框
    private Context context;
    private LinearLayout layout_input;//输入框布局
    private EditText station_number;//编号
    private TextView button_sure;//确认
    private LinearLayout layout_change;//切换编号
    private TextView station_text;//编号名字
    private ProgressWebView webView;

    private RelativeLayout headerVpLayout;
    private LinearLayout mtopVGroup;
    //商品顶部广告滚动
    private GeneralVpLayout vp_com;
    private ImageView[] mImageViews;
    /**
     * Package-private so that SuperSearchListener can set its adapter. getda2 replaces the adapter
     * on every goods response.
     */
    RecyclerView rv_homeToday;
    private int Page = 1;
    /**
     * News entries from the latest getNews response. setView reads them by index, and so do the
     * click listeners it creates.
     */
    List<NewsBean.DataBean> data = new ArrayList<>();
    /**
     * One inflated item view per entry in data, in the same order. Both lists are cleared and
     * rebuilt together, so index i in each refers to the same news item.
     */
    List<View> views = new ArrayList<View>();
    private UpView upView;
    private ImageView iv_advertisingDiagram;//中间广告图

    private ImageView iv_earlyChallenge;
    private LinearLayout ll_news;
    private ImageView home_free, home_careful, home_tb, home_jd, home_pdd;
    private ImageView home_ship;
    /**
     * Null until the first menu response arrives. The menu-icon click cases return early while it
     * is null, and the getMenu and onClick code reads entries by fixed index (0, 1, 2, 3, 5).
     */
    private MenuBean menuBean;
    /**
     * Message codes for the handler. 0 shows the bundled fallback ad image, and 1 loads the URL
     * carried in Message.obj.
     */
    private final int HanlderWhat_AdErrCreate = 0;
    private final int HanlderWhat_AdNetCreate = 1;

    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment.
     * getAdvertisingDiagram runs on a worker thread and sends its result here, so the ImageView
     * update happens on that looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HanlderWhat_AdErrCreate:
                    iv_advertisingDiagram.setBackgroundResource(R.drawable.home_activebanner2);
                    break;
                case HanlderWhat_AdNetCreate:
                    String url = (String) msg.obj;

                    // Relative paths from the server get the site's host prefix, and anything
                    // already starting with "http" (including "https") is used as is. For example,
                    // "upload/a.jpg" becomes host + "upload/a.jpg".
                    if (!url.startsWith("http")) {
                        url = "http://www.shop.example/" + url;
                    }
                    Picasso.get().load(url).into(iv_advertisingDiagram);
                    break;
            }
        }
    };
    /**
     * Written by BannerListener before it calls setProductTopViewPager, and nothing else in this
     * class assigns it.
     */
    List<BannerBean.DataBean.MapDataBean> bannerList;//首页banner图
    View mmView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onResume, onActivityCreated, getAdvertisingDiagram and initView
        // all look views up through it. It is set before initView runs, so it is non-null there.
        mmView = inflater.inflate(R.layout.fragment_carefuselection, container, false);
        initView(mmView);
        return mmView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogUtils.e("debug", "京东入口页面onresume");

        // Runs on every resume, not just the first, so every section re-requests its data each
        // time the fragment comes back to the foreground.
        initData();


        String userId = PrefUtils.getString(getContext(), "userId", "");
        print.string("userId=" + userId);
        // show_mm_view stays visible only when the stored userId is exactly "142". For any other
        // value, including an empty one, it is hidden. Nothing shown here makes it visible again
        // once hidden.
        if (userId.equals("142")) {
        } else {
            mmView.findViewById(R.id.show_mm_view).setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assigned here, after onCreateView. Code that runs inside initView reaches the activity
        // through getActivity() or getContext() instead of this field.
        context = getActivity();


        // Each of the four text views launches a different activity. They are wired here rather
        // than in initView, after context has been set.
        mmView.findViewById(R.id.text001).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, test001.class));
            }
        });
        mmView.findViewById(R.id.text002).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, test002.class));
            }
        });
        mmView.findViewById(R.id.text003).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, test003.class));
            }
        });
        mmView.findViewById(R.id.text004).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, test004.class));
            }
        });
    }

    /**
     * Looks up every view the fragment keeps in a field, configures the WebView and the goods
     * list, and registers this fragment as the click listener. The station request is started from
     * here, so it runs once per view creation, not on every resume.
     */
    private void initView(View view) {
        layout_input = (LinearLayout) view.findViewById(R.id.layout_input);
        station_number = (EditText) view.findViewById(R.id.station_number);
        button_sure = (TextView) view.findViewById(R.id.button_sure);
        layout_change = (LinearLayout) view.findViewById(R.id.layout_change);
        station_text = (TextView) view.findViewById(R.id.station_text);
        home_ship = (ImageView) view.findViewById(R.id.home_ship);
        headerVpLayout = (RelativeLayout) view.findViewById(R.id.layout_header_vp);
        // vp_com and mtopVGroup are only looked up when the header layout exists. Otherwise they
        // stay null.
        if (headerVpLayout != null) {
            vp_com = (GeneralVpLayout) view.findViewById(R.id.generalVpLayout);
            mtopVGroup = (LinearLayout) headerVpLayout.findViewById(R.id.viewGroup);
        }

        home_free = (ImageView) view.findViewById(R.id.home_free);
        home_careful = (ImageView) view.findViewById(R.id.home_careful);
        home_tb = (ImageView) view.findViewById(R.id.home_Tb);
        home_jd = (ImageView) view.findViewById(R.id.home_Jd);
        home_pdd = (ImageView) view.findViewById(R.id.home_Pdd);


        webView = (ProgressWebView) view.findViewById(R.id.webView);

        //限制最大高度为140dp
        webView.setMaxHeight(PictureUtils.dpConversionPx(getActivity(), 140));

        // JavaScript is enabled because the station HTML loaded by checkStation and bindStation is
        // rendered in this WebView.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Returning false from shouldOverrideUrlLoading lets the WebView load every link itself
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            // WebView加载的所有url都会回调这个函数
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Decides whether the station panel shows the number input or the bound-station view. The
        // answer arrives asynchronously.
        checkStation();
        button_sure.setOnClickListener(this);
        home_pdd.setOnClickListener(this);
        home_ship.setOnClickListener(this);
        home_free.setOnClickListener(this);
        home_careful.setOnClickListener(this);


        ll_news = (LinearLayout) view.findViewById(R.id.ll_news);
        ll_news.setOnClickListener(this);
        upView = (UpView) view.findViewById(R.id.upView);

        rv_homeToday = (RecyclerView) view.findViewById(R.id.rv_HomeToday);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(getContext());
        // The list does not scroll on its own.
        layoutManager.setScrollEnabled(false);//关闭滑动
        rv_homeToday.setLayoutManager(layoutManager);

        view.findViewById(R.id.home_Tb).setOnClickListener(this);
        view.findViewById(R.id.home_Jd).setOnClickListener(this);
        view.findViewById(R.id.tv_preferentialActivities1).setOnClickListener(this);
        view.findViewById(R.id.tv_preferentialActivities2).setOnClickListener(this);

        // mmView is the same view passed in as the parameter, so these lookups find the same views
        // the earlier ones would.
        et_input_promotionlinks = mmView.findViewById(R.id.et_input_promotionlinks);
        mmView.findViewById(R.id.tv_ok_promotionlinks).setOnClickListener(this);
        mmView.findViewById(R.id.shopkeeper_promotionlinks).setOnClickListener(this);
        et_input_retrieveorder = mmView.findViewById(R.id.et_input_retrieveorder);
        mmView.findViewById(R.id.tv_ok_retrieveorder).setOnClickListener(this);
    }

    /**
     * Starts one request per home section. Only the middle-ad request runs on a separate thread,
     * and the others are started directly. Their responses arrive independently, in no guaranteed
     * order.
     */
    private void initData() {
        // getAdvertisingDiagram's image result goes back through the handler rather than touching
        // the ImageView from the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdvertisingDiagram();
            }
        }).start();

        getNews();//资讯

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "banner");
        getBanner();//轮播图
        getMenu();//菜单图标
        getda();//今日推荐
    }


    /**
     * Looks up and wires the middle ad image, then requests its URL. An empty content field or a
     * failed request both fall back to the bundled drawable through message 0. A non-empty one is
     * handed to the handler as message 1. Clicking the image opens login when no userId is stored,
     * and the share screen otherwise.
     */
    private void getAdvertisingDiagram() {
        iv_advertisingDiagram = mmView.findViewById(R.id.iv_advertisingDiagram);
        iv_advertisingDiagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PrefUtils.getString(getContext(), "userId", "");
                if (TextUtils.isEmpty(userId))
                    startActivity(new Intent(context, LoginActivity.class));
                else
                    startActivity(new Intent(context, ShareActivity.class));
            }
        });

        //请求图片地址
        HashMap<String, String> map = new HashMap();
        NetApi.getMiddle(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeMiddleADBean homeMiddleADBean = gson.fromJson(result, HomeMiddleADBean.class);
                String content = homeMiddleADBean.getData().getContent();

                // An empty or null content counts as having no ad, the same as a failed request.
                if (TextUtils.isEmpty(content)) {
                    //使用本地图片
                    handler.sendEmptyMessage(HanlderWhat_AdErrCreate);
                } else {
                    //加载网络图片
                    Message message = Message.obtain();
                    message.what = HanlderWhat_AdNetCreate;
                    message.obj = content;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed request also shows the fallback image, so the slot is never left
                // without a picture after a response of either kind.
                handler.sendEmptyMessage(HanlderWhat_AdErrCreate);
                MyLogUtils.e("debug", "首页获取中间广告图失败=" + errorMsg);
            }
        }));
    }

    /**
     * Replaces the news ticker contents. A successful response overwrites data, rebuilds views via
     * setView and hands the new list to upView. A failure leaves the previous ticker untouched.
     */
    private void getNews() {
        HashMap<String, String> map = new HashMap<>();
        NetApi.getNews(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                NewsBean newsBean = gson.fromJson(result, NewsBean.class);
                // Clearing both lists before rebuilding keeps repeated resumes from stacking
                // duplicate news items in the ticker.
                data.clear();
                data.addAll(newsBean.getData());
                views.clear();
                setView();
                upView.setViews(views);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Stores the menu response in menuBean and loads the images of its first three entries into
     * home_ship, home_careful and home_tb. An empty image string gives the placeholder. A relative
     * path gets the host prefix. The response needs at least three entries for these fixed
     * indexes.
     */
    private void getMenu() {
        HashMap<String, String> map = new HashMap<>();
        NetApi.getMenu(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                menuBean = gson.fromJson(result, MenuBean.class);
                // Entry 0 feeds home_ship, entry 1 feeds home_careful, and entry 2 feeds home_tb.
                // The same indexes 0 and 1 are reused for keywords in onClick.
                if (!TextUtils.isEmpty(menuBean.getData().get(0).getImg())) {
                    String url = menuBean.getData().get(0).getImg();
                    if (!url.startsWith("http")) {
                        url = "http://www.shop.example/" + menuBean.getData().get(0).getImg();
                    }
                    MyLogUtils.e("home  ", "img url ===" + url);

                    Picasso.get().load(url).into(home_ship);
                } else {
                    home_ship.setImageResource(R.drawable.placeholder);
                }
                if (!TextUtils.isEmpty(menuBean.getData().get(1).getImg())) {
                    String url = menuBean.getData().get(1).getImg();
                    if (!url.startsWith("http")) {
                        url = "http://www.shop.example/" + menuBean.getData().get(1).getImg();
                    }
                    Picasso.get().load(url).into(home_careful);
                } else {
                    home_careful.setImageResource(R.drawable.placeholder);
                }
                if (!TextUtils.isEmpty(menuBean.getData().get(2).getImg())) {
                    String url = menuBean.getData().get(2).getImg();
                    if (!url.startsWith("http")) {
                        url = "http://www.shop.example/" + menuBean.getData().get(2).getImg();
                    }
                    Picasso.get().load(url).into(home_tb);
                } else {
                    home_tb.setImageResource(R.drawable.placeholder);
                }

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Delegates to getBanner2, so the home carousel is filled from the Banner2Bean response and
     * setProductTopViewPager2.
     */
    private void getBanner() {
        getBanner2();
    }

    /**
     * Parses the second banner format and passes its data list to setProductTopViewPager2. An
     * empty or null list hides the carousel there, and a failed request changes nothing.
     */
    private void getBanner2() {
        HashMap<String, Object> map = new HashMap<>();
        NetApi.getBanner2(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Banner2Bean bannerBean = new Gson().fromJson(result, Banner2Bean.class);
                setProductTopViewPager2(bannerBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    /**
     * Requests the first page of type "1" goods, 20 per page, and shows them in rv_homeToday with
     * a fresh adapter each time. Item clicks go through clickGoodsJumpGoodsDetails with the same
     * list the adapter holds.
     */
    private void getda2() {
        Map map = new HashMap();
        map.put("type", "1");
        map.put("page", "1");
        map.put("pagesize", "20");
        NetApi.GetMyGoodsList2(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GoodsListBean goodsListBean = gson.fromJson(result, GoodsListBean.class);

                // The list is final so the click listener can capture it. Positions the adapter
                // reports then index into exactly the list it displays.
                final List<GoodsListBean.DataBean> list = new ArrayList<>();
                list.addAll(goodsListBean.getData());

                //初始化适配器并传入商品列表数据
                CarefulActivity_RecycleViewAdapter adapter = new CarefulActivity_RecycleViewAdapter(getContext(), list);

                rv_homeToday.setAdapter(adapter);

                adapter.setItemClickListener(new CarefulActivity_RecycleViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        clickGoodsJumpGoodsDetails(position, list);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));

    }


    /**
     * Opens goods details for the item at position. An index outside the list shows a toast and
     * returns before starting anything. Every detail launch carries the id, and items with is_tbk
     * equal to "1" also carry the tbk item URL and coupon click URL.
     */
    private void clickGoodsJumpGoodsDetails(int position, List<GoodsListBean.DataBean> list) {
        //商品
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);

        // The get call is used only as a bounds check. An out-of-range position throws and takes
        // the toast path instead of failing at the putExtra calls below.
        try {
            list.get(position);
        } catch (Exception ignored) {
            Toast.makeText(getActivity(), "商品已下架,看看别的商品吧!", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("id", list.get(position).getId());

        // equals is called on the is_tbk value, so it must be non-null for every item that reaches
        // this point.
        if (list.get(position).getIs_tbk().equals("1")) {
            intent.putExtra("url", list.get(position).getTbk().getItem_url());
            intent.putExtra("share_url", list.get(position).getTbk().getCoupon_click_url());
        }


        startActivity(intent);

    }

    private void getda() {
        getda2();
    }

    /**
     * Handles every view registered in initView. Cases that need data first check it and return
     * early: the station number must be non-empty, order recovery needs a stored userId, and the
     * menu cases need menuBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sure://确认编号

                // An empty station number stops here with a toast, and no bind request is sent.
                if (TextUtils.isEmpty(station_number.getText().toString())) {
                    Toast.makeText(context, "您还没有输入编号", Toast.LENGTH_SHORT).show();
                    return;
                }
                bindStation(station_number.getText().toString());
                break;
            // This button sends the unbind request. It does not submit the promotion link text.
            case R.id.tv_ok_promotionlinks://解绑编号
                UnbindStation();
                break;
            case R.id.shopkeeper_promotionlinks://店主购买推广链接
                submit_promotionlinks("1");
                break;
            // Without a stored userId, the user is sent to login and no order request is made.
            case R.id.tv_ok_retrieveorder:
                String userId = PrefUtils.getString(getContext(), "userId", "");
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                //找回订单
                submit_retrieveorder();
                break;
            case R.id.home_free:
                // The menu icons open their lists once the menu has come.
                if (menuBean == null) return;
                Intent intentTmall = new Intent(getActivity(), FreeActivity.class);
                // home_free takes its keyword from menu entry 3, although getMenu never loads an
                // image for that entry. The menu list therefore needs at least four entries here.
                intentTmall.putExtra("keyWords", menuBean.getData().get(3).getKeywords());
                startActivity(intentTmall);
                break;
            case R.id.home_careful:
                if (menuBean == null) return;
                Intent intentUser = new Intent(getActivity(), NineShipActivity.class);
                intentUser.putExtra("keyWords", menuBean.getData().get(1).getKeywords());
                intentUser.putExtra("flag", "carefullyChosen");
                startActivity(intentUser);
                break;
            case R.id.home_ship:
                if (menuBean == null) return;
                Intent intentShip = new Intent(getActivity(), NineShipActivity.class);
                intentShip.putExtra("keyWords", menuBean.getData().get(0).getKeywords());
                intentShip.putExtra("flag", "99");
                startActivity(intentShip);
                break;
            // Both promotional texts open the same list with a fixed keyword and the
            // "carefullyChosen" flag, independent of any server data.
            case R.id.tv_preferentialActivities1:
            case R.id.tv_preferentialActivities2:
                Intent intentPreferential = new Intent(getActivity(), NineShipActivity.class);
                intentPreferential.putExtra("keyWords", "冬");
                intentPreferential.putExtra("flag", "carefullyChosen");
                startActivity(intentPreferential);
                break;
            case R.id.home_Tb://淘宝链接转换
                startActivity(new Intent(getActivity(), UserPasteTaoBaoLinkActivity.class));
                break;
            case R.id.home_Jd://京东入口
                break;

            case R.id.home_Pdd:
                Intent intent = new Intent(getActivity(), PddGoodsListTestActivity.class);
                // The size check guarantees index 5 exists. With fewer than six menu entries, or
                // no menu yet, the click does nothing.
                if (menuBean == null || menuBean.getData().size() < 6) {
                    return;
                }
                intent.putExtra("keyWords", menuBean.getData().get(5).getKeywords());
                intent.putExtra("flag", "home");
                startActivity(intent);
                break;
        }

    }

    /**
     * 设置顶部商品urlb图滚动
     *
     * @param data 图片数据源
     */
    final void setProductTopViewPager(final List<BannerBean.DataBean.MapDataBean> data) {
        // Shows the carousel for a non-empty list and hides it otherwise. It rebuilds one dot per
        // item in mtopVGroup with the first one focused, starts auto-paging every 3000 ms, and
        // keeps the dots in step with the visible page. Item clicks open goods details using that
        // item's fields.
        if (data != null && data.size() > 0) {
            vp_com.setVisibility(View.VISIBLE);

            // Allocated only on the first non-empty list, so the array length is fixed by that
            // list's size. Later calls reuse the same array.
            if (mImageViews == null) {
                mImageViews = new ImageView[data.size()];
            }
            // Old dots are removed before new ones are added, so the indicator row always matches
            // the list just passed in.
            mtopVGroup.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                // 实例化小圆点
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 20-pixel right margin spaces the dots apart, and vertical centring keeps
                // them aligned in the row.
                params.setMargins(0, 0, 20, 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                ImageView iview = new ImageView(getContext());
                iview.setLayoutParams(params);
                mImageViews[i] = iview;
                // 默认选中的是第一张图片，此时第一个小圆点是选中状态，其他不是
                if (i == 0) {
                    mImageViews[i]
                            .setBackgroundResource(R.mipmap.icon_focusdot);
                } else {
                    mImageViews[i]
                            .setBackgroundResource(R.mipmap.icon_defaultdot);
                }
                // 将小圆点布局添加到线性布局中
                mtopVGroup.addView(mImageViews[i]);
            }
            // The library's own point indicator is turned off because the dots built above take
            // its place.
            vp_com.init(new HolderCreator<ImageViewHolder>() {
                @Override
                public ImageViewHolder createHolder() {
                    return new ImageViewHolder();
                }
            }, data).setDuration(3000).setPointViewVisible(false)
                    .start();
            vp_com.setOnViewPagerChangeListener(new GeneralVpLayout.OnViewPagerChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Every pass sets the selected dot focused again, and every other dot is
                    // reset. With 3 dots and position 1, dot 1 ends focused and dots 0 and 2 end
                    // default.
                    for (int i = 0; i < mImageViews.length; i++) {
                        mImageViews[position]
                                .setBackgroundResource(R.mipmap.icon_focusdot);
                        if (position != i) {
                            mImageViews[i]
                                    .setBackgroundResource(R.mipmap.icon_defaultdot);
                        }
                    }
                }
            });
            vp_com.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("numId", "" + data.get(position).getNum_iid());
                    intent.putExtra("coupon_id", data.get(position).getCoupon_id());
                    // "http:" is prepended to the coupon share URL exactly as the server sent it,
                    // with no check for an existing scheme.
                    intent.putExtra("url", "http:" + data.get(position).getCoupon_share_url());
                    intent.putExtra("earn", data.get(position).getEarn() + "");
                    startActivity(intent);
                }
            });
        } else {
            // An empty or null list hides the carousel but leaves the old dots in mtopVGroup.
            vp_com.setVisibility(View.GONE);
        }

    }

    /**
     * 设置顶部商品urlb图滚动2
     *
     * @param data 图片数据源
     */
    private void setProductTopViewPager2(final List<Banner2Bean.DataBean> data) {
        // Same carousel and dot handling as setProductTopViewPager, but for Banner2Bean items. It
        // uses ImageViewHolder2, and any banner click opens the same fixed-keyword list instead of
        // item-specific details.
        if (data != null && data.size() > 0) {
            vp_com.setVisibility(View.VISIBLE);

            if (mImageViews == null) {
                mImageViews = new ImageView[data.size()];
            }
            mtopVGroup.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                // 实例化小圆点
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 20, 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                ImageView iview = new ImageView(getContext());
                iview.setLayoutParams(params);
                mImageViews[i] = iview;
                // 默认选中的是第一张图片，此时第一个小圆点是选中状态，其他不是
                if (i == 0) {
                    mImageViews[i]
                            .setBackgroundResource(R.mipmap.icon_focusdot);
                } else {
                    mImageViews[i]
                            .setBackgroundResource(R.mipmap.icon_defaultdot);
                }
                // 将小圆点布局添加到线性布局中
                mtopVGroup.addView(mImageViews[i]);
            }
            vp_com.init(new HolderCreator<ImageViewHolder2>() {
                @Override
                public ImageViewHolder2 createHolder() {
                    return new ImageViewHolder2();
                }
            }, data).setDuration(3000).setPointViewVisible(false)
                    .start();
            vp_com.setOnViewPagerChangeListener(new GeneralVpLayout.OnViewPagerChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < mImageViews.length; i++) {
                        mImageViews[position]
                                .setBackgroundResource(R.mipmap.icon_focusdot);
                        if (position != i) {
                            mImageViews[i]
                                    .setBackgroundResource(R.mipmap.icon_defaultdot);
                        }
                    }
                }
            });
            vp_com.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    // The clicked position is not used, so every banner leads to the same list.
                    Intent intent = new Intent(getActivity(), NineShipActivity.class);
                    intent.putExtra("keyWords", "冬");
                    intent.putExtra("flag", "carefullyChosen");
                    startActivity(intent);
                }
            });
        } else {
            vp_com.setVisibility(View.GONE);
        }

    }

    /**
     * Page holder for Banner2Bean items. createView makes the ImageView, and UpdateUI fills it
     * from the item's img field. UpdateUI relies on createView having run first on the same
     * holder.
     */
    private class ImageViewHolder2 implements cc.ibooker.zviewpagerlib.Holder<Banner2Bean.DataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The view is kept in a field so that UpdateUI can reach it. Each holder owns exactly
            // one page view.
            imageView = new ImageView(getContext());
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner2Bean.DataBean data) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // An empty img gives the placeholder. A relative path gets the host prefix, and a full
            // http or https URL loads unchanged.
            String url = data.getImg();
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.placeholder);
            } else {
                if (!url.startsWith("http")) {
                    url = "http://www.shop.example/" + url;
                }
                Picasso.get().load(url).into(imageView);
            }

        }
    }

    /**
     * Page holder for BannerBean map items. It works like ImageViewHolder2 but reads the pict_url
     * field.
     */
    private class ImageViewHolder implements cc.ibooker.zviewpagerlib.Holder<BannerBean.DataBean.MapDataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(getContext());
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.DataBean.MapDataBean data) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Same URL rules as ImageViewHolder2: an empty URL gives the placeholder, and a
            // relative path gets the host prefix.
            String url = data.getPict_url();
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.placeholder);
            } else {
                if (!url.startsWith("http")) {
                    url = "http://www.shop.example/" + url;
                }
                Picasso.get().load(url).into(imageView);
            }

        }
    }

    /**
     * Appends one inflated ticker item per news entry to views, titled from the entry. Tapping an
     * item opens NewsActivity with that entry's content as the url extra. It appends rather than
     * replaces, so callers clear views first.
     */
    private void setView() {
        for (int i = 0; i < data.size(); i++) {
            // A final copy of the index lets each click listener open its own entry. The listener
            // reads data when clicked, so it sees the list as it is at that moment.
            final int position = i;
            //获取到布局
            LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_view, null);
            TextView textView = (TextView) view.findViewById(R.id.tv1);
            view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsActivity.class);
                    intent.putExtra("url", data.get(position).getContent());
                    startActivity(intent);
                }
            });
            textView.setText(data.get(i).getTitle());
            views.add(view);
        }
    }

    /**
     * 提交推广链接
     */
    private void submit_promotionlinks(String buyType) {
        // Trims the pasted link and rejects it if empty. Otherwise it opens the QR goods-detail
        // screen with the link, the current account_id and buyType. The input is cleared one
        // second later, after the activity has been launched with the text.
        String text_link = et_input_promotionlinks.getText().toString().trim();
        if (TextUtils.isEmpty(text_link)) {
            Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, UserQRCodeGoodDetailsActivity.class);
        intent.putExtra("tb_text_link", text_link);
        intent.putExtra("account_id", account_id);
        intent.putExtra("buyType", buyType);
        startActivity(intent);
        // The delay runs on the main looper. The field is cleared even if the user has already
        // come back and typed something new in that second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_input_promotionlinks.setText("");
            }
        }, 1000);
    }

    private void submit_retrieveorder() {
        // Validates and submits an order number for recovery. Input is trimmed, must be non-empty
        // and must be longer than 10 characters. It is sent with the stored uid and state "2".
        String orderNo = et_input_retrieveorder.getText().toString().trim();
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(context, "您还没有输入订单号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ten characters is rejected and eleven is accepted. For example, "1234567890" fails and
        // "12345678901" passes.
        if (orderNo.length() <= 10) {
            Toast.makeText(context, "您填写的村淘订单号不能小于11位", Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = PrefUtils.getString(context, "userId", "");
        Map map = new HashMap();
        map.put("uid", uid);
        map.put("oid", orderNo);
        map.put("state", "2");
        NetApi.createOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                Log.e("debug", "找回订单=" + (TextUtils.isEmpty(result) ? "" : result));
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                et_input_retrieveorder.setText("");
            }

            @Override
            public void onFault(String errorMsg) {
                // An empty fault message is treated as "error", and "error" is shown as the
                // duplicate-order text. Any other server message is shown as is.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                Toast.makeText(context, errorMsg.equals("error") ? "该单号已存在" : errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Sends the type request and does nothing with either outcome.
     */
    private void getTypeData() {
        HashMap<String, String> map = new HashMap<>();
        NetApi.GetMyType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Asks the server whether the stored user already has a station. Non-null data switches the
     * panel to the bound view and renders the station's HTML. Null data shows the number input. A
     * failed request leaves the layout as inflated.
     */
    private void checkStation() {
        String userId = PrefUtils.getString(getActivity(), "userId", "");
        Map map = new HashMap();
        map.put("user_id", userId);
        NetApi.ChecKStation(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                StationBean stationBean = new Gson().fromJson(result, StationBean.class);
                // The bound state hides the number input and shows the station name. account_id is
                // set here so that later promotion-link submissions carry it.
                if (stationBean.getData() != null) {
                    account_id = stationBean.getData().getId();
                    layout_input.setVisibility(View.GONE);
                    layout_change.setVisibility(View.VISIBLE);
                    station_text.setText(stationBean.getData().getSitename());
                    station_text.setSelected(true);
                    final String text = stationBean.getData().getText();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    // Every src=" gets the host prefix so relative image paths load. Every img tag
                    // gets an inline style so pictures scale down to the WebView's width instead
                    // of overflowing it.
                    String url = text.replace("src=\"", "src=\"http://www.shop.example//");
                    String html = url.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                    // An empty base URL is passed, so the HTML resolves only the absolute URLs
                    // produced by the replacements above.
                    webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
                } else {
                    layout_input.setVisibility(View.VISIBLE);
                    layout_change.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFault(String errorMsg) {

            }
        }));

    }

    /**
     * 绑定编号
     */
    private void bindStation(String number) {
        // Binds the entered number to the stored user. The response is handled exactly like
        // checkStation's: data switches to the bound view and renders the HTML, and null data
        // keeps the input visible.
        String userId = PrefUtils.getString(getActivity(), "userId", "");
        Map map = new HashMap();
        map.put("user_id", userId);
        // The station number goes under the "bianhao" key, alongside user_id.
        map.put("bianhao", number);
        NetApi.BindStation(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                StationBean stationBean = new Gson().fromJson(result, StationBean.class);

                if (stationBean.getData() != null) {
                    account_id = stationBean.getData().getId();
                    layout_input.setVisibility(View.GONE);
                    layout_change.setVisibility(View.VISIBLE);
                    station_text.setText(stationBean.getData().getSitename());
                    station_text.setSelected(true);
                    final String text = stationBean.getData().getText();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    String url = text.replace("src=\"", "src=\"http://www.shop.example//");
                    String html = url.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                    webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
                } else {
                    layout_input.setVisibility(View.VISIBLE);
                    layout_change.setVisibility(View.GONE);
                }

            }


            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 解绑编号
     */
    private void UnbindStation() {
        // Asks the server to unbind the stored user's station. Success is judged by return_code
        // rather than by the request completing.
        String userId = PrefUtils.getString(getActivity(), "userId", "");
        Map map = new HashMap();
        map.put("user_id", userId);
        NetApi.UnbindStation(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.optString("return_code");
                    // A "success" code returns the panel to the input state and blanks the
                    // WebView. Any other code shows a failure toast and keeps the bound view.
                    // Unparseable JSON only prints the stack trace.
                    if (TextUtils.equals("success", returnCode)) {
                        layout_input.setVisibility(View.VISIBLE);
                        layout_change.setVisibility(View.GONE);
                        String html = "";
                        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
                    } else {
                        Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                        layout_input.setVisibility(View.GONE);
                        layout_change.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

}
