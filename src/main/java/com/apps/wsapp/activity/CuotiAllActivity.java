/*
 * Shows the questions of one finished paper result as swipeable pages for review. onCreate reads
 * the result id from the intent, and initData posts it to the server. The reply is turned into
 * Question objects, and each one is inflated into a page of the ViewFlipper. The shared Singleton
 * receives an entry for each question, plus the start time and the result id. Tapping a choice or
 * swiping left moves forward, and cur and the jindu text track the page number. sc favourites the
 * page on show, and tijiao sends the Singleton's answers to finish the paper.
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
import com.apps.wsapp.model.CuoTiAllModel;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own gesture listener, but only onFling does any work; the other gesture
 * callbacks return false or do nothing.
 */
public class CuotiAllActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener {

    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;
    QuestionReportAdapter adapter;

    private Gson gson = new Gson();
    Animation[] animations = new Animation[4];    //通过数组存储切换动画
    GestureDetector mGestureDetector;
    /**
     * Minimum horizontal distance, in pixels, between a fling's down and up points for the fling
     * to count as a page turn.
     */
    final int FLIP_DISTANCE = 50;
    /**
     * Filled by initData in the same order as the children added to mViewFlipper, so a flipper
     * child index is also an index into this list.
     */
    List<Question> mQuestion = new ArrayList<>();
    @BindView(R.id.jindu)
    TextView jindu;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.types)
    TextView types;
    /**
     * The 1-based number of the page on show; it starts at 1 for the first page, and both taps and
     * left swipes raise it.
     */
    private int cur = 1;
    /**
     * Paper result id taken from the intent; it is sent as paperResultId when loading and as
     * targetId when favouriting.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuoti_jie_xi);
        ButterKnife.bind(this);
        setTitle("");
        commTitle.setVisibility(View.GONE);
        // getExtras() must not be null here, so the caller has to start this activity with the id
        // extra.
        id = getIntent().getExtras().getString("id");
        Log.i("main", "::::" + id);
        initView();
    }

    private void initView() {
        // Makes this activity the detector's listener; onTouchEvent feeds the detector the
        // touches.
        mGestureDetector = new GestureDetector(this, this);
        initData(id);
    }

    /**
     * Builds one page, with the question text above a list of its choices backed by a new
     * QuestionReportAdapter.
     */
    private View addQuestionView(Question question) {
        View view = View.inflate(this, R.layout.activity_chnihealthreport, null);
        TextView questionText = (TextView) view.findViewById(R.id.tv_question);
        ListView listview = (ListView) view.findViewById(R.id.lv_question_answer);
        // adapter is reassigned for every page, so once loading is done it refers to the last
        // page's adapter.
        adapter = new QuestionReportAdapter(this, question);
        listview.setAdapter(adapter);
        questionText.setText(question.getQuestion());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // biao is a view inside the tapped row; its background is changed to mark the
                // pick.
                TextView t = (TextView) view.findViewById(R.id.biao);

                // cur is the shown page's 1-based number: a tap moves on until the last question.
                if (cur != mQuestion.size()) {
                    mViewFlipper.setInAnimation(animations[0]);
                    mViewFlipper.setOutAnimation(animations[1]);
                    mViewFlipper.showNext();
                    cur++;
                }
                t.setBackgroundResource(R.drawable.yuan1);
                // On the last page cur is not raised, so this call only rewrites the same number.
                jindu.setText(cur + "");
            }
        });
        return view;
    }

    /**
     * Posts the answers held in the Singleton to tiku/finish; beginTime is the time initData
     * stored when the questions arrived, and endTime is the current time.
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

        Async.post("tiku/finish", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    L.i("main", new String(bytes));
                    SubjectResultModel result = gson.fromJson(new String(bytes), SubjectResultModel.class);
                    // Only a success value of 1 opens the result screen; any other value shows the
                    // server's error text in a toast.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        ActivitySkipUtil.skipAnotherActivity(CuotiAllActivity.this, SubjectResultActivity.class, true);
                    } else {
                        Toasty.normal(getApplicationContext(), result.getError()).show();
                    }
                }
            }

            // Failed requests are ignored, so no message reaches the user.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Letters given to the choices in order, which gives labels for at most six choices per
     * question.
     */
    private String[] danci = new String[]{"A", "B", "C", "D", "E", "F"};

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

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Becomes true only when a left swipe actually turns the page.
        boolean isFling = false;
        // A right swipe, e.g. down at x=100 and up at x=200, gives 100 > 50. It only shows a toast
        // on the first page; no backward turn is made.
        if ((e2.getX() - e1.getX()) > FLIP_DISTANCE) {
            if (mViewFlipper.getDisplayedChild() == 0) {
                mViewFlipper.stopFlipping();
                Toast.makeText(this, "第一个题", Toast.LENGTH_SHORT).show();
            }
        } else if ((e1.getX() - e2.getX()) > FLIP_DISTANCE) {
            if (mViewFlipper.getDisplayedChild() == mQuestion.size() - 1) {
                Toast.makeText(this, "最后一个题", Toast.LENGTH_SHORT).show();
                mViewFlipper.stopFlipping();
            } else {
                // The animations are loaded only in initData's success path, after the pages have
                // been added.
                mViewFlipper.setInAnimation(animations[0]);
                mViewFlipper.setOutAnimation(animations[1]);
                mViewFlipper.showNext();
                jindu.setText(++cur + "");
                isFling = true;
            }
        }
        return isFling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hands each touch the activity receives to the detector, which calls onFling after a fast
        // swipe.
        return mGestureDetector.onTouchEvent(event);
    }

    private void initData(String id) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("paperResultId", id);
        L.i("main", "token:::" + Constant.token + ":::" + Constant.uid + ":::" + id);
        // The handler runs only after the reply arrives, so the pages and counters stay empty
        // until then.
        Async.post("test/result/all", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    List<Question> questions = new ArrayList<>();
                    L.i("main", new String(bytes));
                    CuoTiAllModel result = new CuoTiAllModel();
                    // Set to false when the body cannot be parsed as CuoTiAllModel, which sends
                    // control to the error branch.
                    boolean success = true;
                    Singleton singleton = Singleton.getInstance();
                    try {
                        result = gson.fromJson(new String(bytes), CuoTiAllModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }
                    if (success) {
                        // The 1-based question number stored in each Singleton entry.
                        int j = 1;
                        for (CuoTiAllModel.ItemsBean item : result.getItems()) {
                            CuoTiAllModel.ItemsBean.QuestionBean ques = item.getQuestion();
                            Question question = new Question();
                            // The first entry of the answer list is read as a zero-based choice
                            // index; a choice is marked correct when its choiceIndex equals that
                            // index, so "0" marks choice A.
                            int indexId = Tools.isIntNull(ques.getAnswer().get(0));
                            question.setQuestion(Tools.delHTMLTag(ques.getStem()));
                            List<Question.Answer> answers = new ArrayList<>();
                            int choiceIndex = 0;
                            for (String choice : ques.getMetas().getChoices()) {
                                Question.Answer answer = new Question.Answer();
                                answer.setAnswerMessage(Tools.delHTMLTag(choice));
                                answer.setAnswerCode(danci[choiceIndex]);
                                // Every choice carries the item's id, and sc later reads it back
                                // from the first choice.
                                answer.setId(item.getId());
                                // Example: an answer list of "1" with three choices gives indexId
                                // 1, so B is marked "1" while A and C get "0".
                                if (indexId == choiceIndex) {
                                    answer.setIsTrue("1");
                                } else {
                                    answer.setIsTrue("0");
                                }
                                answers.add(answer);
                                choiceIndex++;
                            }
                            // sizes counts only the real choices, because it is set before the
                            // blank entry is added; with three choices, sizes is 3 while the list
                            // holds 4.
                            question.setSizes(answers.size());
                            // empty trailing entry after the real choices
                            Question.Answer blank = new Question.Answer();
                            answers.add(blank);
                            question.setJiexi(item.getQuestion().getAnalysis());
                            Question.Personal personal=new Question.Personal();
                            personal.setDoCount(item.getPersonal().getDo_count());
                            personal.setRightCount(item.getPersonal().getRight_count());
                            personal.setWrongCount(item.getPersonal().getWrong_count()+"");
                            Question.All all=new Question.All();
                            all.setDoCount(item.getAll().getDo_count());
                            all.setEasyWrong(item.getAll().getEasy_wrong());
                            all.setWrongRate(item.getAll().getWrong_rate());
                            question.setAll(all);
                            question.setPersonal(personal);
                            question.setDaan(item.getAnswer_compare());
                            question.setAnswer(answers);
                            questions.add(question);
                            // Each question adds one Singleton entry, in question order, holding
                            // its number, its stem text and false under "is".
                            Map<String, Object> map = new HashMap<>();
                            map.put("index", j);
                            map.put("name", Tools.delHTMLTag(ques.getStem()));
                            map.put("is", false);
                            singleton.addD(map);
                            j++;
                        }
                        mQuestion.addAll(questions);
                        jindu.setText(cur + "");
                        total.setText("/" + mQuestion.size());
                        // tijiao later sends this start time as beginTime and this result id as
                        // id.
                        singleton.setStartTime(Tools.getTime());
                        singleton.setId(result.getId());
                        L.i("main", mQuestion.toString());
                        // Pages are added in list order, so flipper child p shows
                        // mQuestion.get(p).
                        for (int p = 0; p < mQuestion.size(); p++) {
                            Question question = mQuestion.get(p);
                            mViewFlipper.addView(addQuestionView(question));
                        }
                        // Indices 0 and 1 are the in and out animations used for each forward
                        // turn.
                        animations[0] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_in);
                        animations[1] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out);
                        animations[2] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                        animations[3] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                    } else {
                        // This branch runs only when the first parse threw, so the body is parsed
                        // again as a plain map just to read its error text; a body that is no
                        // JSON at all says the data is wrong.
                        try {
                            Map map = gson.fromJson(new String(bytes), Map.class);
                            Toasty.normal(getApplicationContext(), Tools.isNull(map.get("error"))).show();
                        } catch (Exception e) {
                            Toasty.normal(getApplicationContext(), "试卷数据不正确〜").show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to either the favourite request or the question-index screen.
        switch (v.getId()) {
            case R.id.shoucang:
                sc();
                break;
            case R.id.timu:
                ActivitySkipUtil.skipAnotherActivity(CuotiAllActivity.this, GestureFilpSucActivity.class, false);
                break;
        }
    }

    /**
     * Favourites the question on show by posting to question/favorite.
     */
    private void sc() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // The shown question's id (each of its choices carries it), in this paper result.
        params.put("question_id", mQuestion.get(mViewFlipper.getDisplayedChild()).getAnswer().get(0).getId());
        params.put("targetType", "tiku");
        params.put("targetId", id);
        Async.post("question/favorite", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (200 == i) {
                    L.i("main", new String(bytes));
                    try {
                        Map<String, Object> jsonBean = gson.fromJson(new String(bytes), Map.class);
                        L.i("main", jsonBean.toString());
                        // A success value of 1 shows a toast and swaps the favourite icon; any
                        // other value shows the server's error text instead.
                        if (1 == Tools.isIntNull(jsonBean.get("success"))) {
                            Toasty.normal(getApplicationContext(), "收藏成功").show();
                            // shoucang is BaseActivity's favourite icon in the title bar.
                            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
                        } else {
                            Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();
                        }
                    } catch (Exception E) {

                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

}
