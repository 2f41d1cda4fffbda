/*
 * Shows one course's detail screen and drives buying, trial lessons, playback and sharing for it.
 * onCreate reads the course id and options from the launching intent, builds three tabs, and calls
 * loadData, which posts course/info and stores the parsed reply in the result field. That field is
 * shared state for everything after: the buy button, the lesson list clicks, the trial bottom
 * sheet and the share sheet all read it. Clicks lead to further posts: course/buy for the mianfei
 * case, my/courseskan before opening a player, and course/share/name before each share.
 */
package com.apps.wsapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apps.wsapp.R;
import com.apps.wsapp.adapter.LessonDetailAdapter;
import com.apps.wsapp.adapter.MyAdapterLesson;
import com.apps.wsapp.model.LessonDetailItemModel;
import com.apps.wsapp.model.PreOrderModel;
import com.apps.wsapp.model.Queding;
import com.apps.wsapp.model.SubjectDetailModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.ScreenUtils;
import com.apps.wsapp.util.Tools;
import com.apps.wsapp.view.NoScrollListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

/**
 * Click handling for the buy button, the shixue button, the share button and the edit_user_info
 * text all goes through onClick in this class.
 */
public class LessonDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView1, webView3;
    private NoScrollListView listView2;
    private CustomPopWindow mListPopWindow;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    @BindView(R.id.dool)
    TextView dool;
    @BindView(R.id.edit_user_info)
    TextView editUserInfo;
    @BindView(R.id.lesson_container)
    RelativeLayout lessonContainer;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.sale_num)
    TextView saleNum;
    @BindView(R.id.sale_num_tit)
    TextView saleNumTit;
    @BindView(R.id.lesson_time)
    TextView lessonTime;
    @BindView(R.id.lesson_title)
    TextView lessonTitle;
    @BindView(R.id.shixue)
    TextView shixue;
    @BindView(R.id.tabhost)
    TabHost mTabHost;
    @BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(android.R.id.tabs)
    TabWidget tabs;
    @BindView(R.id.lijigoumai)
    TextView lijigoumai;
    @BindView(R.id.topImg)
    ImageView topImg;
    @BindView(R.id.yigou)
    TextView yigou;
    @BindView(R.id.price)
    TextView price;
    /**
     * Parsed course/info reply, or null until the first 200 response arrives; onClick, the item
     * click listener, the bottom sheets and share(int) all read it.
     */
    private SubjectDetailModel result;
    /**
     * Fixed ids given to the tab indicator labels through setId, so settabView and the tab
     * listener can find each label again. They only need to differ from each other inside each
     * indicator.
     */
    @SuppressLint("ResourceType")
    @IdRes
    int tab1LabelId = 1000;
    @SuppressLint("ResourceType")
    @IdRes
    int tab2LabelId = 1001;
    @SuppressLint("ResourceType")
    @IdRes
    int tab3LabelId = 1002;
    /**
     * Rows for the course-table tab, appended in the same order as the server's lesson list. The
     * item click listener relies on that order to use one position for both lists.
     */
    private List<LessonDetailItemModel> lists = new ArrayList<>();
    private LessonDetailAdapter lessonDetailAdapter;

    private Gson gson = new Gson();
    String id = "";
    String title = "";
    String mytitle = "";
    /**
     * Course type from the intent, or null; loadData fills it from the course when the launcher
     * gave none, and updatelesson compares it with "normal".
     */
    String type;
    String inviteId = "";

    /**
     * Kept in a field so the cancel button inside the share sheet can dismiss the sheet it belongs
     * to.
     */
    private BaseBottomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail);
        // Binding must come before any of the bound views are used below, including the click
        // listeners and initView.
        ButterKnife.bind(LessonDetailActivity.this);
        // ShareSDK is set up here, before share(int) can build an OnekeyShare.
        ShareSDK.initSDK(this);      //初始化
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // 设置图片下载期间显示的图片
                .showImageOnFail(R.mipmap.ic_launcher) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // The launching intent must carry extras; id is the course id later posted to course/info,
        // and mytitle and inviteId are only passed to the log call.
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
        mytitle = bundle.getString("mytitle");
        type = bundle.getString("type");
        inviteId = bundle.getString("inviteId");
        try {
            title = bundle.getString("title");
        } catch (Exception e) {
            title = "课程详情";
        }

        L.i("main", id + "===" + inviteId + "===" + mytitle);
        setTitle(title);
        lijigoumai.setOnClickListener(this);
        shixue.setOnClickListener(this);
        // The share button is made visible here and routes through onClick like the other buttons.
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(this);
        editUserInfo.setOnClickListener(this);
        initView();
        // initView must run first, because the reply handler writes into webView1, webView3 and
        // listView2, which it looks up.
        loadData(id);
    }

    private void initView() {
        // setup() is required before tabs can be added to a TabHost found by id rather than
        // through a TabActivity.
        mTabHost.setup();
        // All three content layouts are inflated into the shared tab content container, so the ids
        // lesson_item01 to lesson_item03 used in composeLayout are found there.
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_lesson_detail_item1, mTabHost.getTabContentView());
        View view2 = LayoutInflater.from(this).inflate(R.layout.activity_lesson_detail_item2, mTabHost.getTabContentView());
        View view3 = LayoutInflater.from(this).inflate(R.layout.activity_lesson_detail_item3, mTabHost.getTabContentView());
        webView1 = (WebView) view1.findViewById(R.id.webView1);
        listView2 = (NoScrollListView) view2.findViewById(R.id.listView);
        webView3 = (WebView) view3.findViewById(R.id.webView3);
        // The tag "tab" plus the index (tab1, tab2, tab3) is the id the tab-change listener
        // compares against, and the label id becomes the indicator text view's id, so the two
        // pairs must stay in step.
        composeLayout("课程简介", tab1LabelId, 1);
        composeLayout("课程表", tab2LabelId, 2);
        composeLayout("课程须知", tab3LabelId, 3);

        // At start tab1 is selected without a tab change event, so its label is coloured by hand
        // here.
        View v = mTabHost.getChildAt(0);
        TextView textView = (TextView) v.findViewById(tab1LabelId);
        textView.setTextColor(Color.parseColor("#37C000"));
        // On each change all labels are first reset to grey through settabView, then only the
        // newly selected label gets the highlight colour; an id other than tab1 to tab3 leaves
        // every label grey.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    View v = mTabHost.getChildAt(0);
                    settabView(v);
                    TextView textView = (TextView) v.findViewById(tab1LabelId);
                    textView.setTextColor(Color.parseColor("#37C000"));
                }
                if (tabId.equals("tab2")) {
                    View v = mTabHost.getTabWidget().getChildAt(1);
                    settabView(v);
                    TextView textView = (TextView) v.findViewById(tab2LabelId);
                    textView.setTextColor(Color.parseColor("#37C000"));
                }
                if (tabId.equals("tab3")) {
                    View v = mTabHost.getTabWidget().getChildAt(2);
                    settabView(v);
                    TextView textView = (TextView) v.findViewById(tab3LabelId);
                    textView.setTextColor(Color.parseColor("#37C000"));
                }
            }
        });
    }

    /**
     * Resets all three tab labels to grey. It expects three indicators to exist, one per
     * composeLayout call, each holding a text view with the matching label id.
     */
    void settabView(View v) {
        View v1 = mTabHost.getTabWidget().getChildAt(0);
        TextView textView1 = (TextView) v1.findViewById(tab1LabelId);
        textView1.setTextColor(Color.parseColor("#999999"));

        View v2 = mTabHost.getTabWidget().getChildAt(1);
        TextView textView2 = (TextView) v2.findViewById(tab2LabelId);
        textView2.setTextColor(Color.parseColor("#999999"));

        View v3 = mTabHost.getTabWidget().getChildAt(2);
        TextView textView3 = (TextView) v3.findViewById(tab3LabelId);
        textView3.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Gives the list a fixed height equal to its full content, so it can sit inside a scrolling
     * parent without its own scrolling. It reads the adapter from the list itself and returns
     * early when none is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, Adapter listAdapter) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built fresh and measured with a zero spec, which is an unspecified size, so
        // each row reports its natural height.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is rows plus the dividers between them plus 100 px slack. Three rows of 120 px
        // with 2 px dividers give 360 + 4 + 100 = 464. With no rows the divider term is negative:
        // 0 − 2 + 100 = 98.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) + 100;
        // The cast holds only when the list's parent gives margin-type layout params; any other
        // kind throws ClassCastException here.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        marginLayoutParams.setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /**
     * Builds one tab. The indicator is a separate inflated view whose label gets the given id, and
     * index picks which content container the tab shows. An index outside 1..3 adds a tab with no
     * content set.
     */
    public void composeLayout(String label, int id, int index) {
        View view = getLayoutInflater().inflate(R.layout.lesson_host, null);
        TextView textView = (TextView) view.findViewById(R.id.name);
        textView.setId(id);
        textView.setText(label);
        // The spec tag "tab" + index is the value onTabChanged later receives.
        TabHost.TabSpec spec = mTabHost.newTabSpec("tab" + index);
        spec.setIndicator(view);
        if (index == 1) {
            spec.setContent(R.id.lesson_item01);
        } else if (index == 2) {
            spec.setContent(R.id.lesson_item02);
        } else if (index == 3) {
            spec.setContent(R.id.lesson_item03);
        }
        mTabHost.addTab(spec);
    }

    /**
     * Posts course/info with the course id and the session token and user id. On a 200 reply whose
     * success is 1 it fills the header, both web tabs, the buy button and the lesson list.
     */
    private void loadData(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        L.i("main", "id:" + id + "::" + Constant.uid);
        Async.post("course/info", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    // The field is set before success is checked, so after any 200 reply onClick
                    // stops returning early, even if the screen was not filled.
                    result = gson.fromJson(new String(responseBody), SubjectDetailModel.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        // Only the course tab sends the course's type; the other launchers don't.
                        if (type == null) {
                            type = result.getData().getCourse().getType();
                        }
                        lessonTitle.setText(result.getData().getCourse().getTitle());
                        // Shown as start-end using the server's formatted time strings.
                        lessonTime.setText(result.getData().getCourse().getNew_startTime() + "-" + result.getData().getCourse().getNew_endTime());
                        price.setText(result.getData().getCourse().getPrice());
                        yigou.setText("已购");
                        saleNum.setText("" + result.getData().getCourse().getStudentNum());
                        saleNumTit.setText(" 限购" + result.getData().getCourse().getMaxStudentNum());
                        time.setText(result.getData().getCourse().getNew_endShopTime() + " 停售");
                        L.i("main", ">>>>" + result.getData().getLesson());
                        // The about and question fields are loaded as HTML with an explicit UTF-8
                        // content type; the encoding argument is null.
                        webView1.loadData(result.getData().getCourse().getAbout(), "text/html; charset=UTF-8", null);
                        webView3.loadData(result.getData().getCourse().getQuestion(), "text/html; charset=UTF-8", null);
                        editUserInfo.setText(result.getData().getCourse().getShare_icon());
                        // Glide is given the application context, so this load is not tied to the
                        // activity's lifecycle; the large picture is blurred with radius 100.
                        Glide.with(LessonDetailActivity.this.getApplicationContext())
                                .load(result.getData().getCourse().getLargePicture())
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(100))).into((ImageView) findViewById(R.id.topImg));
                        if (null != result.getShixue() && Tools.isNull(result.getShixue().getIfX()).equals("1")) {
                            shixue.setVisibility(View.VISIBLE);
                        }
                        // Button text follows a fixed order: the yimai block, then tingshou, then
                        // baoman, then mianfei; the first whose ifX is "1" wins. Tingshou and
                        // baoman also grey the button. If none match, the layout's own text stays.
                        // onClick repeats the same order.
                        if (null != result.getYimai() && Tools.isNull(result.getYimai().getIfX()).equals("1")) {
                            lijigoumai.setText(result.getYimai().getButton());
                        }else if("1".equals(Tools.isNull(result.getTingshou().getIfX()))){//停售
                            lijigoumai.setText(result.getTingshou().getButton());
                            lijigoumai.setBackgroundColor(Color.parseColor("#cccccc"));
                        }else if(Tools.isNull(result.getBaoman().getIfX()).equals("1")){//报满
                            lijigoumai.setText(result.getBaoman().getButton());
                            lijigoumai.setBackgroundColor(Color.parseColor("#cccccc"));
                        }else if(Tools.isNull(result.getMianfei().getIfX()).equals("1")){//免费
                            lijigoumai.setText(result.getMianfei().getButton());
                        }

                        // Lessons are only appended, never cleared, so each successful course/info
                        // reply adds rows to lists.
                        if (result.getData().getLesson() != null && result.getData().getLesson().size() > 0) {
                            for (int i = 0; i < result.getData().getLesson().size(); i++) {
                                L.i("main--------------lists---------------------------");
                                SubjectDetailModel.DataBean.LessonBean m = result.getData().getLesson().get(i);
                                LessonDetailItemModel model1 = new LessonDetailItemModel();
                                model1.setId(Tools.isNull(m.getId()));
                                model1.setTitle(Tools.isNull(m.getTitle()));
                                model1.setStartTime(m.getNew_startTime());
                                model1.setEndTime(m.getNew_endTime());
                                // Every row gets the same yimai flag and shixue flag from the
                                // course-level blocks. Shixue becomes "0" when that block is
                                // missing.
                                model1.setYimai(null != result.getYimai() ? result.getYimai().getIfX() : null);
                                model1.setRoomId(Tools.isNull(m.getRoomId()));
                                model1.setType(Tools.isNull(m.getType()));
                                if (null != result.getShixue()) {
                                    model1.setShixue(result.getShixue().getIfX() + "");
                                } else {
                                    model1.setShixue("0");
                                }

                                lists.add(model1);
                            }
                        }
                        // The adapter is set even when the course has no lessons, so the empty tab
                        // still gets a height from setListViewHeightBasedOnChildren.
                        lessonDetailAdapter = new LessonDetailAdapter(getApplicationContext(), lists);
                        listView2.setAdapter(lessonDetailAdapter);

                        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                                //右侧已买或者试学开关
                                if ((null != result.getYimai() && Tools.isNull(result.getYimai().getIfX()).equals("1")) ||
                                        result.getData().getLesson().get(position).getFree_view().equals("1")) {
                                    updatelesson(result.getData().getCourse(), lists.get(position));
                                } else {
                                    Toasty.normal(getApplicationContext(), "请先购买课程").show();
                                }
                            }
                        });

                        // Must run after setAdapter, because the height pass reads the adapter
                        // from the list.
                        setListViewHeightBasedOnChildren(listView2, lessonDetailAdapter);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or server failures are only passed to the log call; the screen stays
                // unfilled and result stays null.
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));

            }
        });
    }

    @Override
    public void onClick(View v) {

        // The share button and the edit_user_info text both open the same share sheet.
        // Before course/info has answered (or when it failed) there is nothing to buy or share.
        if (result == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.shareBtn:
                share();
                break;
            case R.id.edit_user_info:
                share();
                break;
            case R.id.shixue:
                showPopListView();
                break;
            case R.id.lijigoumai:
                // Same priority as the button text in loadData. The yimai case opens
                // MyLessonListActivity, and any exception while building that jump is swallowed.
                // Tingshou and baoman only restate the text and grey the button. Mianfei buys
                // directly through buy, and everything else goes to OrderAddActivity.
                if (null != result.getYimai() && Tools.isNull(result.getYimai().getIfX()).equals("1")) {
                    L.i("main", "已买。。。。。。");
                    lijigoumai.setText(result.getYimai().getButton());
                    try {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("id", result.getData().getCourse().getId());
                        map.put("title", result.getData().getCourse().getTitle());
                        map.put("type", result.getData().getCourse().getType());
                        ActivitySkipUtil.skipAnotherActivity(this, MyLessonListActivity.class, map);
                    } catch (Exception e) {

                    }
                } else if("1".equals(Tools.isNull(result.getTingshou().getIfX()))){
                    lijigoumai.setText(result.getTingshou().getButton());
                    lijigoumai.setBackgroundColor(Color.parseColor("#cccccc"));
                }else if(Tools.isNull(result.getBaoman().getIfX()).equals("1")){

                    lijigoumai.setText(result.getBaoman().getButton());
                    lijigoumai.setBackgroundColor(Color.parseColor("#cccccc"));
                }else if(Tools.isNull(result.getMianfei().getIfX()).equals("1")){

                    lijigoumai.setText(result.getMianfei().getButton());
                    this.buy(result.getData().getCourse().getId());
                } else {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", result.getData().getCourse().getId());
                    map.put("icon", result.getData().getCourse().getLargePicture());
                    map.put("price", result.getData().getCourse().getPrice());
                    map.put("title", result.getData().getCourse().getTitle());
                    // Built as "已购" + student count + "/限购" + maximum, e.g. 12 and 50 give
                    // "已购12/限购50".
                    map.put("desc", "已购" + result.getData().getCourse().getStudentNum() + "/限购" + result.getData().getCourse().getMaxStudentNum());
                    map.put("endShopTime", result.getData().getCourse().getNew_endShopTime());
                    // "course" tells the order screen which kind of target it is ordering; buy
                    // sends the same value as targetType.
                    map.put("type", "course");
                    ActivitySkipUtil.skipAnotherActivity(this, OrderAddActivity.class, map);//课程订单添加
                }
                break;
            default:
                break;
        }
    }

    /**
     * 购买课程
     */
    private void buy(String did) {
        // Posts course/buy for the given course id. On success 1 it moves to MyLessonActivity;
        // otherwise it shows the server's error text as a toast. Transport failures are only
        // passed to the log call.
        L.i("main", "购买。。。。。");
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", did);
        params.put("targetType", "course");
        Async.post("course/buy", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ">>>>>" + new String(responseBody));
                    PreOrderModel jsonBean = gson.fromJson(new String(responseBody), PreOrderModel.class);
                    if (1 == Tools.isIntNull(jsonBean.getSuccess())) {

                        ActivitySkipUtil.skipAnotherActivity(LessonDetailActivity.this, MyLessonActivity.class, false);
                    } else {
                        Toasty.normal(getApplicationContext(), jsonBean.getError()).show();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));

            }
        });
    }


    /**
     * 显示试学
     */
    private void showPopListView() {
        L.i("main", "-----------------------------");
        // Bottom sheet one third of the screen tall, e.g. 640 px on a 1920 px screen. Without a
        // shixue block the pop_list layout shows with its list left unfilled.
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        if (result.getShixue() != null)
                            handleListView(v);
                    }
                })
                .setHeight(ScreenUtils.getScreenHeight(getApplicationContext()) / 3)
                .setLayoutRes(R.layout.pop_list)
                .show();

    }

    /**
     * Fills the sheet's RecyclerView with one vertical row per trial lesson from shixueData.
     */
    private void handleListView(View contentView) {
        // 找到布局文件中的RecyclerView
        RecyclerView recyclerView = ((RecyclerView) contentView.findViewById(R.id.recyclerView));
        // 给RecyclerView设置一个LayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(LessonDetailActivity.this);
        // 设置方向为VERTICAL
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Adapter
        MyAdapterLesson adapter = new MyAdapterLesson();
        adapter.setData(shixueData(), getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Caller must have checked that result.getShixue() is not null. Each map holds id, title,
     * roomId, type and a times string of start, "至", end; a missing or empty lesson list gives an
     * empty result.
     */
    private List<Map<String, Object>> shixueData() {
        List<Map<String, Object>> data = new ArrayList<>();
        if (result.getShixue().getLesson() != null && result.getShixue().getLesson().size() > 0) {
            for (SubjectDetailModel.ShixueBean.LessonBeanX s : result.getShixue().getLesson()) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", s.getId());
                m.put("title", s.getTitle());
                m.put("roomId", s.getRoomId());
                m.put("type", s.getType());
                m.put("times", s.getNew_startTime() + "至" + s.getNew_endTime());
                data.add(m);
            }
        }
        return data;
    }


    /**
     * 分享功能
     */
    private void share() {
        // Builds the share sheet with the course's share_icon as title and share_desc as text.
        // Buttons map to platforms as weixin 0, pengyouquan 1, qq 2, qqkongjian 3, which
        // share(int) switches on.
        dialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        TextView share_title = (TextView) v.findViewById(R.id.share_title);
                        share_title.setText(result.getData().getCourse().getShare_icon());
                        TextView share_desc = (TextView) v.findViewById(R.id.share_desc);
                        share_desc.setText(result.getData().getCourse().getShare_desc());
                        v.findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share(0);
                            }
                        });
                        v.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share(2);
                            }
                        });
                        v.findViewById(R.id.qqkongjian).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share(3);
                            }
                        });
                        v.findViewById(R.id.pengyouquan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share(1);
                            }
                        });
                        v.findViewById(R.id.share_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutRes(R.layout.custom_share_view)
                .setDimAmount(0.1f)            // Dialog window dim amount(can change window background color），range：0 to 1.
                .setCancelOutside(true)       // click the external area whether is closed
                .setTag("分享赚钱")              // setting the DialogFragment tag
                .show();
    }

    /**
     * 分享事件处理
     *
     * @param state 0:微信分享
     */
    public void share(int state) {
        // Title, text, site and both URLs all come from the course's share block, so all four
        // platforms receive the same content.
        SubjectDetailModel.DataBean.CourseBean.ShareBean shareBean = result.getData().getCourse().getShare();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(shareBean.getUrl());
        oks.setText(shareBean.getTitle());
        oks.setImageUrl(shareBean.getImage());
        oks.setUrl(shareBean.getUrl());
        oks.setSite(shareBean.getTitle());
        oks.setSiteUrl(shareBean.getUrl());
        oks.setTitle(shareBean.getTitle());
        // Each case first reports the share to the server through zhixing, then picks the
        // platform. A state outside 0 to 3 sets no platform and reports nothing before show is
        // called.
        switch (state) {
            case 0:
                zhixing(result.getData().getCourse().getId(), "分享到微信");
                oks.setPlatform(Wechat.NAME);
                break;
            case 1:
                zhixing(result.getData().getCourse().getId(), "分享到朋友圈");
                oks.setPlatform(WechatMoments.NAME);
                break;
            case 2:
                zhixing(result.getData().getCourse().getId(), "分享到QQ");
                oks.setPlatform(QQ.NAME);
                break;
            case 3:
                zhixing(result.getData().getCourse().getId(), "分享到QQ空间");
                oks.setPlatform(QZone.NAME);
                break;
        }
        oks.show(LessonDetailActivity.this);
    }

    /**
     * 分享事件执行通知后台
     */
    public void zhixing(String id, String content) {
        // Posts course/share/name with the course id and the given label as mytitle. The reply is
        // parsed but nothing follows from it, and failures are ignored; the local result inside
        // shadows the activity field, which is left alone.
        RequestParams params = new RequestParams();
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        params.put("id", id + "");
        params.put("mytitle", content + "");
        Async.post("course/share/name", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody) + "......");
                    Queding result = gson.fromJson(new String(responseBody), Queding.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {

                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Asks the server whether this user may watch the lesson, then starts the player. A "live"
     * lesson goes to the live screen and any other type to playback, but a course type of "normal"
     * always goes to DbHuifangActivity.
     */
    private void updatelesson(final SubjectDetailModel.DataBean.CourseBean course, final LessonDetailItemModel lesson) {
        // Only the lesson id is sent as lid; the course argument is not read inside this method.
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("lid", lesson.getId());
        Async.post("my/courseskan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (statusCode == 200) {
                    // Only success 1 starts a player; any other reply or a failure leaves the
                    // screen as it is.
                    Queding result = gson.fromJson(new String(responseBody), Queding.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {

                        Intent intent = null;
                        if ("live".equals(lesson.getType())) {//直播
                            intent = new Intent(getApplicationContext(),
                                    DBOnlineActivity.class);
                        } else {//回放
                            intent = new Intent(getApplicationContext(),
                                    CusomizedPlayBackActivity.class);
                        }
                        // Checked after the live/playback choice, so it overrides it. type must
                        // not be null here; loadData fills it from the course when the intent had
                        // none.
                        if (type.equals("normal")) {

                            intent = new Intent(getApplicationContext(),
                                    DbHuifangActivity.class);
                        }
                        intent.putExtra("appKey", "YOUR_APP_KEY");
                        // Falls back to a fixed display name when the stored nickname is empty.
                        intent.putExtra("nickname", Tools.isNull(Constant.nickname).equals("") ? "未知用户" : Constant.nickname);
                        intent.putExtra("partner", "YOUR_PARTNER_ID");
                        intent.putExtra("roomId", lesson.getRoomId());
                        intent.putExtra("uid", Constant.uid);
                        intent.putExtra("title", lesson.getTitle());
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than this activity; EXCLUDE_FROM_RECENTS
                        // keeps the player out of the recent apps list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        getApplicationContext().startActivity(intent);
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                L.i("main", ">>>>>" + (responseBody == null ? "" : new String(responseBody)));

            }
        });
    }

}
