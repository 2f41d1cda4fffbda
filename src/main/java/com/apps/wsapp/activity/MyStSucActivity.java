/*
 * Shows the answer sheet for the attempt: a grid built from the Singleton's dati list, together
 * with the running countdown. Tapping tijiao stamps the end time on the Singleton and POSTs the
 * paper id, begin and end times, and the answers as JSON to test/finish. On success it opens
 * MyStSucResultActivity, passing the result id as the id extra; on failure it shows the server's
 * error.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.SucModelAdapter;
import com.apps.wsapp.db.Singleton;
import com.apps.wsapp.model.ZhenTiResult;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Timer;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStSucActivity extends BaseActivity {

    private Gson gson = new Gson();

    @BindView(R.id.gridView)
    GridView gridView;
    private SucModelAdapter sucModelAdapter;
    @BindView(R.id.tijiao)
    TextView tijiao;
    /**
     * Replaced in initView by the Singleton's list, so the grid shows the same entries that
     * MyStActivity updates.
     */
    private List<Map> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_st_suc);
        ButterKnife.bind(this);
        commTitle.setVisibility(View.GONE);
        daojishi.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        Timer timer = new Timer(daojishi);
        timer.start(daojishi);
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tijiao();
            }
        });
        initView();
    }

    private void initView() {
        Singleton s = Singleton.getInstance();
        dataList = s.getDatiList();
        // The adapter gets the application context and an empty string as its last argument.
        sucModelAdapter = new SucModelAdapter(getApplicationContext(), dataList, "");
        gridView.setAdapter(sucModelAdapter);
    }

    public void tijiao() {
        Singleton s = Singleton.getInstance();
        // Overwrites any end time stored earlier, so the time sent is when the user submits, not
        // when the last question was answered.
        s.setEndTime(Tools.getTimeMillis());
        L.i("main", ">>>>>>" + gson.toJson(s.getDatas()));
        Ion.with(MyStSucActivity.this).load(Async.baseUrl() + "test/finish")
                .setBodyParameter("userId", Constant.uid)
                .setBodyParameter("token", Constant.token)
                .setBodyParameter("id", s.getId())
                .setBodyParameter("beginTime", s.getStartTime())
                .setBodyParameter("endTime", s.getEndTime())
                .setBodyParameter("Answers", gson.toJson(s.getDatas()))
                .as(new TypeToken<ZhenTiResult>() {
                }).setCallback(new FutureCallback<ZhenTiResult>() {
            @Override
            public void onCompleted(Exception e, ZhenTiResult result) {
                // When the request or parse fails, the result is null and the method returns
                // without any message.
                if (result == null) {
                    return;
                }
                L.i("main", ";;;;;+" + result.getSuccess());
                if (1 == Tools.isIntNull(result.getSuccess())) {
                    HashMap map = new HashMap();
                    // This results id becomes the id extra that MyStSucResultActivity sends to
                    // test/result.
                    map.put("id", result.getResults().getId());
                    ActivitySkipUtil.skipAnotherActivity(MyStSucActivity.this, MyStSucResultActivity.class, map);
                } else {
                    Toasty.normal(getApplicationContext(), result.getError()).show();
                }
            }
        });
    }
}
