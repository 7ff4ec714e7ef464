/*
 * Robolectric tests that drive the report tab, friends list, predicted income, order tabs, invite
 * tab and in-app web pages, and check what the screens show against the JSON that the backend
 * endpoints return through api. Each test sets up users and paid orders first, through logInByQq,
 * newUser, bindInvite and upOrder. It then builds the activity under test, waits with waitFor on
 * one of the Callable conditions built at the bottom until lists or texts fill, and asserts on
 * views and started intents. The user an activity loads for comes from the "uid" value in SPUtil,
 * which is why tests that build screens without an intent set it first. The helpers find the
 * checked main tab, a tab's fragment, and its shared order list view.
 */
package com.soltatra.android.duoligou;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltatra.android.duoligou.modle.bean.friendBean;
import com.soltatra.android.duoligou.modle.bean.orderBean;
import com.soltatra.android.duoligou.ui.activity.GetTicketActivity;
import com.soltatra.android.duoligou.ui.activity.LoginActivity;
import com.soltatra.android.duoligou.ui.activity.MainActivity;
import com.soltatra.android.duoligou.ui.activity.PredictActivity;
import com.soltatra.android.duoligou.ui.activity.friendDetailActivity;
import com.soltatra.android.duoligou.ui.activity.friendsActivity;
import com.soltatra.android.duoligou.ui.activity.orderDetailActivity;
import com.soltatra.android.duoligou.ui.activity.webViewActivity;
import com.soltatra.android.duoligou.ui.fragment.InviteFragment;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_1;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_2;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_3;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_4;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_5;
import com.soltatra.android.duoligou.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J8 to J12 and J18: the report tab, friends, predicted income, orders, the invite tab, web pages. */
public class ReportJobsTest extends AppTestBase {

    /** Item 561000000101: 109.00 paid, 20% rebate 21.80, the inviter's 10% share 2.18. */
    private static final String DRESS = "561000000101";
    /**
     * The user's uid is appended directly to this prefix, so a logged-out load ends in "uid=" with
     * nothing after it.
     */
    private static final String INVITE_PAGE = "https://app.example/wap/appInvitePage?&uid=";

