/*
 * Fills each chat row from the ChatBean that ArrayAdapter holds at that position, using the layout
 * id given to the constructor instead of a fixed one.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.lanberio.bean.ChatBean;

import java.util.List;

/**
 * The chat of an online playback: each row shows the sender and the message.
 */
public class CusomizeaAdapter extends ArrayAdapter<ChatBean> {

    /**
     * This layout must contain TextViews with the ids chat_name and chat_content, because getView
     * looks them up in it.
     */
    private int resource;

    public CusomizeaAdapter(Context context, int resource, List<ChatBean> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatBean bean = getItem(position);
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the row keeps the layout
            // parameters of its root.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.chat_name)).setText(bean.getUsername());
        ((TextView) convertView.findViewById(R.id.chat_content)).setText(bean.getMessage());
        return convertView;
    }
}
