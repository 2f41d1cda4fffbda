/*
 * Handles login. denglu checks that mobile and password are non-empty and posts them to "login".
 * When the reply's success value is 1, it stores the returned uid and token both in
 * SharedPreferences and in the static Constant fields, then opens MainActivity. Other screens,
 * such as LianXiActivity, send Constant.token and Constant.uid with their requests, so those
 * fields must be set before those screens load. The header's register button and the
 * forgot-password link only navigate.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.MainActivity;
import com.apps.wsapp.R;
import com.apps.wsapp.model.LoginModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SharedPreferencesUtil;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.denglu)
    Button denglu;
    @BindView(R.id.fpwd)
    TextView fpwd;
    private final Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // registBtn comes from BaseActivity and is made visible for this screen.
        registBtn.setVisibility(View.VISIBLE);
        registBtn.setOnClickListener(this);
        fpwd.setOnClickListener(this);
        denglu.setOnClickListener(this);
        setTitle("登录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_btn:
                ActivitySkipUtil.skipAnotherActivity(this, RegistActivity.class, false);
                break;
            case R.id.denglu:
                denglu();
                break;
            case R.id.fpwd:
                ActivitySkipUtil.skipAnotherActivity(this, ForgetPwdActivity.class, false);
                break;
        }
    }

    private void denglu() {
        String username = mobile.getText().toString();
        String pwd = password.getText().toString();
        // Only the empty string is rejected; input made of spaces passes through and is left for
        // the server to judge.
        if ("".equals(username)) {
            Toasty.normal(this, "请输入手机号").show();
        } else if ("".equals(pwd)) {
            Toasty.normal(this, "请输入密码").show();
        } else {
            RequestParams params = new RequestParams();
            params.put("mobile", username);
            params.put("password", pwd);
            // A non-200 status or a failed request shows the user no message.
            Async.post("login", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == 200) {
                        L.i("main", new String(responseBody));
                        LoginModel result = gson.fromJson(new String(responseBody), LoginModel.class);
                        // The server's success flag decides the outcome; for any value other than
                        // 1, the server's error text is shown as a toast.
                        if (1 == Tools.isIntNull(result.getSuccess())) {
                            Toasty.normal(getApplicationContext(), "登录成功").show();
                            // Saved to preferences so that it outlives this process, and also
                            // copied into Constant below so that requests in this run need no read
                            // from storage.
                            SharedPreferencesUtil.saveData(getApplicationContext(), "uid", result.getInfo().getUser().getId());
                            SharedPreferencesUtil.saveData(getApplicationContext(), "token", result.getInfo().getToken());
                            SharedPreferencesUtil.putBoolean(LoginActivity.this, "is_login", false);
                            Constant.token = result.getInfo().getToken();
                            Constant.uid = result.getInfo().getUser().getId();
                            Constant.nickname = result.getInfo().getUser().getNickname();
                            //将uid保存到sp中，方便后来拿uid
                            L.i("main", result.getInfo().getUser().getId());
                            // MainActivity opens only after the uid, token and nickname are all in
                            // place.
                            ActivitySkipUtil.skipAnotherActivity(LoginActivity.this, MainActivity.class, true);
                        } else {
                            Toasty.normal(getApplicationContext(), result.getError()).show();
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        }
    }
}
