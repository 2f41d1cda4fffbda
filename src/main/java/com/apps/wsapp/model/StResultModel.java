package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of test/result: one result's score against all results of its paper, and the share of
 * results per score band (hzfenduan: band's score, szfenduan: percent of results in it).
 */
public class StResultModel {
    /**
     * This reply has no success field, so a failed call shows only as null fields. Check
     * paperResult before reading it.
     */
    private PaperResultBean paperResult;
    private String max_score;
    private String average;
    private String beat;
    /**
     * Parallel lists: entry i of each describes the same band. With hzfenduan [60.0, 80.0] and
     * szfenduan [25.0, 75.0], a quarter of results fall in the 60 band. Both must have the same
     * length before charting.
     */
    private List<Double> hzfenduan;
    private List<Double> szfenduan;

    public PaperResultBean getPaperResult() {
        return paperResult;
    }

    public String getMax_score() {
        return max_score;
    }

    public String getAverage() {
        return average;
    }

    public String getBeat() {
        return beat;
    }

    public List<Double> getHzfenduan() {
        return hzfenduan;
    }

    public List<Double> getSzfenduan() {
        return szfenduan;
    }

    public static class PaperResultBean {
        private String id;
        private String score;
        private String beginTime;
        private String paperName;

        public String getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getPaperName() {
            return paperName;
        }
    }
}
