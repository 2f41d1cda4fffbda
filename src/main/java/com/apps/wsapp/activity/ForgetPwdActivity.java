/*
 * Lets a user reset a forgotten password by phone. A tap on send checks the number, starts a
 * resend countdown and posts the number to sms/message. A tap on next checks the number and the
 * entered code and posts both to password/reset/by_sms. Both requests run asynchronously and
 * report back only through toasts, and only a successful verification moves on, opening
 * ResetPwdActivity with the token the server returned.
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

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.yanzhengma)
    EditText yanzhengma;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.mobile)
    EditText mobile;
    /**
     * Shared by both response handlers, which parse each reply into an untyped Map.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);

        setTitle("忘记密码");

        next.setOnClickListener(this);
        send.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click, whichever view was tapped, so each branch checks
        // the input as it stands at that moment.
        String mob = mobile.getText().toString();
        String code = yanzhengma.getText().toString();
        switch (view.getId()) {

            case R.id.send:
                if (!MobileUtil.isMobileNO(mob)) {
                    Toasty.normal(getApplicationContext(),"请输入正确的手机号").show();
                    break;
                }
                // Counts 60 000 ms in 1 000 ms steps on the send view; it starts before the
                // request is posted, so it runs whether the SMS request succeeds or not.
                new CountDownTimerUtils(send, 60000, 1000).start();
                sendCode(mob);
                break;

            case R.id.next:
                if (!MobileUtil.isMobileNO(mob)) {
                    Toasty.normal(getApplicationContext(),"请输入正确的手机号").show();
                    break;
                }
                // Only an empty code is rejected here; its format is left to the server to judge.
                if ("".equals(code)) {
                    Toasty.normal(getApplicationContext(),"请输入验证码").show();
                    break;
                }
                verifyCode(mob, code);
                break;
            default:
                break;

        }
    }

    /**
     * Posts the number to sms/message and returns true at once, before any reply arrives, so the
     * return value says nothing about delivery; the outcome reaches the user only as a toast from
     * the handler.
     */
    public boolean sendCode(String mobile) {

        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("sendcode", "YOUR_SEND_CODE");

        Async.post("sms/message", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    // Gson turns JSON numbers in an untyped Map into Double, so a success value of
                    // 1 arrives as 1.0, which is why it goes through Tools.isDoubleNull before
                    // being compared with 1.
                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);

                    // Any success value other than 1 counts as failure, and the reply's error
                    // field is shown as the toast text.
                    if (1 != Tools.isDoubleNull(jsonBean.get("success")) && 1 != Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(),Tools.isNull(jsonBean.get("error"))).show();
                    } else {

                        Toasty.normal(getApplicationContext(),"验证码发送成功").show();
                    }

                    L.i("main", jsonBean.toString());
                }

            }

            // A failed request has no handling, so the user sees no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

        return true;
    }


    /**
     * Verifies the SMS code for a password reset. On success it hands the returned token to
     * ResetPwdActivity under the key "token".
     */
    public void verifyCode(String mobile, String code) {

        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("mobile_code", code);

        Async.post("password/reset/by_sms", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Same success test as in sendCode: success must equal 1 after the Double
                // conversion, otherwise the error field is toasted and the screen stays put.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);

                    L.i("main", jsonBean.toString());
                    if (1 != Tools.isDoubleNull(jsonBean.get("success")) && 1 != Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(),Tools.isNull(jsonBean.get("error"))).show();
                    } else {
                        Toasty.normal(getApplicationContext(),"验证成功").show();

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("token", Tools.isNull(jsonBean.get("token")));
                        ActivitySkipUtil.skipAnotherActivity(ForgetPwdActivity.this, ResetPwdActivity.class, map);

                    }


                }

            }

            // As in sendCode, a failed request leaves the screen unchanged and shows nothing.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

}
