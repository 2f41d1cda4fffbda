/*
 * Shows the withdrawable balance passed in by the calling screen and, when an amount is typed,
 * posts it with the user's id and token to course/share/tixian. A reply with success 1 shows a
 * toast and closes the screen; otherwise the server's error text is shown and the screen stays
 * open. The amount is sent as typed, and whether it exceeds the balance is decided by the server's
 * reply.
 */
package com.apps.wsapp.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;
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
 * Withdraws commission: shows the withdrawable amount (extra "money") and sends the amount asked
 * for to course/share/tixian; the server refuses more than the balance.
 */
public class TiXianActivity extends BaseActivity {
    @BindView(R.id.ketixian)
    TextView ketixian;
    @BindView(R.id.tixian_money)
    EditText tixianMoney;
    @BindView(R.id.tijiao)
    Button tijiao;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        ButterKnife.bind(this);
        setTitle("提现");
        // The balance is display only; nothing here compares it with the amount entered.
        ketixian.setText("可提现金额：¥" + Tools.isNull(getIntent().getStringExtra("money")));
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = tixianMoney.getText().toString();
                // Only an empty field is refused here; any other text, such as "abc" or "0", goes
                // to the server.
                if ("".equals(money)) {
                    Toasty.normal(getApplicationContext(), "请输入提现金额").show();
                } else {
                    tixian(money);
                }
            }
        });
    }

    private void tixian(String money) {
        RequestParams params = new RequestParams();
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        // The amount goes as the raw string from the field, for example "100.5" is sent as
        // "100.5".
        params.put("money", money);
        Async.post("course/share/tixian", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    // Gson stores numbers in an untyped Map as Double, so success 1 is read as
                    // 1.0.
                    if (1.0 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "提现成功").show();
                        finish();
                    } else {
                        // The toast text is the reply's error field passed through Tools.isNull; a
                        // failed request shows nothing at all.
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
