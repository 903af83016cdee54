/*
 * Lists the user's saved addresses and opens AddAddressActivity either to add a new one or to edit
 * a tapped one. The list is fetched in onResume rather than onCreate, so returning from an add,
 * edit or delete reloads it. Each load builds a new adapter. Tapping a row passes its id, contact
 * fields, joined region names and region ids as extras, which AddAddressActivity uses to enter
 * edit mode.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.AddressAdapter;
import com.branelix.gaoyongcuntao.Bean.AddressBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_add;
    private RecyclerView rv_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request here on every resume keeps the list in step with changes made in
        // AddAddressActivity.
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        rv_address = (RecyclerView) findViewById(R.id.rv_address);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this);
        rv_address.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // The request carries no parameters.
        Map<String, String> seeMap = new HashMap<>();
        NetApi.SeeAddress(seeMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                AddressBean addressBean = new Gson().fromJson(result, AddressBean.class);
                // The same list goes to the adapter and is captured by the click listener below,
                // so a clicked position indexes the item the adapter shows.
                List<AddressBean.DataBean> addressList = new ArrayList<>();
                addressList.addAll(addressBean.getData());
                AddressAdapter addressAdapter = new AddressAdapter(AddressActivity.this, addressList);
                rv_address.setAdapter(addressAdapter);
                addressAdapter.setItemClickListener(new AddressAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                        intent.putExtra("id", addressList.get(position).getId());
                        intent.putExtra("name", addressList.get(position).getAccept_name());
                        intent.putExtra("phone", addressList.get(position).getMobile());
                        intent.putExtra("address", addressList.get(position).getAddress());
                        // The region names are joined with no separator: province "A", city "B"
                        // and area "C" give "ABC". This value is only displayed, while the ids
                        // travel in their own extras.
                        intent.putExtra("area", addressList.get(position).getChinese().getProvince()
                                + addressList.get(position).getChinese().getCity()
                                + addressList.get(position).getChinese().getArea());
                        // These ids let an unchanged region pass the countyId check in
                        // AddAddressActivity and be sent back unchanged in the update.
                        intent.putExtra("provinceId", addressList.get(position).getProvince());
                        intent.putExtra("cityId", addressList.get(position).getCity());
                        intent.putExtra("countyId", addressList.get(position).getArea());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_add:
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                // No extras are sent, so AddAddressActivity finds no id and opens in add mode.
                startActivity(intent);
                break;
        }
    }
}
