// Stand-in for the Alibaba Baichuan trade SDK (AlibcResultType): paid or added to the cart.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}
