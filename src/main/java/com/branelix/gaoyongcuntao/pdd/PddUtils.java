/*
 * Helpers around the external shopping app and the API router. checkHasInstalledApp asks the
 * package manager whether the app is present, and jumpPdd opens a goods page through the app's
 * custom URI scheme. createPddDDJBPid requests one new promotion pid, parses it with
 * PddCreateDDJBPidBean and hands it to userBandPddPid. That last step binds the pid on the app
 * server and, only on success, saves it under pinduoduo_pid, the key the goods list activity reads
 * before jumping.
 */
package com.branelix.gaoyongcuntao.pdd;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.Utils.MD5Utils;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PddUtils {
    /**
     * 检测androidt手机是否安装某个app
     */
    public static boolean checkHasInstalledApp(@NonNull Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = true;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. Any runtime
            // error from the package manager is also counted as not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        } catch (RuntimeException e) {
            installed = false;
        }
        if (installed) {
            return true;
        }
        return false;
    }

    /***
     * 跳转拼多多
     * @param activity
     * @param goods_id
     * @param userPddPid
     */
    public static void jumpPdd(Context activity, String goods_id, String userPddPid) {
        String accessToken="YOUR_PDD_ACCESS_TOKEN";
        // goods_id, pid and t are appended as query parameters of a custom-scheme URI. The goods
        // list activity checks that the app is installed before calling this.
        Uri uri = Uri.parse("pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id="
                +goods_id+"&pid="+userPddPid+"&t="+accessToken);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * 向服务器绑定用户的拼多多pid,成功后保存到本地
     */
    private static void userBandPddPid(String pid, Context context) {
        HashMap map = new HashMap();
        map.put("pinduoduo_pid", pid);
        // The local copy is written only inside onSuccess, so the stored pid is always one the
        // server has accepted. On failure nothing is saved and the error is only logged.
        NetApi.UserBandPddPid(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "userBandPddPidSuccess=" + result);
                PrefUtils.setString(context, "pinduoduo_pid", pid);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug", "userBandPddPidError=" + errorMsg);
            }
        }));
    }

    /**
     * 生成多多进宝推广位
     *
     * @param context
     */
    public static void createPddDDJBPid(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String pddTimestamp = (new Date().getTime()) / 1000 + "";
        // Signed the same way as the goods search: the secret, then client_id, number, timestamp
        // and type as name-value pairs in alphabetical order, then the secret again. number 1 asks
        // for a single pid and must match the form field.
        String pddSignParam = PddData.Pdd_client_secret +
                "client_id" + PddData.Pdd_client_id + "number1timestamp" + pddTimestamp + "" +
                "typepdd.ddk.goods.pid.generate" +
                PddData.Pdd_client_secret;
        String pddSignMD5 = MD5Utils.getMd5Value(pddSignParam).toUpperCase();
        FormBody formBody = new FormBody.Builder()
                .add("type", PddData.createDDJBPidInterfaceName)
                .add("client_id", PddData.Pdd_client_id)
                .add("timestamp", pddTimestamp + "")
                .add("number", "1")
                .add("sign", pddSignMD5 + "")
                .build();
        final Request request = new Request.Builder()
                .url(PddData.BaseUrl(context))
                .post(formBody)
                .build();
        // The blocking call runs on a new thread, and userBandPddPid is also started from that
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String s = response.body().string();
                        MyLogUtils.e("debug", "createPddDDJBPid=\n" + s);
                        try {
                            // 结果不完整时故意抛出异常,进入下方的失败分支
                            PddCreateDDJBPidBean bean = new Gson().fromJson(s, PddCreateDDJBPidBean.class);
                            if (bean == null) {
                                Integer.valueOf("?");
                            }
                            if (bean.getP_id_generate_response() == null) {
                                Integer.valueOf("?");
                            }
                            if (bean.getP_id_generate_response().getP_id_list() == null) {
                                Integer.valueOf("?");
                            }
                            if (bean.getP_id_generate_response().getP_id_list().size() == 0) {
                                Integer.valueOf("?");
                            }
                            // This line is reached only when all four checks pass, so the list
                            // holds at least one entry and its first pid is bound.
                            userBandPddPid(bean.getP_id_generate_response().getP_id_list().get(0).getP_id(), context);
                        } catch (Exception e) {
                            MyLogUtils.e("debug", "createPddDDJBPid=failure");
                        }
                    }
                } catch (IOException e) {
                    MyLogUtils.e("debug", "createPddDDJBPid=" + e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
