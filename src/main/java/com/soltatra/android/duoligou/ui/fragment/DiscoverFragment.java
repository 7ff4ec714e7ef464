/*
 * Builds a discover screen from a shop list fetched over the network: onCreate sends the request
 * and, once the fragment is attached, bindData parses the reply into banner, category and item
 * lists. The banners fill an auto-advancing ViewPager with one indicator dot per banner. The
 * categories fill a tabbed ViewPager whose adapter also gets the raw reply. A Timer advances the
 * banner; it starts after data binding or on resume, stops on pause, and stops while a finger is
 * on the banner. The search bar opens the search screen, and the cart icon opens a cart page
 * through the trade library.
 */
package com.soltatra.android.duoligou.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.adapter.BannerPagerAdapter;
import com.soltatra.android.duoligou.adapter.TabLayoutAdapter;
import com.soltatra.android.duoligou.alibc.TradeCallback;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.ui.activity.searchActivity;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 发现界面实现
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {

    private ViewPager mViewPagerBanner;
    private LinearLayout mDotContainer;
    Unbinder unbinder;
    private ViewPager mViewpager;
    private TabLayout mTabLayout;
    BannerPagerAdapter mBannerPagerAdapter;
    TabLayoutAdapter mTabPagerAdapter;
    private LinearLayout layout_search;
    private RelativeLayout mContent;
    private RelativeLayout layout_home_bar;
    private ImageView iv_shooping;

    /**
     * Raw JSON of the last reply, handed to the tab adapter so its pages can build from it.
     */
    private String mResponse;
    /**
     * Null whenever no scroll timer runs; startScroll sets it and stopScroll cancels and clears
     * it.
     */
    private Timer mTimer;
    /**
     * Index into mBannerBeen of the dot shown as selected; onPageSelected moves it and
     * initIndicator reads it when it builds the dots.
     */
    private int markPostion = 0;
    private ShopListBean mShopListBean;
    /**
     * These three lists are created once in onCreate and only ever appended to by bindData; the
     * adapters receive these same list objects.
     */
    List<ShopListBean.BannerBean> mBannerBeen;
    List<ShopListBean.CatsBean> mCatsBeen;
    List<ShopListBean.ListBean> mListBeen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShopListBean = new ShopListBean();
        mBannerBeen = new ArrayList<>();
        mCatsBeen = new ArrayList<>();
        mListBeen = new ArrayList<>();
        // Sent before any view exists; the reply goes to mStringCallback, which passes it on to
        // bindData.
        DlgRequest.shopListCall("0", "shop/list").execute(mStringCallback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);

        mViewPagerBanner = (ViewPager) rootView.findViewById(R.id.view_pager_banner);
        mDotContainer = (LinearLayout) rootView.findViewById(R.id.dot_container);
        layout_search = (LinearLayout) rootView.findViewById(R.id.layout_search);
        layout_home_bar = (RelativeLayout) rootView.findViewById(R.id.layout_home_bar);
        // Adds 25 pixels to the status bar height so the bar sits below the status bar; if the
        // lookup fails it returns -1, giving 24.
        layout_home_bar.setPadding(0, getStatusHeight(getContext())+25, 0, 0);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        mViewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mContent = (RelativeLayout) rootView.findViewById(R.id.discover_content);
        iv_shooping = (ImageView) rootView.findViewById(R.id.iv_shooping);
        layout_search.setOnClickListener(this);
        iv_shooping.setOnClickListener(this);

        mViewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages start at position 50000, so positions map to banners by modulo: with 3
                // banners, position 50001 gives dot 0.
                int realPosition = position % mBannerBeen.size();//实际广告要显示的位置
                // getChildAt returns null for a missing dot; the catch absorbs the exception so
                // markPostion is still updated.
                try {
                    mDotContainer.getChildAt(markPostion).setSelected(false);
                    mDotContainer.getChildAt(realPosition).setSelected(true);
                } catch (Exception e) {

                }
                markPostion = realPosition;//将当前位置设置为标记位置
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    private StringCallback mStringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext,"网络异常，请检查您的网络");
        }

        @Override
        public void onResponse(String response, int id) {
            // A reply that comes after the user has left the screen is dropped.
            if (isAdded()) {
                bindData(response);
            }
        }
    };

    /**
     * Parses with Gson and then fills the pagers; the lists are appended rather than replaced, so
     * a second reply adds to the data and the dots already shown.
     */
    private void bindData(String response) {
        mResponse = response;
        ShopListBean shopListBean = new Gson()
                .fromJson(response, new TypeToken<ShopListBean>(){}.getType());
        mShopListBean = shopListBean;
        List<ShopListBean.BannerBean> banner = mShopListBean.getBanner();
        List<ShopListBean.CatsBean> cats = mShopListBean.getCats();
        List<ShopListBean.ListBean> list = mShopListBean.getList();

        // The lists are added in the same order the getters returned them, so the banner, category
        // and item fields stay matched with this reply.
        mBannerBeen.addAll(banner);
        mCatsBeen.addAll(cats);
        mListBeen.addAll(list);

        String size = shopListBean.getCats().size() + "";
        LogUtil.e(size);

        mBannerPagerAdapter = new BannerPagerAdapter(AppInlet.sContext, mBannerBeen);
        mViewPagerBanner.setAdapter(mBannerPagerAdapter);
        // Jumps to item 50000 without animation so the user can swipe backwards at first;
        // onPageSelected turns the position back into a banner index.
        mViewPagerBanner.setCurrentItem(50000, false);

        // Dots, auto-scroll and the touch handler are set up only once an adapter is in place,
        // which is the same condition onResume checks.
        if (mViewPagerBanner.getAdapter() != null) {
            initIndicator(mBannerBeen);
            // While paused the timer waits for onResume.
            if (isResumed()) {
                startScroll();
            }
            setBannerTouchListener();
        }
        // The child fragment manager makes each tab page a fragment nested in this one;
        // setupWithViewPager then makes one tab per adapter page.
        mTabPagerAdapter = new TabLayoutAdapter(getChildFragmentManager(), mCatsBeen, mResponse);
        mViewpager.setAdapter(mTabPagerAdapter);
        mTabLayout.setupWithViewPager(mViewpager);

    }

    /**
     * 开子线程维护轮播图
     */
    private void startScroll() {
        // Makes a new Timer on each call; callers cancel the previous one through stopScroll, as
        // onPause and the touch handler do.
        mTimer = new Timer();
        // First tick after 3000 ms, then one every 3000 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the page change is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {//更新banner操作放在主线程
                    @Override
                    public void run() {
                        if (mViewPagerBanner != null && mViewPagerBanner.getAdapter() != null) {
                            int currentItem = mViewPagerBanner.getCurrentItem();//正在展示的banner的索引
                            // On the adapter's last item the banner wraps to item 0; otherwise it
                            // moves one page forward with the default animation.
                            if (currentItem == mViewPagerBanner.getAdapter().getCount() - 1) {
                                currentItem = 0;//跳转到开始的位置的页面
                            } else {
                                currentItem++;//将要跳转到下一个页面
                            }
                            mViewPagerBanner.setCurrentItem(currentItem);//更新banner
                        }
                    }
                });
            }
        }, 3000, 3000);
    }

    /**
     * 初始化指示器
     */
    private void initIndicator(List<ShopListBean.BannerBean> bannerBeen) {

        // 设置indicator的大小
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dot_size);
        // Adds one dot per banner, each dot_size square with a left margin of twice that, e.g. 8
        // px dots with 16 px gaps; only the dot at markPostion starts selected.
        if (bannerBeen != null) {
            for (int i = 0; i < mBannerBeen.size(); i++) {
                View view = new View(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        dimensionPixelSize, dimensionPixelSize);
                layoutParams.leftMargin = dimensionPixelSize * 2;//左边距
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.drawable.dot_selector);
                if (i == markPostion) {
                    view.setSelected(true);
                }
                mDotContainer.addView(view);
            }
        }
    }

    /**
     * 停止子线程对于轮播图的操作
     */
    private void stopScroll() {

        // Does nothing when no timer runs, so onPause and ACTION_DOWN can both call it.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        stopScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only once bindData has set an adapter; before data arrives, bindData starts the
        // timer itself if the fragment is resumed.
        if (mViewPagerBanner.getAdapter() != null) {
            startScroll();
        }
    }

    /**
     * 处理对于轮播图的触摸事件
     */
    private void setBannerTouchListener() {
        mViewPagerBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN stops the auto-scroll and ACTION_UP restarts it with a fresh 3000 ms
                // delay, so the banner never turns under a finger.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下时触摸时停止滚动
                        stopScroll();
                        break;
                    case MotionEvent.ACTION_UP://抬起时开始滚动
                        startScroll();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the ViewPager, so manual swiping still
                // works.
                return false;//不处理事件，将事件继续传递下去
            }
        });
    }

    /**
     * 获取状态栏的高度
     *
     */
    public static int getStatusHeight(Context context) {

        // Stays -1 if any step of the reflective lookup throws.
        int statusHeight = -1;
        try {
            // Reads the "status_bar_height" field by reflection from the platform's internal
            // resource class to get a resource id, then turns that id into pixels for this
            // context.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resId = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_search:
                //搜索
                Intent goSearch = new Intent(getActivity(), searchActivity.class);
                this.startActivity(goSearch);
                break;
            case R.id.iv_shooping:
                //淘宝购物车
                Map<String, String> exParams = new HashMap<String, String>();
                exParams.put("isv_code", "3.1");
                // Opens the cart as an H5 page, passing the extra parameters as they stand; the
                // result goes to TradeCallback.
                AlibcTrade.show(getActivity(), new AlibcMyCartsPage(), new AlibcShowParams(OpenType.H5, false), null, exParams , new TradeCallback());
                break;

        }
    }
}
