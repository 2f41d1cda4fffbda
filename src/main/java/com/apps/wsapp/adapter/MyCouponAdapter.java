/*
 * Shows coupons as a value prefixed with ¥, a title and a 有效期至 deadline line. addRes appends to
 * the private copy and redraws, and nothing ever removes rows, so a batch sent again is added
 * again.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.MyCouponModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons: amount, name and last day. It keeps its own copy of the rows, since its
 * screen adds them to its own list as well.
 */
public class MyCouponAdapter extends BaseAdapter {
    private Context context;
    private List<MyCouponModel.CouponsBeanX.CouponsBean> dataList;

    public MyCouponAdapter(Context context, List<MyCouponModel.CouponsBeanX.CouponsBean> dataList) {
        this.context = context;
        // The argument must not be null, because the copy constructor reads it.
        this.dataList = new ArrayList<>(dataList);
    }

    public void addRes(List<MyCouponModel.CouponsBeanX.CouponsBean> data) {
        // A null batch changes nothing and triggers no redraw.
        if (data != null) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_coupon_listview_item, parent, false);
        }
        MyCouponModel.CouponsBeanX.CouponsBean item = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.coupon_value)).setText("¥" + item.getValue());
        ((TextView) convertView.findViewById(R.id.coupon_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.coupon_time)).setText("有效期至" + item.getDeadline());
        return convertView;
    }
}
