package com.soltatra.android.duoligou.modle.bean;

/**
 * Reply of shop/convert: the converted share url of an item.
 */
public class ItemConvert {

    private String code;
    private String message;
    private String shareUrl;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
