/*
 * Wraps a native certificate library, reached through static SmfApiJavah calls, behind one-shot
 * helpers for certificate request, install, sign, encrypt, decrypt, PIN change, export and query.
 * Each public method opens its own offline context from tid and parms, copies the returned context
 * bytes, runs one or more native operations on them, and then releases the context with
 * SMF_Uninitialize. A native status of 0 means success, and any other value becomes null, 0 or
 * false for the caller. No context is kept between calls, so each method is independent and may be
 * called in any order.
 */
package com.zentafen.smf_api;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dranemex.escort.utils.EncryptUtils;

import java.util.Calendar;

public class YNCAUtil {

    /**
     * Created on the first getInstance call, before the singleton itself.
     */
    private static SmfApiJavah mSmfApiJavah;

    private static YNCAUtil instance;

    /**
     * Creates the SmfApiJavah object and the singleton on the first call, and returns the same
     * instance on later calls.
     */
    public static YNCAUtil getInstance(){
        if(mSmfApiJavah==null){
            mSmfApiJavah = new SmfApiJavah();
        }
        if (instance == null){
            instance = new YNCAUtil();
        }
        return  instance;
    }

    private static final String TAG = "YNCAUtil";

    /**
     * Returns {p10, cid}, or null when parms is empty or any native step fails. On a failure after
     * initialization, the context is released before returning.
     */
    public String[] getP10Req(String tid,String parms,String pin)
    {
        // An empty parms returns before any native call, so no context is opened and nothing needs
        // releasing.
        if(TextUtils.isEmpty(parms)){
            return null;
        }
        String[] arr = new String[2];
        // The 8192-byte buffer receives the context bytes, and the copy taken below is the handle
        // that every later call on this context takes.
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(
                tid.getBytes(),parms.getBytes(),
                R_ctx);
        if(0!=N_ret)
        {
            return null;
        }
        
        // From here on, every exit path must release ctx exactly once, either directly or through
        // verifyPin.
        byte[] ctx = R_ctx.valuesWithCopy();

        ReturnByteArray smf_obj = new ReturnByteArray(8 * 1024);
        // The request text is read from smf_obj only when the status is 0.
        N_ret = SmfApiJavah.SMF_CertEnrollOffline(ctx,
                pin.getBytes(),
                null, smf_obj);
        Log.e(TAG, "getP10Req:getP10Req:=============== "+N_ret );
        if (0 != N_ret) {
            SmfApiJavah.SMF_Uninitialize(ctx);
            return null;
        }
        String p10 = new String(smf_obj.valuesWithCopy());
        arr[0] = p10;
        // The cid is read from the same context as the request, so both values come from one
        // session.
        ReturnByteArray cid = new ReturnByteArray(8 * 1024);
        N_ret = SmfApiJavah.SMF_GetCid(ctx, cid);
        Log.e(TAG, "getCId:============== "+N_ret );
        if(0!=N_ret) {
            SmfApiJavah.SMF_Uninitialize(ctx);
            return null;
        }
        String cidStr = new String(cid.valuesWithCopy());
        arr[1] = cidStr;
        SmfApiJavah.SMF_Uninitialize(ctx);
        return arr;
    }



