/*
 * Feeds a ListView with two kinds of rows built from a list of IndexBean items. Type 0 rows show
 * only a title, and type 1 rows show a title above a grid filled by a ZhenTiGridAdapter made from
 * that item's own data list. getItemViewType reads each bean's type and getViewTypeCount declares
 * two types, so a recycled view comes back with the holder that matches its row. Tapping a grid
 * cell copies that cell's "id" entry into a new map and opens ExamActivity with it. addRes swaps
 * in new items and redraws.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.IndexModel;
import com.apps.wsapp.custom.NoScrollGridView;
import com.apps.wsapp.ui.ExamActivity;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhenTiNewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The constructor keeps this reference rather than a copy, so addRes clears and refills the
     * caller's list as well.
     */
    private List<IndexModel.IndexBean> dataList;

    public ZhenTiNewAdapter(Context context, List<IndexModel.IndexBean> res) {
        this.context = context;
        dataList = res;
        layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * A null argument leaves the rows unchanged. res must be a different list object from the one
     * held here, because clear runs before addAll and would empty both.
     */
    public void addRes(List<IndexModel.IndexBean> res) {

            if (res != null) {
                dataList.clear();
                dataList.addAll(res);
                this.notifyDataSetChanged();

        }
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, the same as an empty one.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        ViewHolder2 viewHolder2 = null;
        final IndexModel.IndexBean bean = dataList.get(i);
        // For example, types [0, 1, 1] give a title-only row at position 0 and two title-plus-grid
        // rows at positions 1 and 2.
        switch (getItemViewType(i)) {
            case 0:
                L.i("main","==========");

                if (view == null) {
                    view = layoutInflater.inflate(R.layout.group_list_item_tag, null);
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    // ListView hands back a recycled view only for the same view type, so this tag
                    // holds a ViewHolder and not a ViewHolder2.
                    viewHolder = (ViewHolder) view.getTag();
                }

                viewHolder.group_list_item_text.setText(bean.getTitle());

                break;
            case 1:
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.group_list_item, null);
                    viewHolder2 = new ViewHolder2(view);
                    view.setTag(viewHolder2);
                } else {
                    viewHolder2 = (ViewHolder2) view.getTag();
                }
                viewHolder2.nianfen.setText(bean.getTitle());

                // A new grid adapter is built on every bind, so a recycled row never keeps the
                // previous item's cells.
                ZhenTiGridAdapter mainGrdiAdapter = new ZhenTiGridAdapter(context, bean.getDataList());
                viewHolder2.gridView.setAdapter(mainGrdiAdapter);
                viewHolder2.nianfen.setText(bean.getTitle());
                // The listener captures this row's final bean. Its own i is the tapped grid cell,
                // not the list position.
                viewHolder2.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Each entry of the bean's data list must be a Map<String, Object>.
                        // Otherwise this unchecked cast fails with a ClassCastException when the
                        // cell is tapped.
                        Map<String, Object> paper = (Map<String, Object>) bean.getDataList().get(i);
                        HashMap map = new HashMap<>();
                        map.put("id", Tools.isNull(paper.get("id")));
                        ActivitySkipUtil.skipAnotherForActivity(context, ExamActivity.class, map);
                    }
                });
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Each bean's type must be 0 or 1, to match getViewTypeCount and the two cases in getView.
     */
    @Override
    public int getItemViewType(int position) {

        L.i("main", "dataList.get(position).getType()" + dataList.get(position).getType());
        return dataList.get(position).getType();
    }

    /**
     * Caches the title view so that rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView group_list_item_text;

        public ViewHolder(View view) {
            group_list_item_text = (TextView) view.findViewById(R.id.group_list_item_text);
        }
    }

    /**
     * Caches the title view and the grid view of a type 1 row.
     */
    class ViewHolder2 {
        TextView nianfen;
        public NoScrollGridView gridView;

        public ViewHolder2(View view) {
            nianfen = (TextView) view.findViewById(R.id.nianfen);
            gridView = (NoScrollGridView) view.findViewById(R.id.gridview);
        }
    }
}
