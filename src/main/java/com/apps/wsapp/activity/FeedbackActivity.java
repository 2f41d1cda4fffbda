/*
 * Sends one feedback text, with the user's token and id, to the feedback endpoint when the submit
 * button is pressed. The text is trimmed, and an empty result is refused with a toast before any
 * request. A reply with success 1 thanks the user and closes the screen; otherwise the server's
 * error text is shown and the text stays for another try.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.Map;

/**
 * Feedback: one text that is sent to the server.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.tijiao)
    Button tijiao;
    /**
     * Gson parses the reply into an untyped Map, so success arrives as a Double such as 1.0.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitle("意见反馈");
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a text of only spaces count as empty, and the trimmed text is
                // what is sent.
                String text = content.getText().toString().trim();
                if ("".equals(text)) {
                    Toasty.normal(getApplicationContext(), "请输入反馈内容").show();
                } else {
                    loadData(text);
                }
            }
        });
    }

    private void loadData(String text) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("content", text);
        // Each tap on submit sends its own request.
        Async.post("feedback", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    // success is passed through Tools.isIntNull and compared with 1.
                    if (1 == Tools.isIntNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "提交成功，感谢您的反馈").show();
                        finish();
                    } else {
                        // On refusal the toast shows the reply's error field through Tools.isNull,
                        // and the typed text stays.
                        Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
