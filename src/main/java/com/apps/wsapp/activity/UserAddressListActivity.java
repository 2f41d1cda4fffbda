/*
 * Lists the user's addresses from my/address through UserAddressAdapter, which reports row clicks
 * back through clickListener. onResume reloads the list each time the screen comes to the front,
 * including the first start, so onCreate only wires the adapter and the add button. A tap on a
 * row's top area returns that address as the activity result and closes the screen. The edit
 * button opens UserAddressAddActivity filled with the row's fields, and delete posts
 * my/address/del and reloads on success.
 */
package com.apps.wsapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.UserAddressAdapter;
import com.apps.wsapp.model.Uaddress;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址: the user's addresses. A row is picked and handed back to the order screen; each row
 * can be edited or deleted, and a new one added.
 */
public class UserAddressListActivity extends BaseActivity implements UserAddressAdapter.MyClickListener {
    private UserAddressAdapter userAddressAdapter;
    /**
     * Handed to the adapter in onCreate; clickListener indexes this same list, so its order has to
     * match the rows on screen.
     */
    private List<Uaddress.AddressBean> dataList = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address_list);
        setTitle("收货地址");
        // The activity itself is passed as the adapter's click listener, so presses on a row's
        // views arrive in clickListener.
        userAddressAdapter = new UserAddressAdapter(getApplicationContext(), dataList, this);
        ((ListView) findViewById(R.id.listView)).setAdapter(userAddressAdapter);
        findViewById(R.id.add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty extras bundle carries no addressId, unlike the edit path, which sets
                // one.
                startActivity(new Intent(UserAddressListActivity.this, UserAddressAddActivity.class).putExtras(new Bundle()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after an address was added or edited.
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("my/address", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only HTTP 200 with a success flag of 1 hands the address list to the adapter;
                // any other outcome leaves the rows as they were.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    Uaddress result = gson.fromJson(new String(responseBody), Uaddress.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        // This runs on every resume and after each successful delete; how addRes
                        // combines new rows with those already shown is up to the adapter.
                        userAddressAdapter.addRes(result.getAddress());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    @Override
    public void clickListener(View v) {
        // The clicked view's tag must hold an Integer index into dataList; the same item then
        // feeds whichever branch matches the view id.
        Uaddress.AddressBean item = dataList.get((Integer) v.getTag());
        switch (v.getId()) {
            case R.id.address_top:
                // The result carries the full address under "address", while the edit path below
                // sends detail_address under that key and the region parts separately.
                Intent result = new Intent();
                result.putExtra("name", item.getUser_name());
                result.putExtra("mobile", item.getMobile());
                result.putExtra("address", item.getAddress());
                result.putExtra("addressId", item.getAddress_id());
                // The caller receives RESULT_OK with these four extras; finish() closes the list
                // right away.
                setResult(RESULT_OK, result);
                finish();
                break;
            case R.id.address_edit:
                Intent edit = new Intent(this, UserAddressAddActivity.class);
                edit.putExtra("addressId", item.getAddress_id());
                edit.putExtra("name", item.getUser_name());
                edit.putExtra("mobile", item.getMobile());
                edit.putExtra("address", item.getDetail_address());
                // "city" joins province, city and district with no separator, so ProvA, CityB and
                // DistC give ProvACityBDistC; the three parts also go separately under province,
                // citys and district.
                edit.putExtra("city", item.getProvince() + item.getCity() + item.getDistrict());
                edit.putExtra("province", item.getProvince());
                edit.putExtra("citys", item.getCity());
                edit.putExtra("district", item.getDistrict());
                startActivity(edit);
                break;
            case R.id.address_del:
                // The delete request starts at once, with no confirmation step in this method.
                delete(item.getAddress_id());
                break;
        }
    }

    /**
     * Posts the id as address_id; the reply is parsed with the same Uaddress model as the list,
     * but only its success flag is read.
     */
    private void delete(String addressId) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("address_id", addressId);
        Async.post("my/address/del", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    Uaddress result = gson.fromJson(new String(responseBody), Uaddress.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        Toasty.normal(getApplicationContext(), "删除成功").show();
                        // Reloads so the list reflects the deletion; a failed delete is only
                        // logged and shows nothing to the user.
                        loadData();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }
}
