/*
 * Loads one page of this week's categories into a SubjectAdapter and keeps the response's
 * last_create_day as weekTime. weekTime is used for the title text and is passed to quick
 * practice. initView creates dataList and the adapter before it calls loadData, because the
 * response callback writes into the adapter. Taps on the title or the button both mark
 * "SubjectFragment" as the flow's origin before SubjectMoreActivity opens.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.SubjectAdapter;
import com.apps.wsapp.model.SubjectModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The week's new questions (the home page's 每周新题): the question-bank categories of this
 * week's update (tiku/category with week=1), each opening its chapters or a quick practice of
 * the new questions (week_time). The title and the button change the exam goal.
 */
public class SubjectAddActivity extends BaseActivity implements View.OnClickListener, SubjectAdapter.MyClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.subject_title)
    TextView subjectTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.more_subject)
    Button moreSubject;
    private SubjectAdapter subjectAdapter;
    /**
     * Shared with the adapter. Button callbacks index it with the row position taken from the
     * view's tag.
     */
    private List<SubjectModel.CategoriesBean> dataList;
    /**
     * Stays null until a successful response, so a quick-practice tap before then sends null as
     * week_time.
     */
    private String weekTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_add);
        ButterKnife.bind(this);
        setTitle("每周新题");
        initView();
    }

    private void initView() {
        moreSubject.setOnClickListener(this);
        subjectTitle.setOnClickListener(this);
        dataList = new ArrayList<>();
        // An empty string is passed as the name argument, where SubjectActivity passes its saved
        // yijiName.
        subjectAdapter = new SubjectAdapter(getApplicationContext(), dataList, "", this);
        listView.setAdapter(subjectAdapter);
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("page", 1);
        params.put("week", 1);
        Async.post("tiku/category", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // There is no status check or try block here, so Gson parse errors are not caught
                // in this callback.
                L.i("main", new String(responseBody));
                SubjectModel result = new Gson().fromJson(new String(responseBody), SubjectModel.class);
                // An empty categories list still passes this check: the title is set and the
                // adapter receives no rows.
                if (1 == Tools.isIntNull(result.getSuccess()) && result.getCategories() != null) {
                    weekTime = result.getLast_create_day();
                    // For example, a last_create_day of "X" shows as "X更新".
                    subjectTitle.setText(weekTime + "更新");
                    subjectAdapter.addRes(result.getCategories());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Both registered views land here, whatever their id. Each one marks this flow's result
        // for the "SubjectFragment" broadcast.
        Constant.IS_EDIT_CHANAGE = "SubjectFragment";
        ActivitySkipUtil.skipAnotherActivity(this, SubjectMoreActivity.class, false);

    }

    @Override
    public void clickListener(View v) {
        int i = (int) v.getTag();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", dataList.get(i).getId());
        map.put("title", dataList.get(i).getName());
        // Only kuaisulianxi goes to SubjectZdActivity, with week_time added so the practice is
        // limited to that update. Every other button opens the chapters with just the id and
        // title.
        if (v.getId() == R.id.kuaisulianxi) {
            map.put("keys", "single_choice");
            map.put("keycur", 0);
            map.put("cccccc", "每周新题");
            map.put("lmname", "");
            map.put("week_time", weekTime);
            ActivitySkipUtil.skipAnotherActivity(this, SubjectZdActivity.class, map);
        } else {
            ActivitySkipUtil.skipAnotherActivity(this, LianXiActivity.class, map);
        }
    }
}
