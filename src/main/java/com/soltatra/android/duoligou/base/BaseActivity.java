/*
 * Subclasses supply the layout and may override init and initData. The base owns the Butter Knife
 * binding from onCreate until onDestroy.
 */
package com.soltatra.android.duoligou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets the layout from getResLayoutId, binds its views, then calls init and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;

    public abstract int getResLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before binding, because the views are looked up in it.
        setContentView(getResLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // savedInstanceState is null on a first start.
        init(savedInstanceState);
        initData();
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views along with the activity.
        mUnbinder.unbind();
    }
}
