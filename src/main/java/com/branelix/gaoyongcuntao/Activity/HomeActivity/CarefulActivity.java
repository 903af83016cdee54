/*
 * Lists goods for the "keyWords" intent extra, ten per page, with pull-to-refresh and
 * tap-to-load-more. Sort controls set the order and by request parameters, and each tap restarts
 * at page one. A toggle switches between one and two items per row. Every server response rebuilds
 * the adapter over the shared goodsList, and tapping an item opens GoodsDetailActivity with that
 * item's id. getGoodsList is called only from the refresh listener, the load-more listener and
 * createSort, and all of them adjust Page before calling it.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Activity.Search.SearchActivity;
import com.branelix.gaoyongcuntao.Adapter.CarefulActivity_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.Tb_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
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
 * 精选商品页面
 */

public class CarefulActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_careful;
    private XRefreshView xRefreshView;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int Page = 1;
    private String key;

    /**
     * The one backing list that every adapter built in rvCreateAdapter wraps, and the list that
     * item clicks index into.
     */
    private List<GoodsListBean.DataBean> goodsList = new ArrayList<>();
    private int listNumber = 2;     //控制列表排列方式,1:一行一个,2:一行两个
    private ImageView iv_search;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_careful);
        // The keyword is read before initView and initData, and every request sends it unchanged
        // as "keyword".
        key = getIntent().getStringExtra("keyWords");
        // initView must run first because initData uses the xRefreshView that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

        xRefreshView = findViewById(R.id.XRefreshView);
        rv_careful = findViewById(R.id.rv_careful);
        // listNumber starts at 2, so the list opens as a two-column grid.
        rvCreateManage();

        iv_simple_double_list_change_button = findViewById(R.id.iv_simple_double_list_change_button);
        iv_simple_double_list_change_button.setOnClickListener(this);
        goodslist_leftblank = findViewById(R.id.goodslist_leftblank);

        tv_comprehensive = findViewById(R.id.tv_comprehensive);                     //综合排序
        tv_comprehensive.setOnClickListener(this);
        rl_sales = findViewById(R.id.rl_sales);                                     //销量
        rl_sales.setOnClickListener(this);
        tv_sales = findViewById(R.id.tv_sales);
        iv_sales = findViewById(R.id.iv_sales);
        tv_news = findViewById(R.id.tv_news);                                       //上新
        tv_news.setOnClickListener(this);
        rl_price = findViewById(R.id.rl_price);                                     //价格
        rl_price.setOnClickListener(this);
        tv_price = findViewById(R.id.tv_price);
        iv_price = findViewById(R.id.iv_price);
    }

    private void initData() {
        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);   //是否上拉加载
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);    // 设置是否可以上下左右移动
        xRefreshView.setAutoLoadMore(false);        //设置是否开启自动加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh drops the old items and restarts at page 1 before fetching.
                goodsList.clear();
                Page = 1;
                getGoodsList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request; onSuccess lowers it again when the page comes
                // back empty and onFault when the request fails, so the next pull retries the same number.
                Page++;
                getGoodsList();
            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList() {
        // With the default fields, the first request sends keyword=key, page=1, pagesize=10,
        // order=sale and by=desc. The order and by values change only in createSort.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", key);
        map.put("page", "" + Page);
        map.put("pagesize", "10");
        //排序数据
        map.put("order", order);
        map.put("by",by);
        NetApi.getGoodsList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped whatever started the request, because one callback
                // serves refresh, load-more and sort.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                GoodsListBean data = gson.fromJson(result, GoodsListBean.class);
                //如果是第一页则清空适配器的数据
                if (Page == 1)
                    goodsList.clear();
                //如果请求到的数据集合是空的,弹出提示信息
                if (data.getData().size() == 0) {
                    // An empty page leaves the list as it is and steps Page back. For example, if
                    // load-more asks for page 3 and gets nothing, Page returns to 2, so the next
                    // pull asks for 3 again.
                    Toast.makeText(CarefulActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    Page --;
                } else {
                    goodsList.addAll(data.getData());
                }
                // A new adapter is built on every response, so the current one-column or
                // two-column choice always applies.
                rvCreateAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed load-more rolls Page back, so the next load-more asks for that page again.
                if (Page > 1) Page--;
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The four sort controls pass fixed indices to createSort: 0 for comprehensive, 1 for
        // sales, 2 for newest and 3 for price.
        switch (v.getId()) {
            case R.id.iv_search:
                Intent search = new Intent(this, SearchActivity.class);
                startActivity(search);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_simple_double_list_change_button:
                createSimpleDoubleListChange();
                break;
            case R.id.tv_comprehensive:     //综合排序
                createSort(0);
                break;
            case R.id.rl_sales:            //销量
                createSort(1);
                break;
            case R.id.tv_news:          //上新
                createSort(2);
                break;
            case R.id.rl_price:         //价格
                createSort(3);
                break;
            default:
                break;
        }
    }

    /**
     * 一行一个和一行两个,切换点击逻辑
     */
    private void createSimpleDoubleListChange() {
        // Flips between the values 1 and 2. The icon then shows the mode just switched to.
        listNumber = listNumber == 1 ? 2 : 1;
        iv_simple_double_list_change_button.setImageResource(listNumber == 1 ? R.mipmap.single_list_icon : R.mipmap.double_list_icon);
        // The layout manager is set before the adapter, because each mode pairs its own manager
        // with its own adapter class.
        rvCreateManage();
        rvCreateAdapter();
    }


    /**
     * 创建商品列表布局管理器
     */
    private void rvCreateManage() {
        // Either manager has setScrollEnabled(false) applied before it is attached.
        if (listNumber == 1) {
            NoScrollLinearLayoutManager layout = new NoScrollLinearLayoutManager(this);

            layout.setScrollEnabled(false);
            rv_careful.setLayoutManager(layout);
        } else {
            NoScrollGridLayoutManager layout = new NoScrollGridLayoutManager(this, 2);

            layout.setScrollEnabled(false);
            rv_careful.setLayoutManager(layout);
        }
    }

    /**
     * 创建商品列表适配器
     */

    private void rvCreateAdapter() {
        // In single-column mode the left blank view is hidden. Grid mode shows it. Both adapters
        // send clicks through clickGoodsJumpGoodsDetails by position.
        if (listNumber == 1) {
            if (goodslist_leftblank.getVisibility() == View.VISIBLE)
                goodslist_leftblank.setVisibility(View.GONE);

            CarefulActivity_RecycleViewAdapter adapter = new CarefulActivity_RecycleViewAdapter(this, goodsList);
            rv_careful.setAdapter(adapter);
            /*设置item点击监听*/
            adapter.setItemClickListener(new CarefulActivity_RecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    clickGoodsJumpGoodsDetails(position);
                }
            });

        } else {
            if (goodslist_leftblank.getVisibility() == View.GONE)
                goodslist_leftblank.setVisibility(View.VISIBLE);

            Tb_RecycleViewAdapter adapter = new Tb_RecycleViewAdapter(this, goodsList);
            rv_careful.setAdapter(adapter);
            /*设置item点击监听*/
            adapter.setItemClickListener(new Tb_RecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    clickGoodsJumpGoodsDetails(position);
                }
            });
        }
    }

    /**
     * 点击商品跳转到商品详情页面
     */
    private void clickGoodsJumpGoodsDetails(int position) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        try {
            // Probes the position first. If it is outside goodsList, for example because a refresh
            // has just cleared the list, a toast is shown and nothing opens.
            goodsList.get(position);
        } catch (Exception e) {
            Toast.makeText(this, "商品已下架,看看别的商品吧!", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("id", goodsList.get(position).getId());
        // Items with is_tbk "1" also pass their tbk item URL and coupon click URL. Other items
        // pass only the id.
        if (goodsList.get(position).getIs_tbk().equals("1")) {
            intent.putExtra("url", goodsList.get(position).getTbk().getItem_url());
            intent.putExtra("share_url",goodsList.get(position).getTbk().getCoupon_click_url());
        }
        startActivity(intent);
    }

    private TextView tv_sales;              //销量
    private ImageView iv_sales;
    private TextView tv_price;              //价格
    private ImageView iv_price;
    private TextView tv_comprehensive;      //综合排序
    private TextView tv_news;               //最新
    private View rl_sales;
    private View rl_price;


    /**
     * Starts at 0 to match the default comprehensive sort. It decides whether a tap counts as a
     * repeat.
     */
    private int checkSortItemIndex = 0;         //记录已选中的排序方式
    /**
     * The direction flags keep their value when another sort is chosen, so coming back restores
     * the earlier direction.
     */
    private boolean isSaleDesc = true;
    private boolean isPriceDesc = true;
    private String sort = "";       //排序参数
    private String order = "sale";       //排序字段
    private String by = "desc";          //排序规则:desc,asc或""

    /*列表单行双行切换按钮*/
    private ImageView iv_simple_double_list_change_button;
    /*双行是商品列表左侧空白*/
    private View goodslist_leftblank;

    /**商品列表排序*/
    private void createSort(int clickItemIndex) {
        // A tap counts as a repeat only when it hits the sort that is already selected. Only sales
        // and price use this.
        boolean isRepeatClick = clickItemIndex == checkSortItemIndex;

        switch (clickItemIndex) {
            case 0://0综合排序
                MyLogUtils.e("debug", "99包邮排序=综合");
                sort = "";
                order = "sale";          //按销量排序
                by = "desc";
                break;
            case 1://1销量
                MyLogUtils.e("debug", "99包邮排序=销量" + (isRepeatClick ? "连续点击" : ""));
                // Only a repeated tap reverses the direction. For example, with sales selected and
                // descending, tapping sales again gives by=asc. Tapping price and then sales again
                // keeps asc.
                if (isRepeatClick)
                    isSaleDesc = !isSaleDesc;

                sort = "total_sales_" + (isSaleDesc ? "des" : "asc");
                order = "sale";          //按销量排序
                by = isSaleDesc ? "desc" : "asc";
                break;
            case 2://2最新
                MyLogUtils.e("debug", "99包邮排序=最新");
                // Newest sends an empty by value, so the request carries no direction.
                sort = "";
                order = "new";          //按最新排序,不传排序规则
                by = "";
                break;
            case 3://3价格
                MyLogUtils.e("debug", "99包邮排序=价格" + (isRepeatClick ? "连续点击" : ""));
                if (isRepeatClick)
                    isPriceDesc = !isPriceDesc;
                sort = "price_" + (isPriceDesc ? "des" : "asc");

                // Price sorting uses the sell_price field, in the direction held by isPriceDesc.
                order = "sell_price";          //按sell_price排序
                by = isPriceDesc ? "desc" : "asc";

                break;
        }
        MyLogUtils.e("debug", "99包邮排序"
                + ":原选中项=" + checkSortItemIndex + ",现选中项=" + clickItemIndex
                + ",sort=" + sort
                + ",isSaleDesc=" + isSaleDesc
                + ",isPriceDesc=" + isPriceDesc
                + ",orderBy=" + order + by
        );
        // The selection is updated only after the log, so the log can print both the previous and
        // the new index.
        checkSortItemIndex = clickItemIndex;

        // Only the selected label turns red1, and the other three turn gray.
        tv_comprehensive.setTextColor(clickItemIndex == 0 ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray));//综合
        tv_sales.setTextColor(clickItemIndex == 1 ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray));//销量
        tv_news.setTextColor(clickItemIndex == 2 ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray));//上新
        tv_price.setTextColor(clickItemIndex == 3 ? getResources().getColor(R.color.red1) : getResources().getColor(R.color.gray));//价格
        // Both arrows show their stored direction even when their sort is not the selected one.
        iv_price.setBackgroundResource(isPriceDesc ? R.drawable.desc : R.drawable.asc);
        iv_sales.setBackgroundResource(isSaleDesc ? R.drawable.desc : R.drawable.asc);

        // Setting Page back to 1 makes onSuccess clear goodsList before adding the newly sorted
        // first page.
        Page = 1;
        getGoodsList();
    }
}
