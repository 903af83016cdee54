/*
 * Hosts the app's four bottom-tab pages in a NoScrollViewPager and keeps a RadioGroup and a
 * sliding cursor image in step with the pager. onCreate runs initView, which finds the views and
 * builds the fragment list and adapter. It then runs initData, which sizes the tab icons, links
 * tab checks and page changes in both directions, and starts a version check through
 * VersionUpdateUtil. Each onResume reads the clipboard and, for new text, opens
 * SearchToastActivity two seconds later. Back must be pressed twice within two seconds to close
 * every activity.
 */
package com.branelix.gaoyongcuntao.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Activity.HomeActivity.SearchToastActivity;
import com.branelix.gaoyongcuntao.Adapter.MainActivityFragmentAdapter;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.HomeFragment;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.InviteGoodfriendFragment;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.MainOrderFragment;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.PersonalFragment;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.ActivityCollector;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.VersionUpdate.VersionUpdateUtil;
import com.branelix.gaoyongcuntao.View.NoScrollViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Added to both the cursor width and its left margin; at 0 the cursor is exactly one tab wide.
     */
    private final int extraBorderSize=0;//导航宽度
    private RadioGroup rg_menu;
    private RadioButton rb_home,rb_Class,rb_Found,rb_personal;
    private ImageView cursor;
    /**
     * Set in setIconSize; initData and setCursorOffset both use it, so setIconSize has to run
     * first.
     */
    private FrameLayout.LayoutParams params;//底部综合导航按键动画父容器的参数对象
    private ViewGroup.LayoutParams rb_pager1_params;//底部导航子按钮的参数对象
    private int screenWidth;
    private NoScrollViewPager vp;
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private MainActivityFragmentAdapter adapter;
    //当前位于底部哪个Fragment的position
    private int bottom_frag_pos=-1;
    //已提示过的剪切板内容，同一内容只提示一次
    private String offeredContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
    }

    /**
     * 读取剪切板
     */
    private void toastSearch(){
        //获取剪切板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //获取剪切板的内容
        String content = null;
        try {
            // getText can return null when the clipboard holds no text; the resulting exception
            // ends the method quietly.
            content = cm.getText().toString().trim();
        }catch (Exception e){
            return;
        }
        // Remembering the last offered text stops a repeat prompt each time the activity resumes
        // with the same clipboard content.
        if (content.equals("") || content.equals(offeredContent)) {
            return;
        }
        offeredContent = content;

        final Intent intent = new Intent(this, SearchToastActivity.class);
        intent.putExtra("content",content+"");
        // The Handler is created on the main thread from onResume, so the delayed startActivity
        // also runs on the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                startActivity(intent);
            }
        };
        handler.postDelayed(runnable, 2000);//延迟2秒执行
    }



    private void initView() {
        vp=findViewById(R.id.vp);
        rg_menu=findViewById(R.id.rg_Menu);
        rb_home=findViewById(R.id.rb_Home);
        rb_Class=findViewById(R.id.rb_Class);
        rb_Found=findViewById(R.id.rb_Found);
        rb_personal=findViewById(R.id.rb_Personal);
        cursor=findViewById(R.id.cursor);
        screenWidth=getWindowManager().getDefaultDisplay().getWidth();
        LoadFragment();
    }

    //初始化数据
    private void initData() {
        setIconSize();
        rg_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs map to pages as Home 0, Class 1, Found 2 and Personal 3, and onPageSelected
                // below applies the same mapping in reverse; passing false jumps to the page
                // without a smooth scroll.
                switch (checkedId){
                    case R.id.rb_Class:
                        vp.setCurrentItem(1,false);
                        break;
                    case R.id.rb_Found:
                        vp.setCurrentItem(2,false);
                        break;
                    case R.id.rb_Home:
                        vp.setCurrentItem(0,false);
                        break;
                    case R.id.rb_Personal:
                        vp.setCurrentItem(3,false);
                        break;
                }
            }
        });
        // Example: a screenWidth of 1080 with four fragments gives a cursor 270 px wide.
        if(fragments.size()!=0)
            params.width= screenWidth/fragments.size()+extraBorderSize;
        vp.setOffscreenPageLimit(3);//底部导航有4个页面，全部保留在内存中
        vp.setAdapter(adapter);
        vp.setCurrentItem(0);   //设置首页
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cursor's left edge is (offset + position) times the tab width; scrolling
                // halfway from page 1 to page 2 on a 1080 px screen gives 0.5*270 + 270*1 = 405
                // px.
                if(fragments.size()!=0)
                    setCursorOffset((int)(positionOffset*screenWidth/fragments.size()+screenWidth/fragments.size()*position));
            }

            @Override
            public void onPageSelected(int position) {
                bottom_frag_pos=position;
                switch (position){
                    case 0:
                        rg_menu.check(R.id.rb_Home);
                        MyLogUtils.e("activity","xuanzhong1");
                        break;
                    case 1:
                        rg_menu.check(R.id.rb_Class);
                        MyLogUtils.e("activity","xuanzhong2");
                        break;
                    case 2:
                        rg_menu.check(R.id.rb_Found);
                        MyLogUtils.e("activity","xuanzhong3");
                        break;
                    case 3:
                        rg_menu.check(R.id.rb_Personal);
                        MyLogUtils.e("activity","xuanzhong4");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //检查版本更新
        VersionUpdateUtil.getInstance().init(R.mipmap.ic_launcher, getString(R.string.base_url) + "androidAPK/update.php");
        VersionUpdateUtil.getInstance().versionUpdate(1000L,1,this,getString(R.string.base_url) + "zzz_android_app_update/zhangshanggaocun/android_code.php",this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //通知更新工具类进行相应的处理
        VersionUpdateUtil.getInstance().onActivityResult(this, requestCode);
    }

    private void LoadFragment() {
        HomeFragment homeFragment =new HomeFragment();
        MainOrderFragment mainOrderFragment=new MainOrderFragment();
        InviteGoodfriendFragment inviteGoodfriendFragment=new InviteGoodfriendFragment();
        PersonalFragment personalFragment=new PersonalFragment();
        fragments.add(homeFragment);
        fragments.add(mainOrderFragment);
        fragments.add(inviteGoodfriendFragment);
        fragments.add(personalFragment);
        MyLogUtils.e("activity","size"+fragments.size());
        // The adapter is created here in initView so it exists when initData calls setAdapter; the
        // order of the list is the page order.
        adapter=new MainActivityFragmentAdapter(getSupportFragmentManager(),fragments);
    }

    //设置底部导航图标的大小
    private void setIconSize() {
        int width=getWindowManager().getDefaultDisplay().getWidth();//屏幕宽
        int height=getWindowManager().getDefaultDisplay().getHeight();//屏幕高

        //动态计算图像大小，取屏幕宽高中较小者
        int setlevel=width>=height?height:width;
        // Example: a 1080x1920 screen uses 1080, which gives 64 px icons after truncating 64.8.
        int IconSize=(int)(setlevel*0.06);
        //图标对象
        Drawable drawable1=getResources().getDrawable(R.drawable.tab_home_selector);
        // setCompoundDrawables draws each drawable at its own bounds, so the bounds must be set
        // here to give the icon its size.
        drawable1.setBounds(0,0,IconSize,IconSize);
        rb_home.setCompoundDrawables(null,drawable1,null,null);//左上右下

        Drawable drawable2=getResources().getDrawable(R.drawable.tab_class_list_selector);
        drawable2.setBounds(0,0,IconSize,IconSize);
        rb_Class.setCompoundDrawables(null,drawable2,null,null);//左上右下

        Drawable drawable3=getResources().getDrawable(R.drawable.tab_found_selector);
        drawable3.setBounds(0,0,IconSize,IconSize);
        rb_Found.setCompoundDrawables(null,drawable3,null,null);//左上右下

        Drawable drawable4=getResources().getDrawable(R.drawable.tab_personal_selector);
        drawable4.setBounds(0,0,IconSize,IconSize);
        rb_personal.setCompoundDrawables(null,drawable4,null,null);//左上右下
        //底部导航综合动画容器
        params=(FrameLayout.LayoutParams)cursor.getLayoutParams();

        //底部导航的信息
        rb_pager1_params=rb_home.getLayoutParams();

    }

    private void setCursorOffset(int offset) {
        // setLayoutParams is called again so that the new margin triggers a layout pass.
        params.leftMargin=offset + extraBorderSize;
        cursor.setLayoutParams(params);
    }

    private long firstTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // firstTime starts at 0, so the first press always shows the toast; a second press
            // within 2000 ms closes everything.
            if((System.currentTimeMillis()-firstTime)>2000){
                showShort(this,"再按一次退出程序");
                firstTime=System.currentTimeMillis();
            }else{
                ActivityCollector.finishAllActivity();
            }

            // Returning true consumes Back, so the default handling does not finish this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void showShort(Context context, CharSequence message) {
        final Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on the first launch.
        toastSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells VersionUpdateUtil that this activity is ending, matching the versionUpdate call in
        // initData that was given this activity.
        VersionUpdateUtil.getInstance().destory(this);

    }
}
