/*
 * Runs a timed practice session over one category of questions. onCreate reads the category and
 * filter from the launching intent, and loadData posts tiku/show, turns each returned question
 * into an ExamQuestion with lettered answers and numbered options, and registers placeholder
 * progress and answer records in the shared Singleton before initView builds the pager. Answers
 * arrive through onRadio, onMutil and onJudge; onRadio and onMutil record them in the Singleton,
 * while onRadio and onJudge move the pager forward. The field cur tracks the question that the
 * favorite, share and explanation buttons act on. A Handler ticks once a second to show elapsed
 * time until onDestroy stops it, and several paths open GestureFilpSucActivity: the timu button,
 * answering the last question through onRadio, or pulling past the last page.
 */
package com.apps.wsapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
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
import com.apps.wsapp.adapter.Singleton;
import com.apps.wsapp.bean.ExamOption;
import com.apps.wsapp.bean.ExamQuestion;
import com.apps.wsapp.bean.QuestionEntry;
import com.apps.wsapp.fragment.ExamMaterialFragment;
import com.apps.wsapp.fragment.ExamMultiSelectFragment;
import com.apps.wsapp.fragment.ExamRadioFragment;
import com.apps.wsapp.model.TikuLianxi;
import com.apps.wsapp.ui.IExamResponseListener;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.ScreenUtils;
import com.apps.wsapp.util.StatusBarUtils;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * Acts as the answer listener for the question fragments and as the click listener for all five
 * toolbar views.
 */
public class SubjectZdTkuActivity extends FragmentActivity implements IExamResponseListener, View.OnClickListener {


