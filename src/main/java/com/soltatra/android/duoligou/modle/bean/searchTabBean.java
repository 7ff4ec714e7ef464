package com.soltatra.android.duoligou.modle.bean;

/**
 * One entry of the "sort" array of shop/search, filled by hand from the reply.
 */
public class searchTabBean {

    private String sortType;
    private String title;

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
