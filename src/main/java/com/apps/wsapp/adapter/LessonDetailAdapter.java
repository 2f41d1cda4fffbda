/*
 * Shows each lesson model's title and its start and end time joined by 至, in a recycled or newly
 * inflated row. The list is kept by reference, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.LessonDetailItemModel;

import java.util.List;

/**
 * The lessons of a course on its detail screen: title and time of each.
 */
public class LessonDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private List<LessonDetailItemModel> list;

    public LessonDetailAdapter(Context context, List<LessonDetailItemModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_lesson_detail_listview_item, parent, false);
        }
        LessonDetailItemModel item = list.get(position);
        ((TextView) convertView.findViewById(R.id.lesson_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.lesson_time)).setText(item.getStartTime() + "至" + item.getEndTime());
        return convertView;
    }
}
