package com.soltatra.android.duoligou.modle.bean;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class Messages {
}
