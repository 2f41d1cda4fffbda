/*
 * Shows the question-bank categories from one tiku/category request and sends taps on to practice
 * screens. onCreate registers a LocalReceiver for the "SubjectFragment" action and then runs init,
 * which builds the adapter before loadData fills it. Row taps and the adapter's button callbacks
 * both read dataList by position and pass the category id and name to LianXiActivity, or to
 * SubjectZdActivity for quick practice. Tapping cus_title sets Constant.IS_EDIT_CHANAGE to
 * "SubjectFragment", so a finished goal change broadcasts back here and shuaxin rebuilds the
 * adapter.
 */
package com.apps.wsapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.SubjectAdapter;
import com.apps.wsapp.model.SubjectModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.BroadCastManager;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SharedPreferencesUtil;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectActivity extends BaseActivity implements View.OnClickListener, SubjectAdapter.MyClickListener {
    @BindView(R.id.listView)
    ListView listView;
    private SubjectAdapter subjectAdapter;
    /**
     * The adapter's own list, whose addRes replaces its contents. Clicks read rows from here by
     * position, so it must stay in the same order as the adapter's rows.
     */
    private List<SubjectModel.CategoriesBean> dataList = new ArrayList<>();
    private Gson gson = new Gson();
    Unbinder unbinder;
    private LocalReceiver mReceiver;
    /**
     * Null until shuaxin reads "yijiName" from SharedPreferences, so the adapter built in initView
     * receives null as its name.
     */
    private String yiji_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        ButterKnife.bind(this);
        // If registration throws, the error is printed and the screen still loads, but no refresh
        // broadcast will reach it.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("SubjectFragment");
            mReceiver = new LocalReceiver();
            BroadCastManager.getInstance().registerReceiver(SubjectActivity.this, mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle("模块练习");
        init();
    }


    private void init() {
        // initView must run first, because the loadData callback writes into subjectAdapter.
        initView();
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // Only page 1 is requested, and nothing here loads further pages.
        params.put("page",1);
        Async.post("tiku/category", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A non-200 status leaves the list as it is.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                     try {
                            SubjectModel result = gson.fromJson(new String(responseBody), SubjectModel.class);
                            // A body that is not valid SubjectModel JSON, or a success value other
                            // than 1, changes nothing, because the empty catch swallows any
                            // exception.
                            if (1 == Tools.isIntNull(result.getSuccess())) {
                                // A missing or empty categories list leaves the current rows in
                                // place.
                                if (result.getCategories() != null && result.getCategories().size() > 0) {
                                    dataList.addAll(result.getCategories());
                                    subjectAdapter.addRes(result.getCategories());
                                }
                            }
                          }catch (Exception e){}
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void initView() {
        subjectAdapter = new SubjectAdapter(this, dataList, yiji_name, this);
        listView.setAdapter(subjectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", dataList.get(i).getId());
                map.put("title", dataList.get(i).getName());
                // A row tap does the same as the subject_top and zhangjieliebiao buttons and opens
                // the chapters with the category id and title.
                ActivitySkipUtil.skipAnotherActivity(SubjectActivity.this, LianXiActivity.class, map);
            }
        });

    }

    /**
     * The adapter is rebuilt because yiji_name only reaches it through the constructor. The same
     * dataList is passed in, so the rows and their positions are kept. This runs on every
     * "SubjectFragment" broadcast.
     */
    public void shuaxin(){
        yiji_name = "" + SharedPreferencesUtil.getData(this, "yijiName", "");
        L.i("main","yiji_--------SubjectFragment------name>>>>"+yiji_name);
        subjectAdapter = new SubjectAdapter(this, dataList, yiji_name, this);
        listView.setAdapter(subjectAdapter);
        subjectAdapter.notifyDataSetInvalidated();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // more_subject opens the selection without setting the origin, so the final step
            // broadcasts to whichever origin was set last.
            case R.id.more_subject:
                ActivitySkipUtil.skipAnotherActivity(SubjectActivity.this, SubjectMoreActivity.class,false);
                break;
            case R.id.cus_title:
                // Marks this screen as the origin, so SubjectMore2Activity sends the
                // "SubjectFragment" action after a successful update.
                Constant.IS_EDIT_CHANAGE="SubjectFragment";
                ActivitySkipUtil.skipAnotherActivity(SubjectActivity.this, SubjectMoreActivity.class,false);
                break;
        }
    }

    @Override
    public void clickListener(View v) {
        // The tag must hold an Integer row position. Unboxing a missing tag throws a
        // NullPointerException.
        int i = (int) v.getTag();

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", dataList.get(i).getId());
        map.put("title", dataList.get(i).getName());
        switch (v.getId()) {
            case R.id.subject_top:
                ActivitySkipUtil.skipAnotherActivity(SubjectActivity.this, LianXiActivity.class, map);
                break;

            case R.id.zhangjieliebiao:
                ActivitySkipUtil.skipAnotherActivity(SubjectActivity.this, LianXiActivity.class, map);
                break;

            case R.id.kuaisulianxi:

                HashMap<String, Object> maps = new HashMap<>();
                maps.put("id", dataList.get(i).getId());
                // Quick practice starts at single_choice questions, index 0, titled 快速练习, with an
                // empty lmname.
                maps.put("keys", "single_choice"); //单选题
                maps.put("keycur", 0);
                maps.put("cccccc", "快速练习");
                maps.put("lmname", "");
                ActivitySkipUtil.skipAnotherActivity(SubjectActivity.this, SubjectZdActivity.class, maps);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from calling shuaxin on a
        // destroyed screen.
        BroadCastManager.getInstance().unregisterReceiver(this, mReceiver);
        super.onDestroy();
    }

    /**
     * Registered in onCreate, unregistered in onDestroy. Every matching broadcast rebuilds the list
     * adapter.
     */
    class  LocalReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's action and extras are not read. Any delivered broadcast triggers a full
            // rebuild.
            shuaxin();
        }
    }
}
