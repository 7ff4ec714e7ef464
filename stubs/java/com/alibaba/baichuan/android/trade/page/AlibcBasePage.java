// Stand-in for the Alibaba Baichuan trade SDK (AlibcBasePage): a page is the url it opens.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    protected String url;

    public String getUrl() {
        return url;
    }
}
