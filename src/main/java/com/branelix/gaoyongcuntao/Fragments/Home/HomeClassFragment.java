/*
 * Lists goods for one category, sending the Title argument as the search keyword, in a refreshable
 * single-column list with a sort bar above it. Pull-down, load-more and each sort tap set Page,
 * order and by, then call getGoodsList, which sends them through NetApi.getGoodsList. Its reply
 * handler clears the list on page 1, appends otherwise, and rebuilds the adapter over the whole
 * list. The price tab cycles between ascending and descending through the checked field, while the
 * other tabs reset it.
 */
package com.branelix.gaoyongcuntao.Fragments.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Adapter.CarefulActivity_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.Global.BaseFragment;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeClassFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; Title becomes the keyword of every request.
     */
    private String Id;
    private String Title;

    private XRefreshView xRefreshView;
    private RecyclerView rv_homeGoods;
    /**
     * Accumulates every loaded page; the adapter is rebuilt on this whole list after each reply,
     * and item taps index into it.
     */
    private List<GoodsListBean.DataBean> goodsList = new ArrayList<>();

    private TextView tv_comprehensive, tv_sales, tv_news, tv_price;
    private RelativeLayout rl_price;
    private ImageView iv_price;

    /**
     * Current page, 1-based; lowered again when a page comes back empty so the next load-more asks
     * for it again.
     */
    private int Page = 1;
    /**
     * Sort field and direction sent with every request; the defaults match the comprehensive tab
     * and initData restores them.
     */
    private String order = "sale_desc";
    private String by = "";
    /**
     * Price tab state: 0 while another tab is active, 1 for ascending, 2 for descending.
     */
    private int checked = 0;

    public HomeClassFragment() {
        // Required empty public constructor
    }

    /**
     * onCreate turns param1 into Id and param2 into Title, so callers pass the category id first
     * and its title second.
     */
    public static HomeClassFragment newInstance(String param1, String param2) {
        HomeClassFragment fragment = new HomeClassFragment();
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
            Id = getArguments().getString(ARG_PARAM1);
            Title = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_class, container, false);

        // initView must run first since initData uses xRefreshView, which initView looks up.
        initView(view);
        initData();

        return view;
    }

    /**
     * 获取布局组件
     *
     * @param view
     */
    private void initView(View view) {
        xRefreshView = view.findViewById(R.id.XRefreshView_homeClass);
        rv_homeGoods = view.findViewById(R.id.rv_homeGoods);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(getContext());
        linearLayoutManager.setScrollEnabled(false);
        rv_homeGoods.setLayoutManager(linearLayoutManager);

        tv_comprehensive = view.findViewById(R.id.tv_comprehensive);
        // The three tabs and the price row all use this fragment as click listener; onClick tells
        // them apart by view id.
        tv_comprehensive.setOnClickListener(this);
        tv_sales = view.findViewById(R.id.tv_sales);
        tv_sales.setOnClickListener(this);
        tv_news = view.findViewById(R.id.tv_news);
        tv_news.setOnClickListener(this);
        rl_price = view.findViewById(R.id.rl_price);
        rl_price.setOnClickListener(this);
        tv_price = view.findViewById(R.id.tv_price);
        iv_price = view.findViewById(R.id.iv_price);
    }

    private void initData() {
        order = "sale_desc";
        by = "";

        //是否能拉动
        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        //设置上拉加载是否可用
        xRefreshView.setPullLoadEnable(true);
        //设置自动加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Clears at once so stale items go before the page-1 reply arrives; the reply
                // handler clears again on page 1.
                goodsList.clear();
                Page = 1;
                getGoodsList();
            }

            /**
             * 上拉加载
             */
            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request and lowered again by the reply handler if that
                // page is empty.
                Page++;
                getGoodsList();
            }
        });

    }

    private void getGoodsList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("keyword", Title);//分类标题
        paramsMap.put("page", Page + "");//页数
        paramsMap.put("pagesize", "10");//分页数
        paramsMap.put("order", order);//排序的字段
        paramsMap.put("by", by);//排序方式
        // This string repeats the request parameters only for the debug log below; the request
        // itself is built from paramsMap.
        String url = "http://www.shop.example/index.php?controller=theapi&action=goods_list&"
                + "keyword=" + Title
                + "&page=" + Page
                + "&pagesize=10"
                + "&order=" + order//排序的字段
                + "&by=" + by;//排序方式
        MyLogUtils.e("debug","f2GetGoodsList=\n"+url);

        NetApi.getGoodsList(paramsMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because the same handler serves refresh, load-more
                // and sort changes.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                Gson gson = new Gson();
                GoodsListBean goodsListBean = gson.fromJson(result, GoodsListBean.class);

                // Page 1 replaces the list, which is how a refresh or sort change drops the items
                // of the earlier order.
                if (Page == 1) {
                    goodsList.clear();
                }
                // Example: Page 3 returns nothing, Page goes back to 2, and the next load-more
                // asks for page 3 again. An empty first page leaves Page at 0, so the next
                // load-more requests page 1 and clears the list.
                if (goodsListBean.getData().size() == 0) {
                    Toast.makeText(getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                    --Page;
                } else {
                    goodsList.addAll(goodsListBean.getData());
                }
                final CarefulActivity_RecycleViewAdapter adapter = new CarefulActivity_RecycleViewAdapter(getContext(), goodsList);
                rv_homeGoods.setAdapter(adapter);
                adapter.setItemClickListener(new CarefulActivity_RecycleViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        // Looks the position up first so an index outside goodsList shows the
                        // toast instead of opening the detail screen.
                        try {
                            goodsList.get(position);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "商品已下架,看看别的商品吧!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        intent.putExtra("id", goodsList.get(position).getId());
                        // Only is_tbk "1" items also pass the tbk item URL and coupon click URL
                        // along with the id.
                        if (goodsList.get(position).getIs_tbk().equals("1")) {
                            intent.putExtra("url", goodsList.get(position).getTbk().getItem_url());
                            intent.putExtra("share_url", goodsList.get(position).getTbk().getCoupon_click_url());
                        }
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                // Failure only stops the indicators; the list and Page keep their values.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }));
    }

    private void bcSHowDetail(List<GoodsListBean.DataBean> goods, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comprehensive://综合
                // Each plain tab sets its sort, resets checked to 0 so the next price tap starts
                // at ascending, turns its own label red and the others gray, and puts the price
                // arrow back to desc.
                setSort("sale_desc", "");
                checked = 0;
                tv_comprehensive.setTextColor(getActivity().getResources().getColor(R.color.red1));
                tv_sales.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_news.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_price.setTextColor(getActivity().getResources().getColor(R.color.gray));
                iv_price.setBackgroundResource(R.drawable.desc);
                break;
            case R.id.tv_sales://销量
                setSort("sale", "desc");
                checked = 0;
                tv_sales.setTextColor(getActivity().getResources().getColor(R.color.red1));
                tv_comprehensive.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_news.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_price.setTextColor(getActivity().getResources().getColor(R.color.gray));
                iv_price.setBackgroundResource(R.drawable.desc);
                break;
            case R.id.tv_news://新品
                setSort("new", "");
                checked = 0;
                tv_news.setTextColor(getActivity().getResources().getColor(R.color.red1));
                tv_sales.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_comprehensive.setTextColor(getActivity().getResources().getColor(R.color.gray));
                tv_price.setTextColor(getActivity().getResources().getColor(R.color.gray));
                iv_price.setBackgroundResource(R.drawable.desc);
                break;
            case R.id.rl_price://价格
                // Trace: the first price tap goes 0 to 1 (asc), the second 1 to 2 (desc), the
                // third 2 back to 1 (asc). Cases 1 and 2 only restyle the price label and arrow
                // because the other labels were grayed when checked left 0.
                switch (checked) {
                    case 0://未选中，切换为升序
                        setSort("sell_price", "asc");
                        checked += 1;
                        tv_comprehensive.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        tv_sales.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        tv_news.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        tv_price.setTextColor(getActivity().getResources().getColor(R.color.red1));
                        iv_price.setBackgroundResource(R.drawable.asc);
                        break;
                    case 1://升序切换为降序
                        setSort("sell_price", "desc");
                        checked += 1;
                        tv_price.setTextColor(getActivity().getResources().getColor(R.color.red1));
                        iv_price.setBackgroundResource(R.drawable.desc);
                        break;
                    case 2://降序切换为升序
                        setSort("sell_price", "asc");
                        checked = 1;
                        tv_price.setTextColor(getActivity().getResources().getColor(R.color.red1));
                        iv_price.setBackgroundResource(R.drawable.asc);
                        break;
                }
                break;
        }
    }

    /**
     * Every sort change restarts at page 1 and fetches at once; the page-1 reply then replaces the
     * list contents.
     */
    private void setSort(String order, String by) {
        this.order = order;
        this.by = by;
        Page = 1;
        getGoodsList();
    }

}
