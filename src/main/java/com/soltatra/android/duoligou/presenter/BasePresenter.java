/*
 * Presenter contract for first load, refresh and paging of a T list, plus access to the items
 * gathered so far.
 */
package com.soltatra.android.duoligou.presenter;

import java.util.List;

public interface BasePresenter<T> {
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
