/*
 * Describes the rows of a sectioned list. A row with type 0 is a heading; a row with type 1 is a
 * titled group whose entries sit in dataList as maps.
 */
package com.apps.wsapp.bean;

import java.util.List;
import java.util.Map;

/**
 * Rows of a sectioned list: type 0 is a heading, type 1 a titled group of entries (dataList).
 */
public class IndexModel {

    /**
     * Holds one row. id, subtitle, image, times, tag and istop have setters but no getters in this
     * class.
     */
    public static class IndexBean {
        private String id;
        private String title;
        private String subTitle;
        private String image;
        private String times;
        private String biaoqian;
        private String istop;
        /**
         * 0 for a heading, 1 for a group; this is the only field that tells the two apart.
         */
        private int type;
        /**
         * The group's entries as raw maps; a heading row may leave this null.
         */
        private List<Map> dataList;

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setBiaoqian(String biaoqian) {
            this.biaoqian = biaoqian;
        }

        public void setIstop(String istop) {
            this.istop = istop;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Map> getDataList() {
            return dataList;
        }

        public void setDataList(List<Map> dataList) {
            this.dataList = dataList;
        }
    }
}
