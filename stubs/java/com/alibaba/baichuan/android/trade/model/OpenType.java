// Stand-in for the Alibaba Baichuan trade SDK (OpenType): how a page is opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5
}
