package com.soltatra.android.duoligou.modle.bean;

/**
 * Only the two keys every reply carries: "code" ("0" is success) and "message".
 */
public class Message {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
