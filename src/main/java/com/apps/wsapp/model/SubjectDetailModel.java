/*
 * Holds one parsed course detail reply. Its data holds the course and its lesson list, shixue
 * holds the trial lessons in a type of its own, and four StateBeans give the buy-button states.
 * Each state carries an "if" flag and a button text. Gson's SerializedName maps the JSON key "if",
 * a reserved word in Java, onto ifX in both StateBean and ShixueBean. Members are exposed only
 * through getters, so values exist only as parsed, and a key absent from the reply leaves its
 * field null, or 0 for success.
 */
package com.apps.wsapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of course/info: the course, its lessons, the trial lessons and the states of the buy
 * button (bought, stopped, full, free).
 */
public class SubjectDetailModel {
    private int success;
    /**
     * Null when the reply has no data key; the course and lesson inside it may each be null too,
     * so check at each level.
     */
    private DataBean data;
    private ShixueBean shixue;
    /**
     * The four states are independent, and nothing stops more than one of them from having "1" in
     * ifX, so the screen must choose an order in which to test them. Any of them may be null if
     * its key is absent.
     */
    private StateBean yimai;
    private StateBean tingshou;
    private StateBean baoman;
    private StateBean mianfei;

    public int getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public ShixueBean getShixue() {
        return shixue;
    }

    public StateBean getYimai() {
        return yimai;
    }

    public StateBean getTingshou() {
        return tingshou;
    }

    public StateBean getBaoman() {
        return baoman;
    }

    public StateBean getMianfei() {
        return mianfei;
    }

    /** One state of the buy button: "1" when it holds, and the button's text for it. */
    public static class StateBean {
        /**
         * Because "if" is a reserved word in Java, the annotation maps the JSON key onto ifX. The
         * field can be renamed freely, but removing the annotation would leave it unfilled.
         */
        @SerializedName("if")
        private String ifX;
        private String button;

        public String getIfX() {
            return ifX;
        }

        public String getButton() {
            return button;
        }
    }

    public static class DataBean {
        private CourseBean course;
        private List<LessonBean> lesson;

        public CourseBean getCourse() {
            return course;
        }

        public List<LessonBean> getLesson() {
            return lesson;
        }

        public static class CourseBean {
            private String id;
            private String title;
            private String type;
            /**
             * Price, counts and times are text as sent, and unlike MyLessonModel there are no
             * seconds-since-1970 copies, so date math has to parse the new_ strings.
             */
            private String price;
            private String studentNum;
            private String maxStudentNum;
            private String new_startTime;
            private String new_endTime;
            private String new_endShopTime;
            private String about;
            private String question;
            private String largePicture;
            private String share_icon;
            private String share_desc;
            /**
             * Share data arrives in two places: share_icon and share_desc sit here, while url,
             * title and image sit in this nested bean. Each getter reads only its own field, so
             * callers must pick the source they want.
             */
            private ShareBean share;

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

            public String getStudentNum() {
                return studentNum;
            }

            public String getMaxStudentNum() {
                return maxStudentNum;
            }

            public String getNew_startTime() {
                return new_startTime;
            }

            public String getNew_endTime() {
                return new_endTime;
            }

            public String getNew_endShopTime() {
                return new_endShopTime;
            }

            public String getAbout() {
                return about;
            }

            public String getQuestion() {
                return question;
            }

            public String getLargePicture() {
                return largePicture;
            }

            public String getShare_icon() {
                return share_icon;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public ShareBean getShare() {
                return share;
            }

            public static class ShareBean {
                private String url;
                private String title;
                private String image;

                public String getUrl() {
                    return url;
                }

                public String getTitle() {
                    return title;
                }

                public String getImage() {
                    return image;
                }
            }
        }

        public static class LessonBean {
            private String id;
            private String title;
            private String new_startTime;
            private String new_endTime;
            private String roomId;
            private String type;
            /**
             * This text flag exists only on course lessons; LessonBeanX has no such field, so
             * trial lessons carry no flag.
             */
            private String free_view;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getNew_startTime() {
                return new_startTime;
            }

            public String getNew_endTime() {
                return new_endTime;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getType() {
                return type;
            }

            public String getFree_view() {
                return free_view;
            }
        }
    }

    public static class ShixueBean {
        /**
         * Maps the "if" key the same way StateBean does.
         */
        @SerializedName("if")
        private String ifX;
        /**
         * LessonBeanX has the same fields as LessonBean except free_view, so the two lesson lists
         * cannot share one typed collection without conversion.
         */
        private List<LessonBeanX> lesson;

        public String getIfX() {
            return ifX;
        }

        public List<LessonBeanX> getLesson() {
            return lesson;
        }

        public static class LessonBeanX {
            private String id;
            private String title;
            private String roomId;
            private String type;
            private String new_startTime;
            private String new_endTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getType() {
                return type;
            }

            public String getNew_startTime() {
                return new_startTime;
            }

            public String getNew_endTime() {
                return new_endTime;
            }
        }
    }
}
