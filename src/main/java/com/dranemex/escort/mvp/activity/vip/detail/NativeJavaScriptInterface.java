/*
 * Connects a web page shown in a WebView to the hosting Activity, so page script can call the
 * @JavascriptInterface methods once an instance is registered on that WebView. Each call either
 * asks before dialing, opens another screen (often finishing the host), reloads the page, closes
 * the host, or returns user data as a string. Every method shares the Activity and WebView passed
 * to the constructor. Android runs these calls on a bridge thread rather than the UI thread, which
 * is why the reload is posted.
 */
package com.dranemex.escort.mvp.activity.vip.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.myproject.projectdetail.ProjectDetailActivity;
import com.dranemex.escort.mvp.activity.vip.pay.VipPayActivity;
import com.dranemex.escort.utils.ActivityUtils;
import com.dranemex.escort.utils.GsonUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.PersonAlertDialog;

public class NativeJavaScriptInterface {
    private Activity mContext;
    private WebView mWebView;
    private String TAG = "NativeJavaScriptInterface";

    public NativeJavaScriptInterface(Activity context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * 定义提供给JS调用的方法
     *
     * @param phone 要拨打的电话号码
     */
    @JavascriptInterface
    public void callPhone(final String phone) {
        // The trimmed number is only shown here; nothing is dialed until the user confirms.
        final PersonAlertDialog alertDialog = new PersonAlertDialog().builder(mContext)
                .setIcon(R.mipmap.dialog_call)
                .setTitle("是否拨打客服电话?")
                .setSubtitle(phone.trim())
                .show();
        alertDialog.setOnDatermineListener(v -> {
            // The number is checked only after confirmation, so an invalid one still opens the
            // dialog and then ends in a toast.
            if (StringUtil.isNumer(phone.trim())) {
                // ACTION_DIAL only fills in the dialer and leaves the call to the user, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone.trim());
                intent.setData(data);
                mContext.startActivity(intent);
            } else {
                ToastUtils.getInstanc().showToast("号码格式不正确，请检查！");
            }
        });

    }

    @JavascriptInterface
    public void toHome() {
        ActivityUtils.getAppManager().toHomeActivity();
    }

    /**
     * 定义提供给JS调用的方法
     */
    @JavascriptInterface
    public void reload() {
        Log.e(TAG, "reload: ");
        // WebView methods must run on the UI thread, so the reload is queued there instead of
        // being called from the bridge thread.
        mWebView.post(() -> mWebView.reload());
    }

    /**
     * 定义提供给JS调用的方法
     */
    @JavascriptInterface
    public String GetUserInfo() {
        Log.e(TAG, "GetUserInfo: " + UserUtils.getUserInfo().toString());
        // Returns the user info as a JSON string, which is what page script receives.
        return GsonUtils.BeanToJson(UserUtils.getUserInfo());
    }

    /**
     * 定义提供给JS调用的方法
     */
    @JavascriptInterface
    public String getUserToken() {
        Log.e(TAG, "getUserToken: ");
        return UserUtils.getRefreshToken();
    }


    /**
     * 定义提供给JS调用的方法
     */
    @JavascriptInterface
    public void ResetTopTitle(int pos) {
        Log.e(TAG, "ResetTopTitle: " + pos);
        VipPayActivity.Companion.open(mContext, pos);
    }

    /**
     * Form with no argument, which opens the pay screen at position 0.
     */
    @JavascriptInterface
    public void ResetTopTitle() {
        VipPayActivity.Companion.open(mContext, 0);
    }

    /**
     * 打开VIP页面
     */
    @JavascriptInterface
    public void GoToVip() {
        Log.e(TAG, "GoToVip: ");
        mContext.startActivity(new Intent(mContext, VipWebActivity.class));
        // Finishing the host removes this page from the back stack once the new screen is open.
        mContext.finish();
    }

    /**
     * 关闭webview
     */
    @JavascriptInterface
    public void CloseWebview() {
        mContext.finish();
    }


    @JavascriptInterface
    public void openOriginaLink(String url) {
        Log.i(TAG, "openOriginaLink:打开原文链接 " + url);
        // A null or empty url does nothing; otherwise the trimmed url opens in a new page.
        if (!StringUtil.isEmpty(url)) {
            WebViewActivity.goWebViewActivity(mContext, url.trim(), "查看原文", false);
        }
    }

    /**
     * 定义提供给JS调用的方法
     * @param projectId 项目id
     */
    @JavascriptInterface
    public void goToProjectDetail(long projectId) {
        // The host is finished after the project detail screen starts, as in GoToVip.
        ProjectDetailActivity.gotoActivity(mContext, projectId);
        mContext.finish();
    }

}
