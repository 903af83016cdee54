package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Baichuan's AlibcTradeResult: the paid and unpaid order ids of a trade.
 */
public class AlibcTradeResult {

    public PayResult payResult = new PayResult();

    public static class PayResult {
        public List<String> paySuccessOrders = new ArrayList<>();
        public List<String> payFailedOrders = new ArrayList<>();
    }
}
