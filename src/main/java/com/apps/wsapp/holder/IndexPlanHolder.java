/*
 * Holds the title, image, button and root layout of one plan row. They are looked up once from the
 * inflated row, so an adapter can reuse them each time that row view is recycled.
 */
package com.apps.wsapp.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.wsapp.R;

public class IndexPlanHolder {
    /**
     * The view type of plan rows, 2 as IndexAdapter gives them; nothing reads this constant.
     */
    public static final int ITEM_VIEW_TYPE = 2;
    public TextView title;
    public ImageView imgView;
    public Button btn;
    public RelativeLayout main_rel;

    /**
     * findViewById returns null for an id the row layout lacks, which leaves that field null with
     * no error here.
     */
    public IndexPlanHolder(View convertView) {
        this.title = (TextView) convertView.findViewById(R.id.plan_title);
        this.imgView = (ImageView) convertView.findViewById(R.id.plan_img);
        this.btn = (Button) convertView.findViewById(R.id.plan_btn);
        this.main_rel = (RelativeLayout) convertView.findViewById(R.id.main_rel);
    }
}
