package com.apps.wsapp.util;

/**
 * Values shared across screens: the logged-in session and the screen that opened the exam-goal
 * picker.
 */
public class Constant {
    /**
     * These fields are static, so they last only as long as the process.
     */
    public static String token;
    public static String uid;
    public static String nickname;
    // Names the screen whose broadcast SubjectMore2Activity sends once a goal is chosen.
    public static String IS_EDIT_CHANAGE = "";
}
