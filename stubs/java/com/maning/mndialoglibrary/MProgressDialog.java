package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

/**
 * Replacement for maning's MProgressDialog (MNProgressDialog), with the members the app calls: a
 * dialog with a spinning ring in the given colour.
 */
public class MProgressDialog {

    public interface OnDialogDismissListener {
        void dismiss();
    }

    private final Dialog dialog;

    private MProgressDialog(Builder builder) {
        dialog = new Dialog(builder.context);
        ProgressBar ring = new ProgressBar(builder.context);
        ring.getIndeterminateDrawable().setColorFilter(builder.rimColor, PorterDuff.Mode.SRC_IN);
        // The rim width only pads the ring here; in the library it sets the width of the progress
        // wheel's rim.
        ring.setPadding(builder.rimWidth, builder.rimWidth, builder.rimWidth, builder.rimWidth);
        dialog.setContentView(ring);
        dialog.setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        final OnDialogDismissListener listener = builder.dismissListener;
        if (listener != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    listener.dismiss();
                }
            });
        }
    }

    public void showWithProgress() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean cancelOnTouchOutside;
        private int rimColor = 0xFF000000;
        private int rimWidth;
        private OnDialogDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isCanceledOnTouchOutside(boolean cancel) {
            cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder setProgressRimColor(int color) {
            rimColor = color;
            return this;
        }

        public Builder setProgressRimWidth(int width) {
            rimWidth = width;
            return this;
        }

        public Builder setOnDialogDismissListener(OnDialogDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public MProgressDialog build() {
            return new MProgressDialog(this);
        }
    }
}
