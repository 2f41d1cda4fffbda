/*
 * Each row strips HTML tags from the paper name through Tools.delHTMLTag, shows the start time
 * together with the score, and shows the wrong count inside 错题…道. Rows are reused, and each one
 * keeps its TextViews in a ViewHolder stored in the row's tag.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.MyErrorModel;
import com.apps.wsapp.util.Tools;

import java.util.List;

/**
 * Lists the user's submitted papers that hold wrong answers: paper, time, score and number of
 * wrong questions. The list passed in is kept by reference and is the one addRes replaces.
 */
public class MyErrorSubjectAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * getCount treats null as no rows, but addRes clears and refills this list in place, so it
     * needs a real list.
     */
    private List<MyErrorModel.MyTestpaperResultsBean> dataList;

    public MyErrorSubjectAdapter(Context context, List<MyErrorModel.MyTestpaperResultsBean> dataList) {
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addRes(List<MyErrorModel.MyTestpaperResultsBean> data) {
        // A null argument keeps the current rows.
        if (data != null) {
            // data must be a separate list from dataList, because if they were the same list,
            // clear would empty both before addAll.
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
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
        // Fetched before the view is prepared, and the position is always below getCount.
        MyErrorModel.MyTestpaperResultsBean bean = dataList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_my_error_subject_listview_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.error_title.setText(Tools.delHTMLTag(bean.getPaperName()));
        // Two spaces separate the time from the score, so a start time T and a score of 85 give "T
        // 得分：85".
        viewHolder.error_desc.setText(bean.getBeginTime() + "  得分：" + bean.getScore());
        // For example, 3 wrong answers show "错题3道".
        viewHolder.error_score.setText("错题" + bean.getWrongCount() + "道");
        return view;
    }

    /**
     * Not static, so each holder also keeps a reference to the adapter, and it caches only the
     * three TextViews.
     */
    class ViewHolder {
        TextView error_title;
        TextView error_desc;
        TextView error_score;

        ViewHolder(View view) {
            error_title = (TextView) view.findViewById(R.id.error_title);
            error_desc = (TextView) view.findViewById(R.id.error_desc);
            error_score = (TextView) view.findViewById(R.id.error_score);
        }
    }
}
