/*
 * Shows each LessonBean's name in a drop-down row and marks one row as selected. setCheckItem
 * stores the chosen position and redraws, and getView then sets the selected state on every row it
 * binds.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.LessonBean;

import java.util.List;

/**
 * The entries of one drop-down filter list; the checked entry is highlighted.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<LessonBean> list;
    /**
     * Starts at 0, so the first entry is highlighted before any choice is made, and a position
     * outside the list highlights nothing.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<LessonBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(list.get(position).getName());
        // Set to false as well as true, because a recycled row may still carry the selected state
        // from another position.
        text.setSelected(position == checkItemPosition);
        return convertView;
    }
}
