/*
 * Shows a per-question review of one finished test, with the correct options and the user's result
 * for each question. onCreate takes the test result id from the intent, and loadData posts it to
 * the server. The reply becomes a list of ExamQuestion objects, one for each returned item and in
 * the same order. initView then pages through that list with a ViewPager whose adapter picks a
 * fragment by question type. The page index is kept in current, which the favorite toggle and
 * share actions read. Answer callbacks from the fragments go through the IExamResponseListener
 * methods, which record answers in the Singleton and advance the pager.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StErrorJxActivity extends FragmentActivity implements IExamResponseListener, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.fenxiang)
    ImageView fenxiang;
    @BindView(R.id.timu)
    ImageView timu;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.shoucang)
    ImageView shoucang;
    @BindView(R.id.gengduo)
    RelativeLayout gengduo;
    /**
     * A single parser serves the detail reply and the favorite replies, which are parsed into
     * MyErrorJieXiModel and into plain maps.
     */
    final Gson gson = new Gson();
    /**
     * Shared answer store that onRadio writes into through both getInstance() and this reference.
     */
    Singleton singleton = Singleton.getInstance();
    /**
     * Built once by loadData, one entry per server item at the same index, so an index into this
     * list also indexes result.getItems(). The adapter is given this same list object.
     */
    private List<ExamQuestion> mQuestion = new ArrayList<>();
    ViewPagerAdapter mViewPagerAdapter;
    /**
     * Test result id from the intent extras, sent as "id" when loading and as targetId when
     * toggling a favorite.
     */
    private String id;
    /**
     * Null until the detail reply parses. share() checks for null, and sc() reads item ids from it
     * by index.
     */
    private MyErrorJieXiModel result;
    private String questionID;
    private String lmname;
    /**
     * Index of the page on screen, updated in onPageSelected. It starts at 0 because the pager
     * opens on the first page.
     */
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_error_jx);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        StatusBarUtils.StatusBarLightMode(this);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle that holds "id".
        id = getIntent().getExtras().getString("id");
        L.i("main", "-------------------------------------" + id);
        // The request is asynchronous, so the click listeners below are in place long before the
        // reply builds the pager.
        loadData(id);
        imgBack.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        timu.setOnClickListener(this);
        // The question-list button, timer and favorite button start hidden, which leaves share and
        // back as the active controls in this header.
        timu.setVisibility(View.GONE);
        txtTimer.setVisibility(View.GONE);
        shoucang.setVisibility(View.GONE);
        fenxiang.setOnClickListener(this);
    }

    private void initView() {
        // The page-change listener is attached only below, so the favorite icon for the opening
        // page is set here from the question at current (0).
        collectQuestion(mQuestion.get(current).getCollection() == 1);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mQuestion);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getCount returns mQuestion.size(), so pager positions run from 0 to size - 1.
                // Any real selection takes the else branch, which refreshes the favorite icon for
                // the newly shown question.
                if (position == mQuestion.size()) {
                    mViewPagerAdapter.notifyDataSetChanged();
                } else {
                    collectQuestion(mQuestion.get(position).getCollection() == 1);
                }
                // Stored after the icon update so sc() and share() act on the question now on
                // screen.
                current = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Chooses between two drawables for the favorite button, with f_lx_2_2 when fill is true and
     * f_lx_2_1 otherwise. Callers pass whether the question's collection flag equals 1.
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
        switch (v.getId()) {
            case R.id.fenxiang:
                share();
                break;
            case R.id.shoucang:
                sc();
                break;

            case R.id.timu:
                ActivitySkipUtil.skipAnotherActivity(StErrorJxActivity.this, MyStSucActivity.class, false);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Toggles the favorite state of the current question. A collection flag of 0 sends a favorite
     * request, and any other value sends an unfavorite request. The local flag and icon change
     * only after the server replies with success.
     */
    private void sc() {
        L.i("main", mQuestion.get(current).getCollection() + "kljkj>>>>>>" + current + ">>>>" + mQuestion.get(current).getStem());

        if (mQuestion.get(current).getCollection() == 0) {
            L.i("main", "收藏。。。");
            RequestParams params = new RequestParams();
            params.put("token", Constant.token);
            params.put("userId", Constant.uid);
            // The question id comes from the server item at the same index as mQuestion, which
            // works because loadData adds questions in item order.
            params.put("question_id", result.getItems().get(current).getId());
            params.put("targetType", "testpaper");
            params.put("targetId", id);
            Async.post("question/favorite", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == 200) {
                        L.i("main", new String(responseBody));
                        try {
                            // Gson parses an untyped Map with JSON numbers as Double, so a reply
                            // of "success":1 arrives as 1.0, which is why the test compares
                            // against 1.0.
                            Map map = gson.fromJson(new String(responseBody), Map.class);
                            L.i("main", map.toString());

                            if (1.0 == Tools.isDoubleNull(map.get("success")) || 1.0 == Tools.isDoubleNull(map.get("success"))) {
                                Toasty.normal(getApplicationContext(), "收藏成功").show();
                                // Setting the flag to 1 makes the next tap on the same question
                                // send unfavorite.
                                mQuestion.get(current).setCollection(1);
                                L.i("main", ">>>" + current);
                                collectQuestion(mQuestion.get(current).getCollection() == 1);
                            } else {
                                // When success is not 1.0, the server's "error" field is shown as
                                // the toast text. Parse exceptions are caught and end the handler
                                // with no toast.
                                Toasty.normal(getApplicationContext(), Tools.isNull(map.get("error"))).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });

        } else {
            L.i("main", "取消收藏。。。");
            RequestParams params = new RequestParams();
            params.put("token", Constant.token);
            params.put("userId", Constant.uid);
            params.put("question_id", result.getItems().get(current).getId());
            params.put("targetType", "testpaper");
            params.put("targetId", id);
            Async.post("question/unfavorite", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == 200) {
                        L.i("main", new String(responseBody));
                        try {
                            Map map = gson.fromJson(new String(responseBody), Map.class);
                            L.i("main", map.toString());

                            if (1.0 == Tools.isDoubleNull(map.get("success")) || 1.0 == Tools.isDoubleNull(map.get("success"))) {
                                Toasty.normal(getApplicationContext(), "取消收藏").show();
                                // Resetting to 0 makes the next tap send a favorite request again.
                                mQuestion.get(current).setCollection(0);
                                L.i("main", ">>>" + current);
                                collectQuestion(mQuestion.get(current).getCollection() == 1);
                            } else {
                                Toasty.normal(getApplicationContext(), Tools.isNull(map.get("error"))).show();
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

        // The Singleton answer list is indexed from one, so question index 2 is stored as entry 3
        // and marked true.
        Singleton.getInstance().updDatiList(whichOne + 1, true);
        Map m = new HashMap();
        m.put("id", question.getId());
        // The answer entry stores the question index as text, not the selected option, so whichOne
        // 2 gives {"id": question id, "ans": "2"}.
        m.put("ans", whichOne + "");
        singleton.addData(m);
        gotoNextPage(whichOne);


    }

    @Override
    public void onMutil(List<String> selectedID, int whichOne) {
        // The selected option ids are joined with commas, with none after the last, so ["0", "2"]
        // becomes "0,2".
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
     * Moves the pager one page forward after an answer. Example with 5 questions: answering index
     * 3 gives nextPage 4, which passes the size + 1 bound and moves to page 4.
     */
    private void gotoNextPage(int currentPosition) {
        int nextPage = currentPosition + 1;
        if (nextPage < mQuestion.size() + 1) {
            mViewPager.setCurrentItem((nextPage), true);
        }
        // When the answered question was the last one (index 4 of 5, nextPage 5), the adapter is
        // also told its data changed.
        if (nextPage == mQuestion.size()) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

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
     * Posts the test result id, turns every returned item into an ExamQuestion with its options,
     * statistics and answers, and calls initView once the whole list is built. A parse failure
     * shows a toast and returns before anything is added. An empty result shows a toast and closes
     * the activity.
     */
    private void loadData(String id) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", id);
        L.i("main", "token:::***:::" + Constant.uid + ":::" + id);
        Async.post("test/result/detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    try {
                        result = gson.fromJson(new String(responseBody), MyErrorJieXiModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.i("main", String.valueOf(e));
                        Toasty.normal(getApplicationContext(), "试卷数据不正确〜").show();
                        return;
                    }
                    for (int i = 0; i < result.getItems().size(); i++) {
                        MyErrorJieXiModel.ItemsBean item = result.getItems().get(i);
                        /*问题ID*/
                        if ("".equals(Tools.isNull(questionID))) {
                            // Only the first item's id is kept, as long as Tools.isNull still
                            // reports questionID as empty.
                            questionID = item.getId();
                        }


                        ExamQuestion ques = new ExamQuestion();

                        ques.setId(item.getId());//题目id

                        ques.setStem(item.getQuestion().getStem());//题目
                        ques.setType(Tools.getType(Tools.isNull(item.getQuestion_category())));//题目类型  0表示单选
                        ques.setqNo(0);
                        ques.setSource(0);
                        ques.setCollection(Tools.isIntNull(item.getFavorite()));
                        ques.setAnalysis(item.getQuestion().getAnalysis());
                        // isRealy is set to 0 only when the item lists errors. Otherwise it stays
                        // at the ExamQuestion default.
                        if (item.getErrors() != null && item.getErrors().size() > 0) {
                            L.i("main", "回答错了");
                            ques.setIsRealy(0);
                        }

                        List<ExamOption> options = new ArrayList<>();//选项加标准答案
                        L.i("main", "<<<<<" + item.getErrors());
                        int j = 0;
                        for (String choice : item.getQuestion().getMetas().getChoices()) {
                            List<String> correctAnswers = item.getQuestion().getAnswer();
                            ExamOption opt = new ExamOption();
                            // Option ids are the choice indexes as strings, "0", "1" and so on, in
                            // the server's choice order.
                            opt.setId(j + "");
                            opt.setContent(choice);
                            if (correctAnswers != null && correctAnswers.size() > 0) {
                                for (String s : correctAnswers) {
                                    // An option is marked correct when any correct-answer string
                                    // contains its index. With answers ["2"], only the third
                                    // choice (id "2") gets is_correct 1.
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

                        Personal personal = new Personal();
                        personal.setDo_count(item.getPersonal().getDo_count());//第A个人做了B次，做错了C次
                        personal.setRight_count(item.getPersonal().getRight_count());
                        personal.setWrong_count(item.getPersonal().getWrong_count() + "");
                        ques.setPersonal(personal);

                        All all = new All();
                        all.setDo_count(item.getAll().getDo_count());//这道题得到了AA次，平均答错率为（CC%），简单错误（DD次）
                        all.setEasy_wrong(item.getAll().getEasy_wrong());
                        all.setWrong_rate(item.getAll().getWrong_rate());
                        ques.setAll(all);

                        StringBuffer answerText = new StringBuffer();
                        // Each recorded answer is followed by a comma, so ["0", "2"] is stored as
                        // "0,2," with a trailing comma.
                        for (String answer : item.getQuestion().getTestResult().getAnswer()) {
                            answerText.append(answer + ",");
                        }
                        ques.setAnswer(answerText.toString());

                        ques.setAnswerCompare(item.getAnswer_compare());

                        ques.setAnalysis(item.getQuestion().getAnalysis());

                        mQuestion.add(ques);
                    }

                    lmname = result.getLmname();
                    L.i("main", "mQuestionmQuestionmQuestion>>>>>" + mQuestion.size());
                    // Checked after the loop, so a reply with no items closes the screen instead
                    // of building a pager with zero pages.
                    if (mQuestion.isEmpty()) {
                        Toasty.normal(getApplicationContext(), "没有错题〜").show();
                        finish();
                        return;
                    }
                    initView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", "=======" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    private void share() {
        // Shares the item on the current page. Before the items have loaded, or when that item has
        // no share data, the tap does nothing.
        if (result == null) {
            return;
        }
        // current indexes the server items directly, relying on the same item order as mQuestion.
        final MyErrorJieXiModel.ItemsBean.ShareBean shareBean = result.getItems().get(current).getShare();
        if (shareBean != null) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(shareBean.getTitle());
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(shareBean.getUrl());
            // text是分享文本，所有平台都需要这个字段
            oks.setText(shareBean.getTitle());
            // The share image is the item's own image URL.
            oks.setImageUrl(shareBean.getImage());
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl(shareBean.getUrl());
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(shareBean.getTitle());
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(shareBean.getUrl());

// 启动分享GUI
            oks.show(this);
        }

    }

    /**
     * Creates one fragment per question on demand. FragmentStatePagerAdapter lets the pager drop
     * the state of pages that are off screen.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<ExamQuestion> mQuestionList;

        ViewPagerAdapter(FragmentManager fm, List<ExamQuestion> questionList) {
            super(fm);
            // This is the same list object as mQuestion, so the page count follows that list.
            mQuestionList = questionList;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == mQuestionList.size()) {

            }
            // Each page receives a QuestionEntry with its position, the total count, the type
            // title and lmname. The entry is flagged as analysis (1) instead of exam (0), so the
            // fragments render in review mode.
            ExamQuestion question = mQuestionList.get(position);
            QuestionEntry entry = new QuestionEntry();
            entry.setExamQuestion(question);
            entry.setPosition(position);
            entry.setTitle(Tools.getType(question.getType()));
            entry.setCount(mQuestionList.size());
            entry.setExam_or_analysis(1);//1是解析，0是考试
            entry.setLmname(lmname);
            Fragment fragment;
            // Types 0 and 4 and any unlisted type use the single-choice fragment. Types 1 and 2
            // use the multi-select fragment, and types 3, 5 and 6 use the material fragment.
            switch (question.getType()) {
                case 0:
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

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Zero for a null or empty list, otherwise one page per question.
            return (mQuestionList == null || mQuestionList.size() == 0) ? 0 : mQuestionList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK(getApplicationContext());
    }
}
