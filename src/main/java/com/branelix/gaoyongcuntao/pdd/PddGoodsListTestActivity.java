/*
 * Shows a list of goods fetched from the API router. network_get_goodsList signs a search request
 * and posts it on a worker thread, and the handler brings either the body or a failure back to the
 * UI thread. getGoodsListSuccess then parses the body and installs an adapter whose item clicks
 * open the goods in the external app. The intent extras flag and keyWords pick the mode: "search"
 * gives a single-column list titled with the keyword, and anything else gives a two-column grid.
 * initData must run before initView, because initView and every later step read flag and keyword.
 */
package com.branelix.gaoyongcuntao.pdd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Search.SearchActivity;
import com.branelix.gaoyongcuntao.Adapter.PddDouble_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Adapter.PddSimple_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MD5Utils;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.View.NoScrollGridLayoutManager;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PddGoodsListTestActivity extends BaseActivity implements View.OnClickListener {
    private String flag;
    private String keyword;
    private EditText et_searchLeft;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled there. what 0 carries the response body in obj, and what 1 signals a failed or
     * non-2xx request; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    getGoodsListSuccess((String) msg.obj);
                    break;
                case 1:
                    // The request failed: the refresh ends and the user is told.
                    xRefreshView.stopRefresh();
                    Toast.makeText(PddGoodsListTestActivity.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdd_goods_list_test);
        initData();
        initView();
    }

    private void initData() {
        // Missing extras become empty strings, so the later equals calls and the sign string never
        // see null. With no keyWords, the search is sent with an empty keyword.
        flag = getIntent().getStringExtra("flag");
        if (flag == null)
            flag = "";
        keyword = getIntent().getStringExtra("keyWords");
        if (keyword == null)
            keyword = "";
        // Search mode hides the top banner, the guess-you-like section and the title icon, and
        // shows the keyword as the title, or a fixed name when the keyword is empty.
        if (flag.equals("search")) {
            findViewById(R.id.ll_top2).setVisibility(View.GONE);
            findViewById(R.id.ll_guessYouLikeIt).setVisibility(View.GONE);
            findViewById(R.id.iv_title_icon).setVisibility(View.GONE);
            TextView tv = findViewById(R.id.tv_title);
            tv.setVisibility(View.VISIBLE);
            tv.setText(keyword.equals("") ? "拼多多" : keyword);
            findViewById(R.id.goodslist_leftblank).setVisibility(View.GONE);

        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_top2_topright).setOnClickListener(this);
        et_searchLeft = findViewById(R.id.et_searchLeft);
        findViewById(R.id.tv_searchRight).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        rv = findViewById(R.id.rv);
        // The layout manager must match the adapter chosen later: a one-column list in search mode
        // and a two-column grid otherwise, both with their own scrolling switched off.
        if (flag.equals("search")) {
            NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(this);
            noScrollLinearLayoutManager.setScrollEnabled(false);
            rv.setLayoutManager(noScrollLinearLayoutManager);
        } else {
            NoScrollGridLayoutManager noScrollGridLayoutManager = new NoScrollGridLayoutManager(this, 2);
            noScrollGridLayoutManager.setScrollEnabled(false);
            rv.setLayoutManager(noScrollGridLayoutManager);
        }
        xRefreshView = findViewById(R.id.XRefreshView);
        // Pulling down re-runs the same request and replaces the list. onLoadMore is left empty,
        // so only the first page of 20 is ever loaded.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                //获取商品列表
                network_get_goodsList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
        //获取商品列表
        network_get_goodsList();
    }

    private void network_get_goodsList() {
        /**
         * 拼多多的接口
         */
        OkHttpClient okHttpClient = new OkHttpClient();
        // Seconds since the epoch as text; for example, 5,999 ms gives "5". The same string goes
        // into both the sign and the form, so they agree.
        String pddTimestamp = (new Date().getTime()) / 1000 + "";
        // The sign string is the client secret, then each form field as its name followed by its
        // value in alphabetical name order (client_id, keyword, page_size, timestamp, type,
        // with_coupon), then the secret again. The type and the fixed values are spelled out
        // literally here, so changing a form field or the interface name without editing this
        // string gives a different hash.
        String pddSignParam = PddData.Pdd_client_secret +
                "client_id" + PddData.Pdd_client_id + "keyword" + keyword +
                "page_size20timestamp" + pddTimestamp +
                "typepdd.ddk.goods.searchwith_coupontrue" +
                PddData.Pdd_client_secret;
        String pddSignMD5 = MD5Utils.getMd5Value(pddSignParam).toUpperCase();
        MyLogUtils.e("debug", "pddSignParam=ddd" + pddSignMD5);
        FormBody formBody = new FormBody.Builder()
                .add("type", PddData.duoduojinbaoGoodsListInterfaceName)
                .add("client_id", PddData.Pdd_client_id)
                .add("timestamp", pddTimestamp + "")
                .add("keyword", keyword + "")
                .add("with_coupon", "true")
                .add("page_size", "20")
                .add("sign", pddSignMD5 + "")
                .build();
        final Request request = new Request.Builder()
                .url(PddData.BaseUrl(this))
                .post(formBody)
                .build();
        // execute blocks, so the call runs on its own thread. Results reach the views only through
        // the handler, never directly from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String s = response.body().string();
                        MyLogUtils.e("debug", "pdd_get_goodsList=\n" + s);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = s;
                        handler.sendMessage(msg);
                    } else {
                        // A reply with a non-2xx status is reported as the same failure as an I/O
                        // error.
                        handler.sendEmptyMessage(1);
                    }
                } catch (IOException e) {
                    MyLogUtils.e("debug", "pdd_get_goodsListErr=" + e.toString());
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();


    }

    private void getGoodsListSuccess(String s) {
        // The refresh indicator is stopped before parsing, so it ends even when the answer carries
        // no goods.
        xRefreshView.stopRefresh();
        PddGoodsListBean bean = new Gson().fromJson(s, PddGoodsListBean.class);
        // An error answer (error_response, e.g. a bad signature or an expired timestamp) has no
        // goods_search_response.
        if (bean.getGoods_search_response() == null) {
            Toast.makeText(this, "获取商品失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PddGoodsListBean.GoodsSearchResponseBean.GoodsListBean> goods_list = bean.getGoods_search_response().getGoods_list();
        // The adapter type follows the mode and must match the layout manager set in initView.
        // Each load builds a new adapter that replaces the old one.
        if (flag.equals("search")) {
            //单列布局
            PddSimple_RecycleViewAdapter pddSimple_recycleViewAdapter = new PddSimple_RecycleViewAdapter(this, goods_list);
            rv.setAdapter(pddSimple_recycleViewAdapter);
            pddSimple_recycleViewAdapter.setItemClickListener(new PddSimple_RecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the same goods_list the adapter shows; the jump method
                    // reads that list again from bean.
                    jumpPddAppGoodsDetails(position, bean);
                }
            });
        } else {
            //双列布局
            PddDouble_RecycleViewAdapter pddDouble_recycleViewAdapter = new PddDouble_RecycleViewAdapter(this, goods_list);
            rv.setAdapter(pddDouble_recycleViewAdapter);
            pddDouble_recycleViewAdapter.setItemClickListener(new PddDouble_RecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    jumpPddAppGoodsDetails(position, bean);
                }
            });
        }


    }

    /**
     * 跳转该商品的拼多多的app
     *
     * @param position
     */
    private void jumpPddAppGoodsDetails(int position, PddGoodsListBean bean) {
        // Opening the goods needs the external app, because PddUtils.jumpPdd fires a custom-scheme
        // intent. Without the app, the method stops with a message instead.
        boolean installed = PddUtils.checkHasInstalledApp(this, "com.xunmeng.pinduoduo");
        if (!installed) {
            Toast.makeText(this, "您手机未安装拼多多app", Toast.LENGTH_SHORT).show();
            return;
        }
        // Appending "" turns the id into a String, whatever its declared type.
        String goods_id = bean.getGoods_search_response()
                .getGoods_list().get(position).getGoods_id() + "";
        // PddUtils.userBandPddPid stores the pid under pinduoduo_pid only after the server accepts
        // the binding. An empty value means no pid is bound, so the user is asked to log in again.
        String userPddPid = PrefUtils.getString(this, "pinduoduo_pid", "");
        if (userPddPid.equals("")) {
            Toast.makeText(this, "你的用户身份已失效,请重新登录!", Toast.LENGTH_SHORT).show();
            return;
        }
        MyLogUtils.e("debug", "用户进入拼多多app,该用户的pdd pid=" + userPddPid);
        PddUtils.jumpPdd(this, goods_id, userPddPid);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_top2_topright:
                break;
            case R.id.tv_searchRight:
                // A non-empty keyword opens a new instance of this activity in search mode rather
                // than reloading this one, so pressing back returns to the current list.
                String str = et_searchLeft.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(this, "您还没有输入宝贝名称或关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, PddGoodsListTestActivity.class);
                intent.putExtra("keyWords", str);
                intent.putExtra("flag", "search");
                startActivity(intent);
                break;
            case R.id.iv_search:
                Intent intent2 = new Intent(this, SearchActivity.class);
                intent2.putExtra("flag", "pdd");
                startActivity(intent2);
                break;
        }
    }
}
