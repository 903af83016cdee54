package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.Personal.ShareActivity;
import com.branelix.gaoyongcuntao.Adapter.ShareViewPagerAdapter;
import com.branelix.gaoyongcuntao.Fragments.Share.ShareFragment;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite tab (MainActivity page 2): ShareActivity's invite page as a tab. It shows the stored
 * invite code and the ShareFragment posters, and copies and shares through ShareActivity's code.
 */
public class InviteGoodfriendFragment extends Fragment implements View.OnClickListener {

    private TextView tv_inviteCode;
    private ViewPager vp;
    private String inviteCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_share, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every return, so that a login made from another tab shows its code here.
        inviteCode = PrefUtils.getString(getContext(), "inviteCode", "");
        tv_inviteCode.setText(inviteCode);
    }

    private void initView(View view) {
        // A tab has no screen to go back to.
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        tv_inviteCode = view.findViewById(R.id.tv_inviteCode);
        vp = view.findViewById(R.id.vp);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_copyUrl).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
    }

    private void initData() {
        List<Fragment> frlist = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            frlist.add(ShareFragment.newInstance(i, "a"));
        }
        vp.setAdapter(new ShareViewPagerAdapter(getChildFragmentManager(), frlist, getContext()));
        vp.setCurrentItem(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                ShareActivity.copyInviteCode(getContext(), inviteCode);
                break;
            case R.id.tv_copyUrl:
                ShareActivity.copyInviteUrl(getContext(), inviteCode);
                break;
            case R.id.tv_share:
                ShareActivity.sharePoster(getActivity(), inviteCode, vp.getCurrentItem());
                break;
        }
    }
}
