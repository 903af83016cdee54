/*
 * Lets the user pick a province, then a city, then a county from lists loaded over the network,
 * and announces each pick on the default EventBus as an AreaMessage. showDialog must be called
 * first, because it creates the dialog and then looks up the shared rv_area and xScrollView views
 * that every later step reuses. initData fetches the top level and getCity and getCounty fetch the
 * next level. Each response replaces the RecyclerView's adapter, and that adapter's click handler
 * starts the next request. The dialog closes only after a county pick or after any failed request.
 */
package com.branelix.gaoyongcuntao.View;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.Toast;

import com.andview.refreshview.XScrollView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.AreaAdapter;
import com.branelix.gaoyongcuntao.Bean.AreaMessage;
import com.branelix.gaoyongcuntao.Bean.ProvinceBean;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AreaDialog {
    private Dialog dialog;
    private Context context;

    private RecyclerView rv_area;
    private XScrollView xScrollView;

    private String province;
    private String city;
    private String county;

    private String provinceId;
    private String cityId;
    private String countyId;

    public AreaDialog(Context context){
        this.context=context;
    }
    /**
     * Each call builds a fresh Dialog and starts again from the province list. Back presses and
     * outside touches are disabled, so only a county pick or a failure in areaFault dismisses it.
     */
    public void showDialog() {
        dialog = new Dialog(context, R.style.home_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.area_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕中间
        window.setGravity(Gravity.CENTER);
        dialog.show();
        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
    }
    /**
     * Scrolling is switched off on the list's layout manager so that xScrollView does the
     * scrolling; the click handlers reset that outer view to the top.
     */
    private void initView(){
        rv_area=(RecyclerView) dialog.findViewById(R.id.rv_area);
        xScrollView=(XScrollView)dialog.findViewById(R.id.xScrollView);
        //带滚动禁止
        NoScrollLinearLayoutManager linearLayoutManager=new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv_area.setLayoutManager(linearLayoutManager);


    }
    private void initData(){
        // The map is left empty so the request carries no "aid" key, and its result is treated as
        // the province list; getCity and getCounty add "aid" to ask for the children of a picked
        // area.
        Map<String,Object> map=new HashMap<>();
        NetApi.getArea(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ProvinceBean data = gson.fromJson(result, ProvinceBean.class);
                // The click handler below reads its positions from this list, so each adapter
                // stays paired with the list it was built from.
                final List<ProvinceBean.DataBean> provinceList=new ArrayList<>();
                provinceList.addAll(data.getData());
                final AreaAdapter areaAdapter=new AreaAdapter(provinceList,context);
                rv_area.setAdapter(areaAdapter);
                areaAdapter.setItemClickListener(new AreaAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The list is about to be replaced by the next level, so the scroll goes
                        // back to the top to show it from its first row.
                        xScrollView.fullScroll(ScrollView.FOCUS_UP);
                        AreaMessage areaMessage=new AreaMessage("province");
                        areaMessage.setCountMsg(provinceList.get(position).getArea_name());
                        areaMessage.setaID(provinceList.get(position).getArea_id());
                        // The pick is posted before the city request is sent, so subscribers get
                        // the province even if that request later fails and closes the dialog.
                        EventBus.getDefault().post(areaMessage);
                        getCity(provinceList.get(position).getArea_id());
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                areaFault();
            }
        }));
    }
    /**
     * Same flow as initData, but for the children of the province whose id is given; each result
     * replaces the province adapter, and a pick is tagged "city" and leads to getCounty.
     */
    private void getCity(String id){
        Map<String,Object> map=new HashMap<>();
        map.put("aid",id);
        NetApi.getArea(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson =new Gson();
                ProvinceBean data = gson.fromJson(result, ProvinceBean.class);
                final List<ProvinceBean.DataBean> cityList=new ArrayList<>();
                cityList.addAll(data.getData());
                final AreaAdapter areaAdapter=new AreaAdapter(cityList,context);
                rv_area.setAdapter(areaAdapter);
                areaAdapter.setItemClickListener(new AreaAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        xScrollView.fullScroll(ScrollView.FOCUS_UP);
                        AreaMessage areaMessage=new AreaMessage("city");
                        areaMessage.setCountMsg(cityList.get(position).getArea_name());
                        areaMessage.setaID(cityList.get(position).getArea_id());
                        EventBus.getDefault().post(areaMessage);
                        getCounty(cityList.get(position).getArea_id());
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                areaFault();
            }
        }));
    }
    /**
     * Last level: a pick is tagged "county", posted, and then the dialog is dismissed instead of
     * another request being made.
     */
    private void getCounty(String id){
        Map<String,Object> map=new HashMap<>();
        map.put("aid",id);
        NetApi.getArea(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson =new Gson();
                ProvinceBean data = gson.fromJson(result, ProvinceBean.class);
                final List<ProvinceBean.DataBean> coubtyList=new ArrayList<>();
                coubtyList.addAll(data.getData());
                final AreaAdapter areaAdapter=new AreaAdapter(coubtyList,context);
                rv_area.setAdapter(areaAdapter);
                areaAdapter.setItemClickListener(new AreaAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // There is no scroll reset here because the dialog closes right after the
                        // message is posted.
                        AreaMessage areaMessage=new AreaMessage("county");
                        areaMessage.setCountMsg(coubtyList.get(position).getArea_name());
                        areaMessage.setaID(coubtyList.get(position).getArea_id());
                        EventBus.getDefault().post(areaMessage);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                areaFault();
            }
        }));
    }

    /**
     * The dialog can't be cancelled, so a failed area request closes it and says so; the user can
     * open it again.
     */
    private void areaFault() {
        Toast.makeText(context, "获取地区失败,请检查您的网络情况", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
