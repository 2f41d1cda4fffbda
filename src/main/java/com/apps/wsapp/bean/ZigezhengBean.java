/*
 * Holds a course as the home page lists it: id, title, picture, price and student count, all
 * strings. ZhaopinBean extends it, so a field added here appears in both kinds.
 */
package com.apps.wsapp.bean;

/**
 * A course for the teacher's certificate exam (教师资格证) as the home page lists it.
 */
public class ZigezhengBean {
    private String id;
    private String title;
    private String largePicture;
    private String price;
    /**
     * A string, like price, so a count is never parsed here.
     */
    private String studentNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLargePicture() {
        return largePicture;
    }

    public void setLargePicture(String largePicture) {
        this.largePicture = largePicture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }
}
