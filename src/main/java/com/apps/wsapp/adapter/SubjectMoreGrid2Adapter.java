/*
 * Shows subject names as plain strings, one grid cell each, from a list held by reference. addRes
 * refills that list in place and redraws the grid.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects to choose a goal from.
 */
public class SubjectMoreGrid2Adapter extends BaseAdapter {
    /**
     * Held by reference, so addRes also changes the caller's list.
     */
    private List<String> dataList;
    private LayoutInflater layoutInflater;

    public SubjectMoreGrid2Adapter(Context context, List<String> dataList) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows with these (which may be the list the adapter shows). */
    public void addRes(List<String> rows) {
        if (rows != null) {
            // The copy guards the case where rows is this same list, which clear would otherwise
            // empty before the copy is made.
            List<String> copy = new ArrayList<>(rows);
            dataList.clear();
            dataList.addAll(copy);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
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
            // The cell layout's root must be a TextView, since the text is set on the view itself.
            view = layoutInflater.inflate(R.layout.subject_more_grid_item, parent, false);
        }
        ((TextView) view).setText(dataList.get(position));
        return view;
    }
}
