package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
        // Reuses ShareActivity's layout, so the view ids here are that screen's.
        View view = inflater.inflate(R.layout.activity_share, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCode();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // MainActivity's pager shows this tab; the personal tab stores the code only when the
        // user's info has come after a login, which may be after this tab's onResume.
        if (isVisibleToUser && tv_inviteCode != null) {
            showCode();
        }
    }

    /**
     * Shows the stored code. The posters read it when their views are made, so a new code makes
     * their views again.
     */
    private void showCode() {
        String code = PrefUtils.getString(getContext(), "inviteCode", "");
        // Same code as shown means nothing changes and the posters are not remade. inviteCode
        // starts null, so the first call always goes on and fills it.
        if (code.equals(inviteCode)) {
            return;
        }
        inviteCode = code;
        tv_inviteCode.setText(inviteCode);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both steps for each fragment go in one transaction. commitNow applies it before
        // returning, so the posters show the new code at once.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            transaction.detach(fragment).attach(fragment);
        }
        transaction.commitNow();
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
        // Five posters, indexes 0 to 4. That index is what sharePoster later gets as the current
        // item.
        for (int i = 0; i < 5; i++) {
            frlist.add(ShareFragment.newInstance(i, "a"));
        }
        // Sized as in ShareActivity: three fifths of the width, so the neighbouring posters peek in.
        vp.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 3 / 5;
        vp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        // Above the bottom tabs the pager is shorter than a 340dp poster, which would then cover
        // the code row: the pager shrinks to fit.
        vp.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: at density 2 a poster is 680 px, so a pager 510 px tall gives a scale
                // of 0.75. The scale never goes above 1, so a tall pager leaves the posters at
                // full size.
                float scale = Math.min(1f, (bottom - top) / (340 * getResources().getDisplayMetrics().density));
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
        });
        vp.setAdapter(new ShareViewPagerAdapter(getChildFragmentManager(), frlist, getContext()));
        // Opens on the middle poster, index 2 of 0 to 4.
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
