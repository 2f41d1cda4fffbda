/*
 * Shows question-bank categories in a list under a title read from the stored "yijiName"
 * preference. onCreate registers LocalReceiver for the "SubjectFragment" action, and each
 * broadcast calls shuaxin. onCreateView binds the views, then initView builds the adapter over
 * dataList, and loadData then posts a request for page 1 of "tiku/category" and adds the result.
 * The title and the more_subject view set Constant.IS_EDIT_CHANAGE to "SubjectFragment" and open
 * SubjectMoreActivity. Row taps and adapter callbacks pass the tapped row's id and name from
 * dataList to LianXiActivity, or its id to SubjectZdActivity.
 */
package com.apps.wsapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.LianXiActivity;
import com.apps.wsapp.activity.SubjectMoreActivity;
import com.apps.wsapp.activity.SubjectZdActivity;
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

public class SubjectFragment extends Fragment implements View.OnClickListener, SubjectAdapter.MyClickListener {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.cus_title)
    TextView cusTitle;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Passed to every SubjectAdapter this fragment builds; click handlers index into it, so its
     * order must match the rows shown.
     */
    private List<SubjectModel.CategoriesBean> dataList = new ArrayList<>();
    private SubjectAdapter subjectAdapter;
    private LocalReceiver mReceiver;
    private Gson gson = new Gson();
    /**
     * Prefixing "" turns whatever getData returns into a String before it is shown and handed to
     * the adapter.
     */
    private String yiji_name;

    /**
     * Called from LocalReceiver. It rereads the stored title and builds a fresh adapter over the
     * same dataList, so rows loaded earlier are kept. It touches cusTitle and listView, so without
     * a view it does nothing; onCreateView reads the title again.
     */
    public void shuaxin(){
        if (getView() == null) {
            return;
        }
        yiji_name="" + SharedPreferencesUtil.getData(SubjectFragment.this.getContext(), "yijiName", "");
        L.i("main","yiji_--------SubjectFragment------name>>>>"+yiji_name);
        // When Tools.isNull yields an empty string, the fixed default title is used instead.
        if (!"".equals(Tools.isNull(yiji_name))) {
            cusTitle.setText(Tools.isNull(yiji_name));
        } else {
            cusTitle.setText("教师招聘");
        }
        subjectAdapter=new SubjectAdapter(SubjectFragment.this.getContext(), dataList,yiji_name,SubjectFragment.this);
        listView.setAdapter(subjectAdapter);
        // 设置刷新适配器
        subjectAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration sits in onCreate rather than onCreateView, so it survives view
        // recreation; a failure only prints a stack trace and leaves the fragment without refresh
        // broadcasts.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("SubjectFragment");
            mReceiver = new LocalReceiver();
            BroadCastManager.getInstance().registerReceiver(getActivity(),
                    mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject, container, false);
        unbinder = ButterKnife.bind(this, view);
        // more_subject is not bound with @BindView, so it is looked up and wired directly here.
        view.findViewById(R.id.more_subject).setOnClickListener(this);
        // initView must run first, because the response handler calls subjectAdapter.addRes and
        // needs the adapter to exist.
        initView();
        loadData();
        return view;
    }

    /**
     * Always asks for page 1. dataList is the adapter's own list, so addRes replaces what was
     * appended to it just before, and a second call still shows each category once.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("page", 1);//当前页数
        Async.post("tiku/category", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Data changes only on HTTP 200 with success equal to 1 and a non-empty category
                // list; parse errors are swallowed and the list stays as it was.
                if (statusCode == 200) {
                    L.i("main", new String(bytes));
                    try {
                        SubjectModel result = gson.fromJson(new String(bytes), SubjectModel.class);
                        if (1 == Tools.isIntNull(result.getSuccess())) {
                            if (result.getCategories() != null && result.getCategories().size() > 0) {
                                dataList.addAll(result.getCategories());
                                subjectAdapter.addRes(result.getCategories());
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }

            // Failures are ignored, with no retry and no message, so the list stays empty until
            // another load.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void initView() {
        yiji_name="" + SharedPreferencesUtil.getData(SubjectFragment.this.getContext(), "yijiName", "");
        L.i("main","yiji_name>>>>"+yiji_name);
        if (!"".equals(Tools.isNull(yiji_name))) {
            cusTitle.setText(Tools.isNull(yiji_name));
        } else {
            cusTitle.setText("教师招聘");
        }
        cusTitle.setOnClickListener(this);
        subjectAdapter = new SubjectAdapter(getContext(), dataList,yiji_name,this);
        listView.setAdapter(subjectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Position i indexes dataList directly; the list has no header rows, so row
                // positions and list indices line up.
                map.put("id", dataList.get(i).getId());
                map.put("title", dataList.get(i).getName());
                ActivitySkipUtil.skipAnotherActivity(getActivity(), LianXiActivity.class, map);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields are cleared here, but the receiver stays registered until onDestroy, so a
        // broadcast arriving while there is no view reaches shuaxin(), which then does nothing.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregisters against the activity, as in onCreate; this ends the refresh broadcasts only
        // when the fragment itself is destroyed.
        BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // Both ids lead to the same action, so tapping the title behaves like tapping the
        // more_subject view.
        switch (view.getId()) {
            case R.id.more_subject:
                Constant.IS_EDIT_CHANAGE="SubjectFragment";
                ActivitySkipUtil.skipAnotherActivity(getActivity(), SubjectMoreActivity.class, false);
                break;
            case R.id.cus_title:
                Constant.IS_EDIT_CHANAGE="SubjectFragment";
                ActivitySkipUtil.skipAnotherActivity(getActivity(), SubjectMoreActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void clickListener(View v) {
        // The view must carry an Integer tag holding its row's index in dataList; a missing tag
        // fails on unboxing with a NullPointerException.
        int tag = (Integer) v.getTag();
        HashMap<String, Object> map = new HashMap<String, Object>();
                      map.put("id", dataList.get(tag).getId());
                      map.put("title", dataList.get(tag).getName());
        // subject_top and zhangjieliebiao open the chapter list the same way; kuaisulianxi opens
        // SubjectZdActivity with its own map and keys fixed to "single_choice" at position 0; any
        // other id does nothing.
        switch (v.getId()){
            case R.id.subject_top:
                //头部跳转到章节列表
                ActivitySkipUtil.skipAnotherActivity(getActivity(), LianXiActivity.class, map);
                break;
            case R.id.zhangjieliebiao:
                ActivitySkipUtil.skipAnotherActivity(getActivity(), LianXiActivity.class, map);
                break;
            case R.id.kuaisulianxi:
                HashMap<String, Object> map_sub = new HashMap<String, Object>();
                map_sub.put("id", dataList.get(tag).getId());
                map_sub.put("keys", "single_choice");
                map_sub.put("keycur", 0);
                map_sub.put("cccccc", "快速练习");
                map_sub.put("lmname", "");
                ActivitySkipUtil.skipAnotherActivity(getActivity(), SubjectZdActivity.class, map_sub);
                break;
        }
    }

    /**
     * An inner class, so it can call shuaxin on the enclosing fragment; the intent's contents are
     * ignored.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SubjectFragment.this.shuaxin();
        }
    }

}
