/*
 * Callback pair telling an implementing list view whether data loading succeeded.
 */
package com.soltatra.android.duoligou.view;

public interface BaseListView {
    // 数据加载成功, 请重写
    void onDataLoadedSuccess();

    // 数据加载失败，请重写
    void onDataLoadedFailed();
}
