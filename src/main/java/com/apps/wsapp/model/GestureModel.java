/*
 * Holds the parsed random-practice reply with a getter and a setter for every field at every
 * level: success, error, the category name, the list of questions and the attempt. Each question
 * carries its stem, type, analysis, a list of answer strings, the choice texts under metas, and
 * share details. The setters let the object be built or edited in code as well as filled from the
 * reply.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * test/random/list: a random set of a category's questions for practice.
 */
public class GestureModel {
    private int success;
    private String error;
    private String lmname;
    private List<DataBean> data;
    /**
     * Stays null unless the reply carries it, so reading its id needs a null check.
     */
    private TestResultBean testResult;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getLmname() {
        return lmname;
    }

    public void setLmname(String lmname) {
        this.lmname = lmname;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public TestResultBean getTestResult() {
        return testResult;
    }

    public void setTestResult(TestResultBean testResult) {
        this.testResult = testResult;
    }

    public static class DataBean {
        private String id;
        private String stem;
        /**
         * type and favorite are strings, so they must be compared with equals, not ==.
         */
        private String type;
        private String favorite;
        private String analysis;
        /**
         * A list rather than one string, so a question with several answers keeps each one as its
         * own entry; the exam fragments instead split ExamQuestion's answer on commas.
         */
        private List<String> answer;
        private MetasBean metas;
        private ShareBean share;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFavorite() {
            return favorite;
        }

        public void setFavorite(String favorite) {
            this.favorite = favorite;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        public MetasBean getMetas() {
            return metas;
        }

        public void setMetas(MetasBean metas) {
            this.metas = metas;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public static class MetasBean {
            /**
             * Kept under metas rather than on the question, so reading the options means calling
             * getMetas().getChoices(), and either step may return null.
             */
            private List<String> choices;

            public List<String> getChoices() {
                return choices;
            }

            public void setChoices(List<String> choices) {
                this.choices = choices;
            }
        }

        public static class ShareBean {
            private String title;
            private String url;
            private String image;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }

    /** The attempt that tiku/finish completes. */
    public static class TestResultBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
