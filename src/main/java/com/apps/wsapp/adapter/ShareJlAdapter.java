/*
 * Feeds a ListView with share records, one row each from the fenxiangjilu_item layout. getView
 * inflates a row only when no recycled view is offered. It binds that row's views through
 * ButterKnife into a ViewHolder kept in the row's tag, then fills the texts from the record at
 * that position. It also starts loading the record's large picture through the ImageLoader
 * singleton. The list handed to the constructor is the backing store: addRes appends to it and
 * asks the list to redraw. The constructor also initialises the shared ImageLoader with a default
 * configuration.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.wsapp.R;
import com.apps.wsapp.model.FenXiangJl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ShareJlAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the caller and addRes
     * share and mutate that same instance.
     */
    private List<FenXiangJl.SharerecordsBean> dataList = new ArrayList<FenXiangJl.SharerecordsBean>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Process-wide singleton, so the image cache and the init call below are shared with every
     * other adapter that uses it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    @Override
    public int getCount() {

        // A null list and an empty list both give 0 rows.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }
    public ShareJlAdapter(Context context, List<FenXiangJl.SharerecordsBean> dataList) {

        this.context = context;
        // Stored by reference, not copied; later changes the caller makes to the list show up here
        // after the next notifyDataSetChanged.
        this.dataList = dataList;

        //layout填充器
        layoutInflater = LayoutInflater.from(this.context);

        //设置图片加载配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)  //设置图片加载时显示的图片
                .showImageOnFail(R.mipmap.ic_launcher)  //设置图片加载失败时显示的图片
                .cacheInMemory(true)  //将下载的图片缓存在内存中
                .cacheOnDisk(true)  //将下载的图片缓存在sd卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //初始化图片零件
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; a position outside the list throws from List.get.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a record's id changes when rows are inserted before
        // it.
        return position;

    }

    //加载数据
    public void addRes(List<FenXiangJl.SharerecordsBean> dataList1) {
        if (dataList1 != null) {

            // Appends, so repeated loads (for example successive pages) accumulate; a null
            // argument leaves the list and the view untouched.
            dataList.addAll(dataList1);
            notifyDataSetChanged();  //更新ListView

        }
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Looked up before the view is reused, so the record always matches the current position
        // even when the row view is recycled.
        FenXiangJl.SharerecordsBean item = dataList.get(position);
        ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.fenxiangjilu_item, null);
            //new ViewHolder 用以绑定item中的ui
            viewHolder = new ViewHolder(view);

            //将viewholder存储在view中
            view.setTag(viewHolder);
        } else {
            //重获获取viewHolder
            viewHolder = (ViewHolder) view.getTag();
        }


        //设置item数据
        viewHolder.fenxiangTitle.setText(item.getMytitle());
        viewHolder.lessonTitle.setText(item.getTitle());
        viewHolder.lessonPrice.setText("价格：" + item.getPrice());
        viewHolder.lessonFan.setText(item.getFandian());
        viewHolder.lessonMoney.setText("¥" + item.getYongjin());
        // Concatenating with an empty string turns the value into text, so setText never treats a
        // number as a string resource id.
        viewHolder.dianji.setText(""+item.getClick());
        viewHolder.toumai.setText(""+item.getMall());
        viewHolder.daozhangyongjin.setText("¥"+item.getYongjined());


        // Shows the launcher icon while loading and on failure, and caches the result in memory
        // and on disk as set up in the constructor.
        imageLoader.displayImage(item.getLargePicture(), viewHolder.lessonImg, options);


        return view;  //最后返回view
    }

    //内部类 缓存用户界面组件 当View被绑定的时候，把用到的对象缓存到ViewHolder
    class ViewHolder {

        /**
         * ButterKnife fills each field from the view id in its annotation when the constructor
         * below calls bind.
         */
        @BindView(R.id.fenxiang_title)
        TextView fenxiangTitle;
        @BindView(R.id.lesson_img)
        ImageView lessonImg;
        @BindView(R.id.lesson_type)
        TextView lessonType;
        @BindView(R.id.lesson_title)
        TextView lessonTitle;
        @BindView(R.id.lesson_price)
        TextView lessonPrice;
        @BindView(R.id.lesson_fan)
        TextView lessonFan;
        @BindView(R.id.lesson_yongjin)
        TextView lessonYongjin;
        @BindView(R.id.lesson_money)
        TextView lessonMoney;
        @BindView(R.id.dianji)
        TextView dianji;
        @BindView(R.id.toumai)
        TextView toumai;
        @BindView(R.id.daozhangyongjin)
        TextView daozhangyongjin;

        ViewHolder(View view) {
            // Throws if any annotated id is missing from the inflated row.
            ButterKnife.bind(this, view);
        }
    }


}
