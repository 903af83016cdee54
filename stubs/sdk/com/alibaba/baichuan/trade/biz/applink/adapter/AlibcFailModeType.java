package com.alibaba.baichuan.trade.biz.applink.adapter;

/**
 * Stands in for Baichuan's AlibcFailModeType: what happens when the Taobao app can't open a page
 * (JumpH5: the web page instead).
 */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
