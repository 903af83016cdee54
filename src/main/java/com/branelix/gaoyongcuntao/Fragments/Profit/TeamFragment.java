/*
 * Shows a profit panel from a shouyi_bean passed in the arguments under "data_bean". It fills one
 * set of text views from either the plain getters or the "_t" getters, depending on whether
 * userSwitchIdentityGroupId is "1". The host sets that id through the setter, onSaveInstanceState
 * stores it and onCreate restores it, so it survives recreation. onCreateView inflates the layout,
 * attaches row click listeners in initView, then fills values in initData. The two text links pass
 * the id on to the activities they open, while the three panel rows go through onClick.
 */
package com.branelix.gaoyongcuntao.Fragments.Profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.Personal.OrderActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.TeamProfitActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.TixianList;
import com.branelix.gaoyongcuntao.Activity.Personal.WagesManageActivity;
import com.branelix.gaoyongcuntao.Bean.shouyi_bean;
import com.branelix.gaoyongcuntao.R;

public class TeamFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    View mmView;
    private Context context;
    /**
     * Kept in the saved state under the same key it is sent with in intents; null until the host
     * sets it or onCreate restores it.
     */
    private String userSwitchIdentityGroupId;

    public String getUserSwitchIdentityGroupId() {
        return userSwitchIdentityGroupId;
    }

    public void setUserSwitchIdentityGroupId(String userSwitchIdentityGroupId) {
        this.userSwitchIdentityGroupId = userSwitchIdentityGroupId;
    }

    shouyi_bean data_bean;

    public TeamFragment() {
    }

    public static TeamFragment newInstance(String param1, String param2) {
        TeamFragment fragment = new TeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the tixian_list click listener uses this field, not getContext(),
        // when it builds its intent.
        context = getContext();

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
        // The key must match the one read in onCreate; if the two drift apart, the restored id is
        // null and initData throws.
        outState.putString("userSwitchIdentityGroupId", userSwitchIdentityGroupId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_team, container, false);
        initView(mmView);
        initData();
        return mmView;
    }

    private void initView(View view) {
        view.findViewById(R.id.ll_money_module).setOnClickListener(this);
        view.findViewById(R.id.ll_wagesManage).setOnClickListener(this);
        view.findViewById(R.id.ll_team_shouyi).setOnClickListener(this);
    }

    private void initData() {

        mmView.findViewById(R.id.tixian_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TixianList.class);
                // The id is passed as is, so a null id arrives as a null extra.
                intent.putExtra("userSwitchIdentityGroupId", userSwitchIdentityGroupId);
                startActivity(intent);
            }
        });

        mmView.findViewById(R.id.yongjin_mx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OrderActivity.class);
                // Concatenating with "" turns a null id into the string "null", unlike the
                // tixian_list link, which passes null through.
                intent.putExtra("userSwitchIdentityGroupId", "" + userSwitchIdentityGroupId);
                startActivity(intent);
            }
        });
        // Requires non-null arguments holding a serializable shouyi_bean under "data_bean"; a
        // missing bean or null data throws on the first getter below.
        data_bean = (shouyi_bean) getArguments().getSerializable("data_bean");
        // Requires setUserSwitchIdentityGroupId to have been called before the fragment was first
        // created; a null id throws here, and any value other than "1" takes the "_t" branch.
        if (getUserSwitchIdentityGroupId().equals("1")) {
            // The "1" identity hides wage management and shows team income; the other branch
            // instead makes the cckkkkk view visible.
            mmView.findViewById(R.id.ll_wagesManage).setVisibility(View.GONE);
            ((TextView) mmView.findViewById(R.id.lastmonth_money)).setText("￥" + data_bean.getData().getLastmonth_money());
            ((TextView) mmView.findViewById(R.id.yugu)).setText("￥" + data_bean.getData().getThismonth_money());
            ((TextView) mmView.findViewById(R.id.thismonth_money)).setText("￥" + data_bean.getData().getYugu());

            ((TextView) mmView.findViewById(R.id.today_pay_num)).setText(data_bean.getData().getToday_pay_num());
            ((TextView) mmView.findViewById(R.id.today_yugu_money)).setText("￥" + data_bean.getData().getToday_yugu_money());
            ((TextView) mmView.findViewById(R.id.today_yugu_money2)).setText("￥" + data_bean.getData().getToday_money());// 今日推广收益金额

            ((TextView) mmView.findViewById(R.id.yesterday_pay_num)).setText(data_bean.getData().getYesterday_pay_num());
            ((TextView) mmView.findViewById(R.id.yesterday_yugu_money)).setText("￥" + data_bean.getData().getYesterday_yugu_money());
            ((TextView) mmView.findViewById(R.id.yesterday_yugu_money2)).setText("￥" + data_bean.getData().getYesterday_money());// 昨日推广收益金额

            // A null or empty team income is shown as an empty amount after the label, so the view
            // never reads "null"; for example, null gives "团队收益 ￥".
            String team_income = data_bean.getData().getTeam_income();
            if (TextUtils.isEmpty(team_income)) {
                team_income = "";
            }
            ((TextView) mmView.findViewById(R.id.tv_teamShouYiMoney)).setText("团队收益 ￥" + team_income);
        } else {
            // cckkkkk is shown only for ids other than "1", and in this branch ll_wagesManage
            // keeps the visibility the layout gives it.
            mmView.findViewById(R.id.cckkkkk).setVisibility(View.VISIBLE);
            ((TextView) mmView.findViewById(R.id.lastmonth_money)).setText("￥" + data_bean.getData().getLastmonth_money_t());
            ((TextView) mmView.findViewById(R.id.yugu)).setText("￥" + data_bean.getData().getThismonth_money_t());
            ((TextView) mmView.findViewById(R.id.thismonth_money)).setText("￥" + data_bean.getData().getYugu_t());

            ((TextView) mmView.findViewById(R.id.today_pay_num)).setText(data_bean.getData().getToday_pay_num_t());
            ((TextView) mmView.findViewById(R.id.today_yugu_money)).setText("￥" + data_bean.getData().getToday_yugu_money_t());
            ((TextView) mmView.findViewById(R.id.today_yugu_money2)).setText("￥" + data_bean.getData().getToday_yugu_money_t());

            ((TextView) mmView.findViewById(R.id.yesterday_pay_num)).setText(data_bean.getData().getYesterday_pay_num_t());
            ((TextView) mmView.findViewById(R.id.yesterday_yugu_money)).setText("￥" + data_bean.getData().getYesterday_yugu_money_t());
            ((TextView) mmView.findViewById(R.id.yesterday_yugu_money2)).setText("￥" + "0");
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the three rows registered in initView. The two activities are
        // started without the identity id, and the money panel row is accepted but does nothing.
        switch (view.getId()) {
            case R.id.ll_wagesManage:       //工资管理
                startActivity(new Intent(getActivity(), WagesManageActivity.class));
                break;
            case R.id.ll_team_shouyi:       //团队收益
                startActivity(new Intent(getContext(), TeamProfitActivity.class));
                break;
            case R.id.ll_money_module:       //收益面板
                break;
        }
    }
}
