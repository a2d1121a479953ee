/*
 * Implements the local device as a directory tree. Initialize creates files/securecore under the
 * app's files directory and keeps the application Context. After that, creating, listing and
 * opening applications all work on subdirectories there. Creating an application registers the
 * hashed admin PIN with the configured server, then makes the directory and writes the returned
 * PIN ID and an initial retry count into it. setServerAuthInfo must run first so that the server
 * address is known. Hashing and verification go to IHashImp and KeyFormatUtils; many other SKF
 * calls report not supported or throw UnsupportedOperationException.
 */
package com.melvinix.securecore.interfaces;

import android.content.Context;

import com.google.gson.Gson;
import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.DeviceInfo;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCKeyPairBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.HttpCode;
import com.melvinix.securecore.bean.Message;
import com.melvinix.securecore.bean.RSAPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.bean.returnData;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.interfaceimp.IHashImp;
import com.melvinix.securecore.interfaces.interfaceimp.ILocalApplicationimp;
import com.melvinix.securecore.utils.ApplicationAndContainerUtils;
import com.melvinix.securecore.utils.HttpInfo;
import com.melvinix.securecore.utils.KeyFormatUtils;
import com.melvinix.securecore.utils.PHlog;

import java.io.File;
import java.security.SecureRandom;
import java.util.List;

/**
 * 软件设备：应用即 files/securecore 下的目录，容器即应用目录下的子目录。
 * 签名私钥与协作端分割保存，PIN 杂凑一半在本地、一半在协作端。
 */
public class SecureCoreDevice implements ILocalDevice {
    private static final String TAG = "SecureCoreDevice";
    /**
     * Shared helper for name checks, PIN hashing, server calls and per-application files.
     */
    private final ApplicationAndContainerUtils ac = new ApplicationAndContainerUtils();
    private Context context;
    /**
     * Null until Initialize succeeds and again after SKF_DisconnectDev. Methods that need it check
     * it and report SAR_NOTINITIALIZEERR.
     */
    private File rootDir;
    /**
     * Set by setServerAuthInfo and handed to every application that is created or opened. It is
     * null until then.
     */
    private ServerInfo serverInfo;

