package com.tsy.sdk.pay.alipay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alipay payment wrapper (billing, which can't be had here). It takes no money:
 * doPay records the order string it was handed and answers that the user cancelled. Only a test
 * that sets {@link #paid} gets a paid answer.
 */
public class Alipay {
    /** Order strings handed to doPay, oldest first. */
    public static final List<String> payParams = new ArrayList<>();
    /** Whether doPay answers paid; nothing but a test's own call sets it. */
    public static boolean paid = false;

    private final String params;
    private final AlipayResultCallBack callback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Activity context, String params, AlipayResultCallBack callback) {
        this.params = params;
        this.callback = callback;
    }

    /**
     * This answers before doPay returns; the real wrapper pays on a worker thread and answers
     * later.
     */
    public void doPay() {
        payParams.add(params);
        if (paid) {
            callback.onSuccess();
        } else {
            callback.onCancel();
        }
    }
}