    /**
     * Set false when a drag starts and true on settling or idle, so at idle it is false only when
     * a drag ended with no settling phase in between. Being static, it is shared by every instance
     * of this activity.
     */
    private static boolean misScrolled = false;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shoucang)
    ImageView shoucang;
    @BindView(R.id.timu)
    ImageView timu;
    @BindView(R.id.gengduo)
    RelativeLayout gengduo;
    @BindView(R.id.jiexidaan)
    TextView jiexidaan;
    @BindView(R.id.fenxiang)
    ImageView fenxiang;
    ViewPagerAdapter mViewPagerAdapter;
    /**
     * id is sent as categoryId when loading and as targetId when favoriting; keys is sent as the
     * type filter; practiceKind, read from the extra "cccccc", only decides how lmname is trimmed.
     */
    private String id, keys, lmname, practiceKind;
    private String questionID;
    /**
     * Elapsed-realtime milliseconds at the first timer tick; 0 means no tick yet, so the display
     * counts from about one second after onCreate.
     */
    private long baseTimer;
    /**
     * Starts as an empty TikuLianxi so the error paths in loadData can read it. After a load, its
     * question_list is in the same order as mQuestion, which is why sc and share index it with
     * cur.
     */
    private TikuLianxi result = new TikuLianxi();
    /**
     * The same list object is handed to ViewPagerAdapter, so index i here is page i of the pager.
     */
    private List<ExamQuestion> mQuestion;
    /**
     * Index of the question the toolbar actions (favorite, share, explanation) act on; it must
     * stay within mQuestion, since each use checks only that mQuestion is not empty.
     */
    private int cur = 0;
    private int keycur = 0;
    private Handler myhandler;
    Singleton singleton;
    final Gson gson = new Gson();

    /**
     * Pixel width available to images in the explanation dialog: the screen width minus fab_margin
     * on both sides.
     */
    int screen_width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_zd_tku);
        mQuestion = new ArrayList<ExamQuestion>();
        singleton = Singleton.getInstance();
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        StatusBarUtil.setColor(this, Color.WHITE, 1);
        StatusBarUtils.StatusBarLightMode(this);
        // The launching intent must carry extras; otherwise getExtras returns null and the reads
        // below fail.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        keys = bundle.getString("keys");
        keycur = bundle.getInt("keycur");
        lmname = bundle.getString("lmname");
        practiceKind = bundle.getString("cccccc");
        L.i("main", "----------------------111111111---------------" + id);

        // Only sends the request; the pager is built later, in the success callback, through
        // initView.
        loadData(id);

        screen_width = ScreenUtils.getScreenWidth(getApplicationContext()) - getResources().getDimensionPixelSize(R.dimen.fab_margin) * 2;
        imgBack.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        timu.setOnClickListener(this);
        jiexidaan.setOnClickListener(this);
        fenxiang.setOnClickListener(this);

        /**
         * 开始计时
         */
        myhandler = new Handler() {
            public void handleMessage(Message msg) {
                if (0 == baseTimer) {
                    baseTimer = android.os.SystemClock.elapsedRealtime();
                }
                // Example: 3725 seconds elapsed gives s % 3600 = 125, so minutes "02", and s % 60
                // = 5, so "02:05"; whole hours are dropped from the display.
                int s = (int) ((android.os.SystemClock.elapsedRealtime() - baseTimer) / 1000);
                String mm = new DecimalFormat("00").format(s % 3600 / 60);
                String ss = new DecimalFormat("00").format(s % 60);
                if (txtTimer != null) {
                    txtTimer.setText(mm + ":" + ss);
                }
                // Re-posts itself every second until onDestroy removes its messages.
                this.sendMessageDelayed(Message.obtain(this, 0), 1000);
            }
        };
        // Schedules the first tick one second from now; each tick then schedules the next one.
        myhandler.sendMessageDelayed(Message.obtain(myhandler, 0), 1000);
    }

    /**
     * Must run after mQuestion is filled and lmname is set, because the adapter reads both when it
     * creates pages. It first syncs the favorite icon with question cur.
     */
    private void initView() {

        if (mQuestion != null && mQuestion.size() > 0) {
            collectQuestion(mQuestion.get(cur).getCollection() == 1 ? true : false);
        }
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mQuestion);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                if (position == mQuestion.size()) {
                    L.i("main", "最后。。。。。。。。。" + position + "======" + mQuestion.size());
                    mViewPagerAdapter.notifyDataSetChanged();
                } else {
                    L.i("main", position + "====zdfsdf:::::::" + mQuestion.get(position).getCollection());
                    // Selecting a page refreshes the favorite icon from that question's collection
                    // flag and moves cur there, so the toolbar actions then apply to it.
                    collectQuestion(mQuestion.get(position).getCollection() == 1 ? true : false);
                    cur = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;

                        break;
                    case ViewPager.SCROLL_STATE_IDLE:

                        // A false misScrolled at idle means the drag produced no settling phase.
                        // On the last page, that is what pulling past the end looks like. Example:
                        // with 10 questions, dragging forward on page 9 leaves the pager in place
                        // and opens GestureFilpSucActivity.
                        if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !misScrolled) {
                            L.i("main", "=====继续。。。。。");

                            ActivitySkipUtil.skipAnotherActivity(SubjectZdTkuActivity.this, GestureFilpSucActivity.class, false);

                        }
                        // Set so that a later idle without a fresh drag does not open the result
                        // screen again.
                        misScrolled = true;
                        break;

                }

            }
        });
    }


    /**
     * Changes only the icon: f_lx_2_2 for a favorited question, f_lx_2_1 otherwise. Callers set
     * the question's collection flag themselves.
     */
    public void collectQuestion(boolean collection) {
        if (collection) {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
        } else {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fenxiang://分享
                share();
                break;
            case R.id.shoucang:
                sc();
                break;
            case R.id.timu:
                // Opens the result screen directly, without requiring any answers.
                ActivitySkipUtil.skipAnotherActivity(SubjectZdTkuActivity.this, GestureFilpSucActivity.class, false);
                break;
            case R.id.img_back:
                showpopup();
                break;
            case R.id.jiexidaan:
                // With no questions loaded, cur has nothing to index, so the explanation tap is
                // ignored.
                if (mQuestion.isEmpty()) {
                    break;
                }
                BottomDialog
                        .create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                TextView textView = (TextView) v.findViewById(R.id.da);
                                TextView daan = (TextView) v.findViewById(R.id.daan);
                                // The answer row and its label are hidden together when the answer
                                // text, after Tools.isNull, is empty, for example when the server
                                // sent no answer codes.
                                if ("".equals(Tools.isNull(mQuestion.get(cur).getAnswer()))) {
                                    textView.setVisibility(View.GONE);
                                    daan.setVisibility(View.GONE);
                                } else {
                                    textView.setVisibility(View.VISIBLE);
                                    daan.setVisibility(View.VISIBLE);
                                    textView.setText(mQuestion.get(cur).getAnswer());
                                }


                                TextView jiexineirong = (TextView) v.findViewById(R.id.jiexineirong);
                                // Renders the analysis as HTML into the dialog, with image sizes
                                // decided by onImageReady below.
                                RichText.fromHtml(mQuestion.get(cur).getAnalysis())
                                        .autoFix(false)
                                        .scaleType(6).resetSize(true).size(Integer.MIN_VALUE, Integer.MIN_VALUE).fix(new ImageFixCallback() {
                                    @Override
                                    public void onInit(final ImageHolder holder) {

                                    }

                                    @Override
                                    public void onLoading(ImageHolder holder) {

                                    }

                                    @Override
                                    public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {

                                    }

                                    @Override
                                    public void onImageReady(ImageHolder holder, int width, int height) {
                                        // Images are shown at double size, capped at screen_width
                                        // with the aspect ratio kept. Example with screen_width
                                        // 1000: a 600x300 image doubles to 1200, which is too
                                        // wide, so it becomes 1000 by 300*2*1000/1200 = 500. A
                                        // 400x200 image becomes 800x400.
                                        if (width * 2 > screen_width) {
                                            holder.setWidth(screen_width);
                                            holder.setHeight(height * 2 * screen_width / (width * 2));
                                        } else {
                                            holder.setWidth(width * 2);
                                            holder.setHeight(height * 2);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ImageHolder holder, Exception e) {

                                    }
                                }).into(jiexineirong);



                            }
                        })
                        .setHeight((ScreenUtils.getScreenHeight(getApplicationContext())) / 3)
                        .setLayoutRes(R.layout.jiexidaan)
                        .show();
                break;
        }
    }

    /**
     * Toggles the favorite state of question cur on the server: collection 0 posts
     * question/favorite, any other value posts question/unfavorite. The local flag and icon change
     * only after the reply reports success 1.
     */
    private void sc() {
        if (mQuestion.isEmpty()) {
            return;
        }
        L.i("main", mQuestion.get(cur).getCollection() + "kljkj>>>>>>" + cur + ">>>>" + mQuestion.get(cur).getStem());
        if (mQuestion.get(cur).getCollection() == 0) {//点击收藏

            L.i("main", "收藏。。。");
            RequestParams params = new RequestParams();
            params.put("token", Constant.token);
            params.put("userId", Constant.uid);
            // The id is taken from result rather than mQuestion; this works because both lists are
            // built in the same order.
            params.put("question_id", result.getQuestion_list().get(cur).getId());
            params.put("targetType", "tiku");
            params.put("targetId", id);
            Async.post("question/favorite", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (statusCode == 200) {
                        L.i("main", new String(responseBody));
                        try {
                            @SuppressWarnings("rawtypes")
                            Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                            L.i("main", jsonBean.toString());
                            if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {
                                Toasty.normal(SubjectZdTkuActivity.this.getApplicationContext(), "收藏成功").show();
                                // cur is read when the response arrives, not when the tap
                                // happened, so if the page changed in between, the flag and icon
                                // of the now-current question are updated.
                                mQuestion.get(cur).setCollection(1);
                                L.i("main", ">>>" + cur);
                                collectQuestion(mQuestion.get(cur).getCollection() == 1 ? true : false);
                            } else {
                                // On a refusal the flag stays 0, and the server's error text is
                                // shown.
                                mQuestion.get(cur).setCollection(0);
                                Toasty.normal(SubjectZdTkuActivity.this.getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();
                            }

                        } catch (Exception e) {

                        }
                    }

                }

                // A network failure shows nothing and leaves the flag and icon as they were.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                }
            });
        } else {
            L.i("main", "取消收藏。。。");
            RequestParams params = new RequestParams();
            params.put("token", Constant.token);
            params.put("userId", Constant.uid);
            params.put("question_id", result.getQuestion_list().get(cur).getId());
            params.put("targetType", "tiku");
            params.put("targetId", id);
            // Mirrors the favorite request with the same parameters, but on success it clears the
            // flag to 0.
            Async.post("question/unfavorite", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (statusCode == 200) {
                        L.i("main", new String(responseBody));
                        try {
                            @SuppressWarnings("rawtypes")
                            Map jsonBean = gson.fromJson(new String(responseBody), Map.class);
                            L.i("main", jsonBean.toString());

                            //0 失败  1 成功
                            if (1 == Tools.isDoubleNull(jsonBean.get("success")) || 1 == Tools.isDoubleNull(jsonBean.get("success"))) {
                                Toasty.normal(SubjectZdTkuActivity.this.getApplicationContext(), "取消收藏").show();
                                mQuestion.get(cur).setCollection(0);
                                L.i("main", ">>>" + cur);
                                collectQuestion(mQuestion.get(cur).getCollection() == 1 ? true : false);
                            } else {

                                // On a refusal, the flag stays 1 and only the server's error text
                                // is shown.
                                Toasty.normal(SubjectZdTkuActivity.this.getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();
                            }

                        } catch (Exception e) {

                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                }
            });
        }

    }

    @Override
    public void onRadio(String option, int currentIndex) {
        L.i(option + ":我是第" + currentIndex + "个题");
        ExamQuestion question = mQuestion.get(currentIndex);
        for (ExamOption item : question.getDataList()) {
            if (item.getIs_correct() == 1 && (item.getId().equals(option))) {
                break;
            }

        }
        // cur follows the answered question, so the toolbar actions apply to it.
        cur = currentIndex;
        // Progress entries are numbered from 1, since loadData registers index i + 1, hence
        // currentIndex + 1. Answers are keyed by question id, the key under which loadData stored
        // the placeholder "99".
        Singleton.getInstance().updDatiList(currentIndex + 1, true);
        Singleton.getInstance().updateans(question.getId(), "" + option);
        // Answering the last question opens the result screen instead of paging. Example: with 5
        // questions, currentIndex 4 leads here.
        if (currentIndex == mQuestion.size() - 1) {
            L.i("结束");

            ActivitySkipUtil.skipAnotherActivity(SubjectZdTkuActivity.this, GestureFilpSucActivity.class, false);

        } else {
            gotoNextPage(currentIndex);
        }

    }

    @Override
    public void onMutil(List<String> options, int currentIndex) {
        L.i(options + ":我是第" + currentIndex + "个题");
        // Joins the chosen ids with commas, e.g. ["0", "2"] gives "0,2", with no trailing comma.
        // An empty selection records nothing. Unlike onRadio, this method never changes page.
        String _ids = "";
        if (options.size() > 0) {

            for (int i = 0; i < options.size(); i++) {
                if (i != options.size() - 1) {
                    _ids += options.get(i) + ",";
                } else {
                    _ids += options.get(i);
                }
            }

            ExamQuestion question = mQuestion.get(currentIndex);
            for (ExamOption item : question.getDataList()) {
                if (item.getIs_correct() == 0 && (_ids.contains(item.getId()))) {
                    break;
                }
            }

            cur = currentIndex;
            Singleton.getInstance().updDatiList(currentIndex + 1, true);
            Singleton.getInstance().updateans(question.getId(), _ids);
        }
    }

    /**
     * 调到下一页
     */

    private void gotoNextPage(int currentPosition) {
        // Example with 5 questions: from index 3, nextPage 4 moves the pager to the last page.
        // From index 4, nextPage 5 passes the first check, so setCurrentItem is asked for 5, and
        // the second check also calls notifyDataSetChanged.
        int nextPage = currentPosition + 1;
        if (nextPage < mQuestion.size() + 1) {
            mViewPager.setCurrentItem(nextPage, true);
        }
        if (nextPage == mQuestion.size()) {
            mViewPagerAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onJudge(String option, int currentIndex) {
        ExamQuestion question = mQuestion.get(currentIndex);
        for (ExamOption item : question.getDataList()) {
            if (item.getIs_correct() == 1 && (item.getId().equals(option))) {
                break;
            }

        }
        gotoNextPage(currentIndex);
    }

    private void loadData(String id) {
        // Clears the Singleton's progress and answer records before reloading, so entries from an
        // earlier session do not mix with the new question indexes.
        singleton.clearDati();
        singleton.clear();
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("categoryId", id);

        // The filter is sent as keys after Tools.isNull, the same value later stored in the
        // Singleton.
        params.put("type", Tools.isNull(keys));
        L.i("main", id + "::::" + keys + ":::" + Constant.uid);
        Async.post("tiku/show", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    try {

                        result = gson.fromJson(new String(responseBody), TikuLianxi.class);
                    } catch (Exception e) {
                        L.i("main", "bmqab。。。");
                        // On a parse error, the message comes from result as it stood before this
                        // response (the initial empty object on a first load). The callback then
                        // sleeps one second and finishes the activity.
                        Toasty.normal(getApplicationContext(), !"".equals(Tools.isNull(result.getError())) ? result.getError() : result.getLmname() + "暂无此类型的练习题").show();


                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        finish();

                    }

                    L.i("main", result.getSuccess() + ":::" + result.getError());
                    L.i("main", result.getQuestion_list() + "========");
                    if (result.getSuccess() == 1) {
                        //基础数据加载
                        if (result.getQuestion_list() == null || result.getQuestion_list().size() <= 0) {
                            // An empty question list shows a "no questions of this kind" toast,
                            // sleeps one second, and finishes without building the pager.
                            Toasty.normal(getApplicationContext(), result.getLmname() + "暂无此类型的练习题").show();
                            try {
                                Thread.sleep(1000);

                            } catch (InterruptedException e) {

                                e.printStackTrace();
                            }
                            finish();
                            return;
                        }
                        // Each server question becomes an ExamQuestion at the same index. It also
                        // gets two Singleton records: a progress entry numbered i + 1 marked
                        // unanswered with its type, and an answer entry holding the placeholder
                        // "99".
                        for (int i = 0; i < result.getQuestion_list().size(); i++) {
                            TikuLianxi.QuestionListBean d = result.getQuestion_list().get(i);

                            if ("".equals(Tools.isNull(questionID))) {
                                questionID = d.getId();
                            }

                            ExamQuestion ques = new ExamQuestion();
                            ques.setId(d.getId());
                            ques.setStem(d.getStem());
                            ques.setType(Tools.getType(Tools.isNull(d.getType())));
                            ques.setqNo(0);
                            ques.setSource(0);
                            ques.setCollection(Tools.isIntNull(d.getFavorite()));
                            ques.setAnalysis(d.getAnalysis());
                            int j = 0;
                            StringBuffer sb = new StringBuffer();
                            // Answer codes become letters, each followed by a space. Example:
                            // ["0", "2"] gives "A C ". A code outside 0 to 3 adds only the space.
                            if (d.getAnswer() != null && d.getAnswer().size() > 0) {
                                for (String code : d.getAnswer()) {
                                    sb.append(getdaan(code));
                                    sb.append(" ");
                                }
                            }
                            ques.setAnswer(sb.toString() + "");
                            List<ExamOption> options = new ArrayList<ExamOption>();
                            // Option ids are positions as strings, "0", "1", and so on: the same
                            // codes getdaan turns into letters. Each question must carry metas
                            // with choices.
                            for (String choice : d.getMetas().getChoices()) {
                                ExamOption opt = new ExamOption();
                                opt.setId("" + j);
                                opt.setContent(choice);
                                options.add(opt);
                                j++;
                            }
                            ques.setDataList(options);
                            Map tmap = new HashMap<>();
                            tmap.put("index", i + 1);
                            tmap.put("is", false);
                            tmap.put("type", ques.getType());//类型
                            singleton.addD(tmap);
                            Map temp = new HashMap<>();
                            temp.put("id", ques.getId());
                            temp.put("ans", "99");//answers字符串
                            temp.put("keys", ques.getType());
                            singleton.addData(temp);
                            mQuestion.add(ques);

                        }
                        // Without practiceKind, the text "快速练习" is stripped from the title; with it, the
                        // server title is used unchanged.
                        if ("".equals(Tools.isNull(practiceKind))) {
                            lmname = Tools.isNull(result.getLmname()).replace("快速练习", "");
                        } else {
                            lmname = result.getLmname();
                        }
                        // Runs only after every question is added and lmname is final, because the
                        // pager's pages read both.
                        initView();
                        singleton.setStartTime(Tools.getTimeMillis());
                        Singleton.setType("1");
                        // The session id comes from the response's testResult, which must be
                        // present on success.
                        singleton.setId(result.getTestResult().getId());
                        singleton.setKeys(Tools.isNull(keys));
                        singleton.setLmname(lmname);
                    } else {
                        // A reply whose success is not 1 shows the server error, or a "no
                        // questions" message when there is none, then sleeps one second and
                        // finishes.
                        Toasty.normal(getApplicationContext(), !"".equals(Tools.isNull(result.getError())) ? result.getError() : result.getLmname() + "暂无此类型的练习题").show();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                        finish();
                    }


                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // A failed request shows a connection error and closes the activity at once.
                Toasty.normal(getApplicationContext(), "网络连接失败").show();
                finish();
            }
        });

    }


    /**
     * Both arrays hold 14 entries in the same order, so an index selects the paired key and
     * display name.
     */
    String[] typeKey = {"single_choice", "choice", "uncertain_choice", "fill",
            "determine", "essay", "material", "lunshu", "mingci", "bianxi",
            "jiaoxue", "huodong", "xiezuo", "yuedu"};
    String[] typeName = {"单选题", "多选题", "不定项选择题", "填空题", "判断题", "问答题", "材料分析",
            "论述", "名词解释", "辨析", "教学设计", "活动设计", "写作", "阅读理解"};



    /**
     * Maps answer codes to letters: "0" to "A" through "3" to "D"; any other code, including null,
     * gives "".
     */
    private String getdaan(String code) {
        String letter = "";
        if ("0".equals(code)) {
            letter = "A";
        } else if ("1".equals(code)) {
            letter = "B";
        } else if ("2".equals(code)) {
            letter = "C";
        } else if ("3".equals(code)) {
            letter = "D";
        }
        return letter;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here on key-up and routed to the same exit prompt as the back arrow.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                showpopup();
                return true;
            }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message ends the self-reposting timer, which would otherwise keep
        // ticking after the activity is destroyed.
        myhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 退出提示
     */
    private void showpopup() {
        // Only the positive button finishes the activity; the other buttons leave the session
        // running.
        new MaterialDialog.Builder(this)
                .title(R.string.title1).content(R.string.content)
                .positiveText(R.string.agree).positiveColor(Color.BLACK)
                .negativeColor(Color.BLACK)
                .negativeText(R.string.disagree)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        if (which == DialogAction.NEUTRAL) {

                        } else if (which == DialogAction.POSITIVE) {
                            finish();

                        } else if (which == DialogAction.NEGATIVE) {

                        }
                    }
                }).show();
    }

    /**
     * Creates one fragment per question from the list it shares with mQuestion.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        List<ExamQuestion> mQuestionList;

        ViewPagerAdapter(FragmentManager fm, List<ExamQuestion> questionList) {

            super(fm);
            mQuestionList = questionList;
        }

        @Override
        public Fragment getItem(int i) {
            L.i("main", "第：" + i + "题");
            // Reaching this index only logs; the page for it still comes from the get call below.
            if (i == mQuestionList.size()) {
                L.i("main", "结束.........");
            }

            ExamQuestion question = mQuestionList.get(i);

            QuestionEntry entry = new QuestionEntry();
            entry.setExamQuestion(question);

            entry.setPosition(i);
            entry.setTitle(Tools.getType(question.getType()));
            entry.setCount(mQuestionList.size());
            entry.setExam_or_analysis(0);
            entry.setLmname(lmname);
            Fragment fragment;

            // Types 0 and 4 use the single-choice fragment, 1 and 2 the multi-select fragment, and
            // every other type the material fragment.
            switch (question.getType()) {
                case 0:
                    // getItem runs when a page's fragment is first created, which ViewPager also
                    // does for neighbouring pages. So the timu button's visibility follows the
                    // most recently created page.
                    timu.setVisibility(View.VISIBLE);
                    fragment = ExamRadioFragment.newInstance(entry, false);
                    break;
                case 1:
                    timu.setVisibility(View.VISIBLE);
                    fragment = ExamMultiSelectFragment.newInstance(entry);
                    break;
                case 2:
                    timu.setVisibility(View.VISIBLE);
                    fragment = ExamMultiSelectFragment.newInstance(entry);
                    break;
                case 3:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
                case 4:
                    timu.setVisibility(View.VISIBLE);
                    fragment = ExamRadioFragment.newInstance(entry, false);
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
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(entry);
                    break;
            }


            return fragment;


        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged
            // keeps existing fragments rather than recreating them.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // One page per question and nothing beyond: the count is 0 until loadData fills the
            // list.
            if (mQuestionList == null || mQuestionList.size() == 0) {
                return 0;
            }
            return mQuestionList.size();
        }
    }


    private void share() {
        L.i("main", "========share=============");
        // Uses the share data of the current question; before the questions load, or if the
        // question has none, the tap does nothing.
        if (mQuestion.isEmpty()) {
            return;
        }
        // The share data comes from result at cur, relying on result's list matching mQuestion's
        // order. A question without share data makes the tap do nothing.
        TikuLianxi.QuestionListBean.ShareBean shareBean = result.getQuestion_list().get(cur).getShare();
        if (shareBean != null) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题
            oks.setTitle(shareBean.getTitle());
            // titleUrl是标题的网络链接
            oks.setTitleUrl(shareBean.getUrl());
            // text是分享文本
            oks.setText(shareBean.getTitle());
            //分享网络图片
            oks.setImageUrl(shareBean.getImage());
            // The same URL is used for the title link, the content link and the site address.
            oks.setUrl(shareBean.getUrl());
            // site是分享此内容的网站名称
            oks.setSite(shareBean.getTitle());
            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl(shareBean.getUrl());

            // 启动分享GUI
            oks.show(this);
        }
    }
}
