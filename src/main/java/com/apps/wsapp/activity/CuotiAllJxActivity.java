/*
 * Shows the full answer analysis of one finished paper in a ViewPager, one page per question.
 * onCreate reads the paper result id from the intent, and loadData posts it to test/result/all. On
 * success, each returned item becomes an ExamQuestion carrying its options, correctness flag,
 * statistics and the user's answer, and is appended to mQuestion; only then does initView attach
 * the adapter. ViewPagerAdapter reads that same mQuestion list and builds a radio, multi-select or
 * material fragment for each question in analysis mode. The fragments report answers back through
 * the IExamResponseListener callbacks, while the page listener keeps current up to date so share
 * can pick the matching item from result.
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
import com.apps.wsapp.model.MyErrorJieXiModel;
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
import java.util.List;
import java.util.Map;

public class CuotiAllJxActivity extends FragmentActivity implements IExamResponseListener, View.OnClickListener {

    /**
     * Created only in initView, after data arrives, and null until then; gotoNextPage and the page
     * listener both rely on loading having finished.
     */
    ViewPagerAdapter mViewPagerAdapter;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fenxiang)
    ImageView fenxiang;
    @BindView(R.id.gengduo)
    RelativeLayout gengduo;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.shoucang)
    ImageView shoucang;
    @BindView(R.id.timu)
    ImageView timu;
    @BindView(R.id.img_back)
    ImageView imgBack;
    final Gson gson = new Gson();
    Singleton singleton = Singleton.getInstance();
    /**
     * Holds the whole parsed response of the last successful load. share indexes its items by
     * page, and it stays null until a load succeeds.
     */
    private MyErrorJieXiModel result;
    /**
     * questionID is the id sent by sc and is taken from the loaded items; lmname comes from the
     * response and is copied into every fragment's QuestionEntry.
     */
    private String questionID, lmname;
    /**
     * Shared by reference with ViewPagerAdapter: loadData fills it before initView, and the
     * pager's count and pages read straight from it.
     */
    private List<ExamQuestion> mQuestion = new ArrayList<>();
    /**
     * Paper result id from the intent, sent as paperResultId when loading and as targetId when
     * favoriting.
     */
    private String id;
    /**
     * Index of the selected page, updated by the page listener; its starting value of 0 matches
     * the pager's first page.
     */
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_cuoti_all_jx);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        StatusBarUtils.StatusBarLightMode(this);
        // getExtras() must not be null, so the starting intent has to carry the id extra; loadData
        // runs asynchronously, and the pager stays empty until its response is handled.
        id = getIntent().getExtras().getString("id");
        L.i("main", "-------------------------------------" + id);
        loadData(id);
        imgBack.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        timu.setOnClickListener(this);
        // The question-list button, the timer and the favorite icon start hidden, though their
        // click handlers are still registered.
        timu.setVisibility(View.GONE);
        txtTimer.setVisibility(View.GONE);
        shoucang.setVisibility(View.GONE);
        fenxiang.setOnClickListener(this);
    }

    private void initView() {
        // Passes mQuestion itself, so the adapter sees exactly the questions loadData added.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mQuestion);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Because getCount equals mQuestion.size(), positions run from 0 to size - 1, and
                // the else branch sets the favorite icon from the question's collection flag,
                // where 1 means favorited.
                if (position == mQuestion.size()) {
                    mViewPagerAdapter.notifyDataSetChanged();
                } else {
                    collectQuestion(mQuestion.get(position).getCollection() == 1);
                }
                // Recorded after the icon update, so share works on the page now shown.
                current = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Switches the favorite icon between its two drawables; only the image changes, not any stored
     * flag.
     */
    public void collectQuestion(boolean isCollect) {
        if (isCollect) {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
        } else {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fenxiang:
                share();
                break;
            case R.id.shoucang:
                sc();
                break;
            case R.id.timu:
                ActivitySkipUtil.skipAnotherActivity(this, MyStSucActivity.class, false);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Posts a favorite request for questionID under target type tiku, with the paper result id as
     * targetId. The icon turns to the favorited drawable only when the reply's success field reads
     * 1; any other value shows the server's error text instead.
     */
    private void sc() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("question_id", questionID);
        params.put("targetType", "tiku");
        params.put("targetId", id);
        Async.post("question/favorite", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    try {
                        // Gson parses a JSON object into a raw Map with numeric values as Double,
                        // so success is read through Tools.isIntNull before being compared with 1.
                        Map<String, Object> jsonBean = gson.fromJson(new String(responseBody), Map.class);
                        L.i("main", jsonBean.toString());
                        int success = Tools.isIntNull(jsonBean.get("success"));
                        if (1 == success) {
                            Toasty.normal(getApplicationContext(), "收藏成功").show();
                            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
                        } else {
                            String error = Tools.isNull(jsonBean.get("error"));
                            Toasty.normal(getApplicationContext(), error).show();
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
     * Handles a single-choice answer by recording the question as answered in the Singleton and
     * then moving the pager forward through gotoNextPage.
     */
    @Override
    public void onRadio(String selectedID, int whichOne) {
        L.i(selectedID + ":我是第" + whichOne + "个题");
        ExamQuestion question = mQuestion.get(whichOne);
        List<ExamOption> list = question.getDataList();
        for (ExamOption option : list) {
            if (option.getIs_correct() == 1 && option.getId().equals(selectedID)) {
                break;
            }
        }
        // Passes the one-based question number, so the answer on page 0 is sent as 1.
        Singleton.getInstance().updDatiList(whichOne + 1, true);
        gotoNextPage(whichOne);
    }

    /**
     * Joins the selected option ids with commas and no trailing comma, so ["0", "2"] gives "0,2";
     * an empty selection skips everything. Unlike onRadio and onJudge, it does not change the
     * page.
     */
    @Override
    public void onMutil(List<String> selectedID, int whichOne) {
        if (selectedID.size() > 0) {
            String ids = "";
            for (int i = 0; i < selectedID.size(); i++) {
                if (i != selectedID.size() - 1) {
                    ids += selectedID.get(i) + ",";
                } else {
                    ids += selectedID.get(i);
                }
            }
            ExamQuestion question = mQuestion.get(whichOne);
            List<ExamOption> list = question.getDataList();
            for (ExamOption option : list) {
                if (option.getIs_correct() == 0 && ids.contains(option.getId())) {
                    break;
                }
            }
        }
    }

    /**
     * Moves to the page after currentPosition, and nextPage may equal mQuestion.size(). ViewPager
     * clamps an index past the last page to the last one, so with 5 questions an answer on page 4
     * asks for page 5, the pager stays on page 4, and notifyDataSetChanged runs.
     */
    private void gotoNextPage(int currentPosition) {
        int nextPage = currentPosition + 1;
        if (nextPage < mQuestion.size() + 1) {
            mViewPager.setCurrentItem(nextPage, true);
        }
        // Runs only after the last question is answered; since getItemPosition keeps existing
        // pages, it re-reads the count but does not rebuild fragments already shown.
        if (nextPage == mQuestion.size()) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a true-or-false answer like onRadio, but without updating the Singleton, and then
     * advances the page.
     */
    @Override
    public void onJudge(String selectedID, int whichOne) {
        ExamQuestion question = mQuestion.get(whichOne);
        List<ExamOption> list = question.getDataList();
        for (ExamOption option : list) {
            if (option.getIs_correct() == 1 && option.getId().equals(selectedID)) {
                break;
            }
        }
        gotoNextPage(whichOne);
    }

    /**
     * Pages one fragment per entry of the shared question list; as a FragmentStatePagerAdapter, it
     * may destroy pages out of view and rebuild them later through getItem.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<ExamQuestion> mQuestionList;

        ViewPagerAdapter(FragmentManager fm, List<ExamQuestion> questionList) {
            super(fm);
            this.mQuestionList = questionList;
        }

        /**
         * Builds one fragment per question from its numeric type. Types 0, 4 and any unknown
         * type use the radio fragment, 1 and 2 multi-select, and 3, 5 and 6 use the material
         * fragment. Exam_or_analysis is always 1 here. position must be below the list size,
         * because mQuestionList.get would throw at position == size.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == mQuestionList.size()) {
            }
            ExamQuestion question = mQuestionList.get(position);
            // Each page gets a fresh QuestionEntry holding the question, its index, the type
            // title, the total count and lmname; loadData sets lmname before initView, so it is
            // already filled.
            QuestionEntry entry = new QuestionEntry();
            entry.setExamQuestion(question);
            entry.setPosition(position);
            entry.setTitle(Tools.getType(question.getType()));
            entry.setCount(mQuestionList.size());
            entry.setExam_or_analysis(1);
            entry.setLmname(lmname);
            switch (question.getType()) {
                case 0:
                    // Each known type hides the activity's question-list button while its page is
                    // built; the default branch leaves the button as it is.
                    timu.setVisibility(View.GONE);
                    fragment = ExamRadioFragment.newInstance(entry, true);
                    break;
                case 1:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMultiSelectFragment.newInstance(entry);
                    break;
                case 2:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMultiSelectFragment.newInstance(entry);
                    break;
                case 3:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                case 4:
                    timu.setVisibility(View.GONE);
                    fragment = ExamRadioFragment.newInstance(entry, true);
                    break;
                case 5:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                case 6:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                default:
                    fragment = ExamRadioFragment.newInstance(entry, true);
                    break;
            }
            return fragment;
        }

        /**
         * Delegates to the base class, which answers POSITION_UNCHANGED, so notifyDataSetChanged
         * keeps existing fragments rather than recreating them.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages; any other list gives its size.
            return (mQuestionList == null || mQuestionList.size() == 0) ? 0 : mQuestionList.size();
        }
    }

    /**
     * Posts paperResultId to test/result/all and, on status 200, turns each item into an
     * ExamQuestion appended to mQuestion in response order. An empty or missing item list shows a
     * toast and closes the activity, while a failed request does nothing, leaving the pager empty.
     */
    private void loadData(String id) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("paperResultId", id);
        L.i("main", "userId:::" + Constant.uid + ":::" + id);
        Async.post("test/result/all", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    try {
                        result = gson.fromJson(new String(responseBody), MyErrorJieXiModel.class);
                        if (result.getItems() != null && result.getItems().size() > 0) {
                            for (int i = 0; i < result.getItems().size(); i++) {
                                MyErrorJieXiModel.ItemsBean itemBean = result.getItems().get(i);
                                // questionID is overwritten only while Tools.isNull reports it
                                // empty, so once a non-empty id is stored, later items leave it
                                // alone.
                                if ("".equals(Tools.isNull(questionID))) {
                                    questionID = itemBean.getId();
                                }
                                ExamQuestion question = new ExamQuestion();
                                question.setId(itemBean.getId());
                                question.setStem(itemBean.getQuestion().getStem());
                                // Maps the server's type text to the numeric code that getItem
                                // switches on to choose the fragment.
                                question.setType(Tools.getType(Tools.isNull(itemBean.getQuestion().getType())));
                                question.setqNo(0);
                                question.setSource(0);
                                // Becomes the collection flag that the page listener compares with
                                // 1 to pick the favorite icon.
                                question.setCollection(Tools.isIntNull(itemBean.getFavorite()));
                                question.setAnalysis(itemBean.getQuestion().getAnalysis());
                                int choiceIndex = 0;
                                // With no recorded errors the answer counts as right (isRealy 1);
                                // any entry in errors marks it wrong (0).
                                if ((itemBean.getErrors() == null || itemBean.getErrors().size() <= 0)) {
                                    question.setIsRealy(1);
                                } else {
                                    L.i("main", "回答错了");
                                    question.setIsRealy(0);
                                }
                                List<ExamOption> list = new ArrayList<>();
                                // Option ids are the choice positions as text, "0", "1" and so on,
                                // in the order the metas list them.
                                for (String choice : itemBean.getQuestion().getMetas().getChoices()) {
                                    List<String> answer = itemBean.getQuestion().getAnswer();
                                    ExamOption option = new ExamOption();
                                    option.setId(choiceIndex + "");
                                    option.setContent(choice);
                                    if (answer != null && answer.size() > 0) {
                                        for (String s : answer) {
                                            L.i("main", choiceIndex + "：：：" + s);
                                            // An option is marked correct when any answer string
                                            // contains its index as text, so answer ["2"] marks
                                            // the option with id "2"; options that no answer
                                            // matches keep their default is_correct.
                                            if (s.contains(choiceIndex + "")) {
                                                L.i("main", "正确为：：：" + s);
                                                option.setIs_correct(1);
                                            }
                                        }
                                    }
                                    list.add(option);
                                    choiceIndex++;
                                }
                                question.setDataList(list);
                                Personal personal = new Personal();
                                personal.setDo_count(itemBean.getPersonal().getDo_count());
                                personal.setRight_count(itemBean.getPersonal().getRight_count());
                                // wrong_count is turned into a string here by concatenation before
                                // it is stored in Personal.
                                personal.setWrong_count("" + itemBean.getPersonal().getWrong_count());
                                question.setPersonal(personal);
                                All all = new All();
                                all.setDo_count(itemBean.getAll().getDo_count());
                                all.setEasy_wrong(itemBean.getAll().getEasy_wrong());
                                all.setWrong_rate(itemBean.getAll().getWrong_rate());
                                question.setAll(all);
                                StringBuffer sb = new StringBuffer();
                                // Joins the user's answers with a comma after each one, so ["0",
                                // "2"] gives "0,2," with the trailing comma included.
                                for (String answer : itemBean.getQuestion().getTestResult().getAnswer()) {
                                    sb.append(answer + ",");
                                }
                                question.setAnswer(sb.toString());
                                question.setAnswerCompare(itemBean.getAnswer_compare());
                                question.setAnalysis(itemBean.getQuestion().getAnalysis());
                                mQuestion.add(question);
                            }
                            // lmname must be set before initView, because the adapter copies it
                            // into each page's entry.
                            lmname = result.getLmname();
                            L.i("main", "mQuestionmQuestionmQuestion>>>>>" + mQuestion.size());
                            // Called only once the whole list is built; the adapter reads
                            // mQuestion from this point on.
                            initView();
                        } else {
                            Toasty.normal(getApplicationContext(), "试卷不存在〜").show();
                            finish();
                        }
                    } catch (Exception e) {
                        // Any exception, such as a missing nested object, ends the loop early;
                        // questions already added stay in mQuestion, but initView is never called,
                        // so no pages appear and the activity stays open.
                        L.i("main", "异常。。。。。。。>>>>>" + e);
                        Toasty.normal(getApplicationContext(), "试卷数据不正确〜").show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {

            }
        });
    }

    /**
     * share only goes ahead when the current item carries share data. Before loading finishes,
     * result is null and a tap does nothing.
     */
    private void share() {
        // result is only set after a load succeeds. current is the page index, which is also the
        // item's index in result, as mQuestion is filled one for one, in order, from
        // result.getItems().
        if (result == null) {
            return;
        }
        MyErrorJieXiModel.ItemsBean.ShareBean shareItem = result.getItems().get(current).getShare();
        if (shareItem != null) {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            // The share title also serves as the text and the site name, and the single URL serves
            // as the title link, the content link and the site link.
            oks.setTitle(shareItem.getTitle());
            oks.setTitleUrl(shareItem.getUrl());
            oks.setText(shareItem.getTitle());
            oks.setImageUrl(shareItem.getImage());
            oks.setUrl(shareItem.getUrl());
            oks.setSite(shareItem.getTitle());
            oks.setSiteUrl(shareItem.getUrl());
            oks.show(this);
        }
    }
}
