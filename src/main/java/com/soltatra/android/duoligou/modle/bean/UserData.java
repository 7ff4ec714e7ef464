/*
 * Gson fills the private fields by name from the reply. With only getters, the user and the menu
 * are read-only once parsed. Every field is a String, a nested object or a list, so any key
 * missing from the reply leaves its field null.
 */
package com.soltatra.android.duoligou.modle.bean;

import java.util.List;

/**
 * Reply of uauth/center (and of uauth/login), parsed with Gson: the user and the menu grid.
 */
public class UserData {

    private String code;
    private String message;
    private UserBean user;
    /**
     * Keeps the order of the JSON array.
     */
    private List<MenuBean> menu;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserBean getUser() {
        return user;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    /**
     * The signed-in user's profile and balances, all kept as text just as sent.
     */
    public static class UserBean {

        private String uid;
        private String mobile;
        private String isBand;        // "0" 未绑定微信公众号
        /**
         * The amounts here and below are Strings, so nothing is rounded or parsed; any arithmetic
         * needs an explicit conversion.
         */
        private String money;
        private String rebate;
        private String totalMoney;
        private String avatar;
        private String wxTruename;
        private String invite;
        private String nickname;

        public String getUid() {
            return uid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIsBand() {
            return isBand;
        }

        public String getMoney() {
            return money;
        }

        public String getRebate() {
            return rebate;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getWxTruename() {
            return wxTruename;
        }

        public String getInvite() {
            return invite;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * One entry of the menu grid; type is one of bill, car, invite, service, about, bind,
     * bindOrder and click is "0", "1" or "2".
     */
    public static class MenuBean {

        private String img;
        private String title;
        private String type;
        /**
         * Kept as text, so callers compare it with "0", "1" or "2" as Strings.
         */
        private String click;
        private String subTitle;
        /**
         * Null when an entry has no url key.
         */
        private String url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getClick() {
            return click;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
