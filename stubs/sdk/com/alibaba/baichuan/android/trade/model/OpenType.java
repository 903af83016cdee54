package com.alibaba.baichuan.android.trade.model;

/**
 * Stands in for Baichuan's OpenType: how a page opens (Auto: the Taobao app, else the web page).
 */
public enum OpenType {
    Auto
}
