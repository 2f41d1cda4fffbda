/*
 * Feeds a ListView with subject categories from the fragment_subject_listview_item layout. Each
 * row shows an icon, the category name, a "done/total" counter and a round-corner progress bar.
 * Views are looked up once into a ViewHolder kept in the row's tag. Three parts of each row are
 * tagged with the position and send their clicks to MyClickListener through this adapter's
 * onClick. Unlike the share adapters, addRes replaces the list's contents instead of appending.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.apps.wsapp.R;
import com.apps.wsapp.model.SubjectModel;
import com.apps.wsapp.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SubjectAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Assigned only in the constructor; it is the caller's own list, and addRes clears and refills
     * it.
     */
    private List<SubjectModel.CategoriesBean> dataList;
    private Context context;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String type;
    private DisplayImageOptions options;
    private MyClickListener mListener;

    //监听回调接口定义
    public interface MyClickListener {
        public void clickListener(View v);
    }

    //监听器
    @Override
    public void onClick(View v) {
        mListener.clickListener(v);
    }

    @Override
    public int getCount() {

        // Null and empty lists both give 0 rows.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    /**
     * The raw List is assigned without a check, so its elements must be
     * SubjectModel.CategoriesBean or the cast in getView throws.
     */
    public SubjectAdapter(Context context, List dataList, String type, MyClickListener listener) {

        this.context = context;
        this.dataList = dataList;

        //layout填充器
        layoutInflater = LayoutInflater.from(this.context);
        this.type = type;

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
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;

    }

    //加载数据
    public void addRes(List<SubjectModel.CategoriesBean> dataList1) {
        if (dataList1 != null) {

            // Clearing first makes addRes a full replacement; passing the adapter's own list would
            // empty it before the copy, leaving no rows.
            dataList.clear();   //清空原有数据
            dataList.addAll(dataList1);
            notifyDataSetChanged();  //更新ListView

        }
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Fetched fresh on every call so a recycled row always shows the category at this
        // position.
        SubjectModel.CategoriesBean item = dataList.get(position);
        ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_subject_listview_item, null);
            //new ViewHolder 用以view的findViewById获取item中的ui
            viewHolder = new ViewHolder(view);

            //将viewholder存储在view中
            view.setTag(viewHolder);
        } else {
            //重获获取viewHolder
            viewHolder = (ViewHolder) view.getTag();
        }


        //设置item数据

        imageLoader.displayImage(item.getIcon(), viewHolder.subjectImg, options);
        viewHolder.subjectTitle.setText(item.getName());
        // Shows answered over total questions as plain text, for example "3/20".
        viewHolder.subject_jindu_num.setText(item.getDo_questions() + "/" + item.getQuestions());
        // The listener and tag are reset on every bind because row views are recycled; the tag is
        // read only when a click happens.
        viewHolder.zhangjieliebiao.setOnClickListener(this);
        viewHolder.zhangjieliebiao.setTag(position);
        viewHolder.kuaisulianxi.setOnClickListener(this);
        viewHolder.kuaisulianxi.setTag(position);
        viewHolder.subject_top.setOnClickListener(this);
        viewHolder.subject_top.setTag(position);

        // The bar's maximum is the total as returned by Tools.isFloatNull, with 0 turned into 1; a
        // total of 20 gives a maximum of 20, and a total of 0 gives 1.
        viewHolder.subject_jindu.setMax((Tools.isFloatNull(item.getQuestions()) == 0 ? 1 : Tools.isFloatNull(item.getQuestions())));
        // A done count of 0 is set as 1, so with a total of 20 the bar shows 1 of 20, and with
        // both values 0 it shows 1 of 1.
        viewHolder.subject_jindu.setProgress((Tools.isFloatNull(item.getDo_questions()) == 0 ? 1 : Tools.isFloatNull(item.getDo_questions())));


        return view;  //最后返回view
    }

    //内部类 缓存用户界面组件 当View被绑定的时候，把用到的对象缓存到ViewHolder
    class ViewHolder {
        /**
         * Row area tagged and clickable like the two text actions, so the receiver tells the three
         * apart by which view was clicked.
         */
        LinearLayout subject_top;
        ImageView subjectImg;
        TextView subjectTitle,
                zhangjieliebiao,
                kuaisulianxi,
                subject_jindu_num;

        RoundCornerProgressBar subject_jindu;


        /**
         * Each findViewById result is null if the id is missing from the layout, and getView would
         * then throw when it uses that view.
         */
        public ViewHolder(View view) {
            subjectImg = (ImageView) view.findViewById(R.id.subject_img);
            subjectTitle = (TextView) view.findViewById(R.id.subject_title);
            subject_jindu = (RoundCornerProgressBar) view.findViewById(R.id.subject_jindu);
            subject_jindu_num = (TextView) view.findViewById(R.id.subject_jindu_num);
            zhangjieliebiao = (TextView) view.findViewById(R.id.zhangjieliebiao);
            kuaisulianxi = (TextView) view.findViewById(R.id.kuaisulianxi);
            subject_top = (LinearLayout) view.findViewById(R.id.subject_top);
        }
    }


}
