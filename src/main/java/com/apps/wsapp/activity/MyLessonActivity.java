/*
 * Shows the user's courses from my/courses page by page in a pull-to-refresh list. A row can open
 * its lesson list, flip its memberfllow flag through my/coursesaddv, or be deleted through
 * my/coursesdel after a confirm dialog. loadData fetches curPage: page 1 installs a fresh adapter
 * and clears dataList1, and later pages append to both, so positions from row clicks index
 * dataList1. Each loadData, successful or not, ends by calling gettable, which reads lesson_date
 * from my/daycron into lessonDate for the timetable screen opened from calendar_lin.
 */
package com.apps.wsapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.R;
import com.apps.wsapp.adapter.MyLessonAdapter;
import com.apps.wsapp.model.MyLessonModel;
import com.apps.wsapp.model.TableModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ DESCRIPTION:
 * 我的课程
 */

public class MyLessonActivity extends BaseActivity implements View.OnClickListener,MyLessonAdapter.MyClickListener {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The page that loadData requests; a refresh resets it to 1 and each load-more raises it by 1.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * Checked on load-more; while it is false, every load-more requests the next page.
     */
    private boolean isEnd = false;
    private Gson gson = new Gson();

    @BindView(R.id.calendar_lin)
    LinearLayout calendar_lin;

    @BindView(R.id.guanzhu_lin)
    LinearLayout guanzhu_lin;

    private MyLessonAdapter myLessonAdapter;
    /**
     * Row objects in the adapter's order; clickListener, coll and deletes index it by position.
     */
    private List<MyLessonModel.CourseBean> dataList1 = new ArrayList<>();

