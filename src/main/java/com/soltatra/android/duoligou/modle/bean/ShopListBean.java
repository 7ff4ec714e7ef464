/*
 * Gson fills the private fields by matching JSON keys to field names. A key missing from the reply
 * leaves a reference field null, a number 0 and a boolean false. The outer class, BannerBean and
 * CatsBean only have getters, so their values come only from parsing, while ListBean and ItemBean
 * also have setters for code that builds rows itself.
 */
package com.soltatra.android.duoligou.modle.bean;

import java.util.List;

/**
 * Reply of shop/list and of each category url, parsed with Gson: banner, categories and items.
 * searchActivity fills ListBean and ItemBean by hand from shop/search.
 */
public class ShopListBean {

    private String code;
    private String message;
    /**
     * BannerPagerAdapter reads this list's size directly, so it must be non-null when passed
     * there; an empty list gives no banner pages.
     */
    private List<BannerBean> banner;
    private List<CatsBean> cats;
    /**
     * Left null when the reply has no list key.
     */
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CatsBean> getCats() {
        return cats;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One page of the banner pager: its image, the page it opens and its title.
     */
    public static class BannerBean {

        /**
         * Loaded by Glide into the banner's ImageView.
         */
        private String img;
        /**
         * Sent as the "url" extra to webViewActivity when the banner is tapped.
         */
        private String url;
        /**
         * BannerPagerAdapter shows only the image, not this title.
         */
        private String title;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One category tab; url is requested for the tab's list.
     */
    public static class CatsBean {

        private String channel;
        private String title;
        /**
         * Requested on its own to load that tab's items.
         */
        private String url;

        public String getChannel() {
            return channel;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One item row: the coupon and the shop, with the goods in item.
     */
    public static class ListBean {

        private String retStatus;
        private String startFee;
        private String amount;
        private String shopLogo;
        private String shopName;
        /**
         * A primitive, so an absent key reads as false rather than null.
         */
        private boolean couponFlowLimit;
        private String effectiveStartTime;
        private String effectiveEndTime;
        private String couponKey;
        private String pid;
        /**
         * The nested object is parsed into ItemBean; it stays null when a row has no item.
         */
        private ItemBean item;

        public String getRetStatus() {
            return retStatus;
        }

        /**
         * The setters let a row be built field by field outside Gson; the getters read the same
         * fields either way.
         */
        public void setRetStatus(String retStatus) {
            this.retStatus = retStatus;
        }

        public String getStartFee() {
            return startFee;
        }

        public void setStartFee(String startFee) {
            this.startFee = startFee;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public boolean isCouponFlowLimit() {
            return couponFlowLimit;
        }

        public void setCouponFlowLimit(boolean couponFlowLimit) {
            this.couponFlowLimit = couponFlowLimit;
        }

        public String getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(String effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public String getCouponKey() {
            return couponKey;
        }

        public void setCouponKey(String couponKey) {
            this.couponKey = couponKey;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        /**
         * The goods; prices are whole numbers as sent.
         */
        public static class ItemBean {

            private String clickUrl;
            private String picUrl;
            private String title;
            /**
             * As an int, a JSON value with a fraction makes the Gson parse fail, and an absent one
             * reads as 0.
             */
            private int reservePrice;
            private int discountPrice;
            /**
             * Also an int; an absent value reads as 0.
             */
            private int biz30Day;
            private String tmall;           // "0" 非天猫, the Tmall icon is hidden
            private String postFree;
            /**
             * A long, so ids beyond the int range still parse.
             */
            private long itemId;
            /**
             * An int like the prices, with the same rule for fractions and absent values.
             */
            private int commission;
            /**
             * Left null when the reply has no shareUrl key.
             */
            private String shareUrl;

            public String getClickUrl() {
                return clickUrl;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getReservePrice() {
                return reservePrice;
            }

            public void setReservePrice(int reservePrice) {
                this.reservePrice = reservePrice;
            }

            public int getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }

            public int getBiz30Day() {
                return biz30Day;
            }

            public void setBiz30Day(int biz30Day) {
                this.biz30Day = biz30Day;
            }

            public String getTmall() {
                return tmall;
            }

            public void setTmall(String tmall) {
                this.tmall = tmall;
            }

            public String getPostFree() {
                return postFree;
            }

            public void setPostFree(String postFree) {
                this.postFree = postFree;
            }

            public long getItemId() {
                return itemId;
            }

            public void setItemId(long itemId) {
                this.itemId = itemId;
            }

            public int getCommission() {
                return commission;
            }

            public void setCommission(int commission) {
                this.commission = commission;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }
        }
    }
}
