package com.branelix.gaoyongcuntao.pdd;

import android.content.Context;

import com.branelix.gaoyongcuntao.R;

public class PddData {
    //测试PID
    public static final String PidTest="YOUR_PDD_TEST_PID";
    //pdd基础URL: the router on the server that the base_url setting names
    public static String BaseUrl(Context context) {
        // The path is appended directly, so base_url must end with a slash: a base_url of "x/"
        // gives "x/api/router".
        return context.getString(R.string.base_url) + "api/router";
    }
    //client_id
    public static final String Pdd_client_id = "YOUR_PDD_CLIENT_ID";
    //secret
    public static final String Pdd_client_secret = "YOUR_PDD_CLIENT_SECRET";
    //拼多多优惠券商品列表接口名
    public static final String duoduojinbaoGoodsListInterfaceName = "pdd.ddk.goods.search";
    //拼多多生成推广位pid接口名
    public static final String createDDJBPidInterfaceName = "pdd.ddk.goods.pid.generate";

}
