// Stand-in for the Alibaba Baichuan trade SDK (AlibcTradeResult): what a trade ended in.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {

    public AlibcResultType resultType;
    public AlibcPayResult payResult;
}
