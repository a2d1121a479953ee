/*
 * Shows the web page for a received push in a WebView, choosing the page path from the "title"
 * extra and adding the "pushGuid" extra as its id. initData reads the extras, builds the url,
 * wires the back and share buttons, configures the WebView and registers PushNativeJsInterface as
 * "jsObj" before loading. Page script can then call loadMore to leave for native screens. Both
 * back paths step back through web history first, and only when it is exhausted do they open
 * HomeActivity at a tab position and finish. The share dialog works on the current page url, and
 * QQ share results return through onActivityResult to the listener that shareToQQ creates.
 */
package com.dranemex.escort.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.dranemex.escort.R
import com.dranemex.escort.application.Constant
import com.dranemex.escort.base.BaseActivity
import com.dranemex.escort.base.EmptyPresenter
import com.dranemex.escort.mvp.activity.companydynamic.NewCompanyDynamicActivity
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity
import com.dranemex.escort.mvp.activity.home.HomeActivity
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity
import com.dranemex.escort.utils.ActivityUtils
import com.dranemex.escort.utils.ShareFileUtils
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils
import com.dranemex.escort.views.ShareDialog
import com.dranemex.escort.wxapi.WeChatUtils

class ReceiveRadarPushWebActivity : BaseActivity<EmptyPresenter>() {
    /**
     * Created in initData and used only by the DingTalk option of the share dialog.
     */
    var iddShareApi: IDDShareApi? = null
    /**
     * Comes from the "ggName" intent extra and is handed to PushNativeJsInterface, so loadMore
     * with tag "3" can forward it to HomeActivity.
     */
    var ggName: String? = null
    /**
     * 分享等对话框
     */
    var mShareDialog: ShareDialog? = null
    /**
     * Set to this in initData and later passed to shareToQQ as the activity that starts the QQ
     * share.
     */
    lateinit var activity: AppCompatActivity

    /**
     * QQ分享
     */
    var mTencent: Tencent? = null
    /**
     * QQ回调监听
     */
    var uiListener: IUiListener? = null

    /**
     * Stays empty when the title matches none of the three known values, in which case loadUrl
     * receives an empty string.
     */
    var url: String = ""

    //新增商机 - 企业动态 - 项目专盯
    var title: String = "新增商机"

