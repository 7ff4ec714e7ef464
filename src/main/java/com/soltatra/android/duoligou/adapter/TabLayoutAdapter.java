/*
 * Supplies the pages of a tab strip, one per category. Each page is a ShopTabPageFragment built
 * from that category's channel, its position and the same shop JSON string. Each tab title is the
 * category's title.
 */
package com.soltatra.android.duoligou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltatra.android.duoligou.base.DisBaseFragment;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.ui.fragment.tab.ShopTabPageFragment;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutAdapter extends FragmentPagerAdapter {

    private final List<DisBaseFragment> mFragments = new ArrayList<>();
    private final List<ShopListBean.CatsBean> mCatsBeen = new ArrayList<>();
    private String mShopJson;

    public TabLayoutAdapter(FragmentManager fm, List<ShopListBean.CatsBean> catsBeen,String shopJson) {
        super(fm);
        // Copies the entries, so later changes to the caller's list do not change the tab count.
        // catsBeen must not be null.
        mCatsBeen.addAll(catsBeen);
        mShopJson = shopJson;
    }

    @Override
    public Fragment getItem(int position) {
        // The shop JSON is passed unchanged to every page; only the channel and position differ
        // between pages.
        return ShopTabPageFragment.newInstance(mCatsBeen.get(position).getChannel(),position,mShopJson);
    }

    @Override
    public int getCount() {
        return mCatsBeen == null ? 0 : mCatsBeen.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the order of the categories passed to the constructor, so tab N shows
        // category N.
        return mCatsBeen == null ? "" : mCatsBeen.get(position).getTitle();
    }

    public void addFragment(DisBaseFragment fragment) {
        mFragments.add(fragment);
    }
}
