/*
 * A centred loading dialog. createDialog builds it with the custom dialog style and layout, and
 * setMsg fills the loading text when that view exists. The frame animation set as the image
 * background runs only while the window has focus. setMsg finds its view only after the layout is
 * set, so call it on a dialog that came from createDialog.
 */
package com.apps.wsapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.wsapp.R;

public class MyProgressDialog extends Dialog {
    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static MyProgressDialog createDialog(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context, R.style.dialog);
        dialog.setContentView(R.layout.myprogressdialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    public MyProgressDialog setMsg(String msg) {
        TextView tv = (TextView) findViewById(R.id.loading_msg);
        if (tv != null) {
            tv.setText(msg);
        }
        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageView loadingImg = (ImageView) findViewById(R.id.loadingImg);
        // The cast expects the image background to be an AnimationDrawable; a background of any
        // other type throws here.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getBackground();
        if (hasFocus) {
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
    }

}
