/*
 * Shows lesson items from LessonModel.DataBean in an ArrayAdapter, filling title, price, start
 * time, bought count, purchase limit and a remote cover image into the layout id given to the
 * constructor. The constructor builds one set of DisplayImageOptions and initialises the shared
 * ImageLoader singleton before any row is drawn. getView then reuses rows through a ViewHolder
 * kept as the view's tag.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.LessonModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class LessonNewAdapter extends ArrayAdapter<LessonModel.DataBean> {
    /**
     * Layout id inflated for each new row; it must contain lesson_img, lesson_title, lesson_price,
     * lesson_time, lesson_sale and lesson_xiangou for the holder lookups to find views.
     */
    private int resource;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<LessonModel.DataBean> list;

    public LessonNewAdapter(Context context, int resource, List<LessonModel.DataBean> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.context = context;
        this.list = objects;
        // Options used by every row: the launcher icon shows while loading and on failure, bitmaps
        // are cached in memory and on disk, and RGB_565 stores two bytes per pixel instead of
        // four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Initialises the process-wide loader, which must happen before the first displayImage
        // call in getView.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // getItem reads from the same list handed to super, so it matches the list field.
        LessonModel.DataBean bean = getItem(position);//获取当前项的课程实例
        View view;
        ViewHolder viewHolder;
        // A null convertView means no row can be recycled, so the holder is built once here and
        // stored as the tag so later binds skip findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.lessonImg = (ImageView) view.findViewById(R.id.lesson_img);
            viewHolder.lessonTitle = (TextView) view.findViewById(R.id.lesson_title);
            viewHolder.lessonPrice = (TextView) view.findViewById(R.id.lesson_price);
            viewHolder.lessonTime = (TextView) view.findViewById(R.id.lesson_time);
            viewHolder.lessonSale = (TextView) view.findViewById(R.id.lesson_sale);
            viewHolder.lessonXiangou = (TextView) view.findViewById(R.id.lesson_xiangou);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every field is rewritten on each bind because a recycled row still shows the previous
        // item's values.
        viewHolder.lessonTitle.setText(bean.getTitle());
        // Plain string concatenation, so a price of 99 renders as ¥99.
        viewHolder.lessonPrice.setText("¥" + bean.getPrice());
        viewHolder.lessonTime.setText(bean.getNew_startTime());
        viewHolder.lessonSale.setText("已购" + bean.getStudentNum());
        viewHolder.lessonXiangou.setText("限购" + bean.getMaxStudentNum());
        // Loads asynchronously with the shared options, showing the launcher icon until the
        // picture arrives.
        imageLoader.displayImage(bean.getLargePicture(), viewHolder.lessonImg, options);

        return view;
    }

    class ViewHolder {
        ImageView lessonImg;
        TextView lessonTitle;
        TextView lessonPrice;
        TextView lessonTime;
        TextView lessonSale;
        TextView lessonXiangou;
    }
}
