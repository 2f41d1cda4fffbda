/*
 * Carries the reply that opens an attempt at a paper: a numeric success flag with an error text, a
 * title, the attempt's id in paperResult and the items to answer. Each item nests its favorite
 * state, its share details and the question itself, whose metas hold the choice texts.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of lesson/test/redo: one paper to answer, the attempt it opened (paperResult) and its items.
 */
public class ZhenTiNewModel {
    private int success;
    /**
     * The server's message, read next to success; this class interprets neither value.
     */
    private String error;
    private String lmname;
    /**
     * Only an id is read from the attempt object.
     */
    private PaperResultBean paperResult;
    private List<ItemsBean> items;

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getLmname() {
        return lmname;
    }

    public PaperResultBean getPaperResult() {
        return paperResult;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class PaperResultBean {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class ItemsBean {
        private String id;
        /**
         * The server's type name; Tools.getType(String) turns it into a number, and an unknown
         * name falls back to 0, a single choice.
         */
        private String questionType;
        /**
         * Kept as text as sent, not as a boolean; Tools.isBooleanNull or a text comparison is
         * needed to read it.
         */
        private String favorite;
        private ShareBean share;
        private QuestionBean question;

        public String getId() {
            return id;
        }

        public String getQuestionType() {
            return questionType;
        }

        public String getFavorite() {
            return favorite;
        }

        public ShareBean getShare() {
            return share;
        }

        public QuestionBean getQuestion() {
            return question;
        }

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
            private String copyId;
            private String analysis;
            private MetasBean metas;

            public String getId() {
                return id;
            }

            public String getStem() {
                return stem;
            }

            public String getCopyId() {
                return copyId;
            }

            public String getAnalysis() {
                return analysis;
            }

            public MetasBean getMetas() {
                return metas;
            }

            public static class MetasBean {
                /**
                 * One text per choice, in the order sent; null if the reply has none.
                 */
                private List<String> choices;

                public List<String> getChoices() {
                    return choices;
                }
            }
        }
    }
}
