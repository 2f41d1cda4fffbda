/*
 * Shows cached courses from the db Lesson records: the title, a 已缓存N节 count and a size string.
 * addRes only appends, so reloading needs a list that was cleared first. Each row caches its
 * TextViews in a static ViewHolder kept in the view's tag.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.db.Lesson;

import java.util.List;

/**
 * Cached courses: title, how many of their lessons are cached, size.
 */
public class MyLessonCacheAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Kept by reference, so addRes appends to the caller's own list, which must not be null.
     */
    private List<Lesson> dataList;

    public MyLessonCacheAdapter(Context context, List<Lesson> dataList) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addRes(List<Lesson> dataList) {
        // Appends after the existing rows and never removes any.
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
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
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated with no parent, so layout parameters on the row's root are not applied.
            view = layoutInflater.inflate(R.layout.item_my_lesson_cache, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Lesson lesson = dataList.get(i);
        viewHolder.title.setText(lesson.getTitle());
        // For example, 5 cached lessons show "已缓存5节".
        viewHolder.info.setText("已缓存" + lesson.getNum() + "节");
        // The size is shown as the stored text, with no unit conversion.
        viewHolder.size.setText(lesson.getSizes());
        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView info;
        TextView size;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.cache_title);
            info = (TextView) view.findViewById(R.id.cache_info);
            size = (TextView) view.findViewById(R.id.cache_size);
        }
    }
}
