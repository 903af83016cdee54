/*
 * Shows a paged order list in a pull-to-refresh RecyclerView and picks one of three sources from
 * the host's selected top tab: the app's own order endpoints, a JD list, or a PDD order endpoint.
 * onActivityCreated wires the refresh view. Pull-to-refresh sets page to 1 and load-more
 * increments it, then a loader builds a request map, parses the JSON reply with Gson and merges
 * the rows into one of the backing lists behind a fresh adapter. The host supplies flag and
 * userSwitchIdentityGroupId through the setters, and both are restored from saved state on
 * recreation. The own-order path reads userSwitchIdentityGroupId, so it must be set before the
 * first load.
 */
package com.branelix.gaoyongcuntao.Fragments.Order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Personal.OrderActivity;
import com.branelix.gaoyongcuntao.Adapter.Order_RecycleView2Adapter;
import com.branelix.gaoyongcuntao.Adapter.Order_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.Order_RecycleViewPddAdapter;
import com.branelix.gaoyongcuntao.Bean.MessageEvent;
import com.branelix.gaoyongcuntao.Bean.PddOrderListBean;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Bean.order_list2_bean;
import com.branelix.gaoyongcuntao.Bean.order_list_bean;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.MainOrderFragment;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;
import com.branelix.gaoyongcuntao.pdd.PddUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys for newInstance; onCreate reads param1 into Id and param2 into Title.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String Id;
    private String Title;
    /**
     * Routing switch for the own-order tab: "1" through "6" go to the EarningsOrderAssociation
     * request, where the value is also sent as "type". null or any other value goes to
     * mm_order_list.
     */
    private String flag;


    View mmView;
    private Context context;
    Tablayout_bean data_bean;
    private XRefreshView xRefreshView;
    /**
     * One-based page index shared by all three loaders. onRefresh resets it to 1 and onLoadMore
     * increments it before the request. The PDD and JD loaders step it back when no rows arrive,
     * so the next load-more asks for the same page again.
     */
    private int page = 1;
    Order_RecycleViewAdapter mmcommonAdapter;
    Order_RecycleView2Adapter mmcommonAdapter2;
    private RecyclerView rv_foundSchool;
    /**
     * Adapters are built around these list objects, so the loaders clear and append in place
     * instead of replacing the lists.
     */
    private List<order_list_bean.DataBean> goodsList = new ArrayList<>();
    private List<order_list2_bean.DataBean> goodsList2 = new ArrayList<>();
    private List<PddOrderListBean.DataBean> pddOrderList = new ArrayList<>();
    /**
     * Only "1" is sent as hh_yys "1"; any other value is sent as "2". The value is also handed to
     * both own-order adapters.
     */
    private String userSwitchIdentityGroupId;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUserSwitchIdentityGroupId() {
        return userSwitchIdentityGroupId;
    }

    public void setUserSwitchIdentityGroupId(String userSwitchIdentityGroupId) {
        // A null argument is stored as "1", so this setter never leaves the field null.
        this.userSwitchIdentityGroupId = userSwitchIdentityGroupId == null ? "1" : userSwitchIdentityGroupId;
    }

    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance(String param1, String param2) {
        // Only param1 and param2 are stored. onActivityCreated also reads a serializable
        // "data_bean" from the same arguments, and the loaders use its status, so that entry must
        // be in the bundle before the fragment's activity is created.
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events reach this fragment
        // for its whole create-to-destroy lifetime.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            Id = getArguments().getString(ARG_PARAM1);
            Title = getArguments().getString(ARG_PARAM2);
        }
        // The host sets the flag and the identity only on a fragment it builds, so a fragment the
        // system recreates takes them from its saved state.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getString("flag");
            userSwitchIdentityGroupId = savedInstanceState.getString("userSwitchIdentityGroupId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("flag", flag);
        outState.putString("userSwitchIdentityGroupId", userSwitchIdentityGroupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMsg()) {
            case "order":
                // Only message "order" with ID 999 calls showDialog; every event, matching or not,
                // is logged after the switch.
                if (event.getID() == 999) {
                    showDialog();
                }
                break;
        }
        MyLogUtils.e("message", event.getMsg() + event.getID());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mmView = inflater.inflate(R.layout.fragment_order, container, false);
        initView(mmView);
        initData();
        return mmView;
    }

    private void showDialog() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is set here, after onCreateView, and the loaders and handlers use it for
        // adapters and toasts. They must therefore run after this point.
        context = getActivity();
        // Cast without a null check on the arguments: this needs arguments carrying "data_bean"
        // (see newInstance).
        data_bean = (Tablayout_bean) getArguments().getSerializable("data_bean");
        // mmView was inflated in onCreateView, which runs before this method, so the lookups find
        // the inflated layout.
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.XRefreshView);
        rv_foundSchool = (RecyclerView) mmView.findViewById(R.id.rv_foundSchool);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv_foundSchool.setLayoutManager(noScrollLinearLayoutManager);

        xRefreshView.startRefresh();   //进去就主动刷新
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);

                // Reset before choosing a loader, so whichever source is selected starts again
                // from its first page.
                page = 1;

                // The selected top tab of the host picks the data source: 0 is this
                // fragment's own order lists, 1 is the JD list, and 2 is the PDD list. Any other
                // index loads nothing.
                if (tbTopCheckItemIndex() == 0) {
                    getDataList(0, "");
                }
                if (tbTopCheckItemIndex() == 1) {
                    selectUserJDOrderList();
                }

                if (tbTopCheckItemIndex() == 2) {
                    selectUserPddOrderList();
                }

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Incremented before the request, so for example a load-more after page 2 asks for
                // page 3.
                page++;

                if (tbTopCheckItemIndex() == 0) {
                    getDataList(0, "");
                }

                if (tbTopCheckItemIndex() == 1) {
                    selectUserJDOrderList();
                }
                if (tbTopCheckItemIndex() == 2) {
                    selectUserPddOrderList();
                }
            }
        });


    }

    /**
     * The platform chosen on the host: MainOrderFragment when it holds this page, else OrderActivity.
     */
    private int tbTopCheckItemIndex() {
        // Both hosts expose the index through static getters, so every OrderFragment under the
        // same host type sees the same selection. For example, inside MainOrderFragment with tab 2
        // selected, refresh and load-more both go to the PDD loader.
        return getParentFragment() instanceof MainOrderFragment ? MainOrderFragment.getTbTopCheckItemIndex() : OrderActivity.getTbTopCheckItemIndex();
    }

    private void initView(View view) {

    }

    private void initData() {

    }


    @Override
    public void onClick(View view) {
    }

    /**
     * Resets to the first page and then loads the own-order list, passing searchType and orderId
     * through as the oid filter.
     */
    public void getDataListPage1(int searchType, String orderId) {
        // Entry point for the host's search: with searchType 1, orderId is sent as "oid" and the
        // first page of matches replaces the list.
        page = 1;
        getDataList(searchType, orderId);
    }

    /**
     * The JD loader ignores searchType and orderId, and only the page reset applies.
     */
    public void getDataListPage1JD(int searchType, String orderId) {
        page = 1;
        selectUserJDOrderList();
    }

    /**
     * The PDD loader ignores searchType and orderId, and only the page reset applies.
     */
    public void getDataListPage1PDD(int searchType, String orderId) {
        page = 1;
        selectUserPddOrderList();
    }

    /**
     * Second own-order request, used when flag is "1" through "6". It sends flag as "type", but no
     * uid, and the reply goes to handle_adapter2.
     */
    private void getDataList2(int searchType, String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", flag);
        map.put("page", page);
        map.put("state", data_bean.getStatus());
        // Same hh_yys rule as getDataList: "1" stays "1", any other identity becomes "2".
        map.put("hh_yys", userSwitchIdentityGroupId.equals("1") ? "1" : "2");
        // Only searchType 1 narrows the query to a single order, with orderId as the oid. Other
        // values of searchType ignore orderId.
        if (searchType == 1) {
            map.put("oid", orderId);
        }

        NetApi.EarningsOrderAssociation(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Replacing a literal "details":null with an empty object makes Gson build a
                // non-null details object. handle_adapter2 then keeps those rows instead of
                // filtering them out. For example, {"details":null} becomes {"details":{}} and
                // that row is shown.
                String replace = result.replace("\"details\":null", "\"details\":{}");
                Log.e("debug", "订单碎片2getData:" + replace);
                order_list2_bean bean = new Gson().fromJson(replace, order_list2_bean.class);
                handle_adapter2(bean.getData());

            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("debug", "订单碎片getDataErr:" + errorMsg);
                // Both indicators are stopped on failure, since either a refresh or a load-more
                // may be pending. page keeps its incremented value here.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }));

    }


    private void getDataList(int searchType, String orderId) {
        if (flag != null && (flag.equals("1") || flag.equals("2") || flag.equals("3") || flag.equals("4") || flag.equals("5") || flag.equals("6"))) {
            // A new adapter is built and attached on every call, including load-more. It wraps the
            // same goodsList2, so rows already loaded stay visible once the reply is appended.
            mmcommonAdapter2 = new Order_RecycleView2Adapter(context, goodsList2, userSwitchIdentityGroupId);
            rv_foundSchool.setAdapter(mmcommonAdapter2);
            getDataList2(searchType, orderId);

            return;
        }


        // The boolean argument is true only when the tab's status is "3". TextUtils.equals also
        // returns false for a null status rather than throwing.
        mmcommonAdapter = new Order_RecycleViewAdapter(context, TextUtils.equals("3", data_bean.getStatus()), goodsList, userSwitchIdentityGroupId);
        rv_foundSchool.setAdapter(mmcommonAdapter);

        // uid comes from preferences and is an empty string when no "userId" is stored.
        String uid = PrefUtils.getString(getContext(), "userId", "");


        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", page);
        map.put("state", data_bean.getStatus());
        map.put("hh_yys", userSwitchIdentityGroupId.equals("1") ? "1" : "2");
        if (searchType == 1) {
            map.put("oid", orderId);
        }

        // This local shadows the flag field. It reads the host activity's intent extra "team", and
        // only the value "1" adds team=1 to the request.
        String flag = getActivity().getIntent().getStringExtra("team");
        if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
            map.put("team", "1");
        }

        NetApi.mm_order_list(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                String replace = result.replace("\"details\":null", "\"details\":{}");
                Log.e("debug", "订单碎片getData:" + replace);
                Log.e("debug", "入参status=" + data_bean.getStatus());
                order_list_bean order_list_bean = new Gson().fromJson(replace, order_list_bean.class);
                handle_adapter(order_list_bean.getData());


            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("debug", "订单碎片getDataErr:" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }), 0);

    }

    /**
     * Merges one page of own orders. An empty reply on page 1 clears the list, while an empty
     * later page only shows a toast and leaves page unchanged. Otherwise page 1 replaces the rows
     * and later pages append them.
     */
    void handle_adapter(List<order_list_bean.DataBean> lists) {
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        if (lists.size() == 0) {
            if (page == 1) { //首次就没有数据,可以清空列表,
                goodsList.clear();
                mmcommonAdapter.notifyDataSetChanged();
            } else { //大于1就是没有更多数据了
                Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (page == 1) {
            goodsList.clear();
        }
        goodsList.addAll(lists);
        mmcommonAdapter.notifyDataSetChanged();
        // The listener is set again after every merge and reads goodsList at the clicked position,
        // so it always sees the current rows.
        mmcommonAdapter.setItemClickListener(new Order_RecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String pid = goodsList.get(position).getPid();
                openAlibc(pid);
            }
        });
    }

    void handle_adapter2(List<order_list2_bean.DataBean> lists) {
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        // The size check runs before the details filter below. A non-empty page whose rows are all
        // filtered out therefore appends nothing and shows no toast.
        if (lists.size() == 0) {
            if (page == 1) { //首次就没有数据,可以清空列表,
                goodsList2.clear();
                mmcommonAdapter2.notifyDataSetChanged();
            } else { //大于1就是没有更多数据了
                Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (page == 1) {
            goodsList2.clear();
        }
        // Keeps only rows with a non-null orderinfo and details. After the null-to-{} rewrite, a
        // row is dropped only when orderinfo is null or its details key is missing. For example, a
        // page of 10 with 2 rows lacking orderinfo appends 8.
        List<order_list2_bean.DataBean> ordersWithDetails = new ArrayList<>();

        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getOrderinfo() != null && lists.get(i).getOrderinfo().getDetails() != null) {
                ordersWithDetails.add(lists.get(i));
            }
        }

        goodsList2.addAll(ordersWithDetails);
        mmcommonAdapter2.notifyDataSetChanged();
        mmcommonAdapter2.setItemClickListener(new Order_RecycleView2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row with no orderinfo passes an empty pid, which openAlibc turns into a toast.
                String pid = goodsList2.get(position).getOrderinfo() == null ? "" : goodsList2.get(position).getOrderinfo().getPid();
                openAlibc(pid);
            }
        });
    }

    private void openAlibc(String pid) {
        // TextUtils.isEmpty treats null and "" alike, so either value shows the toast and returns
        // early.
        if (TextUtils.isEmpty(pid)) {
            Toast.makeText(context, "商品已下架", Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /**
     * Sends uid, oid and a fixed state "2" to createOrder; both the reply and the error are only
     * logged.
     */
    private void createOrder(String oid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", PrefUtils.getString(getActivity(), "userId", ""));
        map.put("oid", oid);
        map.put("state", "2");

        NetApi.createOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "订单阿里百川=\n" + result);

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug", "订单阿里百川Err=\n" + errorMsg);

            }
        }));
    }

    /**
     * 查询拼多多订单
     */
    private void selectUserPddOrderList() {
        // The page is captured at request time, so the callback tests the page that was actually
        // asked for, even if a later refresh or load-more changes the field before the reply
        // arrives.
        int requestedPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("page", requestedPage + "");
        // Both values are sent as strings, with a fixed page size of 10.
        map.put("pagesize", 10 + "");
        MyLogUtils.e("debug", "selectUserPddOrderList page=" + requestedPage);
        NetApi.PddSelectUserOrderList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                MyLogUtils.e("debug", "selectUserPddOrderListSuccess=" + result);
                try {
                    PddOrderListBean pddOrderListBean = new Gson().fromJson(result, PddOrderListBean.class);
                    // A reply with no data array steps page back and clears the list only for a
                    // first-page request. For example, a refresh sets page to 1, a null reply
                    // makes it 0, and the next load-more asks for page 1 again.
                    if (pddOrderListBean.getData() == null) {
                        page--;
                        if (requestedPage == 1) {
                            pddOrderList.clear();
                        }
                    } else {
                        // An empty array also steps page back, but the rows are still merged, so a
                        // first-page request leaves the list empty.
                        if (pddOrderListBean.getData().size() == 0) {
                            page--;
                        }
                        if (requestedPage == 1) {
                            pddOrderList.clear();
                            pddOrderList.addAll(pddOrderListBean.getData());
                        } else {
                            pddOrderList.addAll(pddOrderListBean.getData());
                        }
                    }

                    // A new adapter over pddOrderList is attached on each successful reply, and
                    // the click listener is registered on that adapter.
                    Order_RecycleViewPddAdapter order_recycleViewPddAdapter = new Order_RecycleViewPddAdapter(getActivity(), pddOrderList);
                    rv_foundSchool.setAdapter(order_recycleViewPddAdapter);
                    order_recycleViewPddAdapter.setItemClickListener(new Order_RecycleViewPddAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Opening a PDD order needs three things, checked in order: the PDD
                            // app installed, a non-empty stored "pinduoduo_pid", and a non-null
                            // order_detail_response for the clicked row.
                            if (!PddUtils.checkHasInstalledApp(getActivity(), "com.xunmeng.pinduoduo")) {
                                Toast.makeText(getActivity(), "您手机未安装拼多多app", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String pdd_pid = PrefUtils.getString(getActivity(), "pinduoduo_pid", "");
                            if (pdd_pid.equals("")) {
                                Toast.makeText(getActivity(), "你的用户身份已失效,请重新登录!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            MyLogUtils.e("debug", "用户进入拼多多app,该用户的pdd pid=" + pdd_pid);

                            if (pddOrderList.get(position).getOrder_detail_response() == null) {
                                Toast.makeText(context, "该商品不存在或已下架!", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String goods_id = pddOrderList.get(position).getOrder_detail_response().getGoods_id() + "";
                            if (TextUtils.isEmpty(goods_id)) {
                                Toast.makeText(context, "该商品不存在或已下架!", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            PddUtils.jumpPdd(getActivity(), goods_id, pdd_pid);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from parsing or merging steps page back one, so the next
                    // load-more repeats the same page. The attached adapter is left as it was.
                    page--;
                    MyLogUtils.e("debug", "selectUserPddOrderList=failure");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                MyLogUtils.e("debug", "selectUserPddOrderListError=" + errorMsg);
                // Network failure stops both indicators and shows a toast. page is not stepped
                // back in this path.
                Toast.makeText(context, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 查询京东订单
     */
    private void selectUserJDOrderList() {
        // Makes no network request. It reads a freshly constructed PddOrderListBean and shows
        // pddOrderList, the list the PDD loader also fills, through the PDD adapter.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

        PddOrderListBean pddOrderListBean = new PddOrderListBean();
        if (pddOrderListBean.getData() == null) {
            // With no data, the list is cleared only on page 1, and page is stepped back in every
            // case; a refresh therefore ends with page 0.
            if (page == 1) {
                pddOrderList.clear();
            }
            page--;
        } else {

            if (page == 1) {
                pddOrderList.clear();
                pddOrderList.addAll(pddOrderListBean.getData());
            } else {
                pddOrderList.addAll(pddOrderListBean.getData());
            }
            // An empty array also steps page back after merging, mirroring the PDD loader.
            if (pddOrderListBean.getData().size() == 0) {
                page--;
            }
        }

        Order_RecycleViewPddAdapter order_recycleViewPddAdapter = new Order_RecycleViewPddAdapter(getActivity(), pddOrderList);
        rv_foundSchool.setAdapter(order_recycleViewPddAdapter);

    }
}
