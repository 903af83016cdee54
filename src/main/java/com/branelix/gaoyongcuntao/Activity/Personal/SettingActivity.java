/*
 * Shows and edits the signed-in user's profile: it loads name, sex, avatar, phone and WeChat
 * binding from the server, then lets the user rename, change sex, upload an avatar, bind or unbind
 * WeChat, change phone or password, or log out. Text fields go through NetApi calls whose
 * callbacks update the views, while the avatar goes through the Matisse picker, onActivityResult
 * and a direct multipart OkHttp upload. The isWechat and isTelCreateFinish fields, set by the
 * initial load, decide what the WeChat and phone rows do. When the phone or password screen
 * returns result code 1, logout clears the stored session and sends the user to login.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.branelix.gaoyongcuntao.Bean.HeadIcoBean;
import com.branelix.gaoyongcuntao.Bean.UserInfoBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.CookieJarImpl;
import com.branelix.gaoyongcuntao.Net.CookieUtil;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.Net.SPCookieStore;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.MyPermissionUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.Utils.UIUtils;
import com.branelix.pickerview.PickerView.DataPickerDialog;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to EasyPermissions when storage and camera permissions are asked for.
     */
    private static int RC_PER=1;
    /**
     * Request code for the Matisse picker; onActivityResult only treats a result as a chosen
     * avatar when it carries this code and RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    private ImageView iv_back;
    private CircleImageView civ_head;
    private TextView tv_logout;
    private LinearLayout ll_editPwd;
    private EditText edit_name;
    private TextView tv_sex;
    private LinearLayout ll_sex;
    private TextView edit_phone;
    private LinearLayout ll_bindWechat;
    private TextView tv_bindWechat;
    /**
     * Read once in onCreate from preferences, with "" when absent; used only as the file name of
     * the uploaded avatar.
     */
    private String userId;

    /**
     * Request code for UpdateTelActivity, kept apart from 111 (picker) and 0 (password screen) so
     * onActivityResult can tell the three results apart.
     */
    private final int REQUEST_CODE_UPDATETEL = 4839;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Read before initView/initData so the value is ready before any avatar upload can start.
        userId = PrefUtils.getString(SettingActivity.this, "userId", "");

        // The picker dialog shows these entries, and editSex compares the chosen entry with "男" to
        // decide the sex code sent.
        String[] stringArray = getResources().getStringArray(R.array.pnw_date_time_range);
        for (String str : stringArray) {
            sexChoices.add(str);
        }
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        ll_editPwd = (LinearLayout) findViewById(R.id.ll_editPwd);
        edit_name = (EditText) findViewById(R.id.edit_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        edit_phone = (TextView) findViewById(R.id.edit_phone);
        edit_phone.setOnClickListener(this);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        tv_bindWechat = (TextView) findViewById(R.id.tv_bindWechat);
        ll_bindWechat = (LinearLayout) findViewById(R.id.ll_bindWechat);
        ll_bindWechat.setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
    }

    private void initData() {

        civ_head.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        ll_editPwd.setOnClickListener(this);
        ll_sex.setOnClickListener(this);

        Map<String, String> map = new HashMap<>();
        // Cleared before the request so updateTel refuses to run until the phone number has been
        // filled in; if the load fails, it stays false.
        isTelCreateFinish = false;
        NetApi.getUserInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                edit_name.setText(userInfoBean.getData().getTrue_name());

                // Only "1" shows 男; any other value, including null, shows 女, matching the "1"/"2"
                // codes sent by editSex.
                if ("1".equals(userInfoBean.getData().getSex())) {
                    tv_sex.setText("男");
                } else {
                    tv_sex.setText("女");
                }
                String head_ico = userInfoBean.getData().getHead_ico();

                if (TextUtils.isEmpty(head_ico)) {
                    civ_head.setImageResource(R.drawable.found_head);
                } else {
                    // A value without an http prefix is taken as relative and prefixed with a
                    // fixed host before Picasso loads it.
                    if (!head_ico.startsWith("http")) {

                        head_ico = "http://www.shop.example/" + head_ico;
                    }
                    Picasso.get().load(head_ico).into(civ_head);
                }

                edit_phone.setText(userInfoBean.getData().getMobile());

                // Set only after the phone text is filled in, which is what updateTel waits for.
                isTelCreateFinish = true;
                // 0 means not bound; it decides whether the WeChat row binds through authListener
                // or calls unBind.
                isWechat = userInfoBean.getData().getIs_wechat();

                if(isWechat==0) {
                    tv_bindWechat.setText("绑定微信");
                }else {
                    tv_bindWechat.setText("解绑微信");
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));


        // The name is saved only when the keyboard's Done action fires; other editor actions
        // return false so default handling goes on.
        edit_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    EditName();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Sends the trimmed name as true_name; an empty field is sent as an empty string, since
     * nothing checks it first.
     */
    private void EditName() {
        String editName = edit_name.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("true_name", editName);
        NetApi.UpdateUserInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(SettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(SettingActivity.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private int isWechat;
    private List<Uri> mSelected;
    private List<String> sexChoices = new ArrayList<>();

    /**
     * Clears the server cookies, revokes the WeChat authorization (its result goes to
     * authListener2) and blanks each stored user key. A non-empty content is toasted, what == 1
     * also opens LoginActivity, and the activity always finishes.
     */
    private void logout(int what, String content) {
        CookieUtil.removeCookie();
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener2);
        PrefUtils.setString(this, "openId", "");
        PrefUtils.setString(SettingActivity.this, "userId", "");
        PrefUtils.setString(this, "userHead", "");
        PrefUtils.setString(this, "userName", "");
        PrefUtils.setString(this, "inviteCode", "");
        PrefUtils.setString(this, "pinduoduo_pid", "");
        PrefUtils.setString(this, "mobile", "");

        if (!TextUtils.isEmpty(content)) {

            UIUtils.toast(this, "" + content);
        }


        // The plain logout button passes 0, so only forced re-logins after unbinding, a phone
        // change or a password change open the login screen.
        if (what == 1) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_head:
                requestPermissions();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_logout:
                logout(0, "退出成功");
                break;
            case R.id.ll_editPwd:
                Intent intent = new Intent(this, FindPasswordActivity.class);
                // Request code 0 is what onActivityResult matches to force a re-login after a
                // password change.
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_sex:
                showChooseDialog(sexChoices);
                break;
            case R.id.ll_bindWechat:

                // Binding goes through WeChat authorization first, then authListener passes the
                // returned data to login().
                if(isWechat==0) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }else {
                    unBind();
                }

                break;
            // No break, so a tap on the phone text falls through to the same handling as the phone
            // row.
            case R.id.edit_phone:
                //修改手机号
            case R.id.ll_phone:
                //修改手机号
                updateTel();
                break;
        }
    }

    private boolean isTelCreateFinish = false;

    /**
     * Runs checks before opening UpdateTelActivity: the profile must have loaded, and the shown
     * phone must be exactly 11 characters after trimming, each of them a digit.
     */
    private void updateTel() {
        if(!isTelCreateFinish) {
            Toast.makeText(this, "数据加载中请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = edit_phone.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "数据异常,您的手机号不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        phone=phone.trim();

        if(phone.length()!=11) {
            Toast.makeText(this, "数据异常,您的手机号格式不对", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            // Parses each character alone: a non-digit such as "a", "+" or "-" makes
            // Integer.valueOf throw, which the catch below turns into the format toast.
            for (int i = 0; i < phone.length(); i++) {
                Integer integer = Integer.valueOf(phone.substring(i, i + 1));
            }
        }catch (Exception e) {
            Toast.makeText(this, "数据异常,您的手机号格式不对", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent=new Intent(this,UpdateTelActivity.class);
        intent.putExtra("userPhoneStr",""+phone);
        // UpdateTelActivity's result code 1 is what onActivityResult treats as a changed phone,
        // forcing logout.
        startActivityForResult(intent,REQUEST_CODE_UPDATETEL);
    }

    private void unBind() {
        Map<String,String> map=new HashMap<>();
        NetApi.unBindWechat( map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                // A stored openId is taken to mean the session came from WeChat; after unbinding,
                // that case logs out and goes to login, and otherwise only a toast is shown.
                String openId = PrefUtils.getString(SettingActivity.this, "openId", "");

                tv_bindWechat.setText("绑定微信");
                // Reset so the next tap on the WeChat row starts a bind instead of another unbind.
                isWechat=0;
                if(TextUtils.isEmpty(openId)) {

                    Toast.makeText(SettingActivity.this, "" + "解绑成功", Toast.LENGTH_SHORT).show();

                } else {

                    logout(1,"解绑成功,与微信号关联失效请重新登录");
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        } ));


    }


    private Dialog chooseDialog;

    private void showChooseDialog(List<String> list) {
        // setSelection(1) preselects the second entry of the list; picking an entry calls editSex,
        // and cancelling does nothing.
        chooseDialog = new DataPickerDialog.Builder(this)
                .setData(list)
                .setSelection(1)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(final String itemValue, int selection) {
                        editSex(itemValue);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();

        chooseDialog.show();
    }

    /**
     * Maps "男" to "1" and any other entry to "2"; the label changes only after the server accepts
     * the update, so a failure leaves the old value shown.
     */
    private void editSex(final String itemValue) {

        Map<String, String> map = new HashMap<>();
        if ("男".equals(itemValue)) {

            map.put("sex", "1");
        } else {

            map.put("sex", "2");
        }
        NetApi.UpdateUserInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                tv_sex.setText(itemValue);
                Toast.makeText(SettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(SettingActivity.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();

            }
        }));


    }


    /**
     * 权限申请
     */
    public void requestPermissions() {
        // Camera is included along with storage because the picker below allows taking a photo as
        // well as choosing one.
        String[] loc_perm = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With every permission already granted the picker opens at once; otherwise only the
        // request is made here, and this method does not open the picker after it.
        if (!MyPermissionUtils.hasSelfPermissions(this, loc_perm)) {
            MyLogUtils.d("permission=", "申请权限");
            EasyPermissions.requestPermissions(this, "请一定要同意权限，不然软件估计会奔溃哦~_~", RC_PER, loc_perm);

        } else {
            showSelect();
        }
    }

    //跳转相册
    private void showSelect() {
        // Limited to one image, with camera capture stored through the given FileProvider
        // authority; the result arrives in onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.branelix.miyubiji.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        }

        // 1 is a code agreed with the child screens, not RESULT_OK (-1), so only an explicit
        // success from UpdateTelActivity triggers the re-login.
        if(requestCode==REQUEST_CODE_UPDATETEL&&resultCode==1) {
            logout(1,"修改成功,与手机信息关联失效请重新登录");
        }

        //修改密码返回去登录
        if(requestCode==0&&resultCode==1) {
            logout(1,"");
        }
    }

    private String avatar_file_path = "";

    /**
     * maxSelectable(1) in showSelect means the first path is the chosen image; the path is kept in
     * avatar_file_path, where post reads it.
     */
    private void onImageResult(Intent data) {
        mSelected = Matisse.obtainResult(data);
        List<String> list = Matisse.obtainPathResult(data);
        avatar_file_path = list.get(0);
        send();
    }


    /**
     * Builds the upload endpoint from the base_url resource; an IOException thrown while the call
     * is being set up is only printed.
     */
    private void send() {
        try {
            String url = getString(R.string.base_url) + "index.php?controller=theapi&action=user_head";

            post(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //上传头像
    public void post(String url) throws IOException {
        String imgPath = avatar_file_path;
        File file = new File(imgPath);
        // The part name attach and the file name userId + ".png" are what the server receives,
        // whatever the real image format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("attach", userId + ".png", fileBody)
                .build();

        Request request = new Request.Builder().url(url).post(requestBody).build();

        // A dedicated client is built for this upload, with cookies from SPCookieStore so the
        // stored session goes with the request; timeouts are raised to 100 s to connect and 150 s
        // to write for large images.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(150, TimeUnit.SECONDS)//设置写入超时时间
                .cookieJar(new CookieJarImpl(new SPCookieStore(SettingActivity.this)))
                .build();

        // enqueue runs the callbacks on an OkHttp background thread, which is why view updates
        // below go through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can be read only once, so it is kept in a string for both the log line
                // and Gson.
                String body = response.body().string();
                MyLogUtils.e("set ", body);
                HeadIcoBean bean = null;
                try {
                    bean = new Gson().fromJson(body, HeadIcoBean.class);
                } catch (JsonSyntaxException e) {
                    // An answer that is not the expected JSON counts as a failed upload below.
                }
                // Copied into a final local so the Runnable below can capture it.
                final HeadIcoBean headIcoBean = bean;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An error answer carries no data: the avatar stays as it was.
                        if (headIcoBean == null || headIcoBean.getData() == null) {
                            Toast.makeText(SettingActivity.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Unlike the profile load, the returned head_ico is always treated as a
                        // relative path on the backend (the base_url setting).
                        Picasso.get().load(getString(R.string.base_url) + headIcoBean.getData().getHead_ico()).into(civ_head);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }


    /**
     * 微信授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Reached after WeChat authorization from the bind row: an unbound account sends the
            // returned data to login(), otherwise it toasts and closes the screen.
            if(isWechat==0) {
                login(data);
            }else {

                Toast.makeText(SettingActivity.this, "退出成功", Toast.LENGTH_LONG).show();

                finish();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the library's error message after the failure prefix.
            Toast.makeText(SettingActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(SettingActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 微信授权回调
     */
    UMAuthListener authListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //这里获取是取消授权信息

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("debug", "失败:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.e("debug", "取消了");
        }
    };

    /**
     * Copies the WeChat uid, iconurl and name into openid, head_ico and true_name for the bind
     * request; a key missing from data goes in as null.
     */
    private void login(Map<String, String> data) {

        Map<String,String> map=new HashMap<>();
        map.put("openid",data.get("uid"));
        map.put("head_ico",data.get("iconurl"));
        map.put("true_name",data.get("name"));
        NetApi.BindWechat( map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Marked bound only after the server accepts, so the next tap on the WeChat row
                // unbinds.
                isWechat=1;
                    tv_bindWechat.setText("解绑微信");
            }

            @Override
            public void onFault(String errorMsg) {

            }
        } ));

    }
}
