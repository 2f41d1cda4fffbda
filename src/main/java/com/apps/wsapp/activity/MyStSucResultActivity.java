/*
 * Shows the outcome of a finished attempt. It POSTs the id extra to test/result, then fills the
 * score, maximum, average and beat figures, the paper name, the begin time and the elapsed time,
 * and draws a line graph of the score spread. The duration comes from the start and end times
 * stored in the Singleton, not from the response. The paper result id from the response is kept in
 * paperResultId. The wrong-answer and all-answer analysis buttons pass it on as the id extra, so
 * it stays null until the response has been handled. onCreate registers the click listener only on
 * those two buttons.
 */
package com.apps.wsapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.db.Singleton;
import com.apps.wsapp.model.StResultModel;
import com.apps.wsapp.ui.ExamActivity;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class MyStSucResultActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.other_score)
    TextView otherScore;
    @BindView(R.id.other_score_num)
    TextView otherScoreNum;
    @BindView(R.id.shhijuan)
    TextView shhijuan;
    @BindView(R.id.shijian)
    TextView shijian;
    @BindView(R.id.yongshi)
    TextView yongshi;
    @BindView(R.id.graph)
    GraphView graph;
    private String id;
    @BindView(R.id.cuotijiexi)
    TextView cuotijiexi;
    @BindView(R.id.quanbujiexi)
    TextView quanbujiexi;
    @BindView(R.id.adsdf)
    TextView adsdf;
    @BindView(R.id.ti_c)
    LinearLayout tiC;
    @BindView(R.id.top)
    RelativeLayout top;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_st_suc_result);
        ButterKnife.bind(this);
        setTitle("考试结果");
        // This is the results id passed on by MyStSucActivity.
        id = getIntent().getExtras().getString("id");
        cuotijiexi.setOnClickListener(this);
        quanbujiexi.setOnClickListener(this);
        tijiao();
    }

    public void tijiao() {
        Singleton s = Singleton.getInstance();
        L.i("main", s.getStartTime());
        L.i("main", Tools.getTime());
        L.i("main", s.getId());
        // Computed once, before the request is sent, from the start and end times stored in the
        // Singleton.
        String cha = Tools.getcha(s.getStartTime(), s.getEndTime());

        RequestParams requestParams = new RequestParams();
        requestParams.put("token", Constant.token);
        requestParams.put("userId", Constant.uid);
        requestParams.put("id", id);
        Async.post("test/result", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    // This runs on the callback thread that the async handler uses. An error body
                    // has no paperResult, and then nothing is shown.
                    StResultModel result = gson.fromJson(new String(responseBody), StResultModel.class);
                    if (result.getPaperResult() == null) {
                        return;
                    }
                    score.setText(result.getPaperResult().getScore());
                    // Appending the empty string turns the numeric values into text for setText.
                    maxScoreNum.setText(result.getMax_score() + "");
                    avgScoreNum.setText(result.getAverage() + "");
                    otherScoreNum.setText(result.getBeat());
                    String time = result.getPaperResult().getBeginTime();
                    shhijuan.setText("模考试卷：" + Tools.delHTMLTag(result.getPaperResult().getPaperName()));
                    shijian.setText("模考时间：" + time);
                    yongshi.setText("考试用时：" + cha);
                    // Set only here, so the analysis buttons send null until a successful response
                    // arrives.
                    paperResultId = result.getPaperResult().getId();

                    LineGraphSeries<DataPoint> series = new LineGraphSeries<>();
                    // Each point pairs Hzfenduan[k] as x with Szfenduan[k] as y, so Szfenduan
                    // needs at least as many entries as Hzfenduan. With no Hzfenduan, an empty
                    // series is still added.
                    if (result.getHzfenduan() != null && result.getHzfenduan().size() > 0) {
                        for (int k = 0; k < result.getHzfenduan().size(); k++) {
                            // The series does not scroll to the end (false), and it keeps up to
                            // the list's size in points, so none are dropped.
                            series.appendData(new DataPoint(result.getHzfenduan().get(k), result.getSzfenduan().get(k)), false, result.getHzfenduan().size());
                        }
                    }
                    series.setColor(Color.parseColor("#01c475"));
                    series.setTitle("Random Curve 1");
                    series.setDrawDataPoints(true);
                    series.setDataPointsRadius(1);
                    series.setThickness(3);
                    // Only horizontal grid lines are drawn, over a white viewport; the axes are
                    // labelled as percentage and score.
                    graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);
                    graph.getViewport().setBackgroundColor(Color.argb(255, 255, 255, 255));
                    graph.getGridLabelRenderer().setVerticalAxisTitle("百分比");
                    graph.getGridLabelRenderer().setHorizontalAxisTitle("分");
                    // A series is added for each successful response, so a repeated call would
                    // draw a second line.
                    graph.addSeries(series);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Null until test/result returns a paperResult.
     */
    private String paperResultId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cuotijiexi:
                HashMap map1 = new HashMap<>();
                map1.put("id", paperResultId);
                ActivitySkipUtil.skipAnotherActivity(MyStSucResultActivity.this, StErrorJxActivity.class, map1);
                break;
            case R.id.quanbujiexi:
                HashMap map = new HashMap<>();
                map.put("id", paperResultId);
                ActivitySkipUtil.skipAnotherActivity(MyStSucResultActivity.this, CuotiAllJxActivity.class, map);
                break;
            case R.id.jixudati:
                HashMap<String, Object> data = new HashMap<>();
                data.put("id", id);
                // Opens ExamActivity with this screen's id extra.
                ActivitySkipUtil.skipAnotherActivity(MyStSucResultActivity.this, ExamActivity.class, data);
                break;
        }
    }
}
