package com.alibaba.baichuan.android.trade.page;

/**
 * Stands in for Baichuan's AlibcShopPage, a shop page by shop id; the app builds it and uses it
 * nowhere.
 */
public class AlibcShopPage {

    public AlibcShopPage(String shopId) {
    }
}
