/*
 * Lists exam categories by name, one text row each, from a list the adapter holds by reference.
 * addRes refills that list in place and asks the list view to redraw.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.SubjectMoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The exam categories to choose a goal from.
 */
public class SubjectMoreAdapter extends BaseAdapter {
    /**
     * Held by reference, so addRes also changes the list the caller passed in.
     */
    private List<SubjectMoreModel.InfoBean.CategoryBean> dataList;
    private LayoutInflater layoutInflater;

    public SubjectMoreAdapter(Context context, List<SubjectMoreModel.InfoBean.CategoryBean> dataList) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows with these (which may be the list the adapter shows). */
    public void addRes(List<SubjectMoreModel.InfoBean.CategoryBean> rows) {
        if (rows != null) {
            // Copies first because rows may be this very list; clearing it before copying would
            // leave both empty.
            List<SubjectMoreModel.InfoBean.CategoryBean> copy = new ArrayList<>(rows);
            dataList.clear();
            dataList.addAll(copy);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            // Reuses the recycled row when one is passed; the layout's root must be a TextView for
            // the cast below.
            view = layoutInflater.inflate(R.layout.subject_more_listview_item, parent, false);
        }
        ((TextView) view).setText(dataList.get(position).getName());
        return view;
    }
}
