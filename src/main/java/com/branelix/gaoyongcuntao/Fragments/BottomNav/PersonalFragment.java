/*
 * Drives the personal-center tab of the bottom navigation. It binds the profile, income and menu
 * views, and routes taps to the matching screens once a user id is stored. On each resume it reads
 * the stored user id: with one it fetches the profile, caches its fields in preferences and then
 * loads income figures; without one it resets the display to logged-out values. Income is shown in
 * one of two layouts, chosen by a displayed identity group that is persisted through SpUtil and
 * toggled from the switch-identity label. The cache-size label and a middle advertising image are
 * refreshed on every resume, the image through a background thread and a Handler.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Personal.AboutActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.AddressActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.CustomerActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.LikeActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.LoginActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.MessageActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.NewUserActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.OrderActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.ProblemActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.SettingActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.ShareActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.SheQunActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.Tixian;
import com.branelix.gaoyongcuntao.Activity.Personal.UserBindAlipayAccountActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.UserOrderZhaoHuiActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.UserPasteTaoBaoLinkActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.VipUpActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.shouyi;
import com.branelix.gaoyongcuntao.Bean.HomeMiddleADBean;
import com.branelix.gaoyongcuntao.Bean.UserDifferentGradeIncomeBean;
import com.branelix.gaoyongcuntao.Bean.UserInfoBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Global.BaseFragment;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.Utils.SpUtil;
import com.branelix.gaoyongcuntao.Utils.UIUtils;
import com.branelix.gaoyongcuntao.View.DataCleanManager;
import com.branelix.gaoyongcuntao.pdd.PddUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for most menu views, so onClick dispatches by view id after a
 * single shared login check.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {


   
    /**
     * Bundle keys used by newInstance to store the two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

  
    /**
     * Copied from the arguments in onCreate; they stay null when the fragment is created without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    private TextView tv_name;
    private TextView tv_invite;
    private CircleImageView civ_head;
    private ImageView iv_vip, iv_msg, iv_set,iv_advertisingDiagram;
    private TextView tv_vipLevel;
    private LinearLayout ll_address, ll_favorite, ll_community, ll_invite;
    private LinearLayout ll_question, ll_order, ll_newUser, ll_customer, ll_aboutUs, ll_profit;
    private View iv_put;
    /**
     * Root view inflated in onCreateView; initView, initData and get_user_info look up child views
     * inside it.
     */
    View mmView;
    private TextView tv_cacheData,tv_switchIdentity;
    /**
     * The plain fields show figures for groups other than 1 and the fields ending in 2 show group
     * 1; createSwitchIdentityUiAndData makes only the module holding the active set visible.
     */
    private TextView mm_money, tv_day_money, tv_month_money,mm_money2,tv_day_money2,tv_month_money2;
    private View rl_money_module,rl_money_module2;
    /**
     * Last parsed income response. It stays null until getUserDifferentGradeIncome succeeds, and
     * both the redraw and the identity switch return early while it is null.
     */
    private UserDifferentGradeIncomeBean userDifferentGradeIncomeBean;

    public PersonalFragment() {
    }

    /**
     * Packs both strings into the argument bundle, so they are still available when the system
     * recreates the fragment through the empty constructor.
     */
    public static PersonalFragment newInstance(String param1, String param2) {
        PersonalFragment fragment = new PersonalFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mmView = inflater.inflate(R.layout.fragment_personal, container, false);
        // Views are bound before initData because initData attaches listeners to children of
        // mmView; the data itself is loaded later, in onResume.
        initView(mmView);
        initData();
        return mmView;
    }

    /**
     * Stored user id, reread from preferences in each onResume. An empty string means logged out
     * and gates the click handlers in this class.
     */
    private String userId;

    /**
     * Looks up each view and registers this fragment as click listener on the tappable ones. The
     * name, head image, ad image and vip icon get their listeners elsewhere: in initData,
     * getAdvertisingDiagram or getUserInfo.
     */
    private void initView(View view) {

        tv_name = (TextView) view.findViewById(R.id.tv_name);

        iv_vip = (ImageView) view.findViewById(R.id.iv_vip);

        ll_question = (LinearLayout) view.findViewById(R.id.ll_question);
        ll_question.setOnClickListener(this);

        ll_order = (LinearLayout) view.findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);

        ll_newUser = (LinearLayout) view.findViewById(R.id.ll_newUser);
        ll_newUser.setOnClickListener(this);

        ll_customer = (LinearLayout) view.findViewById(R.id.ll_customer);
        ll_customer.setOnClickListener(this);

        iv_msg = (ImageView) view.findViewById(R.id.iv_Msg);
        iv_msg.setOnClickListener(this);

        ll_aboutUs = (LinearLayout) view.findViewById(R.id.ll_aboutUs);
        ll_aboutUs.setOnClickListener(this);

        iv_put = view.findViewById(R.id.iv_put);
        iv_put.setOnClickListener(this);

        iv_set = (ImageView) view.findViewById(R.id.iv_set);
        iv_set.setOnClickListener(this);

        ll_community = (LinearLayout) view.findViewById(R.id.ll_community);
        ll_community.setOnClickListener(this);

        ll_profit = (LinearLayout) view.findViewById(R.id.ll_Profit);
        ll_profit.setOnClickListener(this);

        civ_head = (CircleImageView) view.findViewById(R.id.civ_head);

        tv_invite = (TextView) view.findViewById(R.id.tv_invite);

        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);

        ll_favorite = (LinearLayout) view.findViewById(R.id.ll_favorite);
        ll_favorite.setOnClickListener(this);
        // ll_like is not kept in a field; only its click is needed, and onClick routes it to
        // LikeActivity.
        view.findViewById(R.id.ll_like).setOnClickListener(this);

        ll_invite = (LinearLayout) view.findViewById(R.id.ll_invite);
        ll_invite.setOnClickListener(this);

        tv_vipLevel = (TextView) view.findViewById(R.id.tv_vipLevel);

        View find_view_cacheDataClick = view.findViewById(R.id.ll_cacheData);
        tv_cacheData = (TextView) view.findViewById(R.id.tv_cacheData);
        find_view_cacheDataClick.setOnClickListener(this);
        tv_switchIdentity = (TextView) view.findViewById(R.id.tv_switchIdentity);
        tv_switchIdentity.setOnClickListener(this);

        mm_money = view.findViewById(R.id.mm_money);

        tv_day_money = view.findViewById(R.id.tv_day_money);
        tv_month_money = view.findViewById(R.id.tv_month_money);
        mm_money.setOnClickListener(this);
        tv_day_money.setOnClickListener(this);
        tv_month_money.setOnClickListener(this);
        rl_money_module = view.findViewById(R.id.rl_money_module);
        rl_money_module.setOnClickListener(this);

        View iv_put2 = view.findViewById(R.id.iv_put2);
        iv_put2.setOnClickListener(this);
        // tv_canAmountWithdrawn is declared further down. The withdrawal click also reads its text
        // as the money extra.
        tv_canAmountWithdrawn = (TextView) view.findViewById(R.id.tv_canAmountWithdrawn);

        rl_money_module2 = view.findViewById(R.id.rl_money_module2);
        rl_money_module2.setOnClickListener(this);
        tv_day_money2 = (TextView) view.findViewById(R.id.tv_day_money2);
        tv_month_money2 = (TextView) view.findViewById(R.id.tv_month_money2);
        mm_money2 = (TextView) view.findViewById(R.id.mm_money2);
        mm_money2.setOnClickListener(this);
        tv_day_money2.setOnClickListener(this);
        tv_month_money2.setOnClickListener(this);

        // Same root as view here, since onCreateView passes mmView in.
        tv_userId = (TextView) mmView.findViewById(R.id.tv_userId);

        View ll_officialAnnouncement = view.findViewById(R.id.ll_officialAnnouncement);
        ll_officialAnnouncement.setOnClickListener(this);
        View tv_copyInvitationCode = view.findViewById(R.id.tv_copyInvitationCode);
        tv_copyInvitationCode.setOnClickListener(this);

        iv_advertisingDiagram = (ImageView) view.findViewById(R.id.iv_ad);

        View ll_pasteTaoBaoLink = view.findViewById(R.id.ll_pasteTaoBaoLink);
        ll_pasteTaoBaoLink.setOnClickListener(this);
        View ll_orderZhaoHui = view.findViewById(R.id.ll_orderZhaoHui);
        ll_orderZhaoHui.setOnClickListener(this);
    }

    /**
     * isClear 0 refreshes the cache-size label; 1 clears the caches and then refreshes. Other
     * values do nothing.
     */
    private void createCacheData(int isClear) {
        if (isClear == 0) {
            try {
                // Only getCacheDir() is measured. An exception from the measurement is printed and
                // leaves the label unchanged.
                String totalCacheSize = DataCleanManager.getCacheSize(getActivity().getCacheDir());
                if (totalCacheSize == null) {
                    totalCacheSize = "";
                }
                tv_cacheData.setText(totalCacheSize);
                // A zero size in exactly this text hides the label. Any other text, including the
                // empty fallback, keeps the label visible.
                if (totalCacheSize.equals("0.0Byte")) {
                    tv_cacheData.setVisibility(View.GONE);
                } else {
                    tv_cacheData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isClear == 1) {
            // 清除外部缓存
            DataCleanManager.cleanExternalCache(getActivity());
            DataCleanManager.cleanInternalCache(getActivity());
            Toast.makeText(getActivity(), "清理成功", Toast.LENGTH_SHORT).show();
            // Recounts after clearing, then hides the label whatever the recount showed, so no
            // leftover size appears right after a clear.
            createCacheData(0);
            tv_cacheData.setVisibility(View.GONE);
        }
    }

    /**
     * The head image and the name open the login screen only while userId is empty. userId is
     * filled in onResume, which runs before these views can be tapped.
     */
    private void initData() {
        mmView.findViewById(R.id.civ_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userId.isEmpty()) return;
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        mmView.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userId.isEmpty()) return;
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
    }

    /**
     * Runs on every return to the tab, so a login or logout done in other screens shows up here
     * without recreating the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The empty default treats a missing key as logged out.
        userId = PrefUtils.getString(getContext(), "userId", "");
        if (!TextUtils.isEmpty(userId)) {//已登录
            tv_userId.setText(userId);
            //用户信息
            getUserInfo();
            // When logged in, the name stops taking taps; the head image still takes them, but its
            // listener returns at once.
            tv_name.setClickable(false);
        } else {
            //未登录:清空显示的用户信息
            tv_userId.setText("");
            tv_name.setClickable(true);
            tv_name.setText("注册/登录");
            tv_invite.setText("--");
            civ_head.setImageResource(R.drawable.found_head);
            mm_money.setText("0");
            mm_money2.setText("0");
            tv_day_money2.setText("0");
            tv_month_money2.setText("0");
            tv_canAmountWithdrawn.setText("0");
        }
        // Cache size and the ad are refreshed whether or not a user is logged in.
        createCacheData(0);

        // The ad request starts from a worker thread, and its results reach the views through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdvertisingDiagram();
            }
        }).start();

    }

    /**
     * Requests the profile with no parameters and writes only the balance into mm_money. Parsing
     * and the view lookup happen in the success callback.
     */
    void get_user_info(){
        Map<String, String> params = new HashMap<>();
        NetApi.getUserInfo(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug","f5GetUserInfo:" + result);
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                ((TextView) mmView.findViewById(R.id.mm_money)).setText(userInfoBean.getData().getBalance());
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Sends the push registration id as jid with the profile request. On success it fills the
     * name, invite code and head image, caches the profile fields, and moves on to the
     * grade-dependent display; a failure leaves the view unchanged.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("jid", JPushInterface.getRegistrationID(getContext()));
        NetApi.getUserInfo(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("userInfo", "个人信息=\n" + result);
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                if (!TextUtils.isEmpty(userInfoBean.getData().getTrue_name())) {
                    String name = userInfoBean.getData().getTrue_name();
                    // Names over 10 characters are cut to 10 plus three dots. A 12-character name
                    // shows its first 10 characters and then the dots; a name of exactly 10 stays
                    // whole.
                    tv_name.setText(name.length() > 10 ? name.substring(0, 10) + "..." : name);
                } else {
                    tv_name.setText("掌上高村");
                }
                // Caches the profile fields in preferences for other screens. The userId saved
                // here is what onResume reads next time.
                PrefUtils.setString(getContext(), "userId", userInfoBean.getData().getUser_id());
                PrefUtils.setString(getContext(), "userHead", userInfoBean.getData().getHead_ico());
                PrefUtils.setString(getContext(), "userName", userInfoBean.getData().getTrue_name());
                PrefUtils.setString(getContext(), "inviteCode", userInfoBean.getData().getInvite_code());
                PrefUtils.setString(getContext(), "mobile", userInfoBean.getData().getMobile());
                tv_invite.setText(userInfoBean.getData().getInvite_code());
                String head = userInfoBean.getData().getHead_ico();
                if (TextUtils.isEmpty(head)) {
                    civ_head.setImageResource(R.drawable.found_head);
                } else {
                    String url = head;
                    // Relative image paths are completed with the shop's base address; paths
                    // starting with http are loaded as given.
                    if (!url.startsWith("http"))
                        url = "http://www.shop.example/" + head;
                    Picasso.get().load(url).into(civ_head);
                }

                // While isMemberExistGradeSystem is false, the page takes its single-grade form.
                // The group labels, vip listener, identity setup and pinduoduo pid handling below
                // are then skipped.
                if (!isMemberExistGradeSystem) {//不存在分等级系统;
                    memberNotExistGradeSystemPageAndLogicControl();
                    return;
                }
                // The label text set here is replaced right after by createSwitchIdentityUiAndData
                // type 0, which labels by the displayed group. What remains from this switch is
                // that groups 2 and 3 reveal the switch-identity label.
                switch (userInfoBean.getData().getGroup_id()) {
                    case 1:
                        tv_vipLevel.setText("VIP会员");
                        break;
                    case 2:
                        tv_vipLevel.setText("运营商");
                        tv_switchIdentity.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tv_vipLevel.setText("运营总监");
                        tv_switchIdentity.setVisibility(View.VISIBLE);
                        //vip图标不可点击
                        iv_vip.setClickable(false);
                        break;
                }
                iv_vip.setOnClickListener(PersonalFragment.this);
                // Type 0 must run before the income request, so that userSwitchIdentityGroupId is
                // settled when the income callback redraws with type 1.
                createSwitchIdentityUiAndData(0, userInfoBean.getData().getGroup_id());
                getUserDifferentGradeIncome();

                String pinduoduo_pid = userInfoBean.getData().getPinduoduo_pid();
                // An empty pid from the server triggers PddUtils.createPddDDJBPid; otherwise the
                // server pid is cached under the key pinduoduo_pid.
                if (TextUtils.isEmpty(pinduoduo_pid)) {
                    PddUtils.createPddDDJBPid(getActivity());
                } else {
                    PrefUtils.setString(getActivity(), "pinduoduo_pid", pinduoduo_pid);
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    /**
     * Fetches the income figures for all groups in one response. Success stores the parsed bean
     * and redraws with type 1; a failure only logs, leaving the figures as they were.
     */
    private void getUserDifferentGradeIncome() {
        Map<String, String> params = new HashMap<>();
        NetApi.UserDifferentGradeIncome(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "f5getUserDifferentGradeIncome:\n" + result);
                userDifferentGradeIncomeBean = new Gson().fromJson(result, UserDifferentGradeIncomeBean.class);
                createSwitchIdentityUiAndData(1, -1);
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("debug", "f5getUserDifferentGradeIncomeErr:\n" + errorMsg);
            }
        }));
    }

    /**
     * @param type         0 设置文本和会员等级信息 ;--- 1 设置数值数据 ;--- 3 点击切换身份;
     * @param user_group_b id :1-普通会员|2-运营商|3-运营总监
     */
    private void createSwitchIdentityUiAndData(int type, int user_group_b) {
        // Type 0 stores the server group in userGroupId and settles the displayed group. An empty
        // stored value is seeded with the current field value, and a stored switch falls back to 1
        // when the server reports group 1.
        if (type == 0) {//文本和数值设置
            userGroupId = user_group_b;
            String _userSwitchIdentityGroupId = SpUtil.spGet(getActivity(), "user", "userSwitchIdentityGroupId", "");
            if (TextUtils.isEmpty(_userSwitchIdentityGroupId)) {
                _userSwitchIdentityGroupId = userSwitchIdentityGroupId + "";
                SpUtil.spSave(getActivity(), "user", "userSwitchIdentityGroupId", _userSwitchIdentityGroupId);
            } else {
                //当获取到的权限实际为普通会员而本地存贮的却不是普通会员权限时,直接修改本地存储
                if (user_group_b == 1 && !_userSwitchIdentityGroupId.equals("1")) {
                    _userSwitchIdentityGroupId = "1";
                    SpUtil.spSave(getActivity(), "user", "userSwitchIdentityGroupId", _userSwitchIdentityGroupId);
                }
            }
            // The stored text must be an integer, since Integer.parseInt throws
            // NumberFormatException otherwise. This class writes it only from int fields or the
            // literal 1.
            userSwitchIdentityGroupId = Integer.parseInt(_userSwitchIdentityGroupId);
            // Group 1 gets the member label, 2 the operator label, and any other value the
            // director label.
            tv_vipLevel.setText(userSwitchIdentityGroupId == 1 ? "VIP会员" : (userSwitchIdentityGroupId == 2 ? "运营商" : "运营总监"));
        } else if (type == 1) {//重新设置数值
            // The redraw needs the income bean, so before the first successful income response it
            // does nothing.
            if (userDifferentGradeIncomeBean == null) return;
            // Group 1 shows the second module with the _q figures and the withdrawable amount. Any
            // other group shows the first module with the plain figures.
            if (userSwitchIdentityGroupId == 1) {
                if (rl_money_module2.getVisibility() == View.GONE)
                    rl_money_module2.setVisibility(View.VISIBLE);
                if (rl_money_module.getVisibility() == View.VISIBLE)
                    rl_money_module.setVisibility(View.GONE);

                String doubleTwoDecimals2_mm_money2 = BaseActivity.doubleTwoDecimals2(userDifferentGradeIncomeBean.getData().getAccumulated_income_q(), getActivity(), true);
                String doubleTwoDecimals2_tv_day_money2 = BaseActivity.doubleTwoDecimals2(userDifferentGradeIncomeBean.getData().getDay_money_q(), getActivity(), true);
                String doubleTwoDecimals2_tv_month_money2 = BaseActivity.doubleTwoDecimals2(userDifferentGradeIncomeBean.getData().getMouth_money_q(), getActivity(), true);
                // Text size follows the string length. A 13-character result such as 1234567890.12
                // drops to 15, while the 8-character 12345.67 gets 20. Both sizes are set on each
                // pass, so a shorter value restores the larger size.
                if (doubleTwoDecimals2_mm_money2.length() > 10)
                    mm_money2.setTextSize(15);
                if (doubleTwoDecimals2_tv_day_money2.length() > 10)
                    tv_day_money2.setTextSize(15);
                if (doubleTwoDecimals2_tv_month_money2.length() > 10)
                    tv_month_money2.setTextSize(15);

                if (doubleTwoDecimals2_mm_money2.length() <= 10)
                    mm_money2.setTextSize(20);
                if (doubleTwoDecimals2_tv_day_money2.length() <= 10)
                    tv_day_money2.setTextSize(20);
                if (doubleTwoDecimals2_tv_month_money2.length() <= 10)
                    tv_month_money2.setTextSize(20);

                mm_money2.setText(doubleTwoDecimals2_mm_money2);
                tv_day_money2.setText(doubleTwoDecimals2_tv_day_money2);
                tv_month_money2.setText(doubleTwoDecimals2_tv_month_money2);
                // Only this layout refreshes the withdrawable amount, which the withdrawal click
                // passes on as the money extra.
                tv_canAmountWithdrawn.setText(BaseActivity.doubleTwoDecimals2(userDifferentGradeIncomeBean.getData().getKetixian(), getActivity(), true));

            } else {
                if (rl_money_module2.getVisibility() == View.VISIBLE)
                    rl_money_module2.setVisibility(View.GONE);
                if (rl_money_module.getVisibility() == View.GONE)
                    rl_money_module.setVisibility(View.VISIBLE);
                mm_money.setText(BaseActivity.doubleTwoDecimals2(userDifferentGradeIncomeBean.getData().getAccumulated_income(), getActivity(), true));
                tv_day_money.setText(BaseActivity.doubleTwoDecimals2(userDifferentGradeIncomeBean.getData().getDay_money(), getActivity(), true));
                tv_month_money.setText(BaseActivity.doubleTwoDecimals2(userDifferentGradeIncomeBean.getData().getMouth_money(), getActivity(), true));

            }

        } else if (type == 3) {
            // Type 3 toggles between group 1 and the server group: from 2 or 3 it goes to 1, and
            // from 1 it goes back to userGroupId. For example, userGroupId 3 gives 3, 1, 3 on
            // successive taps, while userGroupId 1 always stays at 1.
            Log.e("debug", "切换身份:userGroupId-" + userGroupId + "|userSwitchIdentityGroupId-" + userSwitchIdentityGroupId);
            // Without income data the switch is refused with a busy toast, so the label and the
            // stored choice do not change when there are no figures to show.
            if (userDifferentGradeIncomeBean == null) {
                Toast.makeText(getActivity(), "系统繁忙请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            //点击切换身份逻辑
            if (userSwitchIdentityGroupId != 1)
                userSwitchIdentityGroupId = 1;
            else
                userSwitchIdentityGroupId = userGroupId;

            // Persisting the choice lets the next type 0 call, on a later resume, restore the same
            // view instead of the server group.
            SpUtil.spSave(getActivity(), "user", "userSwitchIdentityGroupId", userSwitchIdentityGroupId + "");

            tv_vipLevel.setText(userSwitchIdentityGroupId == 1 ? "VIP会员" : (userSwitchIdentityGroupId == 2 ? "运营商" : "运营总监"));
            // The redraw swaps the visible income module to match the new group.
            createSwitchIdentityUiAndData(1, -1);
        }
    }

    /**
     * Read only in getUserInfo, where its false value selects the single-grade page.
     */
    private boolean isMemberExistGradeSystem = false;
    /**
     * userGroupId is the group the server reported; userSwitchIdentityGroupId is the group
     * currently displayed. The profit, order, community and withdrawal screens receive the
     * displayed group as a string extra.
     */
    private int userGroupId = 1, userSwitchIdentityGroupId = 1;
    private TextView tv_canAmountWithdrawn;

    @Override
    public void onClick(View v) {
        // Every tap routed here needs a stored user id; without one, a tap only shows a login
        // toast.
        if (userId.isEmpty()) {
            UIUtils.toast(getContext(), "请登录后操作");
            return;
        }
        switch (v.getId()) {

            case R.id.ll_Profit:
                //收益
                Intent intent = new Intent(getContext(), shouyi.class);
                // Screens opened with this extra get the displayed group rather than the server
                // group, so they follow the identity switch.
                intent.putExtra("userSwitchIdentityGroupId", userSwitchIdentityGroupId + "");
                startActivity(intent);
                break;
            case R.id.ll_cacheData:
                // Clears the caches at once, with no confirmation step.
                createCacheData(1);
                break;
            case R.id.ll_question:
                startActivity(new Intent(getContext(), ProblemActivity.class));
                break;

            case R.id.ll_order:
                //订单
                Intent intentOrder = new Intent(getContext(), OrderActivity.class);
                intentOrder.putExtra("userSwitchIdentityGroupId", userSwitchIdentityGroupId + "");
                startActivity(intentOrder);

                break;

            case R.id.ll_aboutUs:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;

            case R.id.ll_customer:
                startActivity(new Intent(getContext(), CustomerActivity.class));
                break;

            case R.id.ll_favorite:
                startActivity(new Intent(getContext(), UserBindAlipayAccountActivity.class));
                break;

            case R.id.ll_like:
                startActivity(new Intent(getContext(), LikeActivity.class));
                break;

            case R.id.ll_address:
                startActivity(new Intent(getContext(), AddressActivity.class));
                break;

            case R.id.ll_invite:
                startActivity(new Intent(getContext(), ShareActivity.class));
                break;

            case R.id.ll_community:
                //社群
                Intent intentCommunity = new Intent(getContext(), SheQunActivity.class);
                intentCommunity.putExtra("userSwitchIdentityGroupId", userSwitchIdentityGroupId + "");
                startActivity(intentCommunity);
                break;

            case R.id.ll_newUser:
                startActivity(new Intent(getContext(), NewUserActivity.class));
                break;

            case R.id.tv_name:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.iv_put:
            case R.id.iv_put2:
                //提现
                Intent intentPut = new Intent(getContext(), Tixian.class);
                intentPut.putExtra("userSwitchIdentityGroupId", userSwitchIdentityGroupId + "");
                // The amount is the displayed withdrawable text, so it holds the last group-1
                // redraw value or the text it was reset to.
                intentPut.putExtra("money", tv_canAmountWithdrawn.getText().toString());
                startActivity(intentPut);
                break;

            case R.id.iv_vip:
                startActivity(new Intent(getContext(), VipUpActivity.class));
                break;

            case R.id.iv_set:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;

            case R.id.iv_Msg:
                //消息
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;

            // The income figures are registered as tappable but do nothing beyond the login check.
            case R.id.mm_money:
            case R.id.tv_month_money:
            case R.id.tv_day_money:
            case R.id.mm_money2:
            case R.id.tv_month_money2:
            case R.id.tv_day_money2:
                break;
            case R.id.tv_switchIdentity:
                // Toggles the displayed identity through type 3.
                createSwitchIdentityUiAndData(3, -1);
                break;

            case R.id.tv_copyInvitationCode:
                // The copied code is the invite code shown in tv_invite.
                String invitationCode = tv_invite.getText().toString();
                invitationCode = invitationCode == null ? "" : invitationCode;
                // Sets the clipboard through the hosting activity's clipboard service; the toast
                // confirms whatever text was copied.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(invitationCode + "");
                Toast.makeText(getActivity(), "复制成功!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_officialAnnouncement:
                // Opens the same MessageActivity as the message icon, told apart only by the flag
                // extra.
                Intent intentOfficialAnnouncement = new Intent(getActivity(), MessageActivity.class);
                intentOfficialAnnouncement.putExtra("flag", "officialAnnouncement");
                startActivity(intentOfficialAnnouncement);
                break;
            case R.id.ll_pasteTaoBaoLink:
                startActivity(new Intent(getActivity(), UserPasteTaoBaoLinkActivity.class));
                break;
            case R.id.ll_orderZhaoHui:
                startActivity(new Intent(getActivity(), UserOrderZhaoHuiActivity.class));
                break;
        }
    }

    private TextView tv_userId;
    /**
     * Message codes for handler: 0 shows the fallback banner drawable, and 1 loads the URL carried
     * in msg.obj.
     */
    private final  int HanlderWhat_AdErrCreate = 0;//Ad加载出错
    private final  int HanlderWhat_AdNetCreate = 1;//Ad网络获取
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment. The ad callbacks post here so that iv_advertisingDiagram is changed on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HanlderWhat_AdErrCreate:
                    // The fallback goes into the view's background, not into the image drawable
                    // that Picasso fills.
                    iv_advertisingDiagram.setBackgroundResource(R.drawable.home_activebanner2);
                    break;
                case HanlderWhat_AdNetCreate:
                    String url = (String) msg.obj;
                    // Relative ad paths are completed with the same base address as head images.
                    if (!url.startsWith("http"))
                        url = "http://www.shop.example/" + url;
                    Picasso.get().load(url).into(iv_advertisingDiagram);
                    break;
            }
        }
    };

    /**
     * Attaches the ad tap handler, then requests the middle ad. Each outcome reaches handler as
     * message 0 or 1.
     */
    private void getAdvertisingDiagram() {
        iv_advertisingDiagram.setOnClickListener(this);
        // Tapping the ad opens login when no user id is stored and the share screen otherwise,
        // without the login toast used in onClick.
        iv_advertisingDiagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                startActivity(new Intent(getActivity(), ShareActivity.class));
            }
        });

        NetApi.getMiddle(new HashMap<>(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeMiddleADBean bannerBean = new Gson().fromJson(result, HomeMiddleADBean.class);
                String url = bannerBean.getData().getContent();
                // An empty content field counts as a failure and shows the fallback banner.
                if (TextUtils.isEmpty(url)) {
                    handler.sendEmptyMessage(HanlderWhat_AdErrCreate);
                    return;
                }
                // Message.obtain reuses a pooled message instead of allocating one per response.
                Message msg = Message.obtain();
                msg.what = HanlderWhat_AdNetCreate;
                msg.obj = url;
                handler.sendMessage(msg);
            }

            @Override
            public void onFault(String errorMsg) {
                handler.sendEmptyMessage(HanlderWhat_AdErrCreate);
                MyLogUtils.e("debug", "首页获取中间广告图失败=" + errorMsg);
            }
        }));
    }

    /**
     * Single-grade form: a fixed member label, a hidden switch label and no vip tap handler.
     * Income is still fetched. Because type 0 does not run on this path, the layout comes from
     * userSwitchIdentityGroupId as it stands, which is 1 unless it was changed earlier.
     */
    private void memberNotExistGradeSystemPageAndLogicControl() {
        tv_vipLevel.setText("VIP会员");
        getUserDifferentGradeIncome();
        tv_switchIdentity.setVisibility(View.GONE);
        iv_vip.setOnClickListener(null);
    }

}
