/*
 * Integer codes: 0 and 1 for true and false results, and 0 to 4 for options A to E.
 */
package com.apps.wsapp.bean;

public class AnswerType {

    public static final int RESULTFALSE = 1;
    public static final int RESULTTRUE = 0;

    /**
     * RESULTA has the same value as RESULTTRUE, so a bare value does not tell which group it
     * belongs to.
     */
    public static final int RESULTA = 0;
    public static final int RESULTB = 1;
    public static final int RESULTC = 2;
    public static final int RESULTD = 3;
    public static final int RESULTE = 4;
}
