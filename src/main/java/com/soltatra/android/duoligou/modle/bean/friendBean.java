/*
 * Plain mutable holder: each field has a getter and a setter and there is no parsing here. The
 * caller copies each value in, and any field never set stays null.
 */
package com.soltatra.android.duoligou.modle.bean;

/**
 * One friend of report/friend, filled by hand from the reply's "list".
 */
public class friendBean {

    /**
     * Every field is a String, including the count in payNums and the amount in money, so no
     * number conversion happens here.
     */
    private String avatar;
    private String name;
    private String time;
    private String payNums;
    private String money;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
