/*
 * Fetches the FAQ list from the server with no parameters and shows it in a RecyclerView. Tapping
 * an entry opens ProblemDetailsActivity with a header title, the item's title and its content. The
 * list and the click handler are created only after a successful response.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.Problem_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.ProblemBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProblemActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_question;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        initView();
        initData();
    }

    private void initView() {
        rv_question = (RecyclerView) findViewById(R.id.rv_question);

        // The layout manager is set up with scrolling turned off before it is attached to the
        // list.
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        rv_question.setLayoutManager(layoutManager);

        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * The request is sent with an empty parameter map. The adapter is attached only in onSuccess,
     * so the list stays empty until the response arrives.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        NetApi.getProblem(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Gson maps the JSON response onto ProblemBean, and getData() supplies the rows.
                ProblemBean problemBean = gson.fromJson(result, ProblemBean.class);
                // Copied into a local final list so the click listener can look up the tapped row
                // by its position.
                final List<ProblemBean.DataBean> data = new ArrayList<>();
                data.addAll(problemBean.getData());

                final Problem_RecycleViewAdapter problemRecycleViewAdapter = new Problem_RecycleViewAdapter(ProblemActivity.this, data);
                rv_question.setAdapter(problemRecycleViewAdapter);

                problemRecycleViewAdapter.setItemClickListener(new Problem_RecycleViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, String title, String content) {
                        Intent intent = new Intent(ProblemActivity.this, ProblemDetailsActivity.class);
                        // The header title comes from the tapped row's name. When that is null,
                        // the fixed "problem details" text is used instead.
                        String activityTitle = data.get(pos).getName();
                        if (activityTitle == null) {
                            intent.putExtra("activityTitle", "问题详情");
                        } else {
                            intent.putExtra("activityTitle", activityTitle);
                        }
                        intent.putExtra("title", title);
                        intent.putExtra("content", content);
                        startActivity(intent);
                    }
                });

            }

            // A failed request does nothing, so the screen stays on an empty list.
            @Override
            public void onFault(String errMsg) {

            }
        }));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
