/*
 * Lists the user's withdrawals as one text row each in a plain list. The rows come from a single
 * post to course/share/txjl with the user's id and token, parsed into TxJlModel, and are added in
 * the order the reply gives them. Until rows arrive, or if none do, the layout's empty view is
 * shown instead.
 */
package com.apps.wsapp.act;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;
import com.apps.wsapp.model.TxJlModel;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * The user's withdrawals (course/share/txjl), newest first: amount and time.
 */
public class TxJlActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    private ArrayAdapter<String> adapter;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_jl);
        ButterKnife.bind(this);
        setTitle("提现记录");
        // simple_list_item_1 shows each string in one TextView, so each row is a formatted string
        // and not a bean.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // The list swaps to the empty view whenever the adapter has no rows, which includes the
        // time before the reply arrives.
        listView.setEmptyView(findViewById(R.id.empty));
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        Async.post("course/share/txjl", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    TxJlModel result = gson.fromJson(new String(responseBody), TxJlModel.class);
                    // Rows are added only when success is 1; any other reply leaves the empty view
                    // in place.
                    if (Tools.isIntNull(result.getSuccess()) == 1) {
                        for (TxJlModel.DataBean bean : result.getData()) {
                            // For example, money "50.00" with its time gives the row "提现 ¥50.00",
                            // four spaces, then the time as the server sent it.
                            adapter.add("提现 ¥" + bean.getMoney() + "    " + bean.getTime());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
