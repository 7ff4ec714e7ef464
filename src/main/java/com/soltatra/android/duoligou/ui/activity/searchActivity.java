/*
 * Runs a product search screen: hot words and saved history appear as chips, and a keyword with
 * the current page, tmall flag, sortType and price range goes to DlgRequest.searchReq. Each
 * first-page request, whether typed, tapped, refreshed or re-filtered, is answered by
 * searchCallBack, which replaces data and the adapter, records the keyword and refills the sort
 * options. Scrolling near the end asks for the next page, which nextPageCallBack appends to the
 * same data list. The scroll listener and both callbacks share page, isHasNext, isLoading and
 * updatePos to decide when a page is requested. A tapped result opens its share URL, which is
 * converted first when the item has none.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.adapter.ShopLisAdapter;
import com.soltatra.android.duoligou.adapter.searchTabAdapter;
import com.soltatra.android.duoligou.alibc.TradeCallback;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.modle.bean.ItemConvert;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.modle.bean.searchTabBean;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.soltatra.android.duoligou.utils.mAnimation;
import com.soltatra.android.duoligou.utils.mProgress;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */

public class searchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used only by parseConvert to read the conversion reply; the history JSON is written with new
     * Gson instances where it is saved.
     */
    protected Gson mGson;
    private EditText search_input;
    private mProgress progress;
    private DlgRequest request;
    private FlexboxLayout search_flex, history_flex;
    /**
     * Kept in the same order as the chips in history_flex, oldest first, so index 0 in both is the
     * entry that is dropped when the list is full at 20.
     */
    private List<String> search_history;//搜索历史
    private FrameLayout search_list_layout;//搜索结果列表
    private ListView search_list;//搜索结果列表
    private LinearLayout search_tmall, layout_search_normal, search_tab;//天猫搜索框、正常搜索布局（热搜、历史搜索）、排序tab布局
    private View footerView;
    /**
     * Sent as a string with every request. Setting new text in search_input resets it to 1 through
     * onTextChanged, so chip taps also search from page 1.
     */
    private int page = 1;//当前页数
    private ShopLisAdapter adapter;//搜索全部结果适配器
    /**
     * Created once in onCreate and never replaced; every adapter built in searchCallBack wraps
     * this same list, and both callbacks only clear it or add to it.
     */
    private List<ShopListBean.ListBean> data;//搜索全部结果集合
    //搜索类型
    private String sortType = "0";
    //天猫宝贝
    private String tmall = "0";//0:全部 1:天猫
    //金额
    private String startPrice, endPrice;
    //排序tab————积分、分类、价格。
    private RelativeLayout subFenlei_tab_1, subFenlei_tab_3, shenqidemiwu;
    private TextView subFenlei_tab_text_1, subFenlei_tab_text_3, search_cancel, search_tmall_text, search_clean_text;
    private mAnimation animation;
    private TextView footer_text;//footerview的text
    //价格区间输入框
    private EditText low, high;
    private List<searchTabBean> tab_data;//标签数据集合
    //清除按钮、天猫勾选背景、回到顶部、返回
    private ImageView search_clean, bg_tmall, btn_upTop, img_back;
    /**
     * Gates the scroll trigger for the next page. Every first-page reply with code "0" and every
     * pull-to-refresh set it back to true.
     */
    private boolean isHasNext = true;
    private boolean isLoading = false;
    /**
     * Holds the totalItemCount - 2 value the trigger last fired at. onScroll runs many times while
     * the list rests at one count, and this stops repeats; 0 lets the same point fire again.
     */
    private int updatePos = 0;
    /**
     * Pull-to-refresh for the first page; searchCallBack stops its spinner on success, failure and
     * parse errors alike.
     */
    private SwipeRefreshLayout mRefresh;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.search_title));
        //初始化
        request = new DlgRequest();
        progress = new mProgress(this);
        //搜索热搜
        request.hotWordReq(hotWordCallBack);
        //搜索结果列表
        data = new ArrayList<>();
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.mRefresh);
        mRefresh.setColorSchemeColors(getResources()
                .getColor(R.color.mainTheme));
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isHasNext = true;
                // Runs the current keyword and filters again from page 1. It shows no progress,
                // because the refresh spinner is already visible and searchCallBack clears it.
                request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
            }
        });
        //搜索历史记录
        search_history = new ArrayList<>();
        tab_data = new ArrayList<>();//tab标签集合
        animation = new mAnimation();
        mGson=new Gson();
        //搜索结果
        search_list = (ListView) findViewById(R.id.search_list);
        btn_upTop = (ImageView) findViewById(R.id.btn_upTop);
        img_back = (ImageView) findViewById(R.id.img_back);
        // Inflated once with no parent and reused for every page; it is only ever attached as the
        // list's footer row.
        footerView = getLayoutInflater().inflate(R.layout.layout_footerview, null);
        footer_text = (TextView) footerView.findViewById(R.id.footer_text);
        btn_upTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_list.smoothScrollToPosition(0);
            }
        });
        search_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is enabled only while the first row is in view, so pulling down in mid
                // list scrolls back up instead of starting a refresh.
                if (firstVisibleItem == 0) {
                    mRefresh.setEnabled(true);
                } else {
                    mRefresh.setEnabled(false);
                }
                // The back-to-top button shows once the first row has scrolled off; its click
                // scrolls smoothly to position 0.
                if (firstVisibleItem > 0) {
                    btn_upTop.setVisibility(View.VISIBLE);
                } else {
                    btn_upTop.setVisibility(View.GONE);
                }
                if (isHasNext) {
                    // Fires two rows before the end. With 20 rows and no footer, totalItemCount is
                    // 20 and the test holds when firstVisibleItem + visibleItemCount is exactly
                    // 18, such as rows 12 to 17 in view. After the footer and a second page of 20,
                    // the count is 41 and the point is 39.
                    if (firstVisibleItem + visibleItemCount == totalItemCount - 2) {
                        if (updatePos != totalItemCount - 2) {
                            updatePos = totalItemCount - 2;
                            Log.e("TAG", "触发加载下一页");
                            // isLoading is cleared when nextPageCallBack's reply comes or fails.
                            // Until then no further page is requested, even if the trigger fires at
                            // a new count.
                            if (!isLoading) {
                                // page is raised before the request and sent as a string, and
                                // lowered again when that page does not come, so nextPageCallBack
                                // always loads the page after the last one loaded.
                                page++;
                                try {
                                    // Removing before adding keeps a single footer however many
                                    // pages load. The loading text stays until nextPageCallBack
                                    // replaces it at the end of the results.
                                    search_list.removeFooterView(footerView);//这里如果报错，那就Try Catch一下
                                    search_list.addFooterView(footerView);
                                    footer_text.setText("加载中...");
                                } catch (Exception e) {
                                }
                                request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, nextPageCallBack);
                                // Set after the request call; nextPageCallBack clears it again on
                                // every outcome, either when the page arrives or in the rollback
                                // after the catch.
                                isLoading = true;
                            }
                        }
                    }
                }
            }
        });
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so position indexes data directly. The footer row
                // that follows the last item opens nothing.
                if (position >= data.size()) {
                    return;
                }
                ShopListBean.ListBean item = data.get(position);
                // A stored uid that is empty or "0" counts as logged out: the login screen opens
                // and the item does not, so the user taps it again after logging in.
                if (SPUtil.getString("uid").equals("") || SPUtil.getString("uid").equals("0")) {
                    Intent goLogin = new Intent(searchActivity.this, LoginActivity.class);
                    startActivity(goLogin);
                } else {
                    // isv_code "3.1" is passed with every opened page, on both this path and the
                    // converted path in parseConvert.
                    Map<String, String> exParams = new HashMap<>();
                    exParams.put("isv_code", "3.1");
                    Log.e("TAG", "click_id :" + item.getItem().getItemId());
                    // With no share URL, the item id goes to DlgRequest.getConvert, and the page
                    // opens later from mConvertCall's reply, not here.
                    if (TextUtils.isEmpty(item.getItem().getShareUrl()) || item.getItem().getShareUrl().equals("")) {
                        DlgRequest.getConvert(item.getItem().getItemId() + "").execute(mConvertCall);
                    } else {
                        // Opens the share URL as an H5 page in the trade view, with TradeCallback
                        // handling its result.
                        AlibcTrade.show(searchActivity.this, new AlibcPage(item.getItem().getShareUrl()), new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());
                    }
                }
            }
        });
        //正常搜索布局
        layout_search_normal = (LinearLayout) findViewById(R.id.layout_search_normal);
        search_tab = (LinearLayout) findViewById(R.id.search_tab);
        search_tmall = (LinearLayout) findViewById(R.id.search_tmall);
        search_list_layout = (FrameLayout) findViewById(R.id.search_list_layout);
        search_clean = (ImageView) findViewById(R.id.search_clean);
        bg_tmall = (ImageView) findViewById(R.id.bg_tmall);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        subFenlei_tab_text_3 = (TextView) findViewById(R.id.subFenlei_tab_text_3);
        subFenlei_tab_text_1 = (TextView) findViewById(R.id.subFenlei_tab_text_1);
        search_tmall_text = (TextView) findViewById(R.id.search_tmall_text);
        search_clean_text = (TextView) findViewById(R.id.search_clean_text);
        search_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides the result list and tabs and
                // shows the hot-word and history layout again; the back arrow hides with it.
                search_input.setText("");
                img_back.setVisibility(View.GONE);
            }
        });

        search_flex = (FlexboxLayout) findViewById(R.id.search_flex);
        history_flex = (FlexboxLayout) findViewById(R.id.history_flex);
        search_input = (EditText) findViewById(R.id.search_input);
        subFenlei_tab_1 = (RelativeLayout) findViewById(R.id.subFenlei_tab_1);//积分：相关度、销量。
        subFenlei_tab_3 = (RelativeLayout) findViewById(R.id.subFenlei_tab_3);//价格
        shenqidemiwu = (RelativeLayout) findViewById(R.id.shenqidemiwu);//弹窗蒙层
        // These five views share the activity's onClick, which tells them apart by view id.
        subFenlei_tab_1.setOnClickListener(this);
        subFenlei_tab_3.setOnClickListener(this);
        search_tmall.setOnClickListener(this);
        img_back.setOnClickListener(this);
        search_clean_text.setOnClickListener(this);
        search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. Blank input searches nothing but
                // still hides the keyboard and consumes the action; other actions return false and
                // keep the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (search_input.getText().toString().trim().length() > 0) {
                        // Old rows are cleared and the adapter told before the request, so the
                        // previous results vanish while the reply is awaited.
                        data.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        page = 1;
                        img_back.setVisibility(View.VISIBLE);
                        progress.show();
                        request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
                    }
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput with HIDE_NOT_ALWAYS hides a keyboard that was opened
                    // implicitly.
                    inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label doubles as state. "取消" means the input is empty and onClick
                // finishes the screen, while "搜索" makes it run a search. Empty input also brings
                // back the hot-word and history layout. A new word searches from page 1 again.
                page = 1;
                if (s.length() > 0) {
                    search_clean.setVisibility(View.VISIBLE);
                    search_cancel.setText("搜索");
                } else {
                    search_clean.setVisibility(View.GONE);
                    search_cancel.setText("取消");
                    layout_search_normal.setVisibility(View.VISIBLE);
                    search_tab.setVisibility(View.GONE);
                    search_list_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //搜索框样式
        TextPaint tp = search_cancel.getPaint();
        // Fake bold draws the cancel/search label bold with the current typeface, without a bold
        // font file.
        tp.setFakeBoldText(true);
        search_cancel.setOnClickListener(this);
        //获取搜索历史记录
        initHistory();
    }

    /**
     * 初始化热门搜索
     */
    AjaxCallBack hotWordCallBack = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            try {
                // Only code "0" adds chips, one per string in tags; any other code or a parse
                // error leaves search_flex empty, and failures are not retried.
                JSONObject object = new JSONObject(o.toString());
                if (object.getString("code").equals("0")) {
                    JSONArray array = object.getJSONArray("tags");
                    for (int i = 0; i < array.length(); i++) {
                        final TextView tv = new TextView(searchActivity.this);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // setText fires onTextChanged first, which sets page to 1 and
                                // relabels the button; the search then goes out with the current
                                // tmall, sort and price filters.
                                search_input.setText((String) v.getTag());
                                img_back.setVisibility(View.VISIBLE);
                                progress.show();
                                request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
                            }
                        });
                        tv.setTag(array.getString(i));
                        tv.setText(array.getString(i));
                        tv.setTextSize(12);
                        tv.setBackground(getResources().getDrawable(R.drawable.bg_hotword));
                        tv.setPadding(20, 10, 20, 10);
                        // The layout params are read after addView because FlexboxLayout supplies
                        // its own params when a view is added without any; before that the cast
                        // would have nothing to act on.
                        search_flex.addView(tv);
                        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) tv.getLayoutParams();
                        lp.setMargins(15, 20, 15, 0);
                        tv.setLayoutParams(lp);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // Nothing is shown on failure; the hot-word row stays empty for the life of the
            // screen.
            super.onFailure(t, errorNo, strMsg);
        }
    };

    /**
     * 搜索响应
     */
    AjaxCallBack searchCallBack = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            Log.e("TAG", "搜索：" + o.toString());
            try {
                JSONObject object = new JSONObject(o.toString());
                // Any code other than "0" leaves the list, history and layouts as they were; only
                // the spinner and progress are closed below.
                if (object.getString("code").equals("0")) {
                    JSONArray array = object.getJSONArray("list");
                    // An empty result still runs the rest of this block: the keyword is recorded,
                    // data ends up empty, and the result layout replaces the hot-word layout
                    // behind the toast.
                    if (array.length() == 0) {
                        try {
                            search_list.removeFooterView(footerView);
                        } catch (Exception e) {
                        }
                        Toast toast = Toast.makeText(searchActivity.this, "暂未找到此宝贝，换个关键词试一下吧！", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    // The keyword is read from the input when the reply arrives, not from the text
                    // the request was sent with.
                    String keyword = search_input.getText().toString().trim();
                    // Duplicates are skipped. At 20 entries the oldest chip and entry are dropped
                    // before the new one is added, so 25 different searches leave the last 20
                    // saved.
                    if (!search_history.contains(keyword)) {
                        if (search_history.size() < 20) {
                            search_history.add(keyword);
                            Gson gson = new Gson();
                            String json = gson.toJson(search_history);
                            // Saved as a JSON array under "search_history", the key initHistory
                            // reads when the screen next opens.
                            SPUtil.setString("search_history", json);
                            addHistory(search_input.getText().toString().trim());
                        } else {
                            history_flex.removeViewAt(0);
                            search_history.remove(0);
                            search_history.add(keyword);
                            Gson gson = new Gson();
                            String json = gson.toJson(search_history);
                            SPUtil.setString("search_history", json);
                            addHistory(search_input.getText().toString().trim());
                        }
                    }
                    // The first page replaces data, and a new adapter is built each time, which
                    // also puts the list back at its top. Paging is armed again for the new list.
                    isHasNext = true;
                    updatePos = 0;
                    data.clear();
                    // Each field is copied by name; getString, getInt, getLong and getBoolean
                    // throw on a missing or mistyped key, and the catch then skips the adapter
                    // swap and sort tabs for this reply.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        ShopListBean.ListBean list = new ShopListBean.ListBean();
                        list.setRetStatus(obj.getString("retStatus"));
                        list.setStartFee(obj.getString("startFee"));
                        list.setAmount(obj.getString("amount"));
                        list.setShopLogo(obj.getString("shopLogo"));
                        list.setShopName(obj.getString("shopName"));
                        list.setCouponFlowLimit(obj.getBoolean("couponFlowLimit"));
                        list.setEffectiveStartTime(obj.getString("effectiveStartTime"));
                        list.setEffectiveEndTime(obj.getString("effectiveEndTime"));
                        list.setCouponKey(obj.getString("couponKey"));
                        list.setPid(obj.getString("pid"));
                        JSONObject itemJson = obj.getJSONObject("item");
                        ShopListBean.ListBean.ItemBean item = new ShopListBean.ListBean.ItemBean();
                        item.setClickUrl(itemJson.getString("clickUrl"));
                        item.setPicUrl(itemJson.getString("picUrl"));
                        item.setTitle(itemJson.getString("title"));
                        // Prices and commission are read as ints and itemId as a long; their units
                        // are whatever the server sends.
                        item.setReservePrice(itemJson.getInt("reservePrice"));
                        item.setDiscountPrice(itemJson.getInt("discountPrice"));
                        item.setBiz30Day(itemJson.getInt("biz30Day"));
                        item.setTmall(itemJson.getString("tmall"));
                        item.setPostFree(itemJson.getString("postFree"));
                        item.setItemId(itemJson.getLong("itemId"));
                        Log.i("TAG", "set_id:" + itemJson.getLong("itemId"));
                        item.setCommission(itemJson.getInt("commission"));
                        item.setShareUrl(itemJson.getString("shareUrl"));
                        list.setItem(item);
                        data.add(list);
                    }
                    // A new adapter over the same data list, set on the list, shows the first page
                    // and scrolls the list back to its top.
                    adapter = new ShopLisAdapter(searchActivity.this, data);
                    search_list.setAdapter(adapter);
                    layout_search_normal.setVisibility(View.GONE);
                    search_tab.setVisibility(View.VISIBLE);
                    search_list_layout.setVisibility(View.VISIBLE);
                    //排序
                    JSONArray tab = object.getJSONArray("sort");
                    tab_data.clear();
                    Log.e("TAG", "tab:" + tab.toString());
                    for (int i = 0; i < tab.length(); i++) {
                        JSONObject t = tab.getJSONObject(i);
                        searchTabBean tab_bean = new searchTabBean();
                        tab_bean.setSortType(t.getString("sortType"));
                        tab_bean.setTitle(t.getString("title"));
                        tab_data.add(tab_bean);
                    }
                    layout_search_normal.setVisibility(View.GONE);
                    search_tab.setVisibility(View.VISIBLE);
                    search_list_layout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after success, a non-zero code or a parse error, so the refresh spinner and
            // progress never stay open after a reply.
            mRefresh.setRefreshing(false);
            progress.dismiss();
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A failed first page keeps the previous rows and layouts; only the spinner and
            // progress are closed.
            mRefresh.setRefreshing(false);
            progress.dismiss();
        }
    };


    /**
     * 搜索抓取下一页
     */
    AjaxCallBack nextPageCallBack = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            Log.e("TAG", "分页：" + o.toString());
            try {
                JSONObject object = new JSONObject(o.toString());
                if (object.getString("code").equals("0")) {
                    // Later pages are appended to data. An empty array marks the end: isHasNext
                    // goes false and stops the scroll trigger until the next first page (a new
                    // search, filter or refresh) sets it back to true.
                    JSONArray array = object.getJSONArray("list");
                    // Rows are built field for field as in searchCallBack. A missing key throws
                    // JSONException part way, skipping the notify and leaving isLoading true for
                    // the rollback after the catch.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        ShopListBean.ListBean list = new ShopListBean.ListBean();
                        list.setRetStatus(obj.getString("retStatus"));
                        list.setStartFee(obj.getString("startFee"));
                        list.setAmount(obj.getString("amount"));
                        list.setShopLogo(obj.getString("shopLogo"));
                        list.setShopName(obj.getString("shopName"));
                        list.setCouponFlowLimit(obj.getBoolean("couponFlowLimit"));
                        list.setEffectiveStartTime(obj.getString("effectiveStartTime"));
                        list.setEffectiveEndTime(obj.getString("effectiveEndTime"));
                        list.setCouponKey(obj.getString("couponKey"));
                        list.setPid(obj.getString("pid"));
                        JSONObject itemJson = obj.getJSONObject("item");
                        ShopListBean.ListBean.ItemBean item = new ShopListBean.ListBean.ItemBean();
                        item.setClickUrl(itemJson.getString("clickUrl"));
                        item.setPicUrl(itemJson.getString("picUrl"));
                        item.setTitle(itemJson.getString("title"));
                        item.setReservePrice(itemJson.getInt("reservePrice"));
                        item.setDiscountPrice(itemJson.getInt("discountPrice"));
                        item.setBiz30Day(itemJson.getInt("biz30Day"));
                        item.setTmall(itemJson.getString("tmall"));
                        item.setPostFree(itemJson.getString("postFree"));
                        item.setItemId(itemJson.getLong("itemId"));
                        item.setCommission(itemJson.getInt("commission"));
                        item.setShareUrl(itemJson.getString("shareUrl"));
                        list.setItem(item);
                        data.add(list);
                    }
                    if (array.length() == 0) {
                        try {
                            footer_text.setText("已经全部加载完毕");
                            isHasNext = false;
                        } catch (Exception e) {
                        }
                    }
                    // adapter is set whenever rows exist to scroll, since the list's only adapter
                    // is the one made in searchCallBack, and the scroll trigger cannot fire on an
                    // empty list.
                    adapter.notifyDataSetChanged();//改变数据
                    // Cleared only after a reply with code "0", so the rollback after the catch
                    // leaves page as raised.
                    isLoading = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Another code or a reply that did not parse brought no page: the next scroll to the
            // end asks for the same page again (page 1 stays, a new search having set it back).
            if (isLoading) {
                isLoading = false;
                // For example, the trigger raised page from 2 to 3 and the reply failed: page
                // returns to 2, and the next trigger asks for 3 again. Math.max keeps page from
                // dropping to 0.
                page = Math.max(1, page - 1);
                updatePos = 0;
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The page did not come: the next scroll to the end asks for it again (page 1 stays,
            // a new search having set it back).
            isLoading = false;
            // Same rollback as the one after the catch, for a request that did not finish.
            page = Math.max(1, page - 1);
            updatePos = 0;
        }
    };

    /**
     * 获取搜索历史
     */
    private void initHistory() {
        // The history is one JSON array string; chips are made in its stored order, so the oldest
        // entry comes first.
        String history = SPUtil.getString("search_history");
        // Nothing saved yet skips everything. A saved empty array hides history_flex and removes
        // its chips, which is how the clear button empties the row.
        if (history != null && history != "") {
            Log.e("TAG", "history:" + history);
            try {
                JSONArray array = new JSONArray(history);
                if (array.length() == 0) {
                    history_flex.setVisibility(View.GONE);
                    history_flex.removeAllViews();
                } else {
                    history_flex.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < array.length(); i++) {
                    // Called only at start and right after clearing, when search_history is empty,
                    // so this loop fills it without adding duplicates.
                    search_history.add(array.getString(i));
                    final TextView tv = new TextView(this);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as a hot-word chip: setText resets page to 1 through
                            // onTextChanged, and the search uses the current filters.
                            search_input.setText((String) v.getTag());
                            img_back.setVisibility(View.VISIBLE);
                            progress.show();
                            request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
                        }
                    });
                    tv.setTag(array.getString(i));
                    tv.setText(array.getString(i));
                    tv.setTextSize(12);
                    // History chips use bg_history, while hot words use bg_hotword; the size,
                    // padding and margins are the same.
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_history));
                    tv.setPadding(20, 10, 20, 10);
                    history_flex.addView(tv);
                    FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) tv.getLayoutParams();
                    lp.setMargins(15, 20, 15, 0);
                    tv.setLayoutParams(lp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one chip for a keyword that searchCallBack has just added to search_history, which
     * keeps the chips aligned with the list; the row is shown in case an empty history hid it.
     */
    private void addHistory(String name) {
        history_flex.setVisibility(View.VISIBLE);
        final TextView tv = new TextView(this);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This chip's click searches with page reset through setText but without showing
                // progress; searchCallBack then swaps the layouts.
                search_input.setText((String) v.getTag());
                request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
            }
        });
        tv.setTag(name);
        tv.setText(name);
        tv.setTextSize(12);
        tv.setBackground(getResources().getDrawable(R.drawable.bg_history));
        tv.setPadding(20, 10, 20, 10);
        history_flex.addView(tv);
        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) tv.getLayoutParams();
        lp.setMargins(15, 20, 15, 0);
        tv.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Closes the screen whatever is showing; results and filters are not kept.
                finish();
                break;
            case R.id.search_cancel:
                // The label is set by onTextChanged, so "取消" means empty input and closes the
                // screen, while any other label runs the search.
                if (search_cancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    img_back.setVisibility(View.VISIBLE);
                    // Same reset as the keyboard search action: old rows cleared, page 1, keyboard
                    // hidden through the input's window token.
                    data.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    page = 1;
                    request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
                    progress.show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_input.getWindowToken(), 0);
                }
                break;
            case R.id.search_clean_text:
                // Saving the empty list before initHistory matters, because initHistory reads the
                // stored string, not search_history, to decide to hide the row.
                search_history.clear();
                Gson gson = new Gson();
                String json = gson.toJson(search_history);
                SPUtil.setString("search_history", json);
                initHistory();
                break;
            case R.id.subFenlei_tab_1:
                // The popup is 400 px wide and lists the titles from tab_data; before any search
                // reply tab_data is empty and so is the list.
                View popupView = getLayoutInflater().inflate(R.layout.popupwindow_search_tab1, null);
                final PopupWindow window = new PopupWindow(popupView, 400, LinearLayout.LayoutParams.WRAP_CONTENT);
                ListView lsvMore = (ListView) popupView.findViewById(R.id.tab1_popupwindow);
                String[] datas = new String[tab_data.size()];
                for (int i = 0; i < tab_data.size(); i++) {
                    datas[i] = tab_data.get(i).getTitle();
                }
                searchTabAdapter tab_adapter = new searchTabAdapter(datas, this);
                lsvMore.setAdapter(tab_adapter);
                lsvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes tab_data directly because datas was built from it in
                        // the same order; the tab label then shows the picked title.
                        sortType = tab_data.get(position).getSortType();
                        subFenlei_tab_text_1.setText(tab_data.get(position).getTitle());
                        window.dismiss();
                        page = 1;
                        progress.show();
                        request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
                    }
                });
                //设置蒙层
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // Runs on any close, by a choice or a touch outside, since the window is
                    // focusable and outside-touchable.
                    @Override
                    public void onDismiss() {
                        shenqidemiwu.setAnimation(animation.MiWu_hide());
                        shenqidemiwu.setVisibility(View.GONE);
                    }
                });
                //设置动画
                window.setAnimationStyle(R.style.popup_window_anim);
                // 设置背景颜色
                window.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#F8F8F8")));
                // 设置可以获取集点
                window.setFocusable(true);
                // 设置可以触摸弹出框以外的区域
                window.setOutsideTouchable(true);
                // 更新popupwindow的状态
                window.update();
                // 以下拉的方式显示，并且可以设置显示的位置
                window.showAsDropDown(subFenlei_tab_1, 0, 10);
                // The overlay appears only after showAsDropDown, and its hide animation runs in
                // the dismiss listener.
                shenqidemiwu.setAnimation(animation.MiWu_show());
                shenqidemiwu.setVisibility(View.VISIBLE);
                break;
            case R.id.search_tmall:
                // Progress shows for both branches, and each branch flips tmall, swaps the check
                // image and label colour, and searches from page 1.
                progress.show();
                if (tmall.equals("0")) {
                    tmall = "1";
                    bg_tmall.setImageResource(R.mipmap.bg_checked);
                    page = 1;
                    search_tmall_text.setTextColor(getResources().getColor(R.color.mainTheme));
                    request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
                } else {
                    tmall = "0";
                    page = 1;
                    bg_tmall.setImageResource(R.mipmap.bg_check);
                    search_tmall_text.setTextColor(getResources().getColor(R.color.text_hui));
                    request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
                }
                break;
            case R.id.subFenlei_tab_3:
                //价格
                View popupView3 = getLayoutInflater().inflate(R.layout.popupwindow_search_tab3, null);
                // A full-width popup; its two fields open filled with the last confirmed range,
                // empty when none has been confirmed.
                final PopupWindow window3 = new PopupWindow(popupView3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                low = (EditText) popupView3.findViewById(R.id.search_lowPrice);
                high = (EditText) popupView3.findViewById(R.id.search_highPrice);
                low.setText(startPrice);
                high.setText(endPrice);
                TextView search_price_ok = (TextView) popupView3.findViewById(R.id.search_price_ok);
                search_price_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        // Both values are sent as the trimmed text, unchecked; empty fields go out
                        // as empty strings.
                        startPrice = low.getText().toString().trim();
                        endPrice = high.getText().toString().trim();
                        progress.show();
                        request.searchReq(search_input.getText().toString().trim(), page + "", tmall, sortType, startPrice, endPrice, searchCallBack);
                        window3.dismiss();
                    }
                });
                //设置蒙层
                window3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        shenqidemiwu.setAnimation(animation.MiWu_hide());
                        shenqidemiwu.setVisibility(View.GONE);
                        try {
                            // Grey means no range: both "0" or both empty. "" and "100" turn it
                            // the theme colour. Before any confirm both are null, and the catch
                            // greys the label.
                            if (startPrice.equals("0") && endPrice.equals("0")) {
                                subFenlei_tab_text_3.setTextColor(getResources().getColor(R.color.text_hui));
                            } else if (startPrice.equals("") && endPrice.equals("")) {
                                subFenlei_tab_text_3.setTextColor(getResources().getColor(R.color.text_hui));
                            } else {
                                subFenlei_tab_text_3.setTextColor(getResources().getColor(R.color.mainTheme));
                            }
                        } catch (Exception e) {
                            subFenlei_tab_text_3.setTextColor(getResources().getColor(R.color.text_hui));
                        }
                    }
                });
                //设置动画
                window3.setAnimationStyle(R.style.popup_window_price_anim);
                // 设置背景颜色
                window3.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#F8F8F8")));
                // 设置可以获取集点
                window3.setFocusable(true);
                // 设置可以触摸弹出框以外的区域
                window3.setOutsideTouchable(true);
                // 更新popupwindow的状态
                window3.update();
                // 以下拉的方式显示，并且可以设置显示的位置
                window3.showAsDropDown(subFenlei_tab_1, 0, 10);
                // The label shows the theme colour while the popup is open; the dismiss listener
                // then sets the colour that fits the confirmed range.
                subFenlei_tab_text_3.setTextColor(getResources().getColor(R.color.mainTheme));
                shenqidemiwu.setAnimation(animation.MiWu_show());
                shenqidemiwu.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent.onPause and onResume are called in pairs so analytics can time this
        // screen.
        MobclickAgent.onPause(this);
    }

    /**
     * The second step of opening an item without a share URL: errors show a retry toast, and a
     * reply goes to parseConvert.
     */
    private StringCallback mConvertCall =new StringCallback(){
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext,"网络缓慢，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            parseConvert(response);
        }
    };

    private void parseConvert(String response) {
        // The converted share URL opens the same way as a direct one, with an extra "soltatra"
        // entry in exParams.
        ItemConvert convert=mGson.fromJson(response, new TypeToken<ItemConvert>(){}.getType());
        LogUtil.e("领券地址转换");
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "3.1");
        exParams.put("soltatra", "热点");
        AlibcTrade.show(searchActivity.this, new AlibcPage(convert.getShareUrl()), new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other activities are passed to UMShareAPI so a share or login flow it
        // started can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
