/*
 * Binds AccountFragment's 21 view fields and clears them again. ButterKnife.bind in the fragment's
 * onCreateView finds this class by its name and constructs it. The constructor looks up each id in
 * the inflated layout and assigns the view to the matching field. unbind nulls every field and
 * drops the target, so the fragment's null checks can detect a destroyed view and a second unbind
 * fails.
 */
package com.apps.wsapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks bindings that are already cleared.
     */
    private AccountFragment target;

    /**
     * Must run on the UI thread, and source must be the inflated fragment_account layout.
     */
    @UiThread
    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field given here, if an
        // id is missing from the layout or its view is not the stated type. So all 21 ids must be
        // present with compatible types.
        target.editUserInfo = Utils.findRequiredViewAsType(source, R.id.edit_user_info, "field 'editUserInfo'", Button.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
        target.myErrorSubject = Utils.findRequiredViewAsType(source, R.id.my_error_subject, "field 'myErrorSubject'", Button.class);
        target.mySubjectJl = Utils.findRequiredViewAsType(source, R.id.my_subject_jl, "field 'mySubjectJl'", Button.class);
        target.mySubjectCollect = Utils.findRequiredViewAsType(source, R.id.my_subject_collect, "field 'mySubjectCollect'", Button.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.wodekecheng = Utils.findRequiredViewAsType(source, R.id.wodekecheng, "field 'wodekecheng'", Button.class);
        target.huancunkecheng = Utils.findRequiredViewAsType(source, R.id.huancunkecheng, "field 'huancunkecheng'", Button.class);
        target.huancunjiangyi = Utils.findRequiredViewAsType(source, R.id.huancunjiangyi, "field 'huancunjiangyi'", Button.class);
        target.youhuiquan = Utils.findRequiredViewAsType(source, R.id.youhuiquan, "field 'youhuiquan'", Button.class);
        target.wodedingdan = Utils.findRequiredViewAsType(source, R.id.wodedingdan, "field 'wodedingdan'", Button.class);
        target.xiaoxi = Utils.findRequiredViewAsType(source, R.id.xiaoxi, "field 'xiaoxi'", Button.class);
        target.lianxikefu = Utils.findRequiredViewAsType(source, R.id.lianxikefu, "field 'lianxikefu'", Button.class);
        target.yijianfankui = Utils.findRequiredViewAsType(source, R.id.yijianfankui, "field 'yijianfankui'", Button.class);
        target.shezhi = Utils.findRequiredViewAsType(source, R.id.shezhi, "field 'shezhi'", Button.class);
        target.tuijian = Utils.findRequiredViewAsType(source, R.id.tuijian, "field 'tuijian'", Button.class);
        target.wuliuxinxi = Utils.findRequiredViewAsType(source, R.id.wuliuxinxi, "field 'wuliuxinxi'", Button.class);
        target.fenxiangzhuanqian = Utils.findRequiredViewAsType(source, R.id.fenxiangzhuanqian, "field 'fenxiangzhuanqian'", Button.class);
        target.wodeshouyi = Utils.findRequiredViewAsType(source, R.id.wodeshouyi, "field 'wodeshouyi'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountFragment target = this.target;
        // The target is read into a local and checked before the field is cleared, so only the
        // first call gets past this line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling nickname here is what stops the fragment's profile callback from writing after
        // onDestroyView. The other fields are cleared in the same way.
        target.editUserInfo = null;
        target.userIcon = null;
        target.nickname = null;
        target.userSign = null;
        target.myErrorSubject = null;
        target.mySubjectJl = null;
        target.mySubjectCollect = null;
        target.textView2 = null;
        target.wodekecheng = null;
        target.huancunkecheng = null;
        target.huancunjiangyi = null;
        target.youhuiquan = null;
        target.wodedingdan = null;
        target.xiaoxi = null;
        target.lianxikefu = null;
        target.yijianfankui = null;
        target.shezhi = null;
        target.tuijian = null;
        target.wuliuxinxi = null;
        target.fenxiangzhuanqian = null;
        target.wodeshouyi = null;
    }
}
