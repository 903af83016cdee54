package com.branelix.gaoyongcuntao.Global;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Base of the app's fragments: holds the prompt dialog (loading / success) that they show.
 */
public class BaseFragment extends Fragment {

    protected PromptDialog mmdialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, so it is null before then. The fragment is attached by now, so
        // getActivity() is set.
        mmdialog = new PromptDialog(getActivity());
    }
}
