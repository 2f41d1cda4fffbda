/*
 * Lists the xueduan entries returned by course/category, and a tap on one records it and opens
 * SubjectMore2Activity. The tapped entry is recorded twice. A raw id and name map goes to the
 * Singleton through addMap and setErji, with its name also passed to setTit. The id and name are
 * also saved to SharedPreferences as erjiId and erjiName, which SubjectMore2Activity reads back as
 * the xueduan value when it posts the update. The grid shows the Singleton's title list as it was
 * when this screen opened.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.SubjectMore1Adapter;
import com.apps.wsapp.adapter.SubjectMoreGridAdapter;
import com.apps.wsapp.model.SubjectMoreModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SharedPreferencesUtil;
import com.apps.wsapp.util.Singleton;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectMore1Activity extends BaseActivity {
    private Gson gson = new Gson();
    /**
     * Row positions in the list index this list directly, so it must hold the same entries in the
     * same order as the adapter.
     */
    private List<SubjectMoreModel.InfoBean.XueduanBean> dataList = new ArrayList<>();

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.gridView)
    GridView gridView;
    private SubjectMore1Adapter subjectMoreAdapter;
    private SubjectMoreGridAdapter subjectMoreGridAdapter;
    private List<String> gridList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_more1);
        ButterKnife.bind(this);
        setTitle("选择学段");
        // Read once here. The grid adapter built in initView is not refreshed when a later tap
        // changes the Singleton.
        gridList = Singleton.getInstance().getTitList();
        // initView creates subjectMoreAdapter before loadData, because the response callback adds
        // rows to it.
        initView();
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("page", 1);
        Async.post("course/category", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A non-200 status is ignored and the list stays empty.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    SubjectMoreModel result = gson.fromJson(new String(responseBody), SubjectMoreModel.class);
                    // Any success value other than 1 leaves the list empty, and no message is
                    // shown.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        dataList.addAll(result.getInfo().getXueduan());
                        subjectMoreAdapter.addRes(result.getInfo().getXueduan());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void initView() {
        subjectMoreAdapter = new SubjectMore1Adapter(getApplicationContext(), dataList);
        listView.setAdapter(subjectMoreAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // maps is built here but never passed to the next screen. Only the Singleton and
                // the saved preferences carry the choice.
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("name", dataList.get(i).getName());
                // A raw map holding just the id and name. The same map is given to both addMap and
                // setErji.
                Map m = new HashMap();
                m.put("id", dataList.get(i).getId());
                m.put("name", dataList.get(i).getName());
                Singleton.getInstance().addMap(m);
                Singleton.getInstance().setTit(dataList.get(i).getName());
                L.i("main", dataList.get(i).getName() + ":::" + Singleton.getInstance().getSelList());
                Singleton.getInstance().setErji(m);
                // This saved id is what SubjectMore2Activity.upds sends as xueduan. It has to be
                // written before that screen opens.
                SharedPreferencesUtil.saveData(getApplicationContext(),"erjiId",dataList.get(i).getId());
                SharedPreferencesUtil.saveData(getApplicationContext(),"erjiName",dataList.get(i).getName());
                ActivitySkipUtil.skipAnotherActivity(SubjectMore1Activity.this, SubjectMore2Activity.class, true);
            }
        });

        subjectMoreGridAdapter = new SubjectMoreGridAdapter(getApplicationContext(), gridList);
        gridView.setAdapter(subjectMoreGridAdapter);
    }


}
