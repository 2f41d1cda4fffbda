/*
 * Loads the user's saved bank card into three edit fields, and when submit is pressed with all
 * three filled, posts them back and closes the screen on success. Both requests send Constant.uid
 * and Constant.token and are parsed with one Gson instance: the load into BankModel, the save into
 * an untyped Map. A failed request shows no message.
 */
package com.apps.wsapp.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;
import com.apps.wsapp.model.BankModel;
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
 * The withdrawal account: shows the user's one bank card (course/share/bank) and saves it
 * (course/share/bank/save).
 */
public class BankActivity extends BaseActivity {
    @BindView(R.id.bank_name)
    EditText bankName;
    @BindView(R.id.bank_bank)
    EditText bankBank;
    @BindView(R.id.bank_card)
    EditText bankCard;
    @BindView(R.id.tijiao)
    Button tijiao;
    /**
     * One Gson instance is shared by both response handlers, which run one at a time on the main
     * thread.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
        setTitle("提现账户");
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = bankName.getText().toString();
                String bank = bankBank.getText().toString();
                String card = bankCard.getText().toString();
                // Only exactly empty fields are rejected; a field holding just spaces is sent as
                // it is.
                if ("".equals(name) || "".equals(bank) || "".equals(card)) {
                    Toasty.normal(getApplicationContext(), "请填写完整").show();
                } else {
                    save(name, bank, card);
                }
            }
        });
        // The fields are filled in once the response arrives; text the user types before then is
        // replaced if the server returns a card.
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        Async.post("course/share/bank", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    BankModel result = gson.fromJson(new String(responseBody), BankModel.class);
                    // The fields change only when success is 1 and data is present, so a user with
                    // no saved card keeps empty fields.
                    if (Tools.isIntNull(result.getSuccess()) == 1 && result.getData() != null) {
                        bankName.setText(result.getData().getName());
                        bankBank.setText(result.getData().getBank());
                        bankCard.setText(result.getData().getCard());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void save(String name, String bank, String card) {
        RequestParams params = new RequestParams();
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        params.put("name", name);
        params.put("bank", bank);
        params.put("card", card);
        // Each tap on submit sends its own request; the screen closes only after a successful
        // reply.
        Async.post("course/share/bank/save", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    // Gson reads every JSON number in an untyped Map as a Double, so a success of
                    // 1 arrives as 1.0 and is compared as a double.
                    if (1.0 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        Toasty.normal(getApplicationContext(), "保存成功").show();
                        finish();
                    } else {
                        // On refusal the server's error field, passed through Tools.isNull,
                        // becomes the toast text, and the screen stays open for another try.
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
