// Stand-in for the Alibaba Baichuan trade SDK (AlibcShowParams): the open type and the
// back-to-client flag, kept as given.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    private OpenType openType;
    private boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}
