/*
 * Connects ShouYiActivity's @BindView fields to its views; ButterKnife.bind(this) in that
 * activity's onCreate reaches this class. The constructor looks up each id in a source view, and
 * the one-argument form uses the activity's window decor view. unbind clears every field once and
 * refuses a second call.
 */
package com.apps.wsapp.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class ShouYiActivity_ViewBinding implements Unbinder {
    private ShouYiActivity target;

    @UiThread
    public ShouYiActivity_ViewBinding(ShouYiActivity target) {
        // The decor view holds the whole window, so every id in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShouYiActivity_ViewBinding(ShouYiActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type; the quoted
        // field name appears in that error.
        target.jine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'jine'", TextView.class);
        target.daijiesuan = Utils.findRequiredViewAsType(source, R.id.daijiesuan, "field 'daijiesuan'", TextView.class);
        target.yijiesuan = Utils.findRequiredViewAsType(source, R.id.yijiesuan, "field 'yijiesuan'", TextView.class);
        target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
        target.xianjin = Utils.findRequiredViewAsType(source, R.id.xianjin, "field 'xianjin'", TextView.class);
        target.tixian = Utils.findRequiredViewAsType(source, R.id.tixian, "field 'tixian'", TextView.class);
        target.tixianContainer = Utils.findRequiredViewAsType(source, R.id.tixian_container, "field 'tixianContainer'", RelativeLayout.class);
        target.shourumingxi = Utils.findRequiredViewAsType(source, R.id.shourumingxi, "field 'shourumingxi'", TextView.class);
        target.tixianzhanghu = Utils.findRequiredViewAsType(source, R.id.tixianzhanghu, "field 'tixianzhanghu'", TextView.class);
        target.shangweishezhi = Utils.findRequiredViewAsType(source, R.id.shangweishezhi, "field 'shangweishezhi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShouYiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeat call hit the exception above instead
        // of running again.
        this.target = null;

        // Every field set in the constructor is set back to null here, so the activity no longer
        // holds its views after unbind.
        target.jine = null;
        target.daijiesuan = null;
        target.yijiesuan = null;
        target.tops = null;
        target.xianjin = null;
        target.tixian = null;
        target.tixianContainer = null;
        target.shourumingxi = null;
        target.tixianzhanghu = null;
        target.shangweishezhi = null;
    }
}
