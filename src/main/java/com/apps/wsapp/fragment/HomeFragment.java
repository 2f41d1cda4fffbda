/*
 * Builds a home screen made of a banner header and a ListView fed by IndexAdapter. The list starts
 * from a fixed set of section title rows, and a row is added for each test paper once the home
 * request returns. init builds those rows and the adapter, then loaddata posts to "tiku/home". On
 * success the parsed NewIndex is kept in a field, and a chain of calls (initbanner, initzp,
 * initbook, initfenlei, inittest) passes its parts to the banner, the adapter and the shared
 * lists. dorefresh runs on pull-to-refresh or on a local broadcast: it clears that data, reloads
 * it and installs a new adapter. The host activity must implement CallBack, and section clicks
 * reach clickListener.
 */
package com.apps.wsapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.R;
import com.apps.wsapp.activity.BookDetailActivity;
import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.activity.SubjectMoreActivity;
import com.apps.wsapp.activity.ZhenTiNewActivity;
import com.apps.wsapp.adapter.IndexAdapter;
import com.apps.wsapp.bean.BookBean;
import com.apps.wsapp.bean.CategoriesBean;
import com.apps.wsapp.bean.NewIndex;
import com.apps.wsapp.bean.TestpapersBean;
import com.apps.wsapp.loader.GlideImageLoader;
import com.apps.wsapp.model.BaseItem;
import com.apps.wsapp.model.IndexModel1;
import com.apps.wsapp.model.IndexTitle;
import com.apps.wsapp.model.LessonModel;
import com.apps.wsapp.ui.ExamActivity;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.BroadCastManager;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SharedPreferencesUtil;
import com.apps.wsapp.util.Tools;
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

/**
 * Acts as IndexAdapter's click listener, since `this` is passed to the adapter, so clicks on
 * section rows come back to clickListener.
 */
public class HomeFragment extends Fragment implements IndexAdapter.MyClickListener {
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the shared ImageLoader singleton, used only to show the popup image in loaddata.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    Unbinder unbinder;
    private Gson gson = new Gson();
    /**
     * The same instances of fenleiList and bookList go to every IndexAdapter built here. They are
     * refilled by addAll in the load chain and emptied by clear in dorefresh, never reassigned.
     */
    private List<CategoriesBean> fenleiList = new ArrayList<>();
    private List<TestpapersBean> zhentiList = new ArrayList<>();
    private List<BookBean> bookList = new ArrayList<>();
    List<LessonModel.DataBean> lessonlist = new ArrayList<>();
    private NewIndex newIndex;
    private IndexModel1 indexModel1 = new IndexModel1();
    /**
     * TAB_TITLES and TAB_MORE run in parallel and are both indexed by the loop counter in init.
     * All six slots are read, so each array must keep at least six entries.
     */
    private String[] TAB_TITLES = new String[]{"题库练习", "", "教师资格证", "", "推荐图书", "真题/模考"};
    private String[] TAB_MORE = new String[]{"", "", "更多", "", "更多", "更多"};
    String tempData = new String();
    private TextView topTit;
    private String yiji_name;
    private IndexAdapter indexAdapter;
    private MaterialDialog dialog;
    private Banner banner;


    /**
     * Set in onAttach from the host activity and called by clickListener to report a section
     * title.
     */
    CallBack call;

    /**
     * Implemented by the host activity, which receives a section title string when one of the
     * title rows in the list is tapped.
     */
    public interface CallBack {
        public void getData(String name);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement CallBack.
        call = (CallBack) getActivity();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("fragment_home_left");
            //本地广播管理器注册广播接收器
            mReceiver = new LocalReceiver();
            // The receiver is registered against the activity; a "fragment_home_left" broadcast
            // triggers a full refresh. It must not arrive before onCreateView, since dorefresh
            // needs topTit and the list views. onDestroy unregisters it.
            BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters against the same activity and the same receiver instance that onCreate
        // registered.
        BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
    }

