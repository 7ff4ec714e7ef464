/*
 * Shows a paged list of orders of kind "0", with pull-to-refresh and loading on scroll. Page 1 is
 * requested in onCreate. onScroll asks for the next page near the end of the list, but only while
 * isHasNext is true and no request is pending. callBack parses each reply into orderBean rows in
 * data: it builds the adapter on page 1 and notifies it on later pages, and rolls back a later
 * page that was refused, unreadable or failed. A refresh resets the paging state, and if a later
 * page is in flight it waits for that reply before asking for page 1. Tapping a row opens its url
 * through AlibcTrade.
 */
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

public class orderFragment_1 extends Fragment implements View.OnClickListener {
    private ListView order_fragment1_list;
    private View ListFooter;//加载更多的按钮
    private int currItem;
    private int inAllItem;
    /**
     * Created once in onCreate and afterwards only cleared or extended. The ListView position of a
     * row indexes straight into it.
     */
    private List<orderBean> data;
    private orderAdapter adapter;
    private RelativeLayout layout_noOrder;
    private TextView btn_findFriends;

    //网络加载
    private int page = 1;
    private DlgRequest request;
    /**
     * Becomes false on the first empty page. Pull-to-refresh sets it back.
     */
    private boolean isHasNext = true;
    /**
     * Set when a further page is requested, and cleared when its answer comes. Until then no more
     * pages are requested.
     */
    private boolean isLoading = false;

    /**
     * Holds totalItemCount - 2 from the last trigger, so repeated onScroll calls at the same list
     * length fire only once. A refresh or a rollback resets it to 0, which lets that length
     * trigger again.
     */
    private int updatePos = 0;//最后加载数据位置，分离重读数据

