/*
 * Shows a refreshable message list whose source depends on the Type argument. Type "1" requests
 * announcements from NetApi.getNews and installs a fresh adapter on every response, while other
 * types fetch the whole shouyi_list result on each pull-down and then page through it locally.
 * onCreate reads Type and Title from the arguments, onCreateView sets up a non-scrolling
 * RecyclerView and the XRefreshView listener, and each refresh or load-more sets page and calls
 * getDataList. handle_adapter copies a 50-item window from shouyi_data_list_save into
 * shouyi_data_list, the list the Type "0" adapter was built on.
 */
package com.branelix.gaoyongcuntao.Fragments.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.HomeActivity.NewsActivity;
import com.branelix.gaoyongcuntao.Adapter.Message_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.NewsListAdapter;
import com.branelix.gaoyongcuntao.Bean.NewsBean;
import com.branelix.gaoyongcuntao.Bean.shouyi_xiaoxi_bean;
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

public class MessageFragment extends BaseFragment {

    /**
     * newInstance stores Type and Title under these keys, and onCreate reads them back with the
     * same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    View mmView;
    /**
     * initData and getDataList call Type.equals, so the fragment needs to be created through
     * newInstance with a non-null Type.
     */
    private String Type;
    private String Title;
    private Context context;

    Message_RecycleViewAdapter mmcommonAdapter;

    private XRefreshView xRefreshView;
    /**
     * This 1-based window number is reset to 1 on pull-down and incremented on load-more.
     * handle_adapter steps it back when the requested window is empty.
     */
    private int page = 1;

    private RecyclerView rv_foundSchool;

    /**
     * The Type "0" adapter holds this list by reference, so it is only cleared and appended, never
     * reassigned.
     */
    private List<shouyi_xiaoxi_bean.DataBean> shouyi_data_list = new ArrayList<>();
    /**
     * Holds the full result of the last first-page fetch; load-more slices this list instead of
     * sending a request.
     */
    private List<shouyi_xiaoxi_bean.DataBean> shouyi_data_list_save = new ArrayList<>();

    public MessageFragment() {
    }

    public static MessageFragment newInstance(String Type, String Title) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, Type);
        args.putString(ARG_PARAM2, Title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout manager, the adapter and the "no more" toast all use this context.
        context = getContext();
        if (getArguments() != null) {
            Type = getArguments().getString(ARG_PARAM1);
            Title = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_message, container, false);
        initView(mmView);
        initData();
        return mmView;
    }

    private void initData() {
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.XRefreshView);
        //设置RecyclerView不可滑动
        rv_foundSchool = (RecyclerView) mmView.findViewById(R.id.rv_foundSchool);
        NoScrollLinearLayoutManager mLayoutManager = new NoScrollLinearLayoutManager(context);
        mLayoutManager.setScrollEnabled(false);
        rv_foundSchool.setLayoutManager(mLayoutManager);

        // Only Type "0" gets an adapter here. Type "1" installs a new NewsListAdapter on each
        // announcement response.
        if (Type.equals("0")) {
            mmcommonAdapter = new Message_RecycleViewAdapter(context, shouyi_data_list);
            rv_foundSchool.setAdapter(mmcommonAdapter);
        }

        xRefreshView.startRefresh();
        // 设置下拉刷新是否可用
        xRefreshView.setPullRefreshEnable(true);
        // 设置上拉加载是否可用
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        // 禁止自动加载更多
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down goes back to the first window, which for non-"1" types also means a
                // new network fetch.
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // handle_adapter undoes this increment if the window turns out to be empty.
                page++;
                getDataList();
            }
        });

    }

    /**
     * The params map is empty, so page has no effect and load-more simply reloads the same list.
     * Each success replaces the RecyclerView's adapter.
     */
    private void getOfficialAnnouncementDataList() {
        OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                final NewsBean bean = new Gson().fromJson(result, NewsBean.class);
                NewsListAdapter adapter = new NewsListAdapter(bean.getData(), getActivity());
                rv_foundSchool.setAdapter(adapter);
                adapter.setOnItemClickListen(new NewsListAdapter.OnItemClickListen() {
                    @Override
                    public void onItemClickListen(View v, int position) {
                        // The click handler reads from the same final bean that built the list, so
                        // position matches the displayed item.
                        Intent intent = new Intent(getContext(), NewsActivity.class);
                        intent.putExtra("url", bean.getData().get(position).getContent());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
        Map<String, Object> params = new HashMap<>();
        NetApi.getNews(params, mOnSuccessAndFaultSub);
    }

    private void getDataList() {
        if (Type.equals("1")) {
            getOfficialAnnouncementDataList();
        } else {
            // Windows after the first are served from the cached list without a request.
            if (page > 1) {
                handle_adapter();
            } else {
                Map<String, Object> params = new HashMap<>();
                // The server page is always 0; the whole response is cached and windowed locally.
                params.put("page", 0);
                OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        MyLogUtils.e("debug", "收益消息=\n" + result);

                        shouyi_xiaoxi_bean shouyi_xiaoxi_bean = new Gson().fromJson(result, shouyi_xiaoxi_bean.class);
                        // Null data becomes an empty list, so handle_adapter's loop and size
                        // checks still run.
                        shouyi_data_list_save = shouyi_xiaoxi_bean.getData();
                        if (shouyi_data_list_save == null) {
                            shouyi_data_list_save = new ArrayList<>();
                        }
                        handle_adapter();
                    }

                    // On failure only the indicators stop; the cache and the displayed list keep
                    // their previous contents.
                    @Override
                    public void onFault(String errorMsg) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                    }
                });
                NetApi.shouyi_list(params, mOnSuccessAndFaultSub);
            }
        }
    }

    /**
     * Takes up to 50 cached items starting at index (page-1)*50. For example, with 120 cached
     * items, page 3 copies indices 100–119, which is 20 items.
     */
    void handle_adapter() {
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

        List<shouyi_xiaoxi_bean.DataBean> datalist = new ArrayList<>();
        for (int i = 0; i < shouyi_data_list_save.size(); i++) {
            if (page > 1) {
                // Items below the window start are skipped but still iterated, because the loop
                // always starts at index 0.
                if (i >= (page - 1) * 50) {
                    datalist.add(shouyi_data_list_save.get(i));
                }
            } else {
                datalist.add(shouyi_data_list_save.get(i));
            }
            if (datalist.size() >= 50) {
                break;
            }
        }
        // The first window replaces the displayed list, and later windows append to it.
        if (page == 1) {
            shouyi_data_list.clear();
        }

        if (datalist.size() == 0) {
            if (page > 1) {
                Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
            }
            // With 120 cached items, page 4 finds nothing, so the toast shows and page returns to
            // 3. The next load-more then asks for window 4 again.
            page--;
        } else {
            shouyi_data_list.addAll(datalist);
        }
        // This runs even when nothing was added, so clearing on page 1 with an empty cache still
        // shows as an empty list.
        mmcommonAdapter.notifyDataSetChanged();
    }

    /**
     * Empty; the views are looked up in initData instead.
     */
    private void initView(View mmView) {
    }
}
