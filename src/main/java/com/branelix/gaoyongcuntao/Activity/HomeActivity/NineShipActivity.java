/*
 * Shows a goods list whose header, layout and data source depend on the "flag" intent extra. The
 * TB, classification and any other flag fetch pages of ten items through getGoodsList, append them
 * to goodsList on load-more and rebuild the adapter from that list. The 99, carefullyChosen and
 * search modes send a single twenty-item request with the current order and by values, replace
 * goodsList99_2 and rebuild a single- or double-column adapter. Sort taps go through createSort,
 * which updates order, by and the header before reloading; the list toggle swaps the layout
 * manager before the adapter.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Activity.Search.SearchActivity;
import com.branelix.gaoyongcuntao.Adapter.CarefulActivity_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.CarefulActivity_RecycleViewDoubleAdapter;
import com.branelix.gaoyongcuntao.Adapter.Nine_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.SearchResult_GridAdapter;
import com.branelix.gaoyongcuntao.Adapter.SearchResult_simpleGridAdapter;
import com.branelix.gaoyongcuntao.Adapter.Tb_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.Bean.SearchResultBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.View.NoScrollGridLayoutManager;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so each clickable header view is handled in onClick by view
 * id.
 */
public class NineShipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page number for the plain modes; raised on load-more and stepped back when a page comes back
     * empty, so the next load-more asks for that page again.
     */
    private int Page = 1;
    /**
     * Accumulated plain-mode items; positions reported by the Tb and Nine adapters index into this
     * list in clickJumpGoodsDetails.
     */
    private List<GoodsListBean.DataBean> goodsList = new ArrayList<>();
    /**
     * key is the "keyWords" extra and may stay null; flag is forced to "" in onCreate so the
     * equals checks never run on null.
     */
    private String key, flag = "";
    /**
     * Package-private so SearchResultListener can stop its refresh and load-more indicators.
     */
    XRefreshView xRefreshView;
    private RecyclerView rv_nine;
    /**
     * Filled by SearchResultListener and shown by rvCreateAdapter; package-private for that
     * reason.
     */
    ArrayList<SearchResultBean.DataBean.MapDataBean> goodsList99 = new ArrayList<>();
    /**
     * Replaced by a new list on every sorted-mode response instead of being appended to, since
     * that request always asks for page 1.
     */
    private List<GoodsListBean.DataBean> goodsList99_2 = new ArrayList<>();//99包邮,掌上高村
    private View iv_backNine;
    private EditText et_searchLeft;
    private View goodslist_leftblank;
    private TextView tv_comprehensive, tv_sales, tv_news, tv_price;
    private View rl_price, rl_sales;
    private ImageView iv_price, iv_sales, iv_simple_double_list_change_button, iv_search;
    private int listNumber = 2;//1单列表 2双列表
    private String order = "sale"; //排序：综合/销量=sale, 最新=new, 价格=sell_price
    private String by = "desc";//asc=从低到高，desc=从高到低，最新时为空
    private String sort = ""; //综合/最新为空, total_sales_des/total_sales_asc=销量排序, price_des/price_asc=价格排序
    private int checkSortItemIndex = 0;//排序 1=总销量, 3=价格， 默认是综合
    /**
     * Both direction flags persist across selections: leaving sales and coming back reuses the
     * last sales direction.
     */
    private boolean isSaleDesc = true;//是否是销量降序
    private boolean isPriceDesc = true;//是否是价格降序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_ship);
        // Read before initView, because the header and layout choices made there depend on both
        // values.
        key = getIntent().getStringExtra("keyWords");
        flag = getIntent().getStringExtra("flag");
        // Callers that send no flag match no branch in initView and take the plain paging path in
        // getGoodsList.
        if (flag == null) {
            flag = "";
        }
        initView();
        initData();
    }

    private void initView() {
        View ll_top2 = findViewById(R.id.ll_top2);
        rv_nine = findViewById(R.id.rv_nine);
        goodslist_leftblank = findViewById(R.id.goodslist_leftblank);

        // Category mode shows the keyword as title, hides the banner and top bars, and uses a
        // one-column list.
        if (flag.equals("classification")) {
            TextView tv_top_title = findViewById(R.id.tv_top_title);
            tv_top_title.setVisibility(View.VISIBLE);
            // A missing keyword is shown as an empty title.
            tv_top_title.setText(key == null ? "" : key);
            findViewById(R.id.iv_nineShip_title).setVisibility(View.GONE);
            ll_top2.setVisibility(View.GONE);
            findViewById(R.id.ll_guessYouLikeIt).setVisibility(View.GONE);

            NoScrollLinearLayoutManager manager1 = new NoScrollLinearLayoutManager(NineShipActivity.this);
            manager1.setScrollEnabled(false);
            rv_nine.setLayoutManager(manager1);
            findViewById(R.id.ll_99_top2).setVisibility(View.GONE);
        } else if (flag.equals("99") || flag.equals("carefullyChosen") || flag.equals("search")) {//这三个页面相似
            ll_top2.setVisibility(View.GONE);
            findViewById(R.id.ll_guessYouLikeIt).setVisibility(View.GONE);
            // Applies the default two-column grid; search mode overrides it below.
            rvCreateManage();
            findViewById(R.id.ll_99_top2).setVisibility(View.VISIBLE);
            tv_comprehensive = findViewById(R.id.tv_comprehensive);//综合
            tv_comprehensive.setOnClickListener(this);
            rl_sales = findViewById(R.id.rl_sales);//销量
            rl_sales.setOnClickListener(this);
            tv_sales = findViewById(R.id.tv_sales);
            iv_sales = findViewById(R.id.iv_sales);
            tv_news = findViewById(R.id.tv_news);//最新
            tv_news.setOnClickListener(this);
            rl_price = findViewById(R.id.rl_price);//价格
            rl_price.setOnClickListener(this);
            tv_price = findViewById(R.id.tv_price);
            iv_price = findViewById(R.id.iv_price);
            iv_simple_double_list_change_button = findViewById(R.id.iv_simple_double_list_change_button);
            iv_simple_double_list_change_button.setOnClickListener(this);
            // carefullyChosen keeps the toggle and the default grid and only sets a fixed title.
            if (flag.equals("carefullyChosen")) {
                TextView tv_top_title = findViewById(R.id.tv_top_title);
                tv_top_title.setVisibility(View.VISIBLE);
                tv_top_title.setText("掌上高村");
                findViewById(R.id.iv_nineShip_title).setVisibility(View.GONE);
            } else if (flag.equals("search")) {
                TextView tv_top_title = findViewById(R.id.tv_top_title);
                tv_top_title.setVisibility(View.VISIBLE);
                tv_top_title.setText(key == null ? "" : key);
                findViewById(R.id.iv_nineShip_title).setVisibility(View.GONE);

                // Search mode is locked to one column: the toggle is hidden and the manager is
                // rebuilt with listNumber set to 1.
                iv_simple_double_list_change_button.setVisibility(View.GONE);
                listNumber = 1;
                rvCreateManage();
            }
        } else if (flag.equals("TB")) {
            // TB mode shows a banner image, the rule-tutorial link and an inline search box above
            // a two-column grid.
            ImageView iv_nineShip_title = findViewById(R.id.iv_nineShip_title);
            iv_nineShip_title.setBackgroundResource(R.drawable.tb_goods_list_title);
            ll_top2.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_guessYouLikeIt).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_top2_topright).setOnClickListener(this);
            et_searchLeft = findViewById(R.id.et_searchLeft);
            findViewById(R.id.tv_searchRight).setOnClickListener(this);

            NoScrollGridLayoutManager noScrollGridLayoutManager2 = new NoScrollGridLayoutManager(NineShipActivity.this, 2);
            noScrollGridLayoutManager2.setScrollEnabled(false);
            rv_nine.setLayoutManager(noScrollGridLayoutManager2);
            goodslist_leftblank.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_99_top2).setVisibility(View.GONE);

        }
        iv_backNine = findViewById(R.id.iv_backNine);
        iv_backNine.setOnClickListener(this);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);


        // Looked up last; initData runs after initView and uses it immediately.
        xRefreshView = findViewById(R.id.XRefreshView);
    }

    private void initData() {

        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // The sorted modes fetch one fixed page, so load-more is marked complete for them.
        if (flag.equals("99") || flag.equals("carefullyChosen") || flag.equals("search")) {
            xRefreshView.setLoadComplete(true);
        }

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Refresh discards the accumulated plain-mode items and restarts at page 1; the
                // sorted modes do not use Page.
                goodsList.clear();
                Page = 1;
                getGoodsList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request; getGoodsList steps it back when the page is
                // empty.
                Page = Page + 1;
                getGoodsList();
            }
        });

    }

    /**
     * Requests the sorted list in one call: type is 2, 3 or 4 by flag, page is fixed at 1 with 20
     * items, and order and by come from the last createSort call, sale and desc by default.
     */
    private void get99GoodsList2() {
        Map<String, String> params = new HashMap();
        if (flag.equals("99")) {
            params.put("type", "2");
        } else if (flag.equals("carefullyChosen")) {
            params.put("type", "3");
        } else if (flag.equals("search")) {
            params.put("type", "4");
        }
        params.put("page", "1");
        params.put("pagesize", "20");
        params.put("order", order);
        params.put("by", by);
        // A null keyword is sent as an empty string.
        params.put("keyword", key == null ? "" : key);
        NetApi.GetMyGoodsList2(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
                GoodsListBean goodsListBean = new Gson().fromJson(result, GoodsListBean.class);
                // A fresh list replaces the old one, so after a sort change or refresh only the
                // new results show; the adapter is rebuilt to match.
                goodsList99_2 = new ArrayList<>();
                goodsList99_2.addAll(goodsListBean.getData());
                rvCreateAdapter2();
            }

            @Override
            public void onFault(String errorMsg) {

                // On failure the previous list stays on screen; only the indicators are stopped.
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }
        }));
    }


    /**
     * Single entry point for the sorted modes, called from getGoodsList and createSort.
     */
    private void get99GoodsList() {
        get99GoodsList2();
    }

    /**
     * Routes the sorted modes to get99GoodsList; any other flag requests page Page of ten items
     * for key.
     */
    private void getGoodsList() {
        if (flag.equals("99") || flag.equals("carefullyChosen") || flag.equals("search")) {//99包邮/掌上高村/搜索
            get99GoodsList();
            return;
        }
        Map<String, String> params = new HashMap();
        // key is put as-is here, so it is null when no keyWords extra was sent.
        params.put("keyword", key);
        params.put("page", "" + Page);
        params.put("pagesize", "10");
        NetApi.getGoodsList(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                GoodsListBean goodsListBean = new Gson().fromJson(result, GoodsListBean.class);
                // A page-1 response replaces the list; later pages append to it.
                if (Page == 1) {
                    goodsList.clear();
                }
                // Empty page: toast and step Page back, so with Page at 3 and no results it
                // returns to 2 and the next load-more asks for 3 again.
                if (goodsListBean.getData().size() == 0) {
                    Toast.makeText(NineShipActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    Page -= 1;
                } else {
                    goodsList.addAll(goodsListBean.getData());
                }
                // The adapter is recreated on every response, TB with its grid adapter and the
                // other plain modes with the Nine adapter; both report positions into goodsList.
                if (flag.equals("TB")) {
                    Tb_RecycleViewAdapter nineRecycleAdapter = new Tb_RecycleViewAdapter(NineShipActivity.this, goodsList);
                    rv_nine.setAdapter(nineRecycleAdapter);
                    nineRecycleAdapter.setItemClickListener(new Tb_RecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            clickJumpGoodsDetails(position);
                        }
                    });
                } else {
                    Nine_RecycleViewAdapter nineRecycleAdapter = new Nine_RecycleViewAdapter(NineShipActivity.this, goodsList);
                    rv_nine.setAdapter(nineRecycleAdapter);
                    nineRecycleAdapter.setItemClickListener(new Nine_RecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            clickJumpGoodsDetails(position);
                        }
                    });
                }

            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }));
    }

    /**
     * Opens details by item id; items whose is_tbk is "1" also pass the item URL and coupon click
     * URL.
     */
    private void clickJumpGoodsDetails(int position) {
        Intent intent = new Intent(NineShipActivity.this, GoodsDetailActivity.class);
        intent.putExtra("id", goodsList.get(position).getId());
        if (goodsList.get(position).getIs_tbk().equals("1")) {
            intent.putExtra("url", goodsList.get(position).getTbk().getItem_url());
            intent.putExtra("share_url", goodsList.get(position).getTbk().getCoupon_click_url());
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backNine:
                finish();
                break;
            case R.id.ll_top2_topright://规则教程
                Intent intent3 = new Intent(NineShipActivity.this, BackhandTutorialActivity.class);
                intent3.putExtra("flag", "99");
                startActivity(intent3);
                break;
            // Searching reopens this activity in search mode with the typed text, which takes the
            // sorted single-column path.
            case R.id.tv_searchRight:
                String keyWords = et_searchLeft.getText().toString();
                if (TextUtils.isEmpty(keyWords)) {
                    Toast.makeText(this, "您还没有输入宝贝名称或关键字", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, NineShipActivity.class);
                    intent.putExtra("keyWords", keyWords);
                    intent.putExtra("flag", "search");
                    startActivity(intent);
                }
                break;
            // The four sort entries map to indices 0 to 3 for createSort.
            case R.id.tv_comprehensive:
                createSort(0);
                break;
            case R.id.rl_sales:
                createSort(1);
                break;
            case R.id.tv_news:
                createSort(2);
                break;
            case R.id.rl_price:
                createSort(3);
                break;
            case R.id.iv_simple_double_list_change_button:
                createSimpleDoubleListChange();
                break;
            case R.id.iv_search:
                // Only the 99 mode passes a flag, "9.9", to the search screen.
                Intent intent2 = new Intent(NineShipActivity.this, SearchActivity.class);
                if (flag.equals("99")) {
                    intent2.putExtra("flag", "9.9");
                }
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles listNumber between 1 and 2, updates the icon, swaps the layout manager first and
     * then rebuilds the adapter over the existing goodsList99_2 without refetching.
     */
    private void createSimpleDoubleListChange() {
        listNumber = listNumber == 1 ? 2 : 1;
        iv_simple_double_list_change_button.setImageResource(listNumber == 1 ? R.mipmap.single_list_icon : R.mipmap.double_list_icon);
        rvCreateManage();
        rvCreateAdapter2();
    }


    /**
     * Uses a vertical list for listNumber 1 and a two-column grid otherwise, with scrolling turned
     * off on either manager.
     */
    private void rvCreateManage() {
        if (listNumber == 1) {
            NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(NineShipActivity.this);
            manager.setScrollEnabled(false);
            rv_nine.setLayoutManager(manager);
        } else {
            NoScrollGridLayoutManager noScrollGridLayoutManager = new NoScrollGridLayoutManager(NineShipActivity.this, 2);
            noScrollGridLayoutManager.setScrollEnabled(false);
            rv_nine.setLayoutManager(noScrollGridLayoutManager);
        }
    }

    /**
     * 按单列/双列设置搜索结果适配器，单列时隐藏左侧空白，双列时显示
     */
    final void rvCreateAdapter() {
        if (listNumber == 1) {
            if (goodslist_leftblank.getVisibility() == View.VISIBLE) {
                goodslist_leftblank.setVisibility(View.GONE);
            }
            // Reads goodsList99, which SearchResultListener assigns before calling this method.
            SearchResult_simpleGridAdapter adapter = new SearchResult_simpleGridAdapter(goodsList99, this);
            rv_nine.setAdapter(adapter);
            adapter.setItemClickListener(new SearchResult_simpleGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    clickGoodsJumpGoodsDetails(position);
                }
            });
        } else {
            if (goodslist_leftblank.getVisibility() == View.GONE) {
                goodslist_leftblank.setVisibility(View.VISIBLE);
            }
            SearchResult_GridAdapter adapter = new SearchResult_GridAdapter(goodsList99, this);
            rv_nine.setAdapter(adapter);
            adapter.setItemClickListener(new SearchResult_GridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    clickGoodsJumpGoodsDetails(position);
                }
            });
        }
    }

    /**
     * Same column logic as rvCreateAdapter but over goodsList99_2 with the CarefulActivity
     * adapters; clicks resolve against that list.
     */
    private void rvCreateAdapter2() {
        if (listNumber == 1) {
            if (goodslist_leftblank.getVisibility() == View.VISIBLE) {
                goodslist_leftblank.setVisibility(View.GONE);
            }
            CarefulActivity_RecycleViewAdapter adapter = new CarefulActivity_RecycleViewAdapter(this, goodsList99_2);
            rv_nine.setAdapter(adapter);
            adapter.setItemClickListener(new CarefulActivity_RecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    clickGoodsJumpGoodsDetails2(position, goodsList99_2);
                }
            });
        } else {
            if (goodslist_leftblank.getVisibility() == View.GONE) {
                goodslist_leftblank.setVisibility(View.VISIBLE);
            }
            CarefulActivity_RecycleViewDoubleAdapter adapter = new CarefulActivity_RecycleViewDoubleAdapter(this, goodsList99_2);
            rv_nine.setAdapter(adapter);
            adapter.setItemClickListener(new CarefulActivity_RecycleViewDoubleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    clickGoodsJumpGoodsDetails2(position, goodsList99_2);
                }
            });
        }
    }

    /**
     * The probe get turns an out-of-range position into a toast and an early return instead of an
     * exception.
     */
    private void clickGoodsJumpGoodsDetails(int position) {
        try {
            goodsList99.get(position);
        } catch (Exception e) {
            Toast.makeText(NineShipActivity.this, "商品已下架,看看别的商品吧!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(NineShipActivity.this, GoodsDetailActivity.class);
        intent.putExtra("numId", goodsList99.get(position).getNum_iid());
        intent.putExtra("coupon_id", goodsList99.get(position).getCoupon_id());
        // The stored share URL gets an "http:" prefix before being passed as the page URL.
        intent.putExtra("url", "http:" + goodsList99.get(position).getCoupon_share_url());
        // A null earn value is sent as an empty string.
        intent.putExtra("earn", "" + (goodsList99.get(position).getEarn() == null ? "" : goodsList99.get(position).getEarn()));
        startActivity(intent);
    }


    /**
     * Takes the list as a parameter so both sorted-mode adapters can share it; the extras match
     * clickJumpGoodsDetails.
     */
    private void clickGoodsJumpGoodsDetails2(int position, List<GoodsListBean.DataBean> list) {
        Intent intent = new Intent(NineShipActivity.this, GoodsDetailActivity.class);
        try {
            list.get(position);
        } catch (Exception e) {
            Toast.makeText(NineShipActivity.this, "商品已下架,看看别的商品吧!", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("id", list.get(position).getId());
        if (list.get(position).getIs_tbk().equals("1")) {
            intent.putExtra("url", list.get(position).getTbk().getItem_url());
            intent.putExtra("share_url", list.get(position).getTbk().getCoupon_click_url());
        }
        startActivity(intent);
    }


    /**
     * @param checkSortItemIndex 综合=0,销量=1,最新=2,价格=3
     */
    private void createSort(int checkSortItemIndex) {

        // A tap on the entry already selected counts as a repeat; only sales and price react to
        // it, by flipping their direction.
        boolean isContinuousClick = false;
        if (checkSortItemIndex == this.checkSortItemIndex) {
            isContinuousClick = true;
        }
        switch (checkSortItemIndex) {
            case 0: //综合
                MyLogUtils.e("debug", "99包邮排序=综合");
                // Comprehensive resets to sale and desc without touching the stored sales
                // direction.
                sort = "";
                order = "sale";
                by = "desc";
                break;
            case 1: //销量
                MyLogUtils.e("debug", "99包邮排序=销量" + (isContinuousClick ? "连续点击" : ""));
                if (isContinuousClick) {
                    isSaleDesc = !isSaleDesc;
                }
                // Example: from the default state a first sales tap is not a repeat, so isSaleDesc
                // stays true and by is desc; a second tap flips it, giving by asc and sort
                // total_sales_asc.
                sort = "total_sales_" + (isSaleDesc ? "des" : "asc");
                order = "sale";
                by = isSaleDesc ? "desc" : "asc";
                break;
            case 2: //最新
                MyLogUtils.e("debug", "99包邮排序=最新");
                // Newest sends an empty by value.
                sort = "";
                order = "new";
                by = "";
                break;
            case 3: //价格
                MyLogUtils.e("debug", "99包邮排序=价格" + (isContinuousClick ? "连续点击" : ""));
                if (isContinuousClick) {
                    isPriceDesc = !isPriceDesc;
                }
                // Example: a first price tap keeps isPriceDesc true, giving order sell_price and
                // by desc; a second tap gives by asc and sort price_asc.
                sort = "price_" + (isPriceDesc ? "des" : "asc");
                order = "sell_price";
                by = isPriceDesc ? "desc" : "asc";
                break;
        }
        MyLogUtils.e("debug", "99包邮排序:原选中项=" + this.checkSortItemIndex + ",现选中项=" + checkSortItemIndex + ",sort=" + sort + ",isSaleDesc=" + isSaleDesc + ",isPriceDesc=" + isPriceDesc);
        // Stored only after the comparison above, so the next call can detect a repeat.
        this.checkSortItemIndex = checkSortItemIndex;
        // The selected label turns red and the other three gray.
        tv_comprehensive.setTextColor(checkSortItemIndex == 0 ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray));
        tv_sales.setTextColor(checkSortItemIndex == 1 ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray));
        tv_news.setTextColor(checkSortItemIndex == 2 ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray));
        tv_price.setTextColor(checkSortItemIndex == 3 ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray));

        // Each arrow shows its own stored direction, even when its entry is not selected.
        iv_price.setBackgroundResource(isPriceDesc ? R.drawable.desc : R.drawable.asc);
        iv_sales.setBackgroundResource(isSaleDesc ? R.drawable.desc : R.drawable.asc);
        // Every sort tap, repeat or not, refetches with the new order and by.
        get99GoodsList();
    }

    private void createSortButtonUi(int i) {
        createSort(i);
    }
}
