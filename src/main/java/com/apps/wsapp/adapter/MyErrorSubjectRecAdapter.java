/*
 * Lists frequently missed exam questions from RecSubjectModel.DataBean in a BaseAdapter. Each row
 * shows the question stem with HTML tags removed, how many people answered and how many got it
 * wrong, the wrong rate, and a label for the question type. addRes swaps in a new data set and
 * triggers a redraw. getView reuses rows through a ViewHolder kept as the view's tag.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.RecSubjectModel;
import com.apps.wsapp.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class MyErrorSubjectRecAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * The list passed in by the caller; addRes clears and refills this same object, so the
     * caller's list changes too.
     */
    private List<RecSubjectModel.DataBean> dataList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public MyErrorSubjectRecAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(this.context);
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
     * Replaces rather than appends: a null argument keeps the current rows, while an empty list
     * clears them.
     */
    public void addRes(List<RecSubjectModel.DataBean> data) {
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView error_score;
        TextView error_desc;
        TextView error_type;
        TextView error_title;

        public ViewHolder(View view) {
            error_score = (TextView) view.findViewById(R.id.error_score);
            error_desc = (TextView) view.findViewById(R.id.error_desc);
            error_type = (TextView) view.findViewById(R.id.error_type);
            error_title = (TextView) view.findViewById(R.id.error_title);
        }
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero, so no getView call reaches a null list.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not follow an item once addRes replaces the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reads the list directly rather than through getItem, avoiding the Object cast.
        final RecSubjectModel.DataBean bean = dataList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_my_error_subject_rec_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Tools.delHTMLTag strips markup from the stem so tags are not shown as raw text.
        viewHolder.error_title.setText(Tools.delHTMLTag(bean.getStem()));//内容html标签去除
        // Two counts joined with fixed text; count 120 and wcount 30 give "120人做答  30人做错", with
        // two spaces between the parts.
        viewHolder.error_desc.setText(bean.getCount() + "人做答  " + bean.getWcount() + "人做错");
        // The wrong rate is shown exactly as the bean returns it, with no formatting.
        viewHolder.error_score.setText(bean.getWrate());
        // Seven type codes map to labels: single choice, multiple choice, indefinite choice,
        // fill-in, true/false, essay and material; a code outside these leaves error_type as it
        // was.
        if ("single_choice".equals(Tools.isNull(bean.getType()))) {
            viewHolder.error_type.setText("单选题");
        } else if ("choice".equals(Tools.isNull(bean.getType()))) {
            viewHolder.error_type.setText("多选题");
        } else if ("uncertain_choice".equals(Tools.isNull(bean.getType()))) {
            viewHolder.error_type.setText("不定项选择题");
        } else if ("fill".equals(Tools.isNull(bean.getType()))) {
            viewHolder.error_type.setText("填空题");
        } else if ("determine".equals(Tools.isNull(bean.getType()))) {
            viewHolder.error_type.setText("判断题");
        } else if ("essay".equals(Tools.isNull(bean.getType()))) {
            viewHolder.error_type.setText("问答题");
        } else if ("material".equals(Tools.isNull(bean.getType()))) {
            viewHolder.error_type.setText("材料题");
        }
        return view;
    }
}
