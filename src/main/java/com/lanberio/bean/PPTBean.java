package com.lanberio.bean;

/**
 * The slide deck on show: its uuid (the folder of its slide images), page count and current page.
 */
public class PPTBean {
    /**
     * A new uuid means another deck's folder. Both page counts stay 0 until set.
     */
    private String uuid;
    private int totalPage;
    private int currentPage;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
