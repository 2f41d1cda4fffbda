/*
 * Holds one question for the flip-through screens. Every field, including those of the nested
 * Answer, Personal and All types, has a setter, so a question can be built field by field. The
 * statistics come in two parts: Personal holds do, right and wrong counts, and All holds a do
 * count, an easy-wrong value and a wrong rate, all as text.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * One question of the flip-through screens: the stem, its choices (answer), how many of them are
 * real choices (sizes), the analysis (jiexi), the compared answer text (daan) and the statistics.
 */
public class Question {
    private String question;
    private List<Answer> answer;
    /**
     * Kept apart from the size of answer, and nothing here keeps the two in step. A loop over the
     * choices must decide which bound to use, and using sizes when it exceeds the list's length
     * would run past the end.
     */
    private int sizes;
    private String jiexi;
    /**
     * Both all and personal are null until set, so readers of the statistics should check each
     * one.
     */
    private All all;
    private Personal personal;
    private String daan;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<Answer> getAnswer() {
        return answer;
    }

    public void setAnswer(List<Answer> answer) {
        this.answer = answer;
    }

    public int getSizes() {
        return sizes;
    }

    public void setSizes(int sizes) {
        this.sizes = sizes;
    }

    public String getJiexi() {
        return jiexi;
    }

    public void setJiexi(String jiexi) {
        this.jiexi = jiexi;
    }

    public All getAll() {
        return all;
    }

    public void setAll(All all) {
        this.all = all;
    }

    public Personal getPersonal() {
        return personal;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public String getDaan() {
        return daan;
    }

    public void setDaan(String daan) {
        this.daan = daan;
    }

    /** One choice: its text, its letter, the question id, and "1" when it is correct. */
    public static class Answer {
        private String answerMessage;
        /**
         * The letter shown for the choice is set independently of the choice's place in the list,
         * so the two need not agree.
         */
        private String answerCode;
        private String id;
        /**
         * Correctness is tested by comparing with "1"; any other value, or null, means not
         * correct.
         */
        private String isTrue;

        public String getAnswerMessage() {
            return answerMessage;
        }

        public void setAnswerMessage(String answerMessage) {
            this.answerMessage = answerMessage;
        }

        public String getAnswerCode() {
            return answerCode;
        }

        public void setAnswerCode(String answerCode) {
            this.answerCode = answerCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsTrue() {
            return isTrue;
        }

        public void setIsTrue(String isTrue) {
            this.isTrue = isTrue;
        }
    }

    /**
     * The counts are text, and nothing here makes rightCount plus wrongCount equal doCount, so a
     * reader should not rely on that.
     */
    public static class Personal {
        private String doCount;
        private String rightCount;
        private String wrongCount;

        public String getDoCount() {
            return doCount;
        }

        public void setDoCount(String doCount) {
            this.doCount = doCount;
        }

        public String getRightCount() {
            return rightCount;
        }

        public void setRightCount(String rightCount) {
            this.rightCount = rightCount;
        }

        public String getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(String wrongCount) {
            this.wrongCount = wrongCount;
        }
    }

    /**
     * Carries a rate already worked out, so nothing here divides; wrongRate is text kept in
     * whatever form it was set, and doCount and easyWrong are text as well.
     */
    public static class All {
        private String doCount;
        private String easyWrong;
        private String wrongRate;

        public String getDoCount() {
            return doCount;
        }

        public void setDoCount(String doCount) {
            this.doCount = doCount;
        }

        public String getEasyWrong() {
            return easyWrong;
        }

        public void setEasyWrong(String easyWrong) {
            this.easyWrong = easyWrong;
        }

        public String getWrongRate() {
            return wrongRate;
        }

        public void setWrongRate(String wrongRate) {
            this.wrongRate = wrongRate;
        }
    }
}
