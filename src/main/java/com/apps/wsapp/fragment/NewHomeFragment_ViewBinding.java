/*
 * Connects a NewHomeFragment to the views of its inflated layout and later detaches it again. The
 * constructor looks up each id in source and assigns the view straight into the fragment's field
 * of the same role. Utils.findRequiredViewAsType stops binding with an exception that names the
 * field when an id is absent or the view has another type. The object must be created after the
 * layout is inflated, and unbind may run only once.
 */
package com.apps.wsapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;
import com.apps.wsapp.custom.NoScrollGridView;
import com.apps.wsapp.view.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class NewHomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
     */
    private NewHomeFragment target;

    @UiThread
    public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
        this.target = target;
        // The quoted text names the field in the exception raised when the lookup fails, so a
        // missing id is reported by field rather than by number.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // Field and id names differ here: the view with id index_btn fills topTitle.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.index_btn, "field 'topTitle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.newRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.zpgridview = Utils.findRequiredViewAsType(source, R.id.zpGridView, "field 'zpgridview'", NoScrollGridView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.mylinear, "field 'linearLayout'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lesson_listview, "field 'listView'", NoScrollListView.class);
        target.main_scroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'main_scroll'", ScrollView.class);
        // time_rel is filled from the main_rel id.
        target.time_rel = Utils.findRequiredViewAsType(source, R.id.main_rel, "field 'time_rel'", RelativeLayout.class);
        target.zp_title = Utils.findRequiredViewAsType(source, R.id.zp_title, "field 'zp_title'", TextView.class);
        target.booktitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'booktitle'", TextView.class);
        target.zp_more = Utils.findRequiredViewAsType(source, R.id.zp_more, "field 'zp_more'", TextView.class);
        // zp_img and book_img are bound as TextView, so the layout must use a TextView or a
        // subclass for these ids despite the names.
        target.zp_img = Utils.findRequiredViewAsType(source, R.id.zp_img, "field 'zp_img'", TextView.class);
        target.book_more = Utils.findRequiredViewAsType(source, R.id.book_more, "field 'book_more'", TextView.class);
        target.book_img = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'book_img'", TextView.class);
        target.week_time = Utils.findRequiredViewAsType(source, R.id.week_time, "field 'week_time'", TextView.class);
        // lin1 to lin4 take lin_model, lin_weeknew, lin_year and lin_match, in that order.
        target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin_model, "field 'lin1'", LinearLayout.class);
        target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin_weeknew, "field 'lin2'", LinearLayout.class);
        target.lin3 = Utils.findRequiredViewAsType(source, R.id.lin_year, "field 'lin3'", LinearLayout.class);
        target.lin4 = Utils.findRequiredViewAsType(source, R.id.lin_match, "field 'lin4'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHomeFragment target = this.target;
        // A second call to unbind fails here, so whoever owns the binder must call it only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later call hit the check above.
        this.target = null;

        target.banner = null;
        target.topTitle = null;
        target.refreshLayout = null;
        target.zpgridview = null;
        target.linearLayout = null;
        target.listView = null;
        target.main_scroll = null;
        target.time_rel = null;
        target.zp_title = null;
        target.booktitle = null;
        target.zp_more = null;
        target.zp_img = null;
        target.book_more = null;
        target.book_img = null;
        target.week_time = null;
        target.lin1 = null;
        target.lin2 = null;
        target.lin3 = null;
        target.lin4 = null;
    }
}
