/*
 * Shows the user's logistics records as a paged list with pull-to-refresh and load-more, and opens
 * a detail screen for a tapped row. onCreate binds the views, then initView wires the adapter and
 * listeners, then loadData fetches the page held in curPage. Refresh sets curPage back to 1 and
 * load-more raises it by one. Each successful response either replaces the rows (page 1) or
 * appends them. The tapped row's id travels as the "id" parameter to LogisticsDetailActivity.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.LogisticsAdapter;
import com.apps.wsapp.model.LogisticsModel;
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

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogisticsActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LogisticsAdapter logisticsAdapter;
    private Gson gson = new Gson();
    /**
     * Page number sent as "page". It starts at 1, is reset to 1 by refresh, and goes up by one on
     * each load-more.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * When true, load-more shows a toast instead of fetching; while false, every load-more sends a
     * request.
     */
    private boolean isEnd = false;
    /**
     * Rows in list order, so a tapped position indexes its record. initView swaps in a fresh list
     * before the adapter is built over it.
     */
    private List<LogisticsModel.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        // Must follow setContentView so the annotated views exist, because initView and the
        // response handler use them right away.
        ButterKnife.bind(this);
        setTitle("物流信息");
        initView();
        loadData();
    }

    private void initView() {
        dataList = new ArrayList<>();
        logisticsAdapter = new LogisticsAdapter(getApplicationContext(), dataList);
        listView.setAdapter(logisticsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> params = new HashMap<>();
                // Position i indexes dataList, which holds the same rows the adapter shows.
                params.put("id", dataList.get(i).getId());
                ActivitySkipUtil.skipAnotherActivity(LogisticsActivity.this, LogisticsDetailActivity.class, params);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after a 2000 ms delay, whether or not the request
                // has finished by then.
                refreshlayout.finishRefresh(2000);
                // The reload runs 1000 ms later on the thread that created the Handler. Here that
                // is the UI thread, so curPage and the views are touched there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curPage = 1;
                        loadData();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is set before the check, since loadData reads curPage
                        // when it builds its parameters.
                        curPage += 1;
                        if (!isEnd) {
                            loadData();
                        } else {
                            Toasty.normal(getApplicationContext(), "没有更多啦O(∩_∩)O").show();
                        }
                    }
                }, 1000);
            }
        });
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // The page is taken from curPage at call time. The success callback reads curPage again to
        // choose between replacing and appending.
        params.put("page", curPage);
        L.i("main", ">>>>" + Constant.uid);
        Async.get("my/wuliu", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    L.i("main", new String(bytes));
                    LogisticsModel result = gson.fromJson(new String(bytes), LogisticsModel.class);
                    // Rows are used only when Tools.isIntNull(result.getSuccess()) yields 1; any
                    // other value leaves the list as it was.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        // The same rows go to dataList and to the adapter, so a tapped position
                        // finds its record in dataList. Page 1 (a refresh) replaces the rows.
                        if (curPage == 1) {
                            dataList.clear();
                            // A new adapter over the cleared list makes the ListView drop the rows
                            // it was showing before the refresh.
                            logisticsAdapter = new LogisticsAdapter(getApplicationContext(), dataList);
                            listView.setAdapter(logisticsAdapter);
                        }
                        dataList.addAll(result.getData());
                        logisticsAdapter.addRes(result.getData());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
}
