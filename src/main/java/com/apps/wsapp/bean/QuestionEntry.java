package com.apps.wsapp.bean;

import java.io.Serializable;

/**
 * What a question page gets from its host: the question, its 0-based position among count pages,
 * the type name as title, the category name, and the mode (0 answering, 1 analysis).
 */
public class QuestionEntry implements Serializable {
    /**
     * Serializable, so ExamQuestion must stay Serializable too.
     */
    private ExamQuestion examQuestion;
    /**
     * Runs from 0 to count - 1.
     */
    private int position;
    private String title;
    private int count;
    /**
     * 0 means answering and 1 analysis; an unset entry opens for answering.
     */
    private int exam_or_analysis;
    private String lmname;

    public ExamQuestion getExamQuestion() {
        return examQuestion;
    }

    public void setExamQuestion(ExamQuestion examQuestion) {
        this.examQuestion = examQuestion;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getExam_or_analysis() {
        return exam_or_analysis;
    }

    public void setExam_or_analysis(int exam_or_analysis) {
        this.exam_or_analysis = exam_or_analysis;
    }

    public String getLmname() {
        return lmname;
    }

    public void setLmname(String lmname) {
        this.lmname = lmname;
    }
}