    @Override
    public ResultCode Initialize(Context context) {
        if (context == null) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        File dir = new File(context.getFilesDir(), "securecore");
        // Fails with SAR_FILEERR only when the directory is absent and cannot be created. An
        // existing directory is reused.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return ResultCode.SAR_FILEERR;
        }
        // 设备对象是单例，只留应用级 Context
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.rootDir = dir;
        return ResultCode.SAR_OK;
    }

    /**
     * 带授权串的初始化本设备不提供
     */
    @Override
    public ResultCode Initialize(String key, Context context) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    /**
     * 协作端地址（仅一个）；localApp、localSecret 作为请求头的 App_id、Auth_Code
     */
    @Override
    public ResultCode setServerAuthInfo(String localApp, String localSecret, List<ServerInfo> server) {
        // A null list, an empty list or a list with two or more entries is rejected. Only the
        // single entry is kept.
        if (server == null || server.size() != 1) {
            return ResultCode.SAR_INDATALENERR;
        }
        serverInfo = server.get(0);
        // This HttpCode instance is not kept past this method. The request builders read App_id
        // and Auth_Code through HttpCode's static getters.
        HttpCode httpCode = new HttpCode();
        httpCode.setApp_id(localApp);
        httpCode.setAuth_Code(localSecret);
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_DisconnectDev() {
        // After this, create, enumerate and open report the device as not initialized until
        // Initialize runs again. serverInfo is kept.
        context = null;
        rootDir = null;
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_DevAuth(String appName, String secret) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_RSAVerify(RSAPublicKeyBlob blob, byte[] plain_data, byte[] signdata) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ResultCode SKF_SetLabel(String label) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeviceInfo SKF_GetDevInfo() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ResultCode SKF_LockDev(long timeOut) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ResultCode SKF_UnlockDev() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] SKF_Transmit(byte[] command) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ResultCode SKF_ChangeDevAuthKey(byte[] key) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    /**
     * 建立应用目录，并向协作端登记管理员 PIN（buss_id 10，应答 PIN_ID）。
     * 用户 PIN 随后由 ILocalApplication.SKF_UnblockPIN(管理员 PIN, 用户 PIN) 设置。
     * adminKey（设备认证密钥）本设备不保存。
     */
    @Override
    public ILocalApplication SKF_CreateApplication(String appName, String admin, String adminKey) throws SecureCoreException {
        if (rootDir == null) {
            throw new SecureCoreException(ResultCode.SAR_NOTINITIALIZEERR.value());
        }
        // The name pattern has no path separators and refuses the dot entries, so appDir always
        // sits directly under rootDir.
        if (!ac.parseContainerName(appName) || admin == null) {
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        }
        File appDir = new File(rootDir, appName);
        if (appDir.exists()) {
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONEXISTS.value());
        }
        // The device ID is sent as PhoneCode. Without it, no request is made.
        String imei = ac.getImie(context);
        if (imei == null) {
            throw new SecureCoreException(ResultCode.SAR_HARDWAREERR.value());
        }
        Message message = new Message();
        message.getHeader().setBuss_id("10");
        message.getHeader().setVersion(HttpCode.getVersion());
        message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
        message.getHeader().setApp_id(HttpCode.getApp_id());
        // The full SM3 hash of the admin PIN is sent. User PINs, by contrast, are split between
        // the device and the server.
        message.getContent().setAdminPIN(ac.HashDataWithnotPubKey(admin));
        message.getContent().setPhoneCode(imei);
        // A failed exchange comes back as an empty string. Any RuntimeException raised while
        // parsing or reading fields is reported as SAR_SERVERPARSERESPONSEERR.
        String s = ac.sendMessageToServerInfo(serverInfo, message);
        String pinId;
        try {
            returnData data = new Gson().fromJson(s, returnData.class);
            ResultCode ret = HttpInfo.parseHttpErrorCode(data);
            // An HTTP-level error code from HttpInfo is reported as it is, before the business
            // error code in the header is checked.
            if (ret.value() != 0) {
                throw new SecureCoreException(ret.value());
            }
            pinId = data.getMessage_content().getPIN_ID();
            // A nonzero header error code and a missing PIN_ID both count as a server refusal.
            if (!"0".equals(data.getMessage_header().getErrorCode()) || pinId == null) {
                throw new SecureCoreException(ResultCode.SAR_SERVERFAILEDSPECIFIED.value());
            }
        } catch (RuntimeException e) {
            throw new SecureCoreException(ResultCode.SAR_SERVERPARSERESPONSEERR.value());
        }
        // The directory is made only after the server has accepted the PIN, so a refused
        // registration leaves no local application. If mkdir fails here, the server has already
        // issued the PIN_ID.
        if (!appDir.mkdir()) {
            throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
        }
        ac.storePIN_ID(appDir.getAbsolutePath(), pinId);
        // Starts with zero errors and the full retry allowance.
        ac.storeretryCount(appDir.getAbsolutePath(), 0, ILocalApplicationimp.RetryTime);
        PHlog.d(TAG, "SKF_CreateApplication: " + appName);
        return new ILocalApplicationimp(appName, rootDir.getAbsolutePath(), context, serverInfo);
    }

    @Override
    public ResultCode SKF_EnumApplication(List<String> appNameList) {
        if (rootDir == null) {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        if (appNameList == null) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        // Every subdirectory counts as an application and plain files are skipped. Names are
        // appended to the caller's list without clearing it. A null listing, which File returns on
        // an I/O error, adds nothing.
        File[] list = rootDir.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isDirectory()) {
                    appNameList.add(f.getName());
                }
            }
        }
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_DeleteApplication(String appName, String adminKey) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public ILocalApplication SKF_OpenApplication(String appName) throws SecureCoreException {
        if (rootDir == null) {
            throw new SecureCoreException(ResultCode.SAR_NOTINITIALIZEERR.value());
        }
        if (!ac.parseContainerName(appName)) {
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        }
        // Only the directory's existence is checked; no PIN is verified here.
        if (!new File(rootDir, appName).isDirectory()) {
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONNOTEXISTS.value());
        }
        return new ILocalApplicationimp(appName, rootDir.getAbsolutePath(), context, serverInfo);
    }

    @Override
    public byte[] SKF_GenRandom(int length) {
        // A negative length makes the allocation throw NegativeArraySizeException; zero returns an
        // empty array.
        byte[] out = new byte[length];
        new SecureRandom().nextBytes(out);
        return out;
    }

    @Override
    public ResultCode SKF_ECCVerify(ECCPublicKeyBlob blob, byte[] hash_data, ECCSignatureBlob signBlob) {
        return new KeyFormatUtils().SKF_ECCVerify(blob, hash_data, signBlob);
    }

    /**
     * 以默认用户标识做 SM3(Z_A || data) 后验签
     */
    @Override
    public ResultCode SKF_ECCHashAndVerify(ECCPublicKeyBlob blob, byte[] data, ECCSignatureBlob signBlob) {
        try {
            // A null user ID is passed on to IHashImp. A hashing failure is reported as
            // SAR_HASHERR, not as a verification result.
            byte[] hash = new IHashImp(blob, null).SKF_Digest(data);
            return SKF_ECCVerify(blob, hash, signBlob);
        } catch (SecureCoreException e) {
            return ResultCode.SAR_HASHERR;
        }
    }

    @Override
    public ResultCode SKF_ExtECCEncrypt(ECCPublicKeyBlob blob, byte[] plainTxt, ECCCipherBlob cipherTxt) {
        return ResultCode.SAR_NOTSUPPORTYETERR;
    }

    @Override
    public IHash SKF_DigestInit(long algId, ECCPublicKeyBlob publicKey, byte[] userID) throws SecureCoreException {
        // Any algorithm other than SM3, or a null public key, is rejected with SAR_NOTSUPPORTALG.
        if (algId != Algorithm.SGD_SM3.value() || publicKey == null) {
            throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTALG.value());
        }
        return new IHashImp(publicKey, userID);
    }

    @Override
    public boolean setAdminPublicKey(ECCPublicKeyBlob admin_public_key_blob) {
        // Always reports that the key was not accepted.
        return false;
    }

    @Override
    public ECCKeyPairBlob generateECCKeyPair() throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public byte[] SM2Decrypt(byte[] priKey, byte[] cipherText) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }
}
