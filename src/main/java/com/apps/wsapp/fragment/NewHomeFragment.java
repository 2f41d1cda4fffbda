/*
 * Builds a home screen with a banner, a grid of courses for the chosen top-level category, a row
 * of recommended books, a course list and a weekly update time, all filled from four chained
 * server calls. init wires the views and starts loaddata, whose success triggers getlesson, then
 * gettimetable, then getweekinfo; only when that last call returns categories does initBanner run,
 * which in turn calls initzp, initBook and initLesson to fill the screen. The calls share state
 * through fields: newIndex holds the home response, lessonlist the course list, lessonDates the
 * timetable dates, and yiji_name with lessontype the chosen category. A pull to refresh or a
 * "fragment_home_left" broadcast runs dorefresh, which clears the adapters and repeats the chain
 * without the promotional popup. The host activity receives section names through CallBack.
 */
package com.apps.wsapp.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.R;
import com.apps.wsapp.activity.BookDetailActivity;
import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.activity.SubjectAddActivity;
import com.apps.wsapp.activity.SubjectActivity;
import com.apps.wsapp.activity.SubjectMoreActivity;
import com.apps.wsapp.activity.TimeTableActivity;
import com.apps.wsapp.activity.ZhenTiNewActivity;
import com.apps.wsapp.adapter.LessonNewAdapter;
import com.apps.wsapp.adapter.NewZpAdapter;
import com.apps.wsapp.bean.BookBean;
import com.apps.wsapp.bean.NewIndex;
import com.apps.wsapp.bean.ZhaopinBean;
import com.apps.wsapp.bean.ZigezhengBean;
import com.apps.wsapp.custom.NoScrollGridView;
import com.apps.wsapp.loader.GlideImageLoader;
import com.apps.wsapp.model.LessonModel;
import com.apps.wsapp.model.SubjectModel;
import com.apps.wsapp.model.TableModel;
import com.apps.wsapp.ui.ExamActivity;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.BroadCastManager;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SharedPreferencesUtil;
import com.apps.wsapp.util.Tools;
import com.apps.wsapp.view.NoScrollListView;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHomeFragment extends Fragment{

    /**
     * Shared parser for the home, course and category responses; gettimetable builds its own Gson
     * instead.
     */
    private Gson gson=new Gson();

    /**
     * Category picker opened by tanchuang; kept in a field so init, or a second tap on the title,
     * can dismiss the previous one before anything else is shown.
     */
    private MaterialDialog dialog;

    private DisplayImageOptions options;

    private NewZpAdapter zpAdapter;

    private LessonNewAdapter lessonNewAdapter;

    /**
     * Last parsed tiku/home response; initBanner, initzp and initBook read the banners, job or
     * certificate courses, and books from it, so loaddata must have set it before that chain runs.
     */
    private NewIndex newIndex;

    /**
     * Lesson dates from my/daycron, passed on to TimeTableActivity; an empty lesson_date leaves
     * the previous value in place.
     */
    private String lessonDates = "";

    @BindView(R.id.banner)
    Banner banner;
    //列表标题
    @BindView(R.id.index_btn)
    TextView topTitle;
    @BindView(R.id.lin_model)
    LinearLayout lin1;
    @BindView(R.id.lin_weeknew)
    LinearLayout lin2;
    @BindView(R.id.lin_year)
    LinearLayout lin3;
    @BindView(R.id.lin_match)
    LinearLayout lin4;
    @BindView(R.id.zp_title)
    TextView zp_title;//职位标题
    @BindView(R.id.zp_more)
    TextView zp_more;//职位更多
    @BindView(R.id.zp_img)
    TextView zp_img;//点击教师资格证
    @BindView(R.id.book_title)
    TextView booktitle;//推荐图书标题
    @BindView(R.id.book_more)
    TextView book_more;
    @BindView(R.id.book_img)
    TextView book_img;//图书推荐图片
    @BindView(R.id.mylinear)
    LinearLayout linearLayout;
    @BindView(R.id.zpGridView)
    NoScrollGridView zpgridview;
    @BindView(R.id.lesson_listview)
    NoScrollListView listView;

    @BindView(R.id.newRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.main_scroll)
    ScrollView main_scroll;

    //时间
    @BindView(R.id.main_rel)
    RelativeLayout time_rel;
    @BindView(R.id.week_time)
    TextView week_time;//更新时间

    private ImageLoader imageLoader= ImageLoader.getInstance();

    /**
     * Stored top-level category name, read again from yijiName in init and dorefresh; it decides
     * the title text, lessontype and which list initzp shows.
     */
    private String yiji_name;

    /**
     * 1 when yiji_name is exactly "教师资格证", otherwise 2, including when nothing is stored;
     * getlesson sends it as categoryId.
     */
    private int lessontype=1;//默认教师资格证课程

    //视图解绑
    Unbinder unbinder;

    /**
     * Set in onCreate from the host activity; the section "more" and image taps pass a fixed name
     * to it rather than yiji_name.
     */
    CallBack call;//回调方法,传递一级分类名称


    /**
     * Course list from the latest course/explore response; getlesson replaces it and initLesson
     * copies it into lessonNewAdapter.
     */
    List<LessonModel.DataBean> lessonlist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement CallBack; if it does not, this cast throws
        // ClassCastException and the fragment cannot be created.
        call=(CallBack)getActivity();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("fragment_home_left");
            mReceiver= new LocalReceiver();
            // Registers for the "fragment_home_left" action so another screen can force a reload
            // through dorefresh; onDestroy unregisters it. Registration failures are only logged.
            BroadCastManager.getInstance().registerReceiver(getActivity(),mReceiver,filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_new_home,container,false);
        // Binding has to come before init, which uses the bound views right away.
        unbinder= ButterKnife.bind(this,view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The handler is created on the main thread, so dorefresh runs there after a fixed
                // 1500 ms wait, not in response to any loading finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dorefresh();

                    }
                },1500);
            }
        });

        init();

        return view;
    }

    private void dorefresh() {
        // The "" + prefix turns whatever getData returns into a String, so the equals checks below
        // never see null.
        yiji_name = ""+SharedPreferencesUtil.getData(getContext(),"yijiName","");
        L.i("main","yiji_--------------name>>>>"+yiji_name);
        if(!"".equals(Tools.isNull(yiji_name))){
            topTitle.setText(Tools.isNull(yiji_name));
        }else{
            topTitle.setText("教师招聘");
        }
        // For example, an empty stored name shows "教师招聘" as the title but still gives lessontype
        // 2; only the exact text "教师资格证" gives 1.
        if("教师资格证".equals(yiji_name)){
            lessontype=1;
        }else{
            lessontype=2;
        }
        zp_title.setText(yiji_name);
        // Both lists are reset and the adapters cleared before reloading, so the new response is
        // not appended to the old items; the book row is cleared later by initBook.
        newIndex = new NewIndex();
        lessonlist = new ArrayList<>();
        lessonNewAdapter.clear();
        zpAdapter.clear();
        // Type 0 keeps loaddata from showing the promotional popup again during a refresh.
        loaddata(0);
        // The refresh indicator stops at once; loaddata only starts an asynchronous request, so
        // the data arrives later or, if any step fails, not at all.
        refreshLayout.finishRefresh();

    }

    /**
     * Must run after the views are bound; it sets up the fixed widgets, creates both adapters
     * empty and only then starts the first load, so the adapters exist before any response tries
     * to fill them.
     */
    private void init() {
        refreshLayout.setEnableLoadMore(false);
        banner.setBannerStyle(1);

        banner.setImageLoader(new GlideImageLoader());

        banner.isAutoPlay(true);
        // Slides advance every 3500 ms.
        banner.setDelayTime(3500);

        banner.setBannerAnimation(Transformer.Default);

        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });


        yiji_name = ""+SharedPreferencesUtil.getData(getContext(),"yijiName","");
        L.i("main","yiji_name>>>>"+yiji_name);
        if(!"".equals(Tools.isNull(yiji_name))){
            topTitle.setText(Tools.isNull(yiji_name));
        }else{
            topTitle.setText("教师招聘");
        }
        // Closes any picker still held in the dialog field before the view is set up.
        if(dialog!=null){dialog.dismiss();}

        booktitle.setText("推荐图书");
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tanchuang();
            }
        });

        topTitle.setFocusable(true);
        topTitle.setFocusableInTouchMode(true);
        topTitle.requestFocus();

        if("教师资格证".equals(yiji_name)){
            lessontype=1;
        }else{
            lessontype=2;
        }


        // Both job-section controls report "教师资格证" to the host whatever category is selected; the
        // two book controls below report "推荐图书".
        zp_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call.getData("教师资格证");
            }
        });
        zp_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call.getData("教师资格证");
            }
        });
        book_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call.getData("推荐图书");
            }
        });
        book_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call.getData("推荐图书");
            }
        });

        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), SubjectActivity.class);
                startActivity(intent);
            }
        });
        lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), SubjectAddActivity.class);
                startActivity(intent);
            }
        });
        lin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), ZhenTiNewActivity.class);
                // flag is 2 here and 1 for lin4; ZhenTiNewActivity reads it but nothing there
                // uses it, so both open the same list.
                intent.putExtra("flag",2);
                startActivity(intent);
            }
        });

        lin4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), ZhenTiNewActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });


        zp_title.setText(yiji_name);

        //岗位和课程列表初始为空
        List<ZigezhengBean> list = new ArrayList<>();
        // Both adapters start empty; initzp and initLesson add items only after the whole request
        // chain succeeds.
        zpAdapter=new NewZpAdapter(getActivity(),R.layout.fragment_index_listview_zigezheng_gridview_item,list);
        zpgridview.setAdapter(zpAdapter);
        zpgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> map = new HashMap<>();
                // The tapped item is read from zpAdapter by position, giving the course id and
                // title that LessonDetailActivity receives.
                map.put("id", zpAdapter.getItem(i).getId());
                map.put("title", zpAdapter.getItem(i).getTitle());
                ActivitySkipUtil.skipAnotherActivity(getActivity(), LessonDetailActivity.class, map);
            }
        });

        // This local list only seeds the adapter; the field lessonlist of the same name is left as
        // it is.
        List<LessonModel.DataBean> lessonlist=new ArrayList<>();
        lessonNewAdapter = new LessonNewAdapter(getActivity(),R.layout.fragment_lesson_listview_item,lessonlist);
        listView.setAdapter(lessonNewAdapter);

        time_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(getActivity(),TimeTableActivity.class);
                // lessonDates stays "" until gettimetable gets a non-empty lesson_date, so
                // TimeTableActivity can receive an empty string.
                intent.putExtra("data",lessonDates);
                // With FLAG_ACTIVITY_SINGLE_TOP, a TimeTableActivity already at the top of the
                // task is reused instead of stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        // Type 1 marks the first load, the only one allowed to show the popup.
        loaddata(1);

    }

    /**
     * Fetches tiku/home with the stored token and user id; on a 200 status whose success field
     * reads 1, it stores the result in newIndex, may show the popup, and passes control to
     * getlesson. Any other status, a failure callback or a parse exception stops the chain and
     * leaves the screen as it was.
     */
    private void loaddata(final int type) {
        RequestParams params= new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("tiku/home",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    L.i("main","<<<111111<<<<"+new String(responseBody)+"......");
                    try{
                        newIndex=gson.fromJson(new String(responseBody),NewIndex.class);
                        // The popup appears only when tanchuang is present and its ist value is
                        // "1"; getlesson is called whether or not it shows.
                        if(1 == Tools.isIntNull(newIndex.getSuccess())){
                            final NewIndex.TanchuangBean tanchuangBean = newIndex.getTanchuang();
                            if (tanchuangBean != null && Tools.isNull(tanchuangBean.getIst()).equals("1")) {
                                View view = View.inflate(getActivity(), R.layout.view_location_dialog_dong, null);
                                ImageView imageView= (ImageView) view.findViewById(R.id.start_img);
                                // The image is loaded into the popup view even on a refresh, where
                                // that view is never shown.
                                imageLoader.displayImage(tanchuangBean.getImgurl(), imageView, options);
                                if (type>0) {
                                    try {
                                        // This dialog is a final local, separate from the dialog
                                        // field, so tanchuang cannot dismiss it; the click
                                        // handlers below close this one.
                                        final Dialog dialog = DialogUIUtils.showCustomAlert(getActivity(), view).show();
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                // The tanchuang type picks the target: "testpaper"
                                                // opens ExamActivity, "course" opens
                                                // LessonDetailActivity with a fixed title, and
                                                // "book" opens BookDetailActivity; any other type
                                                // only closes the popup.
                                                if ("testpaper".equals(tanchuangBean.getType())) {
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    map.put("id", tanchuangBean.getId());
                                                    ActivitySkipUtil.skipAnotherForActivity(getActivity(), ExamActivity.class, map);
                                                } else if ("course".equals(tanchuangBean.getType())) {
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    map.put("id", tanchuangBean.getId());
                                                    map.put("title", "课程详情");
                                                    ActivitySkipUtil.skipAnotherActivity(getActivity(), LessonDetailActivity.class, map);
                                                } else if ("book".equals(tanchuangBean.getType())) {
                                                    HashMap<String, Object> params = new HashMap<String, Object>();
                                                    params.put("id", tanchuangBean.getId());
                                                    ActivitySkipUtil.skipAnotherActivity(getActivity(), BookDetailActivity.class, params);
                                                }
                                            }
                                        });

                                        //点击关闭按钮取消弹框
                                        Button mClose_btn = (Button) view.findViewById(R.id.btn_close);
                                        mClose_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                }
                            }
                            // Uses lessontype as it was set in init or dorefresh.
                            getlesson(lessontype);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        // The empty failure handler ends the chain; nothing is retried or shown to the user.
        @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Runs only from getweekinfo, after all four requests succeeded, and starts a cascade:
     * initBanner, then initzp, initBook and initLesson. Because it runs inside getweekinfo's try
     * block, an exception in any of them is caught there and the later steps are skipped.
     */
    private void initBanner() {
        List<String> imgList = new ArrayList<>();
        // Copies the banner URLs into a new list; a null banner list throws here, and the rest of
        // the cascade does not run.
        for(String url : newIndex.getBanners()){
            imgList.add(url);
        }
        banner.setImages(imgList);
        banner.start();
        initzp();
    }

    private void initzp() {//先初始化岗位部分
        // Certificate courses are added as they come. For any other category, each ZhaopinBean is
        // copied field by field into a ZigezhengBean, so the same adapter and item layout can show
        // both.
        if(yiji_name.equals("教师资格证")){
            zpAdapter.addAll(newIndex.getZigezheng());
        }else{
            List<ZigezhengBean> list=new ArrayList<>();
            for(int i=0; i<newIndex.getZhaopin().size(); i++){
                ZhaopinBean zhaopinBean = newIndex.getZhaopin().get(i);
                ZigezhengBean zigezhengBean = new ZigezhengBean();
                zigezhengBean.setId(zhaopinBean.getId());
                zigezhengBean.setLargePicture(zhaopinBean.getLargePicture());
                zigezhengBean.setPrice(zhaopinBean.getPrice());
                zigezhengBean.setStudentNum(zhaopinBean.getStudentNum());
                zigezhengBean.setTitle(zhaopinBean.getTitle());
                list.add(zigezhengBean);
            }
            zpAdapter.addAll(list);
        }
        initBook();
    }
    private void initBook() {
        // Clearing first keeps repeated loads from stacking duplicate book cards.
        linearLayout.removeAllViews();
        // With no books the row stays empty, but initLesson still runs.
        if(newIndex.getData().size()>0){
            for(final BookBean book:newIndex.getData()){
                // Each book gets its own inflated card; the final loop variable lets the click
                // handler open BookDetailActivity with that book's id.
                View bookView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_scroll_item,null);
                ImageView imageView=(ImageView)bookView.findViewById(R.id.book_img);
                TextView bookTitle=(TextView)bookView.findViewById(R.id.book_title);
                TextView bookShl=(TextView)bookView.findViewById(R.id.book_shl);
                imageLoader.displayImage(book.getLargePicture(),imageView,options);
                bookTitle.setText(book.getTitle());
                bookShl.setText(book.getSubtitle());
                bookView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object>map=new HashMap<String, Object>();
                        map.put("id",book.getId());
                        ActivitySkipUtil.skipAnotherForActivity(getActivity(),BookDetailActivity.class,map);
                    }
                });
                linearLayout.addView(bookView);
            }
        }
        initLesson();

    }
    private void initLesson() {
        // Appends to the adapter; dorefresh clears it beforehand, so a refresh does not double the
        // list.
        lessonNewAdapter.addAll(lessonlist);
        // Setting the listener again on each load replaces the previous one, so only one is
        // active.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes back from the adapter by position and is cast to
                // LessonModel.DataBean, the type lessonNewAdapter holds.
                LessonModel.DataBean data = (LessonModel.DataBean) adapterView.getAdapter().getItem(i);

                HashMap<String,Object> map = new HashMap<>();
                map.put("id",data.getId());
                map.put("title",data.getTitle());
                ActivitySkipUtil.skipAnotherActivity(getActivity(),LessonDetailActivity.class,map);
            }
        });
    }

    /**
     * Shows the category picker with the three stored levels, using a default for any level that
     * is missing: "教师招聘", "学前" and "数学". Confirming opens SubjectMoreActivity; this screen reads
     * the stored names again only in dorefresh.
     */
    private void tanchuang() {
        // Dismissing an open picker first means repeated taps on the title never stack two.
        if(dialog != null){
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.fragment_index_top,false).show();
        View customeView = dialog.getCustomView();
        TextView quxiao = (TextView)customeView.findViewById(R.id.quxiao);
        TextView queding = (TextView)customeView.findViewById(R.id.queding);
        TextView kaoshiVal = (TextView)customeView.findViewById(R.id.kaoshi_val);
        TextView xueduanVal = (TextView)customeView.findViewById(R.id.xueduan_val);
        TextView xuekeVal = (TextView)customeView.findViewById(R.id.xueke_val);
        // This local yiji_name hides the field, so the picker reads fresh stored values without
        // changing the field.
        String yiji_name = ""+SharedPreferencesUtil.getData(getContext(),"yijiName","");
        String erji_name = ""+SharedPreferencesUtil.getData(getContext(),"erjiName","");
        String sanji_name = ""+SharedPreferencesUtil.getData(getContext(),"sanjiName","");
        if(!"".equals(Tools.isNull(yiji_name))){
            kaoshiVal.setText(Tools.isNull(yiji_name));
        }else {
            kaoshiVal.setText("教师招聘");
        }
        if(!"".equals(Tools.isNull(erji_name))){
            xueduanVal.setText(Tools.isNull(erji_name));
        }else {
            xueduanVal.setText(Tools.isNull("学前"));
        }
        if(!"".equals(Tools.isNull(sanji_name))){
            xuekeVal.setText(Tools.isNull(sanji_name));
        }else {
            xuekeVal.setText(Tools.isNull("数学"));
        }
        //隐藏
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
        //点击确定
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                // The shared field is written before the new activity is launched, so it already
                // holds "IndexFragment" when that screen starts.
                Constant.IS_EDIT_CHANAGE = "IndexFragment";
                ActivitySkipUtil.skipAnotherActivity(getActivity(),SubjectMoreActivity.class,false);
            }
        });

    }


    /**
     * Requests page 1 of course/explore for category type with blank xueke, xueduan and leibie
     * filters. When the body parses and has data, it stores the list in lessonlist and moves on to
     * gettimetable; a null data field stops the chain quietly.
     */
    private void getlesson(final int type) {//输入类型1是教师资格证,2是教师招聘
        RequestParams params = new RequestParams();
        params.put("categoryId",type);
        params.put("xueke","");
        params.put("xueduan","");
        params.put("leibie","");
        params.put("page",1);
        Async.get("course/explore", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                   L.i("main",":::::"+new String(responseBody));
                    // As in the other steps, a body that is not valid JSON, or is empty, ends the
                    // chain here.
                    try{
                        LessonModel result = gson.fromJson(new String(responseBody), LessonModel.class);
                        if(result.getData()!=null){
                            lessonlist = result.getData();
                            gettimetable();
                        }
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

           }
       });

    }

    /**
     * Fetches my/daycron for the current user; any 200 response that parses goes on to
     * getweekinfo, whether or not success reads 1.
     */
    private void gettimetable() {
        RequestParams params = new RequestParams();
        params.add("userId", Constant.uid);
        params.add("token", Constant.token);
        Async.post("my/daycron", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        Gson gson = new Gson();
                        TableModel result = gson.fromJson(new String(responseBody), TableModel.class);
                        // lessonDates changes only when success is 1 and lesson_date is neither
                        // null nor empty, so an empty reply keeps the earlier dates.
                        if (1 == Tools.isIntNull(result.getSuccess())) {
                            if (result.getLesson_date() != null && !result.getLesson_date().equals("")) {
                                lessonDates = result.getLesson_date();
                            }
                        }
                        getweekinfo();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Requests tiku/category for page 1 with week set to 1. The screen is filled only when success
     * is 1 and at least one category comes back; otherwise the chain ends here and the banner and
     * lists stay as they were.
     */
    private void getweekinfo(){
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("page",1);
        params.put("week",1);
        Async.post("tiku/category",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    L.i("main",new String(responseBody));
                    try{
                        SubjectModel result=gson.fromJson(new String(responseBody),SubjectModel.class);
                        if (1 == Tools.isIntNull(result.getSuccess())) {//如果返回的数据成功
                            if (result.getCategories() != null && result.getCategories().size() > 0) {
                                //获得时间
                                week_time.setText(result.getLast_create_day()+"更新");
                                initBanner();
                            }
                        }
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private LocalReceiver mReceiver;
    /**
     * A non-static inner class, so each broadcast refreshes this fragment instance through
     * dorefresh.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dorefresh();//刷新页面
        }
    }


    /**
     * Only defers to the superclass; the CallBack is taken in onCreate.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    //activity回调函数一级分类名称
    public interface CallBack{
        /**
         * Receives a fixed section name, "教师资格证" or "推荐图书", from this fragment's click handlers.
         */
        void getData(String yijiName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy comes before onDetach, so getActivity still returns the host while
        // unregistering.
        BroadCastManager.getInstance().unregisterReceiver(getActivity(),mReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
