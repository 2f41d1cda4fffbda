/*
 * Shows chat messages with sender, time and text from a list it shares with the caller. One addRes
 * overload clears the list and copies in a whole new one, and the other appends a single message.
 * Both call notifyDataSetChanged so the list view redraws. Each row caches its three TextViews in
 * a ViewHolder stored as the view's tag.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.util.DateUtil;
import com.lanberio.bean.ChatBean;

import java.util.List;

/**
 * The chat of an offline lesson as it is replayed: a message is added as its time comes, and a
 * seek replaces the list with the messages before the new position.
 */
public class DbPlayBackAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * This is the caller's list itself, not a copy, so both addRes overloads change it and the
     * caller sees those changes.
     */
    private List<ChatBean> dataList;

    public DbPlayBackAdapter(Context context, List<ChatBean> dataList) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addRes(List<ChatBean> dataList) {
        // The argument must be a different list from dataList, because if they were the same list,
        // clearing first would empty it before addAll.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addRes(ChatBean chatBean) {
        dataList.add(chatBean);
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
            // Inflated without a parent, so layout parameters on the row's root are dropped.
            view = layoutInflater.inflate(R.layout.item_db_play_back, null);
            viewHolder = new ViewHolder(view);
            // Kept as the tag so that a recycled view skips the three findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ChatBean chatBean = dataList.get(i);
        viewHolder.name.setText(chatBean.getUsername());
        // The timestamp is turned into a string and passed to DateUtil.timeStamp2Date with the
        // pattern HH:mm, so only hour and minute are shown.
        viewHolder.time.setText(DateUtil.timeStamp2Date(chatBean.getTimestamp() + "", "HH:mm"));
        viewHolder.message.setText(chatBean.getMessage());
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView time;
        TextView message;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.chat_name);
            time = (TextView) view.findViewById(R.id.chat_time);
            message = (TextView) view.findViewById(R.id.chat_message);
        }
    }
}
