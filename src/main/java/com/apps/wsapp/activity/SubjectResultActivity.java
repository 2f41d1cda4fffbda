/*
 * Submits the answers held in the adapter package's Singleton to tiku/finish and shows the
 * practice report that comes back: the rate, the correct count over the total, a time value, and a
 * grid of results for each question. loadData reads the paper id, start and end times, and answers
 * from the Singleton. It parses the response as LianXiTiModel, or converts it from LianXiTiModel1
 * when the first parse throws. A successful response fills paperResultId and categoryId. The three
 * buttons read those fields later, so tapping a button before the response arrives passes null ids
 * on.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.Singleton;
import com.apps.wsapp.adapter.SubjectResultAdapter;
import com.apps.wsapp.model.LianXiTiModel;
import com.apps.wsapp.model.LianXiTiModel1;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.max_score)
    TextView maxScore;
    @BindView(R.id.max_score_num)
    TextView maxScoreNum;
    @BindView(R.id.avg_score)
    TextView avgScore;
    @BindView(R.id.avg_score_num)
    TextView avgScoreNum;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.cuotijiexi)
    TextView cuotijiexi;
    @BindView(R.id.quanbujiexi)
    TextView quanbujiexi;
    @BindView(R.id.jixudati)
    TextView jixudati;
    private Gson gson = new Gson();
    private SubjectResultAdapter subjectResultAdapter;
    /**
     * This list is shared with the grid adapter. Results reach the grid through
     * subjectResultAdapter.addRes, not through direct writes to this list.
     */
    private List<LianXiTiModel.TestResultsBean> dataList = new ArrayList<>();//列表集合
    /**
     * The id of the submitted result, taken from results.id. Both explanation buttons pass it on
     * under the key "id".
     */
    private String paperResultId;
    /**
     * The category id from the response. The continue button sends it so the next practice session
     * stays in the same category.
     */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_result);
        ButterKnife.bind(this);
        setTitle("练习报告");
        initView();
        loadData();
    }

    private void initView() {

        subjectResultAdapter = new SubjectResultAdapter(getApplicationContext(), dataList);
        gridView.setAdapter(subjectResultAdapter);
        cuotijiexi.setOnClickListener(this);
        quanbujiexi.setOnClickListener(this);
        jixudati.setOnClickListener(this);

    }


    public void loadData() {
        Singleton s = Singleton.getInstance();
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", s.getId());
        params.put("beginTime", s.getStartTime());
        params.put("endTime", s.getEndTime());

        L.i("main", s.getStartTime());
        L.i("main", Tools.getTime());
        L.i("main", s.getId());

        // Tools.getcha derives this value from the stored start and end times. It is shown at
        // once, before the request is sent, so it does not depend on the server.
        String cha = Tools.getcha(s.getStartTime(), s.getEndTime());

        avgScoreNum.setText(cha);
        L.i("main", ",,,," + gson.toJson(s.getDatas()));
        // The answers go to the server as one JSON string built from the Singleton's data, not as
        // separate form fields.
        params.put("Answers", gson.toJson(s.getDatas()));
        params.put("usedTime", 10);
        Async.post("tiku/finish", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", "结果：" + new String(responseBody));
                    // A new empty model is created first so the catch branch has an object to fill
                    // when the primary parse throws.
                    LianXiTiModel result = new LianXiTiModel();
                    try {
                        result = gson.fromJson(new String(responseBody), LianXiTiModel.class);
                    } catch (Exception e) {
                        // Response did not match the primary model; map it from the alternative one
                        LianXiTiModel1 result1 = gson.fromJson(new String(responseBody), LianXiTiModel1.class);
                        result.setSuccess(result1.getSuccess());
                        result.setUsedtime(result1.getUsedtime());
                        result.setZhengquelv(result1.getZhengqueshu());
                        result.setZongshu(result1.getZongshu());
                        result.setZhengqueshu(result1.getZhengqueshu());
                        // If the alternative response has no results object, an empty ResultsBean
                        // is still set. That keeps result.getResults() non-null when the success
                        // branch reads its id and category.
                        LianXiTiModel1.ResultsBean resultsBean1 = result1.getResults();

                        LianXiTiModel.ResultsBean resultsBean = new LianXiTiModel.ResultsBean();
                        if (result1.getResults() != null) {
                            resultsBean.setActive(resultsBean1.getActive());
                            resultsBean.setBeginTime(resultsBean1.getBeginTime());
                            resultsBean.setCategoryId(resultsBean1.getCategoryId());
                            resultsBean.setCheckedTime(resultsBean1.getCheckedTime());
                            resultsBean.setCheckTeacherId(resultsBean1.getCheckTeacherId());
                            resultsBean.setId(resultsBean1.getId());
                            resultsBean.setLimitedTime(resultsBean1.getLimitedTime());
                            resultsBean.setObjectiveScore(resultsBean1.getObjectiveScore());
                            resultsBean.setUserId(resultsBean1.getUserId());
                            resultsBean.setTestId(resultsBean1.getTestId());
                            resultsBean.setStatus(resultsBean1.getStatus());
                            resultsBean.setTarget(resultsBean1.getTarget());
                            resultsBean.setScore(resultsBean1.getScore());
                            resultsBean.setUpdateTime(resultsBean1.getUpdateTime());
                        }
                        result.setResults(resultsBean);

                        // Each per-question entry is copied field by field, with the answer set to
                        // a new empty list. A null or empty source list gives an empty list, so
                        // addRes never receives null from this path.
                        List<LianXiTiModel.TestResultsBean> beans = new ArrayList<LianXiTiModel.TestResultsBean>();
                        if (result1.getTestResults() != null && result1.getTestResults().size() > 0) {
                            for (LianXiTiModel1.TestResultsBean bean1 : result1.getTestResults()) {
                                LianXiTiModel.TestResultsBean bean = new LianXiTiModel.TestResultsBean();
                                bean.setScore(bean1.getScore());
                                bean.setStatus(bean1.getStatus());
                                bean.setAnswer(new ArrayList<String>());
                                bean.setId(bean1.getId());
                                bean.setItemId(bean1.getItemId());
                                bean.setPId(bean1.getPId());
                                bean.setQuestion_category(bean1.getQuestion_category());
                                bean.setRightan(bean1.getRightan());
                                bean.setUserId(bean1.getUserId());
                                bean.setTestId(bean1.getTestId());
                                bean.setQuestionId(bean1.getQuestionId());
                                bean.setTeacherSay(bean1.getTeacherSay());

                                beans.add(bean);
                            }
                        }
                        result.setTestResults(beans);
                    }

                    // isIntNull turns a null success flag into 0, so a missing flag falls through
                    // to the error toast.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        paperResultId = result.getResults().getId();
                        score.setText(result.getZhengquelv() + "");
                        // Shows the correct count over the total. For example, 7 correct out of 10
                        // gives "7/10题 ".
                        maxScoreNum.setText(result.getZhengqueshu() + "" + "/" + result.getZongshu() + "题 ");
                        categoryId = result.getResults().getCategoryId();
                        subjectResultAdapter.addRes(result.getTestResults());
                    } else {
                        // The toast text comes from the response's error field, passed through
                        // Tools.isNull.
                        Toasty.normal(getApplicationContext(), Tools.isNull(result.getError())).show();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport failures and non-2xx replies arrive here and only show a toast. Fields
                // and views keep their earlier values.
                Toasty.normal(getApplicationContext(), "提交失败").show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both explanation screens get the same paperResultId and differ only in the activity they
        // open.
        switch (v.getId()) {
            case R.id.cuotijiexi:
                HashMap map1 = new HashMap();
                map1.put("id", paperResultId);
                ActivitySkipUtil.skipAnotherActivity(SubjectResultActivity.this, StErrorJxActivity.class, map1);
                break;
            case R.id.quanbujiexi:
                HashMap map = new HashMap();
                map.put("id", paperResultId);
                ActivitySkipUtil.skipAnotherActivity(SubjectResultActivity.this, CuotiAllJxActivity.class, map);
                break;
            case R.id.jixudati:
                HashMap<String, Object> data = new HashMap<>();
                data.put("id", categoryId);
                Singleton singleton = Singleton.getInstance();
                // The keys and lmname values stored in the Singleton are passed along so the next
                // practice screen can rebuild its query.
                data.put("keys", singleton.getKeys());
                data.put("lmname", singleton.getLmname());
                L.i("main", singleton.getKeys() + "==============" + singleton.getKeys());
                // Tools.isNull wraps the static type value, and only the exact string "1" selects
                // SubjectZdTkuActivity. Any other value, including null, opens SubjectZdActivity.
                if ("1".equals(Tools.isNull(Singleton.getType()))) {
                    ActivitySkipUtil.skipAnotherActivity(SubjectResultActivity.this, SubjectZdTkuActivity.class, data);
                } else {
                    ActivitySkipUtil.skipAnotherActivity(SubjectResultActivity.this, SubjectZdActivity.class, data);
                }


                break;
        }
    }
}
