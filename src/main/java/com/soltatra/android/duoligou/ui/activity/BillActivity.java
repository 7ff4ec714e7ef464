/*
 * Shows the user's bills with a type filter, pull-to-refresh and load-more paging. onCreate
 * requests type 0, page 1 through DlgRequest into billCall. parseData then rebuilds the adapter,
 * toggles the empty view and installs a scroll listener that requests further pages into
 * nextPageCallback. Refresh and the filter popup reset page to 1, set isRefresh and reuse
 * billCall, so the list is cleared and replaced. The callbacks and the scroll listener share page,
 * sType, size and isHasNext; isHasNext holds back new page requests until the pending one answers.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.adapter.BillItemAdapter;
import com.soltatra.android.duoligou.adapter.MineBillAdapter;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.modle.bean.MineReportBean;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BillActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.iv_title_back)
    ImageButton mIvTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.ll_null)
    RelativeLayout mLlNull;
    private Unbinder mBind;
    private List<MineReportBean.ListBean> mListBeen;
    private static final int REFRESH_UI = 200;
    /**
     * Static, so all instances share it; onCreate resets it to 0.
     */
    private static int sType;
    /**
     * Page last requested: billCall loads use 1, and the scroll listener increments it.
     */
    private int page;
    private int size;
    /**
     * 是否有下一页的标记
     */
    private boolean isHasNext = true;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSrlRefresh;
    @BindView(R.id.bill_rv)
    ListView mBillRv;
    /**
     * 下拉刷新的标记
     */
    private boolean isRefresh = false;
    private MineBillAdapter mMineBillAdapter;
    private BillItemAdapter mBillItemAdapter;

    /**
     * Created on the main thread. REFRESH_UI repaints the adapter and stops the refresh spinner.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH_UI:
                    mBillItemAdapter.notifyDataSetChanged();
                    mSrlRefresh.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        mBind = ButterKnife.bind(this);
        init(savedInstanceState);

        // Reset here because the static sType may still hold a filter chosen in an earlier
        // instance.
        sType = 0;
        page = 1;

        DlgRequest.getBill("" + sType, "" + page).execute(billCall);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBind.unbind();
        // Drops pending REFRESH_UI messages so none reach the adapter or the views after they are
        // unbound.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void init(Bundle savedInstanceState) {
        mListBeen = new ArrayList<>();
        mIvTitleBack.setImageResource(R.mipmap.back);
        mTitle.setText(R.string.zhangdan_quanbu);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.search_title));
    }

    /**
     * Handles first-page loads from onCreate, pull-to-refresh and filter changes.
     */
    private StringCallback billCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络异常，请刷新重试");
            // The views are unbound (null) once the screen is destroyed.
            if (mSrlRefresh != null) {
                mSrlRefresh.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            // A response that arrives after the screen is gone is ignored.
            if (mBillRv != null) {
                parseData(response);
            }
        }
    };

    private void parseData(String response) {
        SPUtil.setString("cast", response);
        MineReportBean mReportBean = new Gson().fromJson(response, new TypeToken<MineReportBean>() {
        }.getType());
        // Clearing matters only for refresh and filter loads, which set isRefresh; the onCreate
        // load starts with an empty list.
        if (mListBeen != null && isRefresh) {
            mListBeen.clear();
        }
        mListBeen.addAll(mReportBean.getList());

        LogUtil.e(mReportBean.getCode() + "-----");
        String code = mReportBean.getCode();
        String message = mReportBean.getMessage();
        LogUtil.e("数据请求成功" + response);
        // Remembers the first page's row count; nextPageCallback uses it to tell "no more pages"
        // apart from an empty filter result.
        size = mReportBean.getList().size();
        // A first page re-arms loading on scroll.
        isHasNext = true;
        // A new adapter is made on each first-page load; nextPageCallback then notifies whichever
        // adapter was bound here last.
        mBillItemAdapter = new BillItemAdapter(getApplicationContext(), mListBeen);
        mBillRv.setAdapter(mBillItemAdapter);
        // size 0 means the current filter has no bills, so the list is hidden and the empty-state
        // layout is shown.
        if (size > 0) {
            mLlNull.setVisibility(View.GONE);
            mBillRv.setVisibility(View.VISIBLE);
            mSrlRefresh.setRefreshing(false);
            // Queued to run after this method returns, repainting the new adapter.
            mHandler.sendEmptyMessage(REFRESH_UI);
        } else {
            mSrlRefresh.setRefreshing(false);
            mBillRv.setVisibility(View.GONE);
            mLlNull.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(REFRESH_UI);

        }
        LogUtil.e(code + "message : " + message + " ; adapgerCount");

        //load next Page
        mBillRv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mVisibileItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.e("scrollState" + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isHasNext) {

                    LogUtil.e("firstVisibleItem--" + firstVisibleItem + "---visibleItemCount--" + visibleItemCount
                            + "---totalItemCount---" + totalItemCount + "-----isLastItemVisible " + isLastItemVisible() + "---scrollState--" + "mVisibileItemCount-");
                    int visibleEnd = firstVisibleItem + visibleItemCount;
                    // Loads when the window reaches the last row, that row's bottom lies within
                    // the list and the list has been scrolled. A list that fits on screen has
                    // firstVisibleItem 0 and so never pages. E.g. 20 rows with first visible 12
                    // and 8 visible: 12 + 8 = 20 triggers a load.
                    if (visibleEnd == totalItemCount && isLastItemVisible() && firstVisibleItem > 0) {
                        // No further load until this page is answered with rows.
                        isHasNext = false;
                        page++;

                        LogUtil.e("stype =  " + sType + "   page = " + page);
                        DlgRequest.getBill("" + sType, "" + page).execute(nextPageCallback);
                    }
                }
            }

        });

        initListener();
    }

    /**
     * 请求下一页的数据
     */
    private StringCallback nextPageCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络异常，请刷新重试");
            // The failed page is asked for again on the next scroll to the end (page 1 stays, a
            // refresh or filter change having set it back).
            page = Math.max(1, page - 1);
            isHasNext = true;
        }

        @Override
        public void onResponse(String response, int id) {
            MineReportBean mReportBean = new Gson().fromJson(response, new TypeToken<MineReportBean>() {
            }.getType());
            String code = mReportBean.getCode();
            String message = mReportBean.getMessage();

            // An empty page after a non-empty first page marks the end. isHasNext stays false, so
            // further scrolling sends nothing until a refresh or filter change re-arms it.
            if (mReportBean.getList().size() == 0 && size > 0) {
                ToastUtil.show(AppInlet.sContext, "别扯了，没有更多数据啦");
            } else {
                mListBeen.addAll(mReportBean.getList());
                mBillItemAdapter.notifyDataSetChanged();
                isHasNext = true;
            }
        }
    };

    /**
     * True when the adapter has rows, the last adapter position is laid out, and that child's
     * bottom is at or above the list's bottom. The child index is clamped to the last attached
     * child.
     */
    protected boolean isLastItemVisible() {
        boolean isVisiblelastItem = false;
        final Adapter adapter = mBillRv.getAdapter();
        if (null != adapter && !adapter.isEmpty()) {
            int lastItemPosition = adapter.getCount() - 1;
            int lastVisiblePosition = mBillRv.getLastVisiblePosition();
            if (lastVisiblePosition >= lastItemPosition) {

                // Converts the adapter position to a child index, e.g. positions 12..19 visible
                // gives 19 - 12 = 7, the eighth child.
                final int childIndex = lastVisiblePosition - mBillRv.getFirstVisiblePosition();
                final int childCount = mBillRv.getChildCount();
                final int index = Math.min(childIndex, childCount - 1);
                final View lastVisibleChild = mBillRv.getChildAt(index);
                if (null != lastVisibleChild) {
                    isVisiblelastItem = lastVisibleChild.getBottom() <= mBillRv.getBottom();
                }
            }
        }

        return isVisiblelastItem;
    }


    @OnClick({R.id.iv_title_back, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.title_right:
                // The filter popup is inflated from R.menu.shaixuan, and its item clicks go to
                // onMenuItemClick.
                PopupMenu popup = new PopupMenu(this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.shaixuan, popup.getMenu());
                popup.setOnMenuItemClickListener(this);
                popup.show();
                break;
        }
    }

    /**
     * Called from parseData, so the refresh listener is set again after each first-page load.
     */
    protected void initListener() {
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                mSrlRefresh.setRefreshing(true);

                LogUtil.e("page = " + page + ";  stype = " + sType);

                DlgRequest.getBill("" + sType, "" + page).execute(billCall);
            }
        });
    }

    /**
     * Every item, including an unmatched id, restarts at page 1 with isRefresh set and reloads. An
     * unmatched id keeps the previous sType and title.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        page = 1;
        isRefresh = true;
        switch (item.getItemId()) {
            case R.id.tv_all:
                mTitle.setText(R.string.zhangdan_quanbu);
                sType = 0;
                break;
            case R.id.tv_gouwu:
                mTitle.setText(R.string.zhangdan_gouwu);
                sType = 1;
                break;
            case R.id.tv_weixin:
                mTitle.setText(R.string.zhangdan_weixing);
                sType = 25;
                break;
            default:
        }
        LogUtil.e("sType= " + sType + "; page = " + page);

        DlgRequest.getBill("" + sType, "" + page).execute(billCall);
        // Returning false reports the click as not consumed.
        return false;
    }
}
