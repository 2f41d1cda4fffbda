/*
 * Shows the top-level exam categories fetched from the server and, when one is tapped, records it
 * as the chosen first-level category before opening SubjectMore1Activity. onCreate binds the
 * views, then calls initView, then loadData. That order matters because initView creates the list
 * adapter over dataList, and loadData's asynchronous callback appends to both that list and the
 * adapter. The choice is stored in two places: the Singleton (id/name map, category id, title) and
 * shared preferences under yijiId and yijiName. The grid adapter is built over an empty list, and
 * the grid is hidden.
 */
package com.apps.wsapp.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.SubjectMoreAdapter;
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

public class SubjectMoreActivity extends BaseActivity {
    @BindView(R.id.goal_title)
    TextView goalTitle;
    @BindView(R.id.activity_subject_more)
    RelativeLayout activitySubjectMore;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.goal_reg_title)
    TextView goalRegTitle;
    @BindView(R.id.goal_reg_title_mubiao)
    TextView goalRegTitleMubiao;
    private Gson gson = new Gson();
    private SubjectMoreAdapter subjectMoreAdapter;
    private SubjectMoreGridAdapter subjectMoreGridAdapter;
    /**
     * The click handler reads rows from this list by position, so its order must match the rows
     * the list view shows.
     */
    private List<SubjectMoreModel.InfoBean.CategoryBean> dataList = new ArrayList<>();
    /**
     * Backs the hidden grid; nothing in this class adds to it.
     */
    private List<String> gridList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_more);
        ButterKnife.bind(this);
        setTitle("考试目标");
        // This must run before loadData, because the response callback calls subjectMoreAdapter
        // and would hit a null adapter otherwise.
        initView();
        // The font is loaded from the app assets by file name, so renaming or removing the file
        // breaks this call when the screen opens.
        Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Hiragino Sans GB W6.otf");
        goalTitle.setTypeface(typeFace);
        goalRegTitle.setTypeface(typeFace);
        loadData();
    }

    /**
     * Requests only page 1 of the categories, sending the token and user id held in Constant.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("page", 1);
        Async.post("course/category", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a 200 status is parsed; for any other code inside onSuccess the list stays
                // as it was.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    SubjectMoreModel result = gson.fromJson(new String(responseBody), SubjectMoreModel.class);
                    // isIntNull maps a null success flag to 0, so a missing flag is handled like a
                    // failed request.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        // dataList is filled as well as the adapter, because the click handler
                        // looks up ids and names in dataList rather than in the adapter.
                        dataList.addAll(result.getInfo().getCategory());
                        subjectMoreAdapter.addRes(result.getInfo().getCategory());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    private void initView() {
        subjectMoreAdapter = new SubjectMoreAdapter(getApplicationContext(), dataList);
        listView.setAdapter(subjectMoreAdapter);
        // Clears the Singleton's map and title before storing the tapped category, so earlier
        // selections do not carry over into the next screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("name", dataList.get(position).getName());
                Singleton.getInstance().clearMap();
                Singleton.getInstance().clearTit();
                // This map of id and name is stored both as the Singleton's map entry and as its
                // first-level selection.
                Map m = new HashMap<>();
                m.put("id", dataList.get(position).getId());
                m.put("name", dataList.get(position).getName());
                Singleton.getInstance().addMap(m);
                Singleton.getInstance().setCategory(dataList.get(position).getId());
                Singleton.getInstance().setTit(dataList.get(position).getName());
                Singleton.getInstance().setYiji(m);
                L.i("main", "........" + dataList.get(position).getName());
                // Stores the same id and name in preferences so they can be read back apart from
                // the in-memory Singleton.
                SharedPreferencesUtil.saveData(getApplicationContext(), "yijiId", dataList.get(position).getId());
                SharedPreferencesUtil.saveData(getApplicationContext(), "yijiName", dataList.get(position).getName());
                ActivitySkipUtil.skipAnotherActivity(SubjectMoreActivity.this, SubjectMore1Activity.class, true);
            }
        });

        subjectMoreGridAdapter = new SubjectMoreGridAdapter(getApplicationContext(), gridList);
        gridView.setAdapter(subjectMoreGridAdapter);
        gridView.setVisibility(View.GONE);

    }
}
