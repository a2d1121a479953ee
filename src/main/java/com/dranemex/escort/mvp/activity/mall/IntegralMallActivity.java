/*
 * Loads a points-mall web page after a login request. initData sets the title and asks a service
 * for a page address and signed form fields for the current user. On success, loadUrl configures
 * the WebView and POSTs those fields as a form body. The WebView client routes each navigation:
 * URLs containing http are reloaded with a fixed Referer header, and any redirect_url value in
 * them is saved; app-scheme URLs are handed to another app; anything else loads plainly. onResume
 * loads the saved redirect_url whenever one is set.
 */
package com.dranemex.escort.mvp.activity.mall;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.JdUrlBean;
import com.dranemex.escort.net.service.RecommendService2;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 积分商城
 */

public class IntegralMallActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    private String redirect_url;//需要在onResume() 加载的url

    /**
     * Starts the activity with no extras, since initData needs none; a null context is ignored.
     */
    public static void gotoActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, IntegralMallActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("积分商城");
        jdLogin();
    }

    /**
     * Sends userGuid and type 4 and subscribes on the io scheduler. A logic error shows the
     * server's message as a toast. A successful response is used only when it carries both params
     * and a non-empty URL.
     */
    private void jdLogin() {
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("type", 4);//接入类型
        Http.create(RecommendService2.class)
                .jdLogin(map)
                .compose(Http.process())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpResponseObserver<JdUrlBean>() {
                    @Override
                    protected void onSuccess(JdUrlBean data) {
                        super.onSuccess(data);
                        // loadUrl needs both the URL and every params field to build the POST
                        // body, so if any piece is missing nothing loads and the WebView stays
                        // blank.
                        if (data == null || data.getParams() == null || StringUtil.isEmpty(data.getUrl())) {
                            return;
                        }
                        // The only checked failure is an unsupported charset for URLEncoder, which
                        // is printed and leaves the page unloaded.
                        try {
                            loadUrl(data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        super.onLogicError(error);
                        ToastUtils.getInstanc().showToast(error.getMsg());
                    }
                });
    }

    /**
     * Settings and the client are installed before postUrl, so the very first navigation already
     * passes through shouldOverrideUrlLoading.
     */
    private void loadUrl(JdUrlBean data) throws UnsupportedEncodingException {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // 移除有风险的JS接口
        ViewUtil.removeJsinterface(webView);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setAppCacheEnabled(false);// 设置是否开启缓存
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage 功能
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Sent as the Referer header on every navigation that the client reloads through the
            // http branch.
            String referer = "https://kacashier.jd.com";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //http协议
                if (url.contains("http")) {
                    // The test is a substring match, so https URLs and any URL with http anywhere
                    // in it take this branch and are reloaded with the header.
                    Map<String, String> header = new HashMap<String, String>();
                    header.put("Referer", referer);
                    view.loadUrl(url, header);
                    // Only the text after the last redirect_url= is kept and decoded; e.g.
                    // ...redirect_url=a%3Db stores a=b for onResume.
                    if (url.contains("redirect_url=")) {
                        String[] split = url.split("redirect_url=");
                        try {
                            redirect_url = URLDecoder.decode(split[split.length - 1], "UTF-8");//在onResume()中打开
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //app协议
                else if (url.contains("weixin://")) {
                    // Opened through ACTION_VIEW by another app; if no app can handle it, the
                    // exception is printed and the current page stays.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the client handled every URL itself, so each
                // branch above must load or dispatch the URL on its own.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the load on any certificate error, so such pages never
                // display.
                handler.cancel();
            }
        });
        // The seven params fields are URL-encoded and joined in a fixed order as a form body; e.g.
        // a uid of "a b" is sent as uid=a+b.
        JdUrlBean.ParamsBean mParams = data.getParams();
        String mData = "extend=" + URLEncoder.encode(mParams.getExtend(), "UTF-8")
                + "&uid=" + URLEncoder.encode(mParams.getUid(), "UTF-8")
                + "&accessKey=" + URLEncoder.encode(mParams.getAccessKey(), "UTF-8")
                + "&sign=" + URLEncoder.encode(mParams.getSign(), "UTF-8")
                + "&returnUrl=" + URLEncoder.encode(mParams.getReturnUrl(), "UTF-8")
                + "&version=" + URLEncoder.encode(mParams.getVersion(), "UTF-8")
                + "&timestamp=" + URLEncoder.encode(mParams.getTimestamp(), "UTF-8")
                ;
        // The encoded body is pure ASCII, so the default charset used by getBytes leaves the bytes
        // unchanged.
        webView.postUrl(data.getUrl(), mData.getBytes());
    }

    @OnClick(R.id.rela_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // redirect_url is never cleared, so every later resume loads it again.
        if (!StringUtil.isEmpty(redirect_url) && webView != null) {
            webView.loadUrl(redirect_url);
        }
    }
}
