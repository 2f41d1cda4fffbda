package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Replacement for PromptDialog (not served): a loading dialog with a message.
 */
public class PromptDialog {
    private final ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
    }

    public void showLoading(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
