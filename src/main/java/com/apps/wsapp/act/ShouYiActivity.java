/*
 * Shows the user's earnings summary and opens the withdrawal, income record and withdrawal account
 * screens. onCreate binds the views, registers this activity for three clicks and calls loadData,
 * which posts userId and token to "course/share/account". On a success value of 1, four amounts
 * fill text views and the shangweishezhi label is shown or hidden. The parsed result is shared
 * with onClick, which passes the kyongjin amount to TiXianActivity.
 */
package com.apps.wsapp.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;
import com.apps.wsapp.model.ShouYiModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * A single onClick handles the tixian, shourumingxi and tixianzhanghu views, switching on the view
 * id.
 */
public class ShouYiActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.daijiesuan)
    TextView daijiesuan;
    @BindView(R.id.yijiesuan)
    TextView yijiesuan;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.xianjin)
    TextView xianjin;
    @BindView(R.id.tixian)
    TextView tixian;
    @BindView(R.id.tixian_container)
    RelativeLayout tixianContainer;
    @BindView(R.id.shourumingxi)
    TextView shourumingxi;
    @BindView(R.id.tixianzhanghu)
    TextView tixianzhanghu;
    @BindView(R.id.shangweishezhi)
    TextView shangweishezhi;
    /**
     * Starts as an empty model so clicks before the response don't hit a null result. getData()
     * stays null until a load succeeds, and the withdraw click does nothing until then.
     */
    private ShouYiModel result = new ShouYiModel();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_yi);
        ButterKnife.bind(this);
        setTitle("我的收益");
        // The listeners are live before the data arrives, which is why the tixian case checks for
        // missing data.
        tixian.setOnClickListener(this);
        shourumingxi.setOnClickListener(this);
        tixianzhanghu.setOnClickListener(this);
        initView();
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        Async.post("course/share/account", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody) + "......");
                    // The model is replaced before the success check, so a response with another
                    // success value still becomes what onClick reads.
                    result = gson.fromJson(new String(responseBody), ShouYiModel.class);
                    if (Tools.isIntNull(result.getSuccess()) == 1) {
                        // Adding the value to "" always passes text to setText; an int passed
                        // directly would be taken as a resource id.
                        jine.setText("" + result.getData().getZyongjin());
                        daijiesuan.setText("" + result.getData().getDyongjin());
                        yijiesuan.setText("" + result.getData().getYyongjin());
                        xianjin.setText("" + result.getData().getKyongjin());
                        // "0" means no withdrawal account has been set up yet
                        if ("0".equals(result.getData().getShareaccountset())) {
                            shangweishezhi.setVisibility(View.VISIBLE);
                        } else {
                            shangweishezhi.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // A failed request leaves the layout's default texts and the empty model, so tapping
            // tixian does nothing.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tixian:
                if (result.getData() == null) {
                    break;
                }
                HashMap<String, Object> map = new HashMap<>();
                // The "money" extra carries the same kyongjin value that loadData shows in
                // xianjin.
                map.put("money", result.getData().getKyongjin());
                ActivitySkipUtil.skipAnotherActivity(this, TiXianActivity.class, map);
                break;
            case R.id.shourumingxi:
                ActivitySkipUtil.skipAnotherActivity(this, TxJlActivity.class, false);
                break;
            case R.id.tixianzhanghu:
                ActivitySkipUtil.skipAnotherActivity(this, BankActivity.class, false);
                break;
        }
    }
}
