/*
 * Holds one question with its options, answer, analysis and the user's records. It is Serializable
 * so a QuestionEntry can carry it to its page, which needs each field type to be serializable too.
 */
package com.apps.wsapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One question as the question pages show it. type is the index of Tools.getType; answer holds
 * what the host screen puts there (the correct letters while practising, the chosen option ids
 * "0,2," on the review screens); isRealy is 0 when the user answered it wrongly.
 */
public class ExamQuestion implements Serializable {
    private String id;
    private String stem;
    private int type;
    private String courseId;
    /**
     * The question's number as the pages count it; the getter and setter names keep the lower-case
     * q.
     */
    private int qNo;
    private int source;
    private int collection;
    private String analysis;
    /**
     * A string whose meaning depends on the screen: correct letters while practising, or chosen
     * option ids such as "0,2," on review.
     */
    private String answer;
    /**
     * The options in display order; CheckBoxListView labels them A, B, C by this order.
     */
    private List<ExamOption> dataList;
    /**
     * Starts at 1, so a question counts as right until a screen sets it to 0.
     */
    private int isRealy = 1;
    /**
     * The user's own done, right and wrong counts, as strings.
     */
    private Personal personal;
    private All all;
    private String answerCompare;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getqNo() {
        return qNo;
    }

    public void setqNo(int qNo) {
        this.qNo = qNo;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<ExamOption> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExamOption> dataList) {
        this.dataList = dataList;
    }

    public int getIsRealy() {
        return isRealy;
    }

    public void setIsRealy(int isRealy) {
        this.isRealy = isRealy;
    }

    public Personal getPersonal() {
        return personal;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public All getAll() {
        return all;
    }

    public void setAll(All all) {
        this.all = all;
    }

    public String getAnswerCompare() {
        return answerCompare;
    }

    public void setAnswerCompare(String answerCompare) {
        this.answerCompare = answerCompare;
    }
}
