package com.soltatra.android.duoligou.modle.bean;

import android.os.Bundle;

/**
 * 自制的  TabInfo
 */

public class SmartTabInfo {

    public Class clazz;         // tab 对应的 Fragment
    public String Title;        // 对的 page 标题
    public Bundle args;         // 传递的数据

    /**
     * Values are stored exactly as given; a null title or args stays null.
     */
    public SmartTabInfo(Class clazz, String title, Bundle args) {
        this.clazz = clazz;
        Title = title;
        this.args = args;
    }
}
