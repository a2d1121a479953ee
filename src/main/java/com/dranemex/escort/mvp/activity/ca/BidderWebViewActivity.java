/*
 * Opens a trading platform's page in a WebView, with the title and URL taken from a
 * TradingListBean passed as an extra. Links on the platform's own host stay in the WebView, and
 * all other links go to an external app. Two JavaScript bridges let the page use CA certificates.
 * When a QR scan returns with request code 1, the result is sent back to the page as a JSON
 * string.
 */
package com.dranemex.escort.mvp.activity.ca;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.net.beans.responsebeans.TradingListBean;
import com.dranemex.escort.utils.GsonUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 交易平台页面：加载平台 url，页面通过 js 桥 HuaCa（HuaJsCaInterface）和 YunNanCa（YunNanCaInterface）使用 CA 证书
 */
public class BidderWebViewActivity extends BaseActivity {

    /**
     * Intent key, shared by open and initData, for the serialized TradingListBean.
     */
    private static final String EXTRA_TRADING = "trading";

    private WebView mWebView;

    /**
     * Only entry point shown: it puts the bean into the intent, so TradingListBean must be
     * Serializable for initData to read it back.
     */
    public static void open(Context context, TradingListBean trading) {
        Intent intent = new Intent(context, BidderWebViewActivity.class);
        intent.putExtra(EXTRA_TRADING, trading);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bidder_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Read again on every creation, so the title and URL survive the activity being recreated
        // from its intent.
        TradingListBean trading = (TradingListBean) getIntent().getSerializableExtra(EXTRA_TRADING);
        findViewById(R.id.rela_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(trading.getPalmName());
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 平台站内链接在当前WebView中打开，其他站点交给外部浏览器
        final String platformHost = Uri.parse(trading.getUrl()).getHost();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // The comparison ignores case, and a URL with no host goes outside. For example, a
                // mailto: or tel: link parses with a null host and is handed to the system.
                if (host != null && host.equalsIgnoreCase(platformHost)) {
                    // Returning false lets the WebView load the URL itself, which keeps the
                    // bridges and the session.
                    return false;
                }
                // If no app can handle the URL, the exception is swallowed and the click does
                // nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                // Returning true means the WebView does not load this URL.
                return true;
            }
        });
        mWebView.addJavascriptInterface(new HuaJsCaInterface(this), "HuaCa");
        mWebView.addJavascriptInterface(new YunNanCaInterface(this), "YunNanCa");
        mWebView.loadUrl(trading.getUrl());
    }

    /**
     * 扫码结果（两个桥的 getQRCodeContent，请求码 1）交给页面的 getQRCodeContentResult(json)，
     * json 为 {code: 0 成功 / 1 失败, message, content}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 belongs to the scanner. Other results are left to the base class.
        if (requestCode != 1) {
            return;
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        // The result starts as a failure with an empty message. Only a successful scan switches
        // code to 0 and adds content.
        resultMap.put("code", 1);
        resultMap.put("message", "");
        // lib_zxing 的结果：result_type 1 成功，result_string 为内容
        if (resultCode == RESULT_OK && data != null && data.getIntExtra("result_type", 0) == 1) {
            resultMap.put("code", 0);
            resultMap.put("content", data.getStringExtra("result_string"));
        }
        String json = GsonUtils.BeanToJson(resultMap);
        // JSONObject.quote turns the JSON text into a JavaScript string literal. For example,
        // {"code":1,"message":""} arrives at the page as a string, which the page must parse
        // itself.
        mWebView.evaluateJavascript("getQRCodeContentResult(" + JSONObject.quote(json) + ")", null);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView and the bridges that hold this activity
        // are released along with the screen.
        mWebView.destroy();
        super.onDestroy();
    }
}
