/*
 * Runs a timed quiz. onCreate reads a category id and a type from the intent, starts the countdown
 * and fetches the question list from test/random/list. Each returned question becomes one page in
 * a ViewFlipper, while the Singleton is reset and then holds the attempt id, the start time, one
 * summary per question and each chosen answer. Picking an option records it and advances the
 * flipper, and picking on the last page stamps the end time and opens GestureFilpSucActivity. A
 * leftward fling also advances, the favourite button toggles the shown question's favourite state
 * on the server, and tijiao posts the collected answers to tiku/finish.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.ChineseMedicineReportAdapter;
import com.apps.wsapp.adapter.Singleton;
import com.apps.wsapp.model.GestureModel;
import com.apps.wsapp.model.Question;
import com.apps.wsapp.model.SubjectResultModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Timer;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 做题界面
 */
public class GestureFilpActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener {

    /**
     * Built in initView with this activity as its listener; onTouchEvent feeds it every touch so
     * that onFling can page the flipper.
     */
    GestureDetector mGestureDetector;
    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.jindu)
    TextView jindu;
    /**
     * Filled only after the question list has loaded; slots 0 and 1 (left_in, left_out) animate
     * every forward move.
     */
    Animation[] animations = new Animation[4];
    /**
     * Minimum horizontal travel, in pixels, between the start and end of a fling before onFling
     * reacts.
     */
    final int FLIP_DISTANCE = 50;
    List<Question> mQuestion = new ArrayList<>();
    /**
     * 1-based number of the question on screen; cur - 1 indexes both mQuestion and
     * result.getData(), which are filled in the same order.
     */
    private int cur = 1;
    private String id;
    private String keys;
    /**
     * Letters given to choices by position, so the first choice is A and the third is C.
     */
    private String[] danci = new String[]{"A", "B", "C", "D", "E", "F"};
    ChineseMedicineReportAdapter adapter;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.types)
    TextView types;
    Singleton singletonData = Singleton.getInstance();
    private Gson gson = new Gson();
    /**
     * Starts as an empty model and is replaced by the parsed reply; the favourite code reads and
     * updates its data list in place.
     */
    private GestureModel result = new GestureModel();

    private String questionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_filp);
        ButterKnife.bind(this);
        setTitle("开始答题");
        commTitle.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // id is the category sent to test/random/list and also the targetId of the favourite
        // calls; keys is sent as the type.
        id = bundle.getString("id");
        keys = bundle.getString("keys");


        daojishi.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);

        timu.setOnClickListener(this);
        shoucang.setOnClickListener(this);

        initView();

        // The countdown timer writes into daojishi, which must be made visible first.
        Timer timer = new Timer(daojishi);
        timer.start(daojishi);

    }

    /**
     * Resets the Singleton with clearDati and clear before initData adds new entries through addD
     * and addData, and creates the detector before any touch can reach onTouchEvent.
     */
    private void initView() {

        Singleton s = Singleton.getInstance();
        s.clearDati();
        s.clear();


        mGestureDetector = new GestureDetector(this, this);

        initData(id);

    }

    /**
     * Inflates one page for a question, holding the stem text and a ListView of its choices backed
     * by a new adapter; the adapter field ends up pointing at the adapter of the last page built.
     */
    private View addQuestionView(final Question question) {
        View questionView = View.inflate(GestureFilpActivity.this, R.layout.activity_chnihealthreport, null);
        TextView questionText = (TextView) questionView.findViewById(R.id.tv_question);
        ListView listview = (ListView) questionView.findViewById(R.id.lv_question_answer);

        adapter = new ChineseMedicineReportAdapter(this, question);
        listview.setAdapter(adapter);
        questionText.setText(question.getQuestion());

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final TextView marker = (TextView) view.findViewById(R.id.biao);
                Singleton s = Singleton.getInstance();

                // Each answer records the question id and the 0-based index of the chosen
                // option, e.g. picking the third choice gives "ans" = "2"; the last question's too.
                Map answer = new HashMap();
                answer.put("id", question.getAnswer().get(position).getId());
                answer.put("ans", position + "");

                s.addData(answer);

                // Example with 5 questions: picking on page 5 (cur 5) ends the quiz, while picking
                // on page 3 marks entry 3 as answered, moves cur to 4 and shows the next page;
                // both paths call updDatiList for the question just answered.
                if (cur == mQuestion.size()) {
                    Singleton.getInstance().setEndTime(Tools.getTime());
                    ActivitySkipUtil.skipAnotherActivity(GestureFilpActivity.this, GestureFilpSucActivity.class, false);

                    s.updDatiList(cur, true);
                } else {
                    s.updDatiList(cur, true);

                    cur++;


                    mViewFlipper.setInAnimation(animations[0]);
                    mViewFlipper.setOutAnimation(animations[1]);
                    mViewFlipper.showNext();

                }
                // Highlights the tapped option's marker; this runs after the page change, on a
                // view of the page just left.
                marker.setBackgroundResource(R.drawable.yuan1);

                // Shows the new cur, e.g. 4 after question 3 is answered.
                jindu.setText("" + cur);


            }
        });
        return questionView;
    }


    /**
     * Submits the attempt: the Singleton's attempt id, its start time and the collected answers,
     * with the current time as the end time. Success opens SubjectResultActivity, a reply without
     * success 1 toasts its error, and a failed request toasts a failure message.
     */
    public void tijiao() {

        L.i("main",singletonData.getStartTime());
        L.i("main",Tools.getTime());
        L.i("main",singletonData.getId());
       RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id",singletonData.getId());
        params.put("beginTime", singletonData.getStartTime());
        params.put("endTime", Tools.getTime());
        params.put("Answers", singletonData.getDatas());
        params.put("usedTime", 10);

        Async.post("tiku/finish", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    // Here the reply is parsed into SubjectResultModel, so success is read as a
                    // typed field through Tools.isIntNull.
                    SubjectResultModel result = gson.fromJson(new String(responseBody), SubjectResultModel.class);

                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        ActivitySkipUtil.skipAnotherActivity(GestureFilpActivity.this, SubjectResultActivity.class,true);
                    } else {
                        Toasty.normal(getApplicationContext(),result.getError()).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toasty.normal(getApplicationContext(), "提交失败").show();
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean did = false;
        // Example: a finger moving from x=300 to x=200 gives e1 - e2 = 100 > 50, a leftward swipe
        // that shows the next page; a move of 40 px either way is ignored.
        if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
            // 从左向右滑动
            if (mViewFlipper.getDisplayedChild() == 0) {
                mViewFlipper.stopFlipping();
                Toast.makeText(GestureFilpActivity.this, "第一个题", Toast.LENGTH_SHORT).show();
            }
        } else if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
            // 从右向左滑动
            if (mViewFlipper.getDisplayedChild() == mQuestion.size() - 1) {
                Toast.makeText(GestureFilpActivity.this, "最后一个题", Toast.LENGTH_SHORT).show();
                mViewFlipper.stopFlipping();
            } else {
                mViewFlipper.setInAnimation(animations[0]);
                mViewFlipper.setOutAnimation(animations[1]);
                mViewFlipper.showNext();

                // cur follows the page now shown, so setFav reads that question's favourite state.
                cur = mViewFlipper.getDisplayedChild() + 1;
                jindu.setText("" + cur);
                setFav();
                // true is returned only when a page actually changed.
                did = true;
            }
        }
        return did;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Passes every touch on the activity to the detector and reports it as handled exactly when
     * the detector does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Requests questions for the category and type. On success it builds one Question per item,
     * with the stem and choices stripped of HTML and the choices lettered from danci, adds a
     * summary map to the Singleton, and then fills the flipper; if success is not 1, no page is
     * added.
     */
    private void initData(String id) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("categoryId", id);
        params.put("type", keys);


        Async.post("test/random/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    List<Question> list = new ArrayList<Question>();
                    Singleton s = Singleton.getInstance();
                    try {

                        // If parsing throws, result keeps its earlier value and the success check
                        // below reads that value.
                        result = gson.fromJson(new String(responseBody), GestureModel.class);
                    } catch (Exception e) {

                    }

                    if (1 == Tools.isIntNull(result.getSuccess())) {

                        // 1-based, so the summary indexes line up with cur.
                        int index = 1;
                        for (GestureModel.DataBean item : result.getData()) {

                            // questionID is only set from the first question in the list.
                            if ("".equals(Tools.isNull(questionID)))   {
                                questionID = item.getId();
                            }

                            Question question = new Question();
                            question.setQuestion(Tools.delHTMLTag(item.getStem()));
                            List<Question.Answer> answers = new ArrayList<Question.Answer>();
                            int choiceIndex = 0;
                            for (String choice : item.getMetas().getChoices()) {
                                Question.Answer answer = new Question.Answer();
                                answer.setAnswerMessage(Tools.delHTMLTag(choice));
                                answer.setAnswerCode(danci[choiceIndex]);
                                // Every answer carries its question's id, which onItemClick later
                                // sends as the answer id.
                                answer.setId(item.getId());
                                answers.add(answer);
                                choiceIndex++;
                            }

                            question.setAnswer(answers);
                            list.add(question);

                            // One summary per question: its 1-based index, the plain stem text,
                            // and is starting as false.
                            Map map = new HashMap();
                            map.put("index", index);
                            map.put("name", Tools.delHTMLTag(item.getStem()));
                            map.put("is", false);
                            s.addD(map);
                            index++;
                        }

                        mQuestion.addAll(list);
                        // cur is still 1 here, so with 10 questions the counter reads 1 over /10.
                        jindu.setText("" + cur);
                        total.setText("/" + mQuestion.size());
                        // The start time is taken once the list has loaded, not when the screen
                        // opened.
                        s.setStartTime(Tools.getTime());
                        // The attempt id from testResult, which tijiao sends back as id.
                        s.setId(result.getTestResult().getId());
                        L.i("main", mQuestion.toString());
                        for (int i = 0; i < mQuestion.size(); i++) {
                            Question q = mQuestion.get(i);
                            mViewFlipper.addView(addQuestionView(q));

                        }

                        // Loaded in the same callback that adds the pages, so both slots in use
                        // are set before the user can tap or fling.
                        animations[0] = AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.left_in);
                        animations[1] = AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.left_out);
                        animations[2] = AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.right_in);
                        animations[3] = AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.right_out);
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // timu opens GestureFilpSucActivity without ending the quiz or stamping an end time.
        switch (v.getId()) {
            case R.id.timu:
                ActivitySkipUtil.skipAnotherActivity(GestureFilpActivity.this, GestureFilpSucActivity.class, false);
                break;
            case R.id.shoucang:

                // Nothing to favourite until the questions have loaded; cur - 1 turns the 1-based
                // position into a list index.
                if (mQuestion.isEmpty()) {
                    break;
                }
                L.i("main", ":::" + result.getData().get(cur - 1).getStem() + "::::" + result.getData().get(cur - 1).getFavorite());
                // A favourite value of "0" means not yet favourited, so the tap favourites; any
                // other value unfavourites.
                if ("0".equals(Tools.isNull(result.getData().get(cur - 1).getFavorite()))) {
                    sc();
                } else {
                    qxsc();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sets the star icon from the shown question's favourite flag, f_lx_2_1 for "0" and f_lx_2_2
     * otherwise, matching the icons that sc and qxsc set.
     */
    private void setFav() {

        if (mQuestion.isEmpty()) {
            return;
        }
        if ("0".equals(Tools.isNull(result.getData().get(cur - 1).getFavorite()))) {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_1));
        } else {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
        }
    }

    /**
     * Posts question/favorite for the shown question; on success it switches the icon and writes
     * "1" into result, so the next tap goes to qxsc.
     */
    private void sc() {

        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("question_id", result.getData().get(cur - 1).getId());
        params.put("targetType", "tiku");
        params.put("targetId", id);

        Async.post("question/favorite", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));


                    try {
                        // Any exception while parsing or handling the reply is swallowed, leaving
                        // the icon and the flag unchanged.
                        Map jsonBean = gson.fromJson(new String(responseBody), Map.class);

                        L.i("main", jsonBean.toString());
                        if (1 == Tools.isIntNull(jsonBean.get("success"))) {
                            Toasty.normal(getApplicationContext(),"收藏成功").show();
                            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));

                            result.getData().get(cur - 1).setFavorite("1");

                        } else {
                            Toasty.normal(getApplicationContext(),Tools.isNull(jsonBean.get("error"))).show();
                        }

                    } catch (Exception e) {
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Mirror of sc using question/unfavorite; success restores the f_lx_2_1 icon and writes "0"
     * back into result.
     */
    private void qxsc() {

        RequestParams params = new RequestParams();

        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("question_id", result.getData().get(cur - 1).getId());
        params.put("targetType", "tiku");
        params.put("targetId", id);

        Async.post("question/unfavorite", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));


                    try {
                        Map jsonBean = gson.fromJson(new String(responseBody), Map.class);

                        L.i("main", jsonBean.toString());
                        if (1 == Tools.isIntNull(jsonBean.get("success"))) {
                            Toasty.normal(getApplicationContext(),"取消成功").show();
                            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_1));
                            result.getData().get(cur - 1).setFavorite("0");
                        } else {
                            Toasty.normal(getApplicationContext(),Tools.isNull(jsonBean.get("error"))).show();
                        }

                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

}
