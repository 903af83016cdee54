/*
 * Edits one shipping address, or creates a new one when no "id" extra arrives. Extras from the
 * address list fill the form and the region ids. Region picks arrive as AreaMessage events over
 * EventBus and update the shown text and the ids. Saving checks the fields in a fixed order, then
 * sends an update (with id) or an add through NetApi. Delete is shown only for an existing
 * address, and each successful request closes the screen.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Bean.AreaMessage;
import com.branelix.gaoyongcuntao.Bean.CityBean;
import com.branelix.gaoyongcuntao.Bean.CountyBean;
import com.branelix.gaoyongcuntao.Bean.ProvinceBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PhoneUtils;
import com.branelix.gaoyongcuntao.View.AreaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout ll_area;
    private TextView tv_area, tv_save, tv_del;
    private EditText edit_consignee, edit_phone, edit_address;
    private Switch switch_address;

    /**
     * area is the region text shown in tv_area, built up as the province, city and county events
     * arrive.
     */
    private String province, city, county, area;
    /**
     * The ids start from the intent extras (null when adding) and are replaced as region events
     * arrive. The requests send these ids, not the names.
     */
    private String id, name, phone, address, areaAddress, provinceId, cityId, countyId;


    private List<ProvinceBean.DataBean> options1Items = new ArrayList<>();
    private List<CityBean.DataBean> options2Items = new ArrayList<>();
    private List<CountyBean.DataBean> options3Items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        areaAddress = getIntent().getStringExtra("area");
        provinceId = getIntent().getStringExtra("provinceId");
        cityId = getIntent().getStringExtra("cityId");
        countyId = getIntent().getStringExtra("countyId");
        // Registration here is paired with unregister in onDestroy, so no AreaMessage reaches the
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_address);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The message key gives the region level. "province" resets area to the province name, while
     * "city" and "county" append to the current text. Picks of "A", "B" and "C" in that order show
     * "A", then "AB", then "ABC". Each level also stores its id for the save request.
     */
    @Subscribe
    public void onEventMainThread(AreaMessage areaMessage) {
        switch (areaMessage.getmMsg()) {
            case "province":
                province = areaMessage.getCountMsg();
                provinceId = areaMessage.getaID();
                area = province;
                tv_area.setText(area);
                break;

            case "city":
                city = areaMessage.getCountMsg();
                cityId = areaMessage.getaID();
                area = area + city;
                tv_area.setText(area);
                break;

            case "county":
                county = areaMessage.getCountMsg();
                countyId = areaMessage.getaID();
                area = area + county;
                tv_area.setText(area);
                break;
        }
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        ll_area.setOnClickListener(this);
        tv_area = (TextView) findViewById(R.id.tv_area);
        edit_consignee = (EditText) findViewById(R.id.edit_Consignee);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_address = (EditText) findViewById(R.id.edit_address);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
        switch_address = (Switch) findViewById(R.id.switch_address);
    }

    private void initData() {
        // A non-empty id means edit mode: fill the fields from the extras and show delete.
        // Otherwise delete stays hidden, since the address does not exist on the server yet.
        if (!TextUtils.isEmpty(id)) {
            tv_area.setText(areaAddress);
            edit_address.setText(address);
            edit_consignee.setText(name);
            edit_phone.setText(phone);
            tv_del.setVisibility(View.VISIBLE);
        } else {
            tv_del.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_area:
                showSelect();
                break;

            case R.id.tv_save:
                savaAddress();
                break;
            case R.id.tv_del:
                delAddress();
                break;
        }
    }

    private void delAddress() {
        Map<String, String> delMap = new HashMap<>();
        // Only the id is sent. On success the screen closes, and AddressActivity reloads its list
        // in onResume.
        delMap.put("id", id);
        NetApi.delAddress(delMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(AddAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                AddAddressActivity.this.finish();
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Checks run in this order: name present, phone present, phone format via
     * PhoneUtils.isMobileNo, detail address present, county chosen. The first failure shows its
     * toast and stops. countyId is the only region value checked. In edit mode it comes from the
     * extras, so an unchanged region still passes.
     */
    private void savaAddress() {
        String consignee = edit_consignee.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        String deAddress = edit_address.getText().toString().trim();
        if (!TextUtils.isEmpty(consignee)) {
            if (!TextUtils.isEmpty(phone)) {
                if (PhoneUtils.isMobileNo(phone)) {
                    if (!TextUtils.isEmpty(deAddress)) {
                        if (!TextUtils.isEmpty(countyId)) {
                            // Whether to update or add depends only on whether id is set.
                            if (!TextUtils.isEmpty(id)) {
                                updateAddress(consignee, phone, deAddress);
                            } else {
                                save(consignee, phone, deAddress);
                            }
                        } else {
                            Toast.makeText(AddAddressActivity.this, "未选择地址", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddAddressActivity.this, "未填写详细地址", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddAddressActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddAddressActivity.this, "手机号未填写", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AddAddressActivity.this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same fields as save plus the id. Values are read from the trimmed form text, and
     * the region keys carry ids.
     */
    private void updateAddress(String consignee, String phone, String deAddress) {
        Map<String, String> updateMap = new HashMap<>();
        updateMap.put("id", id);
        updateMap.put("accept_name", consignee);
        updateMap.put("province", provinceId);
        updateMap.put("city", cityId);
        updateMap.put("area", countyId);
        updateMap.put("address", deAddress);
        updateMap.put("mobile", phone);
        NetApi.updateAddress(updateMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(AddAddressActivity.this, "修改完成", Toast.LENGTH_SHORT).show();
                AddAddressActivity.this.finish();
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    /**
     * Used when no id exists. The region ids come from the events or stay as received from the
     * intent.
     */
    private void save(String consignee, String phone, String deAddress) {
        Map<String, String> saveMap = new HashMap<>();
        saveMap.put("accept_name", consignee);
        saveMap.put("mobile", phone);
        saveMap.put("address", deAddress);
        saveMap.put("province", provinceId);
        saveMap.put("city", cityId);
        saveMap.put("area", countyId);
        NetApi.addAddress(saveMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(AddAddressActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                AddAddressActivity.this.finish();
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }


    /**
     * Nothing is returned here. tv_area and the region ids change only when AreaMessage events
     * reach onEventMainThread.
     */
    private void showSelect() {
        new AreaDialog(this).showDialog();
    }
}
