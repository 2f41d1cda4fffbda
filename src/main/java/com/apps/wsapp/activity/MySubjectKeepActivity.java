/*
 * Fetches the user's practice records from tiku/records and shows each as a two-line row; tapping
 * a row opens CuotiAllJxActivity. onCreate builds a SimpleAdapter over dataList, sets the tap
 * handler and then calls loadData once. The success callback appends rows to dataList and notifies
 * the adapter, so the adapter and the tap handler both read the list that the request fills.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.apps.wsapp.R;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's finished practices (tiku/records): category, right answers and rate of each; a tap
 * reviews all its answers.
 */
public class MySubjectKeepActivity extends BaseActivity {
    /**
     * Backs both the adapter and the tap handler. Each row holds the keys id, name and score, but
     * only name and score are shown.
     */
    private final List<Map<String, String>> dataList = new ArrayList<>();
    private ListView listView;
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subject_list);
        setTitle("练习记录");
        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.empty));
        // simple_list_item_2 puts "name" on the first text line and "score" on the second; the
        // "id" key has no view and is only read by the tap handler.
        adapter = new SimpleAdapter(this, dataList, android.R.layout.simple_list_item_2,
                new String[]{"name", "score"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList directly, since no header rows are added to the
                // list here; only the record id is passed on, under the key "id".
                HashMap<String, String> map = new HashMap<>();
                map.put("id", dataList.get(position).get("id"));
                ActivitySkipUtil.skipAnotherActivity(MySubjectKeepActivity.this, CuotiAllJxActivity.class, map);
            }
        });
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("tiku/records", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                L.i("main", new String(responseBody));
                // The body is parsed into an untyped Map, so numbers arrive as Gson's default
                // Double values; that is why success goes through Tools.isIntNull before it is
                // compared with 1.
                Map result = new Gson().fromJson(new String(responseBody), Map.class);
                if (1 == Tools.isIntNull(result.get("success"))) {
                    for (Object o : (List) result.get("data")) {
                        Map row = (Map) o;
                        Map<String, String> item = new HashMap<>();
                        item.put("id", Tools.isNull(row.get("id")));
                        item.put("name", Tools.isNull(row.get("name")));
                        // If the server sends zhengqueshu "8", zongshu "10" and zhengquelv "80",
                        // the second line reads 答对8/10题，正确率80%; how each raw value becomes text is
                        // left to Tools.isNull.
                        item.put("score", "答对" + Tools.isNull(row.get("zhengqueshu")) + "/" + Tools.isNull(row.get("zongshu"))
                                + "题，正确率" + Tools.isNull(row.get("zhengquelv")) + "%");
                        dataList.add(item);
                    }
                    // Rows are appended without clearing first; loadData runs only from onCreate,
                    // so the list is filled once per activity instance.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
