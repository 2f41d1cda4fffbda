/*
 * Carries one page of course summaries, with success as an int and data as a list of DataBean
 * entries. Neither class has setters or constructors, so outside code can only read, and the
 * private fields get values only by reflection. An instance that was never filled reads success 0
 * and data null.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of course/explore: one page of courses.
 */
public class LessonModel {
    private int success;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String type;
        /**
         * price, studentNum and maxStudentNum are text, so parse them before comparing, since as
         * strings "9" ranks above "30".
         */
        private String price;
        private String new_startTime;
        private String studentNum;
        private String maxStudentNum;
        private String largePicture;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getNew_startTime() {
            return new_startTime;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public String getMaxStudentNum() {
            return maxStudentNum;
        }

        public String getLargePicture() {
            return largePicture;
        }
    }
}
