/*
 * Shows a paged list of lessons for one of two course types, picked with a segmented pair of radio
 * buttons and narrowed by three drop-down filters. Creating the view first fetches the filter
 * categories. Only a successful reply that arrives while the view still exists fills the three
 * option lists and runs initView. initView builds the menus, the lesson list and every listener,
 * then starts the first lesson load. Every lesson request goes through loadData, which sends the
 * given type and filters with the page held in curPage, so each handler sets curPage before
 * calling it; page 1 replaces the list and later pages are appended.
 */
package com.apps.wsapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.activity.MyLessonActivity;
import com.apps.wsapp.adapter.LessonNewAdapter;
import com.apps.wsapp.adapter.ListDropDownAdapter;
import com.apps.wsapp.model.LessonBean;
import com.apps.wsapp.model.LessonModel;
import com.apps.wsapp.model.LessonTypeModel;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.SharedPreferencesUtil;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yyydjk.library.DropDownMenu;

import es.dmoral.toasty.Toasty;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 课程
 */
public class LessonFragment extends Fragment {

    /**
     * Set when the inflated layout is bound, and used in onDestroyView to clear the bound view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Unlike the bound fields, these two are looked up in initView from a separately inflated
     * layout.
     */
    SmartRefreshLayout refreshLayout;
    ListView listView;
    @BindView(R.id.jiaoshizige)
    RadioButton jiaoshizige;
    @BindView(R.id.jiaoshizhaipin)
    RadioButton jiaoshizhaipin;
    @BindView(R.id.segmented2)
    SegmentedGroup segmented2;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.tops)
    LinearLayout tops;
    @BindView(R.id.wodekecheng)
    ImageView wodekecheng;
    private ListDropDownAdapter lxAdapter;
    private ListDropDownAdapter xdAdapter;
    private ListDropDownAdapter xkAdapter;
    private LessonNewAdapter lessonAdapter;

    private boolean isFlag = false;
    /**
     * Page sent as "page". It starts at 1; a filter pick, a type change or a pull-to-refresh sets
     * it back to 1, and load-more raises it by one.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private boolean isEnd = false;
    /**
     * Sent as categoryId and also decides which subject key loadData uses; the code only ever sets
     * it to "1" or "2".
     */
    private String type = "1";
    /**
     * Selected option ids for the 类型, 学段 and 学科 menus. They start empty and are emptied again
     * whenever the type changes.
     */
    private String lx = "", xd = "", xk = "";
    private String curType;

    /**
     * Tab titles in the same order popupViews is filled (lx, xk, xd), so headers[1] goes with the
     * xk list and headers[2] with the xd list.
     */
    private String headers[] = {"类型", "学科", "学段"};
    private List<View> popupViews = new ArrayList<>();
    /**
     * These lists are refilled in place by loadCate, so the objects handed to the drop-down
     * adapters stay the same.
     */
    private List<LessonBean> lxList = new ArrayList<>();
    private List<LessonBean> xdList = new ArrayList<>();
    private List<LessonBean> xkList = new ArrayList<>();
    private final Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson, container, false);
        // Binding must finish before loadCate's reply reaches initView, which uses dropDownMenu,
        // segmented2 and the radio buttons.
        unbinder = ButterKnife.bind(this, view);
        // The request is asynchronous, so the menus and the lesson list appear only when the reply
        // comes back.
        loadCate();
        return view;
    }

    private void loadCate() {
        RequestParams params = new RequestParams();
        Async.post("course/category", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    L.i("main", new String(bytes) + "......" + type);
                    // The body is parsed as LessonTypeModel, and its success value is compared
                    // with 1 below.
                    LessonTypeModel lessonTypeModel = gson.fromJson(new String(bytes), LessonTypeModel.class);
                    // A fragment whose view is gone by now (its screen closed) has nothing to fill.
                    if (Tools.isIntNull(lessonTypeModel.getSuccess()) == 1 && getView() != null) {
                        // Each list is cleared before it is refilled, so a repeated reply does not
                        // duplicate the options.
                        xkList.clear();
                        xkList.addAll(LessonBean.traXk(lessonTypeModel.getInfo().getZpxueke()));
                        xdList.clear();
                        xdList.addAll(LessonBean.traXd(lessonTypeModel.getInfo().getXueduan()));
                        lxList.clear();
                        lxList.addAll(LessonBean.traCategory(lessonTypeModel.getInfo().getLeibie()));
                        // Runs after all three lists are filled, because initView builds its
                        // adapters from them.
                        initView();
                    }
                }
            }

            // On failure nothing happens: initView is never reached, so no menus are set and no
            // lessons load.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Requests one page of course/explore. The subject filter goes under "zxueke" for type "1",
     * under "xueke" for type "2", and is left out for any other type. Stage and category always go
     * as "xueduan" and "leibie".
     */
    private void loadData(String type, String lx, String xd, String xk) {
        L.i("main", "loadData:::" + type);
        RequestParams params = new RequestParams();
        params.put("categoryId", type);
        if (type.equals("1")) {
            params.put("zxueke", Tools.isNull(xk));
        } else if (type.equals("2")) {
            params.put("xueke", Tools.isNull(xk));
        }
        params.put("xueduan", Tools.isNull(xd));
        params.put("leibie", Tools.isNull(lx));
        params.put("page", curPage);
        Async.get("course/explore", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    L.i("main", ":::::" + new String(bytes));
                    LessonModel lessonModel = gson.fromJson(new String(bytes), LessonModel.class);
                    // A reply with null data leaves the list untouched.
                    if (lessonModel.getData() != null) {
                        // On page 1 the adapter is emptied first, so a new filter or a refresh
                        // replaces the list; a reply for page 2 or later is appended instead.
                        if (curPage == 1) {
                            lessonAdapter.clear();
                            lessonAdapter.notifyDataSetChanged();
                        }
                        lessonAdapter.addAll(lessonModel.getData());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void initView() {
        // Cleared so that running initView again does not add a second set of three menus.
        popupViews.clear();
        ListView lxView = new ListView(getContext());
        lxView.setDividerHeight(0);
        lxAdapter = new ListDropDownAdapter(getContext(), lxList);
        lxView.setAdapter(lxAdapter);
        lxView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lxAdapter.setCheckItem(position);
                // Position 0 shows the tab's title rather than an option name. Its id is still
                // taken below, so picking position 0 sends the first option's id as the filter.
                dropDownMenu.setTabText(position == 0 ? headers[0] : lxList.get(position).getName());
                // Any filter change starts again from the first page, so the reply replaces the
                // list.
                curPage = 1;
                lx = lxList.get(position).getId();
                loadData(type, lx, xd, xk);
                dropDownMenu.closeMenu();
            }
        });

        ListView xdView = new ListView(getContext());
        xdView.setDividerHeight(0);
        xdAdapter = new ListDropDownAdapter(getContext(), xdList);
        xdView.setAdapter(xdAdapter);
        xdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                xdAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[2] : xdList.get(position).getName());
                curPage = 1;
                xd = xdList.get(position).getId();
                loadData(type, lx, xd, xk);
                dropDownMenu.closeMenu();
            }
        });

        ListView xkView = new ListView(getContext());
        xkView.setDividerHeight(0);
        xkAdapter = new ListDropDownAdapter(getContext(), xkList);
        xkView.setAdapter(xkAdapter);
        xkView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                xkAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[1] : xkList.get(position).getName());
                curPage = 1;
                xk = xkList.get(position).getId();
                loadData(type, lx, xd, xk);
                dropDownMenu.closeMenu();
            }
        });

        // The add order (lx, xk, xd) must match headers, or tabs would open the wrong option
        // lists.
        popupViews.add(lxView);
        popupViews.add(xkView);
        popupViews.add(xdView);

        // This layout holds the lesson list and the refresh layout, and is handed to dropDownMenu
        // as the content under the tabs.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lesson_listview, null);
        listView = (ListView) view.findViewById(R.id.listView);
        List<LessonModel.DataBean> list = new ArrayList<>();
        // The adapter starts empty; loadData fills it.
        lessonAdapter = new LessonNewAdapter(getContext(), R.layout.fragment_lesson_listview_item, list);
        listView.setAdapter(lessonAdapter);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        L.i("main", popupViews.size() + ":::::" + headers.length);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);
        segmented2.setTintColor(getResources().getColor(R.color.index_zhenti_btn_color));
        // Prefixing "" turns the stored value into a string, so a null reads as "null" and matches
        // neither name below.
        String yijiName = "" + SharedPreferencesUtil.getData(getContext(), "yijiName", "");

        L.i("main", "yijiId--------------yijiId>>>>" + yijiName);
        // These setChecked calls run before the segmented listener is attached further down, so
        // they change the buttons without starting a load. A name that matches neither branch
        // leaves the buttons as the layout set them.
        if ("教师资格证".equals(yijiName)) {
            jiaoshizige.setChecked(true);
            jiaoshizhaipin.setChecked(false);
            type = "1";
            L.i("main", "yijiId--------------教师资格证教师资格证教师资格证教师资格证>>>>" + yijiName);
        } else if ("教师招聘".equals(yijiName)) {

            jiaoshizhaipin.setChecked(true);
            jiaoshizige.setChecked(false);
            type = "2";
            L.i("main", "yijiId--------------教师招聘教师招聘教师招聘教师招聘>>>>" + yijiName);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row's id, title and type are passed to ActivitySkipUtil to open
                // LessonDetailActivity.
                LessonModel.DataBean item = (LessonModel.DataBean) adapterView.getAdapter().getItem(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", item.getId());
                map.put("title", item.getTitle());
                map.put("type", item.getType());

                isFlag = false;
                ActivitySkipUtil.skipAnotherActivity(getActivity(), LessonDetailActivity.class, map);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 2000 ms whatever the reply does, while the reload waits
                // 1000 ms.
                refreshlayout.finishRefresh(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads type, lx, xd and xk when it runs, so a refresh keeps the current
                        // type and filters.
                        curPage = 1;
                        loadData(type, lx, xd, xk);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request so it asks for the next page, for example 1 to
                        // 2. That reply is then appended because curPage is no longer 1.
                        curPage++;
                        L.i("main", "curPage...." + curPage);
                        if (!isEnd)
                            loadData(type, lx, xd, xk);
                        else
                            Toasty.normal(getContext(), "没有更多啦O(∩_∩)O").show();
                    }
                }, 1000);
            }
        });
        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // A new type starts without filters, and so do its refreshes and later pages.
                lx = "";
                xd = "";
                xk = "";
                // Either button reloads page 1 of the chosen type with null filters; any other id
                // only clears the filters.
                switch (checkedId) {
                    case R.id.jiaoshizige:
                        type = "1";
                        curPage = 1;
                        isFlag = true;
                        loadData(type, null, null, null);
                        break;
                    case R.id.jiaoshizhaipin:
                        isFlag = true;
                        type = "2";
                        curPage = 1;
                        loadData(type, null, null, null);
                        break;
                }
            }
        });
        String yijiId = "" + SharedPreferencesUtil.getData(getContext(), "yijiId", "");
        L.i("main", "yijiId--------------yijiId>>>>" + yijiId);
        // Decides the first load's type from the saved yijiName read above. Only "教师资格证" gives
        // "1", and everything else, including an empty value, gives "2".
        if ("教师资格证".equals(yijiName)) {
            type = "1";
        } else {
            type = "2";
        }
        // First lesson load of the screen: page 1 of the chosen type with no filters.
        loadData(type, null, null, null);
        // Opens MyLessonActivity, passing the flag false as given.
        wodekecheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.skipAnotherActivity(getActivity(), MyLessonActivity.class, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the six bound view fields. loadCate's getView check keeps a late category reply
        // from reaching initView after this point.
        unbinder.unbind();
    }
}
