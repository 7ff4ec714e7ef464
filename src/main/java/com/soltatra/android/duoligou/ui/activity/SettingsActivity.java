/*
 * Settings screen that shows the phone-binding state, the Taobao authorization state, the app
 * version and a stored toggle, and sends each row's click through onViewClicked into
 * settingFunction or a dialog. State comes from shared preferences via SPUtil. onResume rereads
 * them on every return, so labels reflect changes made on other screens. The logout dialog clears
 * them and broadcasts a refresh. Network replies arrive in two StringCallback fields: versionCall
 * for the update check and bindInvite for invite binding. Each parses a JSON object keyed by code
 * and message. The custom dialogs share the myDialog field and are sized through pu, which
 * initData sets during onCreate before any click can open one.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.dialog.DialogBindInvite;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.soltatra.android.duoligou.utils.VersionCode;
import com.soltatra.android.duoligou.utils.phoneUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.iv_title_left)
    ImageView mIvTitleLeft;

    @BindView(R.id.tv_action_center_title)
    TextView mTvActionCenterTitle;

    @BindView(R.id.tv_shouji_bangding)
    TextView mTvShoujiBangding;
    @BindView(R.id.tv_taobao_tuichu)
    TextView mTvTaobaoTuichu;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.rl_item_tongzhi)
    RelativeLayout mRlItemTongzhi;

    /**
     * Shows the stored istoggle preference. Its checked state is set from that preference in
     * onResume and again after every click.
     */
    @BindView(R.id.tv_is_open)
    ToggleButton mTvIsOpen;

    /**
     * Holds whichever custom dialog was built last, either the logout confirmation or the Taobao
     * logout confirmation. Each new one overwrites it, and the button handlers dismiss through
     * this field.
     */
    private AlertDialog myDialog = null;
    private Unbinder mBind;
    /**
     * Created in initData during onCreate and used only to size dialog width, so it is non-null
     * before any click can open a dialog.
     */
    private phoneUtil pu;

    private String mMobile;
    private boolean mIsYaoQingRen;
    /**
     * Refreshed in onResume from the stored mobile. It is true whenever that string is non-empty,
     * and it is passed on to the phone screen as the isBand extra.
     */
    private boolean mIsBindPhone;
    private boolean mIsBindInvite;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        //修改状态栏颜色
        StatusBarUtil.setColor(SettingsActivity.this,getResources().getColor(R.color.search_title));

        // Binding must follow setContentView so the annotated views exist, and must precede init,
        // which writes to them.
        mBind = ButterKnife.bind(this);
        init();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings and relies on onCreate having assigned mBind.
        mBind.unbind();
    }


    /** 初始化 */
    private void init() {
        //初始化标题栏
        initTitleBar();
    }

    /** 初始化标题栏 */
    private void initTitleBar() {
        // The mobile extra is only logged; the displayed binding state comes from preferences in
        // onResume.
        String mobile = getIntent().getStringExtra("mobile");
        LogUtil.e(mobile + "-----");
        mTvActionCenterTitle.setText(R.string.settings);
        mIvTitleLeft.setImageResource(R.mipmap.back);

        //切换开关状态并保存
        mTvIsOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToggleButton flips its own checked state on click. The listener therefore flips
                // the stored value and then sets the view from it, so the preference decides what
                // is shown. For example, a stored false becomes true and the button ends up
                // checked.
                SPUtil.setBoolean("istoggle", !SPUtil.getBoolean("istoggle"));
                mTvIsOpen.setChecked(SPUtil.getBoolean("istoggle"));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for Umeng session statistics.
        MobclickAgent.onResume(this);
        String mobile = getIntent().getStringExtra("mobile");

        mTvIsOpen.setChecked(SPUtil.getBoolean("istoggle"));
        LogUtil.e(mobile + "-----");
        // Reread on every resume, so binding or unbinding a phone on the screens opened from here
        // updates the label when the user comes back.
        mMobile = SPUtil.getString("mobile");
        LogUtil.e(SPUtil.getString("mobile"));

        mIsYaoQingRen = SPUtil.getString("inviteUid").equals("") ? false : true;
        // An empty stored mobile means unbound. Logout writes an empty string, so after logout
        // this is false.
        mIsBindPhone = SPUtil.getString("mobile").equals("") ? false : true;

        mTvShoujiBangding.setText(mIsBindPhone ? "已绑定" : "未绑定");
        // Asks AlibcLogin for its live state each time. The login and logout callbacks below also
        // rewrite this label.
        mTvTaobaoTuichu.setText(AlibcLogin.getInstance().isLogin() ? "退出登录" : "去授权登录");
        mTvVersion.setText(VersionCode.getAppVersionName());

    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化工具类
        pu = new phoneUtil(this);
    }



    /** 退出 */
    private void showLogoutDialog() {
        // show() runs before the content is replaced so the dialog's window exists. The inflated
        // alertdialog_layout then replaces the default AlertDialog content, and
        // setCancelable(false) forces a choice through one of its two buttons.
        myDialog = new AlertDialog.Builder(this).create();
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(
                LayoutInflater.from(this).inflate(R.layout.alertdialog_layout,null)
        );

        WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
        // The width comes from phoneUtil.getPhoneWidth and is written back with setAttributes,
        // because editing lp alone does not resize the window.
        lp.width = pu.getPhoneWidth(this);	//设置宽度
        myDialog.getWindow().setAttributes(lp);

        // Dialog_ok only closes the dialog; the logout work is attached to Dialog_cancel below.
        myDialog.getWindow().findViewById(R.id.Dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.getWindow().findViewById(R.id.Dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then clears the stored profile fields. uid is written as "0"
                // rather than an empty string. login_type is left in place because it is read just
                // below to pick the platform whose authorization is revoked.
                myDialog.dismiss();
                //退出登录
                SPUtil.setString("avatar","");
                SPUtil.setString("invite","");
                SPUtil.setString("isBand","");
                SPUtil.setString("mobile","");
                SPUtil.setString("money","");
                SPUtil.setString("nickname","");
                SPUtil.setString("rebate","");
                SPUtil.setString("totalMoney","");
                SPUtil.setString("uid","0");
                SPUtil.setString("wxTruename","");
                SPUtil.setString("mine_menu","");
                Log.e("TAG", "退出成功，数据储存完毕！");
                //退出登录后发送刷新广播
                Intent logoutRefresh = new Intent("loginRefresh");
                // The loginRefresh broadcast goes out before any OAuth revocation, so receivers
                // refresh however that call ends.
                sendBroadcast(logoutRefresh);
                // Type "1" revokes WeChat and "2" revokes QQ authorization through UMShareAPI,
                // after which umListener broadcasts resetHome and closes this screen. For any
                // other login_type no revocation happens and the screen stays open.
                String loginType = SPUtil.getString("login_type");
                if (loginType.equals("1")){
                    Log.e("TAG","清除微信登录");
                    UMShareAPI.get(SettingsActivity.this).deleteOauth(SettingsActivity.this,SHARE_MEDIA.WEIXIN,umListener);
                }else if(loginType.equals("2")){
                    Log.e("TAG","清除微信QQ");
                    UMShareAPI.get(SettingsActivity.this).deleteOauth(SettingsActivity.this,SHARE_MEDIA.QQ,umListener);
                }
            }
        });
    }

    @OnClick({R.id.rl_item_shouji, R.id.rl_item_taobao,
              R.id.rl_clear, R.id.rl_jianchagengxing, R.id.tuichu, R.id.iv_title_left})
    public void onViewClicked(View view) {
        // Row clicks become settingFunction type codes: 0 for phone, 2 for Taobao, 3 for cache and
        // 4 for the update check. Logout and back are handled inline.
        switch (view.getId()) {
            //手机绑定
            case R.id.rl_item_shouji:
                settingFunction(mIsBindPhone,0);
                break;
            //淘宝授权
            case R.id.rl_item_taobao:
                // Passes the live Taobao login state, so a logged-in user gets the logout
                // confirmation and anyone else gets the login flow.
                settingFunction(AlibcLogin.getInstance().isLogin(),2);
                break;
            //清除缓存
            case R.id.rl_clear:
                settingFunction(true,3);
                // The toast runs synchronously, after settingFunction has cleared Glide's memory
                // cache and emptied the cache directory.
                ToastUtil.show(AppInlet.sContext, "清除缓存成功");
                break;
            //检查更新
            case R.id.rl_jianchagengxing:
                settingFunction(true,4);

                break;
            //退出
            case R.id.tuichu:
                showLogoutDialog();
                break;
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Collects an invite id through DialogBindInvite. An empty id shows a toast; otherwise the
     * bind request is sent with bindInvite as its callback.
     */
    private void yaoqingDialog(){
        DialogBindInvite dialogBindInvite = new DialogBindInvite();
        dialogBindInvite.setBuilder(this);
        dialogBindInvite.show();

        dialogBindInvite.setOnBindInvite(new DialogBindInvite.OnYaoQingId() {
            @Override
            public void onGetEtText(String inviteUid) {
                LogUtil.e(inviteUid);
                if (TextUtils.isEmpty(inviteUid))
                    ToastUtil.show(AppInlet.sContext, "邀请人id不能为空");
                else
                    DlgRequest.getBindInvite(inviteUid).execute(bindInvite);
            }
        });
    }
    /**
     * Only onComplete acts: it broadcasts resetHome with type -1 and finishes. An error or cancel
     * while revoking leaves the screen open, with local data already cleared.
     */
    UMAuthListener umListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Intent resetHome = new Intent("resetHome");
            resetHome.putExtra("type",-1);
            sendBroadcast(resetHome);
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    //功能
    private void settingFunction(boolean isBound, int type){
        // isBound is not read for types 3 and 4; callers pass true there.
        switch (type){
            case 0 :
                // Either way UnbindPHoneActivity opens with mIsBindPhone as the isBand extra, and
                // that screen works out bind or unbind from the stored mobile.
                if (isBound){
                    Intent intent = new Intent(this, UnbindPHoneActivity.class);
                    intent.putExtra("isBand",mIsBindPhone);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, UnbindPHoneActivity.class);
                    intent.putExtra("isBand",mIsBindPhone);
                    startActivity(intent);
                }
                break;
            //淘宝授权
            case 2 :
                if (isBound)
                    tiShiTaoBao();
                else
                    loginTao();
                break;
            //清除缓存：图片内存缓存和缓存目录下的文件
            case 3 :
                // Glide requires clearMemory on the main thread, which holds because this runs
                // from a click. Disk files are then removed by deleteFiles on the same thread.
                Glide.get(this).clearMemory();
                deleteFiles(getCacheDir());
                break;
            case 4 :
                // Sends the current version name; versionCall handles the reply.
                DlgRequest.getCheckVersion(VersionCode.getAppVersionName()).execute(versionCall);
                break;
            default:
                break;
        }
    }

    /** 删除目录下的文件，目录本身留下（Glide的磁盘缓存目录仍可写入）
     */
    private void deleteFiles(File dir){
        // listFiles returns null for a non-directory or on an I/O error, which ends that branch
        // quietly. Subdirectories are emptied recursively but kept, and delete results are not
        // checked, so a file that cannot be removed is skipped without notice.
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files){
            if (file.isDirectory())
                deleteFiles(file);
            else
                file.delete();
        }
    }

    /** 登陆淘宝
     */
    private void loginTao(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // On success the label switches to the logout text. On failure only a toast appears and
        // the label stays as it was.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                ToastUtil.show(AppInlet.sContext, "登录成功");
                mTvTaobaoTuichu.setText("退出登录");
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(AppInlet.sContext, "登录失败，请重试");
            }
        });
    }

    private void tiShiTaoBao() {
        // Builds the same custom dialog as showLogoutDialog, then sets Dialog_text to the Taobao
        // logout prompt. As there, Dialog_cancel performs the action and Dialog_ok only dismisses.
        myDialog = new AlertDialog.Builder(this).create();
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(
                LayoutInflater.from(this).inflate(R.layout.alertdialog_layout,null)
        );

        WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
        lp.width = pu.getPhoneWidth(this);	//设置宽度
        myDialog.getWindow().setAttributes(lp);

        TextView tv = (TextView) myDialog.getWindow().findViewById(R.id.Dialog_text);

        tv.setText("确定退出掏宝授权登录");

        myDialog.getWindow().findViewById(R.id.Dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.getWindow().findViewById(R.id.Dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                // The label changes only in the success callback, so a failed logout keeps showing
                // the logout text.
                alibcLogin.logout(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult) {
                        ToastUtil.show(AppInlet.sContext, "退出登录成功 ");
                        mTvTaobaoTuichu.setText("去授权登录");
                    }
                    @Override
                    public void onFailure(int code, String msg){
                        ToastUtil.show(AppInlet.sContext, "退出登录失败 ");
                    }
                });
            }
        });
    }
    /**
     * Handles the update-check reply; code and message must both be present, or the JSONException
     * branch shows a data error toast. "0" only toasts the message. "10000" offers just an update
     * button and cannot be dismissed, while "10001" adds a cancel button. "10002" shows the
     * message, and "10003" and "10004" show it and close this screen on the button. Any other code
     * does nothing.
     */
    private StringCallback versionCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络请求超时，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.e(response);
            try {
                JSONObject obj = new JSONObject(response);
                final String code = obj.getString("code");
                final String message = obj.getString("message");


                switch (code){
                    case "0":
                        ToastUtil.show(AppInlet.sContext, message);
                        break;
                    case "10000" :
                        final String url = obj.getString("url");
                        String newVersion = obj.getString("newVersion");
                        LogUtil.e(url);

                        // The dialog text is newVersion followed by message. Pressing update
                        // builds an off-screen WebView on the application context, loads url, and
                        // finishes this activity right away.
                        new AlertDialog.Builder(SettingsActivity.this)
                                .setTitle("提示").setMessage(newVersion + message)
                                .setPositiveButton("版本更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        WebView mWebView = new WebView(getApplicationContext());
                                        WebSettings webSettings = mWebView.getSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        mWebView.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                // Keeps redirects inside this WebView so the final
                                                // download response reaches MyDownloadStart.
                                                view.loadUrl(url);// 使用当前WebView处理跳转
                                                return true;//true表示此事件在此处被处理
                                            }
                                        });
                                        mWebView.setWebChromeClient(new WebChromeClient() {
                                            @Override
                                            public void onReceivedTitle(WebView view, String title) {
                                                super.onReceivedTitle(view, title);

                                            }
                                        });
                                        // When the loaded page turns into a download,
                                        // MyDownloadStart passes the URL to the system instead of
                                        // rendering it.
                                        mWebView.setDownloadListener(new MyDownloadStart());
                                        mWebView.loadUrl(url);
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                        LogUtil.e(code+"_------------_"+message);
                        break;
                    case "10001" :
                        final String url1 = obj.getString("url");
                        String newVersion1 = obj.getString("newVersion");
                        LogUtil.e(url1);

                        // Same update flow as code 10000, plus a cancel button that only closes
                        // the dialog.
                        new AlertDialog.Builder(SettingsActivity.this)
                                .setTitle("提示").setMessage(newVersion1 + message)
                                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        WebView mWebView = new WebView(getApplicationContext());
                                        WebSettings webSettings = mWebView.getSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        mWebView.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                view.loadUrl(url);// 使用当前WebView处理跳转
                                                return true;//true表示此事件在此处被处理
                                            }
                                        });
                                        mWebView.setWebChromeClient(new WebChromeClient() {
                                            @Override
                                            public void onReceivedTitle(WebView view, String title) {
                                                super.onReceivedTitle(view, title);

                                            }
                                        });
                                        mWebView.setDownloadListener(new MyDownloadStart());
                                        mWebView.loadUrl(url1);
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        long cancelTime = System.currentTimeMillis() / 1000;
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();

                        LogUtil.e(code+"_------------_"+message);
                        break;
                    case "10002":
                        new AlertDialog.Builder(SettingsActivity.this)
                                .setTitle("提示").setMessage(message)
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                        LogUtil.e(code+"_------------_"+message);
                        break;

                    case "10003" :
                        new AlertDialog.Builder(SettingsActivity.this)
                                .setTitle("提示")
                                .setMessage("账号异常" + message)
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                        break;
                    case "10004" :
                        new AlertDialog.Builder(SettingsActivity.this)
                                .setTitle("提示").setMessage(message)
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                        break;

                }

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(AppInlet.sContext, "数据异常！");
            }
        }
    };

    //网页开始下载时交给系统打开下载链接

    class MyDownloadStart implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Opens the download URL with ACTION_VIEW so another app performs the download.
            // startActivity throws ActivityNotFoundException if no app can handle it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 邀请人id
     */
private StringCallback bindInvite = new StringCallback() {
    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtil.show(AppInlet.sContext, "网络请求超时，请重试");
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject object = new JSONObject(response);
            final String code = object.getString("code");
            final String message = object.getString("message");

            switch (code){
                case "0" :
                    ToastUtil.show(AppInlet.sContext, message);
                    break;

                default:
                    ToastUtil.show(AppInlet.sContext, message);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
};

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }
}
