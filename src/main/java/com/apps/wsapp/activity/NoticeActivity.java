/*
 * Shows the signed-in user's notice list. onCreate binds the views, then initView attaches a
 * NoticeAdapter over dataList and a row click handler, and then loadData posts to the "article"
 * endpoint with the token and user id from Constant. On a successful reply, the server's messages
 * plus two locally built entries are added to dataList. The same two entries are put at the head
 * of the reply's list before that list goes to the adapter.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.NoticeAdapter;
import com.apps.wsapp.model.NoticeModel;
import com.apps.wsapp.model.NoticeModel.MessageBean;
import com.apps.wsapp.util.ActivitySkipUtil;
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
import java.util.HashMap;
import java.util.List;

public class NoticeActivity  extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One Gson instance is reused to parse every reply this screen receives.
     */
    private Gson gson = new Gson();
    private NoticeAdapter noticeAdapter;
    /**
     * This list backs the adapter built in initView, and the click handler reads ids from it by
     * row position.
     */
    private List<MessageBean> dataList = new ArrayList<MessageBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        setTitle("我的消息");
        // initView runs before loadData, so noticeAdapter already exists when the reply callback
        // calls addRes on it.
        initView();
        loadData();
    }

    private void loadData() {

        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);

        Async.post("article", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is parsed; any other success status leaves the list as it was.
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));

                    NoticeModel result = gson.fromJson(new String(responseBody), NoticeModel.class);
                    // A success flag other than 1 skips every list change below, so the screen
                    // stays empty.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        dataList.addAll(result.getMessage());

                        // These placeholder entries use a fixed text as their id rather than a
                        // server id.
                        MessageBean msg=new MessageBean();
                        msg.setId("暂无消息");
                        msg.setTime("2017-10-25");
                        msg.setTitle("上课通知");
                        dataList.add(msg);

                        MessageBean msg1=new MessageBean();
                        msg1.setId("暂无消息");
                        msg1.setTime("2017-10-25");
                        msg1.setTitle("模考通知");
                        dataList.add(msg1);

                        // Inserting at indexes 0 and 1 puts the two placeholders first in the list
                        // handed to the adapter.
                        result.getMessage().add(0, msg);
                        result.getMessage().add(1, msg1);

                        noticeAdapter.addRes(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure body may be null, so it is logged as an empty string in that case.
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));

            }

        });
    }

    private void initView() {
        noticeAdapter = new NoticeAdapter(getApplicationContext(), dataList);
        listView.setAdapter(noticeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 are ignored, matching the two placeholders at the head of the
                // adapter's list. From row 2 on, the id at the same index in dataList is passed to
                // NoticeDetailActivity under the key "id".
                if (position>=2) {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", dataList.get(position).getId());
                    ActivitySkipUtil.skipAnotherActivity(NoticeActivity.this, NoticeDetailActivity.class, map);
                }
            }
        });
    }
}
