/*
 * Carries one order as plain strings, exactly as set; nothing is parsed, checked or converted, and
 * each getter returns null until its setter has been called.
 */
package com.soltatra.android.duoligou.modle.bean;

/**
 * One order of report/order, filled by hand from the reply's "list": state holds "type", name
 * "title", shop "store", payMoney "pay", predictIncome "income" and ticheng "rebate".
 */
public class orderBean {

    private String time;
    private String owner;
    private String state;
    /**
     * img and url are stored as given, with no check that they are well-formed addresses, so a
     * caller that loads them must handle bad or empty text.
     */
    private String img;
    private String name;
    private String shop;
    /**
     * Money values stay text, so "12.50" is kept as a string; code that sums, compares or formats
     * amounts must parse them itself and cope with text that is not a number.
     */
    private String payMoney;
    private String predictIncome;
    private String ticheng;
    private String url;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPredictIncome() {
        return predictIncome;
    }

    public void setPredictIncome(String predictIncome) {
        this.predictIncome = predictIncome;
    }

    public String getTicheng() {
        return ticheng;
    }

    public void setTicheng(String ticheng) {
        this.ticheng = ticheng;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
