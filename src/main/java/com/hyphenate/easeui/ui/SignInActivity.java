/*
 * Shows a web page in a WebView. onCreate loads the URL passed in the launching intent's "url"
 * extra. The hardware back key steps back through the WebView's history while there is any, and
 * the layout's back button closes the screen.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ty.xdd.chat.R;

/**
 * The sign-in page of a group: the H5 page named by the chat row's "url" extra, in a WebView.
 */
public class SignInActivity extends Activity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        findViewById(R.id.sign_in_back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.sign_in_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView, so pages opened from
        // links join the history that onKeyDown walks back through.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no "url" extra the WebView stays blank, because nothing else loads a page.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_back) {
            finish();
        }
    }
}
