/*
 * Lists the Lesson rows saved in the local LitePal database, and opens MyLessonCacheDetailActivity
 * with a row's lessonid when it is tapped. initView must run first: it creates the adapter over
 * the initial empty lessonList, and loadData then reads every saved Lesson and hands them to that
 * adapter. Nothing here reloads the list after onCreate.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyLessonCacheAdapter;
import com.apps.wsapp.db.Lesson;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @ DESCRIPTION:
 * 我的课程缓存
 */

public class MyLessonCacheActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private MyLessonCacheAdapter myLessonCacheAdapter;
    /**
     * loadData replaces this with the list from findAll; the click handler indexes this field, so
     * it must hold the rows in the adapter's order.
     */
    private List<Lesson> lessonList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lesson_cache);
        ButterKnife.bind(this);
        // initView comes before loadData because loadData calls the adapter that initView creates.
        initView();
        setTitle("缓存课程");
        loadData();

    }

    private void loadData() {

        // findAll reads every stored Lesson; the field now refers to this new list, not the one
        // given to the adapter.
        lessonList = DataSupport.findAll(Lesson.class);
        // An empty or null result adds nothing, so the list stays empty.
        if(lessonList!=null&&lessonList.size()>0){
            myLessonCacheAdapter.addRes(lessonList);
        }
    }



    private void initView() {
        myLessonCacheAdapter = new MyLessonCacheAdapter(getApplicationContext(),lessonList);
        listView.setAdapter(myLessonCacheAdapter);


        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                HashMap hashMap = new HashMap();
                // Only lessonid is passed, under key "id".
                hashMap.put("id",lessonList.get(position).getLessonid());
                ActivitySkipUtil.skipAnotherActivity(MyLessonCacheActivity.this,
                        MyLessonCacheDetailActivity.class,hashMap);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
