/*
 * Shows a paged list of course shares that can be filtered by two drop-down menus (ordering and
 * category), and lets the user give a share a custom title before opening a share page. onCreate
 * calls loadData, which posts to "course/share" and, on success, fills the order list, category
 * list and rows, then calls initView to build the menus, the list adapter and the refresh
 * handlers. After that, menu picks, pull-to-refresh and load-more all go through reloadList, which
 * changes only the rows. The fields curPage, orderId and fenleiId are shared state that every
 * request reads. Taps on row parts reach clickListener, which either opens the lesson detail
 * through jumps or opens a title dialog whose confirm button calls zhixing.
 */
package com.apps.wsapp.act;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.wsapp.R;
import com.apps.wsapp.activity.BaseActivity;
import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.adapter.ListDropDownAdapter;
import com.apps.wsapp.adapter.ShareListAdapter;
import com.apps.wsapp.model.FenXiangLieBiaoModel;
import com.apps.wsapp.model.LessonBean;
import com.apps.wsapp.model.Queding;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yyydjk.library.DropDownMenu;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing ShareListAdapter.MyClickListener lets the adapter send clicks on row parts to
 * clickListener, with the row index stored in the view tag.
 */
public class ShareListActivity extends BaseActivity implements ShareListAdapter.MyClickListener {


    @BindView(R.id.tops)
    LinearLayout tops;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    /**
     * Row data that is handed to shareListAdapter by reference and indexed by position in jumps,
     * clickListener and zhixing.
     */
    private List<FenXiangLieBiaoModel.CoursesharesBean> dataList = new ArrayList<>();

    /**
     * Tab titles in menu order: index 0 is the ordering tab and index 1 the category tab. Picking
     * position 0 in a menu puts the matching title back on its tab.
     */
    private String headers[] = {"宗合排序", "全部分类"};
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter orAdapter;
    private ListDropDownAdapter flAdapter;
    /**
     * Menu entries are filled only by loadData, and the drop-down item listeners index them by
     * click position.
     */
    private List<LessonBean> fenleiList = new ArrayList<>();
    private List<LessonBean> orderList = new ArrayList<>();
    /**
     * Both ids stay null until a menu item is picked. reloadList always sends the current pair, so
     * changing one filter keeps the other.
     */
    private String orderId;
    private String fenleiId;

