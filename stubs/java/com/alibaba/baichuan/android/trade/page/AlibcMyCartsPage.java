// Stand-in for the Alibaba Baichuan trade SDK (AlibcMyCartsPage): the cart, at a placeholder url.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {

    public AlibcMyCartsPage() {
        this.url = "https://trade.shop.example/cart";
    }
}
