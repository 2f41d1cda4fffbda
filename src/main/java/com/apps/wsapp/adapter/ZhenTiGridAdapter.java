/*
 * Shows each paper's title as one grid cell, taken from the title key of its {id, title} map.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.util.Tools;

import java.util.List;
import java.util.Map;

/**
 * The papers of one year as a grid of titles; each entry is a map {id, title}.
 */
public class ZhenTiGridAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<Map> dataList;

    public ZhenTiGridAdapter(Context context, List<Map> dataList) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return dataList != null ? dataList.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The cell layout's root must be a TextView, since the text is set on it directly.
            view = layoutInflater.inflate(R.layout.zhenti_grid_item, parent, false);
        }
        ((TextView) view).setText(Tools.isNull(dataList.get(position).get("title")));
        return view;
    }
}
