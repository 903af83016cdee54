/*
 * Shows the user's membership level screen: avatar and name come from stored preferences, then
 * level labels, a progress summary and two progress bars are filled from the vipUp response. The
 * response's total picks the level, "1", "2" or "3", with null treated as "1". A switch sets the
 * labels for levels 1 and 2, while two helpers toggle the three identity captions and the
 * top-right badge text. The upgrade image opens ShareActivity until level 3, where its listener is
 * removed.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.VipUpBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.View.HBLevelView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class VipUpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Avatar path from preferences, made absolute in onCreate before initData loads it.
     */
    private String userHead;
    private String userName;
    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView tv_data;
    private HBLevelView hblv_community;
    private TextView tv_community;
    private HBLevelView hblv_fans;
    private TextView tv_fans;
    private ImageView tv_upLevel;
    private ImageView iv_level;
    private TextView tv_level;
    private TextView tv_team;
    private TextView tv_recommend;
    private RelativeLayout rl_card;
    private View tv_cardIdentity_group1text;
    private View tv_cardIdentity_group2text;
    private View tv_cardIdentity_group3text;
    private TextView tv_level_right_top;
    private TextView tv_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_up);

        userHead = PrefUtils.getString(this, "userHead", "");
        userName = PrefUtils.getString(this, "userName", "");


        if (!TextUtils.isEmpty(userHead)) {
            if (!userHead.startsWith("http")) {
                userHead = "http://www.shop.example/" + userHead;
            }

        }

        // initView must run first, because initData and its network callback write into the views
        // it binds.
        initView();
        initData();
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //头像
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        //名称
        tv_name = (TextView) findViewById(R.id.tv_name);
        //数据
        tv_data = (TextView) findViewById(R.id.tv_data);
        //社群进度条
        hblv_community = (HBLevelView) findViewById(R.id.hblv_Community);
        //社群进度文本
        tv_community = (TextView) findViewById(R.id.tv_Community);
        //粉丝进度条
        hblv_fans = (HBLevelView) findViewById(R.id.hblv_Fans);
        //粉丝进度文本
        tv_fans = (TextView) findViewById(R.id.tv_Fans);
        //升级
        tv_upLevel = (ImageView) findViewById(R.id.tv_upLevel);
        tv_upLevel.setOnClickListener(this);
        //星级图标
        iv_level = (ImageView) findViewById(R.id.iv_level);
        //星级文本
        tv_level = (TextView) findViewById(R.id.tv_level);
        //社群粉丝
        tv_team = (TextView) findViewById(R.id.tv_team);
        //推荐粉丝
        tv_recommend = (TextView) findViewById(R.id.tv_Recommend);

        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        tv_cardIdentity_group1text = findViewById(R.id.tv_cardIdentity_group1text);
        tv_cardIdentity_group2text = findViewById(R.id.tv_cardIdentity_group2text);
        tv_cardIdentity_group3text = findViewById(R.id.tv_cardIdentity_group3text);
        tv_level_right_top = (TextView)findViewById(R.id.tv_level_right_top);
        tv_ok = (TextView)findViewById(R.id.tv_ok);

    }

    private void initData() {

        // An empty path shows the bundled found_head drawable instead of calling Picasso.
        if (TextUtils.isEmpty(userHead)) {
            civ_head.setImageResource(R.drawable.found_head);
        } else {
            Picasso.get().load(userHead).into(civ_head);
        }
        tv_name.setText(userName);

        HashMap<String, Object> params = new HashMap<>();
        NetApi.vipUp(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                VipUpBean bean = gson.fromJson(result, VipUpBean.class);

                // A missing level counts as level 1, as in the helpers below.
                switch (bean.getTotal() == null ? "1" : bean.getTotal()) {
                    case "1":
                        tv_team.setText("社群粉丝");
                        tv_recommend.setText("推荐粉丝");
                        tv_level.setText("升级运营商可享更多权益");
                        // Remaining counts are target minus current; e.g. recommend_upgradenum 10
                        // and recommend_fansnum 3 give "7" people still needed.
                        tv_data.setText("您现在已经直接推荐粉丝" + bean.getData().getRecommend_fansnum() + "人，" +
                                "社群粉丝 " + bean.getData().getTeam_fansnum() + "人，距离升级还差直接推荐粉丝" + (bean.getData().getRecommend_upgradenum() - bean.getData().getRecommend_fansnum()) + "人，" +
                                "社群粉丝 " + (bean.getData().getTeam_upgradenum() - bean.getData().getTeam_fansnum()) + " 人 ，加油哦！"
                        );

                        break;
                    case "2":
                        tv_team.setText("社群运营商");
                        tv_recommend.setText("推荐运营商");
                        tv_level.setText("升级运营总监可享更多权益");
                        tv_data.setText("您现在已经直接推荐运营商" + bean.getData().getRecommend_fansnum() + "人，" +
                                "社群运营商" + bean.getData().getTeam_fansnum() + "人，距离升级还差直接推荐运营商" + (bean.getData().getRecommend_upgradenum() - bean.getData().getRecommend_fansnum()) + "人，" +
                                "社群运营商 " + (bean.getData().getTeam_upgradenum() - bean.getData().getTeam_fansnum()) + " 人 ，加油哦！"
                        );

                        break;
                    // Level 3 leaves tv_team, tv_recommend, tv_level and tv_data with their layout
                    // text. A value other than "1", "2" or "3" matches no case and changes none of
                    // these labels.
                    case "3":
                        tv_ok.setText("最高级别");
                        // With the listener cleared, taps on the upgrade image no longer reach
                        // onClick, so ShareActivity cannot be opened from here.
                        tv_upLevel.setOnClickListener(null);
                        break;
                }
                // Both helpers receive the raw total and map null to "1" themselves.
                cardIdentity_grouptextCreate(bean.getTotal());
                cardIdentity_grouptextCreate_topRight(bean.getTotal());

                // The captions show the targets, not the remaining counts.
                tv_community.setText(bean.getData().getTeam_upgradenum() + "人可升级");
                tv_fans.setText(bean.getData().getRecommend_upgradenum() + "人可升级");

                // Each bar runs from 0 to the target with the current count as progress, e.g. (0,
                // 10, 3) for 3 of 10.
                hblv_community.resetLevelProgress(0, bean.getData().getTeam_upgradenum(), bean.getData().getTeam_fansnum());
                hblv_fans.resetLevelProgress(0, bean.getData().getRecommend_upgradenum(), bean.getData().getRecommend_fansnum());

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));


    }



    /**
     * For "1", "2" or "3" exactly one caption is visible; any other value hides all three.
     */
    private void cardIdentity_grouptextCreate(String total){
        if (total==null){total = "1";}
        //初级会员 1
        //运营商 2
        //运营总监 3
        tv_cardIdentity_group1text.setVisibility((total.equals("1") ? View.VISIBLE : View.GONE));
        tv_cardIdentity_group2text.setVisibility((total.equals("2") ? View.VISIBLE : View.GONE));
        tv_cardIdentity_group3text.setVisibility((total.equals("3") ? View.VISIBLE : View.GONE));
    }
    private void cardIdentity_grouptextCreate_topRight(String total){
        if (total==null){total = "1";}
        // Levels "1" and any unrecognized value keep this VIP text, leading spaces included.
        String text = "   VIP";
        if (total.equals("3")){
            text = "运营总监";
        }else if (total.equals("2")){
            text = " 运营商";
        }
        tv_level_right_top.setText(text);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_upLevel:
                // Reached only while the upgrade image still has this activity as its listener,
                // which is every level except 3.
                startActivity(new Intent(VipUpActivity.this, ShareActivity.class));
                break;
        }
    }
}
