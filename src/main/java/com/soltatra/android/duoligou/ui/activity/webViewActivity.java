/*
 * Shows, in a WebView, the page whose address comes from the launching intent's "url" extra, with
 * a toolbar title, a back button and pull-to-refresh. The WebView client hands links whose scheme
 * is neither "http" nor "https" to other apps and closes the activity. The chrome client copies
 * each page title to the toolbar and stops the refresh spinner at full progress. Page script
 * reaches toShare and toQQ through this activity, registered as "android". toShare adds the stored
 * uid to a page-supplied link and opens a share panel whose outcome umShareListener reports as
 * toasts.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.view.ProgressWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class webViewActivity extends AppCompatActivity implements View.OnClickListener {

	private SwipeRefreshLayout id_swipe_ly;
	/**
	 * Read once in onCreate; it is both the first page loaded and the host that toShare compares
	 * the current page against.
	 */
	private String url;
	private TextView toolbar_title;
	private ProgressWebView my_webview;
	private Intent intent;
	private ImageView btn_back;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		StatusBarUtil.setColor(this, getResources().getColor(R.color.search_title));

		intent = getIntent();
		// Null when the extra is absent; the value goes straight to loadUrl and is parsed again in
		// toShare.
		url = intent.getStringExtra("url");
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		id_swipe_ly = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		id_swipe_ly.setColorSchemeColors(getResources().getColor(R.color.mainTheme));
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		my_webview = (ProgressWebView) findViewById(R.id.my_webview);
		WebSettings webSettings = my_webview.getSettings();
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP){//为5.0及以上系统设置混合内容
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webSettings.setJavaScriptEnabled(true);
		my_webview.getSettings().setJavaScriptEnabled(true);
		// Lets page script call this activity's @JavascriptInterface methods as window.android,
		// e.g. android.toShare(json).
		my_webview.addJavascriptInterface(this, "android");
		my_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
				// Links such as "tel:123" become ACTION_VIEW intents for another app instead of
				// loading in the page.
				if (!url.startsWith("http") && !url.startsWith("https")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
						// Finishing after a successful hand-off means Back returns to the screen
						// that opened this one, not to the web page.
						finish();
					} catch (ActivityNotFoundException e) {
						// No app takes this link: stay on the page.
					}
					// True in both outcomes, so the WebView never tries to load the non-web link
					// itself, even when no app can open it.
					result = true;
				} else {
					// Web links keep the default behaviour, so they load inside this WebView.
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}
		});
		ProgressWebView.WebChromeClient chromeClient = new ProgressWebView.WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				toolbar_title.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The refresh listener only calls reload, so this is the one place the spinner is
				// turned off, once loading reports 100.
				if (newProgress == 100){
					id_swipe_ly.setRefreshing(false);
				}
			}
		};
		my_webview.setWebChromeClient(chromeClient);
		my_webview.loadUrl(url);


		id_swipe_ly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				my_webview.reload();              // 刷新
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_back:
				finish();
				break;
		}
	}

	/**
	 * Page script calls this on a background thread, so the work moves to the UI thread before it
	 * touches the WebView or opens the panel.
	 */
	@JavascriptInterface
	public void toShare(final String json) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the pages of the site the app opened may share with the user's uid.
				if (!Uri.parse(url).getHost().equals(Uri.parse(my_webview.getUrl()).getHost())) {
					return;
				}
				// The JSON must be an object with string keys "url", "title" and "descr"; if one
				// is missing, a JSONException is thrown and the error toast below shows.
				try {
					JSONObject jsonObject = new JSONObject(json);
					String shareUrl = jsonObject.getString("url");
					String title = jsonObject.getString("title");
					String descr = jsonObject.getString("descr");

					if (shareUrl.contains("?")) {
						shareUrl += "&uid=" + SPUtil.getString("uid");
					}else {
						shareUrl += "?&uid=" + SPUtil.getString("uid");
					}


					UMWeb web = new UMWeb(shareUrl);

					web.setTitle(title);//标题
					web.setDescription(descr);//描述
					web.setThumb(new UMImage(webViewActivity.this, "http://share.example/assets/images/logo.png"));

					// Offers only the four listed targets; the result for the chosen one arrives
					// in umShareListener.
					new ShareAction(webViewActivity.this)
							.withMedia(web)
							.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
							.setCallback(umShareListener)
							.open();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(webViewActivity.this, "分享错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Shows whatever text the page passes as a short toast on the UI thread.
	 */
	@JavascriptInterface
	public void toQQ(final String json) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(webViewActivity.this, json, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Turns share results, errors and cancels into toasts; onStart does nothing.
	 */
	UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(webViewActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(webViewActivity.this, "分享错误！" + t.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(webViewActivity.this, "取消了分享！", Toast.LENGTH_SHORT).show();
		}
	};
}
