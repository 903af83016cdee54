package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Stands in for Alibaba Baichuan's AlibcTrade, the Taobao purchase. It opens nothing, so no trade
 * is paid: openByUrl answers through onFailure. Only a test's own call of setPaidForTest makes
 * the next openByUrl report that trade as paid through onTradeSuccess.
 */
public class AlibcTrade {

    private static final int CODE_UNPAID = -1;

    private static AlibcTradeResult paidForTest;

    /**
     * The trade the next openByUrl reports as paid (once). Only a test calls this.
     */
    public static void setPaidForTest(AlibcTradeResult tradeResult) {
        paidForTest = tradeResult;
    }

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, final AlibcTradeCallback callback) {
        final AlibcTradeResult paid = paidForTest;
        paidForTest = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid != null) {
                    callback.onTradeSuccess(paid);
                } else {
                    callback.onFailure(CODE_UNPAID, "未支付：交易没有完成");
                }
            }
        });
    }
}
