/*
 * Fetches one message from article/detail, keyed by the "id" extra of the launching intent plus
 * the stored token and user id, and writes its title, time and text into three text views. The
 * request starts in onCreate right after setContentView. The views are looked up only inside the
 * success callback, when the layout already exists.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.NoticeModel;
import com.apps.wsapp.model.NoticeModel.MessageBean;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * One of the user's messages (extra id): its title, time and text from article/detail.
 */
public class NoticeDetailActivity extends BaseActivity {
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setTitle("消息详情");
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // Which message is shown depends only on the extra named "id".
        params.put("id", getIntent().getStringExtra("id"));
        Async.post("article/detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                L.i("main", new String(responseBody));
                NoticeModel result = gson.fromJson(new String(responseBody), NoticeModel.class);
                // Only a success flag equal to 1 fills the views; any other value leaves the
                // layout's own texts in place.
                if (1 == Tools.isIntNull(result.getSuccess())) {
                    // Only the first element of the message list is shown.
                    MessageBean message = result.getMessage().get(0);
                    ((TextView) findViewById(R.id.notice_title)).setText(message.getTitle());
                    ((TextView) findViewById(R.id.notice_time)).setText(message.getTime());
                    ((TextView) findViewById(R.id.notice_content)).setText(message.getContent());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only logs the body, with a guard for a null body.
                L.i("main", responseBody == null ? "" : new String(responseBody));
            }
        });
    }
}
