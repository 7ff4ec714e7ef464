/*
 * Contract for a presenter that loads, refreshes and pages a list of T, and hands back the
 * accumulated items.
 */
package com.soltatra.android.duoligou.presenter;

import java.util.List;

public interface BaseListPresenter<T> {
    /**
     * 请求数据
     */
    void loadData();

    /**
     * 刷新数据
     */
    void refresh();

    /**
     * 获况更多数据
     */
    void loadMoreData();

    /**
     * 获取数据列表
     */
    List<T> getDataList();
}
