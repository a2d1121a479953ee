/*
 * Connects a WebView's JavaScript to a SecureCoreApi certificate device. Each method takes its
 * arguments as a JSON string, runs the shared coreApi through InitDevice, an open call and one
 * operation, and returns a JSON string that GsonUtils builds from a HashMap. Each reply that gets
 * past parsing starts with code 1 and an empty message, and code changes to 0 only after the final
 * device step returns ResultCodes.SUCCESS. The single coreApi carries state between calls:
 * ExportCertificate selects what later getCertificate and GetCertInfo calls read, and setters such
 * as setCertPin and setP7b are called before the operation that uses them.
 */
package com.dranemex.escort.mvp.activity.ca

import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.calrefen.com.SecureCoreApi.ResultCodes
import com.calrefen.com.SecureCoreApi.SecureCoreApi
import com.uuzuche.lib_zxing.activity.CaptureActivity
import com.dranemex.escort.utils.GsonUtils
import org.json.JSONException
import org.json.JSONObject

class HuaJsCaInterface {

    /**
     * One SecureCoreApi is created per bridge and used by every method, so all calls from the page
     * go through the same device object.
     */
    private var coreApi: SecureCoreApi
    /**
     * Host activity, passed as context to InitDevice and CreateP10Ex and used to launch the QR
     * scanner.
     */
    val mActivity :FragmentActivity

    constructor(mActivity: FragmentActivity){
        this.mActivity = mActivity
        coreApi = SecureCoreApi()
    }


    /*******************
     * 1.2 获取本地证ID列表
     * 返回数据格式
    {
        "code": "0",    // 0表示成功，1表示失败。
        "message": "",    // API调用失败时有错误说明。
        "deviceIdList" : ["deviceId1","deviceId2","deviceId3"] // 设备ID列表
    }
     * ****************/
    @JavascriptInterface
    fun getLocalCertList(): String {
        // code is stored as an Int, so Gson writes it as a JSON number (0 or 1), not a quoted
        // string.
        var resultMap = HashMap<String,Any>()
        resultMap["code"] = 1
        resultMap["message"] = ""

        var list = mutableListOf<String>()
        // The device must be initialised and opened before GetDeviceList; OpenDevice takes no id,
        // unlike the per-device methods below.
        val rs = coreApi.InitDevice(mActivity)
        if (rs == ResultCodes.SUCCESS) {
            val rs = coreApi.OpenDevice()
            if (rs == ResultCodes.SUCCESS) {
                resultMap["code"] = 0
                // GetDeviceList fills list in place; list itself is never reassigned.
                coreApi.GetDeviceList(list)
            }
        }
        // Added on every path, so a failed init or open still returns deviceIdList as an empty
        // array [] alongside code 1.
        resultMap["deviceIdList"] = list

        return GsonUtils.BeanToJson(resultMap)
    }

    /*******************
     * 1.3 获取证书信息
     * @str 参数
     * {
     *  "deviceID":"deviceId1",       // 设备id。
     *  "type" : 1  // 1、公钥证书 2、加密证书
     * }
     *
     * 返回数据格式 :
     * {
     * "code": "0",    // 0表示成功，1表示失败。
     * "message": "",    // API调用失败时有错误说明。
     * "cert" : {
     * "base64" : base64Cert, // 证书原文base64
     * "subject" : "", // 证书主题
     * "issuer" : "", // 签发者
     * "serial" : "", // 证书序列号
     * "start" : “", // 开始时间
     * "end" : "" // 结束时间
     * }
     * }
     *
     * 返回 JSON 字符串
     * ****************/

