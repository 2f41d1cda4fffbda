package com.apps.wsapp.model;

/**
 * Reply of course/manage/question/preview: one question with its answer, the user's record and
 * everyone's (all_data), in the item shape of MyErrorJieXiModel.
 */
public class TjCtModel {
    private String lmname;
    private ItemBean item;

    public String getLmname() {
        return lmname;
    }

    public ItemBean getItem() {
        return item;
    }

    /**
     * Takes the item fields of MyErrorJieXiModel.ItemsBean and adds the question's id and type and
     * everyone's record.
     */
    public static class ItemBean extends MyErrorJieXiModel.ItemsBean {
        private String questionId;
        private String questionType;
        /**
         * The field keeps the reply's key name, since fields are filled by name.
         */
        private AllBean all_data;

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionType() {
            return questionType;
        }

        public AllBean getAll_data() {
            return all_data;
        }
    }
}
