/*
 * Holds one crash report as eight strings: the app version, the OS and device facts, and the
 * error's time and message. The class has no setters, so the constructor is the only code here
 * that sets them.
 */
package com.lanberio.bean;

/**
 * One crash as stored and uploaded: app version, phone and the error.
 */
public class ErrorMsgBean {
    private String verName;
    private String verCode;
    private String osVer;
    private String vendor;
    private String model;
    private String mid;
    private String errTime;
    private String errMsg;

    /**
     * The arguments come in field order, and all of them are strings, so two swapped arguments
     * still compile.
     */
    public ErrorMsgBean(String verName, String verCode, String osVer, String vendor, String model, String mid,
                        String errTime, String errMsg) {
        this.verName = verName;
        this.verCode = verCode;
        this.osVer = osVer;
        this.vendor = vendor;
        this.model = model;
        this.mid = mid;
        this.errTime = errTime;
        this.errMsg = errMsg;
    }
}
