package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/**
 * Stands in for Baichuan's AlibcTaokeParams: the affiliate ids a purchase is credited to. The
 * purchase stand-in credits nothing, so they are taken and not used.
 */
public class AlibcTaokeParams {

    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }

    public void setPid(String pid) {
    }
}
