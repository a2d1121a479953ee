/*
 * Implements ILocalDevice by forwarding every call to a single ILocalDevice held in a static
 * field, with no checks or conversions of its own. getInstance fills that field lazily with a
 * SecureCoreDevice and returns the field itself, not an object of this class. Because the field is
 * static, all instances of this class share the same target. Every forwarded method needs
 * getInstance to have run first; otherwise it calls through a null reference.
 */
package com.melvinix.securecore.interfaces;

import android.content.Context;

import com.melvinix.securecore.bean.DeviceInfo;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCKeyPairBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.RSAPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.exception.SecureCoreException;

import java.util.List;

public class SecureCoreDeviceWithPhImp implements ILocalDevice {
    /**
     * Shared by every instance and by getInstance; it stays null until getInstance runs for the
     * first time.
     */
    static ILocalDevice device=null;
    /**
     * Creates the device only on the first call, and later calls return the same object, so all
     * callers share one device and its state.
     */
    public static ILocalDevice getInstance() {
        if(device==null)
            device=new SecureCoreDevice();
        return device;
    }

    /**
     * Each override below passes its arguments unchanged to the shared device and returns its
     * result, and any exception thrown there propagates as is.
     */
    @Override
    public ResultCode Initialize( Context context) {
        return device.Initialize(context);
    }
    @Override
    public ResultCode Initialize(String key,Context context) {
        return device.Initialize(key,context);
    }
    @Override
    public ResultCode SKF_DisconnectDev() {
        return device.SKF_DisconnectDev();
    }
    @Override
    public ResultCode SKF_DevAuth(String appName,String secret) {
        return device.SKF_DevAuth(appName,secret);
    }
    @Override
    public ResultCode SKF_RSAVerify(RSAPublicKeyBlob blob, byte[] plain_data, byte[] signdata) {
        return device.SKF_RSAVerify(blob,plain_data,signdata);
    }
    /**
     * An UnsupportedOperationException from the shared device reaches the caller unchanged, here
     * and in the following methods that declare it.
     */
    @Override
    public ResultCode SKF_SetLabel(String label)
            throws UnsupportedOperationException {
        return device.SKF_SetLabel(label);
    }
    @Override
    public DeviceInfo SKF_GetDevInfo()
            throws UnsupportedOperationException {
        return device.SKF_GetDevInfo();
    }
    @Override
    public ResultCode SKF_LockDev(long timeOut) throws UnsupportedOperationException {
        return device.SKF_LockDev(timeOut);
    }
    @Override
    public ResultCode SKF_UnlockDev() throws UnsupportedOperationException {
        return device.SKF_UnlockDev();
    }
    @Override
    public byte[] SKF_Transmit(byte[] command)
            throws UnsupportedOperationException {
        return device.SKF_Transmit(command);
    }
    @Override
    public ResultCode SKF_ChangeDevAuthKey(byte[] keyValue){
        return device.SKF_ChangeDevAuthKey(keyValue);
    }

    /**
     * Arguments are forwarded by position, so adminPin fills the interface's admin slot and secret
     * fills its adminKey slot.
     */
    @Override
    public ILocalApplication SKF_CreateApplication(String appName,
                                                   String adminPin,String secret) throws SecureCoreException {
        return device.SKF_CreateApplication(appName,adminPin,secret);
    }
    @Override
    public ResultCode SKF_EnumApplication(List<String> appNameList) {
        return device.SKF_EnumApplication(appNameList);
    }
    /**
     * adminPin is passed on as the interface's adminKey argument.
     */
    @Override
    public ResultCode SKF_DeleteApplication(String appName,
                                            String adminPin) {
        return device.SKF_DeleteApplication(appName,adminPin);
    }
    @Override
    public ILocalApplication SKF_OpenApplication(String appName)  throws SecureCoreException{
        return device.SKF_OpenApplication(appName);
    }
    @Override
    public byte[] SKF_GenRandom(int random_len) {
        return device.SKF_GenRandom(random_len);
    }
    @Override
    public ResultCode SKF_ECCVerify(ECCPublicKeyBlob blob, byte[] hash_data,
                                    ECCSignatureBlob signBlob) {
        return device.SKF_ECCVerify(blob,hash_data, signBlob);
    }
    @Override
    public ResultCode SKF_ECCHashAndVerify(ECCPublicKeyBlob blob, byte[] data,
                                           ECCSignatureBlob signBlob) {
        return device.SKF_ECCHashAndVerify(blob,data, signBlob);
    }
    @Override
    public ResultCode SKF_ExtECCEncrypt(ECCPublicKeyBlob blob,
                                        byte[] plainTxt, ECCCipherBlob cipherTxt) {
        return device.SKF_ExtECCEncrypt(blob,plainTxt, cipherTxt);
    }
    @Override
    public IHash SKF_DigestInit(long algId, ECCPublicKeyBlob publicKey,
                                byte[] userID) throws SecureCoreException {
        return device.SKF_DigestInit(algId, publicKey,userID);
    }

    @Override
    public boolean setAdminPublicKey(ECCPublicKeyBlob publicKeyBlob) {
        return device.setAdminPublicKey(publicKeyBlob);
    }

    @Override
    public ECCKeyPairBlob generateECCKeyPair() throws SecureCoreException {
        return device.generateECCKeyPair();
    }

    /**
     * mPriKey and pinInfoCipher map by position to the interface's priKey and cipherText.
     */
    @Override
    public byte[] SM2Decrypt(byte[]  mPriKey, byte[] pinInfoCipher) throws SecureCoreException {
        return device.SM2Decrypt(mPriKey,pinInfoCipher);
    }

    /**
     * The server authentication info goes straight to the shared device, because this object keeps
     * no fields of its own.
     */
    @Override
    public ResultCode setServerAuthInfo(String localApp, String localSecret, List<ServerInfo> server) {
        return device.setServerAuthInfo(localApp,localSecret,server);
    }

}
