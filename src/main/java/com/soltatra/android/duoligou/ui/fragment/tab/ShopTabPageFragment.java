/*
 * Shows one category's shop items as a paged, pull-to-refresh list and opens the trade page of a
 * tapped item. requestData takes the category URL from the shop JSON in the arguments, picked by
 * the stored position, and asks for the first page; parseData builds the adapter and installs the
 * click and scroll listeners. The scroll listener asks for further pages through NextCallback,
 * which adds them to the shared data list. The fields page, updatePos, isLoading and isHasNext
 * together control paging, and a refresh resets them. A tapped item opens its share URL directly,
 * or first has its id converted through mConvertCall.
 */
package com.soltatra.android.duoligou.ui.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.google.gson.reflect.TypeToken;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.adapter.ShopLisAdapter;
import com.soltatra.android.duoligou.alibc.TradeCallback;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.base.DisBaseFragment;
import com.soltatra.android.duoligou.modle.bean.ItemConvert;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.ui.activity.LoginActivity;
import com.soltatra.android.duoligou.ui.activity.MainActivity;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.soltatra.android.duoligou.utils.mProgress;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Item clicks are handled by the fragment itself, which parseData registers as the list's click
 * listener.
 */
public class ShopTabPageFragment extends DisBaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_shop)
    ListView mListView;
    /**
     * This is the list instance given to the adapter in parseData, and NextCallback appends pages
     * to it.
     */
    private List<ShopListBean.ListBean> data;
    private boolean isHasNext = true;
    private boolean isLoading = false;
    private mProgress progress;
    private View footerView;
    private TextView footer_text;
    /**
     * Holds the totalItemCount - 2 value that last triggered a page load, so repeated onScroll
     * calls at the same list length send only one request; with 20 rows it becomes 18 and stays
     * there until rows are added.
     */
    private int updatePos = 0;
    /**
     * The scroll listener increments this before requesting, so the first follow-up request asks
     * for page 2.
     */
    private int page = 1;
    private int topPosition = 0;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout id_swipe_ly;
    @BindView(R.id.btn_upTop)
    ImageView btn_upTop;
    private String mChannel;
    private String mShopJson;
    /**
     * Index into the shop JSON's category list, read again from the "positon" argument on each
     * requestData call.
     */
    int catPosition;
    private ShopLisAdapter mLisAdapter;

    @Override
    protected int getResLayoutId() {
        return R.layout.fragment_default_test;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        id_swipe_ly.setColorSchemeColors(getActivity().getResources().getColor(R.color.mainTheme));
        // The footer is inflated once and reused; the scroll listener removes it and adds it again
        // before each page load, so it appears only once at the bottom.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.layout_footerview, null);
        footer_text = (TextView) footerView.findViewById(R.id.footer_text);
        progress = new mProgress(getContext());
        id_swipe_ly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets all paging state before reloading, so the rebuilt list
                // can trigger page loads again from the start.
                page = 1;
                isHasNext = true;
                updatePos = 0;
                isLoading = false;
                requestData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Log.e("TAG", "initData");
        // The first load starts here; parseData dismisses the progress dialog on success and
        // mStringCallback's onError does so on failure.
        requestData();
        btn_upTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.smoothScrollToPositionFromTop(0,0,500);
            }
        });
    }

    /**
     * Parses a first-page reply. On code "0" a new adapter is built over the fresh list, dropping
     * any pages appended earlier; any other code leaves the current adapter showing.
     */
    private void parseData(String response) {
        final ShopListBean shopListBean = mGson.fromJson(response, new TypeToken<ShopListBean>() {
        }.getType());
        String code = shopListBean.getCode();
        data = shopListBean.getList();
        switch (code) {
            case "0":
                try {
                    mLisAdapter = new ShopLisAdapter(mContext, data);
                    mListView.setAdapter(mLisAdapter);
                } catch (Exception e) {
                }
                break;
            case "10001":
                break;
        }
        LogUtil.e(shopListBean.getCode() + shopListBean.getMessage() + (mLisAdapter == null ? 0 : mLisAdapter.getCount()));
        try {
            mListView.setOnItemClickListener(this);
            // The listener is replaced on each first-page load and captures this reply's
            // shopListBean, whose category list supplies the URL for later pages.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The up-to-top button shows only while the first visible row is past index 0.
                    if (firstVisibleItem>0){
                        btn_upTop.setVisibility(View.VISIBLE);
                        topPosition = firstVisibleItem;
                    }else {
                        btn_upTop.setVisibility(View.GONE);
                    }
                    // load the next page once the list is scrolled close to its end
                    if (isHasNext) {
                        // Fires when the visible rows end exactly two short of the total, for
                        // example first 3 plus 15 visible equals 20 - 2; the total counts the
                        // footer once it has been added.
                        if (firstVisibleItem + visibleItemCount == totalItemCount - 2) {
                            if (updatePos != totalItemCount - 2) {
                                updatePos = totalItemCount - 2;
                                if (!isLoading) {
                                    page++;
                                    Log.e("TAG", "触发加载下一页:" + page);
                                    try {
                                        mListView.removeFooterView(footerView);
                                        mListView.addFooterView(footerView);
                                        footer_text.setText("加载中...");
                                    } catch (Exception e) {
                                    }
                                    // Uses the same category URL as requestData, picked by
                                    // catPosition, with the incremented page number sent as a
                                    // string.
                                    DlgRequest.getCategoryCall("" + page, shopListBean.getCats().get(catPosition).getUrl())
                                            .execute(NextCallback);
                                    // Blocks further page requests until NextCallback's reply or
                                    // failure clears it.
                                    isLoading = true;
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
        progress.dismiss();
    }

    /**
     * Stores the values under the keys "channel", "positon" and "shopjson"; requestData reads them
     * back with the same spelling, so both sides must change together.
     */
    public static Fragment newInstance(String channel, int position, String shopJson) {
        ShopTabPageFragment tabPageFragment = new ShopTabPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putInt("positon", position);
        bundle.putString("shopjson", shopJson);
        tabPageFragment.setArguments(bundle);
        return tabPageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A uid of "0" (logged out) or "" (never logged in) sends the user to log in instead of
        // opening the item.
        if (SPUtil.getString("uid").equals("0") || SPUtil.getString("uid").equals("")) {
            Intent goLogin = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(goLogin);
        } else {
            // The footer row that follows the last item opens nothing.
            if (position >= mLisAdapter.getCount()) {
                return;
            }
            ShopListBean.ListBean item = mLisAdapter.getItem(position);
            Map<String, String> exParams = new HashMap<>();
            exParams.put("isv_code", "3.1");
            // An item with a share URL opens directly in an H5 page; otherwise its id is sent for
            // conversion and mConvertCall opens the result.
            if (!TextUtils.isEmpty(item.getItem().getShareUrl())
                    && !item.getItem().getShareUrl().equals("")) {
                // mContext is cast to MainActivity, so this fragment must be hosted in that
                // activity.
                AlibcTrade.show((MainActivity) mContext, new AlibcPage(item.getItem().getShareUrl()), new AlibcShowParams(OpenType.H5, false), null, exParams,
                        new TradeCallback());
            } else {
                DlgRequest.getConvert("" + item.getItem().getItemId()).execute(mConvertCall);
            }
        }
    }

    /**
     * Opens the converted share URL in the same way as the direct path in onItemClick, with one
     * extra entry in exParams.
     */
    private void parseConvert(String response) {
        ItemConvert convert = mGson.fromJson(response, new TypeToken<ItemConvert>() {
        }.getType());
        LogUtil.e("领券地址转换");
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "3.1");
        exParams.put("soltatra", "热点");
        AlibcTrade.show((MainActivity) mContext, new AlibcPage(convert.getShareUrl()), new AlibcShowParams(OpenType.H5, false), null, exParams,
                new TradeCallback());
    }

    /**
     * Reads the arguments and parses the shop JSON again on every call, then requests the
     * category's first page with the value "0", apart from the page field.
     */
    private void requestData() {
        Bundle arguments = getArguments();
        mChannel = arguments.getString("channel");
        mShopJson = arguments.getString("shopjson");
        catPosition = arguments.getInt("positon");
        ShopListBean shopListBean = mGson.fromJson(mShopJson, new TypeToken<ShopListBean>() {
        }.getType());
        DlgRequest.getCategoryCall("0", shopListBean.getCats().get(catPosition).getUrl()).execute(mStringCallback);
    }

    /**
     * Handles first-page and refresh replies: the refresh spinner stops in both outcomes, and only
     * a successful reply reaches parseData.
     */
    private StringCallback mStringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络缓慢,请重新加载");
            try {
                id_swipe_ly.setRefreshing(false);
            } catch (Exception e1) {
            }
            progress.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                id_swipe_ly.setRefreshing(false);
            } catch (Exception e) {
            }
            parseData(response);
        }
    };


    private StringCallback NextCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络缓慢,请重新加载");
            // The page did not come: the next scroll near the end asks for it again (page 1 stays,
            // a refresh having set it back).
            isLoading = false;
            page = Math.max(1, page - 1);
            updatePos = 0;
        }

        @Override
        public void onResponse(String response, int id) {
            // Clearing isLoading first lets the next scroll near the end send another request.
            isLoading = false;
            ShopListBean shopListBean = mGson.fromJson(response, new TypeToken<ShopListBean>() {
            }.getType());
            // An empty list marks the end: the footer text changes, and isHasNext set to false
            // stops the scroll listener from requesting more until a refresh resets it.
            if (shopListBean.getList().size() == 0) {
                try {
                    footer_text.setText("已经全部加载完毕");
                    isHasNext = false;
                } catch (Exception e) {
                }
            } else {
                // Appending to data and notifying the adapter grows the list without building a
                // new adapter.
                data.addAll(shopListBean.getList());
                mLisAdapter.notifyDataSetChanged();
            }
        }
    };

    private StringCallback mConvertCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络缓慢，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            // A successful conversion opens the item at once; a failure only shows a toast.
            parseConvert(response);
        }
    };
    @Override
    public void onDestroyView() {
        // Resets page and isHasNext so a recreated view starts paging afresh; updatePos and
        // isLoading keep their values.
        super.onDestroyView();
        isHasNext=true;
        page=1;
    }
}
