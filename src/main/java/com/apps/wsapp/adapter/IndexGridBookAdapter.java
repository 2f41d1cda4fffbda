package com.apps.wsapp.adapter;

import android.content.Context;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.ZigezhengBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The old home page's grid of certificate courses (none until the page has loaded).
 */
public class IndexGridBookAdapter extends NewZpAdapter {
    public IndexGridBookAdapter(Context context, List<ZigezhengBean> list) {
        // A null list gives an empty grid. A non-null list is used directly, not copied.
        super(context, R.layout.fragment_index_listview_zigezheng_gridview_item,
                list == null ? new ArrayList<ZigezhengBean>() : list);
    }
}
