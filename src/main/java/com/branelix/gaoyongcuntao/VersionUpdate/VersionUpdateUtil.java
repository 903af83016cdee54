/*
 * Checks for a newer app version and starts the CretinAutoUpdateUtils update flow, from a lazily
 * created singleton. versionUpdate posts a delayed message to the handler. Mode 0 runs the library
 * check directly. Mode 1 first fetches a JSON document with OkHttp, compares its versionCode with
 * the installed one, and posts back to the handler only when the server's is higher. From Android
 * O on, the flow then needs the install-unknown-apps permission, and the host activity passes its
 * result to onActivityResult so the check resumes or the activity finishes.
 */
package com.branelix.gaoyongcuntao.VersionUpdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.VersionUpdate.autoupdateproject.UpdateModel;
import com.branelix.gaoyongcuntao.VersionUpdate.cretinautoupdatelibrary.utils.CretinAutoUpdateUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class VersionUpdateUtil {

    /**
     * Set only by the mode 1 path of versionUpdate, and later used to host the permission dialog
     * and to be finished on refusal.
     */
    private Activity activity;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult acts only on this
     * value.
     */
    private final int versionUpdatePageRequestCode = 1;

    private static VersionUpdateUtil versionUpdateUtil;

    public static VersionUpdateUtil getVersionUpdateUtil() {  return versionUpdateUtil; }
    /**
     * Replaces the singleton directly, so a later getInstance returns whatever was set here;
     * setting null makes the next getInstance create a new instance.
     */
    public static void setVersionUpdateUtil(VersionUpdateUtil versionUpdateUtil) { VersionUpdateUtil.versionUpdateUtil = versionUpdateUtil; }
    private VersionUpdateUtil() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static VersionUpdateUtil getInstance(){
        if(versionUpdateUtil==null) {
            versionUpdateUtil = new VersionUpdateUtil();
        }
        return getVersionUpdateUtil();
    }


    /**
     * Configures the update library that check() later uses, with the base URL, the notification
     * icon and an UpdateModel transition, and turns on ignore-this-version and logging.
     */
    public void init(int icon,String baseUrl){
        CretinAutoUpdateUtils.init(new CretinAutoUpdateUtils.Builder()
                .setBaseUrl(baseUrl)
                .setIgnoreThisVersion(true)
                .setShowType(2)
                .setIconRes(icon)
                .showLog(true)
                .setRequestMethod(4)
                .setTransition(new UpdateModel())
                .build());
    }

    /**
     * Releases the library instance obtained for mContext.
     */
    public void destory(Context mContext){
        CretinAutoUpdateUtils.getInstance(mContext).destroy();
    }

    /**
     *
     * @param delay 延迟更新时间
     * @param createOrResume 0.软件初启更新 1.程序再次返回更新
     * @param c
     * @param versionUpdate_php_url
     * @param activity
     */
    public void versionUpdate(long delay,int createOrResume,Context c,String versionUpdate_php_url,Activity activity) {
        // Mode 0 skips the server fetch and runs the library check after the delay; values other
        // than 0 and 1 do nothing.
        if(createOrResume==0) {
            Message message = new Message();
            message.what = 2;
            message.obj = c;
            VersionUpdateUtil.this.handler.sendMessageDelayed(message,delay);
        }else if(createOrResume==1){
            // Stored for versionUpdate_after, which runs only after this branch's fetch finds a
            // newer version.
            this.activity = activity;
            Message message = new Message();
            message.what = 0;
            // The URL travels in the message Bundle and the context in obj; case 0 of the handler
            // reads both back.
            Bundle bundle = new Bundle();
            message.obj = c;
            bundle.putString("versionUpdatePhpUrl",versionUpdate_php_url);
            message.setData(bundle);
            VersionUpdateUtil.this.handler.sendMessageDelayed(message,delay);
        }
    }


 //此处handler进行更新判断 判断是否跳设置 还是直接更新
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler binds to the Looper of the thread that creates this
            // instance, so every case runs on that thread, including case 1 posted from the OkHttp
            // callback. getInstance therefore has to run first on a thread with a Looper, normally
            // the main thread.
            switch (msg.what) {
                case 0:
                    Context context = (Context) msg.obj;
                    String urlStr = msg.getData().getString("versionUpdatePhpUrl");
                    versionUpdate_before(context,urlStr);
                    break;
                // Reached only from versionUpdate_before after a newer version was found.
                case 1:
                    VersionUpdateUtil.this.versionUpdate_after((Context) msg.obj,VersionUpdateUtil.this.activity);
                    break;
                // Reached only from mode 0 of versionUpdate.
                case 2:
                    CretinAutoUpdateUtils.getInstance((Context) msg.obj).check();
                    break;
            }
        }
    };


    /**
     * Fetches the version document asynchronously. Network failures are logged, unsuccessful HTTP
     * responses are dropped without a log, and in both cases no update prompt follows.
     */
    private void versionUpdate_before(Context context,String versionUpdate_php_url){
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        Request request = new Request.Builder().get().url(versionUpdate_php_url).build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("versionUpdate_before","onFailure_err:"+e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean isSuccessful = response.isSuccessful();
                Message message;
                if(isSuccessful){
                    String s = response.body().string();
                    try {
                        String pkName = context.getPackageName();
                        int versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
                        JSONObject jsonObj = new JSONObject(s);
                        // The value is parsed through toString, so it may be a JSON number or
                        // string. A missing key or a non-numeric value throws and is caught below.
                        Object version_code = jsonObj.get("versionCode");
                        int code = Integer.parseInt(version_code.toString());
                        // For example, a server value of 12 against an installed 11 posts case 1;
                        // a value of 11 or lower posts nothing.
                        if(code>versionCode){
                            message = new Message();
                            message.what = 1;
                            message.obj = context;
                            // Posting through the handler moves the dialog work off OkHttp's
                            // callback thread.
                            VersionUpdateUtil.this.handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        Log.e("versionUpdate_before","onResponse_err:"+e.toString());
                    }
                }
            }
        });
    }



    /**
     * mActivity is the activity stored by versionUpdate mode 1.
     */
    private void versionUpdate_after(final Context mContext,final Activity mActivity) {
        // Before API 26 there is no per-app install permission to check, so the library check runs
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                // The dialog cannot be dismissed with back or an outside touch, so the user must
                // choose settings or cancel.
                new AlertDialog.Builder(mActivity)
                        .setMessage("发现新版本,您没有开启应用程序更新下载app的权限,需要自行开启!")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // The package URI opens this app's own entry in the
                                // unknown-sources settings.
                                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
                                // versionUpdatePageRequestCode routes the return to
                                // onActivityResult.
                                mActivity.startActivityForResult(intent,versionUpdatePageRequestCode);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(mContext,"您取消了权限的设置",Toast.LENGTH_SHORT).show();
                                // Declining finishes the host activity.
                                mActivity.finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                CretinAutoUpdateUtils.getInstance(mContext).check();
            }
        } else {
            CretinAutoUpdateUtils.getInstance(mContext).check();
        }
    }

    /**
     * Must be called from the host activity's onActivityResult; other request codes are ignored.
     */
    public void onActivityResult(Activity mActivity, int requestCode){
        if (requestCode == versionUpdatePageRequestCode) {
            boolean canInstall = false;
            // Only API 26+ can report the grant. Below it, canInstall stays false and the else
            // branch runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canInstall = mActivity.getPackageManager().canRequestPackageInstalls();
            }
            if (canInstall) {
                CretinAutoUpdateUtils.getInstance(mActivity).check();
            } else {
                // Leaving settings without granting the permission finishes the activity, as the
                // dialog's cancel button does.
                Toast.makeText(mActivity, "您取消了权限的设置!", Toast.LENGTH_SHORT).show();
                mActivity.finish();
            }
        }
    }


}
