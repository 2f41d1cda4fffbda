/*
 * A RecyclerView holder for one timeline row. It keeps the marker, title and time views so binding
 * code can fill them without repeated lookups.
 */
package com.apps.wsapp.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.github.vipulasri.timelineview.TimelineView;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {
    public TextView wuliu_title;
    public TextView wuliu_time;
    public TimelineView mTimelineView;

    public TimeLineViewHolder(View itemView) {
        // RecyclerView.ViewHolder rejects a null itemView, so the row must be inflated before this
        // holder is made.
        super(itemView);
        mTimelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
        wuliu_title = (TextView) itemView.findViewById(R.id.wuliu_title);
        wuliu_time = (TextView) itemView.findViewById(R.id.wuliu_time);
    }
}
