package com.soltatra.android.duoligou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.adapter.orderAdapter;
import com.soltatra.android.duoligou.alibc.TradeCallback;
import com.soltatra.android.duoligou.modle.bean.orderBean;
import com.soltatra.android.duoligou.network.DlgRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单界面-Fragment
 */
public class orderFragment_3 extends Fragment implements View.OnClickListener {
    private SwipeRefreshLayout mRefresh;//刷新
    private ListView order_fragment1_list;//列表
    private RelativeLayout layout_noOrder;//无订单情况
    private TextView btn_findFriends;
    private orderAdapter adapter;
    private List<orderBean> data;
    /**
     * Page sent with every request. A reply for page 1 replaces the adapter; a reply for any
     * higher page is appended to it.
     */
    private int page = 1;
    private boolean isHasNext = true;
    private boolean isLoading = false;
    private DlgRequest request;
    /**
     * Holds the totalItemCount - 2 value that last fired a next-page request, so repeated onScroll
     * calls at the same spot fire only once.
     */
    private int updatePos = 0;
    private View ListFooter;
    private int currItem, inAllItem;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new DlgRequest();
        data = new ArrayList<>();
        // The first page is requested as soon as the fragment is created. The refresh and scroll
        // requests must send the same "2" code.
        request.orderReq("2", page + "", callBack);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_3, container, false);
        layout_noOrder = (RelativeLayout) view.findViewById(R.id.layout_noOrder);
        ListFooter = inflater.inflate(R.layout.layout_footerview, container, false);
        order_fragment1_list = (ListView) view.findViewById(R.id.order_fragment1_list);
        btn_findFriends = (TextView) view.findViewById(R.id.btn_findFriends);
        btn_findFriends.setOnClickListener(this);
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.mRefresh);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page goes back to 1, paging is re-armed and data is emptied (and the list told)
                // before the request, so the reply takes the page 1 branch and fills an empty list.
                // With a later page on its way, page 1 is asked when that page's answer comes.
                page = 1;
                isHasNext = true;
                updatePos = 0;
                data.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (!isLoading) {
                    request.orderReq("2", page + "", callBack);
                }
            }
        });
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.mainTheme));
        order_fragment1_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last visible row is two short of the end or nearer, in a list that
                // has rows. With 20 rows, first 10 and 8 visible, 10 + 8 equals 20 - 2.
                if (isHasNext && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
                    if (updatePos != totalItemCount - 2) {
                        updatePos = totalItemCount - 2;//标记
                        Log.e("TAG", "触发加载下一页");
                        // isLoading holds back a second request until the later page's answer
                        // clears it. Page is raised before the request so the request carries the
                        // new number.
                        if (!isLoading) {
                            page++;
                            request.orderReq("2", page + "", callBack);
                            isLoading = true;
                        }
                    }
                }
            }
        });
        order_fragment1_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String,String> exParams=new HashMap<>();
                exParams.put("isv_code","3.1");
                exParams.put("redian","热点");
                // position indexes data directly, so the list rows must stay in the same order as
                // data.
                AlibcTrade.show(getActivity(), new AlibcPage(data.get(position).getUrl()), new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());
            }
        });
        return view;
    }

    AjaxCallBack callBack = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            Log.e("TAG", "成功：" + o.toString());
            // The answer to a later page asked before a refresh is dropped, and the refresh's
            // page 1 is asked now.
            if (isLoading && page == 1) {
                isLoading = false;
                request.orderReq("2", page + "", callBack);
                return;
            }
            int size = data.size();
            try {
                JSONObject object = new JSONObject(o.toString());
                // Only code "0" is handled. Any other code leaves data as it was but still stops
                // the refresh spinner below.
                if (object.getString("code").equals("0")) {
                    JSONArray array = object.getJSONArray("list");
                    // An empty list marks the end, and the scroll listener stops asking for more
                    // pages.
                    if (array.length() == 0) {
                        isHasNext = false;
                    }
                    // Page 1 replaces the rows, so a page 1 already on its way at a refresh is not
                    // shown twice.
                    if (page == 1) {
                        data.clear();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        orderBean order = new orderBean();
                        order.setTime(obj.getString("time"));
                        order.setOwner(obj.getString("owner"));
                        order.setState(obj.getString("type"));
                        order.setImg(obj.getString("img"));
                        order.setName(obj.getString("title"));
                        order.setShop(obj.getString("store"));
                        order.setPayMoney(obj.getString("pay"));
                        order.setPredictIncome(obj.getString("income"));
                        order.setTicheng(obj.getString("rebate"));
                        order.setUrl(obj.getString("url"));
                        data.add(order);
                    }
                    // The adapter wraps the same data list, so page 1 builds a new adapter while
                    // later pages only call notifyDataSetChanged.
                    if (page == 1) {
                        if (array.length() == 0) {
                            layout_noOrder.setVisibility(View.VISIBLE);
                            order_fragment1_list.setVisibility(View.GONE);
                        } else {
                            layout_noOrder.setVisibility(View.GONE);
                            order_fragment1_list.setVisibility(View.VISIBLE);
                        }
                        adapter = new orderAdapter(data, getContext());
                        order_fragment1_list.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                        // A later page taken clears isLoading here; one not taken, below.
                        isLoading = false;
                        if (!isHasNext) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing field throws here. Rows parsed before it stay in data on page 1; a
                // later page's are taken back below.
                e.printStackTrace();
            }
            // A later page refused or unreadable is taken back and asked again at the next scroll.
            if (isLoading) {
                data.subList(size, data.size()).clear();
                page--;
                isLoading = false;
                updatePos = 0;
            }
            // This runs after both a handled reply and a parse error, so a bad reply still stops
            // the spinner.
            mRefresh.setRefreshing(false);

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Log.e("TAG", "失败：" + strMsg);
            // A later page asked before a refresh gives way to the refresh's page 1, as above.
            if (isLoading && page == 1) {
                isLoading = false;
                request.orderReq("2", page + "", callBack);
                return;
            }
            // A later page that did not come is asked again at the next scroll; data is left as
            // it was.
            if (isLoading) {
                page--;
                isLoading = false;
                updatePos = 0;
            }
            mRefresh.setRefreshing(false);

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findFriends:
                Intent resetHome = new Intent("resetHome");
                resetHome.putExtra("type", 0);
                // Both steps use getActivity(), so this must run while the fragment is attached.
                getActivity().sendBroadcast(resetHome);
                getActivity().finish();
                break;
        }
    }
}
