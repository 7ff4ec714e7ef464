/*
 * Drives the app's screens with Robolectric and checks their numbers and texts against the
 * server's answers to direct api calls. Most tests start with logInByQq. Some then write a newly
 * made user's uid into SPUtil before any screen opens, so that screen loads that user. Server
 * answers arrive asynchronously, so each check that follows a click or a refresh runs through
 * waitFor with a condition instead of asserting at once. Tests that slow down or empty responses
 * install a client through intercept and put back the client it returns in a finally block, so
 * later tests talk to the server unchanged.
 */
package com.soltatra.android.duoligou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltatra.android.duoligou.dialog.Dialogs;
import com.soltatra.android.duoligou.ui.activity.BillActivity;
import com.soltatra.android.duoligou.ui.activity.BindPhoneNumberActivity;
import com.soltatra.android.duoligou.ui.activity.MainActivity;
import com.soltatra.android.duoligou.ui.activity.MineTiXianActivity;
import com.soltatra.android.duoligou.ui.activity.SettingsActivity;
import com.soltatra.android.duoligou.ui.activity.webViewActivity;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J13 (personal centre), J14 (withdraw), J15 (bill) and J19 (trade result), each run logged in
 * from the app's start. The branches of J14 and the bill's empty view depend on one-way account
 * state (a bound phone, a bound WeChat code, no bills yet), so those tests go on with a new
 * stand-in user made through the server's QQ log-in.
 */
public class WalletJobsTest extends AppTestBase {

    /** A catalogue item: paid 109.00, rebate 20 % = 21.80. */
    private static final String ITEM = "561000000101";

    // ---------------------------------------------------------------- J13

