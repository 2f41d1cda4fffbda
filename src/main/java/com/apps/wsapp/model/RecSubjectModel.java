package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of top/quiz: the questions most often answered wrongly, with how many answered them
 * (count), how many wrongly (wcount) and the rate (wrate).
 */
public class RecSubjectModel {
    /**
     * Field names are the reply's keys, matched by Gson; a renamed one stays null.
     */
    private int success;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String questionId;
        private String stem;
        private String type;
        private String count;
        private String wcount;
        /**
         * Sent ready-made and not checked against count and wcount. For example, count "20" with
         * wcount "5" goes with one wrong in four; the format of wrate is as sent.
         */
        private String wrate;

        public String getQuestionId() {
            return questionId;
        }

        public String getStem() {
            return stem;
        }

        public String getType() {
            return type;
        }

        public String getCount() {
            return count;
        }

        public String getWcount() {
            return wcount;
        }

        public String getWrate() {
            return wrate;
        }
    }
}
