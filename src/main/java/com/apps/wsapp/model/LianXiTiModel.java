/*
 * Holds the outcome of a finished practice: a success flag and error text, the time used and the
 * score counts as strings, one ResultsBean for the attempt and a list of TestResultsBean, one per
 * question. Everything is plain data with getters and setters, except error, which has only a
 * getter and so gets a value only by reflection. The nested classes are static and belong to this
 * class alone. LianXiTiModel1 declares look-alike classes that are separate types, so moving data
 * between the two means copying field by field.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * tiku/finish: the scored practice (rate zhengquelv, zhengqueshu right of zongshu) and each question's result,
 * or the error when it failed.
 */
public class LianXiTiModel {
    /**
     * success and error are both text and both start null, so guard before calling methods on
     * them.
     */
    private String success;
    private String error;
    /**
     * usedtime, zhengquelv, zongshu and zhengqueshu are kept as the strings given and are never
     * recomputed here, so a rate set through setZhengquelv need not agree with the two counts.
     */
    private String usedtime;
    private String zhengquelv;
    private String zongshu;
    private String zhengqueshu;
    /**
     * results is a single object for the whole attempt, while testResults holds one entry per
     * question in list order; each is null until set.
     */
    private ResultsBean results;
    private List<TestResultsBean> testResults;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public String getUsedtime() {
        return usedtime;
    }

    public void setUsedtime(String usedtime) {
        this.usedtime = usedtime;
    }

    public String getZhengquelv() {
        return zhengquelv;
    }

    public void setZhengquelv(String zhengquelv) {
        this.zhengquelv = zhengquelv;
    }

    public String getZongshu() {
        return zongshu;
    }

    public void setZongshu(String zongshu) {
        this.zongshu = zongshu;
    }

    public String getZhengqueshu() {
        return zhengqueshu;
    }

    public void setZhengqueshu(String zhengqueshu) {
        this.zhengqueshu = zhengqueshu;
    }

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public List<TestResultsBean> getTestResults() {
        return testResults;
    }

    /**
     * Keeps the given list itself, so adding to that list later changes how many question results
     * this model holds.
     */
    public void setTestResults(List<TestResultsBean> testResults) {
        this.testResults = testResults;
    }

    /**
     * The attempt record holds ids, status and timestamps as text. beginTime, checkedTime and
     * updateTime keep whatever format was set, so compare them as parsed numbers or dates, not as
     * raw strings of differing length.
     */
    public static class ResultsBean {
        private String id;
        private String categoryId;
        private String active;
        private String beginTime;
        private String checkedTime;
        private String checkTeacherId;
        private String limitedTime;
        /**
         * objectiveScore and score are separate fields, and nothing here keeps one in step with
         * the other.
         */
        private String objectiveScore;
        private String userId;
        private String testId;
        private String status;
        private String target;
        private String score;
        private String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getCheckedTime() {
            return checkedTime;
        }

        public void setCheckedTime(String checkedTime) {
            this.checkedTime = checkedTime;
        }

        public String getCheckTeacherId() {
            return checkTeacherId;
        }

        public void setCheckTeacherId(String checkTeacherId) {
            this.checkTeacherId = checkTeacherId;
        }

        public String getLimitedTime() {
            return limitedTime;
        }

        public void setLimitedTime(String limitedTime) {
            this.limitedTime = limitedTime;
        }

        public String getObjectiveScore() {
            return objectiveScore;
        }

        public void setObjectiveScore(String objectiveScore) {
            this.objectiveScore = objectiveScore;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /** One question's result: rightan 1 when answered right. */
    public static class TestResultsBean {
        private String id;
        private String itemId;
        private String pId;
        private String question_category;
        /**
         * rightan is a string, so test it with "1".equals(getRightan()), which also handles null,
         * rather than with ==, which compares references.
         */
        private String rightan;
        private String userId;
        private String testId;
        private String questionId;
        /**
         * teacherSay and score are null until set, and nothing here substitutes a default, so
         * display code must handle null.
         */
        private String teacherSay;
        private String score;
        private String status;
        /**
         * answer is the only list field in this class and is the field that
         * LianXiTiModel1.TestResultsBean lacks; getAnswer returns the held list itself, not a
         * copy.
         */
        private List<String> answer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public String getQuestion_category() {
            return question_category;
        }

        public void setQuestion_category(String question_category) {
            this.question_category = question_category;
        }

        public String getRightan() {
            return rightan;
        }

        public void setRightan(String rightan) {
            this.rightan = rightan;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getTeacherSay() {
            return teacherSay;
        }

        public void setTeacherSay(String teacherSay) {
            this.teacherSay = teacherSay;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<String> getAnswer() {
            return answer;
        }

        /**
         * Stores the caller's list reference, so changes made to that list afterwards are visible
         * through getAnswer.
         */
        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }
    }
}
