/*
 * Adds or edits a delivery address. onCreate reads any existing values from the intent extras and
 * pre-fills the form, placing the cursor at the end of each filled text field. Province, city and
 * district come from a city picker whose choice overwrites province1, city1 and district1. submit
 * checks that name, phone, region and detail are present before add posts them with addressId to
 * the address endpoint. A reply whose success is 1 closes the screen; otherwise the server's error
 * text is shown.
 */
package com.apps.wsapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.Map;

/**
 * 地址添加
 */

public class UserAddressAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.mobile)
    EditText mobile;
    /**
     * city111 only displays the chosen region and opens the picker when tapped; the values sent in
     * the request come from province1, city1 and district1.
     */
    @BindView(R.id.city)
    TextView city111;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Region parts as sent in the request, set from the extras when the screen opens and replaced
     * by any picker choice.
     */
    private String city1;
    private String province1;
    private String district1;
    /**
     * The e_ fields hold values received through the intent and are used only to pre-fill the
     * form.
     */
    private String e_name;
    private String e_mobile;
    private String e_address;
    private String e_city;
    /**
     * Taken from the extras and sent as address_id on every add call.
     */
    private String addressId;

    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address_add);
        ButterKnife.bind(this);
        setTitle("添加收货地址");

        // getExtras is read without a null check, so this screen must be started with an extras
        // bundle, even for a new address.
        Bundle bundle = getIntent().getExtras();
        addressId = bundle.getString("addressId");
        e_name = bundle.getString("name");
        e_mobile = bundle.getString("mobile");
        e_address = bundle.getString("address");
        e_city = bundle.getString("city");
        province1 = bundle.getString("province");
        // The "city" extra is the display text for city111, while "citys" is the city value sent
        // with the request.
        city1 = bundle.getString("citys");
        district1 = bundle.getString("district");
        L.i("main", "=====" + e_city);

        city111.setOnClickListener(this);
        submit.setOnClickListener(this);
        mobile.setText(e_mobile);
        // setSelection runs only for non-null values, putting the cursor after the pre-filled
        // text.
        if (e_mobile != null)
            mobile.setSelection(e_mobile.length());
        address.setText(e_address);
        if (e_address != null)
            address.setSelection(e_address.length());
        city111.setText(e_city);
        nickname.setText(e_name);
        if (e_name != null)
            nickname.setSelection(e_name.length());
    }

    public void add(String name, String mobile, String address) {
        RequestParams params = new RequestParams();
        params.add("token", Constant.token);
        params.add("userId", Constant.uid);
        params.add("mobile", mobile);
        params.add("user_name", name);
        params.add("province", province1);
        params.add("city", city1);
        params.add("district", district1);
        params.add("detail_address", address);
        params.add("address_id", addressId);
        L.i("main", addressId + "::::provice::" + province1 + "::::" + city1 + "::::" + district1 + ":::add:::" + address);
        Async.post("my/address/add", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));

                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    L.i("main", jsonBean.toString());
                    // success comes back as a Double from the untyped Map, hence the comparison
                    // with 1.0.
                    if (1.0 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "操作成功").show();
                        finish();
                    } else if (1.0 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "操作成功").show();
                        finish();
                    } else {
                        Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Both the region view and the submit button share this listener; the view id chooses
        // between the picker and submission.
        switch (v.getId()) {
            case R.id.city:
                city();

                break;

            case R.id.submit:
                submit();
                break;

            default:
                break;
        }

    }

    private void submit() {
        String cname = nickname.getText().toString();
        String cmobile = mobile.getText().toString();
        String caddress = address.getText().toString();
        // Each field goes through Tools.isNull before the empty check, and the first failing check
        // stops the submission with its own toast.
        if ("".equals(Tools.isNull(cname))) {
            Toasty.normal(getApplicationContext(), "请添加收货人姓名").show();
        } else if ("".equals(Tools.isNull(cmobile))) {
            Toasty.normal(getApplicationContext(), "请添加手机号").show();
        } else if ("".equals(Tools.isNull(city1))) {
            Toasty.normal(getApplicationContext(), "请选择省市区").show();
        } else if ("".equals(Tools.isNull(caddress))) {
            Toasty.normal(getApplicationContext(), "请添加地址").show();
        } else {
            add(cname, cmobile, caddress);
        }
    }


    public void city() {


        // The picker opens preset to a fixed province, city and district, with seven visible rows;
        // only the province wheel wraps around.
        CityPickerView cityPicker = new CityPickerView.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#999999")
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("北京")
                .city("北京")
                .district("朝阳区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        // A confirmed choice stores the three names and shows them joined without separators in
        // city111; cancelling keeps the earlier values.
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                UserAddressAddActivity.this.province1 = province.getName();
                UserAddressAddActivity.this.city1 = city.getName();
                UserAddressAddActivity.this.district1 = district.getName();
                city111.setText(province1 + city1 + district1);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
