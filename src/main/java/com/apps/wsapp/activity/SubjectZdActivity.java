/*
 * Runs a timed practice session for one question category. It reads the category id and filter
 * values from the launch extras, posts them to the test/random/list endpoint, and turns each
 * returned item into an ExamQuestion with numbered options and lettered answers. For every
 * question it also registers a blank progress record and a blank answer record in the shared
 * Singleton. A ViewPager then shows one fragment per question, chosen by question type. The
 * fragments report answers back through the listener callbacks, which store them in the Singleton
 * and move to the next page. Reaching the end opens GestureFilpSucActivity, while a Handler loop
 * updates an mm:ss timer every second.
 */
package com.apps.wsapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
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
import com.apps.wsapp.model.GestureModel;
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
 * Question fragments report answers back through onRadio, onMutil and onJudge. The activity also
 * handles clicks for the toolbar buttons wired up in onCreate.
 */
public class SubjectZdActivity extends FragmentActivity implements IExamResponseListener ,View.OnClickListener{
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fenxiang)
    ImageView fenxiang;
    @BindView(R.id.shoucang)
    ImageView shoucang;
    @BindView(R.id.gengduo)
    RelativeLayout gengduo;
    @BindView(R.id.timu)
    ImageView timu;
    @BindView(R.id.jiexidaan)
    TextView jiexidaan;



    /**
     * Created in initView only after the question list has arrived, so it is null until loadData
     * succeeds.
     */
    ViewPagerAdapter mViewPagerAdapter;
    /**
     * Holds the elapsedRealtime of the first timer tick. Zero means the timer has not started yet,
     * so counting begins at the first handler message, about one second after onCreate.
     */
    private long baseTimer;//计时
    private String id;
    /**
     * Starts as an empty model and is replaced by the parsed response in loadData. sc and share
     * index its data list by cur, which lines up with mQuestion because mQuestion is built by
     * walking that list in order.
     */
    private GestureModel result=new GestureModel();
    /**
     * Only ever takes the id of the first question in the response, because it is set while it is
     * still empty.
     */
    private String questionID;
    /**
     * Static, so the flag is shared by every instance of this activity. Dragging clears it;
     * settling and idle set it.
     */
    private static boolean misScrolled = false;
    /**
     * typeKey and typeName are parallel arrays: the same index pairs a server type key with its
     * display name, 14 entries each.
     */
    String[] typeKey = {"single_choice","choice","uncertain_choice","fill","determine","essay","material","lunshu","mingci","bianxi","jiaoxue","huodong","xiezuo","yuedu"};
    String[] typeName = {"单选题","多选题","不定项选择题","填空题","判断题","问答题","材料分析","论述","名词解释","辨析","教学设计","活动设计","写作","阅读理解"};
    /**
     * The type filter, sent as the type parameter in loadData and later stored in the Singleton.
     */
    private String keys;
    private int keycur=0;
    final Gson gson = new Gson();
    Singleton singleton= Singleton.getInstance();
    /**
     * Maximum pixel width for images in the analysis sheet. onImageReady caps scaled images to
     * this value.
     */
    int screen_width;//图片的宽度
    private String lmname;
    /**
     * Drives the one-second timer. onDestroy clears its queued messages.
     */
    private Handler myhandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launch extras must carry id, keys, keycur, lmname, cccccc and week_time; absent
        // strings are read as null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_zd);
        ButterKnife.bind(this);
        // Initialises the share library before share() builds an OnekeyShare sheet.
        ShareSDK.initSDK(this);
        //设置状态栏颜色
        StatusBarUtil.setColor(this,Color.WHITE, 1);
        //设置状态栏图标和字体为黑色
        StatusBarUtils.StatusBarLightMode(this);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        keys=bundle.getString("keys");
        keycur=bundle.getInt("keycur");
        lmname=bundle.getString("lmname");
        practiceKind=bundle.getString("cccccc");
        week_time=bundle.getString("week_time");
        L.i("main","----------------------111111111---------------"+id);
        // The request is asynchronous, so the rest of onCreate runs before any question exists.
        // Every method that indexes mQuestion must cope with an empty list until the response
        // arrives.
        loadData(id);
        // Screen width minus fab_margin on both sides. For example, a 1080 px screen with a 32 px
        // margin gives 1016.
        screen_width = ScreenUtils.getScreenWidth(getApplicationContext())
                - getResources().getDimensionPixelSize(R.dimen.fab_margin) * 2;
        imgBack.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        timu.setOnClickListener(this);
        jiexidaan.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        // Created on the main thread, so handleMessage runs on the UI thread and may update
        // txtTimer directly.
        myhandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                //每秒更新一次txtTimer

                if (0 == baseTimer) {
                    baseTimer = SystemClock.elapsedRealtime();
                }
                // Whole seconds since the first tick; integer division drops the fraction.
                int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                // Minutes come from the remainder within the hour. For example, 3725 seconds gives
                // 125 % 60... more precisely 3725 % 3600 = 125, 125 / 60 = 2, shown as "02", and
                // 3725 % 60 = 5, shown as "05", so the text reads 02:05. Hours are dropped, so the
                // display starts again at 00:00 after 59:59.
                String mm = new DecimalFormat("00").format(time % 3600 / 60);
                String ss = new DecimalFormat("00").format(time % 60);

                // The bound view can be gone by the time a queued tick runs, so the text is only
                // set when it still exists.
                if (txtTimer!=null){
                    txtTimer.setText(mm + ":" + ss);
                }
                // The handler re-posts itself every second until onDestroy removes the message.
                sendMessageDelayed(Message.obtain(this, 0), 1000);
            }
        };
        // Posts the first message, which starts the self-repeating tick loop.
        myhandler.sendMessageDelayed(Message.obtain(myhandler, 0), 1000);
    }

    /**
     * Filled only by loadData, in the same order as result.getData(). The pager adapter receives
     * this same list reference.
     */
    private List<ExamQuestion> mQuestion = new ArrayList<>();
    /**
     * Must run only after loadData has filled mQuestion. It reads the question at cur for the
     * favorite icon, then attaches the adapter and the page listener.
     */
    private void initView() {
        //收藏
        if(mQuestion!=null&&mQuestion.size()>0){
            // cur is still 0 here, so the icon reflects the first question's favorite flag.
            collectQuestion(mQuestion.get(cur).getCollection() ==1);
        }
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mQuestion);
        mViewPager.setAdapter(mViewPagerAdapter);
        //处理到了最后一题，往下继续滑动，进入交卷界面
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a real question page refreshes the favorite icon and moves cur. The
                // favorite, share and analysis actions all act on the question at cur.
                if(position==mQuestion.size()){
                    mViewPagerAdapter.notifyDataSetChanged();
                }else{
                    L.i("main",position+"====zdfsdf:::::::"+mQuestion.get(position).getCollection());
                    collectQuestion(mQuestion.get(position).getCollection() ==1);
                    cur=position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A normal swipe goes DRAGGING, then SETTLING, then IDLE. A drag that cannot move
                // past the last page goes DRAGGING, then IDLE, with no settling step.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE://当前界面正好是最后一个界面，并且是想要显示下一个界面时调到新界面
                        // Idle state after a drag with no settling means the user
                        // pulled against the end of the last page. That opens the result screen. A
                        // normal page change passes through settling, which sets the flag and
                        // skips this branch.
                        if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() -1&& !misScrolled) {
                            L.i("main","=====继续。。。。。");
                            ActivitySkipUtil.skipAnotherActivity(SubjectZdActivity.this,
                                    GestureFilpSucActivity.class, false);
                        }
                        // Set after each idle so that a later idle without a new drag does not
                        // open the result screen a second time.
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // Cleared at the start of every drag, so only an idle that directly
                        // follows a drag can trigger the end-of-quiz jump.
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                }
            }
        });
    }
    /**
     * Only whether it is empty matters. loadData uses that to decide how lmname is built from the
     * server name.
     */
    private String practiceKind;
    /**
     * Sent as the weektime parameter of the question request.
     */
    private String week_time;
    /**
     *  收藏
     *
     * @param collection 是否已收藏
     */
    public void collectQuestion(boolean collection){
        // Called on the first load, on every page change and after each favorite response, so the
        // icon follows the current question's flag.
        if (collection) {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_2));
        } else {
            shoucang.setImageDrawable(getResources().getDrawable(R.drawable.f_lx_2_1));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id. Every case that reads a question guards against an
        // empty list first, because data arrives asynchronously.
        switch (view.getId()){
            case R.id.fenxiang:
                //分享
                share();
                break;
            case R.id.shoucang:
                //收藏
                sc();
                break;

            case R.id.timu:
                // Opens the result screen directly, the same screen reached by pulling past the
                // last page.
                ActivitySkipUtil.skipAnotherActivity(SubjectZdActivity.this,
                        GestureFilpSucActivity.class, false);
                break;
            case R.id.img_back:
            // The same confirmation dialog as showpopup. Only the positive button closes the
            // activity; the other buttons just dismiss it.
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
                            // NEUTRAL and NEGATIVE have empty branches, so those buttons only
                            // close the dialog.
                            if (which == DialogAction.NEUTRAL) {

                            } else if (which == DialogAction.POSITIVE) {
                                finish();
                            } else if (which == DialogAction.NEGATIVE) {
                            }
                        }
                    })
                    .show();
                break;
            case R.id.jiexidaan:
                //解析
                if(mQuestion.isEmpty()){
                    // Stops here when no questions have loaded yet, because the sheet below
                    // indexes mQuestion by cur.
                    break;
                }
                // Opens a bottom sheet one third of the screen height tall, showing the current
                // question's answer and analysis.
                BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                TextView textView= (TextView) v.findViewById(R.id.da);
                                TextView daan= (TextView) v.findViewById(R.id.daan);

                                // The answer string is built in loadData as letters each followed
                                // by a space, for example "A C ". An item with no answer codes
                                // yields an empty string, so the label and the answer text are
                                // both hidden.
                                if("".equals(Tools.isNull(mQuestion.get(cur).getAnswer()))){
                                    textView.setVisibility(View.GONE);
                                    daan.setVisibility(View.GONE);
                                }else{
                                    textView.setVisibility(View.VISIBLE);
                                    daan.setVisibility(View.VISIBLE);
                                    textView.setText(mQuestion.get(cur).getAnswer());
                                }
                                TextView jiexineirong= (TextView) v.findViewById(R.id.jiexineirong);


                                // Renders the analysis HTML into the sheet. autoFix is turned off,
                                // so image sizes are decided in onImageReady instead of by the
                                // library.
                                RichText.fromHtml(mQuestion.get(cur).getAnalysis())
                                        .autoFix(false)//是否自动适配宽度，默认是true
                                        .scaleType(6)//缩放类型
                                        .resetSize(true)
                                        .size(Integer.MIN_VALUE, Integer.MIN_VALUE)//图片加载时的默认大小
                                        .fix(new ImageFixCallback() {
                                            @Override
                                            public void onInit(ImageHolder holder) {

                                            }

                                            @Override
                                            public void onLoading(ImageHolder holder) {

                                            }

                                            @Override
                                            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                                            }

                                            @Override
                                            public void onImageReady(ImageHolder holder, int w, int h) {
                                                //设置图片大小，接管默认的缩放
                                                if (w * 2 > screen_width) {
                                                    // Images are shown at double their size unless that
                                                    // exceeds screen_width. With screen_width 1000 and a
                                                    // 600x300 image, doubling gives 1200, which is too
                                                    // wide, so the width becomes 1000 and the height
                                                    // 300*2*1000/1200 = 500. A 200x100 image becomes
                                                    // 400x200. Either way the aspect ratio is kept,
                                                    // apart from integer truncation.
                                                    holder.setWidth(screen_width);
                                                    holder.setHeight(h * 2 * screen_width / (w * 2));
                                                } else {
                                                    holder.setWidth(w * 2);
                                                    holder.setHeight(h * 2);
                                                }
                                            }

                                            @Override
                                            public void onFailure(ImageHolder holder, Exception e) {
                                            }
                                        })
                                        .into(jiexineirong);
                            }
                        })
                        .setHeight(ScreenUtils.getScreenHeight(getApplicationContext())/3)
                        .setLayoutRes(R.layout.jiexidaan )
                        .show();
                break;
        }
    }
    /**
     * Toggles the favorite state of the question at cur. A flag of 0 posts to question/favorite,
     * and any other value posts to question/unfavorite. Both requests send the token, the user id,
     * the question id taken from result at cur, and the category id as targetId.
     */
    private void sc() {
        if(mQuestion.isEmpty()){
            // Returns early before data loads, because both result and mQuestion are indexed by
            // cur.
            return;
        }
        //判断是否已经收藏了
        L.i("main",mQuestion.get(cur).getCollection()+"kljkj>>>>>>"+cur+">>>>"+mQuestion.get(cur).getStem());
        if(mQuestion.get(cur).getCollection()==0){
            //说明未收藏 可以收藏。。。
            L.i("main","收藏。。。");
            RequestParams params = new RequestParams();
            params.put("token", Constant.token);
            params.put("userId", Constant.uid);
            params.put("question_id",result.getData().get(cur).getId());
            params.put("targetType","tiku");
            params.put("targetId",id);
            Async.post("question/favorite", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    // Only HTTP 200 is handled. Any parse exception is swallowed, so the flag and
                    // the icon stay unchanged.
                    if(statusCode == 200){
                        L.i("main",new String(binaryData));
                        try{
                            Map jsonBean = gson.fromJson(new String(binaryData), Map.class);
                            L.i("main",jsonBean.toString());
                            // Gson parses a JSON number into a raw Map as a Double, which is why
                            // success is compared with 1.0.
                            if(1.0==Tools.isDoubleNull(jsonBean.get("success"))||1.0==Tools.isDoubleNull(jsonBean.get("success"))){
                                Toasty.normal(getApplicationContext(),"收藏成功").show();
                                // The local flag changes only after the server confirms, and then
                                // the icon is redrawn from it.
                                mQuestion.get(cur).setCollection(1);

                                L.i("main",">>>"+cur);
                                collectQuestion(mQuestion.get(cur).getCollection() ==1);
                            }else {
                                // On a rejected request the question stays marked as not
                                // collected, and the server's error text is shown.
                                mQuestion.get(cur).setCollection(0);
                                Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();
                            }
                        }catch (Exception e){
                        }

                    }
                }
                // Network failures are ignored here, so the icon and the flag keep their previous
                // state.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) { }
            });
        }else{
            L.i("main","取消收藏。。。");
            RequestParams params = new RequestParams();

            params.put("token", Constant.token);
            params.put("userId", Constant.uid);
            params.put("question_id",result.getData().get(cur).getId());
            params.put("targetType","tiku");
            params.put("targetId",id);
            Async.post("question/unfavorite", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    if(statusCode == 200){
                        L.i("main",new String(binaryData));
                        try{
                            Map jsonBean = gson.fromJson(new String(binaryData), Map.class);
                            L.i("main",jsonBean.toString());
                            // Mirrors the favorite branch: on success the flag is reset to 0 and
                            // the icon redrawn, otherwise the server's error is shown.
                            if(1.0==Tools.isDoubleNull(jsonBean.get("success"))||1.0==Tools.isDoubleNull(jsonBean.get("success"))){
                                Toasty.normal(getApplicationContext(),"取消收藏").show();
                                mQuestion.get(cur).setCollection(0);
                                L.i("main",">>>"+cur);
                                collectQuestion(mQuestion.get(cur).getCollection() ==1);
                            }else {
                                Toasty.normal(getApplicationContext(), Tools.isNull(jsonBean.get("error"))).show();

                            }
                        }catch (Exception e){
                        }

                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) { }
            });
        }
    }

    /**
     * Builds one fragment per question on demand. Because it is a state adapter, pages far from
     * the current one are destroyed and their saved state is kept.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<ExamQuestion> mQuestionList;
        ViewPagerAdapter(FragmentManager fm, List<ExamQuestion> questionList) {
            super(fm);
            this.mQuestionList = questionList;
        }

        @Override
        public Fragment getItem(int position) {
            // 根据不同的题型加载不同的Fragment布局
            L.i("main","第："+position+"题");
            if(position==mQuestionList.size()){
                    L.i("main","结束.........");

            }

            // Maps the question's type code to a fragment. Codes 0 and 4 use the radio fragment, 1
            // and 2 the multi-select fragment, and 3, 5, 6 and any other code the material
            // fragment. The timu button is shown only for the first two groups.
            Fragment fragment;
            ExamQuestion question = mQuestionList.get(position);
            // Bundles the question with its position, the total count, a type title and the
            // category name. exam_or_analysis is set to 0 for every page.
            QuestionEntry questionEntry = new QuestionEntry();
            questionEntry.setExamQuestion(question);
            questionEntry.setPosition(position);
            questionEntry.setTitle(Tools.getType(question.getType()));
            questionEntry.setCount(mQuestionList.size());
            questionEntry.setExam_or_analysis(0);
            questionEntry.setLmname(lmname);
            // The type code was produced by Tools.getType in loadData from the server's type
            // string.
            switch (question.getType()) {
                case 0:
                    //单选
                    timu.setVisibility(View.VISIBLE);
                    fragment = ExamRadioFragment.newInstance(questionEntry,false);
                    break;
                case 1:
                    //多选
                    timu.setVisibility(View.VISIBLE);
                    fragment = ExamMultiSelectFragment.newInstance(questionEntry);
                    break;
                case 2:
                    timu.setVisibility(View.VISIBLE);
                    fragment = ExamMultiSelectFragment.newInstance(questionEntry);
                    break;
                case 3:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(questionEntry);
                    break;
                case 4:
                    timu.setVisibility(View.VISIBLE);
                    fragment = ExamRadioFragment.newInstance(questionEntry,false);
                    break;
                case 5:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(questionEntry);
                    break;
                case 6:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(questionEntry);
                    break;
                default:
                    timu.setVisibility(View.GONE);
                    fragment = ExamMaterialFragment.newInstance(questionEntry);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the pager shows nothing until data arrives.
            if (mQuestionList != null && mQuestionList.size() != 0) {
                return mQuestionList.size();
            }else {
                return 0;
            }
        }
    }


    /**
     * Index of the question currently in focus. It is updated by page selection and by the answer
     * callbacks.
     */
    private int cur = 0;
    //单选回调
    @Override
    public void onRadio(String selectedId, int whichOne) {
        // Records a single-choice answer for question whichOne, then either advances one page or,
        // on the last question, opens the result screen.
        L.i(selectedId+":我是第"+whichOne+"个题");
        ExamQuestion question = mQuestion.get(whichOne);
        for(ExamOption option : question.getDataList()){
            if(option.getIs_correct() == 1)  {
                if(option.getId().equals(selectedId)){
                    break;
                }
            }
        }
        // Keeps cur on the answered question, so favorite, share and analysis act on it until the
        // page change updates cur again.
        cur=whichOne;
        // The Singleton's progress records use 1-based indexes, as created in loadData, hence
        // whichOne + 1.
        Singleton.getInstance().updDatiList(whichOne+1,true);
        //更改单选交卷的答案
        Singleton.getInstance().updateans(question.getId(),""+selectedId);
        // Answering the last question, for example index 4 of 5, jumps straight to the result
        // screen instead of paging.
        if(whichOne==mQuestion.size()-1){
            L.i("结束");
            ActivitySkipUtil.skipAnotherActivity(SubjectZdActivity.this, GestureFilpSucActivity.class , false);
        }else{
            gotoNextPage(whichOne);
        }

    }

    //多选回调
    @Override
    public void onMutil(List<String> selectedID, int whichOne) {
        // Stores a multi-choice answer as comma-joined option ids, for example ["0","2"] becomes
        // "0,2". An empty selection leaves the stored answer and progress untouched, and the page
        // never changes.
        L.i(selectedID+":我是第"+whichOne+"个题");
        if(selectedID.size()>0){
            String _ids="";
            // Every id except the last is followed by a comma, so the string has no trailing
            // separator.
            for(int i=0;i<selectedID.size();i++){
                if(i!=selectedID.size()-1){
                    _ids=_ids+selectedID.get(i)+",";
                }else{
                    _ids=_ids+selectedID.get(i);
                }
            }
            ExamQuestion question = mQuestion.get(whichOne);
            for(ExamOption option : question.getDataList()){
                if(option.getIs_correct() == 0)  {
                    if(_ids.contains(option.getId())){
                        break;
                    }
                }
            }
            cur=whichOne;
            // Marks this question as answered in the 1-based progress records.
            Singleton.getInstance().updDatiList(whichOne+1,true);
            //更改多选交卷的答案
            Singleton.getInstance().updateans(question.getId(),""+_ids);
        }


    }
    private void gotoNextPage(int cuPositon) {
        // With 5 questions and cuPositon 2, nextPage is 3 and that page is shown. For the last
        // question nextPage equals the count, which ViewPager clamps to the last page.
        int nextPage = cuPositon+1;
        if(nextPage <mQuestion.size()+1){
            mViewPager.setCurrentItem(nextPage , true);
        }
        // Runs only when the answered question was the last one.
        if(nextPage == mQuestion.size()){
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onJudge(String selectedId, int whichOne) {
        // Handles a judge answer by moving to the next page. No answer is written to the Singleton
        // here.
        ExamQuestion question = mQuestion.get(whichOne);
        for(ExamOption option : question.getDataList()){
            if(option.getIs_correct() == 1)  {
                if(option.getId().equals(selectedId)){
                    break;
                }
            }
        }
        gotoNextPage(whichOne);
    }

    private void loadData(String id) {
        // Empties both Singleton lists before the new session fills them, so records from an
        // earlier session do not mix in.
        singleton.clearDati();
        singleton.clear();
      RequestParams params = new RequestParams();
        params.put("token", Constant.token);
                params.put("userId", Constant.uid);
        params.put("categoryId",id);
        // The type filter goes through Tools.isNull before sending, rather than being passed raw.
        params.put("type", Tools.isNull(keys));
        params.put("weektime", week_time);
        L.i("main",id+"::::"+keys+":::"+Constant.uid);
                Async.post("test/random/list", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                        // Only HTTP 200 responses are processed. Any other success status leaves
                        // the screen empty, with the timer running.
                        if(statusCode == 200){
                            L.i("main",new String(binaryData));
                            try{
                                // If parsing throws, result keeps its earlier value, which on
                                // first load is the empty model created with the field.
                                result = gson.fromJson(new String(binaryData), GestureModel.class);
                            }catch (Exception e){
                            }
                            // A success value of 1 is treated as a valid response; anything else
                            // shows a message and closes the screen.
                            if(1==result.getSuccess()){
                                if(result.getData()==null||result.getData().size()<=0){
                                    // Shows the server's error text when it has one, otherwise the
                                    // category name followed by a no-questions notice.
                                    Toasty.normal(getApplicationContext(),"".equals(Tools.isNull(result.getError()))?(result.getLmname()+"暂无此类型的练习题"):result.getError()).show();
                                    try{
                                        // Pauses one second on the calling thread, then closes the
                                        // activity.
                                        Thread.sleep(1000);
                                    }catch (InterruptedException e){
                                        e.printStackTrace();
                                    }
                                    finish();
                                    return;
                                }
                                // Converts each response item into an ExamQuestion and adds one
                                // progress record and one answer record for it.
                                for(int i=0;i<result.getData().size();i++){
                                    GestureModel.DataBean d = result.getData().get(i);

                                    if("".equals(Tools.isNull(questionID))){
                                        questionID=d.getId();
                                    }
                                    ExamQuestion ques = new ExamQuestion();
                                    ques.setId(d.getId());
                                    ques.setStem(d.getStem());
                                    // Maps the server's type string to the numeric code that the
                                    // pager adapter switches on.
                                    ques.setType(Tools.getType(Tools.isNull(d.getType())));
                                    ques.setqNo(0);//题号
                                    ques.setSource(0);
                                    // The server's favorite value becomes the collection flag; 1
                                    // means collected.
                                    ques.setCollection(Tools.isIntNull(d.getFavorite()));
                                    ques.setAnalysis(d.getAnalysis());
                                    int j = 0;
                                    StringBuffer sb = new StringBuffer();
                                    // Answer codes become letters followed by a space. For
                                    // example, ["0","2"] gives "A C ", and an empty or missing
                                    // list gives "".
                                    if(d.getAnswer()!=null&&d.getAnswer().size()>0){
                                        for(String code : d.getAnswer()){
                                            sb.append(getdaan(code));
                                            sb.append(" ");
                                        }
                                    }
                                    ques.setAnswer(""+sb.toString());
                                    List<ExamOption> options = new ArrayList<>();
                                    // Options get string ids "0", "1", "2" and so on in choice
                                    // order. These match the numeric answer codes, and they are
                                    // the ids the fragments send back in the answer callbacks.
                                    for (String choice : d.getMetas().getChoices()) {
                                        ExamOption opt = new ExamOption();
                                        opt.setId(+j+"");
                                        opt.setContent(choice);
                                        options.add(opt);
                                        j++;
                                    }
                                    ques.setDataList(options);

                                    //存的题
                                    Map tmap=new HashMap();
                                    // The progress record uses a 1-based index, starts unanswered
                                    // with is false, and carries the type code.
                                    tmap.put("index",i+1);
                                    tmap.put("is",false);
                                    tmap.put("type",ques.getType());
                                    singleton.addD(tmap);
                                    //这个是存的答案
                                    Map temp=new HashMap();
                                    // The answer record starts with "99" as its answer until
                                    // onRadio or onMutil replaces it through updateans.
                                    temp.put("id",ques.getId());
                                    temp.put("ans","99");
                                    temp.put("keys",ques.getType());
                                    singleton.addData(temp);
                                    mQuestion.add(ques);
                                }
                                // When practiceKind is empty, the text 快速练习 is removed from the server's
                                // name. Otherwise the name is used as is.
                                if("".equals(Tools.isNull(practiceKind))){
                                    lmname=Tools.isNull(result.getLmname()).replace("快速练习","");
                                }else{
                                    lmname=result.getLmname();
                                }

                                // The pager is built only after every question has been added.
                                // Session details are then stored in the Singleton: start time,
                                // type "0", the test result id, the type filter and the category
                                // name.
                                initView();
                                singleton.setStartTime(Tools.getTimeMillis());
                                Singleton.setType("0");
                                singleton.setId(result.getTestResult().getId());
                                singleton.setKeys(Tools.isNull(keys));
                                singleton.setLmname(lmname);
                                L.i("main","======"+singleton.getKeys());
                            }else{
                                Toasty.normal(getApplicationContext(),"".equals(Tools.isNull(result.getError()))?(result.getLmname()+"暂无此类型的练习题"):result.getError()).show();
                                try{
                                    Thread.sleep(1000);
                                }catch (InterruptedException e){
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                        // A network failure shows a toast and closes the activity, because the
                        // screen has nothing to show without data.
                        Toasty.normal(getApplicationContext(),"网络连接失败").show();
                        finish();
                    }
                });

    }
    @Override
    protected void onDestroy() {
        // Removing every queued message stops the self-repeating timer, so no tick runs after the
        // activity is destroyed.
        myhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //监听按下back键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key is consumed by returning true, and the confirmation dialog is shown instead
        // of closing immediately.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showpopup();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * 弹popup
     */
    private void    showpopup(){
        // Only the positive button finishes the activity. Neutral and negative only dismiss the
        // dialog.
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
                            finish();
                        } else if (which == DialogAction.NEGATIVE) {
                        }
                    }
                })
                .show();
    }
    //abcd
    private String getdaan(String code){
        /**
         * 0-----A
         * 1------B
         * 2-----C
         * 3------D
         */
        String letter="";
        // Codes outside 0 to 3 return an empty string, so in loadData such a code adds only the
        // trailing space.
        if("0".equals(code)){
            letter="A";
        }else if("1".equals(code)){
            letter="B";
        }else if("2".equals(code)){
            letter="C";
        }else if("3".equals(code)){
            letter="D";
        }
        return  letter;
    }

    /**
     * Shares the current question using the share data sent by the server. Nothing happens when
     * the list is empty or the question has no share data.
     */
    private void share(){
        L.i("main","========share=============");
        if(mQuestion.isEmpty()){
            return;
        }
        // Indexes result rather than mQuestion; both lists share the same order, so cur points to
        // the same question in each.
        GestureModel.DataBean.ShareBean shareBean = result.getData().get(cur).getShare();
        if(shareBean != null){
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // The share title also fills the body text and the site name. The share URL fills the
            // title link, the link and the site link.
            oks.setTitle(shareBean.getTitle());
            oks.setTitleUrl(shareBean.getUrl());
            oks.setText(shareBean.getTitle());
            oks.setImageUrl(shareBean.getImage());
            oks.setUrl(shareBean.getUrl());
            oks.setSite(shareBean.getTitle());
            oks.setSiteUrl(shareBean.getUrl());
            oks.show(this);
        }
    }
}
