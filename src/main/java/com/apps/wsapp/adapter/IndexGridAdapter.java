/*
 * Turns the category beans into a list of their names once, at construction, and lets ArrayAdapter
 * show each name in the grid item layout.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.CategoriesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The old home page's grid of question-bank categories, one name each.
 */
public class IndexGridAdapter extends ArrayAdapter<String> {
    public IndexGridAdapter(Context context, List<CategoriesBean> list) {
        super(context, R.layout.fragment_index_gridview_item, names(list));
    }

    /**
     * Keeps the input order, and the list must not be null because the loop reads it. Later
     * changes to the bean list do not reach the adapter, which holds only this new list.
     */
    private static List<String> names(List<CategoriesBean> list) {
        List<String> names = new ArrayList<>();
        for (CategoriesBean category : list) {
            names.add(category.getName());
        }
        return names;
    }
}
