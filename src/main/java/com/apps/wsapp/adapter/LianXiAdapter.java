/*
 * Lists child practice categories with a name and a done/total count. The list passed to the
 * constructor is kept by reference, and addRes refills that same list in place.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.LianXiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The child categories of a practice overview: name and done/total questions.
 */
public class LianXiAdapter extends BaseAdapter {
    /**
     * getCount treats null as no rows, but addRes and getView use this list directly, so they need
     * it to be non-null.
     */
    private List<LianXiModel.ChildQuestionCategoryBean> dataList;
    private LayoutInflater layoutInflater;

    public LianXiAdapter(Context context, List<LianXiModel.ChildQuestionCategoryBean> dataList) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    /** Replaces the rows with these (which may be the list the adapter shows). */
    public void addRes(List<LianXiModel.ChildQuestionCategoryBean> rows) {
        // A null argument leaves the rows unchanged and triggers no redraw.
        if (rows != null) {
            // Copied first because, if rows is dataList itself, clearing dataList would also empty
            // rows before the addAll.
            List<LianXiModel.ChildQuestionCategoryBean> copy = new ArrayList<>(rows);
            dataList.clear();
            dataList.addAll(copy);
            notifyDataSetChanged();
        }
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
            view = layoutInflater.inflate(R.layout.lianxi_listview_item, parent, false);
        }
        LianXiModel.ChildQuestionCategoryBean item = dataList.get(position);
        ((TextView) view.findViewById(R.id.lianxi_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.lianxi_num)).setText(item.getDo_questions() + "/" + item.getQuestions());
        return view;
    }
}
