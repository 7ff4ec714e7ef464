/*
 * Empty Serializable base type; subclasses inherit serializability without declaring it.
 */
package com.soltatra.android.duoligou.modle.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
