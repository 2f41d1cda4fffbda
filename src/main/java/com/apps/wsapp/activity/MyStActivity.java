/*
 * Runs one timed test attempt: it fetches the test's questions, shows each as a page of choices in
 * a ViewFlipper, and records every tapped answer in the shared Singleton. onCreate calls initView,
 * which calls initData. The callback of initData fills mQuestion, registers each question with the
 * Singleton, stores the start time and paper result id, builds the pages and loads the slide
 * animations. The tap listener and onFling both move cur, the 1-based number of the shown
 * question, and cur also picks the question that sc() favourites. The timu button opens
 * MyStSucActivity, which reads from the same Singleton.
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
import com.apps.wsapp.db.Singleton;
import com.apps.wsapp.model.Question;
import com.apps.wsapp.model.ZhenTiNewModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Timer;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the gesture listener for mGestureDetector and as the click listener for the
 * timu and shoucang views. Of the gesture callbacks, only onFling does anything.
 */
public class MyStActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener {
    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;
    /**
     * Created in initView. It receives only the touches that onTouchEvent passes on, which are the
     * ones no child view handled.
     */
    GestureDetector mGestureDetector;
    /**
     * Replaced each time addQuestionView builds a page, so after loading it holds the last page's
     * adapter.
     */
    ChineseMedicineReportAdapter adapter;
    /**
     * Entries stay null until initData's callback succeeds. Only indexes 0 and 1 (left_in,
     * left_out) are used for moving forward; 2 and 3 are loaded too.
     */
    Animation[] animations = new Animation[4];
    /**
     * Horizontal pixels a fling must travel. For example, a fling from x=300 to x=240 moves 60,
     * which is more than 50, so it counts as a leftward fling.
     */
    final int FLIP_DISTANCE = 50;
    /**
     * Kept in server item order: element i is flipper child i and question number i+1.
     */
    List<Question> mQuestion = new ArrayList<>();
    @BindView(R.id.jindu)
    TextView jindu;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.types)
    TextView types;

    /**
     * This is the 1-based number of the current question, shown in jindu. It only goes up: when a
     * choice is tapped on any page other than the last, and when a fling shows a later page.
     */
    private int cur = 1;
    private String id;
    /**
     * Gives choice letters by position, so a question can carry at most six choices.
     */
    private String[] danci = {
            "A", "B", "C", "D", "E", "F"
    };

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_filp);
        ButterKnife.bind(MyStActivity.this);
        setTitle("开始答题");
        commTitle.setVisibility(View.GONE);
        // The test id is sent as testId when loading, and as targetId when favouriting.
        id = getIntent().getExtras().getString("id");
        daojishi.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        timu.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        initView();
        L.i("main", "<<<<<<" + id);

        Timer timer = new Timer(daojishi);
        timer.start(daojishi);
    }

    private void initView() {
        // The detector must exist before any touch reaches onTouchEvent, so it is created before
        // the asynchronous load starts.
        mGestureDetector = new GestureDetector(this, this);
        initData(id);
    }

    @SuppressWarnings("ConstantConditions")
    private View addQuestionView(final Question question) {
        final ListView listview;
        TextView questionText;
        View view = View.inflate(this, R.layout.activity_chnihealthreport, null);
        questionText = (TextView) view.findViewById(R.id.tv_question);
        listview = (ListView) view.findViewById(R.id.lv_question_answer);

        adapter = new ChineseMedicineReportAdapter(this, question);
        listview.setAdapter(adapter);
        questionText.setText(question.getQuestion());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView marker = (TextView) view.findViewById(R.id.biao);
                // cur is the page shown, so the tap answers that question. When cur equals the
                // question count, the end time is also stored and the page stays put.
                Singleton singleton = Singleton.getInstance();
                // cur is passed as a 1-based number, the same numbering that initData uses for the
                // index entries it registers with addD.
                singleton.updDatiList(cur, true);
                Map map = new HashMap();
                // Every answer of a question carries the same item id. ans is the choice position
                // as a string; for example, tapping the third choice stores "2".
                map.put("id", question.getAnswer().get(position).getId());
                map.put("ans", position + "");
                singleton.addData(map);
                // Compares the question number with the count. With 10 questions, a tap when cur
                // is 10 ends the attempt instead of calling showNext.
                if (cur == mQuestion.size()) {
                    Singleton.getInstance().setEndTime(Tools.getTime());
                    Toast.makeText(MyStActivity.this, "提交答案", Toast.LENGTH_SHORT).show();
                } else {
                    cur++;
                    mViewFlipper.setInAnimation(animations[0]);
                    mViewFlipper.setOutAnimation(animations[1]);
                    mViewFlipper.showNext();
                }

                // The tapped choice's marker is highlighted.
                marker.setBackgroundResource(R.drawable.yuan1);
                jindu.setText(cur + "");
            }
        });
        return view;

    }


    /**
     * Returns false, and so do onSingleTapUp and onScroll; no other gesture is consumed.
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
     * Only a leftward fling advances. A rightward fling never goes back; on the first page it only
     * shows a toast. A fling moves cur to the page it shows.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean consumed = false;
        // 手指向右滑动时，若已在第一题则停止并提示
        if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
            if (mViewFlipper.getDisplayedChild() == 0) {
                mViewFlipper.stopFlipping();
                Toast.makeText(this, "第一个题", Toast.LENGTH_SHORT).show();
            }
        }
        // 手指向左滑动时，跳到下一题；已在最后一题则停止并提示
        else if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
            if (mViewFlipper.getDisplayedChild() == mQuestion.size() - 1) {
                Toast.makeText(this, "最后一个题", Toast.LENGTH_SHORT).show();
                mViewFlipper.stopFlipping();
            } else {
                mViewFlipper.setInAnimation(animations[0]);
                mViewFlipper.setOutAnimation(animations[1]);
                mViewFlipper.showNext();
                // cur is recomputed from the flipper rather than incremented. For example, if
                // child 3 is shown after the flip, cur becomes 4.
                cur = mViewFlipper.getDisplayedChild() + 1;
                jindu.setText(cur + "");
                consumed = true;
            }
        }
        // True only when the fling actually moved to the next page.
        return consumed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result from the detector is the activity's return value, so a consumed fling marks
        // the touch as handled.
        return mGestureDetector.onTouchEvent(event);
    }

    private void initData(String id) {
        L.i("main", "token:" + Constant.token + "::::" + Constant.uid + ":::" + id);
        // POSTs the user id, token and test id to lesson/test/redo, and has Ion parse the reply as
        // ZhenTiNewModel.
        Ion.with(this).load(Async.baseUrl() + "lesson/test/redo")
                .setBodyParameter("userId", Constant.uid)
                .setBodyParameter("token", Constant.token)
                .setBodyParameter("testId", id)
                .as(new TypeToken<ZhenTiNewModel>() {
                })
                .setCallback(new FutureCallback<ZhenTiNewModel>() {
                    @Override
                    public void onCompleted(Exception e, ZhenTiNewModel result) {
                        // When the result is null (a failed request or a failed parse), the method
                        // returns without any message, and the exception is not read.
                        if (result == null) {
                            return;
                        }
                        L.i("main", "<<<<<<<" + result.getSuccess());
                        List<Question> questions = new ArrayList<>();
                        Singleton singleton = Singleton.getInstance();
                        // Pages are built only when success converts to 1; any other value leaves
                        // the screen empty.
                        if (1 == Tools.isIntNull(result.getSuccess())) {
                            // Numbering starts at 1 so that it matches cur.
                            int index = 1;
                            for (ZhenTiNewModel.ItemsBean item : result.getItems()) {
                                Question question = new Question();
                                ZhenTiNewModel.ItemsBean.QuestionBean questionBean = item.getQuestion();
                                question.setQuestion(Tools.delHTMLTag(questionBean.getStem()));
                                List<Question.Answer> answers = new ArrayList<>();
                                int i = 0;
                                for (String choice : questionBean.getMetas().getChoices()) {
                                    Question.Answer answer = new Question.Answer();
                                    answer.setAnswerMessage(Tools.delHTMLTag(choice));
                                    answer.setAnswerCode(danci[(i)]);
                                    // The item id is copied onto every answer, because a Question
                                    // keeps it nowhere else; sc() and the tap listener read it
                                    // back from there.
                                    answer.setId(item.getId());
                                    answers.add(answer);
                                    i++;
                                }
                                question.setAnswer(answers);
                                questions.add(question);
                                // One entry per question, holding its number, its stem stripped of
                                // HTML, and an is flag that starts false.
                                Map tmap = new HashMap();
                                tmap.put("index", index);
                                tmap.put("name", Tools.delHTMLTag(questionBean.getStem()));
                                tmap.put("is", false);
                                singleton.addD(tmap);
                                index++;
                            }
                            mQuestion.addAll(
                                    questions
                            );
                            // cur is still 1 here, so the counter reads 1 over the total, for
                            // example "1" and "/10".
                            jindu.setText(cur + "");
                            total.setText("/" + mQuestion.size());
                            // The start time is taken when the questions arrive, not when the
                            // screen opens.
                            singleton.setStartTime(Tools.getTime());
                            singleton.setId(result.getPaperResult().getId());
                            L.i("main", mQuestion.toString());
                            // Pages are added in list order, so flipper child i shows mQuestion
                            // element i.
                            for (int i = 0; i < mQuestion.size(); i++) {
                                Question question = mQuestion.get(i);
                                mViewFlipper.addView(addQuestionView(question));
                            }
                            // The animations are loaded only after the pages exist. A tap or fling
                            // before this point would pass null animations to the flipper.
                            animations[0] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_in);
                            animations[1] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out);
                            animations[2] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
                            animations[3] = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoucang:
                sc();
                break;
            case R.id.timu:
                // Opens the answer sheet. This screen is kept, so the user can come back to it.
                ActivitySkipUtil.skipAnotherActivity(this, MyStSucActivity.class, false);
                break;
        }
    }

    private void sc() {
        // The question shown, whose choices carry its item id; there is none to favourite before
        // the questions load.
        if (mQuestion.isEmpty() || mQuestion.get(cur - 1).getAnswer().isEmpty()) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", Constant.token);
        requestParams.put("userId", Constant.uid);
        // Uses the first answer's id, which is the item id of the question shown.
        requestParams.put("question_id", mQuestion.get(cur - 1).getAnswer().get(0).getId());
        // The paper is the target, as on the exam screen.
        requestParams.put("targetType", "testpaper");
        requestParams.put("targetId", id);
        Async.post("question/favorite", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a 200 response body is parsed, as a generic Map.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    try {
                        Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                        L.i("main", jsonBean.toString());
                        // A success value of 1 means favourited: a toast is shown and the icon is
                        // swapped. Otherwise the server's error text is shown.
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

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Inflates its own question page layout and keeps the question text and answer list found in
     * it.
     */
    class IndexPlanHolder {

        public View view;
        public TextView tes;
        public ListView listview;

        public IndexPlanHolder(View view) {
            View view1 = View.inflate(getApplicationContext(), R.layout.activity_chnihealthreport, null);
            tes = (TextView) view1.findViewById(R.id.tv_question);
            listview = (ListView) view1.findViewById(R.id.lv_question_answer);
        }
    }
}
