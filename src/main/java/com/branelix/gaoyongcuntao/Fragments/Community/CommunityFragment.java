/*
 * Shows one tab of a fan list, steered by the status string of a Tablayout_bean ("0", "1" or "2").
 * That status picks the server action, decides whether the counter views are hidden and decides
 * whether rows open FansFansActivity. A refresh fetches the whole list once into
 * fensi_data_list_save, and handle_adapter shows it 50 rows at a time; load-more only slices
 * further rows from that saved list. The name and phone fields run a separate search that hands
 * the raw response to FansFansActivity, while side counters come from their own requests. Views
 * and context are bound in onActivityCreated, so every callback relies on that having run first.
 */
package com.branelix.gaoyongcuntao.Fragments.Community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Personal.FansFansActivity;
import com.branelix.gaoyongcuntao.Adapter.Community_RecycleView2Adapter;
import com.branelix.gaoyongcuntao.Adapter.Community_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.FansFansListBean;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Bean.cttx.TeamEffectiveUserExtraBonusNumBean;
import com.branelix.gaoyongcuntao.Bean.fensi_list_bean;
import com.branelix.gaoyongcuntao.Bean.fensi_num_bean;
import com.branelix.gaoyongcuntao.Global.BaseFragment;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rennevia.myTools.print;

/**
 * page, xingming and dianhua are shared by the refresh listener, the search button and
 * getDataList; refresh and load-more clear the two search strings before each call.
 */
