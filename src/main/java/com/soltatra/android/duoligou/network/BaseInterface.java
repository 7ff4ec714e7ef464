package com.soltatra.android.duoligou.network;

/**
 * 网络通信总基类
 */

public class BaseInterface {
}
