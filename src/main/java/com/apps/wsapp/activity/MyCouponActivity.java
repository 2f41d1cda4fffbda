/*
 * Lists the user's usable coupons, fetched once when the screen opens. dataList and the adapter
 * receive the same rows, so a tapped position indexes its coupon. When the screen was started with
 * a "state" extra, tapping a coupon returns its id, value and title with result code 2 and closes
 * it. Without that extra, taps do nothing.
 */
package com.apps.wsapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyCouponAdapter;
import com.apps.wsapp.model.MyCouponModel;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity{

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Gson gson=new Gson();
    private MyCouponAdapter myCouponAdapter;
    private List<MyCouponModel.CouponsBeanX.CouponsBean> dataList=new ArrayList<>();
    /**
     * Non-null only when the starter passed "state". It serves purely as the selection-mode
     * switch; its value is never read otherwise.
     */
    private String state=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        setTitle("优惠券");
        Bundle extras=getIntent().getExtras();
        // getExtras() returns null for an Intent without extras. The catch turns that call on null
        // into state = null, the same result as a missing key.
        try{
            state=extras.getString("state");
        }catch (Exception e){
            state=null;
        }
        // initView must run before loadData, because the success callback calls addRes on
        // myCouponAdapter.
        initView();
        loadData();
    }

    private void loadData() {
        RequestParams params=new RequestParams();
        params.put("token",Constant.token);
        params.put("userId",Constant.uid);
        Async.post("my/useable_coupons", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                 if(statusCode==200){
                     L.i("main",">>>>>"+new String(bytes));
                     MyCouponModel result=gson.fromJson(new String(bytes),MyCouponModel.class);
                     if(1==Tools.isIntNull(result.getSuccess())){
                         // Rows are only appended. loadData runs just once per onCreate, so the
                         // list is filled a single time.
                         dataList.addAll(result.getCoupons().getCoupons());
                         myCouponAdapter.addRes(result.getCoupons().getCoupons());
                     }
                 }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // no body when the request fails before a response arrives
                if(bytes!=null){
                    L.i("main",">>>>>"+new String(bytes));
                }
            }
        });
    }

    private void initView() {
        myCouponAdapter=new MyCouponAdapter(getApplicationContext(),dataList);
        listView.setAdapter(myCouponAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 if(state!=null){
                     Intent mIntent=new Intent();
                     // Position indexes dataList, which matches the adapter rows because both
                     // receive the same coupons.
                     mIntent.putExtra("couponId",dataList.get(position).getId());
                     mIntent.putExtra("value",dataList.get(position).getValue());
                     mIntent.putExtra("title",dataList.get(position).getTitle());
                     // A caller using startActivityForResult reads couponId, value and title when
                     // the result code is 2.
                     setResult(2,mIntent);
                     finish();
                 }
            }
        });
    }


}
