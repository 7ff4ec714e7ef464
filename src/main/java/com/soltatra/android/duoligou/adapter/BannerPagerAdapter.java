package com.soltatra.android.duoligou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.ui.activity.webViewActivity;

import java.util.List;

/**
 * Banner pages of the discover screen. The count is endless so the pager can scroll on forever;
 * page n shows banner n % size. Tapping a banner opens its url in webViewActivity.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ShopListBean.BannerBean> mBannerBeen;

    public BannerPagerAdapter(Context context, List<ShopListBean.BannerBean> bannerBeen) {
        mContext = context;
        mBannerBeen = bannerBeen;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages, since n % 0 has no banner.
        return mBannerBeen.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ShopListBean.BannerBean banner = mBannerBeen.get(position % mBannerBeen.size());
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(mContext).load(banner.getImg()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, webViewActivity.class);
                intent.putExtra("url", banner.getUrl());
                // The context may be the application's, which has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
