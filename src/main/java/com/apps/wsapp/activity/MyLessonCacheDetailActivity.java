/*
 * Shows the locally stored child lessons of one cached lesson and opens the chosen one for
 * playback. onCreate reads the lesson id from the launching intent's extras and builds the list
 * adapter in initView. loadData then queries the LitePal LessonChild table for rows whose lessonid
 * column matches and hands them to the adapter. A row tap reads the item at the same position from
 * dataList and passes its child id, file path, room id and title to DbPlayBackActivity. initView
 * must run before loadData, because loadData calls the adapter that initView creates.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyLessonCacheDetailAdapter;
import com.apps.wsapp.db.LessonChild;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyLessonCacheDetailActivity extends BaseActivity{

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyLessonCacheDetailAdapter myLessonCacheDetailAdapter;
    /**
     * Starts empty and is handed to the adapter in initView. loadData later replaces this field
     * with the query result, so the click handler reads the queried rows, not the list the adapter
     * was built with.
     */
    private List<LessonChild> dataList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lesson_cache_detail);
        ButterKnife.bind(this);
        String id = getIntent().getExtras().getString("id");
        initView();
        setTitle("缓存课程");
        loadData(id);
    }

    private void loadData(String id){
        // Concatenating with "" turns the id into a String for the placeholder; a null id becomes
        // the text "null".
        dataList = DataSupport.where("lessonid = ?","" + id).find(LessonChild.class);
        // An empty or null result leaves the adapter with its initial empty list.
        if(dataList!=null && dataList.size()>0){
            myLessonCacheDetailAdapter.addRes(dataList);
        }
    }
    private void initView(){
        myLessonCacheDetailAdapter = new MyLessonCacheDetailAdapter(getApplicationContext(),dataList);
        listView.setAdapter(myLessonCacheDetailAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.i("main","::::" + Tools.isNull(dataList.get(position).getFilePath()));
                L.i("main","::roomId::" + Tools.isNull(dataList.get(position).getRoomId()));
                // Each value is passed through Tools.isNull before it goes into the map that
                // ActivitySkipUtil uses to start DbPlayBackActivity.
                HashMap<String,Object> map = new HashMap<>();
                map.put("id",Tools.isNull(dataList.get(position).getChildId()));
                map.put("filePath",Tools.isNull(dataList.get(position).getFilePath()));
                map.put("roomId",Tools.isNull(dataList.get(position).getRoomId()));
                map.put("title",Tools.isNull(dataList.get(position).getTitle()));
                L.i("main","::::"+map.toString());
                ActivitySkipUtil.skipAnotherActivity(MyLessonCacheDetailActivity.this,DbPlayBackActivity.class,map);
            }
        });
    }
}
