/*
 * Lists the user's favorited goods under a pull-to-refresh wrapper and lets them remove favorites
 * one at a time or by selection. Opening the screen starts a refresh, and each refresh calls the
 * favorites endpoint and rebuilds listBean and the adapter from the parsed response. The edit
 * button toggles the adapter's selection mode and the bottom bar that holds check-all and delete,
 * while the adapter calls back into onDeleteBtnCilck and oncheckPosition. Those callbacks and
 * onClick share listBean, checkedIds, id and the two toggle flags, and every click path except
 * back needs a first successful load to have created the adapter.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.FavoriteAdapter;
import com.branelix.gaoyongcuntao.Bean.FavoriteBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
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

/*
* 我收藏的商品列表
* */
public class LikeActivity extends BaseActivity implements View.OnClickListener, FavoriteAdapter.IonSlidingViewClickListener {

    private ImageView iv_back;
    private TextView tv_edit;
    private XRefreshView xRefreshView;
    private RecyclerView rv_like;
    private FavoriteAdapter favoriteAdapter;
    private List<FavoriteBean.DataBean> listBean;

    private LinearLayout ll_checked;
    private Button btn_checkAll;
    private TextView tv_deleteCheck;
    /**
     * Ids of rows checked by single taps, each being the goods_info id or, when that is null, the
     * row's own id. Its size is compared with listBean's size to pick the check-all icon, and the
     * check-all and clear-all branches leave it untouched.
     */
    private List checkedIds = new ArrayList();

