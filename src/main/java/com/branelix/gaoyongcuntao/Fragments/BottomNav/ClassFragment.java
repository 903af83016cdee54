/*
 * Shows a two-pane category browser: a left list of top-level categories, a three-column grid of
 * sub-categories on the right, and a search icon. onCreateView inflates the layout, sets up both
 * RecyclerViews, then requests the category list. When it returns, the left adapter is built and
 * the first entry's id triggers a second request that fills the grid. Each later tap on a left
 * item marks it selected and repeats that second request with its id, replacing the grid adapter
 * on every response. Failed requests leave whatever is currently shown.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Search.SearchActivity;
import com.branelix.gaoyongcuntao.Adapter.ClassLeftAdapter;
import com.branelix.gaoyongcuntao.Adapter.Class_GridAdapter;
import com.branelix.gaoyongcuntao.Bean.ClassificationBean;
import com.branelix.gaoyongcuntao.Bean.TitleListBean;
import com.branelix.gaoyongcuntao.Global.BaseFragment;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.View.NoScrollGridLayoutManager;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView lv_search;
    private RecyclerView rv_searchGrid;
    private ImageView iv_search;
    private List<String> titleList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> list;

    public ClassFragment() {
    }

    /**
     * Stores both strings in the argument Bundle so they survive the framework re-creating the
     * fragment through the empty constructor.
     */
    public static ClassFragment newInstance(String param1, String param2) {
        ClassFragment fragment = new ClassFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Layout managers are set here, before adapters arrive from the network callbacks, because a
     * RecyclerView without one does not lay out its items. The grid uses 3 columns, so 7
     * sub-categories fill rows of 3, 3 and 1.
     */
    private void initView(View view) {
        lv_search = view.findViewById(R.id.lv_search);
        rv_searchGrid = view.findViewById(R.id.rv_searchGrid);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(getContext());
        lv_search.setLayoutManager(linearLayoutManager);
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(getContext(), 3);
        rv_searchGrid.setLayoutManager(gridLayoutManager);

        iv_search = view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

    }

    private void initData() {
        initLeft();
    }

    private void initLeft() {
        // The request carries an empty parameter map; the response text is parsed with Gson into
        // TitleListBean.
        NetApi.getTitleList(new HashMap<>(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                TitleListBean titleListBean = new Gson().fromJson(result, TitleListBean.class);
                // This local shadows the field of the same name; the click listener below reads
                // from this local list, whose indices match the adapter's positions.
                List<TitleListBean.DataBean> titleList = new ArrayList<>();
                // An empty or missing title list leaves both lists empty.
                if (titleListBean.getData() != null) {
                    titleList.addAll(titleListBean.getData());
                }
                ClassLeftAdapter classLeftAdapter = new ClassLeftAdapter(titleList, getContext());
                lv_search.setAdapter(classLeftAdapter);
                classLeftAdapter.setItemClickListener(new ClassLeftAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Selection is updated before the request, so the highlight moves at once
                        // while the grid still shows the previous category until its response
                        // arrives.
                        classLeftAdapter.setSelectedIndex(position);
                        updaRightGridView(titleList.get(position).getId());
                    }
                });
                // Preloads the first category, when there is one.
                if (!titleList.isEmpty()) {
                    updaRightGridView(titleList.get(0).getId());
                }

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));

    }

    private void updaRightGridView(String id) {
        Map<String, String> map = new HashMap<>();
        // String concatenation turns the id into text; a null id would be sent as the string
        // "null".
        map.put("top_classify_id", "" + id);
        NetApi.getClassify(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                ClassificationBean classificationBean = new Gson().fromJson(result, ClassificationBean.class);
                List<ClassificationBean.DataBean> classifyList = new ArrayList<>();
                // A response with no data list shows an empty grid.
                if (classificationBean.getData() != null) {
                    classifyList.addAll(classificationBean.getData());
                }
                // A fresh adapter for each response replaces the previous one outright, so no old
                // items remain when a category has fewer entries.
                Class_GridAdapter class_gridAdapter = new Class_GridAdapter(classifyList, getContext());
                rv_searchGrid.setAdapter(class_gridAdapter);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled; it opens SearchActivity with no extras.
        switch (v.getId()) {
            case R.id.iv_search: {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        }

    }
}
