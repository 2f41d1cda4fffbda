/*
 * Bottom dialog that shows the pop_list layout and binds nothing to it, so its views have no
 * handlers.
 */
package com.apps.wsapp.custom;

import android.view.View;

import com.apps.wsapp.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class ShareBottomDialog extends BaseBottomDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.pop_list;
    }

    @Override
    public void bindView(View v) {

    }
}
