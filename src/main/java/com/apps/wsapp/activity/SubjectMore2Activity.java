/*
 * Lists the xueke names for the current category, saves the tapped one, and posts the ids from all
 * three steps to settings/ks_type_update. The names go into gsList for the grid, and gridList2
 * keeps an id and name map for each name at the same position, so one tap position indexes both.
 * onCreate reads the category from the Singleton before loadData, because the response callback
 * branches on it. upds reads yijiId, erjiId and sanjiId back from SharedPreferences, so the
 * earlier steps must have saved the first two.
 */
package com.apps.wsapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.SubjectMoreGrid2Adapter;
import com.apps.wsapp.adapter.SubjectMoreGridAdapter;
import com.apps.wsapp.model.SubjectMoreModel;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.BroadCastManager;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SharedPreferencesUtil;
import com.apps.wsapp.util.Singleton;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second selection step. It lists subjects for the category held in the Singleton, then saves the
 * pick, posts the update and, once the server has saved it, notifies the screen that started the
 * flow and closes.
 */
public class SubjectMore2Activity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.gridView1)
    GridView gridView1;
    private SubjectMoreGridAdapter subjectMoreGridAdapter;
    private SubjectMoreGrid2Adapter subjectMoreGrid2Adapter;

    private List<String> gridList = new ArrayList<>();
    /**
     * Parallel to gsList. Entry n holds the id and name behind the nth grid cell, and taps read
     * the id from here.
     */
    private List<Map> gridList2 = new ArrayList<>();
    /**
     * The names shown in gridView1. The same list is given to the adapter's constructor and later
     * to addRes.
     */
    private List<String> gsList = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_more2);
        ButterKnife.bind(this);
        setTitle("选择学科");
        // The Singleton's title list, shown read-only in the upper grid.
        gridList = Singleton.getInstance().getTitList();

        // This overwrites the field's "" initializer before loadData runs, so the response
        // callback sees the Singleton's value.
        category = Singleton.getInstance().getCategory();
        Log.i("main", ":::" + category);

        initView();
        loadData();
    }


    // "1" selects the zgzxueke list, anything else the zpxueke list
    String category = "";

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("page", 1);
        Async.post("course/category", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Non-200 responses are dropped, and the second grid stays empty.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    SubjectMoreModel result = gson.fromJson(new String(responseBody), SubjectMoreModel.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        Log.i("main", "...............");
                        // Tools.isNull is applied before the comparison, so a null category takes
                        // the zpxueke branch. The "1" branch adds nothing when zgzxueke is null or
                        // empty.
                        if ("1".equals(Tools.isNull(category))) {
                            if (result.getInfo().getZgzxueke() != null)
                                if (result.getInfo().getZgzxueke().size() > 0)
                                    for (SubjectMoreModel.InfoBean.ZgzxuekeBean z : result.getInfo().getZgzxueke()) {
                                        Map m = new HashMap();
                                        m.put("id", z.getId());
                                        m.put("name", z.getName());
                                        gsList.add(z.getName());
                                        gridList2.add(m);
                                    }
                        } else
                            for (SubjectMoreModel.InfoBean.ZpxuekeBean z : result.getInfo().getZpxueke()) {
                                Map m = new HashMap();
                                m.put("id", z.getId());
                                m.put("name", z.getName());
                                gsList.add(z.getName());
                                gridList2.add(m);
                            }
                        Log.i("main", "..............." + String.valueOf(gridList2));
                        // Runs only after both lists are filled, so the grid and gridList2 agree
                        // on positions.
                        subjectMoreGrid2Adapter.addRes(gsList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * The receiver reacts only to this action and shows a fixed toast. It is registered only when
     * registerBoradcastReceiver is called.
     */
    private static final String ACTION_NAME = "ACTION_NAME";
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_NAME)) {
                String msg = intent.getStringExtra("msg");
                Toasty.normal(getApplicationContext(), "111111111111111").show();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void initView() {
        // The top grid shows the Singleton titles, and the bottom grid lists the xueke names that
        // can be tapped.
        subjectMoreGridAdapter = new SubjectMoreGridAdapter(getApplicationContext(), gridList);
        gridView.setAdapter(subjectMoreGridAdapter);
        subjectMoreGrid2Adapter = new SubjectMoreGrid2Adapter(getApplicationContext(), gsList);
        gridView1.setAdapter(subjectMoreGrid2Adapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A new map is built for the Singleton, so gridList2's entries are not shared with
                // it.
                Map m = new HashMap();
                m.put("id", gridList2.get(i).get("id"));
                m.put("name", gridList2.get(i).get("name"));
                Singleton.getInstance().setSanji(m);
                // sanjiId must be saved before upds runs, because upds reads the xueke id back
                // from SharedPreferences rather than from the tap.
                SharedPreferencesUtil.saveData(getApplicationContext(), "sanjiId", gridList2.get(i).get("id"));
                SharedPreferencesUtil.saveData(getApplicationContext(), "sanjiName", gridList2.get(i).get("name"));

                // The screen that started the flow is told, and the success toast and finish()
                // shown, once the server has saved the pick; a failure is shown and the screen
                // stays, so the user can pick again.
                upds();
            }
        });
    }

    private void upds() {
        // This is how the keys map to parameters: sanjiId goes as xueke, erjiId as xueduan and
        // yijiId as category. The local category here shadows the field read in onCreate.
        String xueke = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "sanjiId", ""));
        String xueduan = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "erjiId", ""));
        String category = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "yijiId", ""));
        L.i("main", "xueke::::" + xueke);
        L.i("main", "xueduan::::" + xueduan);
        L.i("main", "category::::" + category);
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("category", category);
        params.put("xueduan", xueduan);
        params.put("xueke", xueke);
        Async.post("settings/ks_type_update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A non-200 status in the success callback does nothing. No toast is shown and the
                // screen stays open.
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    // The response is parsed as a generic Map, so Gson turns a JSON 1 in success
                    // into the Double 1.0 before it reaches Tools.isIntNull.
                    Map r = gson.fromJson(new String(responseBody), Map.class);
                    if (1 == Tools.isIntNull(r.get("success"))) {
                        L.i("main", "Constant.IS_EDIT_CHANAGE::::" + Constant.IS_EDIT_CHANAGE);
                        // The action sent depends on who started the flow. UserInfoActivity and
                        // SubjectFragment get their own name as the action, and IndexFragment gets
                        // "fragment_home_left". Any other value sends nothing.
                        if (Constant.IS_EDIT_CHANAGE.equals("UserInfoActivity")) {
                            Intent intent = new Intent();
                            intent.putExtra("order", "111111111");
                            // Here IS_EDIT_CHANAGE is "UserInfoActivity", so that string is sent
                            // as the action.
                            intent.setAction(Constant.IS_EDIT_CHANAGE);
                            L.i("main", "Constant.IS_EDIT_CHANAGE::::userinfo");
                            BroadCastManager.getInstance().sendBroadCast(SubjectMore2Activity.this, intent);
                        } else if (Constant.IS_EDIT_CHANAGE.equals("IndexFragment")) {
                            Intent intent = new Intent();
                            intent.putExtra("order", "111111111");
                            intent.setAction("fragment_home_left");
                            L.i("main", "Constant.IS_EDIT_CHANAGE::::首页");
                            BroadCastManager.getInstance().sendBroadCast(SubjectMore2Activity.this, intent);
                        } else if (Constant.IS_EDIT_CHANAGE.equals("SubjectFragment")) {
                            Intent intent = new Intent();
                            intent.putExtra("order", "111111111");
                            intent.setAction(Constant.IS_EDIT_CHANAGE);
                            L.i("main", "Constant.IS_EDIT_CHANAGE::::题库");
                            BroadCastManager.getInstance().sendBroadCast(SubjectMore2Activity.this, intent);
                        }
                        // The toast and finish() happen for every origin value, including ones
                        // that sent no broadcast.
                        Toasty.normal(getApplicationContext(), "更新成功").show();
                        finish();
                    } else {
                        // The server's error text is shown and the screen stays open, so the user
                        // can pick another entry.
                        Toasty.normal(getApplicationContext(), Tools.isNull(r.get("error"))).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // responseBody can be null on a network failure, so the log falls back to an empty
                // string before the failure toast.
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
                Toasty.normal(getApplicationContext(), "更新失败").show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
