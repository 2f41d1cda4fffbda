/*
 * Shows the questions of one test-paper result one per page in a ViewFlipper, each with its
 * choices, the correct one and answer statistics. The intent's "id" is sent to
 * "test/result/detail", and initData turns the response into Question objects, records each
 * question and the start time in the Singleton, then inflates one page per question through
 * addQuestionView. A left swipe (onTouchEvent to GestureDetector to onFling) or a tap on a choice
 * moves to the next page and advances the cur counter shown in jindu. onClick either posts a
 * favorite for the page on screen or opens another screen, and tijiao posts the Singleton's
 * answers to "tiku/finish".
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.apps.wsapp.adapter.QuestionReportAdapter;
import com.apps.wsapp.adapter.Singleton;
import com.apps.wsapp.model.MyErrorDetailModel;
import com.apps.wsapp.model.Question;
import com.apps.wsapp.model.SubjectResultModel;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目详解
 */
public class CuotiJieXiActivity extends BaseActivity
        implements GestureDetector.OnGestureListener, View.OnClickListener {
    //用于显示题目视图
    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;
    /**
     * Shows cur, the 1-based number of the page reached.
     */
    @BindView(R.id.jindu)
    TextView jindu;
    /**
     * Shows "/" followed by the question count, for example "/10".
     */
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.types)
    TextView types;

    /**
     * Reassigned for every page built, so after loading it holds the adapter of the last page
     * only.
     */
    QuestionReportAdapter adapter;
    /**
     * The paper result id from the intent, sent to fetch the questions and sent again as targetId
     * when a question is favorited.
     */
    private String id;
    //定义GestureDetector
    GestureDetector mGestureDetector;
    //定义动画数组
    Animation[] animations = new Animation[4];
    //用于标识定义flip的距离
    final int FLIP_DISTANCE = 50;
    //题目列表，一个问题一个视图
    List<Question> mQuestion = new ArrayList<>();
    /**
     * 1-based position counter. Choice taps and left swipes raise it, and nothing here lowers it.
     */
    private int cur = 1;
    /**
     * Choice i gets danci[i] as its letter, so index 0 is "A". A question with more than six
     * choices would index past the end of this array.
     */
    private String[] danci = {"A", "B", "C", "D", "E", "F"};
    /**
     * One Gson instance shared by all three response handlers.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuoti_jie_xi);
        ButterKnife.bind(this);
        setTitle("");
        commTitle.setVisibility(View.GONE);
        // getExtras() must not be null, so the launching intent has to carry the "id" extra.
        id = getIntent().getExtras().getString("id");
        Log.i("main", "::::" + id);
        initView();
    }

    private void initView() {
        // The activity is its own listener. onTouchEvent feeds events here so that onFling is
        // called.
        mGestureDetector = new GestureDetector(this, this);

        // The request is asynchronous, so the flipper stays empty until the response arrives.
        initData(id);
    }

    //生成一个问题的页面

    private View addQuestionView(Question question) {
        // The page is inflated detached; the caller adds it to the flipper.
        View view = View.inflate(this, R.layout.activity_chnihealthreport, null);

        TextView questionText = view.findViewById(R.id.tv_question);


        ListView listview = view.findViewById(R.id.lv_question_answer);

        // The adapter shows this question's choices.
        adapter = new QuestionReportAdapter(this, question);

        listview.setAdapter(adapter);
        questionText.setText(question.getQuestion());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's R.id.biao TextView (the choice's letter) is marked as picked.
                TextView t = (TextView) view.findViewById(R.id.biao);

                // Moves to the next question until the last one is shown. With one question,
                // picking an answer does not flip.
                if (cur != mQuestion.size()) {
                    // Forward moves always use animations[0] and [1], the left_in and left_out
                    // pair.
                    mViewFlipper.setInAnimation(animations[0]);
                    mViewFlipper.setOutAnimation(animations[1]);
                    mViewFlipper.showNext();
                    cur++;

                }


                // Marks the letter of the tapped row. That row belongs to the page that has just
                // been flipped away.
                t.setBackgroundResource(R.drawable.yuan1);
                jindu.setText(cur + "");
            }
        });

        return view;
    }

    /**
     * Sends the stored start time, the current time as end time and the Singleton's answers.
     * usedTime is fixed at 10.
     */
    public void tijiao() {
        Singleton singleton = Singleton.getInstance();
        L.i("main", singleton.getStartTime());
        L.i("main", Tools.getTime());
        L.i("main", singleton.getId());
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", singleton.getId());
        params.put("beginTime", singleton.getStartTime());
        params.put("endTime", Tools.getTime());
        params.put("Answers", singleton.getDatas());
        params.put("usedTime", 10);
        // Only a 200 response whose success field Tools.isIntNull turns into 1 moves on to
        // SubjectResultActivity. Other statuses and failures show nothing.
        Async.post("tiku/finish", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    L.i("main", new String(responseBody));
                    SubjectResultModel result = gson.fromJson(new String(responseBody), SubjectResultModel.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        ActivitySkipUtil.skipAnotherActivity(CuotiJieXiActivity.this, SubjectResultActivity.class,true);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Of the gesture callbacks, only onFling acts; the others do nothing and return false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Compares horizontal travel from the down event to the up event against 50 px. For example,
     * 300 to 200 is 100, which counts as a left swipe to the next page. Short or vertical moves
     * fall through to false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // 向右滑动屏幕
        if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
            //已是第一个视图时停止翻页并提示
            if (mViewFlipper.getDisplayedChild() == 0) {
                // Stops any automatic flipping and shows a toast. A right swipe never moves back a
                // page.
                mViewFlipper.stopFlipping();
                Toast.makeText(CuotiJieXiActivity.this, "第一个题", Toast.LENGTH_SHORT).show();
            }
            return false;


            //向左滑动屏幕，看下一个
        } else if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
            //已是最后一个视图时停止翻页并提示
            if (mViewFlipper.getDisplayedChild() == mQuestion.size() - 1) {
                // The last child index is size - 1, so with 5 questions child 4 shows a toast and
                // does not advance.
                Toast.makeText(CuotiJieXiActivity.this, "最后一个题", Toast.LENGTH_SHORT).show();
                mViewFlipper.stopFlipping();
                return false;
            } else {
                mViewFlipper.setInAnimation(animations[0]);
                mViewFlipper.setOutAnimation(animations[1]);
                mViewFlipper.showNext();
                // Pre-increment, so jindu shows the new position: cur 2 becomes 3.
                jindu.setText(++cur + "");
            }
            // Returning true marks the fling as consumed.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach the activity, and they go to the
        // detector.
        return mGestureDetector.onTouchEvent(event);
    }

    private void initData(String id) {

        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", id);
        L.i("main", "userId:::" + Constant.uid + ":::" + id);
        Async.post("test/result/detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only an HTTP 200 body is parsed. If parsing throws, success becomes false and no
                // pages are built.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    L.i("main", new String(responseBody));
                    List<Question> questions = new ArrayList<>();
                    MyErrorDetailModel result = new MyErrorDetailModel();
                    Singleton singleton = Singleton.getInstance();
                    boolean success = true;
                    try {
                        result = gson.fromJson(new String(responseBody), MyErrorDetailModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }
                    if (success) {
                        // j is the 1-based index stored for each question's entry in the
                        // Singleton.
                        int j = 1;
                        for (MyErrorDetailModel.ItemsBean item : result.getItems()) {
                            MyErrorDetailModel.ItemsBean.QuestionBean ques = item.getQuestion();
                            Question question = new Question();
                            question.setQuestion(Tools.delHTMLTag(ques.getStem()));
                            List<Question.Answer> answers = new ArrayList<>();
                            // The first element of the answer list is converted to an int and used
                            // as a 0-based choice index. For example, ["2"] marks the third
                            // choice, "C", as correct with isTrue "1".
                            int awer = Tools.isIntNull(ques.getAnswer().get(0));
                            int i = 0;
                            Question.Answer answer;
                            for (String choice : ques.getMetas().getChoices()) {
                                answer = new Question.Answer();
                                answer.setAnswerMessage(Tools.delHTMLTag(choice));
                                answer.setAnswerCode(danci[i]);
                                // Every choice carries the item id, and sc() reads it back from
                                // choice 0.
                                answer.setId(item.getId());
                                if (awer == i) {//正确答案

                                    answer.setIsTrue("1");
                                } else {
                                    answer.setIsTrue("0");
                                }
                                answers.add(answer);
                                i++;
                            }
                            // sizes holds the real choice count before an empty Answer is
                            // appended. Four choices give sizes 4 and a list of 5.
                            question.setSizes(answers.size());
                            answers.add(new Question.Answer());
                            question.setJiexi(item.getQuestion().getAnalysis());
                            Question.Personal personal = new Question.Personal();
                            personal.setDoCount(item.getPersonal().getDo_count());
                            personal.setRightCount(item.getPersonal().getRight_count());
                            personal.setWrongCount("" + item.getPersonal().getWrong_count());
                            Question.All all = new Question.All();
                            all.setDoCount(item.getAll().getDo_count());
                            all.setEasyWrong(item.getAll().getEasy_wrong());
                            all.setWrongRate(item.getAll().getWrong_rate());
                            question.setAll(all);
                            question.setPersonal(personal);
                            question.setDaan(item.getAnswer_compare());
                            question.setAnswer(answers);
                            questions.add(question);

                            ///底部栏数据
                            Map tmap = new HashMap();
                            tmap.put("index", j);
                            tmap.put("name", Tools.delHTMLTag(ques.getStem()));
                            tmap.put("is", false);
                            singleton.addD(tmap);///题目信息
                            j++;
                        }

                        // mQuestion is filled only after every item has been converted.
                        mQuestion.addAll(questions);

                        // With 10 questions the counter reads "1" and the total reads "/10".
                        jindu.setText(cur + "");
                        total.setText("/" + mQuestion.size());

                        // The start time is stamped when the data loads; tijiao sends it as
                        // beginTime and sends this id as its "id".
                        singleton.setStartTime(Tools.getTime());
                        singleton.setId(result.getId());
                        L.i("main", mQuestion.toString());
                        //在viewFlipper容器中添加视图
                        for (int i = 0; i < mQuestion.size(); i++) {
                            Question question = mQuestion.get(i);
                            mViewFlipper.addView(addQuestionView(question));
                        }

                        //加载动画
                        animations[0] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_in);
                        animations[1] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out);
                        animations[2] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                        animations[3] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                    }
                }
            }

            // Network failures are ignored, and the flipper stays empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * R.id.shoucang favorites the page on screen. R.id.timu opens GestureFilpSucActivity with the
     * flag false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoucang:
                sc();
                break;
            case R.id.timu:
                ActivitySkipUtil.skipAnotherActivity(CuotiJieXiActivity.this, GestureFilpSucActivity.class, false);
                break;
        }
    }

    private void sc() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // The shown question's id (each of its choices carries it), in this paper result.
        params.put("question_id", mQuestion.get(mViewFlipper.getDisplayedChild()).getAnswer().get(0).getId());
        // The favorite is tied to this test-paper result through targetType "testpaper" and
        // targetId.
        params.put("targetType", "testpaper");
        params.put("targetId", id);

        Async.post("question/favorite", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    L.i("main", new String(responseBody));
                    try {
                        // The body is read as a plain Map. Any parsing or lookup exception is
                        // swallowed without a message.
                        Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                        L.i("main", jsonBean.toString());
                        // On success 1 it shows a toast and swaps the inherited shoucang icon;
                        // otherwise it shows the response's "error" text.
                        if (1 == Tools.isIntNull(jsonBean.get("success"))) {
                            Toasty.normal(getApplicationContext(), "收藏成功").show();
                            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
                        } else {
                            Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();
                        }
                    } catch (Exception e) {

                    }

                }
            }

            // A failed request leaves the icon unchanged and shows nothing.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


}
