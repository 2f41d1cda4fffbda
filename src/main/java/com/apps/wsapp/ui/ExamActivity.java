/*
 * Runs a timed practice paper. onCreate reads the paper id from the intent, starts the on-screen
 * timer and posts a redo request for that paper. When the response reports success, each returned
 * item becomes an ExamQuestion in mQuestion and a status entry in the shared Singleton, and then
 * initView builds the pager. ViewPagerAdapter picks a radio, multi-select or material fragment for
 * each question by its numeric type, and the IExamResponseListener callbacks take answers by page
 * index, record them and move the pager on. The field current follows the visible page and is the
 * index that the favourite toggle and sharing use into both mQuestion and the raw response items,
 * so the two lists must stay in the same order.
 */
package com.apps.wsapp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.R;
import com.apps.wsapp.activity.MyStSucActivity;
import com.apps.wsapp.bean.ExamOption;
import com.apps.wsapp.bean.ExamQuestion;
import com.apps.wsapp.bean.QuestionEntry;
import com.apps.wsapp.db.Singleton;
import com.apps.wsapp.fragment.ExamMaterialFragment;
import com.apps.wsapp.fragment.ExamMultiSelectFragment;
import com.apps.wsapp.fragment.ExamRadioFragment;
import com.apps.wsapp.model.ZhenTiNewModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.StatusBarUtils;
import com.apps.wsapp.util.Timer;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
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

