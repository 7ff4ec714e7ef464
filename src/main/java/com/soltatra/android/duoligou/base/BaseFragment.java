/*
 * Like BaseActivity, but the binding lives from onCreateView to onDestroyView. A fragment whose
 * view is destroyed and rebuilt, as in the back stack, binds again each time its view is created.
 */
package com.soltatra.android.duoligou.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base tab page: inflates getResLayoutId, binds its views and clicks, then calls initData and
 * initListener.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity; null until the first onCreateView.
     */
    protected Context mContext;
    private Unbinder mUnbinder;

    protected abstract int getResLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // false, because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getResLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // initData runs before initListener, and both run before the view is returned.
        initData();
        initListener();
        return view;
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
