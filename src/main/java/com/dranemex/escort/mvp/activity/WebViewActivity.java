/*
 * Shows either a raw HTML string or a remote page in a WebView, depending on which intent extras
 * the two static launchers set, and lets the user share the current page to WeChat, QQ, DingTalk
 * or the system share sheet. initData wires the back and share buttons and then calls loadLabel or
 * loadUrl. For QQ sharing, the Tencent instance and its listener are kept in static fields so
 * onActivityResult can pass the result back to them. onDestroy detaches and tears down the WebView
 * before the base class cleans up.
 */
package com.dranemex.escort.mvp.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.vip.detail.NativeJavaScriptInterface;
import com.dranemex.escort.utils.ShareFileUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.ViewUtil;
import com.dranemex.escort.views.ShareDialog;
import com.dranemex.escort.wxapi.WeChatUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WebViewActivity extends BaseActivity {

    private static final String TAG = "WebViewActivity";

    private WebView mWebView;

    private ShareDialog mShareDialog;



    /**
     * Static, so these outlive any one activity instance; shareToQQ sets both and onActivityResult
     * reads them.
     */
    public static Tencent mTencent;
    public static IUiListener uiListener;

    /**
     * Set only by loadUrl; the WebViewClient compares each link's host against this value.
     */
    private String mUrl;
    private String mTitle;
    private View btnShare;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * URL mode: the page loads from url, title fills the header, and showShare decides whether the
     * share button is visible.
     */
    public static void goWebViewActivity(Context context, String url, String title,boolean showShare) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showShare", showShare);
        context.startActivity(intent);
    }

    /**
     * Label mode: the extra holds HTML markup, not a URL. No showShare extra is set, so the share
     * button ends up INVISIBLE.
     */
    public static void goWebViewForLabel(Context context, String lable) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("label", lable);
        context.startActivity(intent);
    }

    /**
     * Returns true only if a stream to the URL can be opened; no bytes are read. Any exception
     * gives false, including the MalformedURLException thrown for null or bad input. It blocks on
     * network I/O, so Android forbids calling it on the main thread.
     */
    public static boolean chechUrl(String webUrl) {
        boolean _urlAvailabe = true;
        InputStream inputStream = null;
        try {
            URL url = new URL(webUrl);
            inputStream = url.openStream();
            if (inputStream != null) {
                _urlAvailabe = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            _urlAvailabe = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return _urlAvailabe;
    }

    private View mRelaBack;
    private TextView mTvTitleCenter;

    @Override
    protected void initData() {
        mWebView = findViewById(R.id.web_view);
        mRelaBack = findViewById(R.id.rela_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        btnShare = findViewById(R.id.btn_share);
        mRelaBack.setOnClickListener(v -> {
            finish();
        });
        btnShare.setOnClickListener(v -> {
            showShareDialog();
        });
        if (getIntent() != null) {
            boolean showShare = getIntent().getBooleanExtra("showShare", false);
           // INVISIBLE hides the button but keeps its layout space, so the title does not shift.
           if (showShare) {
               btnShare.setVisibility(View.VISIBLE);
           } else {
               btnShare.setVisibility(View.INVISIBLE);
           }
        }
        // The label is checked first, so if both extras are present the HTML is shown and
        // url/title are ignored. If neither is present, the WebView stays blank.
        if (this.getIntent().hasExtra("label")) {
            loadLabel(this.getIntent().getStringExtra("label"));
        } else if (this.getIntent().hasExtra("url")) {
            this.loadUrl();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is removed from its parent before destroy(), so it is no longer attached to the
        // window when torn down. super.onDestroy runs last, after all WebView cleanup.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * html must be non-null, or contains throws; hasExtra only shows the key exists.
     */
    private void loadLabel(String html) {
        if (html.contains("src=\"/p")) {

            html = html.replace("src=\"/p", "src=\"http://assets.example/p");
        }
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        ViewUtil.removeJsinterface(mWebView);
        mWebView.requestFocus();
    }

    /**
     * The title replaces the header text only when it is non-empty, so the layout's default text
     * stays otherwise.
     */
    private void loadUrl() {
        mUrl = this.getIntent().getStringExtra("url");
        mTitle = this.getIntent().getStringExtra("title");
        Log.w(TAG, "loadUrl: " + mUrl);
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitleCenter.setText(mTitle);
        }
        WebSettings settings = mWebView.getSettings();
        // LOAD_NO_CACHE makes every load go to the network rather than reuse cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);   //打开本地缓存提供JS调用
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);    //支持js
        settings.setSupportZoom(true);       //页面支持缩放：
        settings.setBuiltInZoomControls(true);//支持缩放
        settings.setUseWideViewPort(true);  //很重要：设置可以被显示的屏幕控制
        settings.setLoadWithOverviewMode(true);      //很重要：根据webView的大小来缩放网页
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 同域链接在当前WebView中打开，其他链接交由系统处理
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // An unhandled scheme throws ActivityNotFoundException, which is caught
                        // and logged, so the tap simply does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never navigates on its own;
                // in-place loads happen only through view.loadUrl above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时取消加载
                handler.cancel();
            }
        });
        // Exposes NativeJavaScriptInterface to page scripts as jsObj. It is registered before
        // loadUrl, so the first page already sees it.
        mWebView.addJavascriptInterface(new NativeJavaScriptInterface(this, mWebView), "jsObj");
        mWebView.loadUrl(mUrl);
    }

    private void insertJs() {
    }

    private void showShareDialog() {
        mShareDialog = new ShareDialog(mContext);
        // The title is captured once when the dialog opens, while each option reads the URL when
        // it is clicked.
        String title = mWebView.getTitle();
        mShareDialog.setOnShareDialogClick(new ShareDialog.OnShareDialogClick() {
            @Override
            public void clickWeChat() {
                String url = mWebView.getUrl();
                // The WeChat share passes an empty description; only the share type differs
                // between friend and friends-circle.
                WeChatUtils.shareToWx(WebViewActivity.this, url, title, "", WeChatUtils.SHARE_TYPE_FRIEND);
                mShareDialog.dismiss();
            }

            @Override
            public void clickFriendsCircle() {
                String url = mWebView.getUrl();
                WeChatUtils.shareToWx(WebViewActivity.this, url, title, "", WeChatUtils.SHARE_TYPE_FRIEND_CIRCLE);
                mShareDialog.dismiss();
            }

            @Override
            public void clickQQ() {
                String url = mWebView.getUrl();
                shareToQQ(WebViewActivity.this, title, "", url, "");
                mShareDialog.dismiss();
            }

            @Override
            public void clickError() {
                // Opens the error screen with no extras, so it learns nothing about the current
                // page.
                Intent intent = new Intent(mContext, ErrorRecoveryActivity.class);
                startActivity(intent);
                mShareDialog.dismiss();
            }

            @Override
            public void clickDingDing() {
                // 分享到钉钉APP
                shareToDing(mContext);
            }

            @Override
            public void clickShareMore() {
                final String url = mWebView.getUrl();
                // Hands only the current URL to the generic share helper; the title is not passed.
                ShareFileUtils.shareUrl(WebViewActivity.this, url);
                mShareDialog.dismiss();
            }
        });
        mShareDialog.show();
    }

    /**
     * Returns early with a toast when DingTalk is not installed. The unsupported-API check only
     * shows a toast and does not return, so the request is still sent after it.
     */
    public void shareToDing(Context context) {
        final String url = mWebView.getUrl();
        String appid = "YOUR_DINGTALK_APP_ID";
        IDDShareApi iddShareApi = DDShareApiFactory.createDDShareApi(this, appid, true);
        if (!iddShareApi.isDDAppInstalled()) {
            ToastUtils.getInstanc().showToast("您尚未安装钉钉APP");
            return;
        }
        if (!iddShareApi.isDDSupportAPI()) {
            ToastUtils.getInstanc().showToast("当前版本不支持分享");
        }
        DDWebpageMessage webPageObject = new DDWebpageMessage();
        webPageObject.mUrl = url;

        final DDMediaMessage webMessage = new DDMediaMessage();
        webMessage.mMediaObject = webPageObject;
        webMessage.mTitle = mWebView.getTitle();
        webMessage.mContent = null;
        // The thumbnail is the app's launcher icon, decoded from resources on each share.
        webMessage.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        SendMessageToDD.Req webReq = new SendMessageToDD.Req();
        webReq.mMediaMessage = webMessage;
        iddShareApi.sendReq(webReq);
    }

    /**
     * Each call creates a new Tencent instance and replaces the static listener, so results always
     * reach the listener from the most recent share. The activity parameter receives the share,
     * while this is passed to createInstance.
     */
    private void shareToQQ(Activity activity, String title, String contentText, String url, String picUrl) {
        mTencent = Tencent.createInstance(Constant.QQ_APPID, this);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", url);
        //分享的标题。
        params.putString("title", title);
        //分享的消息摘要。
        params.putString("summary", contentText);
        //分享的图片URL或者本地路径
        params.putString("imageUrl", picUrl);
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.getInstanc().showToast("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.getInstanc().showToast("分享失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.getInstanc().showToast("分享已取消");
            }
        };
        mTencent.shareToQQ(activity, params, uiListener);
    }

    /**
     * Results are passed to Tencent only after a QQ share has set both static fields; before that,
     * they go to the base class alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null && uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }
}
