package com.apps.wsapp.model;

/**
 * Reply of order/create: the order string that the payment SDK is handed.
 */
public class AlipayModel {
    /**
     * Filled from the reply's keys by field name, so renaming a field leaves it unset.
     */
    private int success;
    private String str;
    private String error;

    public int getSuccess() {
        return success;
    }

    public String getStr() {
        return str;
    }

    public String getError() {
        return error;
    }
}
