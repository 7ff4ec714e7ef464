/*
 * Same binding lifecycle as BaseFragment, plus a Gson instance for subclasses to parse replies.
 * Its hooks are public and both receive savedInstanceState.
 */
package com.soltatra.android.duoligou.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page of the shop home's category tabs: inflates getResLayoutId, binds its views, then
 * calls init and initData.
 */
public abstract class DisBaseFragment extends Fragment {

    protected Context mContext;
    /**
     * One Gson per fragment, created together with the fragment.
     */
    protected Gson mGson = new Gson();
    private Unbinder mUnbinder;

    protected abstract int getResLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity; null before the first onCreateView.
        mContext = getActivity();
        View view = inflater.inflate(getResLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // init runs before initData; both get null on a first creation.
        init(savedInstanceState);
        initData(savedInstanceState);
        return view;
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding ends with the view; a recreated view gets a fresh one in onCreateView.
        mUnbinder.unbind();
    }
}
