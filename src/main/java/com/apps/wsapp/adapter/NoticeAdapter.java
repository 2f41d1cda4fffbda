/*
 * Shows message beans with a title and a time, inflating a row only when none is recycled. addRes
 * clears the shared list, copies the new messages in, then redraws.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.NoticeModel.MessageBean;

import java.util.List;

/**
 * The user's messages: title and time. It shows the list it is given, which addRes refills.
 */
public class NoticeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Final and kept by reference, so addRes refills this exact list and the caller's list changes
     * with it, and it must not be null.
     */
    private final List<MessageBean> dataList;

    public NoticeAdapter(Context context, List<MessageBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /** Replaces the rows with these. */
    public void addRes(List<MessageBean> res) {
        // res must be non-null and a different list from dataList, because clearing first would
        // empty a same-list argument and addAll reads res.
        dataList.clear();
        dataList.addAll(res);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_notice_item, parent, false);
        }
        MessageBean message = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.notice_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.notice_time)).setText(message.getTime());
        return convertView;
    }
}
