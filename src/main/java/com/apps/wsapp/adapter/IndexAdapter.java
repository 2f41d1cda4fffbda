/*
 * Adapter for a home list that mixes several row kinds. Each BaseItem's item_type selects the
 * layout built in getView: 0 section title, 1 category grid, 2 study-plan card, 3 course grid, 5
 * horizontal book strip, 6 exam-paper row. The constructor takes the lists and the IndexModel1,
 * and addRes later swaps the model and redraws. Row clicks open other activities through
 * ActivitySkipUtil with id/title maps, while title-row clicks go to the MyClickListener supplied
 * by the owner. The study-plan card opens the timetable from the cached lessonDates or, while that
 * is empty, fetches the date through gettimetable, which caches it and opens the timetable once
 * the fetch succeeds.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.BookDetailActivity;
import com.apps.wsapp.activity.LessonDetailActivity;
import com.apps.wsapp.activity.LianXiActivity;
import com.apps.wsapp.activity.TimeTableActivity;
import com.apps.wsapp.bean.BookBean;
import com.apps.wsapp.bean.CategoriesBean;
import com.apps.wsapp.custom.NoScrollGridView;
import com.apps.wsapp.holder.IndexPlanHolder;
import com.apps.wsapp.holder.IndexTitleHolder;
import com.apps.wsapp.model.BaseItem;
import com.apps.wsapp.model.IndexModel1;
import com.apps.wsapp.model.IndexTitle;
import com.apps.wsapp.model.TableModel;
import com.apps.wsapp.model.ZhenTi;
import com.apps.wsapp.ui.ExamActivity;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so that it can itself be attached to title rows. onClick then
 * forwards the clicked view to mListener.
 */
