package com.apps.wsapp.model;

/**
 * Plain reply of a confirming call (my/courseskan, course/share/name): success, and for a share
 * the headline and invite id.
 */
public class Queding {
    /**
     * Keys a call does not send stay null, or 0 for success. mytitle and inviteId are filled only
     * by a share.
     */
    private int success;
    private String error;
    private String mytitle;
    private String inviteId;

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getMytitle() {
        return mytitle;
    }

    public String getInviteId() {
        return inviteId;
    }
}
