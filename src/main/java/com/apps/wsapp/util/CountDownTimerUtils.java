/*
 * Disables a text view during a countdown, writing the whole seconds left on each tick, and
 * restores the original text and clickability when the countdown ends.
 */
package com.apps.wsapp.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Locks a "send code" view while the countdown runs, showing the seconds left.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public CountDownTimerUtils(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        // Read once here, so any text set on the view later is overwritten by onFinish.
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        view.setEnabled(false);
        view.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setClickable(true);
        view.setEnabled(true);
    }
}
