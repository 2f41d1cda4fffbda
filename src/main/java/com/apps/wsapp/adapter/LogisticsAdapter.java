/*
 * Shows parcels with title, courier name and tracking number. addRes appends each further page to
 * the adapter's private copy and redraws, so rows build up in the order they arrive.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.LogisticsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's parcels: what was sent, the courier and the tracking number. It keeps its own copy of
 * the rows, since its screen adds each page to its own list as well.
 */
public class LogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<LogisticsModel.DataBean> dataList;

    public LogisticsAdapter(Context context, List<LogisticsModel.DataBean> dataList) {
        this.context = context;
        // A null argument throws here because the copy constructor reads it, and an empty one
        // starts the list empty.
        this.dataList = new ArrayList<>(dataList);
    }

    public void addRes(List<LogisticsModel.DataBean> data) {
        // A null page is ignored and no redraw happens.
        if (data != null) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_logistics_listview_item, parent, false);
        }
        LogisticsModel.DataBean item = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.wuliu_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.wuliu_gongsi)).setText(item.getGongsiname());
        ((TextView) convertView.findViewById(R.id.wuliu_no)).setText("运单号：" + item.getKuaididanhao());
        return convertView;
    }
}
