/*
 * Declares the device entry point, covering Android Context initialization, device authentication,
 * verification and encryption with external public keys, random bytes, digest handles, key-pair
 * generation and the application lifecycle. SKF_CreateApplication and SKF_OpenApplication return
 * ILocalApplication handles, which in turn lead to containers and session keys.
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

public interface ILocalDevice {

    public ResultCode setServerAuthInfo(String localApp, String localSecret, List<ServerInfo> server);
    /**
     * There are two Initialize overloads, one of which also takes a key string; both report their
     * status as a ResultCode instead of throwing.
     */
    public ResultCode Initialize(String key, Context context);

    public ResultCode Initialize(Context context);

    public ResultCode SKF_DisconnectDev();

    public ResultCode SKF_DevAuth(String appName, String secret);

    public ResultCode SKF_RSAVerify(RSAPublicKeyBlob blob, byte[] plain_data, byte[] signdata);

    /**
     * UnsupportedOperationException is unchecked, so these throws clauses do not force callers to
     * catch it; they only signal that implementations may reject the call.
     */
    public ResultCode SKF_SetLabel(String label) throws UnsupportedOperationException;

    public DeviceInfo SKF_GetDevInfo() throws UnsupportedOperationException;

    public ResultCode SKF_LockDev(long timeOut) throws UnsupportedOperationException;

    public ResultCode SKF_UnlockDev() throws UnsupportedOperationException;

    public byte[] SKF_Transmit(byte[] command) throws UnsupportedOperationException;

    public ResultCode SKF_ChangeDevAuthKey(byte[] key);

    public ILocalApplication SKF_CreateApplication(String appName, String admin, String adminKey) throws SecureCoreException;

    public ResultCode SKF_EnumApplication(List<String> appNameList);

    public ResultCode SKF_DeleteApplication(String appName, String adminKey);

    public ILocalApplication SKF_OpenApplication(String appName) throws SecureCoreException;

    public byte[] SKF_GenRandom(int length);

    public ResultCode SKF_ECCVerify(ECCPublicKeyBlob blob, byte[] hash_data, ECCSignatureBlob signBlob);

    public ResultCode SKF_ECCHashAndVerify(ECCPublicKeyBlob blob, byte[] data, ECCSignatureBlob signBlob);

    public ResultCode SKF_ExtECCEncrypt(ECCPublicKeyBlob blob, byte[] plainTxt, ECCCipherBlob cipherTxt);

    /**
     * Returns an IHash handle, with algId, publicKey and userID all supplied when the digest is
     * set up.
     */
    public IHash SKF_DigestInit(long algId, ECCPublicKeyBlob publicKey, byte[] userID) throws SecureCoreException;

    public boolean setAdminPublicKey(ECCPublicKeyBlob admin_public_key_blob);

    public ECCKeyPairBlob generateECCKeyPair() throws SecureCoreException;

    public byte[] SM2Decrypt(byte[] priKey, byte[] cipherText) throws SecureCoreException;


}
