/*
 * Fills one row per lesson of the day using the row layout passed in. That layout must hold the
 * title, time and status text views looked up below.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.Lesson;
import com.apps.wsapp.util.Tools;

import java.util.List;

/**
 * The timetable's lessons of one day: title, time and whether it is live, a playback or not started.
 */
public class TimeTableAdapter extends ArrayAdapter<Lesson> {
    /**
     * The row layout id, kept because ArrayAdapter's own copy is not reachable here.
     */
    private final int resource;

    public TimeTableAdapter(Context context, int resource, List<Lesson> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The same layout is inflated for every row, so its views must carry these three ids.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Lesson lesson = getItem(position);
        ((TextView) convertView.findViewById(R.id.lesson_title)).setText(lesson.getTitle());
        ((TextView) convertView.findViewById(R.id.lesson_time)).setText(
                Tools.isNull(lesson.getNew_startTime()) + " - " + Tools.isNull(lesson.getNew_endTime()));
        // "live" shows 直播中 and "video" shows 回放课. Any other value, null included, shows 未开课; the
        // constant-first equals keeps a null type from throwing.
        String type = lesson.getType();
        ((TextView) convertView.findViewById(R.id.lesson_status)).setText(
                "live".equals(type) ? "直播中" : "video".equals(type) ? "回放课" : "未开课");
        return convertView;
    }
}
