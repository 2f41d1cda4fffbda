package com.apps.wsapp.model;

/**
 * Reply of course/share/bank: the user's payout card; data is null until one is saved.
 */
public class BankModel {

    private int success;
    /**
     * null until a card is saved, so check it before reading name, bank or card.
     */
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Field names match the reply's keys. Renaming one leaves it unset.
     */
    public static class DataBean {
        private String name;
        private String bank;
        private String card;

        public String getName() {
            return name;
        }

        public String getBank() {
            return bank;
        }

        public String getCard() {
            return card;
        }
    }
}
