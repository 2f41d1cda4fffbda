/*
 * Holds only the outcome of finishing a practice, as success and error text with setters.
 */
package com.apps.wsapp.model;

/**
 * tiku/finish's outcome alone.
 */
public class SubjectResultModel {
    /**
     * This success is text, so compare it with equals.
     */
    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