    /**
     * Posts one order after the report first shows, so today's pay count must rise past the value
     * read beforehand. The "loginRefresh" broadcast is what the test relies on to make the screen
     * reload its figures.
     */
    @Test
    public void reportTabShowsTotalsAndSwitchesDays() throws Exception {
        String uid = logInByQq();
        final MainActivity main = openTab(R.id.rb_statement);
        final TextView income = (TextView) main.findViewById(R.id.tv_jiesuan_yugu_mony);
        final TextView payNums = (TextView) main.findViewById(R.id.tv_zhifu_mony);
        // The report has to be in before parseInt runs, because parsing empty text would throw
        // NumberFormatException.
        waitFor("the report", textSet(income));
        int before = Integer.parseInt(payNums.getText().toString());

        upOrder(uid, DRESS);
        // Fetched after the new order, so its "today" figures already include it; the wait below
        // compares against this count rather than before + 1.
        final JsonObject info = api("/report/info", "uid", uid);
        main.sendBroadcast(new Intent("loginRefresh"));
        waitFor("the new order in today's figures", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return payNums.getText().toString().equals(info.getAsJsonObject("today").get("payNums").getAsString());
            }
        });
        assertTrue(Integer.parseInt(payNums.getText().toString()) > before);
        assertEquals(info.get("money").getAsString(), text(main, R.id.tv_money));
        assertEquals(info.get("curMonth").getAsString(), text(main, R.id.tv_this_money));
        assertEquals(info.getAsJsonObject("today").get("income").getAsString(), income.getText().toString());
        assertEquals(info.getAsJsonObject("today").get("trade").getAsString(), text(main, R.id.tv_jiaoyi_mony));

        // Asserted without waiting, so switching to yesterday must redraw from the report already
        // loaded and not ask the server again.
        main.findViewById(R.id.tv_yester_day).performClick();
        assertEquals(info.getAsJsonObject("yesterday").get("payNums").getAsString(), payNums.getText().toString());
        assertEquals(info.getAsJsonObject("yesterday").get("income").getAsString(), income.getText().toString());
        // A reload keeps the chosen day.
        upOrder(uid, DRESS);
        // tv_money is snapshotted so that a change in it marks that the second order's reload has
        // reached the screen. Yesterday's figures from info stay valid, since the new order only
        // counts toward today.
        final String money = text(main, R.id.tv_money);
        main.sendBroadcast(new Intent("loginRefresh"));
        waitFor("the reload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(main, R.id.tv_money).equals(money);
            }
        });
        assertEquals(info.getAsJsonObject("yesterday").get("payNums").getAsString(), payNums.getText().toString());

        // The question button must open webViewActivity with the rules page in the "url" extra;
        // only the intent is checked, and the page is never built.
        main.findViewById(R.id.btn_question).performClick();
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(webViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://rebate.example/wap/RebateRule", rules.getStringExtra("url"));

        // Sharing from the report switches the main screen to the invite tab; settle lets the tab
        // switch run first.
        main.findViewById(R.id.statement_share).performClick();
        settle(100);
        assertEquals(R.id.rb_invite, checkedTab(main));
    }

    /**
     * One 109.00 order by a bound friend should show as one order and a 2.18 reward on the
     * friend's row, then as a single rebate row on the friend's detail screen.
     */
    @Test
    public void friendsListOpensAFriendsRebates() throws Exception {
        String uid = logInByQq();
        // The name set here is what both the friends row and the detail toolbar must show.
        String friendUid = newUser("淘友甲");
        assertEquals("0", api("/uauth/bindInvite", "uid", friendUid, "inviteUid", uid).get("code").getAsString());
        upOrder(friendUid, DRESS);

        MainActivity main = openTab(R.id.rb_statement);
        main.findViewById(R.id.layout_friends).performClick();
        friendsActivity friends = Robolectric.buildActivity(friendsActivity.class, started(main, friendsActivity.class)).setup().get();
        final ListView list = (ListView) friends.findViewById(R.id.list_friends);
        waitFor("the friends", hasRows(list));
        // row stays -1 if no row carries friendUid, and the last matching row wins if several do.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((friendBean) list.getAdapter().getItem(i)).getUid().equals(friendUid)) {
                row = i;
            }
        }
        // Passing a null convertView builds a fresh row view from the adapter, so the row can be
        // checked without the list having laid it out.
        View rowView = list.getAdapter().getView(row, null, list);
        assertEquals("淘友甲", ((TextView) rowView.findViewById(R.id.list_friend_name)).getText().toString());
        assertEquals("1", ((TextView) rowView.findViewById(R.id.list_friend_order)).getText().toString());
        assertEquals("2.18", ((TextView) rowView.findViewById(R.id.list_friend_reward)).getText().toString());

        // The detail screen is started for a result, and goDetail is kept so the same intent can
        // carry the result back below.
        list.performItemClick(rowView, row, row);
        Intent goDetail = shadowOf(friends).getNextStartedActivityForResult().intent;
        friendDetailActivity detail = Robolectric.buildActivity(friendDetailActivity.class, goDetail).setup().get();
        ListView rebates = (ListView) detail.findViewById(R.id.list_friends);
        waitFor("the friend's rebates", hasRows(rebates));
        assertEquals("淘友甲", text(detail, R.id.toolbar_title));
        View rebate = rebates.getAdapter().getView(0, null, rebates);
        assertEquals("109.00", ((TextView) rebate.findViewById(R.id.adapter_friend_detail_pay)).getText().toString());
        assertEquals("2.18", ((TextView) rebate.findViewById(R.id.adapter_friend_detail_money)).getText().toString());

        // Find-friends on the detail screen answers -10; the friends screen then opens the invite tab.
        detail.findViewById(R.id.btn_findFriends).performClick();
        assertTrue(detail.isFinishing());
        // Robolectric does not route a result between activities built separately, so the detail's
        // result code is handed to the friends screen by hand.
        shadowOf(friends).receiveResult(goDetail, shadowOf(detail).getResultCode(), null);
        settle(100);
        assertTrue(friends.isFinishing());
        assertEquals(R.id.rb_invite, checkedTab(main));
    }

    /**
     * Builds the date the income rows use with yyyy-MM-dd in Locale.US; row 0 of the list and
     * entry 0 of page 1 of /report/income must both be today.
     */
    @Test
    public void predictedIncomeListsDays() throws Exception {
        String uid = logInByQq();
        upOrder(uid, DRESS);
        MainActivity main = openTab(R.id.rb_statement);
        main.findViewById(R.id.layout_predict).performClick();
        PredictActivity predict = Robolectric.buildActivity(PredictActivity.class, started(main, PredictActivity.class)).setup().get();
        ListView list = (ListView) predict.findViewById(R.id.list_friends);
        waitFor("the income rows", hasRows(list));
        JsonObject today = api("/report/income", "uid", uid, "page", "1").getAsJsonArray("list").get(0).getAsJsonObject();
        View row = list.getAdapter().getView(0, null, list);
        // Checks the server's first entry is today, which makes comparing it with list row 0
        // meaningful. The row's income field shows the "trade" value.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), today.get("time").getAsString());
        assertEquals(today.get("time").getAsString(), ((TextView) row.findViewById(R.id.adapter_predict_time)).getText().toString());
        assertEquals(today.get("payNums").getAsString(), ((TextView) row.findViewById(R.id.adapter_predict_num)).getText().toString());
        assertEquals(today.get("trade").getAsString(), ((TextView) row.findViewById(R.id.adapter_predict_income)).getText().toString());
        assertEquals(View.GONE, predict.findViewById(R.id.layout_noFriends).getVisibility());
    }

    /**
     * Row 0 of the all-orders tab must be the order just posted, with the item URL built from its
     * id, owner "自购" and 109.00 paid.
     */
    @Test
    public void ordersListOwnOrdersAndARowOpensItsPage() throws Exception {
        final String uid = logInByQq();
        upOrder(uid, DRESS);
        MainActivity main = openTab(R.id.rb_statement);
        main.findViewById(R.id.ll_dingdan_xiangxi_item).performClick();
        orderDetailActivity orders = Robolectric.buildActivity(orderDetailActivity.class, started(main, orderDetailActivity.class)).setup().get();
        ListView all = orderList(orders, orderFragment_1.class);
        waitFor("the orders", hasRows(all));
        orderBean first = (orderBean) all.getAdapter().getItem(0);
        assertEquals("https://item.shop.example/item.htm?id=" + DRESS, first.getUrl());
        assertEquals("自购", first.getOwner());
        assertEquals("109.00", first.getPayMoney());

        // Today's pay count is read before the click, so a rise afterwards shows that opening the
        // item led to a new order being reported.
        final int paid = todayPayNums(uid);
        // A null view is enough here, since only the position decides which order's URL is opened
        // with ACTION_VIEW.
        all.performItemClick(null, 0, 0);
        Intent page = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(first.getUrl(), page.getDataString());
        waitFor("the trade's order", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return todayPayNums(uid) > paid;
            }
        });
    }

    /** The five tabs ask for types 0..4; settled and invalid rows are marked; the empty view leads home. */
    @Test
    public void orderTabsMarkRowsAndEmptyTabLeadsHome() throws Exception {
        String uid = logInByQq();
        String friendUid = newUser("淘友乙");
        api("/uauth/bindInvite", "uid", friendUid, "inviteUid", uid);
        upOrder(uid, DRESS);
        // The order of item 999 is the one the invalid tab must list first; its id is kept to
        // check that row's name below.
        String lostOrder = upOrder(uid, "999");
        upOrder(friendUid, DRESS);
        MainActivity main = openTab(R.id.rb_statement);
        main.findViewById(R.id.ll_dingdan_xiangxi_item).performClick();
        orderDetailActivity orders = Robolectric.buildActivity(orderDetailActivity.class, started(main, orderDetailActivity.class)).setup().get();

        ListView all = orderList(orders, orderFragment_1.class);
        waitFor("all orders", hasRows(all));
        // Row 0 is expected to be the 999 order and row 1 the settled DRESS order. The invalid row
        // hides order_finish and gives its image a color filter that is not the identity matrix,
        // while the settled row shows order_finish and leaves colours unchanged.
        View invalid = all.getAdapter().getView(0, null, all);
        View settled = all.getAdapter().getView(1, null, all);
        assertEquals("已失效", ((TextView) invalid.findViewById(R.id.order_state)).getText().toString());
        assertEquals(View.GONE, invalid.findViewById(R.id.order_finish).getVisibility());
        assertFalse(identityFilter((ImageView) invalid.findViewById(R.id.order_img)));
        assertEquals("已结算", ((TextView) settled.findViewById(R.id.order_state)).getText().toString());
        assertEquals(View.VISIBLE, settled.findViewById(R.id.order_finish).getVisibility());
        assertTrue(identityFilter((ImageView) settled.findViewById(R.id.order_img)));

        // The lists of tabs 3, 4 and 5 are fetched before any waiting, because each tab's fragment
        // loads page 1 without being shown.
        ListView done = orderList(orders, orderFragment_3.class);
        ListView lost = orderList(orders, orderFragment_4.class);
        ListView friendsOrders = orderList(orders, orderFragment_5.class);
        waitFor("the other tabs", hasRows(done));
        waitFor("the other tabs", hasRows(lost));
        waitFor("the other tabs", hasRows(friendsOrders));
        // Each header names what its tab lists.
        assertEquals(text(orders, R.id.order_3), ((orderBean) done.getAdapter().getItem(0)).getState());
        assertEquals(text(orders, R.id.order_4), ((orderBean) lost.getAdapter().getItem(0)).getState());
        assertEquals("好友订单", text(orders, R.id.order_5));
        assertEquals("订单 " + lostOrder, ((orderBean) lost.getAdapter().getItem(0)).getName());
        orderBean friendOrder = (orderBean) friendsOrders.getAdapter().getItem(0);
        assertEquals("好友 淘友乙", friendOrder.getOwner());
        assertEquals("2.18", friendOrder.getPredictIncome());

        // Orders settle at once here, so the paid tab stays empty.
        orders.findViewById(R.id.order_2).performClick();
        // Tab header order_2 maps to pager page 1, counting from 0.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.order_viewPager)).getCurrentItem());
        Fragment paidTab = fragment(orders, orderFragment_2.class);
        final View empty = paidTab.getView().findViewById(R.id.layout_noOrder);
        waitFor("the empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, paidTab.getView().findViewById(R.id.order_fragment1_list).getVisibility());
        paidTab.getView().findViewById(R.id.btn_findFriends).performClick();
        settle(100);
        assertTrue(orders.isFinishing());
        assertEquals(R.id.rb_discover, checkedTab(main));
    }

    @Test
    public void ordersPageOnScrollAndRefreshFromPageOne() throws Exception {
        String uid = newUser("买家");
        SPUtil.setString("uid", uid);
        // Eleven orders with page 1 holding ten rows leaves exactly one row for page 2 and an
        // empty page 3.
        for (int i = 0; i < 11; i++) {
            upOrder(uid, DRESS);
        }
        orderDetailActivity orders = Robolectric.buildActivity(orderDetailActivity.class).setup().get();
        final ListView all = orderList(orders, orderFragment_1.class);
        waitFor("page 1", hasRows(all));
        assertEquals(10, all.getAdapter().getCount());
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment(orders, orderFragment_1.class).getView().findViewById(R.id.mRefresh);
        // Paging past the last page (an empty one), then a refresh from page 1 pages again.
        for (int round = 0; round < 2; round++) {
            // Each round counts on its own array. The observer left over from round 0 keeps adding
            // to its own old array, so it does not disturb round 1.
            final int[] answers = {0};
            all.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    answers[0]++;
                }
            });
            // The scroll listener is called directly as if rows 0 to 7 of 10 were visible, which
            // the list must take as a request for page 2.
            shadowOf(all).getOnScrollListener().onScroll(all, 0, 8, 10);
            waitFor("page 2", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return answers[0] > 0;
                }
            });
            assertEquals(11, all.getAdapter().getCount());
            // Now with 11 rows, a scroll asks for page 3. The second adapter change proves the
            // empty answer arrived, and the count must not grow past 11.
            shadowOf(all).getOnScrollListener().onScroll(all, 0, 9, 11);
            waitFor("the empty page 3", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return answers[0] > 1;
                }
            });
            // After the refresh the list must hold page 1 alone, 10 rows. Round 1 then repeats the
            // paging, which proves the refresh also reset the page counter.
            refresh.setRefreshing(true);
            pullToRefresh(refresh);
            waitForRefreshEnd(refresh);
            assertEquals(10, all.getAdapter().getCount());
        }
    }

    /** A pull-down while the first page is still on its way shows that page once. */
    @Test
    public void ordersRefreshedWhileTheFirstPageLoads() throws Exception {
        String uid = newUser("买家");
        SPUtil.setString("uid", uid);
        for (int i = 0; i < 11; i++) {
            upOrder(uid, DRESS);
        }
        // The server's answers are held until the list has been pulled down.
        CountDownLatch held = holdReplies();
        // The activity is built while replies are held, so page 1's own request is still
        // outstanding when the pull-down asks page 1 again.
        orderDetailActivity orders = Robolectric.buildActivity(orderDetailActivity.class).setup().get();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment(orders, orderFragment_1.class).getView().findViewById(R.id.mRefresh);
        refresh.setRefreshing(true);
        pullToRefresh(refresh);
        // Releasing the latch lets both answers for page 1 through. The list must end at 10 rows,
        // not 20.
        held.countDown();
        waitForRefreshEnd(refresh);
        // The extra 300 ms give a late second answer time to land before the count is checked.
        settle(300);
        assertEquals(10, orderList(orders, orderFragment_1.class).getAdapter().getCount());
    }

    /** A next page that fails on the network is asked again by the next scroll once the network is back. */
    @Test
    public void orderTabsAskAFailedPageAgain() throws Exception {
        orderDetailActivity orders = ordersOfThePagedTabs();
        for (Class<?> tab : PAGED_TABS) {
            ListView list = orderList(orders, tab);
            // With the network down, the next-page request fails and the list keeps page 1's 10
            // rows.
            networkDown(true);
            scrollToNextPage(orders, tab);
            assertEquals(10, list.getAdapter().getCount());
            // Once the network is back, the same scroll must fetch page 2. That shows the failed
            // page was not counted as loaded.
            networkDown(false);
            scrollToNextPage(orders, tab);
            assertTrue(list.getAdapter().getCount() > 10);
        }
    }

    /** A pull-down while the next page is on its way shows page 1 alone, and one with the network down empties the list. */
    @Test
    public void orderTabsRefreshWhileAPageLoadsAndOffline() throws Exception {
        orderDetailActivity orders = ordersOfThePagedTabs();
        for (Class<?> tab : PAGED_TABS) {
            ListView list = orderList(orders, tab);
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment(orders, tab).getView().findViewById(R.id.mRefresh);
            // Page 2 is requested without waiting, so the refresh below starts while that page is
            // still on its way; afterwards the list must hold 10 rows, with the late page dropped.
            shadowOf(list).getOnScrollListener().onScroll(list, 0, 8, 10);
            refreshAndWait(refresh);
            settle(300);
            // Paging must still work after that, which shows the dropped page did not move the
            // page counter.
            assertEquals(10, list.getAdapter().getCount());
            scrollToNextPage(orders, tab);
            assertTrue(list.getAdapter().getCount() > 10);

            // Once a frame has shown its rows, the list is pulled down with the network down, and the user scrolls it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Idling the main looper for 100 ms lets the list lay out child views, so the offline
            // refresh below clears a list that is on screen.
            assertTrue(list.getChildCount() > 0);
            networkDown(true);
            refreshAndWait(refresh);
            // Scrolling the list once the offline refresh has emptied it must leave it at zero
            // rows.
            list.scrollListBy(list.getHeight());
            assertEquals(0, list.getCount());
            networkDown(false);
            refreshAndWait(refresh);
            assertEquals(10, list.getAdapter().getCount());
        }
    }

    /** A user with no friends, orders or income sees the empty views; find-friends opens the invite tab. */
    @Test
    public void emptyReportScreensShowTheirEmptyViews() throws Exception {
        // friendUid is bound under uid only so that the detail screen below has a friend with no
        // orders. loner is the user the other screens load.
        String uid = newUser("新用户");
        String friendUid = newUser("新淘友");
        api("/uauth/bindInvite", "uid", friendUid, "inviteUid", uid);
        String loner = newUser("独行者");
        // Main is opened as loner so that the find-friends click on the friends screen has a main
        // screen whose tab it can switch.
        SPUtil.setString("uid", loner);
        MainActivity main = openTab(R.id.rb_statement);

        // Built without an intent, the friends and predict screens load for the uid in SPUtil,
        // here loner, and must show layout_noFriends with their content hidden.
        final friendsActivity friends = Robolectric.buildActivity(friendsActivity.class).setup().get();
        waitFor("no friends", visible(friends, R.id.layout_noFriends));
        assertEquals(View.GONE, friends.findViewById(R.id.list_friends).getVisibility());
        final PredictActivity predict = Robolectric.buildActivity(PredictActivity.class).setup().get();
        waitFor("no income", visible(predict, R.id.layout_noFriends));
        assertEquals(View.GONE, predict.findViewById(R.id.layout_content).getVisibility());
        // The detail screen takes the friend's uid and name from its intent, the same extras the
        // friends list would pass.
        Intent goDetail = new Intent().putExtra("uid", friendUid).putExtra("name", "新淘友");
        friendDetailActivity detail = Robolectric.buildActivity(friendDetailActivity.class, goDetail).setup().get();
        waitFor("no rebates", visible(detail, R.id.layout_noOrder));

        friends.findViewById(R.id.btn_findFriends).performClick();
        settle(100);
        assertTrue(friends.isFinishing());
        assertEquals(R.id.rb_invite, checkedTab(main));
    }

    /**
     * The invite tab's web view must load the invite page for the logged-in uid and register the
     * fragment itself as the "android" JavaScript interface, so page scripts call toShare on it.
     */
    @Test
    public void inviteTabLoadsTheUsersPageAndSharesIt() throws Exception {
        String uid = logInByQq();
        MainActivity main = openTab(R.id.rb_invite);
        // MainActivity tags each tab's fragment with the tab's id turned into a string.
        InviteFragment invite = (InviteFragment) main.getSupportFragmentManager().findFragmentByTag("" + R.id.rb_invite);
        WebView web = (WebView) invite.getView().findViewById(R.id.my_webview);
        assertEquals(INVITE_PAGE + uid, shadowOf(web).getLastLoadedUrl());
        assertSame(invite, shadowOf(web).getJavascriptInterface("android"));

        // After the web view moves to another page, a pull-down must load the invite page again
        // rather than reload the current page.
        web.loadUrl("https://app.example/wap/rules");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) invite.getView().findViewById(R.id.mRefresh);
        pullToRefresh(refresh);
        assertEquals(INVITE_PAGE + uid, shadowOf(web).getLastLoadedUrl());

        // toShare takes a JSON text with url, title and descr; a share that goes through ends in
        // the "分享成功！" toast.
        invite.toShare("{\"url\":\"https://app.example/wap/invite\",\"title\":\"邀请\",\"descr\":\"一起省钱\"}");
        settle(100);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Logged out, the page's share asks for log-in; the log-in then reloads the page for the user. */
    @Test
    public void inviteShareLoggedOutGoesToLoginThenPageReloads() throws Exception {
        // Nobody is logged in here, so the page loads with an empty uid.
        MainActivity main = openTab(R.id.rb_invite);
        InviteFragment invite = (InviteFragment) main.getSupportFragmentManager().findFragmentByTag("" + R.id.rb_invite);
        WebView web = (WebView) invite.getView().findViewById(R.id.my_webview);
        assertEquals(INVITE_PAGE, shadowOf(web).getLastLoadedUrl());
        invite.toShare("{\"url\":\"https://app.example/wap/invite\",\"title\":\"邀请\",\"descr\":\"一起省钱\"}");
        // Sharing while logged out must start LoginActivity instead of sharing.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String uid = logInByQq();
        settle(100);
        // Logging in afterwards must reload the already open tab's page with the new uid, with no
        // action from the user.
        assertEquals(INVITE_PAGE + uid, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * webViewActivity loads the "url" extra, takes its toolbar title from the page title, reloads
     * on pull-down and exposes itself to scripts as "android". GetTicketActivity loads "clickurl"
     * and shows "title".
     */
    @Test
    public void webPagesLoadTheirUrlTitleAndJsCalls() throws Exception {
        logInByQq();
        Intent goWeb = new Intent().putExtra("url", "https://app.example/wap/topic?id=1");
        webViewActivity page = Robolectric.buildActivity(webViewActivity.class, goWeb).setup().get();
        WebView web = (WebView) page.findViewById(R.id.my_webview);
        assertEquals("https://app.example/wap/topic?id=1", shadowOf(web).getLastLoadedUrl());
        // The chrome client callbacks are invoked directly, as the web view would call them.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "春季上新");
        assertEquals("春季上新", text(page, R.id.toolbar_title));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.id_swipe_ly);
        // The spinner is set here so the test can see it stopped once page progress reaches 100.
        refresh.setRefreshing(true);
        pullToRefresh(refresh);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(refresh.isRefreshing());

        // The object scripts see as "android" is the activity itself, so its methods are called
        // directly.
        webViewActivity js = (webViewActivity) shadowOf(web).getJavascriptInterface("android");
        js.toQQ("123456");
        assertEquals("123456", ShadowToast.getTextOfLatestToast());
        js.toShare("{\"url\":\"https://app.example/wap/topic?id=1\",\"title\":\"春季上新\",\"descr\":\"好物\"}");
        settle(100);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        // Once the user has followed a link to another site, its pages may not share.
        web.loadUrl("https://other.example/page");
        // After leaving for other.example, a share must show no toast at all, so the toast count
        // has to stay the same.
        int toasts = ShadowToast.shownToastCount();
        js.toShare("{\"url\":\"https://other.example/a\",\"title\":\"t\",\"descr\":\"d\"}");
        settle(100);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A link that no app takes leaves the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // takes an intent. Returning true with the page still open shows that the exception is
        // handled and no browser is tried.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nowhere://x"));
        assertFalse(page.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // A link that is not http(s) leaves for its app and closes the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tbopen://item.shop.example/item?id=1"));
        // The non-http link goes out unchanged as the started intent's data, and the page
        // finishes.
        assertEquals("tbopen://item.shop.example/item?id=1", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());

        // The ticket screen reads "clickurl" and "title" from its intent.
        Intent goTicket = new Intent().putExtra("clickurl", "https://coupon.shop.example/get?id=1").putExtra("title", "领券");
        GetTicketActivity ticket = Robolectric.buildActivity(GetTicketActivity.class, goTicket).setup().get();
        assertEquals("领券", text(ticket, R.id.tv_action_center_title));
        assertEquals("https://coupon.shop.example/get?id=1", shadowOf((WebView) ticket.findViewById(R.id.wv_ticket)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity openTab(int tabId) {
        // Builds a new MainActivity, clicks the tab and asserts that it became the checked radio
        // button, so every caller starts on the tab it asked for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        settle(100);
        assertEquals(tabId, checkedTab(main));
        return main;
    }

    /**
     * The main screen's tabs are radio buttons in rg_main, so the checked button's id names the
     * current tab.
     */
    private static int checkedTab(MainActivity main) {
        return ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId();
    }

    /**
     * Reads the activity's next started intent, which also removes it from the shadow's queue, and
     * checks that it targets the expected class before it is used to build that activity.
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the first fragment that is an instance of type; if none is found, AssertionError
     * fails the test.
     */
    private static Fragment fragment(orderDetailActivity orders, Class<?> type) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * All five order tabs use the same list id, so the fragment class alone tells them apart.
     */
    private static ListView orderList(orderDetailActivity orders, Class<?> type) {
        return (ListView) fragment(orders, type).getView().findViewById(R.id.order_fragment1_list);
    }

    /** The tabs that get more than a page here: all, settled, invalid and friends' orders (orders settle at once, so none stays paid). */
    private static final List<Class<?>> PAGED_TABS = Arrays.<Class<?>>asList(orderFragment_1.class, orderFragment_3.class,
            orderFragment_4.class, orderFragment_5.class);

    /** Opens the orders of a new user with eleven settled, eleven invalid and eleven friends' orders, once page 1 of each tab is in. */
    private static orderDetailActivity ordersOfThePagedTabs() {
        // With the friend bound under uid, the friend's orders fill the friends' tab. Eleven of
        // each kind gives 10 rows on page 1 and one on page 2 in all four paged tabs.
        String uid = newUser("买家");
        SPUtil.setString("uid", uid);
        String friendUid = newUser("淘友丙");
        api("/uauth/bindInvite", "uid", friendUid, "inviteUid", uid);
        // Each round adds one settled, one invalid and one friend's order, 33 orders in total.
        for (int i = 0; i < 11; i++) {
            upOrder(uid, DRESS);
            upOrder(uid, "999");
            upOrder(friendUid, DRESS);
        }
        orderDetailActivity orders = Robolectric.buildActivity(orderDetailActivity.class).setup().get();
        for (Class<?> tab : PAGED_TABS) {
            waitFor("page 1", hasRows(orderList(orders, tab)));
        }
        return orders;
    }

    /** Scrolls the tab's list of page 1 near its end and waits for the answer, which stops the spinner set here. */
    private static void scrollToNextPage(orderDetailActivity orders, Class<?> tab) {
        // The spinner is switched on here so that waitForRefreshEnd has a state to wait out, which
        // ends when the page's answer comes in.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment(orders, tab).getView().findViewById(R.id.mRefresh);
        refresh.setRefreshing(true);
        ListView list = orderList(orders, tab);
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 8, 10);
        waitForRefreshEnd(refresh);
    }

    /**
     * Sets the spinner before the pull, so that waiting for it to stop waits for the reload's
     * answer and does not return at once.
     */
    private static void refreshAndWait(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        pullToRefresh(refresh);
        waitForRefreshEnd(refresh);
    }

    /**
     * Copies the image's color matrix and compares it with a new ColorMatrix, which is the
     * identity, so true means the filter leaves colours as they are.
     */
    private static boolean identityFilter(ImageView image) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(matrix);
        return Arrays.equals(new ColorMatrix().getArray(), matrix.getArray());
    }

    /**
     * True once the view shows any text, so it only tells loaded from empty, whatever the value.
     */
    private static Callable<Boolean> textSet(final TextView view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().length() > 0;
            }
        };
    }

    /**
     * The null check keeps the condition false, without throwing, while the list has no adapter
     * yet.
     */
    private static Callable<Boolean> hasRows(final ListView list) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        };
    }

    /**
     * Looks up the view by id again on each check, so the condition reads the activity's current
     * view.
     */
    private static Callable<Boolean> visible(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    /** Reports one paid order "<itemId>_<n>" for the user, as the trade callback does; returns its id. */
    private static String upOrder(String uid, String itemId) {
        // The System.nanoTime suffix gives each call its own order id, so eleven posts of the same
        // item count as eleven orders.
        String order = itemId + "_" + System.nanoTime();
        assertEquals("0", api("/report/upOrder", "uid", uid, "order", order).get("code").getAsString());
        return order;
    }
}