    @JavascriptInterface
    fun getCertInfo(str : String):String {
        var resultMap = HashMap<String,Any>()
        var deviceId:String
        var type : Int
        try{
            // JSONObject throws JSONException for malformed text, and getString and getInt throw
            // it for a missing key or for a type value that cannot be read as an int; each case
            // ends in the early return with code 1.
            var obj= JSONObject(str)
            deviceId = obj.getString("deviceID")
            type = obj.getInt("type")
        }catch (e : JSONException){
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
            return GsonUtils.BeanToJson(resultMap)
        }

        // These defaults are set only after parsing succeeds; the catch branch above fills in its
        // own code and message.
        resultMap["code"] = 1
        resultMap["message"] = ""

        val rs = coreApi.InitDevice(mActivity)
        if (rs == ResultCodes.SUCCESS) {
            val rs = coreApi.OpenDeviceByDeviceId(deviceId)
            if (rs == ResultCodes.SUCCESS) {
                // Only type 1 takes the true export; any other number, e.g. 2 or 0, falls through
                // to ExportCertificate(false).
                if (type == 1) {
                    coreApi.ExportCertificate(true)
                } else {
                    coreApi.ExportCertificate(false)
                }
                var certMap = HashMap<String,Any>()
                var base64Cert = coreApi.getCertificate()
                certMap["base64"] = base64Cert
                // Index mapping used here and in installCert: 1 subject, 2 issuer, 3 serial, 4 end
                // date, 5 start date; keep the two methods consistent when changing it.
                certMap["subject"] = coreApi.GetCertInfo(1)
                certMap["issuer"] = coreApi.GetCertInfo(2)
                certMap["serial"] = coreApi.GetCertInfo(3)
                certMap["end"] = coreApi.GetCertInfo(4)
                certMap["start"] = coreApi.GetCertInfo(5)
                // cert is present only on success; on failure the reply holds just code and
                // message.
                resultMap["cert"]= certMap
                resultMap["code"] = 0
            }
        }
        return GsonUtils.BeanToJson(resultMap)
    }
    /*******************
     * 2.2 获取P10信息（信签分离）
     * @str 参数
     * {
     *  "deviceID":"deviceId1",       // 设备id。
     *  "pin": "pin",   // 证书pin。
     * }
     *
     * 返回数据格式 :
     * {
     *    "code": "0",    // 0表示成功，1表示失败。
     *    "message": "",    // API调用失败时有错误说明。
     *    "P10" : "MIBY....Cl3R5vq2Tt5tdIWnAeysf", // 签名证书P10数据-BASE64
     *    "doubleP10":  "MIBY....AwW9Ff2kdCJGQl3R5vq2Tt5tdIWnAe", // 加密证书P10数据-BASE64
     * }
     *
     * 返回 JSON 字符串
     * ****************/

    @JavascriptInterface
    fun getP10(str :String):String {
        var resultMap = HashMap<String,Any>()
        var deviceId : String
        var pin : String
        try{
            var obj= JSONObject(str)
            deviceId = obj.getString("deviceID")
            pin = obj.getString("pin")
        }catch (e : JSONException){
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
            return GsonUtils.BeanToJson(resultMap)
        }

        resultMap["code"] = 1
        resultMap["message"] = ""
        // The PIN is stored on coreApi before the device is opened, because CreateP10Ex below
        // takes no pin argument of its own.
        coreApi.setCertPin(pin)
        val rs = coreApi.InitDevice(mActivity)
        if (rs == ResultCodes.SUCCESS) {
            // This method opens with OpenDevice rather than OpenDeviceByDeviceId; deviceId is
            // passed to CreateP10Ex instead.
            val rs = coreApi.OpenDevice()
            if (rs == ResultCodes.SUCCESS) {
                coreApi.setProjectAuthorizationID("YOUR_PROJECT_AUTHORIZATION_ID")
                // The results are not returned by this call; getP10 and getDoubleP10 read them
                // back from coreApi afterwards.
                val rs = coreApi.CreateP10Ex(mActivity,deviceId,"","",true)
                if (rs == ResultCodes.SUCCESS) {
                    val sP10: String =  coreApi.getP10()
                    resultMap["code"] = 0
                    resultMap["P10"] = sP10
                    // P10 and doubleP10 are both added only when CreateP10Ex succeeds.
                    resultMap["doubleP10"] = coreApi.getDoubleP10()
                }
            }
        }
        return GsonUtils.BeanToJson(resultMap)
    }
    /*******************
     * 1.4 安装证书（信签分离）
     * @str 参数
     * {
     *  "deviceID":"deviceId1",       // 设备id。
     *  "pin": "pin",   // 证书pin。
     *  "siginCert":"BASE64Cert"	  // 签名证书base64
     *  "encryCert": base64Key，      // 加密证书base64
     * "encryPrivateKey": base64Key  // 加密证书私钥
     * }
     *
     * 返回数据格式 :
     * {
     *    "code": "0",    // 0表示成功，1表示失败。
     *    "message": "",    // API调用失败时有错误说明。
     *    "title": "",    // 签名证书主题
     * "serial_Num": "",    // 签名证书主序列号
     * "zhengshu_valid_end_date": "",    // 签名证书有效结束日期
     * "zhengshu_valid_begin_date": "",    // 签名证书有效开始日期
     * "encserial_Num": ""    // 加密证书序列号
     * }
     *
     * 返回 JSON 字符串
     * ****************/