    /**
     * Page number sent with each request, starting at 1. Page 1 replaces the rows, and any higher
     * page is appended to them.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private boolean isEnd = false;
    /**
     * refreshLayout and listView are not bound by ButterKnife; initView takes them from the
     * inflated list layout, so they stay null until the first load succeeds.
     */
    SmartRefreshLayout refreshLayout;
    private ShareListAdapter shareListAdapter;
    ListView listView;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ButterKnife.bind(this);
        setTitle("选择分享内容");
        // The first request goes out with both filters null and page 1, and its response also
        // supplies the menu entries.
        loadData(orderId, fenleiId);
    }

    /**
     * Initial load: on a success value of 1 it appends to both menu lists and the rows, then
     * builds the screen. Only this method calls initView.
     */
    private void loadData(String orderby, String categoryId) {
        RequestParams params = new RequestParams();
        params.put("orderby", Tools.isNull(orderby));
        params.put("categoryId", Tools.isNull(categoryId));
        params.put("page", "" + curPage);

        Async.post("course/share", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody) + "......");
                    FenXiangLieBiaoModel result = gson.fromJson(new String(responseBody), FenXiangLieBiaoModel.class);
                    // Only a success value of 1 counts. Any other value, or a non-200 status,
                    // leaves the screen without a menu or list; a failed request says so.
                    if (Tools.isIntNull(result.getSuccess()) == 1) {
                        // The LessonBean helpers turn the response arrays into menu entries before
                        // they are appended.
                        orderList.addAll(LessonBean.traOrder(result.getOrderbyarr()));
                        fenleiList.addAll(LessonBean.traFenlei(result.getCategoryIdarr()));
                        dataList.addAll(result.getCourseshares());
                        L.i("main", fenleiList.size() + "======" + result.getCategoryIdarr().size());
                        // initView runs only after the lists are filled, because it creates the
                        // menu adapters and the list adapter over these same lists.
                        initView();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toasty.normal(getApplicationContext(), "加载失败").show();
            }
        });
    }

    // Reloads only the list; the drop-down menus are built once by loadData
    private void reloadList(String orderby, String categoryId) {
        RequestParams params = new RequestParams();
        params.put("orderby", Tools.isNull(orderby));
        params.put("categoryId", Tools.isNull(categoryId));
        params.put("page", "" + curPage);
        L.i("main", orderby + "......" + categoryId);
        Async.post("course/share", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody) + "......");
                    FenXiangLieBiaoModel result = gson.fromJson(new String(responseBody), FenXiangLieBiaoModel.class);
                    // A success value other than 1 leaves the rows as they were and shows no
                    // message.
                    if (Tools.isIntNull(result.getSuccess()) == 1) {
                        // Page 1 (a filter or a refresh) replaces the list.
                        if (curPage == 1) {
                            dataList.clear();
                        }
                        // On a later page nothing is cleared, so the new page is handed to the
                        // adapter after the rows already shown.
                        shareListAdapter.addRes(result.getCourseshares());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toasty.normal(getApplicationContext(), "加载失败").show();
            }
        });
    }

    /**
     * Builds the category and ordering drop-downs, puts the list layout under the DropDownMenu and
     * wires pull-to-refresh and load-more. It expects the order list, category list and rows to be
     * filled already.
     */
    private void initView() {

        // Clearing first keeps popupViews at exactly two entries if this runs again.
        popupViews.clear();
        ListView lxView = new ListView(getApplicationContext());
        lxView.setDividerHeight(0);
        flAdapter = new ListDropDownAdapter(getApplicationContext(), fenleiList);
        lxView.setAdapter(flAdapter);
        lxView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flAdapter.setCheckItem(position);
                // Position 0 restores the tab's own title; any other position shows the picked
                // entry's name.
                dropDownMenu.setTabText(position == 0 ? headers[1] : fenleiList.get(position).getName());
                // Clearing before the reload makes addRes show only the newly filtered results,
                // from their first page.
                dataList.clear();
                curPage = 1;
                // For example, picking position 2 sets fenleiId to the id of fenleiList item 2,
                // and page 1 is requested with the current orderId.
                fenleiId = fenleiList.get(position).getId();
                reloadList(orderId, fenleiId);
                dropDownMenu.closeMenu();
            }
        });

        ListView orderView = new ListView(getApplicationContext());
        orderView.setDividerHeight(0);
        orAdapter = new ListDropDownAdapter(getApplicationContext(), orderList);
        orderView.setAdapter(orAdapter);
        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the category menu: the page goes back to 1, orderId changes and fenleiId
                // is kept.
                orAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[0] : orderList.get(position).getName());
                dataList.clear();
                curPage = 1;
                orderId = orderList.get(position).getId();
                reloadList(orderId, fenleiId);
                dropDownMenu.closeMenu();
            }
        });
        // The ordering view is added first so that it lines up with headers[0], because
        // setDropDownMenu pairs tabs and popups by position.
        popupViews.add(orderView);
        popupViews.add(lxView);
        // Inflated without a parent; setDropDownMenu then attaches it as the menu's content view.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fragment_lesson_listview, null);
        listView = (ListView) view.findViewById(R.id.listView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);


        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);
        // The adapter gets dataList itself, along with this activity as its click listener.
        shareListAdapter = new ShareListAdapter(getApplicationContext(), dataList, this);
        listView.setAdapter(shareListAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the refresh indicator after 2000 ms, whatever the
                // request does. The reload is posted 1000 ms later and resets to page 1.
                refreshlayout.finishRefresh(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curPage = 1;
                        reloadList(orderId, fenleiId);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {

                refreshLayout.finishLoadMore(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request, for example from 1 to 2, so
                        // reloadList sends page "2" and, because curPage is not 1, appends the
                        // result.
                        curPage = curPage + 1;
                        L.i("main", "curPage...." + curPage);
                        if (!isEnd) {
                            reloadList(orderId, fenleiId);
                        } else {
                            Toasty.normal(getApplicationContext(), "没有更多啦O(∩_∩)O").show();
                        }
                    }
                }, 1000);

            }
        });
    }

    /**
     * Opens LessonDetailActivity for row tag, passing that row's id, title, inviteId and mytitle
     * as extras.
     */
    public void jumps(int tag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", dataList.get(tag).getId());
        map.put("title", dataList.get(tag).getTitle());
        map.put("inviteId", dataList.get(tag).getInviteId());
        map.put("mytitle", dataList.get(tag).getMytitle());
        ActivitySkipUtil.skipAnotherActivity(ShareListActivity.this, LessonDetailActivity.class, map);
    }

    @Override
    public void clickListener(View view) {
        // The adapter must set each clickable view's tag to an Integer row index; the cast unboxes
        // it.
        int tag = (int) view.getTag();
        switch (view.getId()) {
            // Taps on the title, image, type, price and lesson_fan views all open the detail page
            // for that row.
            case R.id.lesson_title:
                jumps(tag);
                break;
            case R.id.lesson_img:
                jumps(tag);
                break;
            case R.id.lesson_type:
                jumps(tag);
                break;
            case R.id.lesson_price:
                jumps(tag);
                break;
            case R.id.lesson_fan:
                jumps(tag);
                break;
            case R.id.fenxinag:
                // The share id is read now; the row index goes on to zhixing so the response can
                // update that same row.
                final String id = dataList.get(tag).getId();
                final MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .customView(R.layout.fenxiangtanchuang, true)
                        .contentGravity(GravityEnum.CENTER)
                        .build();
                View dialogView = dialog.getCustomView();
                final EditText editText = (EditText) dialogView.findViewById(R.id.shhuruderen);
                TextView quxiaoBtn = (TextView) dialogView.findViewById(R.id.quxiao);
                quxiaoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                TextView quedingBen = (TextView) dialogView.findViewById(R.id.queding);
                quedingBen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = editText.getText().toString();
                        // Empty input shows a toast and keeps the dialog open; only non-empty text
                        // is sent.
                        if ("".equals(content)) {
                            Toasty.normal(getApplicationContext(), "请输入内容").show();
                        } else {
                            zhixing(tag, id, content, dialog);
                        }
                    }
                });
                dialog.show();
                break;
        }

    }

    /**
     * Saves the user's custom title for share id. On success it writes the returned title and
     * invite id back into the row, then opens the share page. The row index must still be in range
     * when the response arrives.
     */
    public void zhixing(final int row, String id, String content, final Dialog dialog) {
        // The request is tied to the user through Constant.uid and Constant.token, which are sent
        // with the share id and the typed title.
        RequestParams params = new RequestParams();
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        params.put("id", "" + id);
        params.put("mytitle", "" + content);
        Async.post("course/share/name", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    L.i("main", new String(responseBody) + "......");
                    Queding result = gson.fromJson(new String(responseBody), Queding.class);
                    if (Tools.isIntNull(result.getSuccess()) == 1) {
                        // Writing the result back means a later jumps call for this row passes the
                        // new title and invite id.
                        dataList.get(row).setMytitle(result.getMytitle());
                        dataList.get(row).setInviteId(result.getInviteId());
                        dialog.dismiss();
                        HashMap<String, Object> map = new HashMap<>();
                        // The share page gets the returned invite id under "id", not the share id
                        // that was sent, along with an empty "qrcode".
                        map.put("id", result.getInviteId());
                        map.put("title", result.getMytitle());
                        map.put("qrcode", "");
                        ActivitySkipUtil.skipAnotherActivity(ShareListActivity.this, ShareJlDActivity.class, map);
                    }
                }
            }

            // On failure nothing happens and the dialog stays open, so the user can confirm again.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