public class CommunityFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View mmView;
    private Context context;
    private String mParam1;
    private String mParam2;
    private XRefreshView xRefreshView;
    private RecyclerView rv_foundSchool;
    /**
     * Search text sent as true_name; it is blank on refresh and load-more and filled only by the
     * search button.
     */
    private String xingming = "";
    /**
     * Search text read from the dianhua view and sent under user_id; the mobile key appears only
     * in the logged URL string.
     */
    private String dianhua = "";
    /**
     * One-based local page index: page 1 means a server fetch, and higher pages are slices of
     * fensi_data_list_save. handle_adapter steps it back when a slice comes out empty.
     */
    private int page = 1;
    /**
     * Rows currently bound to the adapter; it grows by up to 50 per load-more and is cleared only
     * when page is 1.
     */
    private List<fensi_list_bean.DataBean> fensi_data_list = new ArrayList<>();
    /**
     * Full row set from the last default-mode response; handle_adapter pages over it without
     * changing it.
     */
    private List<fensi_list_bean.DataBean> fensi_data_list_save = new ArrayList<>();
    private TextView tv_effectiveUserNum,tv_extraBonusNum;
    /**
     * Tab descriptor read from the arguments in onActivityCreated; its status string steers
     * endpoint choice, visibility, the today-count type and row clicks.
     */
    Tablayout_bean data_bean;
    private String userSwitchIdentityGroupId;

    public String getUserSwitchIdentityGroupId() {
        return userSwitchIdentityGroupId;
    }

    /**
     * Must be set before getTodayAdd runs for status "0", which compares it with "1".
     */
    public void setUserSwitchIdentityGroupId(String userSwitchIdentityGroupId) {
        this.userSwitchIdentityGroupId = userSwitchIdentityGroupId;
    }

    public CommunityFragment() {
    }

    /**
     * Only stores param1 and param2; the "data_bean" entry read in onActivityCreated has to be
     * added to the same arguments Bundle by the caller, or getStatus fails there.
     */
    public static CommunityFragment newInstance(String param1, String param2) {
        CommunityFragment fragment = new CommunityFragment();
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
        // The id is set by the host only on a fragment it builds, so a fragment the system
        // recreates takes it from its saved state.
        if (savedInstanceState != null) {
            userSwitchIdentityGroupId = savedInstanceState.getString("userSwitchIdentityGroupId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so getTodayAdd still sees the id after the fragment
        // is recreated.
        outState.putString("userSwitchIdentityGroupId", userSwitchIdentityGroupId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mmView is kept in a field because onActivityCreated and every network callback look up
        // views through it.
        mmView = inflater.inflate(R.layout.fragment_community, container, false);
        initView(mmView);
        initData();
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is assigned here, so toasts and the adapter built in callbacks depend on this
        // method having run.
        context = getActivity();
        data_bean= (Tablayout_bean) getArguments().getSerializable("data_bean");
        print.object(data_bean);
        tv_effectiveUserNum=mmView.findViewById(R.id.tv_effectiveUserNum);
        tv_extraBonusNum=mmView.findViewById(R.id.tv_extraBonusNum);
        TextView tv_extraBonusText=mmView.findViewById(R.id.tv_extraBonusText);
        TextView tv_effectiveUserText=mmView.findViewById(R.id.tv_effectiveUserText);
        // Statuses "0" and "1" hide both counters and their labels; any other status leaves them
        // visible.
        if (data_bean.getStatus().equals("0")||data_bean.getStatus().equals("1")){
            tv_effectiveUserNum.setVisibility(View.INVISIBLE);
            tv_extraBonusNum.setVisibility(View.INVISIBLE);
            tv_extraBonusText.setVisibility(View.INVISIBLE);
            tv_effectiveUserText.setVisibility(View.INVISIBLE);
        }
        xRefreshView = mmView.findViewById(R.id.XRefreshView);
        rv_foundSchool = mmView.findViewById(R.id.rv_foundSchool);
        //使用不可滚动的 LinearLayoutManager
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv_foundSchool.setLayoutManager(noScrollLinearLayoutManager);
        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // Refresh resets page to 1 and clears the search text so getDataList fetches the whole
        // list again, and it reloads today's count. Load-more bumps page, which makes getDataList
        // skip the network and only slice the saved rows.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                page = 1;
                xingming = "";
                dianhua = "";
                getDataList(0);
                getTodayAdd();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                page++;
                xingming = "";
                dianhua = "";
                getDataList(0);
            }
        });


        mmView.findViewById(R.id.fenxi_chaxun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read at click time and mode 1 is passed, so the request asks for
                // page 1 and the result opens a new screen instead of changing the list.
                xingming = ((TextView) mmView.findViewById(R.id.xingming)).getText().toString();
                dianhua = ((TextView) mmView.findViewById(R.id.dianhua)).getText().toString();
                mmdialog.showLoading("查询中..");
                // The success message appears after a fixed 1000 ms, independent of when or
                // whether the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mmdialog.showSuccess("查询完成");
                    }
                }, 1000);
                getDataList(1);
            }
        });


        // Runs for every status, even when the counters it fills were hidden above.
        get_effectiveUserAndExtraBonus_num();
    }

    private void initData() {

    }

    private void initView(View view) {

    }


    /**
     * In mode 0, a page above 1 never hits the server and only re-slices fensi_data_list_save. So
     * in mode 0 only page 1 (or a page stepped back below it) is requested, and the whole list
     * arrives in one response.
     */
    private void getDataList(int shifouchaxun) {//0,默认   1仅查询请求
        if (shifouchaxun == 0) {
            if (page > 1) {
                handle_adapter();
                return;
            }
        }
        // Any status other than "1" or "2" falls back to zhishufansId.
        String url = "zhishufansId";
        if (data_bean.getStatus().equals("0")) {//直属粉丝
            url = "zhishufansId";
        } else if (data_bean.getStatus().equals("1")) { //推荐粉丝
            url = "tuijianfansId";
        } else if (data_bean.getStatus().equals("2")) { //团队粉丝
            url = "allfansId";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", url);
        // Search always sends page 1, whatever the list page is.
        map.put("page", shifouchaxun == 1 ? 1 : page);
        map.put("true_name", xingming);
        map.put("user_id", dianhua);
        // Built only for the log line below; the request itself is made from map.
        String urlStr = "http://www.shop.example/index.php?controller=theapi&action=" + url + "&page=" + page + "&true_name=" + xingming + "&mobile=" + dianhua;
        MyLogUtils.e("debug", "粉丝列表Url:" + urlStr);
        NetApi.fensi_list(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "粉丝列表:" + result);
                fensi_list_bean fensiListBean = new Gson().fromJson(result, fensi_list_bean.class);
                if (shifouchaxun == 1) {
                    String total = fensiListBean.getTotal();
                    // A null total becomes empty, which the check below treats as not found.
                    if (TextUtils.isEmpty(total)) {
                        total = "";
                    }
                    List<fensi_list_bean.DataBean> data = fensiListBean.getData();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    int size = data.size();
                    // A search counts as "not found" when total is missing or no row matches. In any
                    // other case the raw response JSON is handed to FansFansActivity.
                    if (TextUtils.isEmpty(total) || size == 0) {
                        Toast.makeText(context, "没有找到用户信息", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), FansFansActivity.class);
                        intent.putExtra("flag", "nameTelSearch");
                        intent.putExtra("jsonStr", result);
                        startActivity(intent);
                    }
                } else {
                    //页面更新
                    ((TextView) mmView.findViewById(R.id.t_f)).setText("" + fensiListBean.getTotal());
                    // The whole response replaces the saved set; page is not above 1 on this path,
                    // so handle_adapter takes rows from index 0.
                    fensi_data_list_save = fensiListBean.getData();
                    if (fensi_data_list_save == null) {
                        fensi_data_list_save = new ArrayList<>();
                    }
                    handle_adapter();
                }
            }

            @Override
            public void onFault(String errMsg) {
                MyLogUtils.e("debug", "粉丝列表Err:" + errMsg);
                // An empty message is replaced so the toast never shows blank text.
                if (TextUtils.isEmpty(errMsg)) errMsg = "error";
                if (shifouchaxun == 1) {
                    Toast.makeText(context, "没有找到用户信息,或检查您的网络情况", Toast.LENGTH_SHORT).show();
                } else {
                    // In default mode the toast depends on page when the response arrives; at page
                    // 1 only the log records the failure.
                    if (page > 1)
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
                // Both indicators are stopped on failure; on success handle_adapter does this
                // instead, and a successful search leaves them alone.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }));
    }


    /**
     * Loads a second list shown through Community_RecycleView2Adapter. The data field may be an
     * object keyed by user id or an array. The object form is tried first, and any JSONException
     * there, including a missing field in one row, sends the whole result through the array parse.
     * If that also fails, a parse-error toast is shown.
     */
    private void getDataList2() {
        HashMap<String, Object> map = new HashMap<>();

        NetApi.getMyYysList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                MyLogUtils.e("debug", "我的运营商列表=\n" + result);
                try {
                    List<FansFansListBean.DataBean> databean = new ArrayList<>();
                    // data 为以用户 id 为键的对象
                    JSONObject jsonObject = new JSONObject(result);
                    ((TextView) mmView.findViewById(R.id.t_f)).setText(jsonObject.getString("total"));
                    JSONObject odata = jsonObject.getJSONObject("data");
                    Iterator it = odata.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        JSONObject jsonObject2 = odata.optJSONObject(key);
                        FansFansListBean.DataBean bean = new FansFansListBean.DataBean();
                        // getString throws if a field is absent, which aborts this parse and moves
                        // to the catch below.
                        bean.setUser_id(jsonObject2.getString("user_id"));
                        bean.setTrue_name(jsonObject2.getString("true_name"));
                        bean.setWechat(jsonObject2.getString("wechat"));
                        bean.setMobile(jsonObject2.getString("mobile"));
                        bean.setTime(jsonObject2.getString("time"));
                        bean.setHead_ico(jsonObject2.getString("head_ico"));
                        bean.setFans_fansnum(jsonObject2.getString("fans_fansnum"));
                        databean.add(bean);
                    }
                    // An empty result only toasts and keeps whatever adapter was set before.
                    if (databean.size() == 0) {
                        Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
                    } else {
                        Community_RecycleView2Adapter adapter = new Community_RecycleView2Adapter(getActivity(), databean);
                        rv_foundSchool.setAdapter(adapter);

                        adapter.setItemClickListener(new Community_RecycleView2Adapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getActivity(), FansFansActivity.class);
                                // databean is captured by the listener, so position indexes the
                                // list built from this response.
                                intent.putExtra("uid", "" + databean.get(position).getUser_id());
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // data 为数组时的解析
                    try {
                        List<FansFansListBean.DataBean> databean = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        // getJSONArray throws when data is not an array, which lands in the inner
                        // catch and shows the parse-error toast.
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject2 = data.optJSONObject(i);
                            FansFansListBean.DataBean bean = new FansFansListBean.DataBean();
                            bean.setUser_id(jsonObject2.getString("user_id"));
                            bean.setTrue_name(jsonObject2.getString("true_name"));
                            bean.setWechat(jsonObject2.getString("wechat"));
                            bean.setMobile(jsonObject2.getString("mobile"));
                            bean.setTime(jsonObject2.getString("time"));
                            bean.setHead_ico(jsonObject2.getString("head_ico"));
                            bean.setFans_fansnum(jsonObject2.getString("fans_fansnum"));
                            databean.add(bean);
                        }
                        if (databean.size() == 0) {
                            Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
                        } else {
                            Community_RecycleView2Adapter adapter = new Community_RecycleView2Adapter(getActivity(), databean);
                            rv_foundSchool.setAdapter(adapter);

                            adapter.setItemClickListener(new Community_RecycleView2Adapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), FansFansActivity.class);
                                    intent.putExtra("uid", "" + databean.get(position).getUser_id());
                                    startActivity(intent);
                                }
                            });
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(context, "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                MyLogUtils.e("debug", "粉丝列表2Err:" + errMsg);
            }
        }));
    }

    /**
     * Slices fensi_data_list_save into pages of 50: page 1 takes indexes 0–49, and page p skips
     * the first (p−1)×50 rows. With 120 saved rows, page 2 starts at offset 50 and takes rows
     * 50–99, page 3 gets 100–119, and page 4 gets none, so it toasts and page drops back to 3. A
     * fresh adapter over the accumulated fensi_data_list is set each time.
     */
    void handle_adapter() {
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        List<fensi_list_bean.DataBean> data = new ArrayList<>();
        // 本地分页，每页 50 条
        for (int i = 0; i < fensi_data_list_save.size(); i++) {
            if (page > 1) {
                int nowoffset = (page - 1) * 50;
                if (i >= nowoffset) {
                    data.add(fensi_data_list_save.get(i));
                }
            } else {
                data.add(fensi_data_list_save.get(i));
            }
            // The cap is checked after each add, so one page never holds more than 50 rows.
            if (data.size() >= 50) break;
        }
        // Page 1 starts the visible list over; later pages append to it.
        if (page == 1) fensi_data_list.clear();
        if (data.size() == 0) {
            if (page > 1)
                Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
            // Stepping back means the next load-more asks for the same page number again.
            page--;
        } else {
            fensi_data_list.addAll(data);
        }
        Community_RecycleViewAdapter adapter = new Community_RecycleViewAdapter(context, fensi_data_list);
        rv_foundSchool.setAdapter(adapter);

        adapter.setItemClickListener(new Community_RecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows on the status "2" tab do not open details.
                if(data_bean.getStatus().equals("2")){
                    return;
                }
                Intent intent = new Intent(getActivity(), FansFansActivity.class);
                intent.putExtra("uid", "" + fensi_data_list.get(position).getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Fills t_f with the recommended fan count and s_f with the team fan count. Any exception
     * while reading them, including a null data object, is swallowed and the views keep their old
     * text.
     */
    void get_fensi_num() {
        HashMap<String, Object> map = new HashMap<>();
        NetApi.get_fensi_num(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                fensi_num_bean fensiNumBean = new Gson().fromJson(result, fensi_num_bean.class);
                try {
                    //页面更新
                    ((TextView) mmView.findViewById(R.id.t_f)).setText("" + fensiNumBean.getData().getRecommend_fansnum());
                    ((TextView) mmView.findViewById(R.id.s_f)).setText("" + fensiNumBean.getData().getTeam_fansnum());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFault(String errMsg) {
            }
        }));
    }

    /**
     * Maps status to the request type: "2" sends "3", "1" sends "2", and "0" sends "1" when
     * userSwitchIdentityGroupId is "1" and "4" otherwise. Any other status sends an empty type.
     */
    private void getTodayAdd() {
        String type = "";
        if (data_bean.getStatus().equals("2")) {//团队粉丝
            type = "3";
        } else if (data_bean.getStatus().equals("1")) {//推荐粉丝
            type = "2";
        } else if (data_bean.getStatus().equals("0")) {//直属粉丝
            if (userSwitchIdentityGroupId.equals("1")) {
                type = userSwitchIdentityGroupId;
            } else {
                type = "4";
            }
        }
        // Effectively final copy so both callbacks can log the type.
        String finalType = type;
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        NetApi.GetTodayAddFans(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "今日新增粉丝=" + result + ",type=" + finalType);
                try {
                    // s_f shows how many entries the data array holds, not a total field; a
                    // missing or non-array data field shows 0 through the catch.
                    JSONArray data = new JSONObject(result).getJSONArray("data");
                    ((TextView) mmView.findViewById(R.id.s_f)).setText(data.length() + "");
                } catch (Exception e) {
                    MyLogUtils.e("debug", "今日新增粉丝服务器数据解析异常");
                    ((TextView) mmView.findViewById(R.id.s_f)).setText("0");
                }
            }

            @Override
            public void onFault(String errMsg) {
                ((TextView) mmView.findViewById(R.id.s_f)).setText("0");
                MyLogUtils.e("debug", "今日新增粉丝异常=" + errMsg + ",type=" + finalType);
            }
        }));
    }

    //获取团队页面 有效用户数量与额外奖励数量
    private void get_effectiveUserAndExtraBonus_num() {
        // Nothing is requested without a stored userId, and the two counters then keep their
        // layout text.
        Map<String, String> map = new HashMap<>();
        String uid = PrefUtils.getString(getContext(), "userId", "");
        Log.e("debug", "团队页面有效用户数与额外奖励数uid=" + uid);
        if (TextUtils.isEmpty(uid)) return;
        map.put("user_id", uid);
        NetApi.get_effectiveUserAndExtraBonus_num(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                TeamEffectiveUserExtraBonusNumBean bean = new Gson().fromJson(result, TeamEffectiveUserExtraBonusNumBean.class);
                // A response without data leaves both counters unchanged.
                if (bean.getData() == null) return;
                String effectiveUserNum = bean.getData().getSum();
                String extraBonusNum = bean.getData().getReward_money();
                // A missing sum shows as blank, but a missing reward shows as 0.
                if (TextUtils.isEmpty(effectiveUserNum)) effectiveUserNum = "";
                if (TextUtils.isEmpty(extraBonusNum)) extraBonusNum = "0";
                Log.e("debug", "团队页面有效用户数与额外奖励数effectiveUserNum=" + effectiveUserNum + ",extraBonusNum=" + extraBonusNum);
                // Both views were found in onActivityCreated before this request was sent, so they
                // are already assigned here.
                tv_effectiveUserNum.setText(effectiveUserNum);
                tv_extraBonusNum.setText(extraBonusNum);
            }

            @Override
            public void onFault(String errMsg) {
                Log.e("debug", "团队页面有效用户数与额外奖励数err=" + errMsg);
            }
        }));
    }

}