    /**
     * Sent as the "data" extra to TimeTableActivity; it stays empty until gettable reads a
     * non-empty lesson_date.
     */
    String lessonDate = new String();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lesson);
        ButterKnife.bind(this);
        setTitle("我的课程");
        // initView installs the first adapter before loadData, so addRes has one when the first
        // page arrives.
        initView();
        loadData();

    }

    /**
     * Fetches the page curPage and appends it; page 1 (a refresh) replaces the rows shown.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // page is curPage at the moment of the call; refresh and load-more set it before calling
        // here.
        params.put("page", curPage);
        Async.get("my/courses", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    MyLessonModel result = gson.fromJson(new String(responseBody), MyLessonModel.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        // Page 1 drops the old rows from both the list and the view by putting a
                        // new adapter over a new empty list. Example: a refresh after reading page
                        // 3 shows only page 1 again.
                        if (curPage == 1) {
                            dataList1.clear();
                            myLessonAdapter = new MyLessonAdapter(getApplicationContext(), new ArrayList<>(),MyLessonActivity.this);
                            listView.setAdapter(myLessonAdapter);
                        }
                        // Both receive the same page in the same order, keeping positions in
                        // dataList1 equal to list rows.
                        dataList1.addAll(result.getCourse());
                        myLessonAdapter.addRes(result.getCourse());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only logs; a null body is logged as an empty string.
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }

            @Override
            public void onFinish() {
                // In onFinish, so the timetable date is fetched after every page load, success or
                // failure, and only then.
                gettable();
                super.onFinish();
            }
        });
    }

    private void initView() {


        guanzhu_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MyLessonCollActivity with no extras; the false flag goes to
                // ActivitySkipUtil as is.
                ActivitySkipUtil.skipAnotherActivity(MyLessonActivity.this, MyLessonCollActivity.class, false);
            }
        });
        calendar_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到时间表
                Intent intent = new Intent();
                intent.setClass(MyLessonActivity.this, TimeTableActivity.class);
                // lessonDate may still be empty if gettable has not yet succeeded.
                intent.putExtra("data", lessonDate);
                MyLessonActivity.this.startActivity(intent);
            }
        });




        myLessonAdapter = new MyLessonAdapter(getApplicationContext(), new ArrayList<>(),MyLessonActivity.this);
        listView.setAdapter(myLessonAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes 2000 ms after the pull while the reload starts after 1000 ms,
                // so closing the header does not wait for the response.
                refreshlayout.finishRefresh(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes loadData take its replace branch.
                        curPage = 1;
                        loadData();
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the isEnd check, so a load-more that sends
                        // nothing still moves curPage on. Example: from page 2 it becomes 3
                        // whether or not a request is sent.
                        curPage = curPage + 1;
                        if (!isEnd) {
                            loadData();
                        } else {
                            Toasty.normal(getApplicationContext(), "没有更多啦O(∩_∩)O").show();
                        }
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // No view id has a case; every click falls to default and does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void clickListener(View v) {

        // The clicked view's tag must hold the row position as an Integer; a missing or other tag
        // makes this line throw.
        final int position = (Integer) v.getTag();
        switch (v.getId()){
            case R.id.top_container:
                //跳转到课程列表
                HashMap map = new HashMap();
                map.put("id",dataList1.get(position).getId());
                map.put("title",dataList1.get(position).getTitle());
                map.put("type",dataList1.get(position).getType());
                ActivitySkipUtil.skipAnotherActivity(MyLessonActivity.this, MyLessonListActivity.class,map);
                break;
            case R.id.coll_lin:
                coll(position);
                break;
            case R.id.delete_lin:
                new MaterialDialog.Builder(MyLessonActivity.this)
                        .title(R.string.title1)
                        .content(R.string.delete_course)
                        .contentColor(Color.BLACK)
                        .positiveText(R.string.agree)
                        .positiveColor(Color.BLACK)
                        .negativeColor(Color.BLACK)
                        .negativeText(R.string.disagree)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            // onAny receives each button; only POSITIVE sends the delete, while
                            // NEGATIVE and NEUTRAL do nothing more.
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which != DialogAction.NEUTRAL) {
                                    if (which == DialogAction.POSITIVE) {
                                        //delete
                                        deletes(position);
                                    } else if (which == DialogAction.NEGATIVE) {

                                    }
                                }
                            }
                        }).show();
                break;
            default:
                break;
        }

    }


    /**
     * Flips the row's memberfllow: a current "1" sends gz "2", and anything else, null included,
     * sends gz "1". The local flag changes only after the server reports success.
     */
    private void coll(final int position) {
        L.i("main", "收藏////");
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id",dataList1.get(position).getId());
        params.put("gz","1".equals(dataList1.get(position).getMemberfllow())? "2":"1");
        L.i("main","gz:::"+dataList1.get(position).getMemberfllow());
        Async.post("my/coursesaddv", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    // Read before the change below, so the branch follows the state the request
                    // was built from.
                    String guanzhu = Tools.isNull(dataList1.get(position).getMemberfllow());
                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    // Gson parses a number in a raw Map as a Double, so success 1 arrives as 1.0.
                    if (1.0 == Tools.isDoubleNull(jsonBean.get("success")) || 1.0 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        // Example: flag "1" becomes "2" with the 取消收藏 toast; "2" or empty becomes
                        // "1" with 收藏成功.
                        if ("1".equals(guanzhu)) {
                            dataList1.get(position).setMemberfllow("2");
                            Toasty.normal(getApplicationContext(), "取消收藏").show();
                        } else {
                            dataList1.get(position).setMemberfllow("1");
                            Toasty.normal(getApplicationContext(), "收藏成功").show();
                        }
                        // The row object was changed in place, so the adapter is told to redraw.
                        myLessonAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    /**
     * Deletes the course at position via my/coursesdel. On success it removes that same object
     * from the adapter and from dataList1, so both stay aligned.
     */
    private void deletes(final int position) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id",dataList1.get(position).getId());
        L.i("main",dataList1.get(position).getId());
        Async.post("my/coursesdel", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                    if (1.0 == Tools.isDoubleNull(jsonBean.get("success")) || 1.0 == Tools.isDoubleNull(jsonBean.get("success"))) {
                        // delRes runs first, while dataList1.get(position) still returns the
                        // deleted row.
                        myLessonAdapter.delRes(dataList1.get(position));
                        dataList1.remove(dataList1.get(position));
                        Toasty.normal(getApplicationContext(), "删除成功").show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    private void gettable() {
        RequestParams params = new RequestParams();
        // add stores the values as strings, unlike the put calls used elsewhere.
        params.add("userId", Constant.uid);
        params.add("token",Constant.token);
        Async.post("my/daycron",params,new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
                if(statusCode==200){
                    // Any exception while parsing or reading the date is swallowed, leaving
                    // lessonDate as it was.
                    try{
                        TableModel result=gson.fromJson(new String(responseBody), TableModel.class);

                        if(1==Tools.isIntNull(result.getSuccess()))
                        {
                            // Only a non-empty date replaces lessonDate.
                            if(!result.getLesson_date().equals("")&&result.getLesson_date()!=null)
                            {
                                lessonDate=result.getLesson_date();

                            }

                        }

                    }catch (Exception e){}
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
            }
            @Override
            public void onFinish(){

                super.onFinish();
            }
        });
    }
}
