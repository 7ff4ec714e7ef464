/*
 * Callback pair telling an implementing view whether data loading succeeded or failed.
 */
package com.soltatra.android.duoligou.view;

public interface BaseView {
    // 数据加载成功, 请重写
    void onDataLoadedSuccess();

    // 数据加载失败，请重写
    void onDataLoadedFailed();
}
