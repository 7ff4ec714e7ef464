/*
 * Shows an invite web page in a WebView: a fixed address with the stored uid appended, a title bar
 * fed by the page title, and pull-to-refresh that reloads the same address. Page script reaches
 * toShare through this fragment, registered as "android". toShare acts only for pages on the
 * invite host. A uid that is empty or "0" sends the user to the login screen; any other uid opens
 * a share panel for a page-supplied link that carries the uid. refreshPage reloads the address
 * with the uid read again.
 */
package com.soltatra.android.duoligou.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.ui.activity.LoginActivity;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.view.ProgressWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFragment extends Fragment {
    private RelativeLayout invite_rl_title;
    private TextView webview_title;
    /**
     * Null until onCreateView runs; toShare and refreshPage both go through it.
     */
    protected ProgressWebView my_webview;
    private SwipeRefreshLayout mRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("JavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View invateView = inflater.inflate(R.layout.fragment_invite, container, false);

        webview_title= (TextView) invateView.findViewById(R.id.webview_title);
        my_webview = (ProgressWebView) invateView.findViewById(R.id.my_webview);
        mRefresh= (SwipeRefreshLayout) invateView.findViewById(R.id.mRefresh);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.mainTheme));


        // Builds the address again instead of calling reload, so a uid stored since the last load
        // is used: uid 42 gives "...appInvitePage?&uid=42".
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                my_webview.loadUrl("https://app.example/wap/appInvitePage?&uid="+SPUtil.getString("uid"));
                Log.e("TAG","url：https://app.example/wap/appInvitePage?&uid="+SPUtil.getString("uid"));
            }
        });

        WebSettings webSettings = my_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page script calls toShare as window.android.toShare(json).
        my_webview.addJavascriptInterface(this, "android");

        my_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its scheme, is loaded inside this WebView, and returning
                // true stops the default handling.
                view.loadUrl(url);
                return true;
            }
        });

        ProgressWebView.WebChromeClient chromeClient = new ProgressWebView.WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                webview_title.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The spinner started by pull-to-refresh is cleared only when the load reports
                // 100.
                if (newProgress == 100){
                    mRefresh.setRefreshing(false);
                }
            }
        };
        my_webview.setWebChromeClient(chromeClient);

        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP){
            //为5.0及以上系统设置混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // First load; the uid is read from preferences at this moment, not when the page is later
        // refreshed.
        my_webview.loadUrl("https://app.example/wap/appInvitePage?&uid="+SPUtil.getString("uid"));

        return invateView;
    }

    /**
     * 根据资源名获取状态栏的高度
     *
     */
    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's "status_bar_height" dimen by name; getIdentifier gives 0 if it
        // is not found, and getDimensionPixelSize then throws.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = context.getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    @JavascriptInterface
    public void toShare(final String json) {

        // Called from page script on a background thread, so the work moves to the activity's UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the invite site's pages may share with the user's uid.
                if (!"app.example".equals(Uri.parse(my_webview.getUrl()).getHost())) {
                    return;
                }
                // A uid of "" or "0" counts as logged out and opens the login screen instead of
                // sharing.
                if (!SPUtil.getString("uid").equals("") && !SPUtil.getString("uid").equals("0")){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String url = jsonObject.getString("url");
                        //给url拼接uid参数
                        if (url.contains("?")) {
                            url += "&uid=" + SPUtil.getString("uid");
                        }else {
                            url += "?&uid=" + SPUtil.getString("uid");
                        }
                        String title = jsonObject.getString("title");
                        String descr = jsonObject.getString("descr");
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);
                        web.setDescription(descr);
                        web.setThumb(new UMImage(getContext(),"http://share.example/assets/images/logo.png" ));//缩略图
                        // Offers only the four listed targets; the outcome is reported through
                        // umShareListener.
                        new ShareAction(getActivity())
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .open();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "分享错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }else { //分享之前先判断uid 是否存在
                    Intent goLogin = new Intent(getActivity(), LoginActivity.class);
                    startActivity(goLogin);
                }
            }
        });
    }

    /**
     * Logs the start and success, and turns success, error and cancel into toasts.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("TAG","开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getContext(),"分享成功！", Toast.LENGTH_SHORT).show();
            Log.e("TAG","分享onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getContext(),"分享错误！" +t.getMessage() , Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(),"取消了分享！" , Toast.LENGTH_SHORT).show();
        }
    };

    //刷新webview
    public void refreshPage() {
        // If loading throws, for example when my_webview has not been set yet, the exception is
        // caught and nothing happens.
        try {
            my_webview.loadUrl("https://app.example/wap/appInvitePage?&uid="+SPUtil.getString("uid"));
        }catch (Exception e){

        }

    }

}
