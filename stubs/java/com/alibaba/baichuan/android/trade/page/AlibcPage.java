// Stand-in for the Alibaba Baichuan trade SDK (AlibcPage): a page at the given url.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {

    public AlibcPage(String url) {
        this.url = url;
    }
}
