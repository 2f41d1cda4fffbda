/*
 * Lists the user's wrong-answer test papers fetched from my/quiz and opens the detail screen for a
 * tapped row. onCreate builds the adapter in initView before loadData runs, because the response
 * callback hands rows to that adapter. initView checks the first segment before initEvent attaches
 * the segment listener, so that check does not trigger a load; only the loadData call at the end
 * of onCreate does. Choosing the other segment opens MyErrorSubjectNewActivity, and choosing the
 * first segment again clears the list and reloads it.
 */
package com.apps.wsapp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyErrorSubjectAdapter;
import com.apps.wsapp.model.MyErrorModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.StatusBarUtils;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cz.msebera.android.httpclient.Header;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的错题
 */
public class MyErrorSubjectActivity extends Activity implements View.OnClickListener {


    @BindView(R.id.wodecuoti)
    RadioButton wodecuoti;
    @BindView(R.id.tuijiancuoti)
    RadioButton tuijiancuoti;
    @BindView(R.id.segmented2)
    SegmentedGroup segmented2;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.backBtn)
    ImageView backBtn;


    private MyErrorSubjectAdapter myErrorSubjectAdapter;
    private Gson gson = new Gson();
    /**
     * Shared with the adapter and read by the row click listener, so row i must match dataList
     * entry i.
     */
    private List<MyErrorModel.MyTestpaperResultsBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_subject);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        StatusBarUtils. StatusBarLightMode(MyErrorSubjectActivity.this);
        setTitle("我的错题");
        initView();
        initEvent();
        StatusBarUtils. StatusBarLightMode(this);
        loadData();
        backBtn.setOnClickListener(this);
    }

    private void loadData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", Constant.token);
        requestParams.put("userId", Constant.uid);
        L.i("main", "uid:::" + Constant.uid);
        // Sends the token and user id. The reply is parsed without a try block, and rows are added
        // only when success equals 1; a non-200 code or a network failure leaves the list as it
        // was.
        Async.post("my/quiz", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    L.i("main", new String(bytes));
                    MyErrorModel jsonBean = gson.fromJson(new String(bytes), MyErrorModel.class);

                    if (Tools.isIntNull(jsonBean.getSuccess()) == 1) {

                        // dataList is the adapter's own list, and addRes clears it before adding
                        // the rows, so each row shows once.
                        dataList.addAll(jsonBean.getMyTestpaperResults());
                        myErrorSubjectAdapter.addRes(jsonBean.getMyTestpaperResults());


                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    private void initEvent() {
        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.wodecuoti:
                        // Clears the list before the reload so the fetched rows are not appended
                        // to the old ones.
                        dataList.clear();
                        loadData();
                        break;

                    case R.id.tuijiancuoti:
                        ActivitySkipUtil.skipAnotherActivity(MyErrorSubjectActivity.this, MyErrorSubjectNewActivity.class, true);
                        break;
                }
            }
        });
    }

    private void initView() {
        segmented2.setTintColor(getResources().getColor(R.color.index_zhenti_btn_color));
        // Checked here, before initEvent adds the listener, so this sends no extra request.
        wodecuoti.setChecked(true);
        myErrorSubjectAdapter = new MyErrorSubjectAdapter(getApplicationContext(), dataList);

        listView.setAdapter(myErrorSubjectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Passes the row's test paper id as the "id" extra for StErrorJxActivity.
                map.put("id", dataList.get(i).getId());
                L.i("main", ":::::" + dataList.get(i).getId());
                ActivitySkipUtil.skipAnotherActivity(MyErrorSubjectActivity.this, StErrorJxActivity.class, map);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }
}
