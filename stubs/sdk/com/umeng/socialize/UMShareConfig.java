package com.umeng.socialize;

/**
 * Stands in for Umeng's UMShareConfig. Its one setting asks for the sign-in screen on every
 * profile request; the stand-in has no sign-in screen, so it changes nothing.
 */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
