/*
 * Lists every cached handout record stored locally and opens the chosen one as a PDF. loadData
 * reads all Kj rows with LitePal into lessonList and appends them to the adapter. A tap builds a
 * file path from the SD card directory plus the row's lesson id and a .pdf suffix, then starts
 * PdfActivity with that path under the "uri" extra.
 */
package com.apps.wsapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyLessonCacheJyAdapter;
import com.apps.wsapp.db.Kj;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SDCardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyLessonCacheJyActivity extends BaseActivity{

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyLessonCacheJyAdapter myLessonCacheJyAdapter;
    /**
     * A raw, untyped list that only serves as the adapter's initial backing list; the click
     * handler looks rows up in lessonList instead.
     */
    private List dataList = new ArrayList();
    List<Kj> lessonList = new ArrayList<>();
    /**
     * Computed once when the activity object is constructed, before onCreate runs; every PDF path
     * starts with it.
     */
    private String dirName = SDCardUtils.getSDCardPath()+"lanberio/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lesson_cache_jy);
        ButterKnife.bind(this);
        initView();
        setTitle("缓存讲义");
        loadData();
    }

    private void loadData(){
        // findAll applies no filter or order clause, so row positions follow whatever order the
        // query returns.
        lessonList = DataSupport.findAll(Kj.class);
        if(lessonList!=null && lessonList.size()>0){
            myLessonCacheJyAdapter.addRes(lessonList);
        }
    }
    private void initView(){
        myLessonCacheJyAdapter = new MyLessonCacheJyAdapter(getApplicationContext(),dataList);
        listView.setAdapter(myLessonCacheJyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                L.i("main","===="+dirName+lessonList.get(position).getLessonid()+".pdf");
                // For example, a lesson id of 42 gives dirName + "42.pdf". The path is passed as a
                // plain String, not as a parsed Uri, even though the extra is named "uri".
                String uri = dirName+lessonList.get(position).getLessonid()+".pdf";

                Intent intent = new Intent();
                intent.setClass(MyLessonCacheJyActivity.this,PdfActivity.class);
                intent.putExtra("uri",uri);
                startActivity(intent);
            }
        });
    }
}
