/*
 * Shows a two-column grid of recommended goods that is fetched from NetApi.GetGuessLoveGoodsList
 * as one batch and then paged through locally. Pull-down sets Page to 1 and calls getda, which
 * forwards to getda2; only page 1 goes to the server, which keeps the parsed GoodsListBean and
 * clears goodsList2. Load-more raises Page and goes straight to da2AdapterCreate. da2AdapterCreate
 * appends that page's slice of the cached batch to goodsList2 and rebinds the grid with a new
 * adapter. Item taps open GoodsDetailActivity for the item at that position.
 */
package com.branelix.gaoyongcuntao.Fragments.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Adapter.CarefulActivity_RecycleViewDoubleAdapter;
import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.Bean.SuperSearchBean;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.View.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuessLikeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * 1-based page counter shared by the refresh listener and the slicing code; it is stepped back
     * whenever a load-more finds nothing, so it names the last page actually shown.
     */
    int Page = 1;



    XRefreshView xRefreshView;
    RecyclerView rv_homeGoods;
    /**
     * Search results that GuessLikeSearchListener fills and GuessLikeSearchItemListener reads,
     * both reaching it as a package-private field; initData gives it an empty list.
     */
    List<SuperSearchBean.DataBean.MapDataBean> goodsList;

    private List<GoodsListBean.DataBean> goodsList2 = new ArrayList<>();
    /**
     * Last page-1 reply; later pages are cut from its data rather than requested, and it stays
     * null until the first successful fetch.
     */
    private GoodsListBean goodsListBean;
    int pagesize = 10;//每页数量

    public GuessLikeFragment() {
        // Required empty public constructor
    }


    public static GuessLikeFragment newInstance(String param1, String param2) {
        GuessLikeFragment fragment = new GuessLikeFragment();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guess_like, container, false);

        // initView must run first because initData drives xRefreshView, which only initView looks
        // up.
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
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(getContext(), 2);
        gridLayoutManager.setScrollEnabled(false);
        rv_homeGoods.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        goodsList = new ArrayList<>();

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
                // Refresh restarts at page 1, the only page getda2 fetches from the server.
                Page = 1;
                getda();
            }

            /**
             * 上拉加载
             */
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Load-more only advances the counter; getda2 then slices the cached reply instead
                // of calling the server.
                Page++;
                getda();
            }
        });
    }

    private void getda() {
        getda2();

    }

    private void getda2() {
        if (Page != 1) {
            da2AdapterCreate();
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", Page + "");//页数
        paramsMap.put("pagesize", pagesize + "");//分页数

        NetApi.GetGuessLoveGoodsList(paramsMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();

                Gson gson = new Gson();
                goodsListBean = gson.fromJson(result, GoodsListBean.class);
                // Clearing only once a reply arrives keeps the old items on screen when a refresh
                // fails.
                goodsList2.clear();
                da2AdapterCreate();

            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
                MyLogUtils.e("debug", "猜你喜欢商品列表获取失败=" + errorMsg);
            }
        }));

    }

    /**
     * 将获取到的结果放入列表adapter中
     */
    private void da2AdapterCreate() {
        // Reached when load-more fires before any page-1 reply has arrived. The load-more ends and
        // Page steps back, so a refresh asks for page 1 again.
        if (goodsListBean == null) {
            MyLogUtils.e("debug", "猜你喜欢商品列表goodsListBean==null");
            xRefreshView.stopLoadMore();
            --Page;
            return;
        }
        int dataSize = goodsListBean.getData().size();//获取的数量
        //第一页的时候，将前10条数据放入列表
        if (Page == 1) {
            // Example: a 50-item batch puts items 0 to 9 in the list; a 7-item batch puts all 7.
            goodsList2.addAll(dataSize > pagesize ? goodsListBean.getData().subList(0, pagesize) : goodsListBean.getData());
        } else {//第二页开始从已获取的数据中截取当前页
            // Stopped before the bounds checks so the load-more also ends on the no-more-data
            // paths.
            xRefreshView.stopLoadMore();
            xRefreshView.stopRefresh();
            //将商品放入列表中
            int listEnd = Page * pagesize;//起始时为第2页：2*10
            int listStart = pagesize * (Page - 1) + 1;//起始时为第2页：2*(2-1)+1
            // Caps local paging at five pages: on Page 6 listStart is 51, so Page steps back to 5
            // whatever the batch size.
            if (listStart > 50) {//只有50条数据
                --Page;
                Toast.makeText(getActivity(), "暂无更多的数据", Toast.LENGTH_SHORT).show();
                return;
            }
            // Zero-based index of the page's first item. Example with 25 items on Page 3: listEnd
            // 30, listStart 21, startID 20; 25 is below 30 but above 20, so items 20 to 24 are
            // added. On Page 4 listStart is 31 and 25 <= 30, so Page returns to 3 with the toast.
            int startID = pagesize * (Page - 1);
            if (dataSize >= listEnd) {//如果取到的数据长度大于等于2页时的总长度，如20。
                goodsList2.addAll(goodsListBean.getData().subList(startID, listEnd));
            } else if (dataSize <= (listStart - 1)) {//如果取到的数据不够第n页，提示暂无更多
                --Page;
                Toast.makeText(getActivity(), "暂无更多的数据", Toast.LENGTH_SHORT).show();
                return;
            } else {//到达边界,给剩下的商品全部加载到列表
                goodsList2.addAll(goodsListBean.getData().subList(startID, dataSize));
            }
        }
        // Rebuilt over the whole accumulated list, so the grid holds pages 1 through Page.
        final CarefulActivity_RecycleViewDoubleAdapter adapter = new CarefulActivity_RecycleViewDoubleAdapter(getContext(), goodsList2);
        rv_homeGoods.setAdapter(adapter);
        adapter.setItemClickListener(new CarefulActivity_RecycleViewDoubleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", goodsList2.get(position).getId());
                // Only items with is_tbk "1" also pass the item and coupon click URLs from their
                // tbk object.
                if (goodsList2.get(position).getIs_tbk().equals("1")) {
                    intent.putExtra("url", goodsList2.get(position).getTbk().getItem_url());
                    intent.putExtra("share_url", goodsList2.get(position).getTbk().getCoupon_click_url());
                }
                startActivity(intent);
            }
        });
    }

}
