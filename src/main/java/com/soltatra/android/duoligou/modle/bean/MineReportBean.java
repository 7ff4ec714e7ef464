package com.soltatra.android.duoligou.modle.bean;

import java.util.List;

/**
 * Reply of report/bill, parsed with Gson.
 */
public class MineReportBean {

    private String code;
    private String message;
    private List<ListBean> list;
    // Only handed back by getCats; no caller reads what it holds, so any JSON shape parses.
    private Object cats;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public Object getCats() {
        return cats;
    }

    /**
     * One bill row.
     */
    public static class ListBean {

        private String img;
        private String title;
        private String time;
        private String money;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
