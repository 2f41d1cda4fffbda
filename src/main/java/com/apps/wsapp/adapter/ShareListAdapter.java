/*
 * Feeds a ListView with course-share entries from the sharelist_listview_item layout, and forwards
 * clicks on their parts to a caller-supplied listener. Each row's views are looked up once with
 * findViewById into a ViewHolder kept in the row's tag. On every getView the row is filled from
 * the entry at that position, and its picture is loaded through the shared ImageLoader. Seven
 * views in the row are tagged with the position and given this adapter as their click listener.
 * onClick passes the clicked view on to MyClickListener, so the receiver reads the view to learn
 * which part was clicked and reads its tag for the row. addRes appends to the caller's list.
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

import com.apps.wsapp.R;
import com.apps.wsapp.model.FenXiangLieBiaoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnClickListener lets this single adapter instance serve as the click handler for
 * every view in every row.
 */
public class ShareListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<FenXiangLieBiaoModel.CoursesharesBean> dataList = new ArrayList<FenXiangLieBiaoModel.CoursesharesBean>();
    private Context context;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Receives every forwarded click; it must be non-null whenever a row can be clicked, since
     * onClick calls it directly.
     */
    private MyClickListener mListener;

    //监听回调接口定义
    public interface MyClickListener {
        public void clickListener(View v);
    }

    //监听器
    @Override
    public void onClick(View v) {
        // The view passed on carries an Integer position tag set in getView, which the receiver
        // uses to find the clicked entry.
        mListener.clickListener(v);
    }

    @Override
    public int getCount() {

        // Null and empty lists both report 0 rows.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }
    public ShareListAdapter(Context context, List<FenXiangLieBiaoModel.CoursesharesBean> dataList,MyClickListener listener) {

        this.context = context;
        // Kept by reference; addRes mutates this same list.
        this.dataList = dataList;

        //layout填充器
        layoutInflater = LayoutInflater.from(this.context);

        mListener = listener;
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
        // Throws for a position outside the list; there is no bounds check.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when entries are added before a row.
        return position;

    }

    //加载数据
    public void addRes(List<FenXiangLieBiaoModel.CoursesharesBean> dataList1) {
        if (dataList1 != null) {

            // Appends rather than replaces; a null argument is ignored without a refresh.
            dataList.addAll(dataList1);
            notifyDataSetChanged();  //更新ListView

        }
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Read before choosing or reusing a row view, so the entry always belongs to this
        // position.
        FenXiangLieBiaoModel.CoursesharesBean item = dataList.get(position);
        ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.sharelist_listview_item, null);
            //new ViewHolder 用以view的findViewById获取item中的ui
            viewHolder = new ViewHolder(view);

            //将viewholder存储在view中
            view.setTag(viewHolder);
        } else {
            //重获获取viewHolder
            viewHolder = (ViewHolder) view.getTag();
        }


        //设置item数据
        viewHolder.lesson_type.setText(item.getLabel());
        viewHolder.lesson_title.setText(item.getTitle());
        viewHolder.lesson_price.setText("价格："+item.getPrice());
        viewHolder.lesson_fan.setText(item.getFandian());
        viewHolder.lesson_money.setText("¥" + item.getYongjin());



        // The launcher icon is shown while the picture loads and if loading fails.
        imageLoader.displayImage(item.getLargePicture(), viewHolder.lessonImg, options);

        // Tags are rewritten on every bind because row views are recycled; without this a reused
        // row would report the position it showed earlier.
        viewHolder.lesson_type.setTag(position);
        viewHolder.lesson_type.setOnClickListener(this);

        viewHolder.lesson_title.setTag(position);
        viewHolder.lesson_title.setOnClickListener(this);

        viewHolder.lesson_price.setTag(position);
        viewHolder.lesson_price.setOnClickListener(this);

        viewHolder.lesson_fan.setTag(position);
        viewHolder.lesson_fan.setOnClickListener(this);

        viewHolder.lesson_money.setTag(position);
        viewHolder.lesson_money.setOnClickListener(this);

        viewHolder.lessonImg.setTag(position);
        viewHolder.lessonImg.setOnClickListener(this);

        // The fenxinag image gets the same position tag, so the receiver tells it apart from the
        // other six views only by which view was clicked.
        viewHolder.fenxinag.setTag(position);
        viewHolder.fenxinag.setOnClickListener(this);


        return view;  //最后返回view
    }

    //内部类 缓存用户界面组件 当View被绑定的时候，把用到的对象缓存到ViewHolder
    class ViewHolder {
        /**
         * Filled by findViewById in the constructor; each field is null if its id is absent from
         * the layout, and the setText or setTag calls in getView would then throw.
         */
        ImageView lessonImg,fenxinag;
        TextView lesson_type,
                lesson_title, lesson_price, lesson_fan, lesson_yongjin,
                lesson_money;

        public ViewHolder(View view) {
            lessonImg = (ImageView) view.findViewById(R.id.lesson_img);
            lesson_type = (TextView) view.findViewById(R.id.lesson_type);
            lesson_title = (TextView) view.findViewById(R.id.lesson_title);
             lesson_price = (TextView) view.findViewById(R.id.lesson_price);
             lesson_fan = (TextView) view.findViewById(R.id.lesson_fan);
             lesson_yongjin = (TextView) view.findViewById(R.id.lesson_yongjin);
             lesson_money = (TextView) view.findViewById(R.id.lesson_money);
            fenxinag = (ImageView) view.findViewById(R.id.fenxinag);
        }
    }



}
