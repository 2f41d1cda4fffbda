/*
 * Lists the user's courses from MyLessonModel.CourseBean, showing title, teachers, date range, a
 * chat-group line, class status and a favourite icon. Taps on the row body, the delete area and
 * the favourite area all go to this adapter's onClick, which passes the view to the
 * MyClickListener given at construction. Each of those views carries its row position as a tag, so
 * the listener can find the course. Taps on the group line instead launch an external join intent
 * through joinQQGroup. addRes appends and delRes removes items, each followed by
 * notifyDataSetChanged.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.MyLessonModel;
import com.apps.wsapp.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class MyLessonAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Receives every tap on top_container, delete_lin and coll_lin; onClick calls it with no null
     * check, so it must be supplied.
     */
    private MyClickListener mListener;
    private LayoutInflater layoutInflater;

    /**
     * Caller's list, changed in place by addRes and delRes.
     */
    private List<MyLessonModel.CourseBean> dataList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    //点击触发的事件
    public interface MyClickListener {
        /**
         * The tapped view's tag holds its Integer row position; the view id tells the listener
         * which area was tapped.
         */
        void clickListener(View view);
    }

    public MyLessonAdapter(Context context, List<MyLessonModel.CourseBean> dataList,MyClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.mListener = listener;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Appends to the current rows; a null argument is ignored.
     */
    public void addRes(List<MyLessonModel.CourseBean> data) {
        if (data != null) {
            this.dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    //删除刷新
    public void delRes(MyLessonModel.CourseBean data){
        if (data != null) {
            // remove(Object) drops the first element that equals data, using the bean's equals; if
            // none matches, the list stays the same but a redraw still happens.
            this.dataList.remove(data);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView lessonStatus;
        TextView lessonTitle;
        TextView lessonLaoshi;
        TextView lessonTime;
        TextView kefuqq;
        ImageView collImg;
        ImageView delImg;

        RelativeLayout top_container;
        RelativeLayout delete_lin;
        RelativeLayout coll_lin;

        public ViewHolder(View view) {
            lessonStatus = (TextView) view.findViewById(R.id.lesson_status);
            lessonTitle = (TextView) view.findViewById(R.id.lesson_title);
            lessonLaoshi = (TextView) view.findViewById(R.id.lesson_laoshi);
            lessonTime = (TextView) view.findViewById(R.id.lesson_time);
            kefuqq = (TextView) view.findViewById(R.id.kefuqq);
            collImg = (ImageView) view.findViewById(R.id.coll_img);

            delImg = (ImageView) view.findViewById(R.id.delete_img);
            top_container = (RelativeLayout) view.findViewById(R.id.top_container);
            delete_lin = (RelativeLayout) view.findViewById(R.id.delete_lin);
            coll_lin = (RelativeLayout) view.findViewById(R.id.coll_lin);
        }
    }

    @Override
    public int getCount() {
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position ids shift after delRes removes an earlier item.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final MyLessonModel.CourseBean bean = dataList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_my_lesson_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.lessonTitle.setText(bean.getTitle());
        StringBuffer sb = new StringBuffer();
        // A null or empty teacher list leaves the buffer empty, so the label shows with no names.
        if (bean.getTeacherIds() != null && bean.getTeacherIds().size() > 0) {
            for (MyLessonModel.CourseBean.TeacherIdsBean b : bean.getTeacherIds()) {
                // Each nickname is followed by a space, so teachers A and B give "A B " with a
                // trailing space.
                sb.append(b.getNickname() + " ");
            }
        }
        viewHolder.lessonLaoshi.setText("上课老师：" + sb.toString());
        // Start and end dates are joined with a fixed separator into one line.
        viewHolder.lessonTime.setText("上课时间："+bean.getNew_startTime()+"至"+bean.getNew_endTime());

        // A missing or empty group number sets empty text, so a recycled row never keeps another
        // course's group.
        if(bean.getQqqun()!=null && !bean.getQqqun().equals("")){
            viewHolder.kefuqq.setText("QQ群："+bean.getQqqun());
        }else {
            viewHolder.kefuqq.setText("");
        }
        //qq链接
        viewHolder.kefuqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the group number and the join key must be non-empty, or the tap does
                // nothing; the boolean result of joinQQGroup is not used.
                if(bean.getQqqun()!=null && !bean.getQqqun().equals("") && bean.getQqun_andid()!=null && !bean.getQqun_andid().equals("")){
                    joinQQGroup(bean.getQqun_andid());
                }
            }
        });

        // Status 1 shows a red in-progress badge and status 2 shows not started; every other value
        // is shown as finished.
        if ("1".equals(Tools.isNull(bean.getClassstatus()))) {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_red_btn2);
            viewHolder.lessonStatus.setText("开课中");
        } else if ("2".equals(Tools.isNull(bean.getClassstatus()))) {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_rec_btn1);
            viewHolder.lessonStatus.setText("未开课");
        } else {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_rec_btn1);
            viewHolder.lessonStatus.setText("已结课");
        }

        //是否收藏课程
        if ("1".equals(bean.getMemberfllow())) {
            viewHolder.collImg.setBackgroundResource(R.drawable.f_my_kecheng_fav);
        } else {
            viewHolder.collImg.setBackgroundResource(R.drawable.f_my_kecheng_unfav);
        }

        //整个滑动框

        viewHolder.top_container.setTag(position);
        // The position tag is set on each bind so a recycled view reports its current row, not the
        // one it first showed.
        viewHolder.top_container.setOnClickListener(this);
        //删除
        viewHolder.delete_lin.setTag(position);
        viewHolder.delete_lin.setOnClickListener(this);
        //收藏
        viewHolder.coll_lin.setTag(position);
        viewHolder.coll_lin.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Passes the raw view on; which action to take is left to the listener.
        mListener.clickListener(v);
    }

    /****************
     *
     * 发起添加群流程
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // Implicit intent with only a data URI: the key is appended to the end of a fixed
        // custom-scheme URI, and Android picks whichever app handles that scheme.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        // startActivity throws when no app handles the URI; catching Exception turns that case
        // into a false result.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
