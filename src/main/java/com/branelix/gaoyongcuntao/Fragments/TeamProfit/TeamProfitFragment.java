/*
 * Shows one tab's team orders as a paged list inside a pull-to-refresh view. onActivityCreated
 * wires the views and a refresh listener: pulling down resets page to 1, pulling up increments it,
 * and both fetch through getDataList. getDataList builds the request from page, the host
 * activity's selected top tab and the tab bean's status. The parsed reply goes to handle_adapter,
 * which replaces goodsList on page 1 and appends to it on later pages. getDataListPublic and
 * getDataListPublic2 let the host start a fresh search at page 1.
 */
package com.branelix.gaoyongcuntao.Fragments.TeamProfit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Personal.TeamProfitActivity;
import com.branelix.gaoyongcuntao.Adapter.Order_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Bean.order_list_bean;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamProfitFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String Id;
    private String Title;
    private Context context;
    View mmView;
    /**
     * 1-based page number sent with each request; it is reset to 1 by refresh and the public entry
     * points, raised by load-more, and read by handle_adapter to choose between replacing and
     * appending.
     */
    private int page = 1;
    private XRefreshView xRefreshView;
    Tablayout_bean data_bean;
    private RecyclerView rv_foundSchool;
    /**
     * Backing list shared by every adapter instance getDataList creates, so rows survive the
     * adapter being replaced between requests.
     */
    private List<order_list_bean.DataBean> goodsList = new ArrayList<>();
    Order_RecycleViewAdapter mmcommonAdapter;

    public TeamProfitFragment() {
    }


    /**
     * Stores id and title under the param1 and param2 keys; onCreate reads them back into Id and
     * Title.
     */
    public static TeamProfitFragment newInstance(String id, String title) {
        TeamProfitFragment fragment = new TeamProfitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, title);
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mmView = inflater.inflate(R.layout.fragment_team_profit, container, false);
        initView(mmView);
        initData();
        return mmView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The arguments must also hold a "data_bean" entry, because getDataList reads its status
        // on every request.
        data_bean = (Tablayout_bean) getArguments().getSerializable("data_bean");
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.XRefreshView);
        rv_foundSchool = (RecyclerView) mmView.findViewById(R.id.rv_foundSchool);

        NoScrollLinearLayoutManager mLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        mLinearLayoutManager.setScrollEnabled(false);
        rv_foundSchool.setLayoutManager(mLinearLayoutManager);

        xRefreshView.startRefresh();
        //设置是否可以下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        //设置是否自动加载更多(上拉加载更多)
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Page 1 makes handle_adapter clear goodsList before adding the reply, so a
                // refresh replaces rows instead of duplicating them.
                page = 1;

                // Top tab 0 and tab 1 each trigger one fetch; any other index sends no request.
                if (TeamProfitActivity.getTbTopCheckItemIndex() == 0) {
                    getDataList(0, "");
                }
                if (TeamProfitActivity.getTbTopCheckItemIndex() == 1) {
                    getDataList2(0, "");
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // For example, after page 1 has loaded, pulling up asks for page 2; onFault does
                // not lower page again, so the next load-more after a failure skips to page 3.
                page = page + 1;
                if (TeamProfitActivity.getTbTopCheckItemIndex() == 0) {
                    getDataList(0, "");
                }
                if (TeamProfitActivity.getTbTopCheckItemIndex() == 1) {
                    getDataList2(0, "");
                }
            }
        });
    }

    /**
     * Starts a fresh result set, for example searchType 1 with an order id to filter by that
     * order, by resetting page before fetching.
     */
    public void getDataListPublic(int searchType, String orderId) {
        page = 1;
        getDataList(searchType, orderId);
    }

    public void getDataListPublic2(int searchType, String orderId) {
        page = 1;
        getDataList2(searchType, orderId);
    }

    /**
     * Sends one page request, using the page field as it stands, and passes a successful reply to
     * handle_adapter.
     */
    private void getDataList(final int searchType, String orderId) {

        // A new adapter is built on every request, sharing goodsList; team orders get no delete
        // button, which is only for the user's own expired orders.
        mmcommonAdapter = new Order_RecycleViewAdapter(context, false, goodsList, "1");
        rv_foundSchool.setAdapter(mmcommonAdapter);

        //列表
        String user_id = PrefUtils.getString(getContext(), "userId", "");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user_id);   //用户ID

        map.put("page", page);
        // The selected top tab picks the state: tab 0 sends 2 and every other tab sends 1.
        map.put("state", TeamProfitActivity.getTbTopCheckItemIndex() == 0 ? 2 : 1);
        // searchType 1 filters by order id
        if (searchType == 1) {
            map.put("oid", orderId);
        }
        map.put("team", "1");//团队

        // The grade sent equals the tab bean's status.
        map.put("grade", data_bean.getStatus());

        NetApi.mm_order_list(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                Log.e("debug", "订单碎片getData:" + json);
                Log.e("debug", "入参status=" + data_bean.getStatus());
                // handle_adapter calls size() on getData(), so the reply must carry a data list,
                // even if it is empty.
                order_list_bean bean = new Gson().fromJson(json, order_list_bean.class);
                handle_adapter(bean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("debug", "订单碎片getDataErr:" + errorMsg);
                // On failure both indicators are stopped and goodsList is left unchanged.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }), 1);
    }

    /**
     * Worked cases: page 1 with 0 rows empties the list; page 3 with 0 rows keeps the list and
     * shows the no-more toast; page 1 with 5 rows replaces the list; page 2 with 5 rows after 10
     * gives 15.
     */
    void handle_adapter(List<order_list_bean.DataBean> mList) {
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        if (mList.size() == 0) {
            if (page == 1) {
                goodsList.clear();
                mmcommonAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            if (page == 1) {
                goodsList.clear();
            }
        }
        goodsList.addAll(mList);
        mmcommonAdapter.notifyDataSetChanged();
        // Set only after a non-empty reply, and the click handler does nothing.
        mmcommonAdapter.setItemClickListener(new Order_RecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * Delegates unchanged, so tab 1 differs from tab 0 only through the state that getDataList
     * works out from the selected tab.
     */
    private void getDataList2(int searchType, String orderId) {
        getDataList(searchType, orderId);
    }

    private void initView(View view) {
    }

    private void initData() {
    }


    @Override
    public void onClick(View view) {
    }
}
