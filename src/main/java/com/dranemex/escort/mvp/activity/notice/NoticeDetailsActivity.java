/*
 * Shows one notice in detail, keyed by the htmlKey in the launching intent. initData wires up the
 * views and the WebView settings, then takes one of two paths. It either asks the presenter for
 * structured project data, which comes back through onProjectDetailBack to fill text views and
 * hide the WebView, or it loads a detail URL built from Constant.DETAIL_URL into the WebView. The
 * share button opens a ShareDialog whose handlers pass a URL ending in &share=1 to WeChat, QQ, the
 * system share sheet or the presenter's DingTalk path. QQ results return through onActivityResult
 * using the static mTencent and uiListener that shareToQQ sets.
 */
package com.dranemex.escort.mvp.activity.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dranemex.escort.R;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.vip.detail.NativeJavaScriptInterface;
import com.dranemex.escort.net.beans.responsebeans.ZbnjProjectDetailBean;
import com.dranemex.escort.utils.ClickUtil;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.ShareFileUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;
import com.dranemex.escort.views.ShareDialog;
import com.dranemex.escort.wxapi.WeChatUtils;

/**
 * des:公告详情
 */
public class NoticeDetailsActivity extends BaseActivity<NoticeDetailsPresenter> implements NoticeDetailsView {

    /**
     * Zero when the intent carries no htmlKey. In that case the WeChat, circle, QQ and more-share
     * handlers skip sharing but still close the dialog.
     */
    private long htmlKey;   //表明id
    TextView mTvTitle;      //详情标题
    WebView webView;        //详情内容
    TextView tvProjectName, tvProjectDate;
    TextView tvProjectCode, tvProjectOwner;
    TextView tvProjectTz, tvProjectState;
    TextView tvProjectAddress;
    View emptyLayout;
    TextView tvProjectGk;
    /**
     * Only the launcher that takes a boolean isBdgg argument sets this. When true, the WebView URL
     * gets &nolink=1 instead of the type-based suffix.
     */
    private boolean isBdgg = false;
    private boolean isHome = false;
    View lyNoticeTimes;
    /**
     * Starts true, but initData always overwrites it from the extra with a default of false. So
     * only the launcher that passes isRead can suppress the hint in onProjectDetailBack.
     */
    private boolean isRead = true;

    /**
     * Set once in initData and reused as the prefix of the WebView URL and of the WeChat, circle,
     * QQ and more-share URLs.
     */
    private String baseDetailUrl = "";
    /**
     * Static so that onActivityResult can reach the instance and listener created by the latest
     * shareToQQ call. Each share replaces both.
     */
    public static Tencent mTencent;
    public static IUiListener uiListener;

    private String title = "";
    private ShareDialog mShareDialog;
    private String ggtype = "";
    private String TAG = getClass().getName();
    /**
     * Defaults to 2. A value of 0 adds a route parameter to the WebView URL, and any value below 2
     * allows the hint in onProjectDetailBack. It is also sent to the server as source.
     */
    private int type = 2;
    private IDDShareApi iddShareApi;

    /**
     * Each launcher puts only some extras, and initData falls back to defaults for the rest: type
     * 2, isRead, isHome and isBdgg false, ggtype null.
     */
    public static void gotoActivity(Context context, long htmlKey, String title, String ggtype) {
        Intent intent = new Intent(context, NoticeDetailsActivity.class);
        intent.putExtra("htmlKey", htmlKey);
        intent.putExtra("title", title);
        intent.putExtra("ggtype", ggtype);
        context.startActivity(intent);
    }

    /**
     * The only launcher that sets type and isRead, which together decide whether
     * onProjectDetailBack flashes the lyNoticeTimes hint.
     */
    public static void gotoActivity(Context context, long htmlKey, String title, String ggtype, int type, boolean isRead) {
        Intent intent = new Intent(context, NoticeDetailsActivity.class);
        intent.putExtra("htmlKey", htmlKey);
        intent.putExtra("title", title);
        intent.putExtra("ggtype", ggtype);
        intent.putExtra("type", type);
        intent.putExtra("isRead", isRead);
        context.startActivity(intent);
    }

    public static void gotoActivity(Context context, long htmlKey, String title, String ggtype, boolean isHome) {
        Intent intent = new Intent(context, NoticeDetailsActivity.class);
        intent.putExtra("htmlKey", htmlKey);
        intent.putExtra("title", title);
        intent.putExtra("ggtype", ggtype);
        intent.putExtra("isHome", isHome);
        context.startActivity(intent);
    }

