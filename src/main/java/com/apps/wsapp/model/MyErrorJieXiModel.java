/*
 * Models a result's review list. Each ItemsBean pairs a QuestionBean (stem, type, analysis,
 * answer, choices and testResult) with counters for the user and for everyone, a share block, a
 * favorite flag and errors. Reading the user's answer takes the chain
 * getItems().get(i).getQuestion().getTestResult().getAnswer(), and any step can be null. All
 * classes are read-only from outside. MyErrorDetailModel extends this class without adding
 * anything, so it can go wherever this type is expected.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of test/result/detail (the wrong items of one result) and test/result/all (all its items):
 * each item with its question, the user's answer (question.testResult), the user's own record
 * (personal) and everyone's (all).
 */
public class MyErrorJieXiModel {
    private String id;
    private String lmname;
    private List<ItemsBean> items;

    public String getId() {
        return id;
    }

    public String getLmname() {
        return lmname;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String id;
        private String question_category;
        private String favorite;
        /**
         * errors is a list of strings and answer_compare is a single string; nothing here relates
         * the two or checks their content.
         */
        private List<String> errors;
        private String answer_compare;
        private PersonalBean personal;
        private AllBean all;
        private ShareBean share;
        private QuestionBean question;

        public String getId() {
            return id;
        }

        public String getQuestion_category() {
            return question_category;
        }

        public String getFavorite() {
            return favorite;
        }

        public List<String> getErrors() {
            return errors;
        }

        public String getAnswer_compare() {
            return answer_compare;
        }

        public PersonalBean getPersonal() {
            return personal;
        }

        public AllBean getAll() {
            return all;
        }

        public ShareBean getShare() {
            return share;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        /**
         * PersonalBean and AllBean both have do_count but are different types. The counts are
         * text, so wrong_rate or a ratio such as right_count of do_count needs parsing: for
         * example "3" of "4" gives 3 * 100 / 4 = 75. A do_count of "0" must be caught before
         * dividing.
         */
        public static class PersonalBean {
            private String do_count;
            private String right_count;
            private String wrong_count;

            public String getDo_count() {
                return do_count;
            }

            public String getRight_count() {
                return right_count;
            }

            public String getWrong_count() {
                return wrong_count;
            }
        }

        public static class AllBean {
            private String do_count;
            private String easy_wrong;
            private String wrong_rate;

            public String getDo_count() {
                return do_count;
            }

            public String getEasy_wrong() {
                return easy_wrong;
            }

            public String getWrong_rate() {
                return wrong_rate;
            }
        }

        /**
         * share's url and image are plain text and are not validated as links here.
         */
        public static class ShareBean {
            private String title;
            private String url;
            private String image;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getImage() {
                return image;
            }
        }

        public static class QuestionBean {
            private String id;
            private String stem;
            private String type;
            private String analysis;
            /**
             * QuestionBean.answer and TestResultBean.answer are both lists of strings, so
             * comparing them with List.equals also checks order: ["A","B"] against ["B","A"] is
             * false.
             */
            private List<String> answer;
            private MetasBean metas;
            private TestResultBean testResult;

            public String getId() {
                return id;
            }

            public String getStem() {
                return stem;
            }

            public String getType() {
                return type;
            }

            public String getAnalysis() {
                return analysis;
            }

            public List<String> getAnswer() {
                return answer;
            }

            public MetasBean getMetas() {
                return metas;
            }

            public TestResultBean getTestResult() {
                return testResult;
            }

            public static class MetasBean {
                private List<String> choices;

                /**
                 * Returns the held list itself, not a copy, so edits made through it change the
                 * model.
                 */
                public List<String> getChoices() {
                    return choices;
                }
            }

            public static class TestResultBean {
                private List<String> answer;

                public List<String> getAnswer() {
                    return answer;
                }
            }
        }
    }
}
