/*
 * Drives certificate requests against a remote CA service over HTTPS. Each public operation
 * (issue, change, delay, replace) posts its fields as JSON, and only when the service answers with
 * code "0" does it call CertDownload. CertDownload posts the key and request data and stores the
 * returned certificates and encrypted private key in this object's fields. All traffic goes
 * through RunThread, whose run() opens the connection with makeRequest and records the reply's
 * "code" and "msg" for the caller to read afterwards. The getters are meaningful only after an
 * operation returns SUCCESS; before that they are null or hold values from an earlier call.
 */
package com.calrefen.com.SecureCoreApi;

import static android.content.ContentValues.TAG;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class CertRequest extends SecureCoreApi {
    /**
     * Certificate taken from the downloaded P7b through BCCert; set by CertDownload or the public
     * setter, and null until one of them runs.
     */
    private String P7b;
    /**
     * Second certificate, taken from the reply's DoubleP7b through the same BCCert call as P7b.
     */
    private String DoubleP7b;
    /**
     * Kept exactly as the server's DoubleEncryptedPrivateKey text, with no conversion.
     */
    private String DoubleEncryptedPrivateKey;

    @Override
    public void setP7b(String p7b) {
        P7b = p7b;
    }

    @Override
    public void setDoubleP7b(String doubleP7b) {
        DoubleP7b = doubleP7b;
    }

    @Override
    public void setDoubleEncryptedPrivateKey(String doubleEncryptedPrivateKey) {
        DoubleEncryptedPrivateKey = doubleEncryptedPrivateKey;
    }

    @Override
    public String getP7b() {
        return P7b;
    }

    @Override
    public String getDoubleP7b() {
        return DoubleP7b;
    }

    @Override
    public String getDoubleEncryptedPrivateKey() {
        return DoubleEncryptedPrivateKey;
    }

    //   新制证书
    public ResultCodes NewCert(String Pass,String ThreeId,String ProjectId,String Dn,String Base64,String Ext,String Valid,String InvoiceType,String Invoice,String LinkMan,String LinkPhone,String Note,String KeyId,String DevName,String P10,String DoubleP10){
        // Makes two round trips: the apply request below, then CertDownload. DevName, P10 and
        // DoubleP10 are not sent in the apply body; they are only passed on to the download. A
        // non-zero apply code or any download result other than SUCCESS gives NewCert_Failed,
        // while a JSON or interrupt exception gives SYSTEM_FAILURE.
        JSONObject applyJson = new JSONObject();
        // This apply endpoint differs from the URL shared by the download and the other
        // operations.
        String url = "https://10.0.0.129/unify/ceba/cert/newApply.shtml";
        try {
            applyJson.put("Pass"        ,Pass);
            applyJson.put("ThreeId"     ,ThreeId);
            applyJson.put("ProjectId"   ,ProjectId);
            applyJson.put("Dn"          ,Dn);
            applyJson.put("Base64"      ,Base64);
            applyJson.put("Ext"         ,Ext);
            applyJson.put("Valid"       ,Valid);
            applyJson.put("InvoiceType" ,InvoiceType);
            applyJson.put("Invoice"     ,Invoice);
            applyJson.put("LinkMan"     ,LinkMan);
            applyJson.put("LinkPhone"   ,LinkPhone);
            applyJson.put("Note"        ,Note);
            applyJson.put("KeyId"       ,KeyId);

            // run() is called directly, so the HTTP exchange happens on the calling thread and the
            // result fields read below are already filled when it returns.
            RunThread runThread = new RunThread(applyJson.toString(), url);
            runThread.run();
            runThread.join();
            // The constant comes first so that a null code counts as failure instead of throwing
            // NullPointerException. The code is null when run() threw before reading the reply.
            if(!"0".equals(runThread.getRunCode())){
                Log.d(TAG, "申请出错，错误代码："+runThread.getRunCode()+"，错误原因"+runThread.getRunLog());
                return ResultCodes.NewCert_Failed;
            }
            Log.d(TAG, "申请成功，开始下载......");
            // Reuses Pass and KeyId from the apply step. For example, a download that returns
            // CertDownload_Failed or SYSTEM_FAILURE is reported here as NewCert_Failed.
            ResultCodes result = CertDownload(Pass,KeyId,DevName,P10,DoubleP10);
            if (!result.equals(ResultCodes.SUCCESS)) {
                Log.d(TAG,"新制失败！");
                return ResultCodes.NewCert_Failed;
            }
            Log.d(TAG,"新制成功！");
            return ResultCodes.SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "申请异常："+e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d(TAG, "申请异常："+e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        }
    }

    //   下载证书
    private ResultCodes CertDownload(String Pass,String KeyId, String devName,String p10, String doubleP10){
        // Posts Pass, KeyId, devName and both P10 values. It then parses the service's msg field,
        // which run() keeps in runLog, as a JSON object holding P7b, DoubleP7b and
        // DoubleEncryptedPrivateKey.
        String url = "https://ca-service.example/HCTService/createMobileUnlockServer/";
        JSONObject applyJson = new JSONObject();
        try {
            applyJson.put("Pass"        ,Pass);
            applyJson.put("KeyId"       ,KeyId);
            applyJson.put("devName"     ,devName);
            applyJson.put("P10"         ,p10);
            applyJson.put("DoubleP10"   ,doubleP10);

            RunThread runThread = new RunThread(applyJson.toString(), url);
            runThread.run();
            runThread.join();
            if(!"0".equals(runThread.getRunCode())){
                Log.d(TAG, "申请出错，错误代码："+runThread.getRunCode()+"，错误原因"+runThread.getRunLog());
                return ResultCodes.CertDownload_Failed;
            }
            Log.d(TAG, "下载成功，开始解析......");
            // runLog is the msg string, not the whole reply, so a successful answer must carry
            // those three keys as JSON text inside msg; otherwise the JSONException here yields
            // SYSTEM_FAILURE.
            JSONObject object = new JSONObject(runThread.getRunLog());
            BCCert bc = new BCCert();
            // The fields are set one after another. If a later key is missing, the earlier fields
            // keep their new values while the method still returns SYSTEM_FAILURE.
            setP7b(bc.getCertFromP7b(object.get("P7b").toString()));
            setDoubleP7b(bc.getCertFromP7b(object.get("DoubleP7b").toString()));
            setDoubleEncryptedPrivateKey(object.get("DoubleEncryptedPrivateKey").toString());
            Log.d(TAG, "解析证书数据完成......");
            return ResultCodes.SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "下载异常："+e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d(TAG, "下载异常："+e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        }
    }

    //    证书更新
    @Override
    public ResultCodes CertChange(String Pass,String ThreeId,String ProjectId,String KeyId,String NewDn,String Ext,String Base64,String InvoiceType,String Invoice,String LinkMan,String LinkPhone,String Note,String DevName,String p10, String doubleP10) {
        // Follows the same two-step flow as NewCert, sending NewDn under the Dn key and sending no
        // Valid value. A failure in either step gives CertChange_Failed.
        JSONObject applyJson = new JSONObject();
        String url = "https://ca-service.example/HCTService/createMobileUnlockServer/";
        try {
            applyJson.put("Pass"        , Pass);
            applyJson.put("ThreeId"     , ThreeId);
            applyJson.put("ProjectId"   , ProjectId);
            applyJson.put("Dn"          , NewDn);
            applyJson.put("Base64"      , Base64);
            applyJson.put("Ext"         , Ext);
            applyJson.put("InvoiceType" , InvoiceType);
            applyJson.put("Invoice"     , Invoice);
            applyJson.put("LinkMan"     , LinkMan);
            applyJson.put("LinkPhone"   , LinkPhone);
            applyJson.put("Note"        , Note);
            applyJson.put("KeyId"       , KeyId);
            RunThread runThread = new RunThread(applyJson.toString(), url);
            runThread.run();

            runThread.join();
            if (!"0".equals(runThread.getRunCode())) {
                Log.d(TAG, "申请出错，错误代码：" + runThread.getRunCode() + "，错误原因" + runThread.getRunLog());
                return ResultCodes.CertChange_Failed;
            }
            Log.d(TAG, "申请成功，开始下载......");
            ResultCodes result = CertDownload(Pass,KeyId,DevName,p10,doubleP10);
            if (!result.equals(ResultCodes.SUCCESS)) {
                Log.d(TAG,"新制失败！");
                return ResultCodes.CertChange_Failed;
            }
            Log.d(TAG,"新制成功！");
            return ResultCodes.SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "申请异常：" + e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d(TAG, "申请异常：" + e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        }
    }

    //    证书延期
    public ResultCodes CertDelay(String Pass,String ThreeId,String KeyId,String Valid,String InvoiceType,String Invoice,String LinkMan,String LinkPhone,String Note,String DevName,String P10, String DoubleP10){
        // Sends Valid but no Dn, ProjectId or Ext. After a zero apply code it downloads at once,
        // and a failure in either step gives CertDelay_Failed.
        JSONObject applyJson = new JSONObject();
        String url = "https://ca-service.example/HCTService/createMobileUnlockServer/";
        try {
            applyJson.put("Pass"        ,Pass);
            applyJson.put("ThreeId"     ,ThreeId);
            applyJson.put("Valid"       ,Valid);
            applyJson.put("InvoiceType" ,InvoiceType);
            applyJson.put("Invoice"     ,Invoice);
            applyJson.put("LinkMan"     ,LinkMan);
            applyJson.put("LinkPhone"   ,LinkPhone);
            applyJson.put("Note"        ,Note);
            applyJson.put("KeyId"       ,KeyId);
            RunThread runThread = new RunThread(applyJson.toString(), url);
            runThread.run();
            runThread.join();
            if(!"0".equals(runThread.getRunCode())){
                Log.d(TAG, "申请出错，错误代码："+runThread.getRunCode()+"，错误原因"+runThread.getRunLog());
                return ResultCodes.CertDelay_Failed;
            }
            Log.d(TAG, "申请成功，请调用下载接口下载。");
            ResultCodes result = CertDownload(Pass,KeyId,DevName,P10,DoubleP10);
            if (!result.equals(ResultCodes.SUCCESS)) {
                Log.d(TAG,"新制失败！");
                return ResultCodes.CertDelay_Failed;
            }
            Log.d(TAG,"新制成功！");
            return ResultCodes.SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "申请异常："+e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d(TAG, "申请异常："+e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        }
    }

    //    证书补制
    public ResultCodes CertReplace(String Pass,String ThreeId,String KeyId,String Dn,String InvoiceType,String Invoice,String LinkMan,String LinkPhone,String Note,String DevName,String P10, String DoubleP10){
        // Sends Dn but no Valid, ProjectId or Ext. A failure in either the apply or the download
        // step gives CertReplace_Failed.
        JSONObject applyJson = new JSONObject();
        String url = "https://ca-service.example/HCTService/createMobileUnlockServer/";
        try {
            applyJson.put("Pass"        ,Pass);
            applyJson.put("ThreeId"     ,ThreeId);
            applyJson.put("Dn"          ,Dn);
            applyJson.put("InvoiceType" ,InvoiceType);
            applyJson.put("Invoice"     ,Invoice);
            applyJson.put("LinkMan"     ,LinkMan);
            applyJson.put("LinkPhone"   ,LinkPhone);
            applyJson.put("Note"        ,Note);
            applyJson.put("KeyId"       ,KeyId);
            RunThread runThread = new RunThread(applyJson.toString(), url);
            runThread.run();
            runThread.join();
            if(!"0".equals(runThread.getRunCode())){
                Log.d(TAG, "申请出错，错误代码："+runThread.getRunCode()+"，错误原因"+runThread.getRunLog());
                return ResultCodes.CertReplace_Failed;
            }
            Log.d(TAG, "申请成功，请调用下载接口下载。");
            ResultCodes result = CertDownload(Pass,KeyId,DevName,P10,DoubleP10);
            if (!result.equals(ResultCodes.SUCCESS)) {
                Log.d(TAG,"新制失败！");
                return ResultCodes.CertReplace_Failed;
            }
            Log.d(TAG,"新制成功！");
            return ResultCodes.SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "申请异常："+e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d(TAG, "申请异常："+e.getMessage());
            return ResultCodes.SYSTEM_FAILURE;
        }
    }

    /**
     * Opens and sends in one step: 30-second connect and read timeouts, output enabled for every
     * method except GET, and Content-Type taken from mimeType. requestBody is written as UTF-8
     * bytes before connect(), so the returned connection is ready for getResponseCode.
     */
    private URLConnection makeRequest(String method, String apiAddress, String accessToken, String mimeType,  String requestBody) throws IOException {
        URL url = new URL(apiAddress);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(30000);
        urlConnection.setDoInput(true);
        boolean bo = (!method.equals("GET")) ;
        urlConnection.setDoOutput(bo);
        urlConnection.setRequestMethod(method);
        urlConnection.setRequestProperty("Content-Type", mimeType);
        urlConnection.getOutputStream().write(requestBody.getBytes("utf-8"));
        urlConnection.getOutputStream().flush();
        urlConnection.getOutputStream().close();
        urlConnection.connect();
        return urlConnection;
    }

    /**
     * Holds one request: the JSON body (kept in result) and the target URL. It also holds the
     * code, msg and raw text that run() fills in. The getters return null for anything run() did
     * not reach.
     */
    private class RunThread extends Thread{

        private String result;
        private String runLog;
        private String runCode;
        private String runResult;
        private String url;

        /**
         * Only stores the body and URL; no network work happens until run().
         */
        public RunThread(String result,String url) throws JSONException {
            this.result = result;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // Every request is a JSON POST sent without an access token.
                HttpURLConnection urlConnection = (HttpURLConnection)makeRequest("POST", url, null, "application/json; charset=UTF-8", result);
                InputStream inputStream;
                // A status below 400, such as 200, reads the normal body. A status of 400 or
                // above, such as 404 or 500, reads the error body, so server error replies still
                // reach the JSON parsing below.
                if (urlConnection.getResponseCode() < 400) {
                    inputStream = urlConnection.getInputStream();
                } else {
                    inputStream = urlConnection.getErrorStream();
                }
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader bufferedReader=new BufferedReader(isr);
                String temp;// 建立临时变量
                String response = "";
                // The accumulated text is parsed after each line is appended, so the first line
                // must already hold a complete JSON object with code and msg. If parsing throws,
                // the catch below ends the read.
                while((temp = bufferedReader.readLine()) != null){

                    String result = new String(temp.getBytes("utf-8")).replaceAll(" ", "+");
                    response = response +  result;

                    // Keeps the raw accumulated text even when the JSON parse that follows fails.
                    runResult = response;

                    JSONObject object = new JSONObject(response);

                    // Both branches record msg as runLog and code as runCode; the callers decide
                    // success by comparing the code with "0".
                    if(!"0".equals(object.getString("code"))){

                        Log.d(TAG, object.getString("msg"));
                        runLog = object.getString("msg");
                        runCode = object.getString("code");
                    }else{
                        Log.d(TAG, object.getString("msg"));
                        runLog = object.getString("msg");
                        runCode = object.getString("code");
                    }
                }
            } catch (Exception e) {
                // Any I/O, JSON or missing-key error is only printed. The fields stay null unless
                // an earlier line already set them, which callers treat as a failed request.
                e.printStackTrace();
            }
        }

        public String getRunLog() {
            return runLog;
        }

        public String getRunCode() {
            return runCode;
        }

        public String getRunResult() {
            return runResult;
        }
    }
}
