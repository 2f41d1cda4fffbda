/*
 * Draws the report grid from the per-question results. Each cell shows its 1-based number, and the
 * background is picked from rightan and the answer list.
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
import com.apps.wsapp.model.LianXiTiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The report's grid: one numbered cell per question, blue when answered right, red when answered
 * wrong, a ring when not answered.
 */
public class SubjectResultAdapter extends BaseAdapter {
    private List<LianXiTiModel.TestResultsBean> dataList;
    private LayoutInflater layoutInflater;

    public SubjectResultAdapter(Context context, List<LianXiTiModel.TestResultsBean> dataList) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addRes(List<LianXiTiModel.TestResultsBean> rows) {
        // Copies before clearing so that passing this same list still works, then redraws.
        if (rows != null) {
            List<LianXiTiModel.TestResultsBean> copy = new ArrayList<>(rows);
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
            view = layoutInflater.inflate(R.layout.qb_cell_item, parent, false);
        }
        LianXiTiModel.TestResultsBean item = dataList.get(position);
        TextView cell = (TextView) view;
        // Numbers come from the position, so cell 0 reads "1" whatever order the results arrive
        // in.
        cell.setText(String.valueOf(position + 1));
        // Counts as answered only when the answer list is non-null and has at least one entry.
        boolean answered = item.getAnswer() != null && item.getAnswer().size() > 0;
        // rightan "1" wins even over an empty answer. Example: rightan "0" with answer ["B"] gives
        // the wrong background. An empty answer with rightan "0" gives the plain ring.
        if ("1".equals(item.getRightan())) {
            cell.setBackgroundResource(R.drawable.qb_cell_done);
        } else if (answered) {
            cell.setBackgroundResource(R.drawable.qb_cell_wrong);
        } else {
            cell.setBackgroundResource(R.drawable.qb_cell);
        }
        // Text is white on filled cells and opaque dark grey (ARGB) on the ring; this follows
        // answered, not rightan.
        cell.setTextColor(answered ? Color.WHITE : 0xFF333333);
        return view;
    }
}
