/*
 * Shows the bolearr list of a shouyi_bean, read from the fragment arguments under the key
 * "data_bean", in a RecyclerView inside an XRefreshView. onCreateView inflates the layout, lets
 * initView find and set up the views, then lets initData build the adapter. The order matters
 * because initData sets the adapter on rv_bole, which only initView assigns.
 */
package com.branelix.gaoyongcuntao.Fragments.Profit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.branelix.gaoyongcuntao.Adapter.Bole_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.shouyi_bean;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

public class BoleFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    View mmView;
    private XRefreshView xRefreshView;
    private RecyclerView rv_bole;
    shouyi_bean data_bean;
    /**
     * Only the two strings go into the arguments Bundle; the "data_bean" entry that initData reads
     * is not put here, so callers must add it to the arguments themselves.
     */
    public static BoleFragment newInstance(String param1, String param2) {
        BoleFragment fragment = new BoleFragment();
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
        mmView = inflater.inflate(R.layout.fragment_bole, container, false);
        initView(mmView);
        initData();
    return mmView;
    }
    private void initView(View view) {
        xRefreshView = view.findViewById(R.id.XRefreshView);
        rv_bole = view.findViewById(R.id.rv_bole);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(getContext());
        layoutManager.setScrollEnabled(false);
        rv_bole.setLayoutManager(layoutManager);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull ends at once: both the refresh and load-more states are stopped without
                // reloading anything, so the list keeps the contents set by initData.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
    }
    private void initData() {
        // Requires non-null arguments holding a serializable shouyi_bean under "data_bean" with
        // non-null data; otherwise this line or the next throws.
        data_bean = (shouyi_bean) getArguments().getSerializable("data_bean");
        Bole_RecycleViewAdapter adapter = new Bole_RecycleViewAdapter(getContext(), data_bean.getData().getBolearr());
        rv_bole.setAdapter(adapter);
    }
}
