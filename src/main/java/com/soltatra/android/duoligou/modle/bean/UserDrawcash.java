package com.soltatra.android.duoligou.modle.bean;

/**
 * Reply of uauth/userDrawcash: only the code and the message are read.
 */
public class UserDrawcash {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
