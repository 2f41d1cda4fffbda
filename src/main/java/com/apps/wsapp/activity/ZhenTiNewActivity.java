/*
 * Loads the test-paper list and shows it as one flat list. onCreate binds the views, reads the
 * "flag" extra and runs initView, which hands the shared dataList to a ZhenTiNewAdapter. It then
 * runs loadData, which posts the token and user id to "testMode/list". When the reply marks
 * success, the callback builds two sections in the order of titles. Each section is a header row
 * (type 0) followed by one row (type 1) per year group that has papers. Each year row carries a
 * list of id/title maps, and the finished rows are passed to the adapter.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.ZhenTiNewAdapter;
import com.apps.wsapp.bean.IndexModel;
import com.apps.wsapp.model.ZhenTiModel;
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
import java.util.Map;

public class ZhenTiNewActivity extends BaseActivity {

    private Gson gson = new Gson();

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ZhenTiNewAdapter zhenTiNewAdapter;
    /**
     * Backing list shared with the adapter. addRes clears it before adding the new rows, so a
     * second load replaces the rows rather than adding them again.
     */
    private List<IndexModel.IndexBean> dataList = new ArrayList();
    /**
     * Section headers, in order. The index of each entry picks the data that follows it in the
     * switch below: 0 takes result.getMoni() and 1 takes result.getZhenti(). The header id is "" +
     * index, so the headers get ids "0" and "1".
     */
    private String[] titles = {"模考", "真题"};
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhen_ti_new);
        ButterKnife.bind(this);
        // Falls back to 0 when the launching intent has no "flag" extra.
        flag = getIntent().getIntExtra("flag", 0);
        setTitle("真题列表");

        // initView must run before loadData, because the response callback calls
        // zhenTiNewAdapter.addRes and would hit a null field if the adapter had not been created
        // yet.
        initView();
        loadData();

    }

    private void initView()
    {
        // The adapter receives the dataList reference itself, not a copy made here, so this
        // activity and the adapter work on one list.
        zhenTiNewAdapter=new ZhenTiNewAdapter(getApplicationContext(),dataList);
        listView.setAdapter(zhenTiNewAdapter);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // The request is asynchronous. Rows appear only later, from onSuccess, so the list is
        // empty right after onCreate.
        Async.post("testMode/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only HTTP 200 is processed. Any other code delivered to onSuccess leaves the
                // list untouched.
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    // result starts as an empty model, so if fromJson throws, the exception is
                    // swallowed and the success check below decides with that empty model.
                    ZhenTiModel result = new ZhenTiModel();
                    try {
                        result = gson.fromJson(new String(responseBody), ZhenTiModel.class);
                    } catch (Exception e) {
                    }

                    List<IndexModel.IndexBean> dList = new ArrayList<>();
                    // Rows are built only when Tools.isIntNull of the success field yields 1.
                    // Otherwise dList stays empty and neither dataList nor the adapter is touched.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        for (int i = 0; i < titles.length; i++) {
                            IndexModel.IndexBean indexBean = new IndexModel.IndexBean();
                            indexBean.setTitle(titles[i]);
                            indexBean.setSubTitle(titles[i]);
                            indexBean.setImage("");
                            indexBean.setTimes("");
                            indexBean.setBiaoqian("");
                            indexBean.setId("" + i);
                            indexBean.setIstop("");
                            indexBean.setType(0);
                            dList.add(indexBean);
                            // Year rows are added right after their header, so the flat order is:
                            // header 0, its year rows, header 1, its year rows.
                            switch (i) {
                                case 0:
                                    List<ZhenTiModel.MoniBean> moList = result.getMoni();
                                    if (moList != null && moList.size() > 0) {
                                        for (ZhenTiModel.MoniBean group : moList) {
                                            IndexModel.IndexBean yearBean = new IndexModel.IndexBean();
                                            yearBean.setTitle(group.getYear() + "");
                                            yearBean.setType(1);
                                            List<Map> mapList = new ArrayList<>();
                                            // A year group with a null or empty paper list gets no
                                            // row at all, so a header can be followed by zero year
                                            // rows. Example: moni holds 2021 with 3 papers and
                                            // 2020 with none. Header 0 is then followed by a
                                            // single row titled "2021" whose dataList has 3 maps.
                                            if (group.getTestpapers() != null && group.getTestpapers().size() > 0) {
                                                for (ZhenTiModel.MoniBean.TestpapersBean testpapersBean : group.getTestpapers()) {
                                                    // Each paper becomes a raw map with just two keys,
                                                    // "id" and "title", copied from the paper's id and
                                                    // name.
                                                    Map paper = new HashMap();
                                                    paper.put("id", testpapersBean.getId());
                                                    paper.put("title",testpapersBean.getName());
                                                    mapList.add(paper);
                                                }
                                                yearBean.setDataList(mapList);
                                                dList.add(yearBean);
                                            }

                                        }
                                    }
                                    break;
                                case 1:
                                    List<ZhenTiModel.ZhentiBean> zhentiBeanList = result.getZhenti();
                                    if (zhentiBeanList != null && zhentiBeanList.size() > 0) {
                                        for (ZhenTiModel.ZhentiBean group : zhentiBeanList) {
                                            IndexModel.IndexBean yearBean = new IndexModel.IndexBean();
                                            yearBean.setTitle(group.getYear() + "");
                                            yearBean.setType(1);
                                            List<Map> mapList = new ArrayList<>();
                                            // Works the same as the mock branch, but reads
                                            // ZhentiBean groups and their TestpapersBeanX papers.
                                            if (group.getTestpapers() != null && group.getTestpapers().size() > 0) {
                                                for (ZhenTiModel.ZhentiBean.TestpapersBeanX testpapersBean : group.getTestpapers()) {
                                                    Map paper = new HashMap();
                                                    paper.put("id", testpapersBean.getId());
                                                    paper.put("title",testpapersBean.getName());
                                                    mapList.add(paper);
                                                }
                                                yearBean.setDataList(mapList);
                                                dList.add(yearBean);
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                        // dataList is the adapter's own list, and addRes clears it before adding
                        // dList, so each row shows once.
                        dataList.addAll(dList);
                        zhenTiNewAdapter.addRes(dList);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // On failure the body, if any, is logged only.
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
