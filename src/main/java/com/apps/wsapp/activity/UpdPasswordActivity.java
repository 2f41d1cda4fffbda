/*
 * Lets the user change their password. The submit button checks locally that all three fields are
 * filled and that the two new entries match, stopping at the first failed check with a toast. Only
 * when every check passes does loadData post the old and new passwords with the stored token and
 * user id. A reply whose success is 1 sends the user to the login screen; any other reply shows
 * the server's error text.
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
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.Map;

public class UpdPasswordActivity extends BaseActivity {

    @BindView(R.id.old_pwd)
    EditText oldPwd;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.repassword)
    EditText repassword;
    @BindView(R.id.tijiao)
    Button tijiao;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upd_password);
        ButterKnife.bind(this);
        setTitle("修改密码");

        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpwd = oldPwd.getText().toString();
                String password = pwd.getText().toString();
                String repwd = repassword.getText().toString();
                // Checks run in field order, so only the first missing entry is reported.
                if ("".equals(oldpwd)) {
                    Toasty.normal(getApplicationContext(), "请输入原密码").show();
                } else if ("".equals(password)) {
                    Toasty.normal(getApplicationContext(), "请输入新密码").show();
                } else if ("".equals(repwd)) {
                    Toasty.normal(getApplicationContext(), "请输入确认密码").show();
                } else if (!password.equals(repwd)) {
                    Toasty.normal(getApplicationContext(), "两次密码输入不一致").show();
                } else {
                    loadData(oldpwd, password, repwd);
                }

            }
        });
    }

    /**
     * The confirmation is sent too, as confirmPassword, alongside the new password.
     */
    public void loadData(String oldpwd, String password, String repwd) {
        RequestParams params = new RequestParams();
        params.add("ypassword", oldpwd);
        params.add("password", password);
        params.add("confirmPassword", repwd);
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("password/reset/changepass", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));

                    // Gson parses into an untyped Map, where JSON numbers become Double, which is
                    // why success is compared with 1.0 rather than 1.
                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    L.i("main", jsonBean.toString());
                    if (1.0 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "密码设置成功").show();
                        // After a successful change the user is taken to LoginActivity.
                        ActivitySkipUtil.skipAnotherActivity(UpdPasswordActivity.this, LoginActivity.class, true);
                    } else if (1.0 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "密码设置成功").show();
                        ActivitySkipUtil.skipAnotherActivity(UpdPasswordActivity.this, LoginActivity.class, true);
                    } else {
                        // The error field goes through Tools.isNull before it is shown.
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
