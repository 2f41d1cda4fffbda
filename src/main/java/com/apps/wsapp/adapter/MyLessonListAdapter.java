/*
 * Binds lesson entries to list rows, showing for each its teachers, time span, live status, and
 * whether its video or courseware is already stored on the device. The constructor reads the
 * stored videos once with a LitePal query on the lessonid column. getView queries the stored
 * courseware for each row as it binds it. Taps on the row container, the video button and the
 * courseware button all go to the adapter's own onClick and then to the MyClickListener given by
 * the caller. Each tapped view carries the row position as its tag, so the listener can look up
 * the entry. addRes swaps in a new set of entries and redraws.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.db.Kj;
import com.apps.wsapp.db.LessonChild;
import com.apps.wsapp.model.MyLessonListModel;
import com.apps.wsapp.util.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implementing View.OnClickListener lets this one instance serve as the click handler for every
 * button in every row.
 */
public class MyLessonListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<MyLessonListModel.DataBean> dataList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private MyClickListener mListener;
    private String lessonId;
    /**
     * Holds the LessonChild records whose lessonid equals the constructor's lessonId; it is loaded
     * once and not refreshed afterwards.
     */
    private List<LessonChild> lessonList = new ArrayList<LessonChild>();
    private String type;
    /**
     * Overwritten on each getView call with the courseware records for the row being bound, and
     * read only within that same call.
     */
    private List<Kj> kjList = new ArrayList<Kj>();

    @Override
    public void onClick(View v) {
        // Passes the tapped view on unchanged; the listener must read its tag to get the row
        // position. mListener must be non-null when a tap arrives.
        mListener.clickListener(v);
    }


    public interface MyClickListener {
        public void clickListener(View v);
    }

    public MyLessonListAdapter(Context context, List<MyLessonListModel.DataBean> dataList, String lessonId, MyClickListener listener, String type) {
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(this.context);
        this.mListener = listener;
        this.lessonId = lessonId;
        this.type = type;
        // String concatenation turns a null lessonId into the text "null" rather than passing null
        // to the query.
        lessonList = DataSupport.where("lessonid = ?", "" + this.lessonId).find(LessonChild.class);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.ic_launcher)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型//
                .build();

        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Clears and refills the existing list object instead of replacing the reference, so the list
     * the caller passed to the constructor changes too; a null argument leaves the rows as they
     * were.
     */
    public void addRes(List<MyLessonListModel.DataBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the ListView never calls getView.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        } else {
            return 0;
        }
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyLessonListModel.DataBean model = dataList.get(i);
        // Matches courseware records on lessonid against this row's own id, unlike lessonList,
        // which matches the constructor's lessonId.
        kjList = DataSupport.where("lessonid = ?", model.getId()).find(Kj.class);
        ViewHolder viewHolder;
        // When convertView is non-null it is a recycled row, and the ViewHolder saved in its tag
        // avoids repeated findViewById calls.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_my_lesson_list_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        StringBuffer sb = new StringBuffer();
        // Each nickname is followed by a space, so teachers A and B give "上课老师：A B ".
        if (model.getTeachers() != null && model.getTeachers().size() > 0) {
            for (MyLessonListModel.DataBean.TeachersBean bean : model.getTeachers()) {
                sb.append(bean.getNickname() + " ");
            }
        }
        viewHolder.lessonLaoshi.setText("上课老师：" + sb.toString());
        viewHolder.lessonTime.setText("上课时间：" + model.getStartTime() + "至" + model.getEndTime());
        viewHolder.lessonStatus.setText(model.getTbutton());
        viewHolder.lessonTitle.setText(model.getTitle());
        viewHolder.lessonIgk.setText(model.getText().getText());
        // Picks the badge background from the status text; any other text leaves whatever
        // background the row already had.
        if (model.getTbutton().equals("直播中")) {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_red_btn2);
        } else if (model.getTbutton().equals("回放课")) {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_rec_btn1);
        } else if (model.getTbutton().equals("未开课")) {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_rec_btn);
        }
        viewHolder.lessonStatus.setText(model.getTbutton());
        // Position tags are set again on every bind because recycled views still carry the
        // position of the row they showed before.
        viewHolder.relativeLayout.setTag(i);
        viewHolder.relativeLayout.setOnClickListener(this);
        viewHolder.huancunkecheng.setOnClickListener(this);
        viewHolder.huancunkecheng.setTag(i);
        if (lessonList != null && lessonList.size() > 0) {
            L.i("main", "===========");
            // reset the recycled view before looking for a cached copy of this lesson
            viewHolder.huancunkecheng.setText("缓存课程");
            // Stops at the first stored LessonChild whose childId equals the row id; for example,
            // a stored child with id 7 turns row 7's button into "查看视频".
            for (LessonChild child : lessonList) {
                if (child.getChildId().equals(model.getId())) {
                    viewHolder.huancunkecheng.setText("查看视频");
                    L.i("main", "=====11111======");
                    break;
                }
            }
        } else {
            viewHolder.huancunkecheng.setText("缓存课程");
        }

        // type is fixed for the adapter, so in "normal" mode the video button is hidden on every
        // row.
        if (type.equals("normal")) {
            viewHolder.huancunkecheng.setVisibility(View.GONE);
        }
        // The courseware button appears only when ifkj is exactly "1"; it then reads "查看课件" if any
        // Kj record matched this row, otherwise "缓存课件".
        if ("1".equals(model.getIfkj())) {
            viewHolder.huancunkejian.setVisibility(View.VISIBLE);
            // The size check runs before the null check, so the null test never guards anything;
            // LitePal's find() returns a list, empty when nothing matches.
            if (kjList.size()>0&&kjList!=null) {
                viewHolder.huancunkejian.setText("查看课件");
            } else {
                viewHolder.huancunkejian.setText("缓存课件");
            }
        } else {
            viewHolder.huancunkejian.setVisibility(View.GONE);
        }
        viewHolder.huancunkejian.setOnClickListener(this);
        viewHolder.huancunkejian.setTag(i);
        return view;
    }


    /**
     * Holds a row's views, looked up once when the row is inflated.
     */
    class ViewHolder {
        TextView lessonStatus;
        TextView lessonTitle;
        TextView lessonLaoshi;
        TextView lessonTime;
        TextView huancunkecheng;
        TextView huancunkejian;
        TextView lessonIgk;
        RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            lessonStatus = (TextView) view.findViewById(R.id.lesson_status);
            lessonTitle = (TextView) view.findViewById(R.id.lesson_title);
            lessonLaoshi = (TextView) view.findViewById(R.id.lesson_laoshi);
            lessonTime = (TextView) view.findViewById(R.id.lesson_time);
            huancunkecheng = (TextView) view.findViewById(R.id.huancunkecheng);
            huancunkejian = (TextView) view.findViewById(R.id.huancunkejian);
            lessonIgk = (TextView) view.findViewById(R.id.lesson_igk);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.top_container);
        }
    }


}
