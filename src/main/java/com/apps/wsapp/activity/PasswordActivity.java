/*
 * Lets a user choose a password after registration. The phone number arrives as the "mobile"
 * extra, and the submit button first checks that both fields are non-empty and equal. Only then
 * does loadData post the number, password and confirmation to the registerSecond endpoint. On a
 * 200 response whose parsed "success" value is 1, it toasts and moves to LoginActivity; otherwise
 * it toasts the server's "error" text.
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

public class PasswordActivity extends BaseActivity {

    @BindView(R.id.pwd)
    EditText pwd;

    @BindView(R.id.repassword)
    EditText repassword;

    @BindView(R.id.tijiao)
    Button tijiao;
    /**
     * Parses responses into an untyped Map, where Gson turns JSON numbers into Double values, so
     * "success" is read through a double-based helper.
     */
    private Gson gson = new Gson();
    /**
     * Filled once in onCreate from the launching intent and sent with every request from this
     * screen.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        setTitle("设置密码");

        // Expects the launching intent to carry a "mobile" extra, which RegistActivity supplies
        // through its extras map.
        Bundle bundle = getIntent().getExtras();

        mobile = bundle.getString("mobile");
        L.i("main", "mobile/...." + mobile);
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = pwd.getText().toString();
                String repwd = repassword.getText().toString();
                // Checks run in order: empty password, then empty confirmation, then mismatch. The
                // first failure shows its toast and nothing is sent; for example "abc" and "abd"
                // pass both empty checks and stop at the mismatch.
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
     * Sends the number together with both password values, the confirmation under the name
     * password2. Replies arrive in the handler callbacks; inside onSuccess, any status other than
     * 200 is ignored.
     */
    public void loadData(String password, String repwd) {

        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("password", password);
        params.add("password2", repwd);
        Async.post("registerSecond", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    Map<String, Object> jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    L.i("main", jsonBean.toString());
                    if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "密码设置成功").show();
                        // true finishes this screen, so back from the login screen does not
                        // return to it.
                        ActivitySkipUtil.skipAnotherActivity(PasswordActivity.this, LoginActivity.class, true);

                    } else {
                        // Any reply without success 1 shows the server's "error" field as the
                        // toast text and leaves the user on this screen to try again.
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
