/*
 * Maps a bottom-tab radio button id to the Fragment shown for that tab. getInstance is the entry
 * point and creates the singleton lazily. getFragment switches on the id and hands off to one
 * private getter per tab. Each getter returns its field when the field is non-null and otherwise
 * constructs a new fragment of that tab's type.
 */
package com.soltatra.android.duoligou.factory;

import android.support.v4.app.Fragment;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.ui.fragment.DiscoverFragment;
import com.soltatra.android.duoligou.ui.fragment.InviteFragment;
import com.soltatra.android.duoligou.ui.fragment.MineFragment;
import com.soltatra.android.duoligou.ui.fragment.StatementFragment;

public class FragmentFactory {

    private Fragment mDiscoverFragment;
    private Fragment mStatementFragment;
    private Fragment mInviteFragment;
    private Fragment mMineFragment;
    private static FragmentFactory mFragmentFactory;

    public static FragmentFactory getInstance() {

        // The first null check skips locking once the instance exists. The second check, done
        // under the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (mFragmentFactory == null) {
            synchronized (FragmentFactory.class) {
                if (mFragmentFactory == null) {
                    mFragmentFactory = new FragmentFactory();
                }
            }
        }
        return mFragmentFactory;

    }

    public Fragment getFragment(int tabId) {

        Fragment fragment = null;

        // An id that matches none of the four cases leaves fragment null, so callers get null for
        // an unknown tab.
        switch (tabId) {
            case R.id.rb_discover:
                fragment = getDiscoverFragment();
                break;

            case R.id.rb_statement:
                fragment = getStatementFragment();
                break;

            case R.id.rb_invite:
                fragment = getInviteFragment();
                break;

            case R.id.rb_mine:
                fragment = getMineFragment();
                break;
        }

        return fragment;

    }

    /**
     * Returns mDiscoverFragment when it is set, otherwise a new DiscoverFragment; the other three
     * getters follow the same pattern for their own tab.
     */
    private Fragment getDiscoverFragment() {
        if (mDiscoverFragment != null) {
            return mDiscoverFragment;
        }

        return new DiscoverFragment();
    }

    private Fragment getStatementFragment() {
        if (mStatementFragment != null) {
            return mStatementFragment;
        }

        return new StatementFragment();
    }

    private Fragment getInviteFragment() {
        if (mInviteFragment != null) {
            return mInviteFragment;
        }

        return new InviteFragment();
    }

    private Fragment getMineFragment() {
        if (mMineFragment != null) {
            return mMineFragment;
        }

        return new MineFragment();
    }


}