    private LocalReceiver mReceiver;
    /**
     * Reacts to every broadcast matching the "fragment_home_left" filter by running a full
     * dorefresh on the fragment's current views.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dorefresh();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Pull-to-refresh waits 1500 ms before dorefresh. dorefresh itself calls finishRefresh,
        // which ends the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dorefresh();

                    }
                }, 1500);


            }
        });

        // init needs the ButterKnife-bound views, so it must run after bind above.
        init();
        return view;
    }

    /**
     * Every element added here is an IndexTitle, which is why inittest and dorefresh can cast any
     * entry to IndexTitle without a check.
     */
    private List<BaseItem> dataList = new ArrayList<>();
    /**
     * Runs once per view creation. It lays out the title rows, builds the banner header, creates
     * the first adapter and starts both network requests.
     */
    private void init() {
        dataList.clear();

        refreshLayout.setEnableLoadMore(false);//设置不能加载更多
        // Each pass adds a type-0 header row, and passes 0, 1, 2 and 4 also add a content row of
        // type 1, 2, 3 or 5. The list ends with 10 rows, the last being the header from
        // TAB_TITLES[5]. The type-6 paper rows added later therefore come after it.
        for (int j = 0; j < 6; j++) {

            dataList.add(new IndexTitle(0, TAB_TITLES[j], TAB_MORE[j]));

            switch (j) {
                case 0:
                    dataList.add(new IndexTitle(1, "题库练习", ""));

                    break;
                case 1:
                    dataList.add(new IndexTitle(2, "学习计划", ""));

                    break;
                case 2:
                    dataList.add(new IndexTitle(3, "教师资格证", ""));

                    break;
                case 4:
                    dataList.add(new IndexTitle(5, "图书", ""));

                    break;
            }
        }

        // The banner layout is inflated without a parent and added as a ListView header further
        // down, before setAdapter is called.
        View headBnaaner = LayoutInflater.from(getContext()).inflate(R.layout.fragment_index_banner, null);
        topTit = (TextView) headBnaaner.findViewById(R.id.index_btn);
        banner = (Banner) headBnaaner.findViewById(R.id.banner);
        //设置指示器样式
        banner.setBannerStyle(1);
        // Banner images are loaded through GlideImageLoader, while the popup image in loaddata
        // goes through the ImageLoader field.
        banner.setImageLoader(new GlideImageLoader());
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3500);
        //设置切换动画
        banner.setBannerAnimation(Transformer.Default);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        // Prefixing "" turns whatever the stored value is into a String. Without a saved value
        // this gives the "" default, so the title falls back to "教师招聘".
        yiji_name = "" + SharedPreferencesUtil.getData(getContext(), "yijiName", "");

        L.i("main", "yiji_name>>>>" + yiji_name);

        if (!"".equals(Tools.isNull(yiji_name))) {
            topTit.setText(Tools.isNull(yiji_name));
        } else {
            topTit.setText("教师招聘");
        }

