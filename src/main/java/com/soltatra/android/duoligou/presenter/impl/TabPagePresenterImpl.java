/*
 * Loads pages of shop list entries and reports the outcome to a BaseListView. loadData, refresh
 * and loadMoreData each send a DlgRequest with a page number. The shared callback parses every
 * response into a ShopListBean, appends its entries to one list and tells the view it succeeded;
 * on error it reports failure instead. The view then reads the accumulated entries through
 * getDataList.
 */
package com.soltatra.android.duoligou.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.presenter.BaseListPresenter;
import com.soltatra.android.duoligou.view.BaseListView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TabPagePresenterImpl implements BaseListPresenter<ShopListBean.ListBean> {

    private String mChannel;
    private BaseListView mBaseListView;
    private List<ShopListBean.ListBean> mListBeen;
    /**
     * Last page requested. loadMoreData increments it before sending, so its first call asks for
     * page 2.
     */
    private int mPage = 1;

    private StringCallback mStringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mBaseListView.onDataLoadedFailed();
        }

        @Override
        public void onResponse(String response, int id) {
            bindData(response);
        }
    };


    public TabPagePresenterImpl(String channel, BaseListView baseListView) {
        mChannel = channel;
        mBaseListView = baseListView;
        mListBeen = new ArrayList<>();
    }

    @Override
    public void loadData() {
        loadDataList("1");
    }

    private void loadDataList(String page) {
        DlgRequest.shopListCall(page,"shop/list").execute(mStringCallback);

    }
    private void bindData(String response) {
        ShopListBean shopListBean = new Gson().fromJson(response, new TypeToken<ShopListBean>() {
        }.getType());
        // Appends rather than replaces, so pages accumulate; refresh clears the list first.
        mListBeen.addAll(shopListBean.getList());

        mBaseListView.onDataLoadedSuccess();
    }

    @Override
    public void refresh() {
        mListBeen.clear();
        mPage = 1;
        loadDataList("1");
    }

    @Override
    public void loadMoreData() {
        // Pre-increment: starting from mPage 1, this requests "2" and leaves mPage at 2.
        loadDataList("" + (++mPage));
    }

    @Override
    public List<ShopListBean.ListBean> getDataList() {
        return mListBeen;
    }
}
