/*
 * Lists the user's share records page by page from the "course/share/record" endpoint, sending the
 * stored user id and token, and opens a detail screen for a tapped row. onCreate binds views,
 * wires the list and refresh listeners in initView, then requests page 1. Pull-to-refresh resets
 * curPage to 1 and load-more advances it. loadData's callback reads curPage when the response
 * arrives to decide whether to clear dataList before appending. Both gestures wait one second
 * before requesting, and each closes its indicator on a two-second timer rather than when the
 * response arrives.
 */
package com.apps.wsapp.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;
import com.apps.wsapp.adapter.ShareJlAdapter;
import com.apps.wsapp.model.FenXiangJl;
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

public class ShareJlActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ShareJlAdapter shareJlAdapter;
    private Gson gson = new Gson();
    /**
     * Page sent as the "page" parameter; 1 marks a first load or a refresh, so that response
     * replaces the list instead of extending it.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * When true, load-more shows a "no more" toast instead of requesting, though curPage is still
     * advanced first.
     */
    private boolean isEnd = false;
    /**
     * Rows in display order; the click handler indexes it by row position, and a page-1 response
     * clears it before new records are added.
     */
    private List<FenXiangJl.SharerecordsBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_jl);
        ButterKnife.bind(this);
        setTitle("分享记录");
        initView();
        loadData();
    }

    private void initView() {
        shareJlAdapter = new ShareJlAdapter(getApplicationContext(), dataList);
        listView.setAdapter(shareJlAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row's id, title and QR code as extras; ShareJlDActivity reads "id"
                // and "title" from its extras with getString.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("id", dataList.get(position).getId());
                map.put("title", dataList.get(position).getTitle());
                map.put("qrcode", dataList.get(position).getQrcode());
                ActivitySkipUtil.skipAnotherActivity(ShareJlActivity.this, ShareJlDActivity.class, map);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after 2000 ms whatever the request does; the request itself
                // starts 1000 ms later and may finish after the indicator has closed.
                refreshlayout.finishRefresh(2000);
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the isEnd check, so after page 1 the first
                        // load-more asks for page 2.
                        curPage = curPage + 1;
                        L.i("main", "curPage...." + curPage);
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
        RequestParams requestParams = new RequestParams();
        // Credentials come from Constant's static fields, so they must be set before this screen
        // loads.
        requestParams.put("userId", Constant.uid);
        requestParams.put("token", Constant.token);
        requestParams.put("page", "" + curPage);
        Async.get("course/share/record", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody) + "......");
                    FenXiangJl result = gson.fromJson(new String(responseBody), FenXiangJl.class);
                    // Records are added only when the success value, passed through
                    // Tools.isIntNull, equals 1; any other body, and any non-200 status, leaves
                    // the list as it was.
                    if (Tools.isIntNull(result.getSuccess()) == 1) {
                        // Page 1 (the first load or a refresh) replaces the list.
                        if (curPage == 1) {
                            dataList.clear();
                        }
                        shareJlAdapter.addRes(result.getSharerecords());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

}