    @Test
    public void personalCentreShowsTheUserAndRefreshes() throws Exception {
        String uid = logInByQq();
        MainActivity main = openMine(uid).get();
        // The server's view of the user is the reference: each money text on screen must equal the
        // server's string exactly, such as "21.80", not a reformatted number.
        JsonObject user = center(uid);
        assertEquals(user.get("money").getAsString(), text(main, R.id.tv_zhanghuyue_mony));
        assertEquals(user.get("rebate").getAsString(), text(main, R.id.tv_yifanli_mony));
        assertEquals(user.get("totalMoney").getAsString(), text(main, R.id.tv_zongshouru_mony));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_user_curcle)).getDrawable());

        // Reports one order of ITEM, whose rebate is 2180 cents, so the pull below should raise
        // the balance by exactly that amount.
        settledOrders(uid, 1);
        pull(main, uid);
        assertEquals(center(uid).get("money").getAsString(), text(main, R.id.tv_zhanghuyue_mony));
        // Comparing in cents avoids string or double mismatches: a balance of "3.00" before the
        // pull must read 300 + 2180 = 2480 cents after it.
        assertEquals(cents(user.get("money").getAsString()) + 2180, cents(text(main, R.id.tv_zhanghuyue_mony)));

        click(main.findViewById(R.id.iv_settings));
        // getNextStartedActivity removes the intent it returns, so every later check sees only the
        // activities started after this one.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen receives the mobile number as an extra, and it must be the one the
        // server holds.
        assertEquals(user.get("mobile").getAsString(), settings.getStringExtra("mobile"));
    }

    @Test
    public void menuGridAndOrderShortcutsOpenTheirScreens() throws Exception {
        String uid = logInByQq();
        MainActivity main = openMine(uid).get();
        // The menu is read straight from the server, so the test follows whatever entries and
        // order the server sends.
        JsonArray menu = api("/uauth/center", "uid", uid).getAsJsonArray("menu");
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(menu.size(), adapter.getCount());
        View cell = null;
        for (int i = 0; i < menu.size(); i++) {
            JsonObject entry = menu.get(i).getAsJsonObject();
            String type = entry.get("type").getAsString();
            // Each cell after the first is the previous one, recycled as the grid does.
            cell = adapter.getView(i, cell, grid);
            assertEquals(entry.get("title").getAsString(), ((TextView) cell.findViewById(R.id.title)).getText().toString());
            click(cell);
            // A null intent fails with the entry's type as the message, so the failure names the
            // menu entry that started nothing.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(type, next);
            // Three cases: "bill" opens BillActivity, "car" opens a cart link as ACTION_VIEW, and
            // every other type opens webViewActivity with the entry's url as its extra.
            if (type.equals("bill")) {
                assertEquals(BillActivity.class.getName(), next.getComponent().getClassName());
            } else if (type.equals("car")) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertTrue(next.getDataString(), next.getDataString().contains("cart"));
            } else {
                assertEquals(type, webViewActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(entry.get("url").getAsString(), next.getStringExtra("url"));
            }
        }
        // The index in this array is the status each shortcut must put into its link; for example,
        // the shortcut at index 1 must end with orders?status=1.
        int[] shortcuts = {R.id.ll_item_mine_dingdan, R.id.tv_click_daifukuan, R.id.tv_click_daifahuo, R.id.tv_click_daishouhuo};
        for (int state = 0; state < shortcuts.length; state++) {
            click(main.findViewById(shortcuts[state]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertTrue(next.getDataString(), next.getDataString().endsWith("orders?status=" + state));
        }
    }

    @Test
    public void centreWithoutAUserInItsAnswerStaysUsable() throws Exception {
        String uid = logInByQq();
        // The centre answers with an empty body.
        OkHttpClient client = intercept(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                boolean centre = chain.request().url().encodedPath().endsWith("/uauth/center");
                // Only the centre's body is replaced, here with an empty one; every other request
                // passes through untouched, so the rest of the app still loads.
                return centre ? response.newBuilder().body(ResponseBody.create(null, "")).build() : response;
            }
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main.findViewById(R.id.rb_mine));
            // With no user in the centre's answer, the app is expected to show this toast and not
            // crash.
            waitForToast("数据异常");
            click(main.findViewById(R.id.btn_tixian));
            // Without user data the withdraw button must start nothing, while the settings button
            // below must still open its screen.
            assertNull(shadowOf(main).getNextStartedActivity());
            click(main.findViewById(R.id.iv_settings));
            assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.fg_mine_srfl);
            // With the network down, the pull must still end its spinner; otherwise
            // waitForRefreshEnd never sees the refresh finish.
            networkDown(true);
            pullToRefresh(swipe);
            waitForRefreshEnd(swipe);
            networkDown(false);
            // Putting the original client back before this pull lets the centre answer normally,
            // so the screen must show the user again; the finally block sets the client once more
            // in case an assertion fails first.
            OkHttpUtils.initClient(client);
            pull(main, uid);
        } finally {
            OkHttpUtils.initClient(client);
        }
    }

    // ---------------------------------------------------------------- J14

    @Test
    public void withdrawGoesThroughPhoneAndWeChatBindingToTheCash() throws Exception {
        // The QQ log-in gives the app a session; the new user's uid then replaces it in SPUtil, so
        // the app acts as an account with no phone and no WeChat code yet.
        logInByQq();
        String uid = newUser("wallet");
        SPUtil.setString("uid", uid);
        ActivityController<MainActivity> app = openMine(uid);
        final MainActivity main = app.get();
        // Without a bound phone, the withdraw button leads to phone binding.
        click(main.findViewById(R.id.btn_tixian));
        assertEquals(BindPhoneNumberActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        bindPhone(uid, newMobile());
        // Going through pause, stop, restart and resume reloads the centre, so the app sees the
        // phone bound just before.
        comeBack(app, uid);
        click(main.findViewById(R.id.btn_tixian));
        // With a phone but no WeChat code, the same button opens the bind dialog instead.
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        ((EditText) bind.findViewById(R.id.et_weiyima)).setText("wx-" + uid);
        ((EditText) bind.findViewById(R.id.et_wxname)).setText("王小明");
        click(bind.findViewById(R.id.btn_tijao));
        waitFor("the bind success dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getLatestDialog still returns the bind dialog until the answer arrives, so the
                // wait ends only when a Dialogs instance is showing, which is the success dialog.
                return ShadowDialog.getLatestDialog() instanceof Dialogs && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertFalse(bind.isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您已成功绑定，是否立即提现？", ((TextView) success.findViewById(R.id.text_mesage)).getText().toString());
        click(success.findViewById(R.id.confirm_btn));
        Intent tiXian = shadowOf(main).getNextStartedActivity();
        assertEquals(MineTiXianActivity.class.getName(), tiXian.getComponent().getClassName());
        // The real name typed into the dialog reaches the withdraw screen as the wxTruename extra.
        assertEquals("王小明", tiXian.getStringExtra("wxTruename"));
        // The centre reports isBand "1" once a WeChat code is bound.
        assertEquals("1", center(uid).get("isBand").getAsString());

        settledOrders(uid, 1);
        // The withdraw screen is built from the intent the confirm button produced, so it gets
        // exactly that intent's extras.
        MineTiXianActivity screen = Robolectric.buildActivity(MineTiXianActivity.class, tiXian).setup().get();
        assertTrue(shownTexts(screen).contains("王小明"));
        // Drawing 20 from the 21.80 rebate leaves 21.80 - 20.00 = 1.80, and the screen finishes on
        // success.
        draw(screen, "20");
        waitForFinish(screen);
        assertEquals("1.80", center(uid).get("money").getAsString());
        // The main screen underneath must come to show 1.80 without being pulled.
        waitFor("the lower balance on the centre (loginRefresh)", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_zhanghuyue_mony).equals("1.80");
            }
        });
    }

    @Test
    public void bindDialogRefusesEmptyFieldsAndATakenCodeAndLinksTheTutorial() throws Exception {
        logInByQq();
        String other = newUser("wallet");
        // Another user binds taken-<uid> first, so the code entered further down already belongs
        // to someone else.
        api("/uauth/bindUnicode", "uid", other, "unicode", "taken-" + other, "wxTruename", "李四");
        String uid = newUser("wallet");
        SPUtil.setString("uid", uid);
        bindPhone(uid, newMobile());
        MainActivity main = openMine(uid).get();
        click(main.findViewById(R.id.btn_tixian));
        final Dialog bind = ShadowDialog.getLatestDialog();
        EditText code = (EditText) bind.findViewById(R.id.et_weiyima);
        EditText name = (EditText) bind.findViewById(R.id.et_wxname);

        // The fields are checked in order, code first and then name: the first click with both
        // fields empty gets the code message, and the name message appears only once a code is
        // filled in.
        click(bind.findViewById(R.id.btn_tijao));
        assertEquals("公众号唯一码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("taken-" + other);
        click(bind.findViewById(R.id.btn_tijao));
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        click(bind.findViewById(R.id.btn_tijao));
        // The refusal arrives as a new dialog after the server answers, so the wait ends as soon
        // as the latest dialog is no longer the bind dialog.
        waitFor("the refusal dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != bind;
            }
        });
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow()).contains("该唯一码已被其他账号绑定"));
        // After the refusal the bind dialog stays open for another try, and the account stays
        // unbound.
        assertTrue(bind.isShowing());
        assertEquals("0", center(uid).get("isBand").getAsString());

        click(bind.findViewById(R.id.btn_getweiyima));
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(webViewActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial link carries the current uid.
        assertTrue(tutorial.getStringExtra("url").endsWith("BandCourse?uid=" + uid));
    }

    @Test
    public void withdrawalAmountRules() throws Exception {
        logInByQq();
        String uid = newUser("wallet");
        SPUtil.setString("uid", uid);
        api("/uauth/bindUnicode", "uid", uid, "unicode", "wx-" + uid, "wxTruename", "赵六");
        settledOrders(uid, 1);
        // tiXian passes the server's balance as the money extra, which is why the screen shows
        // 21.80 as available.
        MineTiXianActivity screen = tiXian(uid, "赵六");
        assertTrue(shownTexts(screen).contains("可用余额：21.80元"));
        // These inputs are refused with one shared toast: an empty field, a leading zero (05) and
        // a fraction (0.5); each input is the assertion message, so a failure names the input that
        // got through.
        for (String refused : new String[]{"", "05", "0.5"}) {
            draw(screen, refused);
            assertEquals(refused, "请求输入正常的金额，且为整数", ShadowToast.getTextOfLatestToast());
        }
        // 1.5 gets a different toast than the inputs above.
        draw(screen, "1.5");
        assertEquals("金额异常，提现失败", ShadowToast.getTextOfLatestToast());
        // 22 passes the screen's own checks but is more than 21.80, so the refusal comes from the
        // server; only the prefix of the toast is matched, and String.valueOf turns a missing
        // toast into "null", not an exception.
        draw(screen, "22");
        waitFor("the server's refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提现失败，余额不足");
            }
        });
        // A refused withdrawal leaves the screen open and the balance untouched.
        assertFalse(screen.isFinishing());
        assertEquals("21.80", center(uid).get("money").getAsString());
        // 21 is accepted and leaves 21.80 - 21.00 = 0.80.
        draw(screen, "21");
        waitForFinish(screen);
        assertEquals("0.80", center(uid).get("money").getAsString());
    }

    @Test
    public void withdrawalWithoutARealNameAsksForIt() throws Exception {
        logInByQq();
        String uid = newUser("wallet");
        SPUtil.setString("uid", uid);
        settledOrders(uid, 1);
        // An empty name is passed and no WeChat binding was made, so the withdrawal of 1 is
        // expected to be refused with a request for the real name.
        MineTiXianActivity screen = tiXian(uid, "");
        draw(screen, "1");
        waitFor("the real-name dialog (500101)", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The real-name dialog is recognised by its et_id field, not by its class.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et_id) != null;
            }
        });
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_id)).setText("孙七");
        click(ask.findViewById(R.id.tv_tj));
        waitForFinish(screen);
        // The screen finishes once the name is saved, yet the balance is still 21.80, so
        // submitting the name does not also send the withdrawal of 1.
        assertEquals("孙七", center(uid).get("wxTruename").getAsString());
        assertEquals("21.80", center(uid).get("money").getAsString());
    }

    // ---------------------------------------------------------------- J15

    @Test
    public void billListsByTypeWithPagingAndShowsAWithdrawal() throws Exception {
        logInByQq();
        String uid = newUser("wallet");
        SPUtil.setString("uid", uid);
        MainActivity main = openMine(uid).get();
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // The first menu cell is taken to be the bill entry; clicking it yields the intent
        // BillActivity is built from below.
        click(grid.getAdapter().getView(0, null, grid));
        final BillActivity bill = Robolectric.buildActivity(BillActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) bill.findViewById(R.id.bill_rv);
        // The new user has no bills yet, so the empty view must appear and the list must be
        // hidden.
        waitFor("the empty bill", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bill.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, list.getVisibility());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) bill.findViewById(R.id.srl_refresh);
        // Even with the network down, the pull must end its spinner.
        networkDown(true);
        pullToRefresh(swipe);
        waitForRefreshEnd(swipe);
        networkDown(false);

        // Twelve settled orders and one withdrawal of 5 give 13 bill rows; the binding comes first
        // so that the withdrawal is accepted.
        settledOrders(uid, 12);
        api("/uauth/bindUnicode", "uid", uid, "unicode", "wx-" + uid, "wxTruename", "周八");
        api("/uauth/userDrawcash", "uid", uid, "payType", "1", "money", "5");
        pullToRefresh(bill.findViewById(R.id.srl_refresh));
        // The first page holds 10 of the 13 rows.
        waitForRows(list, 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.ll_null).getVisibility());
        // The withdrawal is expected on top with -5.00, and the rebates follow at +21.80 each.
        assertEquals(Arrays.asList("微信提现", "-5.00"), rowTexts(list, 0));
        assertTrue(rowTexts(list, 1).get(0).startsWith("购物返利 "));
        assertEquals("+21.80", rowTexts(list, 1).get(1));

        // Selecting row 9, the last one loaded, asks for the next page: 10 + 3 = 13 rows.
        list.setSelection(9);
        waitForRows(list, 13);
        // Scrolls at the end find it once, and ask for no more pages after that.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 3; i++) {
            list.setSelection(12);
            settle(200);
        }
        assertTrue(ShadowToast.showedToast("别扯了，没有更多数据啦"));
        // At most one new toast across three scrolls to the end shows the end is reported once and
        // no further pages are asked for.
        assertTrue(ShadowToast.shownToastCount() <= toasts + 1);

        // The WeChat filter leaves only the one withdrawal and changes the screen's title.
        choose(bill, R.id.tv_weixin);
        waitForRows(list, 1);
        assertEquals(bill.getString(R.string.zhangdan_weixing), text(bill, R.id.title));
        assertEquals("微信提现", rowTexts(list, 0).get(0));
        // The shopping filter shows the first 10 of the 12 rebates.
        choose(bill, R.id.tv_gouwu);
        waitForRows(list, 10);
        assertTrue(rowTexts(list, 0).get(0).startsWith("购物返利 "));
        choose(bill, R.id.tv_all);
        // The shopping bills had ten rows too, so wait for the answer by its first row.
        waitFor("the withdrawal on top of all bills", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(list, 0).get(0).equals("微信提现");
            }
        });
        // The unfiltered list is paged again, so it holds 10 rows, not 13.
        assertEquals(10, list.getAdapter().getCount());

        // Left before its first page is answered (the answer is slow).
        OkHttpClient client = intercept(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    // Each request waits 500 ms, longer than the activity below lives, so its
                    // answers come in after destroy; settle(1500) gives them time to arrive, and
                    // the test passes as long as nothing throws.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return chain.proceed(chain.request());
            }
        });
        try {
            Robolectric.buildActivity(BillActivity.class).setup().pause().stop().destroy();
            settle(1500);
        } finally {
            OkHttpUtils.initClient(client);
        }
    }

    // ---------------------------------------------------------------- J19

    @Test
    public void tradeResultReportsThePaidOrder() throws Exception {
        final String uid = logInByQq();
        // The paid count is read before anything is opened, so the checks below compare against it
        // plus one.
        final int paidBefore = todayPayNums(uid);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = app.get();
        click(main.findViewById(R.id.rb_statement));
        waitFor("the report tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The report tab must first show the unchanged count.
                return text(main, R.id.tv_zhifu_mony).equals(String.valueOf(paidBefore));
            }
        });
        click(main.findViewById(R.id.rb_discover));
        final List<ListView> lists = new ArrayList<>();
        waitFor("the shop list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                lists.clear();
                collectLists(main.getWindow().getDecorView(), lists);
                // The first shown ListView is taken as the shop list, and it counts as loaded once
                // its adapter holds more entries than its header views, which means at least one
                // item.
                return !lists.isEmpty() && lists.get(0).getAdapter() != null
                        && lists.get(0).getAdapter().getCount() > lists.get(0).getHeaderViewsCount();
            }
        });
        ListView shop = lists.get(0);
        // Headers come first in the adapter, so the first item's position is the header count;
        // with one header, it is position 1.
        int row = shop.getHeaderViewsCount();
        shop.performItemClick(shop.getChildAt(row), row, shop.getAdapter().getItemId(row));
        waitFor("the item page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The item id is read from the id query parameter of the page's link.
        final String itemId = page.getData().getQueryParameter("id");
        waitFor("the reported order", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Opening the item should lead to one more order today; the wait ends when today's
                // paid count is exactly one higher.
                return todayPayNums(uid) == paidBefore + 1;
            }
        });
        JsonObject newest = api("/report/order", "uid", uid, "type", "0", "page", "1")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // The newest order on page 1 of all orders must link to the item that was opened.
        assertTrue(newest.get("url").getAsString().endsWith("?id=" + itemId));

        // Back from the item page, the report tab counts the new order.
        app.pause().stop().restart().resume();
        click(main.findViewById(R.id.rb_statement));
        // Today's figures are read from the server while the tab loads; the tab's income must then
        // match them.
        final JsonObject today = api("/report/info", "uid", uid).getAsJsonObject("today");
        waitFor("the new order on the report tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_zhifu_mony).equals(String.valueOf(paidBefore + 1));
            }
        });
        assertEquals(today.get("income").getAsString(), text(main, R.id.tv_jiesuan_yugu_mony));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject center(String uid) {
        // The user object inside the centre's answer, which holds the money, rebate, isBand and
        // wxTruename fields the tests read.
        return api("/uauth/center", "uid", uid).getAsJsonObject("user");
    }

    /** Reports paid orders of ITEM for the user (they settle at once in tests). */
    private static void settledOrders(String uid, int count) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each id is ITEM, an underscore, then nanoTime followed by the loop index, so ids
            // differ within one call and across calls; all of them go in one upOrder request,
            // separated by commas.
            ids.append(i > 0 ? "," : "").append(ITEM).append('_').append(System.nanoTime()).append(i);
        }
        api("/report/upOrder", "uid", uid, "order", ids.toString());
    }

    /** Starts the app, opens the personal-centre tab and waits until it shows the user. */
    private static ActivityController<MainActivity> openMine(String uid) {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        click(app.get().findViewById(R.id.rb_mine));
        // Waiting for the ID line means the centre has bound this user's answer before any test
        // reads it.
        waitForCentre(app.get(), uid);
        return app;
    }

    /** Pulls the centre down and waits until it shows the user again. */
    private static void pull(MainActivity main, String uid) {
        ((TextView) main.findViewById(R.id.tv_user_id)).setText("");
        // The ID text was blanked above, so waitForCentre can pass only after this refresh binds a
        // new answer, not on the old screen.
        pullToRefresh(main.findViewById(R.id.fg_mine_srfl));
        waitForCentre(main, uid);
    }

    /** Leaves the main screen for another one and comes back, then waits until the centre shows the user again. */
    private static void comeBack(ActivityController<MainActivity> app, String uid) {
        ((TextView) app.get().findViewById(R.id.tv_user_id)).setText("");
        app.pause().stop().restart().resume();
        waitForCentre(app.get(), uid);
    }

    private static void waitForCentre(final MainActivity main, final String uid) {
        waitFor("the personal centre", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ID line is "ID：" (with a full-width colon) followed by the uid; for uid
                // 10001 it reads "ID：10001".
                return text(main, R.id.tv_user_id).equals("ID：" + uid);
            }
        });
    }

    private static MineTiXianActivity tiXian(String uid, String name) {
        // The money extra is the server's current balance, so the screen starts from what the
        // account holds now; the name may be empty.
        Intent intent = new Intent().putExtra("money", center(uid).get("money").getAsString())
                .putExtra("wxTruename", name).putExtra("uid", uid);
        return Robolectric.buildActivity(MineTiXianActivity.class, intent).setup().get();
    }

    private static void draw(Activity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_tixian_jine)).setText(amount);
        click(screen.findViewById(R.id.btn_tixian));
    }

    /** Picks an entry of the bill's shaixuan menu through the popup it shows. */
    private static void choose(Activity bill, int item) {
        click(bill.findViewById(R.id.title_right));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the menu item of the given id, as a tap on
        // that entry would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static void waitForRows(final ListView list, final int rows) {
        waitFor(rows + " bill rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly, so a wait for 10 rows does not pass while 13 are
                // shown.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /** A bill row as BillItemAdapter binds it: title and amount. */
    private static List<String> rowTexts(ListView list, int position) {
        // Binding a fresh view (no convert view) reads the adapter's current data for the
        // position.
        View row = list.getAdapter().getView(position, null, list);
        List<String> texts = new ArrayList<>();
        texts.add(((TextView) row.findViewById(R.id.bill_tv_title)).getText().toString());
        texts.add(((TextView) row.findViewById(R.id.bill_tv_money)).getText().toString());
        return texts;
    }

    private static long cents(String money) {
        // Rounding after scaling matters: 21.80 * 100 is not exactly 2180 as a double, but it
        // rounds to 2180.
        return Math.round(Double.parseDouble(money) * 100);
    }

    private static void collectLists(View view, List<ListView> lists) {
        // The walk goes depth first through the view tree, so lists come in layout order; isShown
        // skips lists that are hidden themselves or inside a hidden parent, such as the lists of
        // other tabs.
        if (view instanceof ListView && view.isShown()) {
            lists.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLists(group.getChildAt(i), lists);
            }
        }
    }
}
