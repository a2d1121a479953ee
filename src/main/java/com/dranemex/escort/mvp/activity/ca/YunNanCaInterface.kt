/*
 * Lets JavaScript in a WebView drive certificate operations through the YNCAUtil singleton, plus a
 * few device and activity helpers on the held FragmentActivity. Each certificate method takes one
 * JSON string, reads named fields with JSONObject or GsonUtils, and calls YNCAUtil. It then builds
 * a HashMap and returns it as a JSON string through GsonUtils.BeanToJson. The map always holds
 * "code" (0 for success, 1 for failure) and "message". Apart from mActivity, the methods share no
 * state, so JavaScript can call them in any order.
 */
package com.dranemex.escort.mvp.activity.ca

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import com.zentafen.smf_api.CertBean
import com.zentafen.smf_api.YNCAUtil
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.dranemex.escort.utils.DeviceUtils
import com.dranemex.escort.utils.GsonUtils
import com.dranemex.escort.utils.StringUtil
import com.dranemex.escort.utils.ToastUtils
import com.dranemex.escort.utils.UserUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 云南CA相关 js 桥
 */
class YunNanCaInterface(val mActivity: FragmentActivity) {

    @JavascriptInterface
    fun GetLocalCertList(json: String): String {
        // Keys put into this map become the fields of the JSON object returned to JavaScript.
        val resultMap = HashMap<String, Any>()
        try {
            // The cast assumes GsonToBean returns a CertBean for any input that parses.
            val certBean = GsonUtils.GsonToBean(json, CertBean::class.java) as CertBean
            resultMap["code"] = 0
            resultMap["message"] = ""
            // Each parsed cert is changed in place before the list is serialized back. For
            // example, two certs where only the first exists locally come back with localstatus
            // values 1 and 0.
            certBean.certList.forEach { cert ->
                run {
                    val isExist = YNCAUtil.getInstance().isCertExist(cert.install_phone, cert.cert_parms)
                    if (isExist) {
                        cert.localstatus = 1
                    } else {
                        cert.localstatus = 0
                    }
                }
            }
            resultMap["certList"] = certBean.certList
        } catch (e: JSONException) {
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    @JavascriptInterface
    fun GetCertInfo(json: String): String {
        val resultMap = HashMap<String, Any>()
        try {
            // getString and getInt throw JSONException when a key is missing or has the wrong
            // type. That case becomes code 1 with the "参数错误" message.
            val jsonObject = JSONObject(json)
            val certParams = jsonObject.getString("certParams")
            val type = jsonObject.getInt("type")
            val tid = jsonObject.getString("tid")
            resultMap["code"] = 0
            resultMap["message"] = ""
            // The value type is nullable, so whatever the library returns is stored as it is, null
            // included.
            val certMap = mutableMapOf<String, Any?>()
            // Here type is passed to exportCert and to both getCertInfo lookups, but not to
            // getCertSubject or getEndDate.
            certMap["base64"] = YNCAUtil.getInstance().exportCert(tid, certParams, type)
            certMap["subject"] = YNCAUtil.getInstance().getCertSubject(tid, certParams)
            certMap["issuer"] = YNCAUtil.getInstance().getCertInfo(tid, certParams, "I_CN", type)
            certMap["serial"] = YNCAUtil.getInstance().getCertInfo(tid, certParams, "HEX_SN", type)
            // "start" is always sent as an empty string.
            certMap["start"] = ""
            certMap["end"] = YNCAUtil.getInstance().getEndDate(tid, certParams)
            resultMap["cert"] = certMap
        } catch (e: JSONException) {
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    @JavascriptInterface
    fun GetP10(json: String): String {
        val resultMap = HashMap<String, Any>()
        try {
            val jsonObject = JSONObject(json)
            val sParam = jsonObject.getString("sParam")
            val pin = jsonObject.getString("pin")
            val tid = jsonObject.getString("tid")
            // Code starts at 1 and only turns to 0 once a usable request array comes back. With a
            // null or one-element result the reply is still code 1, but it carries certParms.
            resultMap["code"] = 1
            resultMap["message"] = ""
            val p10Req = YNCAUtil.getInstance().getP10Req(tid, sParam, pin)
            resultMap["certParms"] = sParam
            // Index 0 is returned as cert_req_buf and index 1 as cid. Any elements past index 1
            // are ignored.
            if (p10Req != null && p10Req.size > 1) {
                resultMap["cert_req_buf"] = p10Req[0]
                resultMap["cid"] = p10Req[1]
                resultMap["code"] = 0
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    @JavascriptInterface
    fun InstallCert(json: String): String {
        val resultMap = HashMap<String, Any>()
        try {
            val jsonObject = JSONObject(json)
            val siginCert = jsonObject.getString("siginCert")
            val encryCert = jsonObject.getString("encryCert")
            val encryPrivateKey = jsonObject.getString("encryPrivateKey")
            val sParam = jsonObject.getString("sParam")
            val tid = jsonObject.getString("tid")
            val pin = jsonObject.getString("pin")
            // Failure is preset, and only a library return value of exactly 1 counts as success.
            // The certificate details are added only in that case.
            resultMap["code"] = 1
            resultMap["message"] = ""
            val installCert = YNCAUtil.getInstance().InstallCert(tid, sParam, siginCert, encryCert, encryPrivateKey, pin)
            if (installCert == 1) {
                resultMap["code"] = 0
                resultMap["title"] = YNCAUtil.getInstance().getCertSubject(tid, sParam)
                // Both serials use the same "HEX_SN" lookup and differ only in the last argument:
                // 0 gives serial_Num and 1 gives encserial_Num.
                resultMap["serial_Num"] = YNCAUtil.getInstance().getCertInfo(tid, sParam, "HEX_SN", 0)
                resultMap["encserial_Num"] = YNCAUtil.getInstance().getCertInfo(tid, sParam, "HEX_SN", 1)
                resultMap["zhengshu_valid_begin_date"] = ""
                resultMap["zhengshu_valid_end_date"] = YNCAUtil.getInstance().getEndDate(tid, sParam)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    @JavascriptInterface
    fun CertSign(json: String): String {
        val resultMap = HashMap<String, Any>()
        try {
            val jsonObject = JSONObject(json)
            val sParam = jsonObject.getString("sParam")
            val tid = jsonObject.getString("tid")
            val pin = jsonObject.getString("pin")
            val text = jsonObject.getString("text")
            // Failure is preset, and success means the returned signature is non-empty according
            // to StringUtil.notEmpty.
            resultMap["code"] = 1
            resultMap["message"] = ""
            val smg = YNCAUtil.getInstance().signMsg(tid, sParam, text, pin)
            if (StringUtil.notEmpty(smg)) {
                resultMap["code"] = 0
            }
            // The signature field is written whatever the outcome, so a failed call still returns
            // the (empty) value.
            resultMap["signature"] = smg
        } catch (e: JSONException) {
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    @JavascriptInterface
    fun CertEncrypt(json: String): String {
        val resultMap = HashMap<String, Any>()
        try {
            val jsonObject = JSONObject(json)
            val sParam = jsonObject.getString("sParam")
            val tid = jsonObject.getString("tid")
            val pin = jsonObject.getString("pin")
            val text = jsonObject.getString("text")
            resultMap["code"] = 1
            resultMap["message"] = ""
            val smg = YNCAUtil.getInstance().encData(tid, sParam, text, pin)
            // The encrypt field is set before the emptiness check, so it appears in both the
            // success and the failure replies.
            resultMap["encrypt"] = smg
            if (StringUtil.notEmpty(smg)) {
                resultMap["code"] = 0
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    @JavascriptInterface
    fun CertDecrypt(json: String): String {
        val resultMap = HashMap<String, Any>()
        try {
            val jsonObject = JSONObject(json)
            val sParam = jsonObject.getString("sParam")
            val tid = jsonObject.getString("tid")
            val pin = jsonObject.getString("pin")
            val text = jsonObject.getString("text")
            resultMap["code"] = 1
            resultMap["message"] = ""
            val smg = YNCAUtil.getInstance().decData(tid, sParam, text, pin)
            // The same pattern as encryption: "source" is always present, and a non-empty value
            // flips code to 0.
            resultMap["source"] = smg
            if (StringUtil.notEmpty(smg)) {
                resultMap["code"] = 0
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    @JavascriptInterface
    fun ModifyCertPIN(json: String): String {
        val resultMap = HashMap<String, Any>()
        try {
            val jsonObject = JSONObject(json)
            val sParam = jsonObject.getString("sParam")
            val tid = jsonObject.getString("tid")
            val oldPin = jsonObject.getString("oldPin")
            val newPin = jsonObject.getString("newPin")
            resultMap["code"] = 1
            resultMap["message"] = ""
            // Only a true result from resetPin marks success. The reply carries no other data.
            val resetPin = YNCAUtil.getInstance().resetPin(tid, sParam, oldPin, newPin)
            if (resetPin) {
                resultMap["code"] = 0
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    @JavascriptInterface
    fun getQRCodeContent() {
        // Request code 1 routes the scan result to mActivity's onActivityResult. This method
        // returns nothing to JavaScript, so any scan content has to reach the page some other way.
        val intent = Intent(mActivity, CaptureActivity::class.java)
        mActivity.startActivityForResult(intent, 1)
    }

    @JavascriptInterface
    fun getUId(): String {
        // JavascriptInterface methods run off the main thread. The toast is therefore posted
        // through runOnUiThread, while the id is returned to the caller right away.
        val androidId = DeviceUtils.getDEviceid()
        mActivity.runOnUiThread {
            ToastUtils.getInstanc().showToast(androidId)
        }
        return androidId
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun downloadFile(json: String) {
        // Unlike the certificate methods, this one does not catch JSONException. Bad input
        // surfaces as an exception on the JavaScript side because of the @Throws declaration.
        val jsonObject = JSONObject(json)
        val url = jsonObject.getString("url")
        jsonObject.getString("fileName")
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // An empty url returns silently, with no toast and no activity started.
        if (StringUtil.isEmpty(url)) {
            return
        }
        val url1 = Uri.parse(url)
        intent.data = url1
        // resolveActivity checks whether any installed app handles ACTION_VIEW for this Uri. If
        // one does, a chooser opens; if none does, the user gets a toast asking them to install a
        // browser.
        if (intent.resolveActivity(mActivity.packageManager) != null) {
            mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.getInstanc().showToast("请下载浏览器")
        }
    }

    /**
     * This method takes no input and always reports code 0. The phone number is the stored user
     * account from UserUtils.
     */
    @JavascriptInterface
    fun GetBSTLoginStatus(): String {
        val resultMap = HashMap<String, Any>()
        resultMap["code"] = 0
        resultMap["message"] = ""
        resultMap["phonenum"] = UserUtils.getUserAccount()
        return GsonUtils.BeanToJson(resultMap)
    }

}
