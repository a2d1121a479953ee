/*
 * Shows the VIP sign-up page from Constant.WEB_URL in a WebView with caching turned off. Links on
 * the same host load in place, and other links go to the system. SSL errors cancel the load. The
 * page calls into the app through a "jsObj" bridge. On destroy, the WebView is detached and shut
 * down before the activity ends.
 */
package com.dranemex.escort.mvp.activity.vip.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;

/**
 * 开通会员 web page. The page talks to the app through the "jsObj" bridge (user info, token,
 * ResetTopTitle to the pay screen, callPhone, CloseWebview ...).
 */
public class VipWebActivity extends BaseActivity {

    /**
     * H5 VIP page, beside "my/vip/vipAgreement" and "my/vip/beta".
     */
    private static final String VIP_PAGE = "my/vip";

    private WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        mWebView = findViewById(R.id.web_view);
        TextView tvTitleCenter = findViewById(R.id.tv_title_center);
        tvTitleCenter.setText("开通会员");
        findViewById(R.id.rela_back).setOnClickListener(v -> finish());

        WebSettings settings = mWebView.getSettings();
        // With LOAD_NO_CACHE, each visit fetches the page again, so prices or state shown are not
        // stale.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);    //支持js
        settings.setDomStorageEnabled(true);   //打开本地缓存提供JS调用
        // Lets the page's scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with the overview mode below, the page is laid out to its viewport width and
        // scaled to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 同域链接在当前WebView中打开，其他链接交由系统处理
                String host = Uri.parse(url).getHost();
                // The host of each link is compared, ignoring case, with the host of
                // Constant.WEB_URL. A URL without a host is sent to the system.
                if (host != null && host.equalsIgnoreCase(Uri.parse(Constant.WEB_URL).getHost())) {
                    // Loading here and returning true keeps same-site links in this WebView,
                    // within reach of the jsObj bridge.
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Always true, so the WebView never loads a URL on its own. Every link goes
                // through one of the two branches above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时取消加载
                handler.cancel();
            }
        });
        // The bridge is given both the activity and the WebView, so calls from the page can act on
        // the screen and on the page itself.
        mWebView.addJavascriptInterface(new NativeJavaScriptInterface(this, mWebView), "jsObj");
        // VIP_PAGE is appended directly to WEB_URL with no separator, so the final path depends on
        // how WEB_URL ends.
        mWebView.loadUrl(Constant.WEB_URL + VIP_PAGE);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is removed from its parent before destroy, so the view tree no longer
            // holds it.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            // JavaScript is switched off before destroy so that no script still running can call
            // jsObj during teardown.
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
