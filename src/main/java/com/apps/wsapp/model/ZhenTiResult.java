package com.apps.wsapp.model;

/**
 * Reply of test/finish: the stored result of a submitted paper.
 */
public class ZhenTiResult {
    private int success;
    /**
     * Read error when success reports a failure.
     */
    private String error;
    private ResultsBean results;

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * The stored result's id, kept as text.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
