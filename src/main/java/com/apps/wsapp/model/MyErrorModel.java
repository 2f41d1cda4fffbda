/*
 * Holds one parsed my/quiz reply, an int success flag and a list of paper records, exposed only
 * through getters so that nothing can change a record once it has been read.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of my/quiz: the user's submitted papers that hold wrong answers, newest first.
 */
public class MyErrorModel {
    private int success;
    /**
     * Null when the reply has no such key, so check it before iterating; the list keeps the order
     * it was received in.
     */
    private List<MyTestpaperResultsBean> myTestpaperResults;

    public int getSuccess() {
        return success;
    }

    public List<MyTestpaperResultsBean> getMyTestpaperResults() {
        return myTestpaperResults;
    }

    public static class MyTestpaperResultsBean {
        private String id;
        private String paperName;
        private String beginTime;
        /**
         * Score and wrong count are text, so any sum or comparison must parse them first, and
         * parsing fails on a non-numeric value.
         */
        private String score;
        private String wrongCount;

        public String getId() {
            return id;
        }

        public String getPaperName() {
            return paperName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getScore() {
            return score;
        }

        public String getWrongCount() {
            return wrongCount;
        }
    }
}
