/*
 * Drives the account screens end to end under Robolectric against the local API server started by
 * AppTestBase: phone-code log-in, social log-in, the settings screen, update checks, and binding
 * or unbinding a phone. Each test seeds users and bound phones on the server through the base
 * class's api helpers, writes the uid and mobile it relies on into SPUtil, builds activities, taps
 * views, and then polls the main looper with waitFor until the expected toast, dialog or finish
 * appears. checkUpdate swaps the app's OkHttp client, keeping the first one in appClient so every
 * call starts from it.
 */
package com.soltatra.android.duoligou;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltatra.android.duoligou.ui.activity.BindPhoneNumberActivity;
import com.soltatra.android.duoligou.ui.activity.LoginActivity;
import com.soltatra.android.duoligou.ui.activity.MainActivity;
import com.soltatra.android.duoligou.ui.activity.SettingsActivity;
import com.soltatra.android.duoligou.ui.activity.UnbindPHoneActivity;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J6, J7, J16, J17: phone / QQ / WeChat log-in, settings, binding and unbinding a phone. */
public class AccountJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ J6 phone log-in

    @Test
    public void phoneLogInStoresTheUserAndBroadcasts() {
        String mobile = newMobile();
        String uid = boundUser(mobile);
        // The user is bound on the server but logged out locally, so tapping the mine tab has to
        // send the app to LoginActivity.
        SPUtil.setString("uid", "");
        SPUtil.setString("mobile", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // The started intent is kept so LoginActivity is built from it and its result can later be
        // handed back to main.
        Intent goLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, goLogin).setup().get();
        TextView codeButton = (TextView) login.findViewById(R.id.btn_get_yanzhengma);
        type(login, R.id.et_phone_numb, mobile);
        codeButton.performClick();
        waitForToast("验证码获取成功！");
        // On success the code button becomes a countdown label; idling sixty seconds of looper
        // time runs the countdown out and restores the original text.
        assertEquals("60s", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", codeButton.getText().toString());

        // server.smsCode gives the code the server issued for this number, so the log-in is
        // accepted.
        type(login, R.id.et_yanzhengma, server.smsCode(mobile));
        login.findViewById(R.id.btn_user_login).performClick();
        waitForFinish(login);
        assertEquals(uid, SPUtil.getString("uid"));
        assertEquals(mobile, SPUtil.getString("mobile"));
        // login_type is 1 after a phone log-in and after the iv_weixing_denglu log-in, and 2 after
        // logInByQq.
        assertEquals("1", SPUtil.getString("login_type"));
        assertTrue(broadcastSent("loginRefresh"));
        // Feeding LoginActivity's result back into main must leave the mine tab checked.
        shadowOf(main).receiveResult(goLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(R.id.rb_mine, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    }

    /**
     * Walks the code and log-in buttons through their refusals, each answered by its own toast,
     * and checks that none of them logs the user in.
     */
    @Test
    public void phoneLogInRefusesShortNumbersAndAnswersEachServerCode() {
        String mobile = newMobile();
        boundUser(mobile);
        SPUtil.setString("uid", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView codeButton = (TextView) login.findViewById(R.id.btn_get_yanzhengma);
        type(login, R.id.et_phone_numb, "1380000");
        codeButton.performClick();
        // The short number is refused before any request is sent: the toast is read at once
        // without waiting, and no countdown starts.
        assertEquals("请输入正确格式的手机号码！", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", codeButton.getText().toString());

        type(login, R.id.et_phone_numb, newMobile());
        codeButton.performClick();
        waitForToast("用户未注册！");

        type(login, R.id.et_phone_numb, mobile);
        codeButton.performClick();
        waitForToast("验证码获取成功！");
        // A second screen asks again for the same number within the 60 s.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_phone_numb, mobile);
        again.findViewById(R.id.btn_get_yanzhengma).performClick();
        waitForToast("获取验证码过于频繁！");

        String code = server.smsCode(mobile);
        // Picks a code that surely differs from the issued one: 4321 if the server sent 1234,
        // otherwise 1234.
        type(login, R.id.et_yanzhengma, code.equals("1234") ? "4321" : "1234");
        login.findViewById(R.id.btn_user_login).performClick();
        waitForToast("验证码输入错误！");
        // The log-in button is then tried with a number the server does not know and with a
        // malformed one.
        type(login, R.id.et_phone_numb, newMobile());
        login.findViewById(R.id.btn_user_login).performClick();
        waitForToast("手机号码未注册！");
        type(login, R.id.et_phone_numb, "2380000000");
        login.findViewById(R.id.btn_user_login).performClick();
        waitForToast("请输入正确的手机号码！");
        // None of the failures finishes the screen or stores a uid.
        assertFalse(login.isFinishing());
        assertEquals("", SPUtil.getString("uid"));
    }

    // ------------------------------------------------------------------ J7 QQ and WeChat log-in

    @Test
    public void qqAndWeChatLogInStoreTheirUsers() {
        // logInByQq waits only for a non-empty uid; the nickname prefix and login_type tell which
        // sign-in stored it.
        String qqUid = logInByQq();
        assertTrue(SPUtil.getString("nickname").startsWith("QQ_"));
        assertEquals("2", SPUtil.getString("login_type"));
        assertTrue(broadcastSent("loginRefresh"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_weixing_denglu).performClick();
        waitForFinish(login);
        assertTrue(SPUtil.getString("nickname").startsWith("WEIXIN_"));
        assertNotEquals(qqUid, SPUtil.getString("uid"));
        assertEquals("1", SPUtil.getString("login_type"));
        // The result intent carries checketId so the caller can select the mine tab.
        assertEquals(R.id.rb_mine, shadowOf(login).getResultIntent().getIntExtra("checketId", 0));
    }

    // ------------------------------------------------------------------ J16 settings

    @Test
    public void settingsPhoneRowLeadsToBinding() {
        // A fresh user with no phone; the settings intent passes an empty mobile, so the phone row
        // shows the not-bound label.
        SPUtil.setString("uid", newUser(""));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("mobile", "")).setup().get();
        assertEquals("未绑定", text(settings, R.id.tv_shouji_bangding));
        // click idles the looper after tapping, so click debouncing lets the later taps through.
        click(settings.findViewById(R.id.rl_item_shouji));
        Intent unbindIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(UnbindPHoneActivity.class.getName(), unbindIntent.getComponent().getClassName());

        UnbindPHoneActivity unbind = Robolectric.buildActivity(UnbindPHoneActivity.class, unbindIntent).setup().get();
        assertEquals("您还未绑定手机号", text(unbind, R.id.tv_iv_sibind));
        unbind.findViewById(R.id.bangding).performClick();
        Intent bindIntent = shadowOf(unbind).getNextStartedActivity();
        assertEquals(BindPhoneNumberActivity.class.getName(), bindIntent.getComponent().getClassName());
        // The unbind screen finishes itself as it hands over to the bind screen.
        assertTrue(unbind.isFinishing());

        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, bindIntent).setup().get();
        assertEquals("手机号绑定", text(bind, R.id.title));
        String mobile = newMobile();
        // requestAndEnterCode waits until the code button is enabled again and then types the
        // issued code.
        requestAndEnterCode(bind, mobile);
        bind.findViewById(R.id.btn_bind_phone_number).performClick();
        clickDialogButton("手机号绑定成功");
        assertEquals(mobile, SPUtil.getString("mobile"));
        assertTrue(bind.isFinishing());

        // Built without the mobile extra, the new screen must still report the phone as bound now
        // that SPUtil holds it.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("已绑定", text(settings, R.id.tv_shouji_bangding));
    }

    @Test
    public void settingsTaobaoCacheAndNotificationToggle() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // An earlier authorisation may still be in place; if so it is logged out first through the
        // dialog's Dialog_cancel button, which performs the log-out as the toast below shows.
        if (text(settings, R.id.tv_taobao_tuichu).equals("退出登录")) {
            click(settings.findViewById(R.id.rl_item_taobao));
            ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_cancel).performClick();
        }
        assertEquals("去授权登录", text(settings, R.id.tv_taobao_tuichu));
        click(settings.findViewById(R.id.rl_item_taobao));
        // The log-in toast is read at once, without waiting, so it is shown synchronously on the
        // tap.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("退出登录", text(settings, R.id.tv_taobao_tuichu));
        click(settings.findViewById(R.id.rl_item_taobao));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出掏宝授权登录", ((TextView) dialog.findViewById(R.id.Dialog_text)).getText().toString());
        dialog.findViewById(R.id.Dialog_cancel).performClick();
        assertEquals("退出登录成功 ", ShadowToast.getTextOfLatestToast());
        assertEquals("去授权登录", text(settings, R.id.tv_taobao_tuichu));

        // Plants a file under the cache's image_manager_disk_cache folder so that clearing the
        // cache has something to delete.
        File cached = new File(settings.getCacheDir(), "image_manager_disk_cache/banner.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(settings.findViewById(R.id.rl_clear));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // The notification toggle starts unchecked, and its checked state must survive finishing
        // and rebuilding the screen.
        ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.tv_is_open);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(toggle.isChecked());
        settings.finish();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((ToggleButton) settings.findViewById(R.id.tv_is_open)).isChecked());
    }

    @Test
    public void logOutClearsTheUserAndBringsBackTheShopHome() {
        logInByQq();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        tabs.check(R.id.rb_mine);
        // settle runs the looper for 300 ms so requests started by switching tabs are answered
        // before the check.
        settle(300);
        assertEquals(R.id.rb_mine, tabs.getCheckedRadioButtonId());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.tuichu));
        ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_cancel).performClick();
        // Log-out stores uid as the string 0 rather than an empty string.
        assertEquals("0", SPUtil.getString("uid"));
        assertEquals("", SPUtil.getString("mobile"));
        assertEquals("", SPUtil.getString("mine_menu"));
        waitForFinish(settings);
        assertTrue(broadcastSent("loginRefresh"));
        // After the settings screen finishes and loginRefresh is broadcast, the main screen built
        // earlier has moved back to the discover tab.
        assertEquals(R.id.rb_discover, tabs.getCheckedRadioButtonId());
    }

    /** The stand-in answers setting/checkVersion by the version sent (catalogue: latest 1.2.0, min 1.0.0). */
    @Test
    public void checkUpdateShowsEachReplyCode() {
        // Each checkUpdate call builds a new settings screen for this user and taps check-update.
        SPUtil.setString("uid", newUser(""));
        // The app sends its own version, 1.1.1: an update between min and latest, which may be put off.
        AlertDialog dialog = checkUpdate(null);
        assertEquals("1.2.0 版本已发布，是否更新？", message(dialog));
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // At the latest version the answer is a toast, so checkUpdate returns null and the toast
        // is read instead.
        checkUpdate("1.2.0");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        dialog = checkUpdate("0.9");
        assertEquals("1.2.0 版本已发布，当前版本已停用，请更新后使用", message(dialog));
        assertEquals("版本更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Below the minimum version the update is forced: no negative button is shown.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        // Versions above the latest and unparsable ones each get their own dialog message.
        dialog = checkUpdate("2.0");
        assertEquals("当前版本 2.0 高于最新版本 1.2.0，请安装正式版本", message(dialog));

        dialog = checkUpdate("abc");
        assertEquals("版本号错误，请重新安装", message(dialog));

        // With uid 99999999, not made by newUser, the reply is an account error; confirming it
        // finishes the settings screen once the looper runs.
        SPUtil.setString("uid", "99999999");
        dialog = checkUpdate(null);
        assertEquals("账号异常，请重新登录", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastSettings.isFinishing());
    }

    // ------------------------------------------------------------------ J17 bind or unbind a phone

    @Test
    public void unbindThePhoneFromSettings() {
        // boundUser stores the mobile in SPUtil, and the settings intent passes the same number as
        // an extra.
        String mobile = newMobile();
        boundUser(mobile);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("mobile", mobile)).setup().get();
        assertEquals("已绑定", text(settings, R.id.tv_shouji_bangding));
        click(settings.findViewById(R.id.rl_item_shouji));
        UnbindPHoneActivity shown = Robolectric.buildActivity(UnbindPHoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("当前绑定手机号", text(shown, R.id.tv_iv_sibind));
        // The number is shown masked: the first three and last four digits around four asterisks,
        // e.g. 13912345678 gives 139****5678.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(shown, R.id.tv_detail));
        shown.findViewById(R.id.bangding).performClick();

        BindPhoneNumberActivity unbind = Robolectric.buildActivity(BindPhoneNumberActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();
        assertEquals("解绑手机号", text(unbind, R.id.title));
        // The unbind screen is the same BindPhoneNumberActivity, titled for unbinding and
        // prefilled with the bound number.
        assertEquals(mobile, text(unbind, R.id.et_phone_numb));
        requestAndEnterCode(unbind, mobile);
        unbind.findViewById(R.id.btn_bind_phone_number).performClick();
        clickDialogButton("手机号解除绑定成功");
        assertEquals("", SPUtil.getString("mobile"));
        assertTrue(unbind.isFinishing());
    }

    /**
     * Taps unbind and leaves at once with back; the request still completes and clears the stored
     * mobile, but no result dialog may appear.
     */
    @Test
    public void unbindLeftWhileItIsSentShowsNoDialog() {
        String mobile = newMobile();
        boundUser(mobile);
        BindPhoneNumberActivity unbind = Robolectric.buildActivity(BindPhoneNumberActivity.class).setup().get();
        requestAndEnterCode(unbind, mobile);
        // The latest dialog is noted before the tap, so assertSame at the end shows no newer
        // dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        unbind.findViewById(R.id.btn_bind_phone_number).performClick();
        unbind.onBackPressed();
        waitFor("the unbound phone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SPUtil.getString("mobile").equals("");
            }
        });
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Runs bind, then unbind, through a malformed number, an empty code and a wrong code, and
     * checks the stored mobile is unchanged each time.
     */
    @Test
    public void bindAndUnbindRefuseBadNumbersAndWrongCodes() {
        SPUtil.setString("uid", newUser(""));
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class).setup().get();
        TextView codeButton = (TextView) bind.findViewById(R.id.btn_get_yanzhengma);
        // The number is refused at once on tapping, and the button stays enabled because no
        // countdown starts.
        type(bind, R.id.et_phone_numb, "12800000000");
        codeButton.performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton.isEnabled());
        // Idles so click debouncing lets the next tap through.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.btn_bind_phone_number).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        String mobile = newMobile();
        requestAndEnterCode(bind, mobile);
        // Replaces the issued code with 0 and re-types the number, so the bind request carries a
        // wrong code.
        type(bind, R.id.et_yanzhengma, "0");
        type(bind, R.id.et_phone_numb, mobile);
        bind.findViewById(R.id.btn_bind_phone_number).performClick();
        clickDialogButton("手机号绑定失败验证码错误");
        assertFalse(bind.isFinishing());
        assertEquals("", SPUtil.getString("mobile"));

        String bound = newMobile();
        boundUser(bound);
        // Built with no extras while a bound user is stored, the screen acts as the unbind screen.
        BindPhoneNumberActivity unbind = Robolectric.buildActivity(BindPhoneNumberActivity.class).setup().get();
        requestAndEnterCode(unbind, bound);
        type(unbind, R.id.et_yanzhengma, "0");
        unbind.findViewById(R.id.btn_bind_phone_number).performClick();
        clickDialogButton("手机号解除绑定失败验证码错误");
        assertFalse(unbind.isFinishing());
        assertEquals(bound, SPUtil.getString("mobile"));
    }

    // ------------------------------------------------------------------ helpers

    private SettingsActivity lastSettings;
    /**
     * The app's first client, kept on first use so each checkUpdate call starts from it rather
     * than piling interceptors onto the last one.
     */
    private okhttp3.OkHttpClient appClient;

    /** Taps check-update on a new settings screen, the app's version sent as given (null: its own). */
    private AlertDialog checkUpdate(final String version) {
        if (appClient == null) {
            appClient = OkHttpUtils.getInstance().getOkHttpClient();
        }
        // Restores the first client, so a version forced by an earlier call no longer applies.
        OkHttpUtils.initClient(appClient);
        if (version != null) {
            // The added interceptor sets the version query parameter of every request on the
            // client to the given value.
            OkHttpUtils.initClient(appClient.newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl url = request.url().newBuilder().setQueryParameter("version", version).build();
                            return chain.proceed(request.newBuilder().url(url).build());
                        }
                    }).build());
        }
        // Snapshots the latest dialog and the toast count so the wait below ends on whichever new
        // answer comes first.
        final Dialog before = ShadowDialog.getLatestDialog();
        final String toast = ShadowToast.getTextOfLatestToast();
        final int toasts = ShadowToast.shownToastCount();
        lastSettings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        lastSettings.findViewById(R.id.rl_jianchagengxing).performClick();
        waitFor("the check-update answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before || ShadowToast.shownToastCount() > toasts;
            }
        });
        // Returns null when the answer was a toast, otherwise the new dialog cast to AlertDialog.
        return ShadowDialog.getLatestDialog() == before ? null : (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Types the number, taps the code button (locking it for the countdown) and enters the code sent. */
    private void requestAndEnterCode(final BindPhoneNumberActivity screen, String mobile) {
        final TextView codeButton = (TextView) screen.findViewById(R.id.btn_get_yanzhengma);
        // Idles first so main-thread work left by earlier taps, such as re-enabling clicks, has
        // run before this click.
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.et_phone_numb, mobile);
        codeButton.performClick();
        // The countdown label and the locked button appear synchronously on the click, before the
        // server's reply arrives.
        assertEquals("60秒后重发", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        waitForToast("短信发送成功");
        // Polls until the button is enabled again, which ends the countdown, before the code is
        // typed.
        waitFor("the end of the countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codeButton.isEnabled();
            }
        });
        assertEquals("重新发送", codeButton.getText().toString());
        type(screen, R.id.et_yanzhengma, server.smsCode(mobile));
    }

    /** Waits for the result dialog with the message and taps its confirm button. */
    private static void clickDialogButton(final String message) {
        waitFor("the dialog " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The dialog is matched on its text_message view and must still be showing, so an
                // earlier dialog with other text is never tapped.
                TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.text_message);
                return text != null && text.getText().toString().equals(message) && dialog.isShowing();
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // Idles after confirming so the dialog's click effects, such as finishing the screen, have
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean broadcastSent(String action) {
        // Scans every broadcast the application has sent for one with the action.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the field's text directly, which fires its text watchers as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Makes a new user with the phone bound on the server, and stores it as the app's logged-in user. */
    private static String boundUser(String mobile) {
        // The user comes from newUser with an empty name; the phone is then bound on the server
        // with the code it issued.
        String uid = newUser("");
        bindPhone(uid, mobile);
        SPUtil.setString("uid", uid);
        SPUtil.setString("mobile", mobile);
        return uid;
    }
}
