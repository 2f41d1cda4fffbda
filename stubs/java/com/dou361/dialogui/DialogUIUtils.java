package com.dou361.dialogui;

import android.content.Context;
import android.view.View;

import com.dou361.dialogui.bean.BuildBean;

/**
 * Replacement for dou361 DialogUI (not served): the custom alert, a dialog in the middle of the
 * screen holding the app's own view.
 */
public class DialogUIUtils {
    public static BuildBean showCustomAlert(Context context, View contentView) {
        return new BuildBean(context, contentView);
    }
}
