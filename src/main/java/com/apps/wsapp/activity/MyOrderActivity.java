/*
 * Shows the user's orders in a paged list. onCreate wires the ListView, the adapter and the
 * SmartRefreshLayout, then calls loadData for the first page. Pull-to-refresh resets curPage to 1
 * and pull-up raises it by one, each after a one-second delay. loadData sends curPage with the
 * token and user id; on success it replaces the rows for page 1 or adds the page to them
 * otherwise. The click handler indexes the same dataList, so a row position maps straight to an
 * order.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyOrderAdapter;
import com.apps.wsapp.model.OrderModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单: the user's orders, page by page; a row opens the order's detail.
 */
public class MyOrderActivity extends BaseActivity {
    private ListView listView;
    private MyOrderAdapter myOrderAdapter;
    // The adapter's own rows: it appends each page here.
    private List<OrderModel.DataBean> dataList = new ArrayList<>();
    /**
     * Page to request next; it starts at 1 and is reset there on refresh.
     */
    private int curPage = 1;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitle("我的订单");
        listView = (ListView) findViewById(R.id.listView);
        myOrderAdapter = new MyOrderAdapter(getApplicationContext(), dataList);
        listView.setAdapter(myOrderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = new HashMap<>();
                // Positions index dataList directly, and only the order id is handed on to
                // MyOrderDetailActivity, in the map under "id".
                map.put("id", dataList.get(position).getId());
                ActivitySkipUtil.skipAnotherActivity(MyOrderActivity.this, MyOrderDetailActivity.class, map);
            }
        });
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is told to stop after 2000 ms however the request ends, while the
                // reload itself waits 1000 ms.
                refreshlayout.finishRefresh(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the success handler clear the old rows before
                        // adding the new ones.
                        curPage = 1;
                        loadData();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after the first load curPage is 1; two pull-ups request
                        // pages 2 and 3, and a refresh sets it back to 1.
                        curPage++;
                        loadData();
                    }
                }, 1000);
            }
        });
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("page", curPage);
        Async.get("my/order", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    OrderModel result = gson.fromJson(new String(responseBody), OrderModel.class);
                    // Rows change only when the response reports success as 1; any other outcome
                    // leaves the list as it was.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        if (curPage == 1) {
                            // The list is cleared only for page 1, so a refresh replaces it while
                            // later pages append to it.
                            dataList.clear();
                        }
                        myOrderAdapter.addRes(result.getData());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure is only logged; the body may be null, hence the empty-string fallback.
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }
}