    /**
     * Puts no ggtype, so initData reads null and always takes the WebView branch with &nolink=1
     * appended.
     */
    public static void gotoActivity(Context context, long htmlKey, String title, boolean isBdgg) {
        Intent intent = new Intent(context, NoticeDetailsActivity.class);
        intent.putExtra("htmlKey", htmlKey);
        intent.putExtra("title", title);
        intent.putExtra("isBdgg", isBdgg);
        context.startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected int getLayout() {
        return R.layout.activity_notice_details;
    }

    @Override
    protected NoticeDetailsPresenter createPresenter() {
        return new NoticeDetailsPresenter();
    }


    /**
     * initView must run first so that webView and the text views exist before initViewSetting
     * configures the WebView and before either branch below uses them.
     */
    @Override
    protected void initData() {
        initView();
        initViewSetting();
        iddShareApi = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", true);
        Intent intent = getIntent();
        // Reads getExtras() directly, so the activity expects to be started through one of the
        // gotoActivity methods, each of which puts htmlKey and title.
        htmlKey = intent.getExtras().getLong("htmlKey", 0);
        title = intent.getExtras().getString("title", "");
        ggtype = intent.getStringExtra("ggtype");
        isBdgg = intent.getBooleanExtra("isBdgg", false);
        isHome = intent.getBooleanExtra("isHome", false);
        type = intent.getIntExtra("type", 2);
        isRead = intent.getBooleanExtra("isRead", false);
        // For example, htmlKey 42 gives DETAIL_URL + "42&u=" + user guid + "&vip=3". The branches
        // below and the share handlers only ever append to this string.
        baseDetailUrl = Constant.DETAIL_URL + htmlKey + "&u=" + UserUtils.getUserGuid() + "&vip=3";
        mTvTitle.setText("公告详情");
        emptyLayout.setVisibility(View.GONE);
        // A ggtype containing this literal switches to the native project layout: the presenter
        // fetches the data and the WebView is never loaded. A null ggtype, as from the isBdgg
        // launcher, falls through to the WebView branch.
        if (ggtype != null && ggtype.contains("拟建")) {
            mPresenter.requestNjProject(htmlKey, type);
        } else {
            emptyLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            String herf;
            if (isBdgg) {
                herf = baseDetailUrl + "&share=0&nolink=1";
            } else {
                // Type 1 and every other value except 0 produce the same suffix. Type 0 also
                // appends a route, giving ...&vip=3&share=0&route=pages/tabBar/project/project.
                if (type == 1) {
                    herf = baseDetailUrl + "&share=0";
                } else if (type == 0) {
                    herf = baseDetailUrl + "&share=0&route=pages/tabBar/project/project";
                } else {
                    herf = baseDetailUrl + "&share=0";
                }
            }
            webView.loadUrl(herf);
            Log.e(TAG, "initData: " + "加载地址:" + herf);
            // Copied into an effectively final local so the anonymous WebViewClient can capture
            // it.
            String finalHerf = herf;
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning true stops the WebView from following the tapped link itself, so
                    // whatever link is tapped, only the detail URL is ever loaded.
                    webView.loadUrl(finalHerf);//始终重新加载详情地址
                    Log.i(TAG, "shouldOverrideUrlLoading: ");
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();// 证书无效时不继续加载
                    Log.i(TAG, "onReceivedSslError: ");
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    Log.i(TAG, "onReceivedHttpError: ");
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.i(TAG, "onReceivedError: ");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.i(TAG, "onPageFinished: ");
                }
            });
            // Attached only in the WebView branch. When ClickUtil.isFastDoubleClick() reports true
            // for a tap on the title, the page scrolls back to the top.
            mTvTitle.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick()) {
                    webView.scrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Runs before any loadUrl in initData, so these settings and the jsObj bridge already apply to
     * the first page load. Caching is off, so every open fetches the page from the network.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initViewSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        ViewUtil.removeJsinterface(webView);
        settings.setDomStorageEnabled(true);//设置显示H5缓存
        settings.setAppCacheEnabled(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具
        settings.setUseWideViewPort(true);//自适应屏幕
        settings.setLoadWithOverviewMode(true); //缩放至屏幕大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持JS跳转
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //不使用缓存
        webView.setWebChromeClient(new WebChromeClient());
        // Page scripts can call NativeJavaScriptInterface under the name jsObj. The interface
        // receives this activity and the WebView.
        webView.addJavascriptInterface(new NativeJavaScriptInterface(this, webView), "jsObj");
        // Returning false leaves the long press to the WebView's default handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_act_title_content);
        webView = findViewById(R.id.activity_notice_detail_webView);
        tvProjectName = findViewById(R.id.tv_project_name);
        tvProjectDate = findViewById(R.id.tv_project_date);
        tvProjectCode = findViewById(R.id.tv_project_code);
        tvProjectOwner = findViewById(R.id.tv_project_owner);
        tvProjectTz = findViewById(R.id.tv_project_tz);
        tvProjectState = findViewById(R.id.tv_project_state);
        tvProjectAddress = findViewById(R.id.tv_project_address);
        tvProjectGk = findViewById(R.id.tv_project_gk);
        emptyLayout = findViewById(R.id.empty_layout);
        lyNoticeTimes = findViewById(R.id.ly_notice_times);
        findViewById(R.id.image_activity_title_return).setOnClickListener(v -> finish());
        findViewById(R.id.image_share).setOnClickListener(v -> showShareDialog());
    }

    /**
     * Builds a new dialog on every tap and keeps only the latest one in mShareDialog, which is the
     * one onDestroy dismisses. Every handler except clickDingDing closes the dialog after acting.
     * clickDingDing and clickError run even when htmlKey is 0.
     */
    private void showShareDialog() {
        mShareDialog = new ShareDialog(mContext);
        //实现分享监听事件
        mShareDialog.setOnShareDialogClick(new ShareDialog.OnShareDialogClick() {
            //点击微信
            @Override
            public void clickWeChat() {
                if (htmlKey != (0)) {
                    // Appends &share=1 to the base URL, e.g. ...&vip=3&share=1. The friend and
                    // circle handlers differ only in the share type constant.
                    String shareUrl = baseDetailUrl + "&share=1";
                    WeChatUtils.shareToWx(NoticeDetailsActivity.this, shareUrl, title, "", WeChatUtils.SHARE_TYPE_FRIEND);
                }
                mShareDialog.dismiss();
            }

            //点击朋友圈
            @Override
            public void clickFriendsCircle() {
                if (htmlKey != (0)) {
                    String shareUrl = baseDetailUrl + "&share=1";
                    WeChatUtils.shareToWx(NoticeDetailsActivity.this, shareUrl, title, "", WeChatUtils.SHARE_TYPE_FRIEND_CIRCLE);
                }
                mShareDialog.dismiss();
            }

            //点击QQ
            @Override
            public void clickQQ() {
                if (htmlKey != (0)) {
                    String url = baseDetailUrl + "&share=1";
                    shareToQQ(NoticeDetailsActivity.this, title, "", url, "");
                }
                mShareDialog.dismiss();
            }

            @Override
            public void clickError() {
                // Passes htmlKey to ErrorRecoveryActivity under the same extra name this activity
                // reads.
                Intent intent = new Intent(mContext, ErrorRecoveryActivity.class);
                intent.putExtra("htmlKey", htmlKey);
                startActivity(intent);
                mShareDialog.dismiss();
            }

            //点击钉钉
            @Override
            public void clickDingDing() {
                // The presenter builds its own share URL from htmlKey and does not use
                // baseDetailUrl.
                mPresenter.shareToDing(mContext, iddShareApi, title, htmlKey);
            }

            //点击更多分享
            @Override
            public void clickShareMore() {
                if (htmlKey != (0)) {
                    String url = baseDetailUrl + "&share=1";
                    ShareFileUtils.shareUrl(NoticeDetailsActivity.this, url);
                }
                mShareDialog.dismiss();
            }
        });
        mShareDialog.show();
    }

    //分享到QQ
    private void shareToQQ(Activity activity, String name, String desc, String targetUrl, String imgUrl) {
        // Creates a fresh Tencent instance per share and stores it, along with the listener below,
        // in the static fields that onActivityResult checks.
        mTencent = Tencent.createInstance(Constant.QQ_APPID, this);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", name);
        bundle.putString("summary", desc);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imgUrl);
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
        mTencent.shareToQQ(activity, bundle, uiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards to the QQ SDK only once shareToQQ has set both statics. The requestCode is not
        // checked here.
        if (mTencent != null && uiListener != null)
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last dialog shown if it is still visible, so it is not left attached to a
        // finished activity.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    @Override
    public void onProjectDetailBack(ZbnjProjectDetailBean bean) {
        // The hint path needs isRead false, UserLevelUtils.notV1() true and type below 2.
        // lyNoticeTimes appears 2500 ms after this callback and hides 2000 ms later, so it is
        // visible from about 2.5 s to 4.5 s.
        if (!isRead) {
            if (UserLevelUtils.notV1() && type < 2) {
                // A missing hint view returns here, which also skips filling the fields below.
                if (lyNoticeTimes == null) return;
                lyNoticeTimes.postDelayed(() -> {
                    lyNoticeTimes.setVisibility(View.VISIBLE);
                    lyNoticeTimes.postDelayed(() -> {
                        lyNoticeTimes.setVisibility(View.GONE);
                    }, 2000);
                }, 2500);
            }
        }
        // Status 1 with non-null data and info fills the fields and hides the WebView. Any other
        // status, or missing data or info, shows emptyLayout instead.
        if (bean.getStatus() == 1) {
            if (bean.getData() != null && bean.getData().getInfo() != null) {
                emptyLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                ZbnjProjectDetailBean.DataBean.InfoBean infobean = bean.getData().getInfo();
                tvProjectAddress.setText(infobean.getXmdz());
                tvProjectName.setText(infobean.getXmmc());
                tvProjectCode.setText(infobean.getXmdm());
                tvProjectTz.setText(infobean.getXmtz());
                // fabu_time is formatted by DateUtils.getDataByType with the yyyy-MM-dd pattern
                // and prefixed with the label literal.
                tvProjectDate.setText("发布时间:" + DateUtils.getDataByType(infobean.getFabu_time(), "yyyy-MM-dd"));
                tvProjectState.setText(infobean.getXmzt());
                tvProjectOwner.setText(infobean.getXmdw());
                tvProjectGk.setText(infobean.getXmgk());
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
