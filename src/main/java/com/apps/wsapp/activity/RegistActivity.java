/*
 * First registration step, where the user enters a phone number and an SMS code. The send button
 * validates the number with MobileUtil, starts a countdown on the send view and posts to
 * sms/message. The next button validates the number and requires a non-empty code, then posts to
 * register. When register answers success 1, the phone number is handed to PasswordActivity as the
 * "mobile" extra for the second step.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.CountDownTimerUtils;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.MobileUtil;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

/**
 * One listener serves both the send and next buttons, choosing the action by view id.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mobile)
    EditText mobile;

    @BindView(R.id.yanzhengma)
    EditText yanzhengma;

    @BindView(R.id.send)
    TextView send;

    @BindView(R.id.next)
    Button next;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        setTitle("注册");
        send.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, even for the send button, which only needs the
        // number.
        String mob = mobile.getText().toString();
        String code = yanzhengma.getText().toString();
        switch (v.getId()) {
            case R.id.send:
                if (!MobileUtil.isMobileNO(mob)) {
                    Toasty.normal(getApplicationContext(), "请输入正确的手机号").show();
                } else {
                    // The timer gets 60000 ms in 1000 ms steps, i.e. 60 one-second ticks. It is
                    // started before the request goes out, so it runs whatever the request's
                    // outcome.
                    new CountDownTimerUtils(send, 60000L, 1000L).start();
                    sendCode(mob);

                }
                break;
            case R.id.next:
                // The number is checked before the code, so the toast always names the first field
                // that fails.
                if (!MobileUtil.isMobileNO(mob)) {
                    Toasty.normal(getApplicationContext(), "请输入正确的手机号").show();
                } else {
                    if ("".equals(code)) {
                        Toasty.normal(getApplicationContext(), "请输入验证码").show();
                    } else {
                        regist(mob, code);
                    }
                }
                break;
        }
    }

    /**
     * Posts the number to sms/message and reports success or the server's error in a toast. It
     * returns true as soon as the request is queued, before any reply, so the return value says
     * nothing about whether the code was sent.
     */
    public boolean sendCode(String mobile) {
        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("sendcode", "YOUR_SEND_CODE");
        Async.post("sms/message", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    Map<String, Object> jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "验证码发送成功").show();
                    } else {
                        Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();
                    }
                    // Logged after the toast, and only for 200 responses.
                    L.i("main", jsonBean.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
        return true;
    }


    /**
     * Posts the number and the entered code. Unlike the other requests here, "success" is compared
     * through the int-based Tools.isIntNull.
     */
    public void regist(String mobile, String code) {
        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("mobile_code", code);
        Async.post("register", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    Map<String, Object> jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    L.i("main", jsonBean.toString());
                    if (1 == Tools.isIntNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "注册成功").show();
                        // Map entries become extras of the next screen; the key "mobile" must
                        // match what PasswordActivity reads.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("mobile", mobile);
                        ActivitySkipUtil.skipAnotherActivity(RegistActivity.this, PasswordActivity.class, map);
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
}
