package com.dou361.dialogui.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Replacement for dou361 DialogUI: a dialog being built; show() puts it on screen and returns it.
 */
public class BuildBean {
    private final Context context;
    private final View contentView;

    public BuildBean(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }
}