        // Dismisses any selector dialog still open from an earlier view before the title gets its
        // click handler again.
        if (dialog != null) {
            dialog.dismiss();
        }
        topTit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tanchuang();
            }
        });

        // The adapter receives yiji_name as it stands at this moment. A later change to the stored
        // name reaches the list only when dorefresh builds a new adapter.
        indexAdapter = new IndexAdapter(getContext(), dataList, indexModel1, fenleiList, bookList, this, yiji_name);
        listView.addHeaderView(headBnaaner);
        listView.setAdapter(indexAdapter);

        // Passing type 1 lets loaddata show the popup dialog. dorefresh passes 0, so a refresh
        // reloads the data without showing the popup again.
        loaddata(1);
        getlesson();

    }

    /**
     * Posts the token and user id. Only a 200 response whose success field gives 1 through
     * Tools.isIntNull starts the load chain. Parse errors, or exceptions anywhere in that chain,
     * are caught and printed, and the rest of the chain is then skipped.
     */
    private void loaddata(final int type) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("tiku/home", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", "<<<111111<<<<" + new String(responseBody) + "......");
                    try {
                        newIndex = gson.fromJson(new String(responseBody), NewIndex.class);


                        if (1 == Tools.isIntNull(newIndex.getSuccess())) {

                            final NewIndex.TanchuangBean tanchuangBean = newIndex.getTanchuang();
                            // The popup view is built only when a tanchuang object is present and
                            // its ist value reads "1".
                            if (tanchuangBean != null && Tools.isNull(tanchuangBean.getIst()).equals("1")) {
                                View view = View.inflate(getActivity(), R.layout.view_location_dialog_dong, null);
                                ImageView imageView = (ImageView) view.findViewById(R.id.start_img);
                                imageLoader.displayImage(tanchuangBean.getImgurl(), imageView, options);

                                // For example, init calls loaddata(1), so 1 > 0 shows the dialog,
                                // while dorefresh calls loaddata(0), so the view is built but
                                // never shown.
                                if (type > 0) {
                                    try {
                                        // This local dialog is separate from the MaterialDialog
                                        // field. Both listeners below close it.
                                        final Dialog dialog = DialogUIUtils.showCustomAlert(getActivity(), view).show();

                                        imageView.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                // The tanchuang type selects the screen: "testpaper"
                                                // opens ExamActivity through skipAnotherForActivity,
                                                // while "course" and "book" open the detail screens
                                                // with the same id. Any other type only closes the
                                                // popup.
                                                if ("testpaper".equals(tanchuangBean.getType())) {
                                                    HashMap<String,Object> map = new HashMap<>();
                                                    map.put("id",tanchuangBean.getId());
                                                    ActivitySkipUtil.skipAnotherForActivity(getActivity(), ExamActivity.class, map);

                                                } else if ("course".equals(tanchuangBean.getType())) {
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    map.put("id", tanchuangBean.getId());
                                                    map.put("title", "课程详情");
                                                    ActivitySkipUtil.skipAnotherActivity(getActivity(), LessonDetailActivity.class, map);

                                                } else if ("book".equals(tanchuangBean.getType())) {
                                                    HashMap<String, Object> params = new HashMap<>();
                                                    params.put("id", tanchuangBean.getId());
                                                    ActivitySkipUtil.skipAnotherActivity(getActivity(), BookDetailActivity.class, params);
                                                }
                                            }
                                        });

                                        Button mClose_btn = (Button) view.findViewById(R.id.btn_close);
                                        mClose_btn.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Runs whether or not a popup was shown, starting the chain that uses
                            // newIndex. Each step calls the next, so their order is fixed.
                            initbanner();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Copies the banner URLs into a new list, hands it to the banner and starts playback. A null
     * getBanners() list throws here and stops the chain.
     */
    private void initbanner() {
        List<String> imgList = new ArrayList<>();
        for (String url : newIndex.getBanners()) {
            imgList.add(url);
        }
        banner.setImages(imgList);
        //开始播放
        banner.start();
        initzp();
    }

    private void initzp() {
        //招聘实体
        IndexModel1 indexModel1 = new IndexModel1();
        // If the stored first-level name is exactly "教师资格证", only the zigezheng data is set. Any
        // other name, including the empty default, sets the zhaopin data.
        if (yiji_name.equals("教师资格证")) {
            indexModel1.setZigezheng(newIndex.getZigezheng());
        } else {

            indexModel1.setZhaopin(newIndex.getZhaopin());
        }
        indexAdapter.addRes(indexModel1);
        initbook();
    }

    /**
     * Appends, not replaces, so a list not cleared by dorefresh would gather duplicate books
     * across loads.
     */
    private void initbook() {
        //图书
        bookList.addAll(newIndex.getData());
        initfenlei();
    }

    private void initfenlei() {
        //分类
        fenleiList.addAll(newIndex.getCategories());
        // The categories are the last data the adapter needs before the paper rows, so the list is
        // redrawn here.
        indexAdapter.notifyDataSetChanged();


        inittest();

    }

    /**
     * First removes the type-6 rows of any earlier load, then appends one type-6 row per test
     * paper at the end of dataList, after the last section header.
     */
    private void inittest() {
        //真题模考
        for (TestpapersBean testpapersBean : newIndex.getTestpapers()) {
            zhentiList.add(testpapersBean);
        }
        //先删除
        if (dataList != null && dataList.size() > 0) {
            // After a removal, stepping i back one makes the loop test the element that slid into
            // slot i. For example, with type-6 rows at 10 and 11, removing index 10 moves the next
            // one to 10, and i-- makes it checked next.
            for (int i = 0; i < dataList.size(); i++) {
                IndexTitle indexTitle = (IndexTitle) dataList.get(i);
                if (indexTitle.getItem_type() == 6) {

                    dataList.remove(i);
                    i--;

                }
            }
        }

        for (TestpapersBean paper : newIndex.getTestpapers()) {
            dataList.add(new IndexTitle(6, paper.getName(), paper.getId(), Tools.isNull(paper.getAlready())));
        }

        zhentiList.addAll(newIndex.getTestpapers());

    }

    /**
     * Rereads the stored name, clears the shared lists and old paper rows, starts a reload without
     * the popup, then installs a fresh adapter and ends the refresh spinner.
     */
    private void dorefresh() {

        yiji_name = "" + SharedPreferencesUtil.getData(getContext(), "yijiName", "");

        L.i("main", "yiji_--------------name>>>>" + yiji_name);

        if (!"".equals(Tools.isNull(yiji_name))) {
            topTit.setText(Tools.isNull(yiji_name));
        } else {
            topTit.setText("教师招聘");
        }
        // The lists are cleared in place, so the instances already given to IndexAdapter stay the
        // same objects.
        fenleiList.clear();
        zhentiList.clear();
        bookList.clear();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                IndexTitle indexTitle = (IndexTitle) dataList.get(i);
                if (indexTitle.getItem_type() == 6) {
                    L.i("main", "mmbw ," + ",,,");
                    // Removes by object rather than by index. The i-- step plays the same role as
                    // in inittest.
                    dataList.remove(indexTitle);
                    i--;

                }
            }
        }
        // The request is asynchronous, so the adapter built just below is in place before the
        // response arrives. The load chain's addRes and notify calls therefore go to that new
        // adapter.
        loaddata(0);

        indexAdapter = new IndexAdapter(getContext(), dataList, indexModel1, fenleiList, bookList, this, yiji_name);
        listView.setAdapter(indexAdapter);
        indexAdapter.notifyDataSetChanged();
        // The spinner ends as soon as the request is sent, not when its data arrives.
        refreshLayout.finishRefresh();

    }

    /**
     * Closes any open selector dialog, then shows a new one with the three stored level names.
     * Each name has its own fallback text when its stored value is empty.
     */
    private void tanchuang() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.fragment_index_top, false).show();

        View customeView = dialog.getCustomView();

        TextView quxiao = (TextView) customeView.findViewById(R.id.quxiao);
        TextView queding = (TextView) customeView.findViewById(R.id.queding);

        TextView kaoshiVal = (TextView) customeView.findViewById(R.id.kaoshi_val);
        TextView xueduanVal = (TextView) customeView.findViewById(R.id.xueduan_val);
        TextView xuekeVal = (TextView) customeView.findViewById(R.id.xueke_val);

        // This local yiji_name shadows the field, so opening the dialog leaves the name used by
        // initzp unchanged.
        String yiji_name = "" + SharedPreferencesUtil.getData(getContext(), "yijiName", "");
        String erji_name = "" + SharedPreferencesUtil.getData(getContext(), "erjiName", "");
        String sanji_name = "" + SharedPreferencesUtil.getData(getContext(), "sanjiName", "");

        if (!"".equals(Tools.isNull(yiji_name))) {
            kaoshiVal.setText(Tools.isNull(yiji_name));
        } else {
            kaoshiVal.setText("教师招聘");
        }

        if (!"".equals(Tools.isNull(erji_name))) {
            xueduanVal.setText(Tools.isNull(erji_name));
        } else {
            xueduanVal.setText(Tools.isNull("学前"));
        }

        if (!"".equals(Tools.isNull(sanji_name))) {
            xuekeVal.setText(Tools.isNull(sanji_name));
        } else {
            xuekeVal.setText(Tools.isNull("数学"));
        }


        // Cancel only hides the dialog, so the field still refers to it until tanchuang or init
        // dismisses it.
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });


        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();

                }
                // Constant.IS_EDIT_CHANAGE is set before SubjectMoreActivity is launched.
                Constant.IS_EDIT_CHANAGE = "IndexFragment";
                ActivitySkipUtil.skipAnotherActivity(getActivity(), SubjectMoreActivity.class, false);
            }
        });
    }

    /**
     * The tapped view's tag is read as a String title. A tag of another type throws
     * ClassCastException at this cast.
     */
    @Override
    public void clickListener(View v) {
        String title = (String) v.getTag();
        L.i("main", "-------------------------------" + title);
        // "教师资格证" and "推荐图书" go back to the host through CallBack. Any other title, including a
        // null tag, opens ZhenTiNewActivity.
        if ("教师资格证".equals(Tools.isNull(title))) {
            call.getData(title);
        } else if ("推荐图书".equals(Tools.isNull(title))) {
            call.getData(title);
        } else {
            ActivitySkipUtil.skipAnotherActivity(getActivity(), ZhenTiNewActivity.class, false);
        }
        // This runs after the branches above, so a title that Tools.isIntNull maps to 3 opens
        // ZhenTiNewActivity and also reports "教师资格证" to the host.
        int tag = Tools.isIntNull(title);
        switch (tag) {
            case 3:
                call.getData("教师资格证");
                break;
        }
    }

    /**
     * Requests the first page of course/explore with categoryId 1 and every filter empty, and
     * stores the parsed course list in lessonlist. A non-200 status, an exception or a failure
     * leaves the list as it was.
     */
    private void getlesson() {
        RequestParams params = new RequestParams();
        params.put("categoryId", 1);
        params.put("zxueke", "");
        params.put("xueke", "");
        params.put("xueduan", "");
        params.put("leibie", "");
        params.put("page", 1);
        Async.get("course/explore", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", ":::::" + new String(responseBody));
                    try {
                        LessonModel result = gson.fromJson(new String(responseBody), LessonModel.class);
                        // lessonlist is replaced only when data is present, so an empty response
                        // (or one that is not valid JSON) keeps the earlier list.
                        if (result.getData()!=null) {
                            lessonlist = result.getData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
