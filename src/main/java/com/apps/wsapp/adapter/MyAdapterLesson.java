/*
 * Binds a list of string-keyed maps to RecyclerView rows, showing each map's title and times
 * entries. Tapping a row's container starts a live or playback activity for that item's room.
 * setData supplies both the list and the Context used to launch, and getItemCount reports zero
 * until a list is set.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.activity.CusomizedPlayBackActivity;
import com.apps.wsapp.activity.DBOnlineActivity;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.Tools;

import java.util.List;
import java.util.Map;

/* 定义Adapter类，继承自RecyclerView.Adapter，
                   * 并指定使用自定义的ViewHolder
                   */
public class MyAdapterLesson extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each map is read for the keys title, times, type and roomId.
     */
    protected List<Map<String, Object>> mData;


    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must refresh
     * a bound RecyclerView itself.
     */
    public void setData(List<Map<String, Object>> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;

        // Text comes from the map at this position, passed through Tools.isNull before display.
        holder.mTextView.setText(Tools.isNull(mData.get(i).get("title")));
        holder.shixueTime.setText(Tools.isNull(mData.get(i).get("times")));
        holder.diai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only the exact string live opens DBOnlineActivity; any other type value goes to
                // CusomizedPlayBackActivity.
                if ("live".equals(Tools.isNull(mData.get(i).get("type")))) {
                    intent = new Intent(context,DBOnlineActivity.class);
                }else {
                    intent = new Intent(context,CusomizedPlayBackActivity.class);
                }
                intent.putExtra("appKey", "YOUR_APP_KEY");
                // When Tools.isNull yields an empty string for the stored nickname, a fixed
                // placeholder name is sent instead.
                intent.putExtra("nickname", Tools.isNull(Constant.nickname).equals("") ? "未知用户" : Constant.nickname);
                intent.putExtra("partner", "YOUR_PARTNER_ID");
                // roomId selects which room the launched activity joins.
                intent.putExtra("roomId",Tools.isNull(mData.get(i).get("roomId")));
                intent.putExtra("uid", Constant.uid);
                // NEW_TASK is needed because context is the application context, not an Activity.
                // EXCLUDE_FROM_RECENTS keeps the player out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before setData.
        return mData == null ? 0 : mData.size();
    }


    /* 定义一个内部类继承RecyclerView.ViewHolder，
    * 这里面的代码几乎都是通用的，默认即可
    */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public TextView shixueTime;
        /**
         * Row container whose click starts the player; it is package-private, unlike the two text
         * fields.
         */
        RelativeLayout  diai;

        public ViewHolder(View itemView) {
            super(itemView);

            diai = (RelativeLayout) itemView.findViewById(R.id.diai);
            mTextView = (TextView) itemView.findViewById(R.id.shixue_title);
            shixueTime = (TextView) itemView.findViewById(R.id.shixue_time);

        }
    }
}
