/*
 * Drives MainActivity, its shop home tab pages and LoginActivity under Robolectric: bottom tab
 * switching with the log-in round trip, the resetHome broadcast, the banner with its dots,
 * category tabs, paging, pull-to-refresh, the up-top button, and opening, converting and sharing
 * items. The shop list is reached through the category ViewPager: currentList asks the pager
 * adapter for the current page's fragment and finds its lv_shop list, and shopList waits until
 * that list has an adapter with enough rows. Log-in is played out by building LoginActivity from
 * the intent MainActivity started and handing its result back with receiveResult.
 */
package com.soltatra.android.duoligou;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.ui.activity.LoginActivity;
import com.soltatra.android.duoligou.ui.activity.MainActivity;
import com.soltatra.android.duoligou.ui.fragment.DiscoverFragment;
import com.soltatra.android.duoligou.ui.fragment.InviteFragment;
import com.soltatra.android.duoligou.ui.fragment.StatementFragment;
import com.soltatra.android.duoligou.ui.fragment.tab.ShopTabPageFragment;
import com.soltatra.android.duoligou.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1 to J4: the main screen's tabs, the shop home, opening an item and sharing it. */
public class ShopJobsTest extends AppTestBase {

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shownTab(MainActivity main, int tabId) {
        // Bottom-tab fragments are tagged with their radio button id as a string; a fragment that
        // exists but is hidden yields null, so callers can tell which one is on screen.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /** The list of the shop home's current category tab, once its first page has arrived. */
    private static ListView shopList(final MainActivity main, final int minRows) {
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        waitFor("the category list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager adapter, the page fragment and its view are all built asynchronously,
                // so any of them may still be missing and the check simply returns false until
                // they exist.
                ListView list = currentList(pager);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= minRows;
            }
        });
        return currentList(pager);
    }

    private static ListView currentList(ViewPager pager) {
        if (pager.getAdapter() == null) {
            return null;
        }
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // A page fragment without a view yet gives null instead of throwing, which keeps the
        // polling in shopList going.
        return page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.lv_shop);
    }

    private static ShopListBean.ListBean row(ListView list, int position) {
        return (ShopListBean.ListBean) list.getAdapter().getItem(position);
    }

    private static void scroll(ListView list, int first, int visible) {
        // totalItemCount comes from list.getCount, which includes the footer row.
        shadowOf(list).getOnScrollListener().onScroll(list, first, visible, list.getCount());
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startTabsLogInForAUserTabAndBroadcasts() {
        MainActivity main = startMain();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        assertTrue(shownTab(main, R.id.rb_discover) instanceof DiscoverFragment);

        tabs.check(R.id.rb_invite);
        InviteFragment invite = (InviteFragment) shownTab(main, R.id.rb_invite);
        // Before log-in the invite page URL ends with an empty uid.
        assertTrue(shadowOf((WebView) invite.getView().findViewById(R.id.my_webview)).getLastLoadedUrl().endsWith("uid="));

        tabs.check(R.id.rb_statement);
        Intent goLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), goLogin.getComponent().getClassName());
        // The log-in intent carries the wanted tab's id under "checketId", and until log-in
        // succeeds the previously shown invite tab stays.
        assertEquals(R.id.rb_statement, goLogin.getIntExtra("checketId", 0));
        assertTrue(shownTab(main, R.id.rb_invite) instanceof InviteFragment);

        // Log in through the started LoginActivity and hand its answer back to the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, goLogin).setup().get();
        login.findViewById(R.id.iv_qq_denglu).performClick();
        waitFor("the log-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored uid turning non-empty is the sign that the log-in finished.
                return !SPUtil.getString("uid").equals("");
            }
        });
        String uid = SPUtil.getString("uid");
        assertTrue(login.isFinishing());
        // loginRefresh made the shown invite page reload for the new user.
        assertTrue(shadowOf((WebView) invite.getView().findViewById(R.id.my_webview)).getLastLoadedUrl().endsWith("uid=" + uid));
        // The log-in result is delivered to MainActivity by hand, with the code and intent the
        // log-in activity set.
        shadowOf(main).receiveResult(goLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(shownTab(main, R.id.rb_statement) instanceof StatementFragment);
        assertEquals(R.id.rb_statement, tabs.getCheckedRadioButtonId());

        // A resetHome broadcast with type 2 selects the invite tab and with type -1 the discover
        // tab; settle gives each broadcast time to be delivered.
        main.sendBroadcast(new Intent("resetHome").putExtra("type", 2));
        settle(100);
        assertEquals(R.id.rb_invite, tabs.getCheckedRadioButtonId());
        assertTrue(shownTab(main, R.id.rb_invite) instanceof InviteFragment);
        main.sendBroadcast(new Intent("resetHome").putExtra("type", -1));
        settle(100);
        assertEquals(R.id.rb_discover, tabs.getCheckedRadioButtonId());
        assertTrue(shownTab(main, R.id.rb_discover) instanceof DiscoverFragment);
    }

    @Test
    public void loginAnswerPicksTheTab() {
        MainActivity main = startMain();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        tabs.check(R.id.rb_mine);
        Intent goLogin = nextStarted(main);
        assertEquals(R.id.rb_mine, goLogin.getIntExtra("checketId", 0));
        // The back key answers "defCheckedId": the shop home stays, nothing else is shown.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, goLogin).setup().get();
        login.onBackPressed();
        // With the back key the answer names the default tab, so the shop home is checked again
        // and no mine fragment is shown.
        shadowOf(main).receiveResult(goLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(R.id.rb_discover, tabs.getCheckedRadioButtonId());
        assertTrue(shownTab(main, R.id.rb_discover) instanceof DiscoverFragment);
        assertNull(shownTab(main, R.id.rb_mine));
        // The title back button answers "checketId" with the shop home.
        tabs.check(R.id.rb_statement);
        goLogin = nextStarted(main);
        login = Robolectric.buildActivity(LoginActivity.class, goLogin).setup().get();
        login.findViewById(R.id.iv_title_left).performClick();
        shadowOf(main).receiveResult(goLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(R.id.rb_discover, tabs.getCheckedRadioButtonId());
        assertNull(shownTab(main, R.id.rb_statement));
    }

    @Test
    public void shopHomeBannerTabsRefreshPagingUpTop() throws Exception {
        final MainActivity main = startMain();
        ListView list = shopList(main, 10);
        assertEquals("春季新款女士连衣裙 碎花长裙", row(list, 0).getItem().getTitle());
        TabLayout tabLayout = (TabLayout) main.findViewById(R.id.tab_layout);
        assertEquals(4, tabLayout.getTabCount());
        assertEquals("美食", tabLayout.getTabAt(1).getText().toString());

        // Banner dots, the shown banner's selected; auto-scroll moves the pager and the selected dot.
        final LinearLayout dots = (LinearLayout) main.findViewById(R.id.dot_container);
        final ViewPager banner = (ViewPager) main.findViewById(R.id.view_pager_banner);
        assertTrue(dots.getChildCount() > 1);
        final int first = banner.getCurrentItem();
        // The banner pager's position can run past the number of dots, so the dot index is the
        // position modulo the dot count; with 3 dots, item 7 selects dot 1.
        assertTrue(dots.getChildAt(first % dots.getChildCount()).isSelected());
        waitFor("the banner to scroll", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getCurrentItem() == first + 1;
            }
        });
        assertTrue(dots.getChildAt((first + 1) % dots.getChildCount()).isSelected());
        // Only one dot is selected at a time, so the previous one is cleared when the banner
        // moves.
        assertFalse(dots.getChildAt(first % dots.getChildCount()).isSelected());

        // Near the end the next page is appended (category 女装 has 12 items).
        scroll(list, 2, list.getCount() - 4);
        final ListView shown = list;
        waitFor("the next page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.getAdapter().getCount() > 12;
            }
        });
        // Twelve items plus the footer row.
        assertEquals(12 + 1, list.getCount());
        // The up-top button shows once the first row is off screen and brings the list back.
        View upTop = ((View) list.getParent().getParent()).findViewById(R.id.btn_upTop);
        // Selecting row 6 puts the first row off screen, which shows the up-top button; settle
        // leaves time for the scroll callback.
        list.setSelection(6);
        settle(100);
        assertEquals(View.VISIBLE, upTop.getVisibility());
        upTop.performClick();
        // The longer settle lets the scroll back to the top finish before the position is checked.
        settle(1000);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(View.GONE, upTop.getVisibility());

        // Pull-to-refresh loads the first page again.
        pullToRefresh(((View) list.getParent().getParent()).findViewById(R.id.id_swipe_ly));
        waitFor("the refresh", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The current list is looked up again rather than reusing list, in case the
                // refresh rebuilt the page.
                ListView again = currentList((ViewPager) main.findViewById(R.id.viewpager));
                return again.getAdapter() != null && again.getAdapter().getCount() == 10 + 1;
            }
        });

        // Each category tab fills from its own url.
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        ListView digital = shopList(main, 1);
        assertEquals("蓝牙耳机 真无线 降噪", row(digital, 0).getItem().getTitle());
        assertEquals(6, digital.getAdapter().getCount());
    }

    @Test
    public void shopPagingFiresOncePerSpotAndEndsOnAnEmptyPage() {
        MainActivity main = startMain();
        final ListView list = shopList(main, 10);
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        // Visible 8 of total 10 leaves two rows below, the spot that asks page 2, after which the
        // count is 12 items plus the footer.
        listener.onScroll(list, 0, 8, 10);
        waitFor("page 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 12 + 1;
            }
        });
        // The footer view is taken from the HeaderViewListAdapter at position 12, the row right
        // after the twelve items.
        final TextView footer = (TextView) ((HeaderViewListAdapter) list.getAdapter())
                .getView(12, null, list).findViewById(R.id.footer_text);
        // The spot that fired already asks nothing more, even once the page has come.
        listener.onScroll(list, 0, 8, 10);
        settle(300);
        assertEquals("加载中...", footer.getText().toString());
        // The next spot asks page 3, which is empty: paging ends there.
        listener.onScroll(list, 2, 9, 13);
        waitFor("the end of the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已经全部加载完毕".equals(footer.getText().toString());
            }
        });
        // The empty page adds nothing, so the count stays at 12 items plus the footer.
        assertEquals(12 + 1, list.getCount());
        // The footer row below the items opens nothing, for a logged-in user too.
        logInByQq();
        shadowOf(main).clearNextStartedActivities();
        list.performItemClick(null, 12, 12);
        assertNull(nextStarted(main));
    }

    @Test
    public void shopPagingGoesOnAfterFailuresAndRefreshes() {
        MainActivity main = startMain();
        final ListView list = shopList(main, 10);
        // The swipe layout sits two parents above the list inside the page's view.
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((View) list.getParent().getParent()).findViewById(R.id.id_swipe_ly);
        // A next page that fails is asked again at the next scroll near the end.
        networkDown(true);
        // The failed request is detected by its toast, since no adapter or count changes.
        scroll(list, 0, 8);
        waitForToast("网络缓慢,请重新加载");
        networkDown(false);
        // The retry uses visible 9 instead of 8, a spot other than the one that failed.
        scroll(list, 0, 9);
        waitFor("page 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 12 + 1;
            }
        });
        // Pages go on after each refresh.
        for (int i = 0; i < 2; i++) {
            pullToRefresh(swipe);
            waitFor("the refresh", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getCount() == 10 + 1;
                }
            });
            scroll(list, 0, 9);
            waitFor("page 2 again", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getCount() == 12 + 1;
                }
            });
        }
        // A refresh that fails stops its spinner.
        swipe.setRefreshing(true);
        networkDown(true);
        pullToRefresh(swipe);
        waitForRefreshEnd(swipe);
    }

    @Test
    public void shopTabOfAnUnknownCategoryStaysEmpty() {
        MainActivity main = startMain();
        JsonObject shop = api("/shop/list", "page", "0");
        // The first category's url is pointed at cid=9, a category this test treats as unknown.
        shop.getAsJsonArray("cats").get(0).getAsJsonObject().addProperty("url", "https://api.shopping.example/shop/category?cid=9");
        Fragment tab = ShopTabPageFragment.newInstance("9", 0, shop.toString());
        // commitNow attaches the fragment at once, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(tab, "unknown").commitNow();
        final ListView list = (ListView) tab.getView().findViewById(R.id.lv_shop);
        waitFor("the category's reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The item click listener being set is used as the sign that the category's reply
                // was handled; the adapter then stays null.
                return list.getOnItemClickListener() != null;
            }
        });
        assertNull(list.getAdapter());
    }

    @Test
    public void bannerScrollsOnlyWhileShownAndLateRepliesAreDropped() {
        // Replies are held until one screen is paused and another one left.
        CountDownLatch hold = holdReplies();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        // This second screen is destroyed before its replies are released; the test passes only if
        // their late arrival changes nothing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        hold.countDown();
        // The paused screen's banner waits.
        final ViewPager banner = (ViewPager) controller.get().findViewById(R.id.view_pager_banner);
        waitFor("the shop home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getAdapter() != null;
            }
        });
        final int first = banner.getCurrentItem();
        // Three and a half seconds without a change show the paused screen's banner does not
        // auto-scroll.
        settle(3500);
        assertEquals(first, banner.getCurrentItem());
        // Back on the screen it scrolls again.
        controller.resume();
        waitFor("the banner to scroll", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getCurrentItem() == first + 1;
            }
        });
    }

    @Test
    public void openItemLoggedOutConvertAndCart() {
        MainActivity main = startMain();
        ListView list = shopList(main, 10);
        shadowOf(main).clearNextStartedActivities();
        // A fresh install (uid "") counts as logged out.
        list.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // A uid of "0" is treated as logged out as well as the empty uid.
        SPUtil.setString("uid", "0");
        list.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        SPUtil.setString("uid", "");
        logInByQq();
        shadowOf(main).clearNextStartedActivities();
        // An item with a shareUrl opens at once.
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(row(list, 0).getItem().getShareUrl(), open.getDataString());
        // One without goes through shop/convert first (半身裙 is the 8th of 女装).
        assertEquals("", row(list, 7).getItem().getShareUrl());
        list.performItemClick(null, 7, 7);
        final MainActivity shown = main;
        // A one-element array holds the intent, because the anonymous Callable can only assign
        // through a final reference.
        final Intent[] converted = new Intent[1];
        waitFor("the converted item", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                converted[0] = shadowOf(shown).getNextStartedActivity();
                return converted[0] != null;
            }
        });
        // The converted page's URL ends with the item's id.
        assertTrue(converted[0].getDataString().endsWith("id=" + row(list, 7).getItem().getItemId()));

        main.findViewById(R.id.iv_shooping).performClick();
        assertEquals("https://trade.shop.example/cart", nextStarted(main).getDataString());
    }

    @Test
    public void shareAnItem() {
        MainActivity main = startMain();
        ListView list = shopList(main, 10);
        shadowOf(main).clearNextStartedActivities();
        // getChildAt(0) is the first laid-out row, whose share button belongs to item 0 while the
        // list is at the top.
        View share = list.getChildAt(0).findViewById(R.id.shop_ib_fengxiang);
        share.performClick();
        // Logged out, sharing opens the log-in screen instead of sharing.
        Intent goLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), goLogin.getComponent().getClassName());

        logInByQq();
        share.performClick();
        // After log-in the same button shares, which is confirmed only by the toast.
        waitForToast("分享成功！");
    }
}
