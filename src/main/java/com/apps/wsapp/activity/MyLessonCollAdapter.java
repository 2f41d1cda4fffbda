/*
 * Draws one row per followed course for a ListView and forwards taps on a row's title area, follow
 * icon and delete icon to a MyClickListener. The adapter keeps the caller's list by reference, so
 * addRes and delRes change the caller's list too and then trigger a redraw. getView reuses row
 * views through a ViewHolder stored in each view's tag. It writes the row position into each
 * tappable view's tag, which is how the listener learns which row was tapped.
 */
package com.apps.wsapp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.MyLessonModel;
import com.apps.wsapp.util.DateUtil;
import com.apps.wsapp.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class MyLessonCollAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<MyLessonModel.CourseBean> dataList;
    private LayoutInflater layoutInflater;
    private DisplayImageOptions options;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Implemented by the hosting activity. It receives the tapped view itself, so the receiver
     * tells targets apart by view id and reads the position from the tag.
     */
    public interface MyClickListener {
        void clickListener(View view);
    }
    private MyClickListener mListener;
    public MyLessonCollAdapter(Context context,List<MyLessonModel.CourseBean> dataList,MyClickListener listener){
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(this.context);
        this.mListener = listener;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // 设置图片下载期间显示的图片
                .showImageOnFail(R.mipmap.ic_launcher) // 设置图片加载失败时显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Initialises the shared ImageLoader singleton with the default configuration each time an
        // adapter is built.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }
    /**
     * Appends rather than replaces. A null argument is ignored and causes no redraw.
     */
    public void addRes(List<MyLessonModel.CourseBean> data) {
        if (data != null) {
            dataList.addAll(data);
            this.notifyDataSetChanged();
        }
    }
    /**
     * Removes the first element equal to the given bean, as List.remove(Object) does; a null
     * argument is ignored.
     */
    public void delRes(MyLessonModel.CourseBean data) {
        if (data != null) {
            dataList.remove(data);
            this.notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        // A null or empty list reports zero rows.
        if(dataList!=null && dataList.size()>0){
            return dataList.size();
        }else{
            return 0;
        }
    }
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever an item is removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyLessonModel.CourseBean bean = dataList.get(position);
        ViewHolder viewHolder;
        // A fresh row is inflated and its ViewHolder stored in the tag; a recycled row reuses the
        // holder from its tag. Every field below must therefore be set on each call, replacing
        // what the row showed before.
        if(convertView ==null){
            convertView = layoutInflater.inflate(R.layout.activity_my_lesson_listview_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.lessonTitle.setText(bean.getTitle());
        // Each teacher nickname is followed by a space, so nicknames A and B give 上课老师：A B with a
        // trailing space. No teachers gives just the label.
        StringBuffer sb = new StringBuffer();
        if(bean.getTeacherIds()!=null && bean.getTeacherIds().size()>0){
            for(MyLessonModel.CourseBean.TeacherIdsBean item : bean.getTeacherIds()){
                sb.append(item.getNickname() + " ");
            }
        }
        viewHolder.lessonLaoshi.setText("上课老师："+sb.toString());
        // Start and end timestamps are formatted by DateUtil with the same pattern and joined with
        // 至.
        viewHolder.lessonTime.setText("上课时间：" + DateUtil.timeStamp2Date(bean.getStartTime(),"yyyy-MM-dd HH:mm:ss") + "至"
                    + DateUtil.timeStamp2Date(bean.getEndTime(),"yyyy-MM-dd HH:mm:ss"));
        // Concatenating with an empty string turns the value into text, so a null value shows as
        // "null".
        viewHolder.kefuqq.setText(""+bean.getQqqun());
        //1:正在直播 2:未开始 3:结束
        if("1".equals(Tools.isNull(bean.getClassstatus()))){
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_red_btn2);
            viewHolder.lessonStatus.setText("开课中");
        }else if("2".equals(Tools.isNull(bean.getClassstatus()))){
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_rec_btn1);
            viewHolder.lessonStatus.setText("未开课");
        }else{
            // Any status other than "1" or "2", including null, is shown as finished.
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_rec_btn1);
            viewHolder.lessonStatus.setText("已结课");
        }
        // Only the exact text "1" shows the followed icon; null or any other value shows the
        // unfollowed one.
        if("1".equals(bean.getMemberfllow())){
            viewHolder.collImg.setBackgroundResource(R.drawable.f_my_kecheng_fav);
        }else{
            viewHolder.collImg.setBackgroundResource(R.drawable.f_my_kecheng_unfav);
        }
        // Tags are rewritten on every call because a recycled row may still carry the position of
        // the row it showed before.
        viewHolder.top_container.setTag(position);
        viewHolder.top_container.setOnClickListener(this);
        viewHolder.delImg.setTag(position);
        viewHolder.delImg.setOnClickListener(this);
        viewHolder.collImg.setTag(position);
        viewHolder.collImg.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Every tap on the three row targets is passed on unchanged to the listener given at
        // construction.
        mListener.clickListener(v);
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        TextView lessonStatus;
        TextView lessonTitle;
        TextView lessonLaoshi;
        TextView lessonTime;
        TextView kefuqq;
        ImageView collImg;
        ImageView delImg;
        RelativeLayout top_container;
        public ViewHolder(View convertView){
            this.lessonStatus = (TextView) convertView.findViewById(R.id.lesson_status);
            this.lessonTitle = (TextView) convertView.findViewById(R.id.lesson_title);
            this.lessonLaoshi = (TextView) convertView.findViewById(R.id.lesson_laoshi);
            this.lessonTime = (TextView) convertView.findViewById(R.id.lesson_time);
            this.kefuqq = (TextView) convertView.findViewById(R.id.kefuqq);

            this.collImg = (ImageView) convertView.findViewById(R.id.coll_img);
            this.delImg = (ImageView) convertView.findViewById(R.id.delete_img);
            this.top_container = (RelativeLayout) convertView.findViewById(R.id.top_container);
        }
    }
}
