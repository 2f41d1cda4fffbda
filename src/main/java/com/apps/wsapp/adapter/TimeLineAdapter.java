/*
 * Feeds a RecyclerView with logistics tracking entries from the wuliu layout, each showing a
 * station text and a time. onBindViewHolder colours the entry at position 0 green and all others
 * grey. addRes appends to the list given to the constructor and redraws everything.
 */
package com.apps.wsapp.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.LogisticsDetailModel;
import com.apps.wsapp.holder.TimeLineViewHolder;

import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

    /**
     * The caller's list, kept by reference; addRes grows it in place.
     */
    private List<LogisticsDetailModel.NwuliuBean> mFeedList;

    public TimeLineAdapter(List<LogisticsDetailModel.NwuliuBean> feedList) {
        mFeedList = feedList;
    }


    //加载数据
    public void addRes(List<LogisticsDetailModel.NwuliuBean> dataList) {
        if (dataList != null) {

            // Needs the list from the constructor to be non-null, even though getItemCount treats
            // null as empty.
            mFeedList.addAll(dataList);
            notifyDataSetChanged();  //更新列表

        }
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so it is not attached here; RecyclerView adds the view
        // itself.
        View view = View.inflate(parent.getContext(), R.layout.wuliu, null);

        return new TimeLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        LogisticsDetailModel.NwuliuBean timeLineModel = mFeedList.get(position);


        //最新一条物流信息高亮显示
        if (position == 0){
            holder.wuliu_title.setTextColor(Color.parseColor("#01c475"));
            holder.wuliu_time.setTextColor(Color.parseColor("#01c475"));
        }else{
            // Colours are reset in this branch because holders are recycled; without it a holder
            // that once showed row 0 would keep its green text.
            holder.wuliu_title.setTextColor(Color.parseColor("#444444"));
            holder.wuliu_time.setTextColor(Color.parseColor("#999999"));
        }



        holder.wuliu_title.setText(timeLineModel.getAcceptStation());
        holder.wuliu_time.setText(timeLineModel.getAcceptTime());


    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items.
        return (mFeedList != null ? mFeedList.size() : 0);
    }
}
