package com.soltatra.android.duoligou.modle.bean;

/**
 * One rebate row of report/friendRebate, filled by hand from the reply's "list".
 */
public class friendDetailBean {

    private String time;
    private String pay;
    private String money;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
