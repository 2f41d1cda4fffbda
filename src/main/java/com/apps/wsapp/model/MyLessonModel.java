/*
 * Holds one page of course records. Each record gives its times twice: once in the new_ fields and
 * again as seconds since 1970. Each also carries teacher nicknames, a follow flag and a
 * class-status code. Fields are read through getters, and only the follow flag has a setter, so it
 * is the one value the app can change after the reply is read.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of my/courses and my/coursesv: one page of the user's courses, or of the followed ones.
 */
public class MyLessonModel {
    private int success;
    /**
     * Null when the reply has no course key, so check it before iterating.
     */
    private List<CourseBean> course;

    public int getSuccess() {
        return success;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public static class CourseBean {
        private String id;
        private String title;
        private String type;
        // "1" when the user follows the course.
        private String memberfllow;
        private List<TeacherIdsBean> teacherIds;
        private String new_startTime;
        private String new_endTime;
        // The same times as seconds since 1970.
        private String startTime;
        /**
         * Stored as text, so date work parses it to a long and multiplies by 1000 for
         * millisecond-based Java time; for example, "1500000000" becomes 1500000000000 ms.
         */
        private String endTime;
        private String qqqun;
        private String qqun_andid;
        // "1" in class, "2" not started, anything else ended.
        private String classstatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getMemberfllow() {
            return memberfllow;
        }

        /**
         * Lets the app flip the follow state in place, for example to "1" after following, so a
         * list showing this course can update without reparsing.
         */
        public void setMemberfllow(String memberfllow) {
            this.memberfllow = memberfllow;
        }

        public List<TeacherIdsBean> getTeacherIds() {
            return teacherIds;
        }

        public String getNew_startTime() {
            return new_startTime;
        }

        public String getNew_endTime() {
            return new_endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getQqqun() {
            return qqqun;
        }

        public String getQqun_andid() {
            return qqun_andid;
        }

        public String getClassstatus() {
            return classstatus;
        }

        public static class TeacherIdsBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
