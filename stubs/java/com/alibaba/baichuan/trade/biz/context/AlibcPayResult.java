// Stand-in for the Alibaba Baichuan trade SDK (AlibcPayResult): the ids of the paid orders.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcPayResult {

    public List<String> paySuccessOrders;
}
