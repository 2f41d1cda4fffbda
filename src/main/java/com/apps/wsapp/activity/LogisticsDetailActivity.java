/*
 * Fetches one logistics record by the "id" extra. It shows the recipient, phone, address, company
 * name and tracking number, and lists the record's tracking steps in a RecyclerView timeline.
 * onCreate reads the id and calls loadData, which posts the request. The success callback fills
 * the text views, appends the steps to dataList, and only then calls initView to attach the
 * adapter.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.TimeLineAdapter;
import com.apps.wsapp.bean.LogisticsDetailModel;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailActivity extends BaseActivity {

    @BindView(R.id.order_shouhuoren)
    TextView orderShouhuoren;
    @BindView(R.id.order_phone)
    TextView orderPhone;
    @BindView(R.id.order_dizhi)
    TextView orderDizhi;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private TimeLineAdapter mTimeLineAdapter;
    /**
     * Tracking steps. They are filled once, before initView builds the adapter over this list.
     */
    private List<LogisticsDetailModel.NwuliuBean> dataList = new ArrayList<>();
    private Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail);
        ButterKnife.bind(this);
        setTitle("物流详情");
        // Expects a String "id" extra in the starting Intent; it is sent as the "id" request
        // parameter.
        String id=getIntent().getExtras().getString("id");
        L.i("main","id:::"+id);
        loadData(id);
    }

    /**
     * Runs only from the success callback. This way the adapter is created with the steps already
     * in dataList and needs no change notification.
     */
    private void initView() {
        mTimeLineAdapter = new TimeLineAdapter(dataList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that adapter changes don't alter its own size, letting it skip
        // re-measuring.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mTimeLineAdapter);
    }

    private void loadData(String id) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id",id);
        L.i("main", ">>>>" + Constant.uid);
        Async.post("my/wuliud", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    L.i("main", new String(bytes));
                    LogisticsDetailModel result=gson.fromJson(new String(bytes),LogisticsDetailModel.class);
                    // Only the first entry of the address list is shown, for the name, phone and
                    // address fields alike.
                    orderShouhuoren.setText("收货人："+result.getAddress().get(0).getUser_name());
                    orderPhone.setText(result.getAddress().get(0).getMobile());
                    orderDizhi.setText("收货人地址上："+result.getAddress().get(0).getAddress());
                    orderTime.setText(result.getGongsiname());
                    orderNo.setText(result.getKuaididanhao());
                    // Steps are appended before initView so the new adapter starts with them.
                    dataList.addAll(result.getNwuliu());
                    initView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
}