public class ExamActivity extends FragmentActivity implements IExamResponseListener, View.OnClickListener {
    /**
     * The views below are filled in by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Favourite toggle icon; collectQuestion swaps its drawable to match the current question's
     * flag.
     */
    @BindView(R.id.shoucang)
    ImageView shoucang;
    @BindView(R.id.timu)
    ImageView timu;
    @BindView(R.id.fragment_draw)
    FrameLayout fragmentDraw;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fenxiang)
    ImageView fenxiang;
    @BindView(R.id.gengduo)
    RelativeLayout gengduo;


    ViewPagerAdapter mViewPagerAdapter;
    private long baseTimer;
    /**
     * Paper id from the intent extra "id", sent as testId when loading and as targetId in the
     * favourite requests.
     */
    private String id;
    /**
     * Name taken from the response and copied into each fragment's entry, so it must be set before
     * initView creates the adapter.
     */
    private String lmname;
    /**
     * Starts as an empty model and is replaced by the response in loadData; sc and share index its
     * items by current.
     */
    private ZhenTiNewModel zhenTiNewModel = new ZhenTiNewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        StatusBarUtils.StatusBarLightMode(this);
        // Requires the launching intent to carry extras with an "id" string; getExtras() returns
        // null without extras, and this line would then throw.
        id = this.getIntent().getExtras().getString("id");
        L.i("main", "-------------------------------------" + id);

         // Loading is asynchronous, so the pager has no adapter until the response arrives and
         // initView runs.
         loadData(id);
        Timer timer = new Timer(txtTimer);
        timer.start(txtTimer);
        // Clicks are wired here by hand, and onClick dispatches on the view id.
        imgBack.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        timu.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
    }

    final Gson gson = new Gson();


    /**
     * Shared store obtained once; this activity clears it and fills it with per-question status
     * maps (addD), answer maps (addData), the start time and the paper result id.
     */
    Singleton singleton = Singleton.getInstance();

    /**
     * Questions in response order: index i here is item i of zhenTiNewModel and page i of the
     * pager.
     */
    private List<ExamQuestion> mQuestion = new ArrayList<>();


    /**
     * Called once, after every question is parsed; it reads mQuestion.get(current), so it expects
     * at least one question, and current is still 0 on first load.
     */
    private void initView() {
        singleton.clear();
        collectQuestion(mQuestion.get(current).getCollection() == 1);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mQuestion);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The favourite icon follows the newly selected question's collection flag.
                if (position == mQuestion.size()) {
                    L.i("main", "最后。。。。。。。。。");
                    mViewPagerAdapter.notifyDataSetChanged();
                } else {
                    collectQuestion(mQuestion.get(position).getCollection() == 1);
                }
                // current is updated after the icon refresh; sc and share read it to pick their
                // question.
                current = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // misScrolled tells a drag that settles onto another page (SETTLING seen) from a
                // release that needs no settling; only the second, on the last page, opens
                // MyStSucActivity. Example: on the last of 10 pages, a swipe past the end gives
                // DRAGGING and then IDLE with misScrolled still false, so the result screen opens.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !misScrolled) {
                            L.i("main", "=====继续。。。。。");
                            ActivitySkipUtil.skipAnotherActivity(ExamActivity.this, MyStSucActivity.class, false);
                        }
                        // Set back to true so that only a fresh drag can arm the last-page check
                        // again.
                        misScrolled = true;
                        break;
                }
            }
        });
    }

    private static boolean misScrolled = false;

    /**
     * Only changes the icon; the favourite state itself lives in ExamQuestion.collection, where 1
     * means favourited.
     */
    public void collectQuestion(boolean collect) {
        if (collect) {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
        } else {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_1));
        }
    }

    @Override
    public void onClick(View v) {
        // img_back asks before leaving, like the back key in onKeyUp, while timu opens
        // MyStSucActivity straight away.
        switch (v.getId()) {
            case R.id.img_back:
                showpopup();
                break;
            case R.id.timu:
                ActivitySkipUtil.skipAnotherActivity(ExamActivity.this, MyStSucActivity.class, false);
                break;
            case R.id.shoucang:
                sc();
                break;
            case R.id.fenxiang:
                share();
                break;
        }
    }

    private void sc() {
        // Favourite state is read from mQuestion, but the question id sent below comes from
        // zhenTiNewModel items at the same index. Before the paper has loaded there is nothing to
        // favourite.
        if (mQuestion.isEmpty()) {
            return;
        }
        L.i("main", mQuestion.get(current).getCollection() + "kljkj>>>>>>" + current + ">>>>" + mQuestion.get(current).getStem());
        // A collection value of 0 sends a favourite request; any other value takes the unfavourite
        // path below.
        if (mQuestion.get(current).getCollection() == 0) {
            L.i("main", "收藏。。。");
            RequestParams params = new RequestParams();
            params.put("token", Constant.token);
            params.put("userId", Constant.uid);
            params.put("question_id",zhenTiNewModel.getItems().get(current).getId());
            params.put("targetType", "testpaper");
            params.put("targetId",id);
            Async.post("question/favorite", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only a 200 reply is parsed. Gson reads the untyped JSON into a Map, where
                    // numbers come back as Double, which is why success goes through a
                    // double-based check before it is compared with 1; any other value shows the
                    // error field instead.
                    if (statusCode == 200) {
                        L.i("main", new String(responseBody));
                        try {
                            Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                            L.i("main", jsonBean.toString());
                            if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {
                                Toasty.normal(getApplicationContext(), "收藏成功").show();
                                // The local flag and icon change only after the server reports
                                // success.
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
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        } else {
            L.i("main", "取消收藏。。。");
            // Mirrors the favourite request with the unfavourite endpoint; on success the flag
            // goes back to 0.
            RequestParams params = new RequestParams();
            params.put("token", Constant.token);
            params.put("userId", Constant.uid);
            params.put("question_id", zhenTiNewModel.getItems().get(current).getId());
            params.put("targetType", "testpaper");
            params.put("targetId", id);
            Async.post("question/unfavorite", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == 200) {
                        L.i("main", new String(responseBody));
                        try {
                            Map jsonBean = gson.fromJson(new String(responseBody), Map.class);

                            L.i("main", jsonBean.toString());
                            if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {
                                Toasty.normal(getApplicationContext(), "取消收藏").show();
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
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }


    }

    /**
     * current here is the page index passed in by the caller, and it shadows the field of the same
     * name.
     */
    @Override
    public void onRadio(String selectedId, int current) {
        L.i(selectedId + ":我是第" + current + "个题");

        ExamQuestion examQuestion = mQuestion.get(current);
        for (ExamOption option : examQuestion.getDataList()) {
            if (option.getIs_correct() == 1 && option.getId().equals(selectedId)) {
                break;
            }
        }
        // Marks the question as answered using 1-based numbering, the same numbering as the index
        // key that loadData stores in each status map.
        Singleton.getInstance().updDatiList(current + 1, true);
        // Answer record: the question id, the chosen option id (the choice position as text, set
        // in loadData) and the numeric type.
        Map m = new HashMap();
        m.put("id", examQuestion.getId());
        m.put("ans", "" + selectedId);
        m.put("keys", examQuestion.getType());


        singleton.addData(m);
        // Answering the last question opens MyStSucActivity; any other answer moves the pager on.
        // Example: with 20 questions, answering index 19 opens the result screen.
        if (current == mQuestion.size() - 1) {
            L.i("结束");
            ActivitySkipUtil.skipAnotherActivity(ExamActivity.this, MyStSucActivity.class, false);
        } else {
            gotoNextPage(current);
        }
    }

    private int current = 0;


    /**
     * Only records the answer: unlike onRadio it does not move the pager, and an empty selection
     * changes nothing.
     */
    @Override
    public void onMutil(List<String> selectedIds, int current) {

        if (selectedIds.size() > 0) {

            // Joins the ids with commas, so [0, 2, 3] gives "0,2,3".
            String _ids = "";
            for (int i = 0; i < selectedIds.size(); i++) {
                if (i != (selectedIds.size() - 1)) {
                    _ids += selectedIds.get(i) + ",";
                } else {
                    _ids += selectedIds.get(i);
                }
            }
            ExamQuestion examQuestion = mQuestion.get(current);
            for (ExamOption option : examQuestion.getDataList()) {
                if (option.getIs_correct() == 0 && _ids.contains(option.getId())) {
                    break;
                }
            }
            // Unlike onRadio, this also moves the field current to the answered page.
            this.current = current;
            Singleton.getInstance().updDatiList(current + 1, true);


            Map m = new HashMap();
            m.put("id", examQuestion.getId());
            m.put("ans", "" + _ids);
            m.put("keys", examQuestion.getType());


            singleton.addData(m);
        }
    }


    /**
     * The check lets nextPage reach mQuestion.size(), and ViewPager clamps an item beyond the last
     * page to the last page. Example: with 10 questions, onJudge on index 9 gives nextPage 10, the
     * pager stays on page 9 and the adapter is told to refresh.
     */
    private void gotoNextPage(int current) {

        int nextPage = current + 1;
        if (nextPage < (mQuestion.size() + 1)) {
            mViewPager.setCurrentItem(nextPage, true);
        }
        if (nextPage == mQuestion.size()) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only advances: unlike onRadio it records no answer and marks nothing in the Singleton.
     */
    @Override
    public void onJudge(String selectedId, int current) {
        ExamQuestion examQuestion = mQuestion.get(current);
        for (ExamOption option : examQuestion.getDataList()) {
            if (option.getIs_correct() == 1 && option.getId().equals(selectedId)) {
                break;
            }
        }
        gotoNextPage(current);
    }

    /**
     * FragmentStatePagerAdapter keeps only saved state for pages away from the visible one, so
     * getItem builds fragments again as the user pages back.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<ExamQuestion> mQuestionList;

        ViewPagerAdapter(FragmentManager fm, List<ExamQuestion> questionList) {
            super(fm);
            // Keeps the activity's own mQuestion list object rather than a copy, so getCount
            // follows later additions.
            mQuestionList = questionList;
        }


        @Override
        public Fragment getItem(int position) {
            ExamQuestion question = mQuestionList.get(position);
            QuestionEntry entry = new QuestionEntry();
            entry.setExamQuestion(question);
            entry.setPosition(position);
            entry.setTitle(Tools.getType(question.getType()));
            entry.setCount(mQuestionList.size());
            entry.setExam_or_analysis(0);
            entry.setLmname(lmname);
            Fragment fragment;
            // Types 1 and 2 share the multi-select page, 3, 5 and 6 share the material page, and
            // 0, 4 and any other value get the radio page; the numbers come from Tools.getType in
            // loadData.
            switch (question.getType()) {
                case 0:
                    fragment = ExamRadioFragment.newInstance(entry, false);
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
                    fragment = ExamRadioFragment.newInstance(entry, false);
                    break;
                case 5:
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                case 6:
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                default:
                    fragment = ExamRadioFragment.newInstance(entry, false);
                    break;
            }
            return fragment;
        }


        /**
         * The default answer is POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing
         * fragments instead of rebuilding them.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return (mQuestionList != null && mQuestionList.size() != 0) ? mQuestionList.size() : 0;
        }

    }

    private String keys;
    private String questionID;


    /**
     * Posts userId, token and testId to lesson/test/redo with Ion and parses the body straight
     * into ZhenTiNewModel.
     */
    private void loadData(String testId) {
        L.i("main", Constant.uid + "::::" + testId);
        singleton.clearDati();
        Ion.with(this)
                .load(Async.baseUrl() + "lesson/test/redo")
                .setBodyParameter("userId", Constant.uid)
                .setBodyParameter("token", Constant.token)
                .setBodyParameter("testId", testId)
                .as(new TypeToken<ZhenTiNewModel>() {
                })
                .setCallback(new FutureCallback<ZhenTiNewModel>() {


                    @Override
                    public void onCompleted(Exception e, final ZhenTiNewModel result) {
                        // A failed request or a bad body gives a null result and the screen stays
                        // empty.
                        if (result == null) {
                            return;
                        }
                        L.i("main", result + "<<<<<00000000000000000<<" + result.getSuccess() + ":::");
                        // The response is stored before the success check, so sc and share read
                        // the same items that fill mQuestion.
                        zhenTiNewModel = result;
                        // A success value of 1 builds the paper; anything else shows a message,
                        // pauses for one second and finishes the activity.
                        if (1 == Tools.isIntNull(result.getSuccess())) {
                            for (int i = 0; i < result.getItems().size(); i++) {
                                ZhenTiNewModel.ItemsBean item = result.getItems().get(i);
                                if ("".equals(Tools.isNull(questionID))) {
                                    questionID = item.getQuestion().getId();
                                }
                                ExamQuestion ques = new ExamQuestion();
                                ques.setId(item.getQuestion().getId());
                                ques.setStem(item.getQuestion().getStem());
                                // The type string from the response is mapped to the numeric type
                                // that the adapter switches on.
                                ques.setType(Tools.getType(Tools.isNull(item.getQuestionType())));

                                L.i("main", "ools.getType(Tools.isNull(d.getQuestionType()))>>>>" + Tools.getType(Tools.isNull(item.getQuestionType())));
                                ques.setCourseId(item.getQuestion().getCopyId());
                                ques.setqNo(0);
                                ques.setSource(0);
                                // The favourite flag decides both the icon and whether sc
                                // favourites or unfavourites.
                                ques.setCollection(Tools.isIntNull(item.getFavorite()));
                                ques.setAnalysis(item.getQuestion().getAnalysis());
                                ZhenTiNewModel.ItemsBean.QuestionBean question = item.getQuestion();
                                // Options get the ids "0", "1", ... by their position in choices,
                                // so an answer id is the choice index as text; the third choice,
                                // for example, is "2".
                                int j = 0;
                                List<ExamOption> options = new ArrayList<>();
                                for (String choice :
                                        question.getMetas().getChoices()) {
                                    ExamOption opt = new ExamOption();
                                    opt.setId("" + j);
                                    opt.setContent(choice);
                                    options.add(opt);
                                    j++;
                                }
                                ques.setDataList(options);
                                // One status map per question: a 1-based index, the numeric type
                                // and an answered flag that starts false.
                                Map tmap = new HashMap();
                                tmap.put("index", i + 1);
                                tmap.put("type", ques.getType());
                                tmap.put("is", false);
                                singleton.addD(tmap);
                                mQuestion.add(ques);
                            }
                            lmname = result.getLmname();
                            // The pager is built only after the whole list is filled; the
                            // Singleton then gets the start time and the paper result id.
                            initView();
                            singleton.setStartTime(Tools.getTimeMillis());
                            singleton.setId(result.getPaperResult().getId());
                            L.i("main", "lmname:::" + lmname);

                        } else {
                            // An empty error text falls back to a message built from lmname.
                            Toasty.normal(getApplicationContext(), "".equals(Tools.isNull(result.getError())) ? result.getLmname() + "暂无此类型的练习题" : result.getError()).show();

                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ee) {
                                ee.printStackTrace();
                            }
                            finish();
                        }
                    }
                });
    }


    /**
     * Back is handled on key up and always consumed, so the system never finishes the activity by
     * itself; leaving goes through the dialog.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                showpopup();
                result = true;
                break;
            }
            default:
                result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Only the positive button finishes the screen; the other buttons leave it open.
     */
    private void showpopup() {
        new MaterialDialog.Builder(this)
                .title(R.string.title1)
                .content(R.string.content)
                .positiveText(R.string.agree)
                .positiveColor(Color.BLACK)
                .negativeColor(Color.BLACK)
                .negativeText(R.string.disagree)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEUTRAL) {

                        } else if (which == DialogAction.POSITIVE) {
                            ExamActivity.this.finish();
                        } else if (which == DialogAction.NEGATIVE) {

                        }
                    }
                })

                .show();
    }


    private void share() {
        // Uses the share data of the response item at the current index; nothing is shown before
        // the paper has loaded or when the item has none.
        if (mQuestion.isEmpty()) {
            return;
        }
        // Item current of the response matches the visible question because mQuestion is built in
        // item order.
        ZhenTiNewModel.ItemsBean.ShareBean shareBean = zhenTiNewModel.getItems().get(current).getShare();
        if (shareBean != null) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle(shareBean.getTitle());
            oks.setTitleUrl(shareBean.getUrl());
            oks.setText(shareBean.getTitle());
            oks.setImageUrl(shareBean.getImage());
            oks.setUrl(shareBean.getUrl());
            oks.setSite(shareBean.getTitle());
            oks.setSiteUrl(shareBean.getUrl());
            // 启动分享GUI
            oks.show(this);
        }
    }
}
