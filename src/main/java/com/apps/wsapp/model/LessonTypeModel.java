/*
 * Groups the three filter lists under info, each entry an id and name pair. The three entry
 * classes have the same two fields but are distinct types, so a list of one cannot be passed where
 * another is expected without copying each entry. Everything is read-only from outside, and
 * unfilled lists are null, not empty.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of course/category: the course tab's filter lists (type, subject, school stage).
 */
public class LessonTypeModel {
    private int success;
    private InfoBean info;

    public int getSuccess() {
        return success;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ZpxuekeBean> zpxueke;
        private List<XueduanBean> xueduan;
        private List<LeibieBean> leibie;

        /**
         * Each getter returns the held list itself, not a copy, so sorting or removing entries
         * from what it returns changes the model for every later reader.
         */
        public List<ZpxuekeBean> getZpxueke() {
            return zpxueke;
        }

        public List<XueduanBean> getXueduan() {
            return xueduan;
        }

        public List<LeibieBean> getLeibie() {
            return leibie;
        }

        public static class ZpxuekeBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class XueduanBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class LeibieBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
