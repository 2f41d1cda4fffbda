/*
 * Loads one wrong-answer question by the id passed in the launching intent, shows it in a
 * ViewPager page, and lets the user favourite or share it. onCreate reads the id and calls
 * loadData, which parses the server reply into result and converts it into one ExamQuestion in
 * mQuestion. Only then does initView attach the adapter, so nothing that depends on the question
 * is wired until the response arrives. The adapter picks a fragment per question type, and those
 * fragments report answers back through the IExamResponseListener methods, which move the pager
 * forward. The sc and share methods read result and the entry at current, so they act on whatever
 * loadData last stored.
 */
package com.apps.wsapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.All;
import com.apps.wsapp.bean.ExamOption;
import com.apps.wsapp.bean.ExamQuestion;
import com.apps.wsapp.bean.Personal;
import com.apps.wsapp.bean.QuestionEntry;
import com.apps.wsapp.db.Singleton;
import com.apps.wsapp.fragment.ExamMaterialFragment;
import com.apps.wsapp.fragment.ExamMultiSelectFragment;
import com.apps.wsapp.fragment.ExamRadioFragment;
import com.apps.wsapp.model.TjCtModel;
import com.apps.wsapp.ui.IExamResponseListener;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.StatusBarUtils;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的错题
 */
public class MyErrorDetailActivity extends FragmentActivity implements IExamResponseListener, View.OnClickListener {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.timu)
    ImageView timu;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Created in initView over the same list as mQuestion; it stays null until the first
     * successful load, and gotoNextPage and the page listener use it after that.
     */
    ViewPagerAdapter mViewPagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gengduo)
    RelativeLayout gengduo;
    @BindView(R.id.shoucang)
    ImageView shoucang;
    @BindView(R.id.fenxiang)
    ImageView fenxiang;
    final Gson gson = new Gson();
    /**
     * Store obtained through getInstance; onRadio writes each answer record into it.
     */
    Singleton singleton = Singleton.getInstance();
    /**
     * The intent's "id" extra; it is sent as id to the preview endpoint and as targetId on
     * favourite requests.
     */
    private String id;
    private String questionID;
    private String lmname;
    /**
     * Parsed preview response; it is null until loadData parses a reply, and sc and share read its
     * item.
     */
    private TjCtModel result;
    /**
     * Questions shown by the pager; the adapter holds this same list, so entries added here are
     * what getCount and getItem see.
     */
    private List<ExamQuestion> mQuestion = new ArrayList<>();
    /**
     * Index of the page on screen, updated by the page listener; sc uses it to pick which
     * question's favourite flag to flip.
     */
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error_detail);
        ButterKnife.bind(this);
        ShareSDK.initSDK(MyErrorDetailActivity.this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        StatusBarUtils. StatusBarLightMode(MyErrorDetailActivity.this);
        // getExtras() returns null when the intent carries no extras, so the caller must put an
        // "id" extra.
        id = getIntent().getExtras().getString("id");
        L.i("main", "-------------------------------------" + id);
        // The request is asynchronous: onCreate returns before any question exists, and initView
        // runs later from the response callback.
        loadData(id);
        imgBack.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        timu.setOnClickListener(this);
        // The question-list button, timer and favourite star are hidden here, so their click
        // listeners only take effect if the views are made visible again.
        timu.setVisibility(View.GONE);
        txtTimer.setVisibility(View.GONE);
        shoucang.setVisibility(View.GONE);
        fenxiang.setOnClickListener(this);




    }



    /**
     * Needs mQuestion to hold at least one question, because it reads the entry at current before
     * building the adapter.
     */
    private void initView() {
        // Sets the star for the first shown question, because onPageSelected only fires on later
        // page changes.
        collectQuestion(mQuestion.get(current).getCollection() == 1);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mQuestion);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                               @Override
                                               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                                               }

                                               @Override
                                               public void onPageSelected(int position) {
                                                   // A position equal to the list size lies past the
                                                   // last question, so it is not indexed and the
                                                   // adapter is refreshed instead; for any real page
                                                   // the star follows that question's collection flag,
                                                   // where 1 means favourited.
                                                   if (position == mQuestion.size()) {
                                                       mViewPagerAdapter.notifyDataSetChanged();
                                                   } else {
                                                       collectQuestion(mQuestion.get(position).getCollection() == 1);
                                                   }
                                                   // Stored after the star update so that sc acts on
                                                   // the page now showing.
                                                   current = position;
                                               }

                                               @Override
                                               public void onPageScrollStateChanged(int state) {
                                               }
                                           }
        );
    }

    /**
     * A true fill shows drawable f_lx_2_2 and false shows f_lx_2_1; callers pass collection == 1,
     * so a flag of 1 shows the first and 0 or any other value shows the second.
     */
    public void collectQuestion(boolean fill) {
        if (fill) {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
        } else {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_1));
        }
    }


    @Override
    public void onClick(View v) {
        // Routes taps by view id to sharing, the favourite toggle, the question list screen or
        // closing this screen.
        switch (v.getId()) {

            case R.id.fenxiang:

                share();
                break;
            case R.id.shoucang:
                sc();
                break;

            case R.id.timu:
                ActivitySkipUtil.skipAnotherActivity(MyErrorDetailActivity.this, MyStSucActivity.class, false);

                break;

            case R.id.img_back:
                finish();

                break;
        }
    }

    /**
     * Flips the favourite state of the question at current: a collection of 0 posts to
     * question/favorite, and any other value posts to question/unfavorite. Both requests send the
     * same fields, with question_id taken from result's item and targetId set to this screen's id.
     * The local flag and the star change only after the server replies with success equal to 1. An
     * error reply toasts the server's error text, while a parse exception or a network failure
     * leaves the flag and the star as they were.
     */
    private void sc() {

        L.i("main", mQuestion.get(current).getCollection() + "kljkj>>>>>>" + current + ">>>>" + mQuestion.get(current).getStem());
        if (mQuestion.get(current).getCollection() == 0) {
            //收藏
            L.i("main", "收藏。。。");

            RequestParams requestParams = new RequestParams();
            requestParams.put("token", Constant.token);
            requestParams.put("userId", Constant.uid);
            requestParams.put("question_id", result.getItem().getQuestionId());
            requestParams.put("targetType", "testpaper");
            requestParams.put("targetId", id);

            Async.post("question/favorite", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i == 200) {
                        L.i("main", new String(bytes));
                        try {
                            // Gson turns JSON numbers into Double when it reads into a Map, which
                            // is why success is read through isDoubleNull and compared with 1.
                            Map<String, Object> jsonBean = gson.fromJson(new String(bytes), Map.class);
                            L.i("main", jsonBean.toString());
                            if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {
                                Toasty.normal(getApplicationContext(), "收藏成功").show();
                                // Updates the in-memory flag so the next tap sends unfavorite and
                                // later page changes redraw the star correctly.
                                mQuestion.get(current).setCollection(1);
                                L.i("main", ">>>" + current);
                                collectQuestion(mQuestion.get(current).getCollection() == 1);
                            } else {
                                Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();

                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
        } else {
            //取消收藏
            L.i("main", "取消收藏。。。");

            RequestParams requestParams = new RequestParams();
            requestParams.put("token", Constant.token);
            requestParams.put("userId", Constant.uid);
            requestParams.put("question_id", result.getItem().getQuestionId());
            requestParams.put("targetType", "testpaper");
            requestParams.put("targetId", id);
            Async.post("question/unfavorite", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i == 200) {
                        L.i("main", new String(bytes));
                        try {
                            Map<String, Object> jsonBean = gson.fromJson(new String(bytes), Map.class);

                            L.i("main", jsonBean.toString());
                            if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {

                                Toasty.normal(getApplicationContext(), "取消收藏").show();
                                // Resets the flag to 0 so the next tap sends a favourite request
                                // again.
                                mQuestion.get(current).setCollection(0);
                                L.i("main", ">>>" + current);
                                collectQuestion(mQuestion.get(current).getCollection() == 1);
                            } else {
                                Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();

                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Records a single-choice answer in the singleton, then moves to the next page. updDatiList
     * gets a 1-based index, so the first question (whichOne 0) is stored as 1. The record's ans
     * field holds the question's page index as text, not the chosen option id.
     */
    @Override
    public void onRadio(String selectedId, int whichOne) {
        L.i(selectedId + ":我是第" + whichOne + "个题");
        ExamQuestion question = mQuestion.get(whichOne);
        for (ExamOption option : question.getDataList()) {
            if (option.getIs_correct() == 1) {
                if (option.getId().equals(selectedId)) {
                    break;
                }
            }
        }
        Singleton.getInstance().updDatiList(whichOne + 1, true);
        Map<String, String> m = new HashMap<>();
        m.put("id", question.getId());
        m.put("ans", whichOne + "");
        singleton.addData(m);
        gotoNextPage(whichOne);
    }

    /**
     * Joins the chosen option ids with commas, so ["0","2"] becomes "0,2", then scans the
     * question's options against that string; unlike onRadio it records nothing and leaves the
     * pager where it is.
     */
    @Override
    public void onMutil(List<String> selectedID, int whichOne) {
        if (selectedID.size() > 0) {
            String _ids = "";
            for (int i = 0; i < selectedID.size(); i++) {
                if (i != selectedID.size() - 1) {
                    _ids += selectedID.get(i) + ",";
                } else {
                    _ids += selectedID.get(i);
                }
            }
            ExamQuestion question = mQuestion.get(whichOne);
            for (ExamOption option : question.getDataList()) {
                if (option.getIs_correct() == 0) {
                    if (_ids.contains(option.getId())) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Moves one page forward when the next index is at most the list size. With one question,
     * whichOne 0 gives nextPage 1: the first test passes and ViewPager clamps the request to its
     * last page, and the second test matches, so the adapter is refreshed.
     */
    private void gotoNextPage(int currentPosition) {
        int nextPage = currentPosition + 1;
        if (nextPage < mQuestion.size() + 1) {
            mViewPager.setCurrentItem(nextPage, true);
        }
        if (nextPage == mQuestion.size()) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves to the next page after a judge answer; unlike onRadio it writes no answer record.
     */
    @Override
    public void onJudge(String selectedId, int whichOne) {
        ExamQuestion question = mQuestion.get(whichOne);
        for (ExamOption option : question.getDataList()) {
            if (option.getIs_correct() == 1) {
                if (option.getId().equals(selectedId)) {
                    break;
                }
            }
        }

        gotoNextPage(whichOne);

    }

    /**
     * Posts the id to the preview endpoint and, on a 200 reply, turns the response into one
     * ExamQuestion. A body that Gson cannot parse shows a toast and returns, which leaves
     * mQuestion empty and the pager without an adapter. A non-200 code or a network failure does
     * nothing.
     */
    private void loadData(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", Constant.token);
        requestParams.put("userId", Constant.uid);
        requestParams.put("id", id);
        L.i("main", "uid:::" + Constant.uid + ":::" + id);
        Async.post("course/manage/question/preview", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    L.i("main", new String(bytes));
                    try {
                        result = gson.fromJson(new String(bytes), TjCtModel.class);


                    } catch (Exception e) {
                        Toasty.normal(getApplicationContext(), "题目数据不正确〜").show();
                        return;
                    }
                    // Runs exactly once, so each response adds one question to mQuestion.
                    for (int i1 = 0; i1 < 1; i1++) {
                        TjCtModel.ItemBean item = result.getItem();
                        // questionID is filled only while Tools.isNull gives an empty string for
                        // it, so the first loaded item's id is the one kept.
                        if ("".equals(Tools.isNull(questionID))) {
                            questionID = item.getQuestionId();
                        }
                        //wrap entity
                        ExamQuestion ques = new ExamQuestion();
                        //设置魔术值
                        ques.setId(item.getQuestion().getId());
                        ques.setStem(item.getQuestion().getStem());
                        ques.setType(Tools.getType(Tools.isNull(item.getQuestionType())));
                        ques.setqNo(0);
                        ques.setSource(0);
                        // The server's favorite value becomes the collection flag that sc and the
                        // star read.
                        ques.setCollection(Tools.isIntNull(item.getFavorite()));
                        ques.setAnalysis(item.getQuestion().getAnalysis());
                        ques.setIsRealy(1);
                        //构建 所有选项
                        int j = 0;
                        List<ExamOption> options = new ArrayList<>();
                        // Option ids are the choice positions as strings, and an option is marked
                        // correct when any answer string contains its position. For example,
                        // choices A, B, C with answer ["2"] give ids "0", "1", "2", and only "2"
                        // gets is_correct 1.
                        for (String choice : item.getQuestion().getMetas().getChoices()) {
                            List<String> correctAnswers = item.getQuestion().getAnswer();
                            ExamOption opt = new ExamOption();
                            opt.setId(j + "");
                            opt.setContent(choice);
                            if (correctAnswers != null && correctAnswers.size() > 0) {
                                for (String s : correctAnswers) {
                                    if (s.contains(j + "")) {

                                        L.i("main", "正确为：：：" + s);
                                        opt.setIs_correct(1);
                                    }
                                }
                            }
                            options.add(opt);
                            j++;

                        }
                        ques.setDataList(options);

                        //填入备选项的考生统计
                        Personal personal = new Personal();
                        // Copies the user's own do, right and wrong counts, then the overall
                        // counts, into the bean types that the fragments receive.
                        personal.setDo_count(item.getPersonal().getDo_count());
                        personal.setRight_count(item.getPersonal().getRight_count());
                        personal.setWrong_count(item.getPersonal().getWrong_count() + "");
                        ques.setPersonal(personal);

                        All all = new All();
                        all.setDo_count(item.getAll_data().getDo_count());
                        all.setEasy_wrong(item.getAll_data().getEasy_wrong());
                        all.setWrong_rate(item.getAll_data().getWrong_rate());
                        ques.setAll(all);

                        // Joins the answers with a trailing comma, so ["0","2"] is stored as
                        // "0,2,".
                        StringBuffer answerText = new StringBuffer();
                        for (String answer : item.getQuestion().getAnswer()) {//正确答案
                            answerText.append(answer + ",");
                        }
                        ques.setAnswer(answerText.toString());
                        ques.setAnswerCompare(item.getAnswer_compare());
                        ques.setAnalysis(item.getQuestion().getAnalysis());
                        mQuestion.add(ques);
                    }

                    // getItem reads lmname for every page, so it is set before initView builds the
                    // adapter.
                    lmname = result.getLmname();
                    L.i("main", "mQuestionmQuestionmQuestion>>>>>" + mQuestion.size());
                    // Called only after the question is added, which meets initView's need for a
                    // non-empty list.
                    initView();


                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }


    /**
     * Serves one fragment per question in the shared list; FragmentStatePagerAdapter may destroy
     * off-screen fragments and rebuild them through getItem.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        List<ExamQuestion> mQuestionList;

        ViewPagerAdapter(FragmentManager fm, List<ExamQuestion> questionList) {
            super(fm);
            mQuestionList = questionList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == mQuestionList.size()) {

            }
            // Each page gets a QuestionEntry carrying the question, its position, the total count
            // and lmname; the count is the list size when the page is built.
            ExamQuestion question = mQuestionList.get(position);
            QuestionEntry entry = new QuestionEntry();
            entry.setExamQuestion(question);
            entry.setPosition(position);
            entry.setTitle(Tools.getType(question.getType()));
            entry.setCount(mQuestionList.size());
            entry.setExam_or_analysis(1);
            entry.setLmname(lmname);
            L.i("main", "question.getType()<<<<<" + question.getType());
            // Types 0 and 4 and any unlisted type use ExamRadioFragment with true; types 1 and 2
            // use ExamMultiSelectFragment; types 3, 5 and 6 use ExamMaterialFragment.
            switch (question.getType()) {
                case 0:
                    fragment = ExamRadioFragment.newInstance(entry, true);
                    break;
                case 1:
                    fragment = ExamMultiSelectFragment.newInstance(entry);
                    break;
                case 2:
                    fragment = ExamMultiSelectFragment.newInstance(entry);
                    break;
                case 3:
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                case 4:
                    fragment = ExamRadioFragment.newInstance(entry, true);
                    break;
                case 5:
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                case 6:
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                default:
                    fragment = ExamRadioFragment.newInstance(entry, true);
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the base class result, POSITION_UNCHANGED, so notifyDataSetChanged keeps
            // existing fragments instead of recreating them.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages; otherwise there is one page per question and no
            // extra trailing page.
            return mQuestionList != null && mQuestionList.size() != 0 ? mQuestionList.size() : 0;
        }
    }


    private void share() {
        // Sharing needs a loaded result; a tap before the response arrives, or a missing share
        // block, shows nothing.
        if (result == null) {
            return;
        }
        TjCtModel.ItemBean.ShareBean shareBean = result.getItem().getShare();
        if (shareBean != null) {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            //标题
            oks.setTitle(shareBean.getTitle());
            //标题链接
            oks.setTitleUrl(shareBean.getUrl());
            //内容
            oks.setText(shareBean.getTitle());
            //图片
            oks.setImageUrl(shareBean.getImage());
            //url
            oks.setUrl(shareBean.getUrl());
            //评论
            oks.setSite(shareBean.getTitle());
            //评论url
            oks.setSiteUrl(shareBean.getUrl());
            // Opens the share panel; the share title also fills the text and site fields, and its
            // url fills the title link, the link and the site link.
            oks.show(MyErrorDetailActivity.this);
        }
    }

}