    override fun getLayout(): Int {
        return R.layout.activity_receive_push_radar_web
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initData() {
        activity = this
        // The title extra is required: a missing one throws here, before any view is set up.
        title = intent.getStringExtra("title")!!
        ggName = intent.getStringExtra("ggName");
        findViewById<TextView>(R.id.tv_title).text = title
        val guid = intent.getStringExtra("pushGuid")
        // Example: with title "企业动态" and guid "42", the url becomes WEB_URL +
        // "follow/active/push?source=app&id=42".
        if (title == "新增商机") {
            url =
                Constant.WEB_URL + "business/subscribe?source=app&id=$guid"
        } else if (title == "企业动态") {
            url = Constant.WEB_URL + "follow/active/push?source=app&id=" + guid
        } else if ("项目专盯" == title) {
            url = Constant.WEB_URL + "business/ggdynamic?source=app&id=" + guid
        }
        iddShareApi = DDShareApiFactory.createDDShareApi(
            this, "YOUR_DINGTALK_APP_ID", true
        )
        // The settings button opens the share dialog, which works on whatever page is shown at
        // that moment.
        findViewById<LinearLayout>(R.id.setting).setOnClickListener { showShareDialog() }
        findViewById<LinearLayout>(R.id.go_back).setOnClickListener {
            if (findViewById<WebView>(R.id.webView).canGoBack()) {
                findViewById<WebView>(R.id.webView).goBack();
            } else {
                // Tab position 2 is chosen for "企业动态" and "项目专盯", and position 1 for "新增商机" or any
                // other title.
                HomeActivity.gotoActivity(
                    mContext,
                    if (title == "企业动态" || title == "项目专盯") 2 else 1
                )
                finish()
            }
        }

        val webSettings: WebSettings = findViewById<WebView>(R.id.webView).getSettings()

        // 如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true)

        webSettings.setDomStorageEnabled(true)
        webSettings.setAppCacheEnabled(false)
        webSettings.setDisplayZoomControls(false)
        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.setBuiltInZoomControls(true)

        webSettings.setUseWideViewPort(true) //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) //自适应屏幕
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true) //支持通过JS打开新窗口

        // No-cache loading, together with the app cache being disabled above, makes each load
        // fetch the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE) // 关闭webview中缓存

        findViewById<WebView>(R.id.webView).setWebChromeClient(WebChromeClient()) //支持JavaScript


        Log.e("TAG", "initData: 加载url " + url+" ");

        //根据传入的参数再去加载新的网页
        findViewById<WebView>(R.id.webView).setWebViewClient(WebViewClient())
        // The interface has to be registered before loadUrl so that "jsObj" exists on the first
        // loaded page. Calls into it arrive on a WebView background thread, not on the UI thread.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(PushNativeJsInterface(this, ggName), "jsObj")
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    /**
     * 监听Back键按下事件
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack();
        } else {
            // Unlike the on-screen back button, this path uses position 2 only for "企业动态", so
            // "项目专盯" lands on position 1 here.
            HomeActivity.gotoActivity(mContext, if ((title == "企业动态")) 2 else 1)
            finish()
        }
    }

    /**
     * 展示分享的dialog
     */
    private fun showShareDialog() {
        // Uses the page currently shown, which may differ from the initial url after in-page
        // navigation. The !! throws if the WebView has no url yet.
        var shareUrl = findViewById<WebView>(R.id.webView).url!!;
        // Only the exact substring "source=app&" is removed, so
        // "…/business/subscribe?source=app&id=7" becomes "…/business/subscribe?id=7".
        shareUrl = shareUrl.replace("source=app&", "");
        Log.e("TAG", "shareUrl: $shareUrl")
        // A new dialog is built on each tap and replaces the previous reference, which onDestroy
        // later checks.
        mShareDialog = ShareDialog(mContext)
        mShareDialog!!.setOnShareDialogClick(object : ShareDialog.OnShareDialogClick {
            override fun clickWeChat() {
                WeChatUtils.shareToWx(
                    mContext,
                    shareUrl, title, "", WeChatUtils.SHARE_TYPE_FRIEND
                )
                mShareDialog!!.dismiss()
            }

            override fun clickFriendsCircle() {
                WeChatUtils.shareToWx(
                    mContext,
                    shareUrl, title, "", WeChatUtils.SHARE_TYPE_FRIEND_CIRCLE
                )
                mShareDialog!!.dismiss()
            }

            override fun clickQQ() {
                shareToQQ(activity, title, "", shareUrl, "")
                mShareDialog!!.dismiss()
            }

            // Passes the shared url to ErrorRecoveryActivity under the "htmlKey" extra.
            override fun clickError() {
                val intent = Intent(mContext, ErrorRecoveryActivity::class.java)
                intent.putExtra("htmlKey", shareUrl)
                startActivity(intent)
                mShareDialog!!.dismiss()
            }

            override fun clickDingDing() {
                ShareFileUtils.shareToDing(mContext, iddShareApi, title, shareUrl)
            }

            override fun clickShareMore() {
                ShareFileUtils.shareUrl(mContext, shareUrl)
                mShareDialog!!.dismiss()
            }
        })
        mShareDialog!!.show()
    }

    /**
     * Dismisses a dialog that is still showing, so it is not left attached to the window of the
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mShareDialog != null) {
            if (mShareDialog!!.isShowing) {
                mShareDialog!!.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both fields are set only once shareToQQ has run, so results that arrive before any QQ
        // share are not forwarded.
        if (mTencent != null && uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
        }
    }

    /**
     * QQ分享
     */
    private fun shareToQQ(
        activity: Activity, title: String?, summary: String?, url: String?, image: String?
    ) {
        // A fresh instance is created for each share and kept in the field, so onActivityResult
        // can route the result to uiListener.
        mTencent = Tencent.createInstance(Constant.QQ_APPID, this)
        val bundle = Bundle()
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title)
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary)
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image)
        // Each outcome of the QQ share is reported only as a toast message.
        uiListener = object : IUiListener {
            override fun onComplete(o: Any) {
                ToastUtils.getInstanc().showToast("分享成功")
            }

            override fun onError(uiError: UiError) {
                ToastUtils.getInstanc().showToast("分享失败")
            }

            override fun onCancel() {
                ToastUtils.getInstanc().showToast("分享已取消")
            }
        }
        mTencent?.shareToQQ(activity, bundle, uiListener)
    }

    /**
     * Bridge exposed to page JavaScript. It holds the hosting activity and the ggName captured
     * when the activity was set up.
     */
    class PushNativeJsInterface(mContext: AppCompatActivity, itemGgName: String?) {

        var mContext: AppCompatActivity? = mContext

        val ggName = itemGgName

        /**
         * Page script calls this as jsObj.loadMore(tag, companyKey, companyName). The tag picks
         * the native destination.
         */
        @JavascriptInterface
        fun loadMore(tag: String, companyKey: String, companyName: String) {
            // For tag "2", a user with no stored guid is sent to the login guide. If HomeActivity
            // is already in the stack, the company dynamic page opens directly. Otherwise
            // HomeActivity is started at position 2 with the company extras.
            if ("2" == tag) {
                if (TextUtils.isEmpty(UserUtils.getUserGuid())) {
                    val intent = Intent(mContext, LoginRegisterGuideActivity::class.java)
                    mContext?.startActivity(intent)
                    mContext?.finish()
                } else if (ActivityUtils.getAppManager().haveActivity("HomeActivity")) {
                    if (companyName.length > 0 && companyKey.length > 0) {
                        // Opens only when both strings are non-empty. companyKey must be a decimal
                        // number string, because toLong parses it.
                        NewCompanyDynamicActivity.open(
                            mContext!!,
                            companyKey.toLong(), companyName
                        )
                    }
                } else {
                    val intent = Intent(mContext, HomeActivity::class.java)
                    intent.putExtra("position", 2)
                    intent.putExtra("companyName", companyName)
                    intent.putExtra("companyKey", companyKey)
                    mContext?.startActivity(intent)
                }
            } else if ("3" == tag) {
                // For tag "3", HomeActivity opens at position 5 with the project name kept from
                // the push intent.
                val intent = Intent(mContext, HomeActivity::class.java)
                //进入首页，并传入项目名称
                intent.putExtra("position", 5)
                intent.putExtra("ggName", ggName)
                mContext?.startActivity(intent)
            } else {
                // Any tag other than "2" or "3" returns to home position 1.
                HomeActivity.gotoActivity(mContext, 1)
            }
            // Whichever branch ran, the web activity closes after the native screen has been
            // launched.
            mContext?.finish()
        }

    }
}
