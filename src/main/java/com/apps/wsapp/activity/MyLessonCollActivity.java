/*
 * Shows the user's followed courses, fetched page by page from the server, and lets each row be
 * opened, followed or unfollowed, or deleted. loadData requests the page held in curPage with the
 * token and uid from Constant. It parses the JSON into MyLessonModel and appends the courses both
 * to dataList, the adapter's backing list, and to dataList1, which holds the same bean objects.
 * Pull-to-refresh resets curPage to 1; pull-up advances it before reloading. Row taps arrive
 * through clickListener, which reads the row position from the view's tag and then opens the
 * course, toggles its follow state (coll) or deletes it after confirmation (deletes).
 */
package com.apps.wsapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.R;
import com.apps.wsapp.model.MyLessonModel;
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

public class MyLessonCollActivity extends BaseActivity implements MyLessonCollAdapter.MyClickListener{

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Gson gson = new Gson();
    private MyLessonCollAdapter myLessonCollAdapter;
    /**
     * Passed by reference to MyLessonCollAdapter, whose addRes and delRes change this same list,
     * so this is the list the rows are drawn from.
     */
    private List<MyLessonModel.CourseBean> dataList = new ArrayList<>();
    /**
     * The page number sent to the server. A value of 1 makes the success handler clear both lists
     * before appending.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private boolean isEnd = false;
    /**
     * Holds the same bean instances as dataList, in the same order. A setter called on an element
     * here therefore also changes what the adapter draws.
     */
    private List<MyLessonModel.CourseBean> dataList1 = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lesson_coll);
        ButterKnife.bind(this);
        setTitle("关注课程");

        initView();
        loadData();
    }

    private void loadData(){
        RequestParams params = new RequestParams();
        params.put("token",Constant.token);
        params.put("userId",Constant.uid);
        params.put("page",curPage);
        // curPage is read when the request is built, so changing it after this call does not
        // affect a request already in flight.
        Async.get("my/coursesv",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    L.i("main",">>>>>" + new String(responseBody));
                    MyLessonModel result = gson.fromJson(new String(responseBody),MyLessonModel.class);
                    // The page is used only when success converts to 1; any other value, or a
                    // non-200 status, leaves both lists unchanged.
                    int success = Tools.isIntNull(result.getSuccess());
                    if(1 == success){
                        // Both lists receive the page in the same order, which keeps
                        // position-based lookups in dataList1 aligned with the rows on screen.
                        // Page 1 (a refresh) replaces them.
                        if(curPage == 1){
                            dataList.clear();
                            dataList1.clear();
                        }
                        dataList1.addAll(result.getCourse());
                        // addRes appends to dataList itself and calls notifyDataSetChanged, which
                        // is why dataList is not added to directly here.
                        myLessonCollAdapter.addRes(result.getCourse());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // responseBody may be null on failure, so an empty string is logged instead of
                // building a String from it.
                L.i("main",">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }
    private void initView(){
        // This activity is passed as the click listener that receives every tap forwarded by the
        // adapter.
        myLessonCollAdapter = new MyLessonCollAdapter(getApplicationContext(),dataList,this);
        listView.setAdapter(myLessonCollAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                    // The header animation is closed after 2000 ms, while the reload itself starts
                    // after 1000 ms.
                    refreshlayout.finishRefresh(2000);
                    //延时一秒
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Resetting to 1 before loadData makes the success handler clear both
                            // lists, so a refresh replaces the rows instead of appending to them.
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
                //延时一秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the isEnd check, so each pull-up moves
                        // curPage forward by one. After a refresh and two pull-ups, the request
                        // carries page 3.
                        curPage++;
                        if(!isEnd){
                            loadData();
                        }else{
                            Toasty.normal(getApplicationContext(),"没有更多啦O(∩_∩)O").show();
                        }
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void clickListener(View v) {
        // getView sets each tappable view's tag to the row position as an Integer, and the cast
        // unboxes it. The variable is final so the dialog callback can use it.
        final int position = (int)v.getTag();
        switch (v.getId()){
            case R.id.top_container:
                HashMap<String,Object> map = new HashMap<>();
                // The opened screen receives the course id, title and type from the row's bean.
                map.put("id",dataList.get(position).getId());
                map.put("title",dataList.get(position).getTitle());
                map.put("type",dataList.get(position).getType());
                ActivitySkipUtil.skipAnotherActivity(this,MyLessonListActivity.class,map);
                break;
            case R.id.coll_img:
                coll(position);
                break;
            case R.id.delete_img:
                // Deletion needs confirmation: only the positive button leads to deletes, and the
                // other buttons send no request.
                new MaterialDialog.Builder(MyLessonCollActivity.this)
                        .title(R.string.title1)
                        .content(R.string.delete_course)
                        .contentColor(Color.BLACK)
                        .positiveText(R.string.agree)
                        .positiveColor(Color.BLACK)
                        .negativeColor(Color.BLACK)
                        .negativeText(R.string.disagree)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which != DialogAction.NEUTRAL) {
                                    if (which == DialogAction.POSITIVE) {
                                        deletes(position);
                                    } else if (which == DialogAction.NEGATIVE) {

                                    }
                                }

                            }
                        })
                        .show();
                break;
        }

    }

    /**
     * Asks the server to flip the follow state of the course at position. gz is "2" when
     * memberfllow is currently "1", otherwise "1". On success, the local bean is flipped the same
     * way (its state is read again at response time), and notifyDataSetChanged redraws the icon
     * because the adapter draws that same bean. Example: memberfllow "1" sends gz "2"; the bean
     * then becomes "2" with the 取消收藏 toast, and the next tap sends "1".
     */
    private void coll(final int position){

        L.i("main","收藏////");
        RequestParams params = new RequestParams();
        params.put("token",Constant.token);
        params.put("userId",Constant.uid);
        params.put("id",dataList1.get(position).getId());
        params.put("gz","1".equals(dataList1.get(position).getMemberfllow()) ? "2" : "1");
        L.i("main","gz:::"+dataList1.get(position).getMemberfllow());
        Async.post("my/coursesaddv",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    L.i("main",">>>>>" + new String(responseBody));
                    String guanzhu = Tools.isNull(dataList1.get(position).getMemberfllow());
                    // Gson parses JSON into a raw Map with numbers as Double, so success is
                    // compared with 1d rather than an int.
                    Map jsonBean = gson.fromJson(new String(responseBody),Map.class);
                    if(1d == Tools.isDoubleNull(jsonBean.get("success")) || 1.0 == Tools.isDoubleNull(jsonBean.get("success"))){
                        if("1".equals(guanzhu)){
                            dataList1.get(position).setMemberfllow("2");
                            Toasty.normal(getApplicationContext(),"取消收藏").show();
                        }else{
                            dataList1.get(position).setMemberfllow("1");
                            Toasty.normal(getApplicationContext(),"收藏成功").show();
                        }
                        myLessonCollAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main",">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }
    /**
     * Deletes the course at position on the server. On success, it removes the course's bean from
     * the adapter's list and the entry at the same index from dataList1. position is the value
     * captured when the dialog was opened.
     */
    private void deletes(final int position){
        RequestParams params = new RequestParams();
        params.put("token",Constant.token);
        params.put("userId",Constant.uid);
        params.put("id",dataList1.get(position).getId());
        L.i("main",dataList1.get(position).getId());
        Async.post("my/coursesdel",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    L.i("main",">>>>>" + new String(responseBody));
                    Map jsonBean = gson.fromJson(new String(responseBody),Map.class);
                    if(1d == Tools.isDoubleNull(jsonBean.get("success"))||1d == Tools.isDoubleNull(jsonBean.get("success"))){
                        // delRes removes the bean from dataList itself by equality and redraws.
                        // The bean is obtained through dataList1.get(position), so this must run
                        // before dataList1 drops that index.
                        myLessonCollAdapter.delRes(dataList1.get(position));
                        dataList.remove(dataList1.get(position));
                        // keep the positions of dataList1 in step with the displayed list
                        dataList1.remove(position);
                        Toasty.normal(getApplicationContext(),"删除成功").show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main",">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }
        });

    }

}
