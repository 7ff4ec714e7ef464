package com.soltatra.android.duoligou.modle.bean;

/**
 * One row of report/income, filled by hand from the reply's "list": setPayNums takes the "payNums"
 * key and setTrade the "trade" key.
 */
public class predictBean {

    private String time;
    private String payNums;
    private String trade;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPayNums() {
        return payNums;
    }

    public void setPayNums(String payNums) {
        this.payNums = payNums;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }
}
