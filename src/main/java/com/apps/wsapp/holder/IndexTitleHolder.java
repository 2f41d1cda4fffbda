/*
 * Caches the title, the two extra text views, the tab layout and the padding view of one index
 * title row. An adapter can then reuse them when the row view is recycled instead of searching the
 * tree again.
 */
package com.apps.wsapp.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.wsapp.R;

public class IndexTitleHolder {
    /**
     * Nothing reads this constant; IndexAdapter gives title rows view type 0 (1 is its category
     * grid).
     */
    public static final int ITEM_VIEW_TYPE = 1;
    public TextView title;
    public TextView subTitle;
    public TextView more;
    public LinearLayout tabLinear;
    public View paddView;

    public IndexTitleHolder(View view) {
        this.title = (TextView) view.findViewById(R.id.tab_title);
        // Names and ids differ: subTitle takes tab_more and more takes tab_more_img.
        this.subTitle = (TextView) view.findViewById(R.id.tab_more);
        this.more = (TextView) view.findViewById(R.id.tab_more_img);
        this.tabLinear = (LinearLayout) view.findViewById(R.id.tab_linear);
        this.paddView = view.findViewById(R.id.paddView);
    }
}
