/*
 * Sets a new password during a password reset. An optional "token" extra is kept, the button
 * applies the same empty and match checks as the registration password screen, and loadData posts
 * token, password and confirmPassword to password/reset/update. On a 200 reply with success 1 it
 * toasts and opens LoginActivity, finishing this screen; otherwise it toasts the server's error.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.Map;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.pwd)
    EditText pwd;

    @BindView(R.id.repassword)
    EditText repassword;

    @BindView(R.id.tijiao)
    Button tijiao;
    private Gson gson = new Gson();
    /**
     * Stays null when the intent has no extras or no "token" key, and is sent as it stands.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        setTitle("设置密码");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            token = bundle.getString("token");
        }
        // Logs only whether a token is present, never its value.
        L.i("main", "token/...." + (token != null));
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = pwd.getText().toString();
                String repwd = repassword.getText().toString();
                // Same order as registration: empty password, empty confirmation, mismatch; only
                // input that passes all three reaches loadData.
                if ("".equals(password)) {
                    Toasty.normal(getApplicationContext(), "请输入密码").show();
                } else if ("".equals(repwd)) {
                    Toasty.normal(getApplicationContext(), "请输入确认密码").show();
                } else if (!password.equals(repwd)) {
                    Toasty.normal(getApplicationContext(), "两次密码输入不一致").show();
                } else {
                    loadData(password, repwd);
                }
            }
        });
    }

    /**
     * Same request shape as the registration password step, but the confirmation field is named
     * confirmPassword and the token replaces the phone number.
     */
    public void loadData(String password, String repwd) {

        RequestParams params = new RequestParams();
        params.add("token", token);
        params.add("password", password);
        params.add("confirmPassword", repwd);
        Async.post("password/reset/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    Map<String, Object> jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    L.i("main", jsonBean.toString());
                    if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "密码重置成功").show();
                        // Passing true finishes this screen, so Back from the login screen does
                        // not return to the reset form.
                        ActivitySkipUtil.skipAnotherActivity(ResetPwdActivity.this, LoginActivity.class, true);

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
