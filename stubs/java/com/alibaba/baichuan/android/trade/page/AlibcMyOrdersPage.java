// Stand-in for the Alibaba Baichuan trade SDK (AlibcMyOrdersPage): the order list of a status,
// at a placeholder url.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    public AlibcMyOrdersPage(int status, boolean allOrder) {
        this.url = "https://trade.shop.example/orders?status=" + status;
    }
}