    private SwipeRefreshLayout mRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //网络加载
        request = new DlgRequest();
        data = new ArrayList<>();
        // "0" selects this fragment's order kind and goes with every request here. The page number
        // is sent as a decimal string.
        request.orderReq("0","" + page,callBack);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_1,container,false);
        layout_noOrder = (RelativeLayout) view.findViewById(R.id.layout_noOrder);
        ListFooter = inflater.inflate(R.layout.layout_footerview,container,false);
        order_fragment1_list = (ListView) view.findViewById(R.id.order_fragment1_list);

        btn_findFriends = (TextView)view.findViewById(R.id.btn_findFriends);
        btn_findFriends.setOnClickListener(this);

        //刷新
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.mRefresh);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /*网络加载*/
                page = 1;
                isHasNext = true;
                updatePos = 0;
                // The rows are cleared and the adapter told at once, so the list is empty while
                // the new page 1 is awaited.
                data.clear();
                if(adapter != null)
                    adapter.notifyDataSetChanged();
                // With a later page on its way, page 1 is asked when that page's answer comes.
                if(!isLoading)
                    request.orderReq("0","" + page,callBack);

            }
        });
        //颜色设置
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.mainTheme));



        order_fragment1_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //加载数据
                //当前的第一条可见的项与加载的总树相加，判断是否可以加载下一页。
                if(isHasNext && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 2 && updatePos != totalItemCount - 2) {
                    // This is recorded even when a request is already pending. That length will
                    // not fire again until a rollback or refresh clears updatePos.
                    updatePos = totalItemCount - 2;
                    Log.e("TAG", "触发加载下一页");
                    if (isLoading == false) {//请求未返回，不再请求数据
                            /*网络加载*/
                        page++;
                        request.orderReq("0", "" + page, callBack);
                        isLoading = true;
                    }
                }
            }
        });

        order_fragment1_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*阿里百川*/
                Map<String, String> exParams = new HashMap<>();
                exParams.put("isv_code", "3.1");
                exParams.put("redian","热点");

                // The list has no header views, so position matches the data index. The row's url
                // opens as an H5 page, with fixed extra parameters and a new TradeCallback.
                AlibcTrade.show(getActivity(), new AlibcPage(data.get(position).getUrl()), new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only btn_findFriends is handled. It broadcasts "resetHome" with type 0 and then finishes
        // the hosting activity.
        switch (v.getId()){
            case R.id.btn_findFriends:
                //转到首页
                Intent resetHome = new Intent("resetHome");
                resetHome.putExtra("type",0);
                getActivity().sendBroadcast(resetHome);
                getActivity().finish();
                break;
        }
    }



    //网络加载-回调函数
    AjaxCallBack callBack = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            Log.e("TAG", "成功："+o.toString());
            // The answer to a later page asked before a refresh is dropped, and the refresh's
            // page 1 is asked now.
            if(isLoading && page == 1){
                isLoading = false;
                request.orderReq("0","" + page,callBack);
                return;
            }

            // Marks where this reply's rows begin, so the rollback below removes only those rows.
            int size = data.size();
            try {
                JSONObject job = new JSONObject(o.toString());
                // A code other than "0" adds nothing. For a later page, the rollback below then
                // undoes the step in page.
                if(job.getString("code").equals("0")){
                    //反馈内容
                    JSONArray array = job.getJSONArray("list");//订单列表
                    // An empty list stops further loading on scroll until a refresh. On page 1 it
                    // also shows the no-order layout below in place of the list.
                    if(array.length() == 0)
                        isHasNext = false;
                    // Page 1 replaces the rows, so a page 1 already on its way at a refresh is not
                    // shown twice.
                    if(page == 1)
                        data.clear();
                    for(int i = 0;i < array.length();i++){
                        JSONObject obj = array.getJSONObject(i);
                        orderBean bean = new orderBean();

                        bean.setTime(obj.getString("time"));
                        bean.setOwner(obj.getString("owner"));
                        bean.setState(obj.getString("type"));
                        bean.setImg(obj.getString("img"));
                        bean.setName(obj.getString("title"));
                        bean.setShop(obj.getString("store"));
                        bean.setPayMoney(obj.getString("pay"));
                        bean.setPredictIncome(obj.getString("income"));
                        bean.setTicheng(obj.getString("rebate"));

                        bean.setUrl(obj.getString("url"));
                        data.add(bean);
                    }
                    if(page == 1){
                        if(array.length() == 0) {
                            layout_noOrder.setVisibility(View.VISIBLE);
                            order_fragment1_list.setVisibility(View.GONE);
                        }else{
                            layout_noOrder.setVisibility(View.GONE);
                            order_fragment1_list.setVisibility(View.VISIBLE);
                        }
                        // Page 1 always builds a new adapter over data. Later pages only notify
                        // the existing adapter, so page 1 must have been handled first.
                        adapter = new orderAdapter(data,getContext());
                        order_fragment1_list.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                        isLoading = false;

                        if(!isHasNext){
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A later page refused or unreadable is taken back and asked again at the next scroll.
            if(isLoading){
                // For example, say the loop adds 3 beans for page 4 and the fourth object has no
                // "url". The exception leaves isLoading true, those 3 rows are removed, page
                // returns to 3, and updatePos 0 lets the next scroll ask for page 4 again.
                data.subList(size, data.size()).clear();
                page--;
                isLoading = false;
                updatePos = 0;
            }
            // Runs for every successful reply but a dropped one, whether or not it parsed, so the
            // refresh spinner stops.
            mRefresh.setRefreshing(false);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Log.e("TAG", "失败："+strMsg);
            // A later page asked before a refresh gives way to the refresh's page 1, as above.
            if(isLoading && page == 1){
                isLoading = false;
                request.orderReq("0","" + page,callBack);
                return;
            }
            // A later page that did not come is asked again at the next scroll.
            if(isLoading){
                page--;
                isLoading = false;
                updatePos = 0;
            }
            // Also reached for a failed page 1, which leaves the list as it was. It is not asked
            // again until the next pull-to-refresh.
            mRefresh.setRefreshing(false);
        }
    };
}
