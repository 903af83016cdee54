package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stands in for Umeng's SnsPlatform: one button of the share board, its label and platform.
 */
public class SnsPlatform {

    public String mShowWord;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        mShowWord = platform.getName();
        mPlatform = platform;
    }
}