    /**
     * Holds what the next edit tap does: false hides the bar and closes selection mode, true opens
     * them. It starts false, so the first tap on edit takes the hiding branch and the second tap
     * shows the bar.
     */
    boolean isallopen = false;
    /**
     * When true, the next check-all tap selects every row; when false, it clears them. It starts
     * false, and oncheckPosition resets it from the checked count.
     */
    boolean isCheckall = false;
    /**
     * Selected ids, each followed by the R.string.douhao resource. Row taps and select-all append
     * to it, and only the clear-all branch resets it to empty.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);

        xRefreshView = findViewById(R.id.XRefreshView);

        rv_like = findViewById(R.id.rv_like);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(this);
        manager.setScrollEnabled(false);//禁止滑动
        rv_like.setLayoutManager(manager);

        ll_checked = findViewById(R.id.ll_checked);
        btn_checkAll = findViewById(R.id.btn_checkAll);
        btn_checkAll.setOnClickListener(this);
        tv_deleteCheck = findViewById(R.id.tv_deleteCheck);
        tv_deleteCheck.setOnClickListener(this);
    }

    private void initData() {
        //自动刷新
        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);//设置能够下拉刷新
        xRefreshView.setPullLoadEnable(false);//设置不允许上拉加载
        xRefreshView.setAutoLoadMore(false);//设置不自动加载
        xRefreshView.setMoveForHorizontal(true);//设置横向可以滚动
        xRefreshView.setAutoLoadMore(false);//设置不允许自动加载更多
        // Only pull-down refresh fetches data; load-more is turned off above and its handler just
        // calls super.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                getfavoriteList();
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                super.onLoadMore(isPullUp);
            }
        });
    }

    //获取收藏列表数据
    private void getfavoriteList() {
        Map<String, String> params = new HashMap<>();
        NetApi.facouriteList(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "LikeActivitygetFavoriteList:" + result);
                FavoriteBean bean = new Gson().fromJson(result, FavoriteBean.class);
                // Each successful load replaces listBean and the adapter outright, so selection
                // state held by the old adapter is dropped. checkedIds and id are not cleared
                // here.
                listBean = new ArrayList<>();
                // If the response's data is null, addAll throws before the refresh indicator is
                // stopped.
                listBean.addAll(bean.getData());
                favoriteAdapter = new FavoriteAdapter(LikeActivity.this, listBean);
                rv_like.setAdapter(favoriteAdapter);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onFault(String result) {
                Log.e("debug", "获取收藏列表Err:" + result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:

                finish();

                break;

            case R.id.tv_edit:

                // The adapter exists only after the first successful load, so edit does nothing
                // until then.
                if (favoriteAdapter == null) return;

                if (isallopen) {
                    ll_checked.setVisibility(View.VISIBLE);
                    MyLogUtils.e("like  isallopen   vis", isallopen + "");
                    isallopen = false;
                    favoriteAdapter.setAllopen(true);
                    favoriteAdapter.notifyDataSetChanged();
                } else {
                    MyLogUtils.e("like  isallopen   go", isallopen + "");
                    isallopen = true;
                    favoriteAdapter.setAllopen(false);
                    favoriteAdapter.notifyDataSetChanged();

                    ll_checked.setVisibility(View.GONE);
                }

                break;

            case R.id.btn_checkAll:
                // Selecting all appends every row's id to id, preferring the goods_info id and
                // falling back to the row id. With rows whose goods ids are 5 and 8, id gains 5,
                // separator, 8, separator. The flag flips to false so the next tap clears.
                if (isCheckall) {
                    isCheckall = false;
                    favoriteAdapter.checkAll();
                    for (int i = 0; i < listBean.size(); i++) {
                        if (listBean.get(i).getGoods_info().getId() != null) {
                            id = id + listBean.get(i).getGoods_info().getId() + getResources().getString(R.string.douhao);
                        } else {
                            id = id + listBean.get(i).getId() + getResources().getString(R.string.douhao);
                        }
                    }
                    btn_checkAll.setBackground(getResources().getDrawable(R.drawable.checked));
                } else {
                    // Clearing empties id and unchecks every row in the adapter, and the flag
                    // flips back so the next tap selects all.
                    id = "";
                    favoriteAdapter.cancleAll();
                    isCheckall = true;
                    btn_checkAll.setBackground(getResources().getDrawable(R.drawable.nochecked));
                }
                break;

            case R.id.tv_deleteCheck:

                // Resets the check-all icon and flag, leaves selection mode and hides the bar
                // before the adapter drops its checked rows. This path removes rows locally and
                // calls no endpoint.
                btn_checkAll.setBackground(getResources().getDrawable(R.drawable.nochecked));
                isCheckall = true;
                favoriteAdapter.setAllopen(false);
                favoriteAdapter.notifyDataSetChanged();
                ll_checked.setVisibility(View.GONE);
                favoriteAdapter.removeChecked();
                break;
        }
    }

    //取消收藏
    private void cancleFavorite(String goodsId) {
        // Sends goods_id to the delete endpoint. Both callbacks are empty, so the outcome is not
        // checked, and callers remove the row locally on their own.
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        NetApi.delFacourite(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFault(String result) {

            }
        }));
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {//删除单个
        // The goods_info id is preferred and the row's own id is the fallback, the same rule
        // check-all and oncheckPosition use. A null goods_info would throw here.
        if (listBean.get(position).getGoods_info().getId() != null) {
            cancleFavorite(listBean.get(position).getGoods_info().getId());
        } else {
            cancleFavorite(listBean.get(position).getId());
        }
        // The row leaves the list right after the request is sent, without waiting for its reply.
        favoriteAdapter.removeData(position);
    }

    @Override
    public void oncheckPosition(View view, int position) {
        if (listBean.get(position).getGoods_info().getId() != null) {
            id = id + listBean.get(position).getGoods_info().getId() + getResources().getString(R.string.douhao);

            favoriteAdapter.CheckPosition(position);
            // A tap checks an unchecked row and unchecks a checked one, as the adapter does.
            if (!checkedIds.contains(listBean.get(position).getGoods_info().getId())) {
                checkedIds.add(listBean.get(position).getGoods_info().getId());
            } else {
                // Removes the matching entry. Since an id is added only when absent, at most one
                // entry matches.
                for (int i = 0; i < checkedIds.size(); i++) {
                    if (checkedIds.get(i).equals(listBean.get(position).getGoods_info().getId())) {
                        checkedIds.remove(i);
                        MyLogUtils.e("like  list", checkedIds.toString());
                    }
                }
            }
        } else {
            id = id + listBean.get(position).getId() + getResources().getString(R.string.douhao);

            favoriteAdapter.CheckPosition(position);
            if (!checkedIds.contains(listBean.get(position).getId())) {
                checkedIds.add(listBean.get(position).getId());
            } else {
                for (int i = 0; i < checkedIds.size(); i++) {
                    if (checkedIds.get(i).equals(listBean.get(position).getId())) {
                        checkedIds.remove(i);
                        MyLogUtils.e("like  list", checkedIds.toString());
                    }
                }
            }
        }
        // The icon and flag follow the count. With 3 rows and 3 checked ids, the icon shows
        // checked and the next check-all tap clears; otherwise it shows unchecked and the next tap
        // selects all.
        if (checkedIds.size() == listBean.size()) {
            isCheckall = false;
            btn_checkAll.setBackground(getResources().getDrawable(R.drawable.checked));
        } else {
            isCheckall = true;
            btn_checkAll.setBackground(getResources().getDrawable(R.drawable.nochecked));
        }
    }
}
