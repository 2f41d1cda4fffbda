/*
 * Draws the answer sheet. Each row map gives the cell's number (index) and an answered flag (is),
 * matching the sheet rows that Singleton keeps and updates through updDatiList.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * The answer sheet: one numbered cell per question row {index, is}, filled once it is answered.
 */
public class SucModelAdapter extends BaseAdapter {
    private List<Map> dataList;
    private LayoutInflater layoutInflater;

    public SucModelAdapter(Context context, List<Map> dataList, String keys) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
            view = layoutInflater.inflate(R.layout.qb_cell_item, parent, false);
        }
        Map row = dataList.get(position);
        TextView cell = (TextView) view;
        // The number text comes from the row's index value through Tools.isNull, not from the
        // position.
        cell.setText(Tools.isNull(row.get("index")));
        // The is flag, read through Tools.isBooleanNull, picks both the background and the text
        // color.
        boolean answered = Tools.isBooleanNull(row.get("is"));
        cell.setBackgroundResource(answered ? R.drawable.qb_cell_done : R.drawable.qb_cell);
        // White text on the filled cell, opaque dark grey (ARGB) on the plain ring.
        cell.setTextColor(answered ? Color.WHITE : 0xFF333333);
        return view;
    }
}
