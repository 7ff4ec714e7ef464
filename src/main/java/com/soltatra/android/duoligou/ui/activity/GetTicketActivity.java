/*
 * Opens a page inside the app. The title bar shows the "title" extra, a WebView with JavaScript
 * turned on loads the "clickurl" extra, and the back image closes the screen.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;

/**
 * Shows the page of the "clickurl" extra under the "title" extra.
 */
public class GetTicketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ticket);
        // Colours the status bar with the search_title colour so it matches the title bar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.search_title));
        ImageView back = (ImageView) findViewById(R.id.iv_title_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_action_center_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_ticket);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("clickurl"));
    }
}
