package com.branelix.gaoyongcuntao.Net;

import com.branelix.gaoyongcuntao.Utils.MyLogUtils;

import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Turns one answer into exactly one listener call: a body whose return_code is "success" goes
 * whole to onSuccess, another to onFault(return_message); a failed call or an unreadable body to
 * onFault("0").
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> {
    private OnSuccessAndFaultListener mOnSuccessAndFaultListener;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    @Override
    public void onNext(ResponseBody body) {
        String result;
        JSONObject jsonObject;
        try {
            // string() reads and closes the body, so it can be read only once. result is the text
            // that onSuccess gets whole.
            result = body.string();
            jsonObject = new JSONObject(result);
        } catch (Exception e) {
            MyLogUtils.e("OnSuccessAndFaultSub", "json转换失败: " + e);
            mOnSuccessAndFaultListener.onFault("0");
            return;
        }
        // The check is exact and case-sensitive. A missing return_code reads as "" and goes to
        // onFault, and a missing return_message is passed on as "".
        if ("success".equals(jsonObject.optString("return_code"))) {
            mOnSuccessAndFaultListener.onSuccess(result);
        } else {
            mOnSuccessAndFaultListener.onFault(jsonObject.optString("return_message"));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Timeouts, network failures and non-2xx HTTP answers all land here.
        MyLogUtils.e("OnSuccessAndFaultSub", "请求失败: " + e);
        mOnSuccessAndFaultListener.onFault("0");
    }

    @Override
    public void onComplete() {
    }
}
