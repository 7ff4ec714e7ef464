/*
 * Runs the main screen as a tab bar. Choosing a tab hides the previous fragment and shows or adds
 * the chosen one, and each fragment is kept under its tab id as tag. A tap on the report or
 * personal tab while no uid is stored sends the user to LoginActivity, and onActivityResult then
 * selects the tab that activity names. Broadcasts let other screens either reload the user pages
 * or switch tabs. The receiver lives from onCreate to onDestroy.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.factory.FragmentFactory;
import com.soltatra.android.duoligou.ui.fragment.InviteFragment;
import com.soltatra.android.duoligou.ui.fragment.MineFragment;
import com.soltatra.android.duoligou.ui.fragment.StatementFragment;
import com.soltatra.android.duoligou.utils.SPUtil;

/**
 * The main screen: four bottom tabs, each showing the fragment FragmentFactory gives for it. The
 * report and personal-centre tabs need a user, so a logged-out user goes to LoginActivity first.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request code matched in onActivityResult, so only the login screen's answer changes the tab.
     */
    private static final int REQUEST_LOGIN = 1;

    private RadioGroup rg_main;
    /**
     * Id of the tab whose fragment is on screen. It is 0 until the first showFragment, and the tag
     * "0" matches no fragment, so nothing is hidden then.
     */
    private int mShownId;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("loginRefresh".equals(intent.getAction())) {
                refreshPages();
                return;
            }
            // resetHome: 2 opens the invite tab; 0 and -1 (after log-out) open the shop home.
            rg_main.check(intent.getIntExtra("type", 0) == 2 ? R.id.rb_invite : R.id.rb_discover);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rg_main = (RadioGroup) findViewById(R.id.rg_main);
        rg_main.setOnCheckedChangeListener(this);
        // Checking the first tab fires onCheckedChanged, which adds the shop fragment; without it
        // the content area would stay empty.
        rg_main.check(R.id.rb_discover);
        IntentFilter filter = new IntentFilter("loginRefresh");
        filter.addAction("resetHome");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Rechecking the tab already shown is ignored, so a repeated broadcast or result runs no
        // transaction.
        if (checkedId == mShownId) {
            return;
        }
        String uid = SPUtil.getString("uid");
        boolean needsUser = checkedId == R.id.rb_statement || checkedId == R.id.rb_mine;
        // An empty uid or "0" counts as logged out. The radio group already marks the tapped tab
        // as checked while the old fragment stays visible, until the login result picks the tab.
        if (needsUser && (uid.equals("") || uid.equals("0"))) {
            Intent goLogin = new Intent(this, LoginActivity.class);
            goLogin.putExtra("checketId", checkedId);
            startActivityForResult(goLogin, REQUEST_LOGIN);
            return;
        }
        showFragment(checkedId);
    }

    private void showFragment(int tabId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag(String.valueOf(mShownId));
        if (shown != null) {
            transaction.hide(shown);
        }
        Fragment fragment = manager.findFragmentByTag(String.valueOf(tabId));
        if (fragment == null) {
            transaction.add(R.id.fl_main_content, FragmentFactory.getInstance().getFragment(tabId), String.valueOf(tabId));
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change at once, so the next findFragmentByTag sees the added
        // fragment and a quick repeat cannot add a second copy.
        transaction.commitNow();
        mShownId = tabId;
    }

    /** Back in front: another screen may have changed the user (a bound phone, new orders). */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshPages();
    }

    /** Reloads the pages that show the user's data, once they have their views. */
    private void refreshPages() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Pages whose view is not yet created or already destroyed are skipped, since
            // refreshing them would touch views that are not there.
            if (fragment.getView() == null) {
                continue;
            }
            if (fragment instanceof MineFragment) {
                ((MineFragment) fragment).refreshPage();
            } else if (fragment instanceof StatementFragment) {
                ((StatementFragment) fragment).refreshPage();
            } else if (fragment instanceof InviteFragment) {
                ((InviteFragment) fragment).refreshPage();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LOGIN) {
            return;
        }
        // LoginActivity answers with the tab to show: "defCheckedId" after the back key, else
        // "checketId" (the tab asked for, or the one it picked).
        int tabId = R.id.rb_discover;
        if (data != null) {
            tabId = data.getIntExtra("defCheckedId", data.getIntExtra("checketId", R.id.rb_discover));
        }
        // RadioGroup.check does nothing for the id already checked, so that case calls the
        // listener directly. For example, a logged-out tap on rb_mine leaves rb_mine checked, and
        // a login answering rb_mine would otherwise never show it; onCheckedChanged checks the uid
        // again and shows the page only if one is now stored.
        if (rg_main.getCheckedRadioButtonId() == tabId) {
            onCheckedChanged(rg_main, tabId);
        } else {
            rg_main.check(tabId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