    @JavascriptInterface
    fun installCert(str :String) :String{
        var resultMap = HashMap<String,Any>()
        var siginCert : String
        var encryCert : String
        var encryPrivateKey : String
        var deviceId : String
        var pin : String
        try{
            var obj= JSONObject(str)
            // All five keys are required; if any one is missing, the method returns code 1 and the
            // parameter error before the device is touched.
            siginCert = obj.getString("siginCert")
            encryCert = obj.getString("encryCert")
            encryPrivateKey = obj.getString("encryPrivateKey")
            deviceId = obj.getString("deviceID")
            pin = obj.getString("pin")
        }catch (e : JSONException){
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
            return GsonUtils.BeanToJson(resultMap)
        }

        resultMap["code"] = 1
        resultMap["message"] = ""
        val rs = coreApi.InitDevice(mActivity)
        if (rs == ResultCodes.SUCCESS) {
            val rs = coreApi.OpenDeviceByDeviceId(deviceId)
            if (rs == ResultCodes.SUCCESS) {
                // The signing certificate, encryption certificate and encrypted private key are
                // staged on coreApi first, because InstallCert takes only the flag and the pin.
                coreApi.setP7b(siginCert)
                coreApi.setDoubleP7b(encryCert)
                coreApi.setDoubleEncryptedPrivateKey(encryPrivateKey)
                val rs = coreApi.InstallCert(true, pin)
                if (rs == ResultCodes.SUCCESS) {
                    resultMap["code"] = 0
                    // GetCertInfo reads depend on the last ExportCertificate call. After true,
                    // index 3 fills serial_Num. After false, the same index 3 fills encserial_Num.
                    // Swapping the order would swap the two serials.
                    coreApi.ExportCertificate(true)
                    resultMap["title"] = coreApi.GetCertInfo(1)
                    resultMap["serial_Num"] = coreApi.GetCertInfo(3)
                    resultMap["zhengshu_valid_end_date"] = coreApi.GetCertInfo(4)
                    resultMap["zhengshu_valid_begin_date"] = coreApi.GetCertInfo(5)
                    coreApi.ExportCertificate(false)
                    resultMap["encserial_Num"] = coreApi.GetCertInfo(3)

                }
                // Runs whenever the open succeeded, whether or not InstallCert did; a failed init
                // or open skips it.
                coreApi.CloseDevice()
            }
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    /*******************
     * 1.5 证书签名
     * @str 参数
     * {
     *  "deviceID":"deviceId1",       // 设备id。
     *  "pin": "pin",   // 证书pin。
     *  "text": text    // 待签名文本
     * }
     *
     * 返回数据格式 :
     * {
     *    "code": "0",    // 0表示成功，1表示失败。
     *    "message": "",    // API调用失败时有错误说明。
     *    "signature":   // 签名值base64
     * }
     *
     * 返回 JSON 字符串
     * ****************/

    @JavascriptInterface
    fun certSign(str :String):String{
        var resultMap = HashMap<String,Any>()
        var deviceId : String
        var pin : String
        var text : String?
        try{
            var obj= JSONObject(str)
            deviceId = obj.getString("deviceID")
            pin = obj.getString("pin")
            // getString never returns null, so text is non-null here and the ?. calls below always
            // pass a byte array.
            text = obj.getString("text")
        }catch (e : JSONException){
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
            return GsonUtils.BeanToJson(resultMap)
        }

        resultMap["code"] = 1
        resultMap["message"] = ""
        coreApi.InitDevice(mActivity)
        val rs = coreApi.OpenDeviceByDeviceId(deviceId)
        if (rs == ResultCodes.SUCCESS) {
            // toByteArray encodes in UTF-8, so non-ASCII text is signed as its UTF-8 bytes; for
            // example, one Chinese character becomes three bytes.
            val rs = coreApi.EccSign(text?.toByteArray(),pin, true)
            if (rs == ResultCodes.SUCCESS) {
                // The export runs after signing and before getSignature; the signature is read
                // from coreApi state rather than from EccSign's return value.
                coreApi.ExportCertificate(true)
                var signData = coreApi.getSignature();
                resultMap["signature"]= signData
                resultMap["code"] = 0
            }
        }
        return GsonUtils.BeanToJson(resultMap)
    }
    /*******************
     * 1.6 证书加密
     * @str 参数
     * {
     *  "deviceID":"deviceId1",       // 设备id。
     *  "pin": "pin",   // 证书pin。
     *  "text": text    // 待加密文本
     * }
     *
     * 返回数据格式 :
     * {
     *    "code": "0",    // 0表示成功，1表示失败。
     *    "message": "",    // API调用失败时有错误说明。
     *    "encrypt":   // 加密后base64
     * }
     *
     * 返回 JSON 字符串
     * ****************/

    @JavascriptInterface
    fun certEncrypt(str :String):String{
        var resultMap = HashMap<String,Any>()
        var deviceId : String
        var pin : String
        var text : String?
        try{
            var obj= JSONObject(str)
            deviceId = obj.getString("deviceID")
            pin = obj.getString("pin")
            text = obj.getString("text")
        }catch (e : JSONException){
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
            return GsonUtils.BeanToJson(resultMap)
        }

        resultMap["code"] = 1
        resultMap["message"] = ""

        // Any exception from the device calls is caught and printed, leaving code 1 and no encrypt
        // key in the reply.
        try {
            val rs = coreApi.InitDevice(mActivity)
            if (rs == ResultCodes.SUCCESS) {
                val rs = coreApi.OpenDeviceByDeviceId(deviceId)
                if (rs == ResultCodes.SUCCESS) {
                    // The false export, the same one installCert reads encserial_Num from,
                    // supplies the certificate that becomes the envelope recipient below.
                    coreApi.ExportCertificate(false)
                    var enCert = coreApi.getCertificate()
                    // The text is encrypted as its UTF-8 bytes, and the returned envelope goes
                    // into the reply unchanged.
                    var enData = coreApi.GMSM2EncryptEnvelop(enCert,text?.toByteArray())
                    resultMap["encrypt"]= enData
                    resultMap["code"] = 0
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    /*******************
     * 1.7 证书解密
     * @str 参数
     * {
     *  "deviceID":"deviceId1",       // 设备id。
     *  "pin": "pin",   // 证书pin。
     *  "text": text    // 待解密文本base64
     * }
     *
     * 返回数据格式 :
     * {
     *    "code": "0",    // 0表示成功，1表示失败。
     *    "message": "",    // API调用失败时有错误说明。
     *    "source":   // 解密后文本
     * }
     *
     * 返回 JSON 字符串
     * ****************/

    @JavascriptInterface
    fun certDecrypt(str :String):String{
        var resultMap = HashMap<String,Any>()
        var deviceId : String
        var pin : String
        var text : String
        try{
            var obj= JSONObject(str)
            deviceId = obj.getString("deviceID")
            pin = obj.getString("pin")
            text = obj.getString("text")
        }catch (e : JSONException){
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
            return GsonUtils.BeanToJson(resultMap)
        }

        resultMap["code"] = 1
        resultMap["message"] = ""

        try {
            // rs is a var because the open call below reassigns it instead of shadowing it as the
            // other methods do.
            var rs = coreApi.InitDevice(mActivity)
            if (rs == ResultCodes.SUCCESS) {
                val bRet = coreApi.AppNotExists()
                if (bRet){}
                rs = coreApi.OpenDeviceByDeviceId(deviceId)
                if (rs == ResultCodes.SUCCESS) {
                    // The base64 envelope and the pin go directly to GMSM2DecryptEnvelop; its
                    // result becomes source, and code turns 0 unless the call throws.
                    var dn = coreApi.GMSM2DecryptEnvelop(text,pin);
                    resultMap["source"]= dn
                    resultMap["code"] = 0
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    /*******************
     * 1.8 修改证书pin码
     * @str 参数
     * {
     *  "deviceID":"deviceId1",       // 设备id。
     *  "oldPin": "",   // 原始证书pin。
     *  "newPin": newPin    // 新的pin
     * }
     *
     * 返回数据格式 :
     * {
     *    "code": "0",    // 0表示成功，1表示失败。
     *    "message": "",    // API调用失败时有错误说明。
     * }
     *
     * 返回 JSON 字符串
     * ****************/

    @JavascriptInterface
    fun modifyCertPIN(str :String):String{
        var resultMap = HashMap<String,Any>()
        var deviceId : String
        var oldPin : String
        var newPin : String
        try{
            var obj= JSONObject(str)
            deviceId = obj.getString("deviceID")
            oldPin = obj.getString("oldPin")
            newPin = obj.getString("newPin")
        }catch (e : JSONException){
            e.printStackTrace()
            resultMap["code"] = 1
            resultMap["message"] = "参数错误"
            return GsonUtils.BeanToJson(resultMap)
        }

        resultMap["code"] = 1
        resultMap["message"] = ""
        coreApi.InitDevice(mActivity)
        val rs = coreApi.OpenDeviceByDeviceId(deviceId)
        if (rs == ResultCodes.SUCCESS) {
            // code becomes 0 only if ChangePin reports success; neither PIN is echoed back in the
            // reply.
            val rs = coreApi.ChangePin(oldPin,newPin)
            if (rs == ResultCodes.SUCCESS) {
                resultMap["code"] = 0
            }
        }
        return GsonUtils.BeanToJson(resultMap)
    }

    /*******************
     * 1.9 获取扫描二维码
     * ****************/
    @JavascriptInterface
    fun getQRCodeContent() {
        // Nothing is returned to JavaScript; the scan result comes back to mActivity's
        // onActivityResult under request code 1, the number to match there.
        val intent = Intent(mActivity, CaptureActivity::class.java)
        mActivity.startActivityForResult(intent,1)
    }
}