    /**
     * Returns 1 on success, and 0 on empty input, a rejected pin or any native failure. tid must
     * be non-null because getBytes is called on it, and pin is checked only inside verifyPin.
     */
    public int InstallCert(String tid,String parms,String signCert,
                                  String encCert,String encCertKey,String pin)
    {
        if(TextUtils.isEmpty(parms)){
            return 0;
        }
        if(TextUtils.isEmpty(signCert)){
            return 0;
        }

        if(TextUtils.isEmpty(encCert)){
            return 0;
        }
        if(TextUtils.isEmpty(encCertKey)){
            return 0;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(
                tid.getBytes(),parms.getBytes(),
                R_ctx);
        Log.e(TAG, "initializeOffLine: SMF_InitializeOffline:============ "+N_ret );
        if(0!=N_ret)
        {
            return 0;
        }

        byte[] ctx = R_ctx.valuesWithCopy();
        // An empty or rejected pin ends here with 0, and the context is already released.
        if(!verifyPin(ctx,pin))
            return 0;

        // The signing certificate is installed first; if that fails, the encryption certificate
        // install is not attempted.
        int n_ret = SmfApiJavah.SMF_CertInstallOffline(ctx,
                signCert.getBytes());
        Log.e(TAG, "InstallCert: 签名证书安装: "+n_ret );
        if(n_ret != 0){
            SmfApiJavah.SMF_Uninitialize(ctx);
            return 0;
        }
        int n_ret1 = SmfApiJavah.SMF_EncCertInstallOffline(ctx,
                encCert.getBytes(),encCertKey.getBytes());


        // Releasing before the status check gives both outcomes of the second install a single
        // release.
        SmfApiJavah.SMF_Uninitialize(ctx);

        Log.e(TAG, "InstallCert: 加密证书安装: "+n_ret1 );
        if(n_ret1 != 0){
            return 0;
        }

        return 1;
    }


    /**
     * Queries three attributes from certificate type 0 and only logs them, so nothing is returned
     * to the caller.
     */
    public void getCetInfoByOid(String tid,String parms){
        // These are attribute type identifiers under the X.500 2.5.4 arc.
        String oid = "2.5.4.1", oid2 ="2.5.4.42", oid3="2.5.4.43";
        if(TextUtils.isEmpty(parms)){
            return;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(
                tid.getBytes(),parms.getBytes(),
                R_ctx);
        Log.e(TAG, "initializeOffLine: SMF_InitializeOffline:============ "+N_ret );
        if(0!=N_ret)
        {
            return;
        }

        byte[] ctx = R_ctx.valuesWithCopy();

        ReturnByteArray smf_obj = new ReturnByteArray(8192);
        ReturnByteArray smf_obj2 = new ReturnByteArray(8192);
        ReturnByteArray smf_obj3 = new ReturnByteArray(8192);
        SmfApiJavah.SMF_GetCertInfoByOid(ctx,0,oid.getBytes(),smf_obj);
        SmfApiJavah.SMF_GetCertInfoByOid(ctx,0,oid2.getBytes(),smf_obj2);
        SmfApiJavah.SMF_GetCertInfoByOid(ctx,0,oid3.getBytes(),smf_obj3);

        Log.e(TAG, "OID:"+new String(smf_obj.valuesWithCopy()));
        Log.e(TAG, "OID2:"+new String(smf_obj2.valuesWithCopy()));
        Log.e(TAG, "OID3:"+new String(smf_obj3.valuesWithCopy()));
        SmfApiJavah.SMF_Uninitialize(ctx);
    }



    public String signMsg(String tid,String parms,String msg,String pin){
        if(TextUtils.isEmpty(parms)){
            return null;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(
                tid.getBytes(),parms.getBytes(),
                R_ctx);
        Log.e(TAG, "initializeOffLine: SMF_InitializeOffline:============ "+N_ret );
        if(0!=N_ret)
        {
            return null;
        }

        byte[] ctx = R_ctx.valuesWithCopy();
        if(!verifyPin(ctx,pin))
            return null;


        // The message passes through EncryptUtils.getGb2312 and is then turned into bytes with the
        // platform default charset, so the signature covers those bytes.
        ReturnByteArray smf_obj = new ReturnByteArray(9162);
        //获取原文
        String message = EncryptUtils.getGb2312(msg);
        //签名
        int n_ret = SmfApiJavah.SMF_SignMessage(ctx,
                message.getBytes(), smf_obj);
        Log.e(TAG, "signMsg: 签名:"+n_ret );
        // The context is released before the status check so that both branches share one release.
        SmfApiJavah.SMF_Uninitialize(ctx);
        if (0 != n_ret) {
            return null;
        }else {
            return new String(smf_obj.valuesWithCopy());
        }
    }


    /**
     * Returns true only when the native verify status is 0. On failure it releases ctx itself, so
     * callers must return without calling SMF_Uninitialize again. On an empty pin it also releases
     * ctx and returns false.
     */
    private boolean verifyPin(byte[] ctx,String pin){
        if(TextUtils.isEmpty(pin)) {
            SmfApiJavah.SMF_Uninitialize(ctx);
            return false;
        }
        ReturnInt ret = new ReturnInt();
        int n_ret = SmfApiJavah.SMF_VerifyPin(ctx, pin.getBytes(),
                ret);
        if (0 != n_ret)
        {
            SmfApiJavah.SMF_Uninitialize(ctx);
            return false;
        }
        // This line is reached only when n_ret is 0, so it returns true.
        return 0 == n_ret;
    }

    public String encData(String tid,String parms,String message,String pin){
        if(TextUtils.isEmpty(parms)){
            return null;
        }
        // An empty message is rejected here, before a context is opened.
        if(TextUtils.isEmpty(message)){
            return null;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(
                tid.getBytes(),parms.getBytes(),
                R_ctx);
        Log.e(TAG, "initializeOffLine: SMF_InitializeOffline:============ "+N_ret );
        if(0!=N_ret)
        {
            return null;
        }

        byte[] ctx = R_ctx.valuesWithCopy();

        if(!verifyPin(ctx,pin))
            return null;

        // The certificate of type 1 becomes the single recipient, which is why the count of 1 is
        // passed to SMF_EncryptMessage.
        ReturnByteArray pEncCert_SN = new ReturnByteArray(8 * 1024);
        int n_ret = SmfApiJavah.SMF_ExportCertificate(ctx, 1,
                pEncCert_SN);
        if (0 != n_ret) {
            SmfApiJavah.SMF_Uninitialize(ctx);
            return null;
        }
        byte[][] pEncCerts = { pEncCert_SN.valuesWithCopy() };

        // Base64 with NO_WRAP has no line breaks, so "hi" becomes "aGk=". decData reverses this by
        // Base64-decoding the decrypted bytes.
        String data = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);

        ReturnByteArray R_pEcptObj = new ReturnByteArray(8 * 1024);
        n_ret = SmfApiJavah.SMF_EncryptMessage(ctx, pEncCerts, 1,
                data.getBytes(), R_pEcptObj);

        SmfApiJavah.SMF_Uninitialize(ctx);

        if (0 != n_ret) {
            return null;
        }

        String encResult = new String(R_pEcptObj.valuesWithCopy());
        return encResult;
    }

    /**
     * message must be non-null because getBytes is called on it, and it should be the output of
     * encData.
     */
    public String decData(String tid,String parms,String message,String pin){
        if(TextUtils.isEmpty(parms)){
            return null;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(tid.getBytes(),parms.getBytes(),R_ctx);
        if(0!=N_ret)
        {
            return null;
        }

        byte[] ctx = R_ctx.valuesWithCopy();
        if(!verifyPin(ctx,pin))
            return null;
        ReturnByteArray R_pSrcData = new ReturnByteArray(8 * 1024);
        N_ret = SmfApiJavah.SMF_DecryptMessage(ctx, message.getBytes(),
                R_pSrcData);
        SmfApiJavah.SMF_Uninitialize(ctx);

        if (0 != N_ret) {
            return null;
        }
        // DEFAULT decoding accepts input with or without line breaks, and Base64.decode throws
        // IllegalArgumentException if the decrypted bytes are not valid Base64.
        byte[] ori_data = Base64.decode(R_pSrcData.valuesWithCopy(),
                Base64.DEFAULT);
        return new String(ori_data);
    }

    public boolean resetPin(String tid,String parms,String adminPin,String newPin){
        if(TextUtils.isEmpty(parms)){
            return false;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(tid.getBytes(),parms.getBytes(),R_ctx);
        if(0!=N_ret)
        {
            return false;
        }

        byte[] ctx = R_ctx.valuesWithCopy();
        // adminPin is verified first and then passed again as the old PIN to SMF_ChangePin.
        if(!verifyPin(ctx,adminPin))
            return false;


        ReturnInt pnRetry = new ReturnInt();
        N_ret = SmfApiJavah.SMF_ChangePin(ctx, adminPin.getBytes(),
                newPin.getBytes(), pnRetry);
        SmfApiJavah.SMF_Uninitialize(ctx);
        // Returns true only when the change status is 0; the context is already released either
        // way.
        return 0==N_ret;
    }

    public boolean isCertExist(String tid,String parms){
        if(TextUtils.isEmpty(parms)){
            return false;
        }
        // Each exportCert call opens and releases its own context. Because && short-circuits, type
        // 1 is not exported when type 0 fails.
        return exportCert(tid,parms,0)!=null&&exportCert(tid,parms,1)!=null;

    }

    /**
     * type and key go straight to SMF_GetCertInfo, and getCertSubject is this same call fixed to
     * type 0 with key "S_CN".
     */
    public String getCertInfo(String tid,String parms,String key,int type){

        if(TextUtils.isEmpty(parms)){
            return null;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(tid.getBytes(),parms.getBytes(),R_ctx);
        if(0!=N_ret)
        {
            return null;
        }

        byte[] ctx = R_ctx.valuesWithCopy();

        ReturnByteArray cn = new ReturnByteArray(8192);
        int i = SmfApiJavah.SMF_GetCertInfo(ctx, type, key.getBytes(),cn);
        SmfApiJavah.SMF_Uninitialize(ctx);
        if(0!=i){
            return null;
        }else {
            return new String(cn.valuesWithCopy());
        }

    }
    public String getCertSubject(String tid,String parms){
        if(TextUtils.isEmpty(parms)){
            return null;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(
                tid.getBytes(),parms.getBytes(),
                R_ctx);
        Log.e(TAG, "initializeOffLine: SMF_InitializeOffline:============ "+N_ret );
        if(0!=N_ret)
        {
            return null;
        }

        byte[] ctx = R_ctx.valuesWithCopy();

        ReturnByteArray cn = new ReturnByteArray(8192);
        int i = SmfApiJavah.SMF_GetCertInfo(ctx, 0, "S_CN".getBytes(),cn);
        SmfApiJavah.SMF_Uninitialize(ctx);
        if(0!=i){
            return null;
        }else {
            Log.e(TAG, "getCertSubject: S_CN: "+ new String(cn.valuesWithCopy()));
            // For example, a CN value of "ABC" gives "CN=ABC,C=CN".
            String subject  = "CN="+new String(cn.valuesWithCopy())+",C=CN";
            return subject;
        }
    }


    public String exportCert(String tid,String parms,int type){
        if(TextUtils.isEmpty(parms)){
            return null;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(
                tid.getBytes(),parms.getBytes(),
                R_ctx);
        Log.e(TAG, "initializeOffLine: SMF_InitializeOffline:============ "+N_ret );
        if(0!=N_ret)
        {
            return null;
        }

        byte[] ctx = R_ctx.valuesWithCopy();
        ReturnByteArray pCert_SN = new ReturnByteArray(8 * 1024);
        int net = SmfApiJavah.SMF_ExportCertificate(ctx, type,
                pCert_SN);
        SmfApiJavah.SMF_Uninitialize(ctx);
        if(0!=net){
            return null;
        }else {
            return new String(pCert_SN.valuesWithCopy());
        }
    }


    /**
     * Returns the current moment moved forward by the remaining days reported by
     * SMF_GetCertExpired, in epoch milliseconds, or 0 on empty parms or any failure.
     */
    public long getEndDate(String tid,String parms){
        if(TextUtils.isEmpty(parms)){
            return 0;
        }
        ReturnByteArray R_ctx = new ReturnByteArray(8192);
        int N_ret = SmfApiJavah.SMF_InitializeOffline(
                tid.getBytes(),parms.getBytes(),
                R_ctx);
        Log.e(TAG, "initializeOffLine: SMF_InitializeOffline:============ "+N_ret );
        if(0!=N_ret)
        {
            return 0;
        }

        byte[] ctx = R_ctx.valuesWithCopy();

        ReturnInt pExpired = new ReturnInt();
        int net = SmfApiJavah.SMF_GetCertExpired(ctx, pExpired);
        SmfApiJavah.SMF_Uninitialize(ctx);
        // 证书过期剩余天数
        if(0!=net){
            return 0;
        }else {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar is lenient by default, so an overflowing day rolls into later months. For
            // example, January 30 plus 5 days sets day 35, which normalizes to February 4, keeping
            // the current time of day.
            calendar.set(Calendar.DAY_OF_MONTH,day+pExpired.getValue());
            return calendar.getTime().getTime();
        }
    }



}