public class IndexAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Shared ImageLoader instance. The constructor initialises it, and case 5 uses it for book
     * covers.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Cached lesson date. It stays "" until gettimetable succeeds, and both study-plan click
     * handlers read it to decide between opening the timetable at once and fetching first.
     */
    private String lessonDates="";
    private final Gson gson = new Gson();
    private String[] subTitle = {"", "", "更多","更多","更多","更多","更多","更多"};
    private String[] jiaoshi = {"", ""};
    private Context context;
    private List<BaseItem> dataList;
    private IndexModel1 indexModel1;
    private List<CategoriesBean> fenleiList;
    private List<BookBean> bookList;
    /**
     * Name shown in place of one specific section title in case 0. In case 3 it chooses which
     * course list and grid adapter are used.
     */
    private String ttname;
    private LayoutInflater layoutInflater;
    private DisplayImageOptions options;
    private List<ZhenTi.TestpapersBean> zhentiList;
    /**
     * Receives every title-row click. onClick calls it without a null check, so a listener must be
     * supplied whenever title rows can be clicked.
     */
    private MyClickListener mListener;

    public IndexAdapter(Context context, List<BaseItem> dataList, IndexModel1 indexModel1,
                        List<CategoriesBean> fenleiList, List<BookBean> bookList,MyClickListener listener,String ttname) {
        this.context = context;
        this.dataList = dataList;
        this.indexModel1 = indexModel1;
        this.fenleiList = fenleiList;
        this.bookList = bookList;
        this.ttname = ttname;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.mListener =listener;
        // Cover image options: the launcher icon is shown while loading and on failure, images are
        // cached in memory and on disk, and RGB_565 decoding uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
    }

    /**
     * Replaces only indexModel1. dataList, fenleiList and bookList stay as they were.
     * notifyDataSetChanged makes the list rebind its rows, so the case 3 grids are rebuilt from
     * the new model.
     */
    public void addRes(IndexModel1 indexModel1) {
        this.indexModel1 = indexModel1;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // v is the tapped tabLinear, whose tag holds the item's title (set in case 0), so the
        // listener can tell which section was tapped.
        mListener.clickListener(v);
    }

    @Override
    public int getCount() {

        // A null or empty list gives 0 rows, so getItem and getView are never asked for a
        // position.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Seven view types, so every item_type must lie in 0..6. ListView keeps one recycle bin
        // per type and indexes those bins by this value.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code doubles as the view type, so items of one type always share a
        // layout and a holder class.
        return dataList.get(position).getItem_type();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // ListView only passes back a convertView of the same view type, which is why each case
        // can cast view.getTag() to its own holder class.
        switch (getItemViewType(i)){
            //标题
            case 0:
                final IndexTitle tit = (IndexTitle) dataList.get(i);
                IndexTitleHolder  indexTitleHolder;
                if(view==null){
                    view= LayoutInflater.from(context).inflate(R.layout.fragment_index_listview_title,null);
                    view.setTag(tit.getItem_type());
                    indexTitleHolder=new IndexTitleHolder(view);
                    view.setTag(indexTitleHolder);
                }else {
                    indexTitleHolder=(IndexTitleHolder)view.getTag();
                }

                indexTitleHolder.title.setText(tit.getTitle());
                indexTitleHolder.subTitle.setText(tit.getSubTitle());
                // The "more" control shows only when the subtitle, after Tools.isNull, is not "".
                // Both branches set it, so a recycled view cannot keep stale visibility.
                if ("".equals(Tools.isNull(tit.getSubTitle()))) {
                    indexTitleHolder.more.setVisibility(View.GONE);
                }
                else{
                    indexTitleHolder.more.setVisibility(View.VISIBLE);
                }
                //标题
                if ("".equals(Tools.isNull(tit.getTitle()))) {
                    indexTitleHolder.tabLinear.setVisibility(View.GONE);
                }
                else{
                    indexTitleHolder.tabLinear.setVisibility(View.VISIBLE);
                }
                // paddView is hidden for two specific titles. No branch here makes it visible
                // again.
                if ("题库练习".equals(Tools.isNull(tit.getTitle()))) {
                    indexTitleHolder.paddView.setVisibility(View.GONE);
                }
                //管理的资格证名称
                if ("教师资格证".equals(Tools.isNull(tit.getTitle()))) {
                    // For this one title the displayed text is swapped for ttname. The click tag
                    // set below still holds the item's own title.
                    indexTitleHolder.title.setText(ttname);
                }
                //推荐图书
                if ("推荐图书".equals(Tools.isNull(tit.getTitle()))) {
                    indexTitleHolder.paddView.setVisibility(View.GONE);
                }

                indexTitleHolder.tabLinear.setTag(((IndexTitle) dataList.get(i)).getTitle());
                indexTitleHolder.tabLinear.setOnClickListener(this);
                break;
            //试题分类
            case 1:
                GridViewHolder gridViewHolder;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_index_gridview, null);
                    gridViewHolder = new GridViewHolder(view);
                    view.setTag(gridViewHolder);
                } else {
                    gridViewHolder = (GridViewHolder) view.getTag();
                }
                // A fresh IndexGridAdapter over fenleiList is created on every bind, so changes to
                // that list show on the next redraw.
                IndexGridAdapter indexGridAdapter = new IndexGridAdapter(context, this.fenleiList);
                gridViewHolder.gridView.setAdapter(indexGridAdapter);
                gridViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        HashMap<String, Object> map = new HashMap<>();
                        // The click position i shadows the outer row index and refers to the grid
                        // cell, so it indexes fenleiList directly. The category's id and name are
                        // passed to LianXiActivity as "id" and "title".
                        map.put("id", fenleiList.get(i).getId());
                        map.put("title", fenleiList.get(i).getName());
                        ActivitySkipUtil.skipAnotherForActivity(context, LianXiActivity.class, map);
                    }
                });
                break;
            //备考计划
            case 2:
                IndexPlanHolder indexPlanHolder;
                if(view==null){
                    view=LayoutInflater.from(context).inflate(R.layout.fragment_index_listview_plan,null);
                    indexPlanHolder=new IndexPlanHolder(view);
                    view.setTag(indexPlanHolder);
                }else {
                    indexPlanHolder=(IndexPlanHolder)view.getTag();
                }
                //全局按钮跳转备考计划
                indexPlanHolder.main_rel.setOnClickListener(new View.OnClickListener() {
                   @Override
                    public void onClick(View v) {
                       // A cached lesson date opens the timetable at once. Otherwise gettimetable
                       // fetches it and opens the timetable on success. lessonDates.equals runs
                       // before the null check, so a null value would throw.
                       if (!lessonDates.equals("") && lessonDates!=null){
                           Intent intent=new Intent();
                           intent.setClass(context, TimeTableActivity.class);
                           intent.putExtra("data",lessonDates);
                           intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                           context.startActivity(intent);
                       }
                       else
                       {
                           // gettimetable is asynchronous. The timetable opens later from its
                           // success callback, not from this click.
                           gettimetable();
                       }
                   }
                });
                indexPlanHolder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //加载备考计划的inteface
                        if (!lessonDates.equals("") && lessonDates!=null){
                            Intent intent=new Intent();
                            intent.setClass(context, TimeTableActivity.class);
                            intent.putExtra("data",lessonDates);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        }
                        else
                        {
                            gettimetable();
                        }
                    }
                });

                break;
            //资格证
            case 3:
                GridBookViewHolder zigeHolder;
                GridBookViewHolder zhaopinHolder;

                // When ttname matches this title, the zigezheng list is shown through
                // IndexGridBookAdapter. Otherwise the zhaopin list is shown through
                // IndexGridBook2Adapter. Both branches inflate the same layout into a
                // GridBookViewHolder, so a recycled view fits either one. indexModel1 must be
                // non-null whenever a type 3 row is bound.
                if ("教师资格证".equals(Tools.isNull(ttname))) {
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.fragment_index_listview_zigezheng_gridview, null);
                        zigeHolder = new GridBookViewHolder(view);
                        view.setTag(zigeHolder);
                    } else {
                        zigeHolder = (GridBookViewHolder) view.getTag();
                    }
                    IndexGridBookAdapter zigeAdapter = new IndexGridBookAdapter(context, indexModel1.getZigezheng());
                    zigeHolder.gridView.setAdapter(zigeAdapter);

                    zigeHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //跳转课程详情
                            HashMap<String, Object> map = new HashMap<>();
                            // The list is read from indexModel1 at click time, so the position
                            // indexes whichever model is current.
                            map.put("id", indexModel1.getZigezheng().get(i).getId());
                            map.put("title",indexModel1.getZigezheng().get(i).getTitle());
                            ActivitySkipUtil.skipAnotherForActivity(context, LessonDetailActivity.class, map);
                        }
                    });
                    break;
                } else {
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.fragment_index_listview_zigezheng_gridview, null);
                        zhaopinHolder = new GridBookViewHolder(view);
                        view.setTag(zhaopinHolder);
                    } else {
                        zhaopinHolder = (GridBookViewHolder) view.getTag();
                    }
                    IndexGridBook2Adapter zhaopinAdapter = new IndexGridBook2Adapter(context, indexModel1.getZhaopin());
                    zhaopinHolder.gridView.setAdapter(zhaopinAdapter);

                    zhaopinHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //跳转课程详情
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("id", indexModel1.getZhaopin().get(i).getId());
                            map.put("title",(indexModel1.getZhaopin().get(i).getTitle()));
                            ActivitySkipUtil.skipAnotherForActivity(context, LessonDetailActivity.class, map);
                        }
                    });
                    break;
                }
            //推荐图书滚动效果适配器
            case 5:
                BookScrollViewHoldewr bookScrollHolder;
                if(view==null){
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_index_book_scroll, null);
                    bookScrollHolder = new BookScrollViewHoldewr(view);
                    view.setTag(bookScrollHolder);
                }else{
                    bookScrollHolder = (BookScrollViewHoldewr) view.getTag();
                }
                // The row's book views are rebuilt from bookList on every bind.
                bookScrollHolder.linearLayout.removeAllViews();
                // A null or empty bookList leaves the strip with no child views after the clear
                // above.
                if (bookList != null && bookList.size() > 0) {
                    for (BookBean book : bookList) {
                        View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_index_scroll_item, null);
                        ImageView imageView = itemView.findViewById(R.id.book_img);
                        TextView bookTitle = itemView.findViewById(R.id.book_title);
                        TextView bookShl = itemView.findViewById(R.id.book_shl);

                        // The cover is loaded asynchronously with the options built in the
                        // constructor, and the placeholder shows until it arrives.
                        imageLoader.displayImage(book.getLargePicture(), imageView, options);
                        bookTitle.setText(book.getTitle());
                        bookShl.setText(book.getSubtitle());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap map = new HashMap<>();
                                // Only the book id is passed to BookDetailActivity.
                                map.put("id", book.getId());
                                ActivitySkipUtil.skipAnotherForActivity(context, BookDetailActivity.class, map);
                            }
                        });
                        bookScrollHolder.linearLayout.addView(itemView);
                    }
                }

                break;
            //真题
            case 6:
                // Type 6 items are cast to IndexTitle, like type 0 items, so any item with type 6
                // must be an IndexTitle.
                final IndexTitle bean = (IndexTitle) dataList.get(i);
                ZhenTiViewHolder zhenTiViewHolder;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_index_listview_zhenti_item, null);
                    zhenTiViewHolder = new ZhenTiViewHolder(view);
                    view.setTag(zhenTiViewHolder);
                } else {
                    zhenTiViewHolder = (ZhenTiViewHolder) view.getTag();
                }
                zhenTiViewHolder.zhentiTitle.setText(bean.getTitle());
                // An "already" value of "1" (after Tools.isNull) gets one label. Any other value
                // gets the other label, and both branches set the text.
                if("1".equals(Tools.isNull(bean.getAlready()))){
                    zhenTiViewHolder.zhentiBtn.setText("已做过");
                }
                else {
                    zhenTiViewHolder.zhentiBtn.setText("未做过");
                }

                zhenTiViewHolder.relzhenti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转真题的详情页面逻辑
                        HashMap map = new HashMap<>();
                        // The paper id travels in the item's subTitle, and it is sent to
                        // ExamActivity under the key "id".
                        map.put("id",bean.getSubTitle());
                        ActivitySkipUtil.skipAnotherForActivity(context, ExamActivity.class, map);
                    }
                });
                break;
        }

        // The cases cover types 0, 1, 2, 3, 5 and 6. For any other type the view passed in is
        // returned unchanged.
        return view;
    }

    /**
     * 读取备考计划接口
     */
    private void gettimetable() {
        // Posts the user id and token to "my/daycron". The outcome is handled only in the
        // callbacks below, which run after the click handler has returned.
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
                        // The timetable opens only on success with a non-empty lesson date. That
                        // date is cached in lessonDates so later taps skip the request. Any parse
                        // or null error is ignored, and nothing happens.
                        if (1 == Tools.isIntNull(result.getSuccess()) && !(result.getLesson_date().equals("")) && result.getLesson_date()!=null) {
                            lessonDates = result.getLesson_date();
                            Intent intent = new Intent();
                            intent.setClass(context, TimeTableActivity.class);
                            intent.putExtra("data", lessonDates);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // Failures are ignored, so a tap whose fetch fails opens nothing and leaves
            // lessonDates empty, and the next tap tries again.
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
     * Holder for type 1 rows. It keeps the category grid found in the inflated layout.
     */
    class GridViewHolder {
        public NoScrollGridView gridView;

        public GridViewHolder(View view) {
            gridView = view.findViewById(R.id.gridView);

        }
    }

    /**
     * Holder for type 3 rows, shared by both course-grid branches.
     */
    class GridBookViewHolder {
        public NoScrollGridView gridView;

        public GridBookViewHolder(View view) {
            gridView = view.findViewById(R.id.bookGridView);
        }
    }

    /**
     * Holder for type 6 rows. relzhenti is the clickable area that opens the exam.
     */
    class ZhenTiViewHolder {
        ImageView zhentiImg;
        TextView zhentiTitle, zhentiBtn;
        RelativeLayout relzhenti;

        public ZhenTiViewHolder(View view) {
            relzhenti = view.findViewById(R.id.relzhenti);
            zhentiImg = view.findViewById(R.id.zhenti_img);
            zhentiTitle = view.findViewById(R.id.zhenti_title);
            zhentiBtn = view.findViewById(R.id.zhenti_btn);
        }
    }

    class NewFenleiHolder {
        LinearLayout lin1, lin2, lin3, lin4;

        public NewFenleiHolder(View view) {
            lin1 = view.findViewById(R.id.lin_model);
            lin2 = view.findViewById(R.id.lin_weeknew);
            lin3 = view.findViewById(R.id.lin_year);
            lin4 = view.findViewById(R.id.lin_match);
        }
    }

    /**
     * Holder for type 5 rows. linearLayout receives one inflated item view per book on every bind.
     */
    class BookScrollViewHoldewr {
        LinearLayout linearLayout;
        HorizontalScrollView scrollView;

        public BookScrollViewHoldewr(View view) {
            scrollView = view.findViewById(R.id.scrollView);
            linearLayout = view.findViewById(R.id.mylinear);
        }
    }

    class BookViewHoldewr {
        ImageView bookImg;
        TextView bookTitle, bookShl;

        public BookViewHoldewr(View view) {
            bookImg = view.findViewById(R.id.book_img);
            bookTitle = view.findViewById(R.id.book_title);
            bookShl = view.findViewById(R.id.book_shl);
        }
    }
    /**
     * 自定义回调接口
     */
    public interface MyClickListener {
        /**
         * Called with the tapped title view, whose tag carries the section title.
         */
        void clickListener(View v);
    }
}
