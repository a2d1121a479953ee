/*
 * Wraps a securecore software device so that callers address an application and its container by a
 * single device ID. The intended order is InitDevice, which opens the device and registers the
 * co-sign server, then CreateP10Ex or OpenDeviceByDeviceId. Those two set the shared application
 * and container fields that the key, certificate, signing and envelope methods read; called
 * earlier, those methods return a not-found code or throw. String results such as the request, the
 * signature and the exported certificate are kept in fields and read through getters. CreateP10Ex,
 * ExportCertificate and EccSign reset their output fields first, so after a failure the getters
 * return "".
 */
package com.calrefen.com.SecureCoreApi;

import android.app.Activity;
import android.content.Context;

import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.BlockCipherParam;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.EnvelopedKeyBlob;
import com.melvinix.securecore.bean.HttpCode;
import com.melvinix.securecore.bean.PLong;
import com.melvinix.securecore.bean.PaddingType;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.ILocalApplication;
import com.melvinix.securecore.interfaces.ILocalContainer;
import com.melvinix.securecore.interfaces.ILocalDevice;
import com.melvinix.securecore.interfaces.ISessionKey;
import com.melvinix.securecore.interfaces.SecureCoreDeviceWithPhImp;
import com.melvinix.securecore.interfaces.interfaceimp.ILocalApplicationimp;
import com.melvinix.securecore.utils.ApplicationAndContainerUtils;
import com.melvinix.securecore.utils.KeyFormatUtils;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.util.BigIntegers;

import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 证书设备接口：一个设备 ID 对应 securecore 软件设备上的同名应用及其中的同名容器。
 * 签名密钥与协作端协同生成、协同签名；加密密钥由 CA 以数字信封下发后导入，与协作端协同解密。
 * 协作端地址取系统属性 escort.cosign.url（如 http://127.0.0.1:8090），未设置时用本机回环地址。
 */
public class SecureCoreApi {
    public static final String COSIGN_URL_PROPERTY = "escort.cosign.url";
    private static final String DEFAULT_COSIGN_URL = "http://127.0.0.1:8090";
    /** GM/T 0010 的 data 与 envelopedData 类型 */
    private static final ASN1ObjectIdentifier GM_DATA = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.1");
    private static final ASN1ObjectIdentifier GM_ENVELOPED_DATA = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.3");

    /**
     * Validates device IDs (parseContainerName), checks PIN format and reads the locally stored
     * PIN for an application directory.
     */
    private final ApplicationAndContainerUtils ac = new ApplicationAndContainerUtils();
    /**
     * Holds the one co-sign server set by InitDevice; CreateP10Ex passes it to key generation, so
     * InitDevice must have succeeded before keys are generated.
     */
    private final List<ServerInfo> servers = new ArrayList<>();
    /**
     * Set only when InitDevice fully succeeds; while null, the device-level methods report the
     * device as not open.
     */
    private ILocalDevice device;
    /**
     * Opened together with container by OpenDeviceByDeviceId or CreateP10Ex, and cleared by
     * CloseDevice.
     */
    private ILocalApplication application;
    private ILocalContainer container;

    /**
     * User PIN from setCertPin. CreateP10Ex uses it to set the user PIN, generate the key pair and
     * sign the request, and refuses to run while it is empty.
     */
    private String certPin = "";
    /**
     * Passed to key generation; CreateP10Ex refuses to run while it is empty.
     */
    private String projectAuthorizationID = "";
    private String p10 = "";
    private String doubleP10 = "";
    private String p7b = "";
    private String doubleP7b = "";
    private String doubleEncryptedPrivateKey = "";
    private String certificate = "";
    /**
     * Parsed form of certificate, read by GetCertInfo; it is null whenever certificate is "".
     */
    private Certificate cert;
    private String signature = "";

    /**
     * 初始化软件设备（数据放在 context 的 files 目录下）并设置协作端地址
     */
    public ResultCodes InitDevice(Context context) {
        if (context == null) {
            return ResultCodes.SecureCoreDevice_Open_Faild;
        }
        ILocalDevice dev = SecureCoreDeviceWithPhImp.getInstance();
        if (dev.Initialize(context) != ResultCode.SAR_OK) {
            return ResultCodes.SecureCoreDevice_Open_Faild;
        }
        ServerInfo server = cosignServer();
        if (server == null) {
            return ResultCodes.SecureCoreApp_Not_Connected;
        }
        servers.clear();
        servers.add(server);
        // Registers the server with the app ID and auth code held by HttpCode. device is assigned
        // only after this succeeds, so any earlier failure leaves it as it was.
        if (dev.setServerAuthInfo(HttpCode.getApp_id(), HttpCode.getAuth_Code(), servers) != ResultCode.SAR_OK) {
            return ResultCodes.SecureCoreApp_Not_Connected;
        }
        device = dev;
        return ResultCodes.SUCCESS;
    }

    // 协作端地址：scheme://host:port[/path]，path 为空时沿用 HttpCode 的默认路径
    private static ServerInfo cosignServer() {
        try {
            URL url = new URL(System.getProperty(COSIGN_URL_PROPERTY, DEFAULT_COSIGN_URL));
            HttpCode httpCode = new HttpCode();
            httpCode.setHttp(url.getProtocol() + "://");
            // A path of "" or "/" counts as none and keeps the default path; a path of /cs sets
            // /cs.
            if (url.getPath().length() > 1) {
                httpCode.setHttpURL(url.getPath());
            }
            // Without an explicit port the scheme default is used, for example 80 for http and 443
            // for https.
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            return new ServerInfo(url.getHost(), port);
        } catch (MalformedURLException e) {
            // A malformed property value makes InitDevice return SecureCoreApp_Not_Connected.
            return null;
        }
    }

    public ResultCodes OpenDevice() {
        if (device == null) {
            return ResultCodes.SecureCoreDevice_Open_Faild;
        }
        // Only checks that applications can be enumerated; nothing is opened or stored.
        return device.SKF_EnumApplication(new ArrayList<String>()) == ResultCode.SAR_OK
                ? ResultCodes.SUCCESS : ResultCodes.SecureCoreDevice_Open_Faild;
    }

    /**
     * 打开设备 ID 对应的应用与容器
     */
    public ResultCodes OpenDeviceByDeviceId(String deviceId) {
        if (device == null) {
            return ResultCodes.SecureCoreDevice_Open_Faild;
        }
        // Closes any container and application opened earlier. After a failure below, both fields
        // are null, or only application is set when the container is missing.
        CloseDevice();
        try {
            application = device.SKF_OpenApplication(deviceId);
        } catch (SecureCoreException e) {
            return ResultCodes.Application_Not_Found;
        }
        try {
            container = application.SKF_OpenContainer(deviceId);
        } catch (SecureCoreException e) {
            return ResultCodes.Container_Not_Found;
        }
        return ResultCodes.SUCCESS;
    }

    public ResultCodes GetDeviceList(List<String> deviceIdList) {
        // Appends the application names, which are the device IDs, to the caller's list.
        if (device == null || device.SKF_EnumApplication(deviceIdList) != ResultCode.SAR_OK) {
            return ResultCodes.GetDevicelist_Failed;
        }
        return ResultCodes.SUCCESS;
    }

    public ResultCodes CloseDevice() {
        // The container is closed before its application, and both fields are nulled so later
        // calls see nothing open.
        if (container != null) {
            container.SKF_CloseContainer();
            container = null;
        }
        if (application != null) {
            application.SKF_CloseApplication();
            application = null;
        }
        return ResultCodes.SUCCESS;
    }

    /**
     * 设备上还没有任何应用（设备 ID）时为 true
     */
    public boolean AppNotExists() {
        List<String> apps = new ArrayList<>();
        // Also true when there is no initialized device or when enumeration fails.
        return device == null || device.SKF_EnumApplication(apps) != ResultCode.SAR_OK || apps.isEmpty();
    }

    /**
     * 导出当前设备的签名证书（true）或加密证书（false），之后由 getCertificate、GetCertInfo 读取
     */
    public ResultCodes ExportCertificate(boolean isSignCert) {
        // Both outputs are reset first, so any failure leaves getCertificate and GetCertInfo
        // returning "".
        certificate = "";
        cert = null;
        if (container == null) {
            return ResultCodes.Container_Not_Found;
        }
        byte[] der;
        try {
            der = container.SKF_ExportCertificate(isSignCert);
        } catch (SecureCoreException e) {
            return ResultCodes.ExportCerfiticate_Failed;
        }
        if (der == null || der.length == 0) {
            return ResultCodes.CertificateData_Not_Found;
        }
        try {
            // Parsing before storing means certificate only ever holds DER that parses as an X.509
            // certificate.
            cert = Certificate.getInstance(der);
        } catch (RuntimeException e) {
            return ResultCodes.ReadCertificateData_Failed;
        }
        certificate = Base64.getEncoder().encodeToString(der);
        return ResultCodes.SUCCESS;
    }

    /**
     * 最近一次 ExportCertificate 导出的证书（Base64）；没有时为 ""
     */
    public String getCertificate() {
        return certificate;
    }

    /**
     * 最近一次导出证书的信息：1 主题，2 颁发者，3 序列号（十六进制），4 截止时间，5 起始时间
     */
    public String GetCertInfo(int type) {
        if (cert == null) {
            return "";
        }
        // Dates are formatted in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        switch (type) {
            case 1:
                return cert.getSubject().toString();
            case 2:
                return cert.getIssuer().toString();
            case 3:
                // Unsigned hexadecimal in upper case without zero padding; for example a serial of
                // 255 gives "FF".
                return cert.getSerialNumber().getValue().toString(16).toUpperCase(Locale.US);
            case 4:
                return format.format(cert.getEndDate().getDate());
            case 5:
                return format.format(cert.getStartDate().getDate());
            default:
                return "";
        }
    }

    public void setCertPin(String pin) {
        this.certPin = pin;
    }

    public void setProjectAuthorizationID(String projectAuthorizationID) {
        this.projectAuthorizationID = projectAuthorizationID;
    }

    /**
     * 在设备 deviceId 上生成（协同）签名密钥对并产生 PKCS#10 请求（SM3withSM2，Base64）。
     * 新设备先建应用：adminPin 为空时证书 PIN 兼作管理员 PIN，再以它设置用户 PIN（证书 PIN）。
     * dn 为空时主题为 CN=deviceId。isDouble 为 true 时再产生一份同一签名公钥的请求（getDoubleP10），
     * CA 用其中的公钥封装下发加密密钥对。
     */
    public ResultCodes CreateP10Ex(Activity activity, String deviceId, String dn, String adminPin, boolean isDouble) {
        p10 = "";
        doubleP10 = "";
        // Initializes lazily when an Activity is given and no device exists yet; InitDevice's
        // result is not checked, only whether device was set.
        if (device == null && activity != null) {
            InitDevice(activity);
        }
        if (device == null) {
            return ResultCodes.SecureCoreDevice_Open_Faild;
        }
        if (isEmpty(certPin)) {
            return ResultCodes.NoUserPin;
        }
        if (isEmpty(projectAuthorizationID)) {
            return ResultCodes.NoProjectAuthorizationID;
        }
        // Device IDs that parseContainerName rejects are refused before anything is created.
        if (!ac.parseContainerName(deviceId)) {
            return ResultCodes.CreateCertificateRequest_Failed;
        }
        CloseDevice();
        // admin both creates a new application and unblocks it to set the user PIN.
        String admin = isEmpty(adminPin) ? certPin : adminPin;
        try {
            List<String> apps = new ArrayList<>();
            device.SKF_EnumApplication(apps);
            // Reuses an existing application of the same name, so calling again for one device ID
            // creates no duplicate; the container is handled the same way below.
            application = apps.contains(deviceId)
                    ? device.SKF_OpenApplication(deviceId)
                    : device.SKF_CreateApplication(deviceId, admin, "");
            // 用户 PIN 尚未设置（新应用，或上次设置未完成）
            String appDir = ((ILocalApplicationimp) application).applicationDir.getAbsolutePath();
            // A null stored PIN means no user PIN has been set; SKF_UnblockPIN with the admin PIN
            // then installs certPin as the user PIN.
            if (ac.getLocalPIN(appDir) == null
                    && application.SKF_UnblockPIN(admin, certPin, new PLong()) != ResultCode.SAR_OK) {
                return ResultCodes.VerifyPin_Failed;
            }
            List<String> containers = new ArrayList<>();
            application.SKF_EnumContainer(containers);
            container = containers.contains(deviceId)
                    ? application.SKF_OpenContainer(deviceId)
                    : application.SKF_CreateContainer(deviceId);
        } catch (SecureCoreException e) {
            return ResultCodes.GenerateKeyPair_Failed;
        }
        ECCPublicKeyBlob pub = new ECCPublicKeyBlob();
        // Generates the key pair together with the co-sign servers from InitDevice under the
        // project authorization ID; the public key is returned in pub.
        ResultCode rc = container.SKF_GenECCKeyPair(certPin, Algorithm.SGD_SM2_1, projectAuthorizationID, "", servers, pub);
        // PIN errors are checked before the generic failure, so callers can tell a wrong PIN
        // apart.
        if (isPinError(rc.value())) {
            return ResultCodes.VerifyPin_Failed;
        }
        if (rc != ResultCode.SAR_OK) {
            return ResultCodes.GenerateKeyPair_Failed;
        }
        try {
            X500Name subject = new X500Name(isEmpty(dn) ? "CN=" + deviceId : dn);
            String request = makeP10(subject, pub);
            // The second request uses the same subject and public key; only its signature is
            // produced anew.
            String doubleRequest = isDouble ? makeP10(subject, pub) : "";
            // Both fields are assigned only after both requests succeed, so a failure leaves them
            // at "" from the reset above.
            p10 = request;
            doubleP10 = doubleRequest;
        } catch (SecureCoreException e) {
            // makeP10 carries the signing ResultCode value in the exception, and this maps it back
            // to VerifyPin_Failed when it is a PIN error.
            return isPinError(e.getError()) ? ResultCodes.VerifyPin_Failed : ResultCodes.GenerateSignature_Failed;
        } catch (IOException | IllegalArgumentException e) {
            return ResultCodes.CreateCertificateRequest_Failed;
        }
        return ResultCodes.SUCCESS;
    }

    // PKCS#10（SM3withSM2），签名失败时抛出带 ResultCode 值的 SecureCoreException
    private String makeP10(X500Name subject, ECCPublicKeyBlob pub) throws IOException, SecureCoreException {
        // The key is described as id-ecPublicKey on sm2p256v1, with the 65-byte uncompressed point
        // built by point().
        SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo(
                new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), point(pub));
        // The request carries an empty attribute set.
        CertificationRequestInfo info = new CertificationRequestInfo(subject, spki, new DERSet());
        ECCSignatureBlob sig = new ECCSignatureBlob();
        // The DER of the request info is signed as original data (isData true), so the digest
        // includes Z_A for pub, and each signature is verified before use.
        ResultCode rc = sign(info.getEncoded(ASN1Encoding.DER), certPin, true, pub, sig);
        if (rc != ResultCode.SAR_OK) {
            throw new SecureCoreException(rc.value());
        }
        // The DER SEQUENCE {r, s} becomes the BIT STRING signature value.
        CertificationRequest req = new CertificationRequest(info,
                new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3), new DERBitString(derSignature(sig)));
        return Base64.getEncoder().encodeToString(req.getEncoded(ASN1Encoding.DER));
    }

    public String getP10() {
        return p10;
    }

    public String getDoubleP10() {
        return doubleP10;
    }

    public void setP7b(String p7b) {
        this.p7b = p7b;
    }

    public void setDoubleP7b(String doubleP7b) {
        this.doubleP7b = doubleP7b;
    }

    public void setDoubleEncryptedPrivateKey(String doubleEncryptedPrivateKey) {
        this.doubleEncryptedPrivateKey = doubleEncryptedPrivateKey;
    }

    public String getP7b() {
        return p7b;
    }

    public String getDoubleP7b() {
        return doubleP7b;
    }

    public String getDoubleEncryptedPrivateKey() {
        return doubleEncryptedPrivateKey;
    }

    /**
     * 安装签名证书（getP7b：证书或 P7B 的 Base64）；isDouble 时再导入 CA 下发的加密密钥对
     * （getDoubleEncryptedPrivateKey：12 字节头 + ENVELOPEDKEYBLOB 的 Base64）和加密证书（getDoubleP7b）
     */
    public ResultCodes InstallCert(boolean isDouble, String pin) {
        if (container == null || application == null) {
            return ResultCodes.Container_Not_Found;
        }
        if (isEmpty(pin)) {
            return ResultCodes.NoUserPin;
        }
        // Certificate data is checked before the PIN is verified, so missing or unparsable data is
        // reported without trying the PIN.
        byte[] signCert = certBytes(getP7b());
        if (signCert == null) {
            return ResultCodes.IncompleteCertData;
        }
        if (application.SKF_VerifyPIN(1, pin, new PLong()) != ResultCode.SAR_OK) {
            return ResultCodes.VerifyPin_Failed;
        }
        // The signing certificate is installed before the double-certificate inputs are checked.
        // If those inputs are incomplete, the method returns IncompleteCertData with the signing
        // certificate already in place.
        if (container.SKF_ImportCertificate(true, signCert) != ResultCode.SAR_OK) {
            return ResultCodes.InstallSignCert_Failed;
        }
        if (!isDouble) {
            return ResultCodes.SUCCESS;
        }
        byte[] encCert = certBytes(getDoubleP7b());
        if (encCert == null || isEmpty(getDoubleEncryptedPrivateKey())) {
            return ResultCodes.IncompleteCertData;
        }
        EnvelopedKeyBlob envelope = new KeyFormatUtils().parseEncObject(getDoubleEncryptedPrivateKey(), new EnvelopedKeyBlob());
        if (envelope == null) {
            return ResultCodes.ProcessEncKeyFailed;
        }
        // parseEncObject 把 04|X|Y|C2|C3 整段放进 cipher，容器要的是拆开的各分量
        ECCCipherBlob wrapped = envelope.getECCCipherBlob();
        wrapped.setByteArray(wrapped.getCipher());
        // If the key pair import fails, the encryption certificate is not installed.
        if (container.SKF_ImportECCKeyPair(pin, envelope) != ResultCode.SAR_OK) {
            return ResultCodes.ImportEncKeyPair_Failed;
        }
        if (container.SKF_ImportCertificate(false, encCert) != ResultCode.SAR_OK) {
            return ResultCodes.InstallEncCert_Failed;
        }
        return ResultCodes.SUCCESS;
    }

    /**
     * 用签名密钥签名，结果（DER 编码的 r、s）由 getSignature 取 Base64。
     * isData 为 true 时 data 为原文，按 SM3(Z_A || data) 杂凑；为 false 时 data 即 32 字节杂凑值。
     */
    public ResultCodes EccSign(byte[] data, String pin, boolean isData) {
        signature = "";
        if (container == null) {
            return ResultCodes.Container_Not_Found;
        }
        if (data == null || data.length == 0) {
            return ResultCodes.NoSourceData;
        }
        if (isEmpty(pin)) {
            return ResultCodes.NoUserPin;
        }
        ECCPublicKeyBlob pub = new ECCPublicKeyBlob();
        try {
            // The signing public key is exported so that sign() can verify every signature it
            // receives.
            pub.readFromByteArray(container.SKF_ExportPublicKey(true));
        } catch (SecureCoreException e) {
            return ResultCodes.KeyPair_Not_Found;
        }
        ECCSignatureBlob sig = new ECCSignatureBlob();
        ResultCode rc = sign(data, pin, isData, pub, sig);
        if (rc != ResultCode.SAR_OK) {
            return isPinError(rc.value()) ? ResultCodes.VerifyPin_Failed : ResultCodes.GenerateSignature_Failed;
        }
        try {
            // Stored as Base64 of DER SEQUENCE {r, s}. r and s are read as unsigned, so a value
            // whose top bit is set gets a leading 0x00 byte in its INTEGER.
            signature = Base64.getEncoder().encodeToString(derSignature(sig));
        } catch (IOException e) {
            return ResultCodes.GenerateSignature_Failed;
        }
        return ResultCodes.SUCCESS;
    }

    /**
     * 协同签名后用公钥验一遍，不通过则重签（至多 3 次）
     */
    private ResultCode sign(byte[] data, String pin, boolean isData, ECCPublicKeyBlob pub, ECCSignatureBlob out) {
        // Starts as a failure, so the result is never SAR_OK unless a verified signature was
        // copied into out.
        ResultCode rc = ResultCode.SAR_FAIL;
        for (int i = 0; i < 3; i++) {
            // Each attempt uses a fresh blob, so r or s from a failed attempt never reaches out.
            ECCSignatureBlob sig = new ECCSignatureBlob();
            rc = isData ? container.SKF_ECCHashAndSignData(pin, data, sig) : container.SKF_ECCSignData(pin, data, sig);
            // PIN errors are returned at once without further attempts.
            if (isPinError(rc.value())) {
                return rc;
            }
            // A success code with a missing r or s is treated as a failed attempt and retried.
            if (rc == ResultCode.SAR_OK && sig.getR() != null && sig.getS() != null) {
                // Verification uses the matching mode: with isData the device recomputes SM3(Z_A
                // || data) before checking the signature.
                rc = isData ? device.SKF_ECCHashAndVerify(pub, data, sig) : device.SKF_ECCVerify(pub, data, sig);
                if (rc == ResultCode.SAR_OK) {
                    out.setR(sig.getR());
                    out.setS(sig.getS());
                    return rc;
                }
            }
        }
        // If the last attempt reported success but gave a null r or s, rc is still SAR_OK, so it
        // is turned into SAR_FAIL and callers never see success with an empty out.
        return rc == ResultCode.SAR_OK ? ResultCode.SAR_FAIL : rc;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * 数字信封（GM/T 0010 EnvelopedData，Base64）：随机 SM4 密钥以 CBC/PKCS#5 加密 data，
     * 该密钥以 SM2 加密给证书公钥。证书为 Base64 的证书或 P7B。
     */
    public String GMSM2EncryptEnvelop(String certBase64, byte[] data) throws SecureCoreException {
        int failed = ResultCodes.GMSM2EncryptEnvelop_Failed.GetIntger();
        byte[] der = certBytes(certBase64);
        // An open container is required because it generates and wraps the session key.
        if (container == null || der == null || data == null) {
            throw new SecureCoreException(failed);
        }
        try {
            Certificate c = Certificate.getInstance(der);
            ECCPublicKeyBlob pub = new ECCPublicKeyBlob();
            // Reads the uncompressed point from the certificate's public-key BIT STRING; a point
            // the blob cannot read fails the call.
            if (!pub.readFromByteArray(c.getSubjectPublicKeyInfo().getPublicKeyData().getBytes())) {
                throw new SecureCoreException(failed);
            }
            ECCCipherBlob wrapped = new ECCCipherBlob();
            // The container creates a session key for SM4-CBC, returns a handle to it for
            // encryption, and fills wrapped with the key SM2-encrypted to pub.
            ISessionKey key = container.SKF_ECCExportSessionKey(Algorithm.SGD_SM4_CBC, pub, wrapped);
            // A fresh random 16-byte IV is drawn for each envelope and carried in the content
            // algorithm parameters.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            if (key.SKF_EncryptInit(cbcParam(iv)) != ResultCode.SAR_OK) {
                throw new SecureCoreException(failed);
            }
            byte[] encrypted = key.SKF_Encrypt(data);
            key.SKF_CloseHandle();

            // The SM2 ciphertext is written as SEQUENCE {x, y, hash, cipher}, the order
            // GMSM2DecryptEnvelop reads back.
            ASN1EncodableVector sm2Cipher = new ASN1EncodableVector();
            sm2Cipher.add(new ASN1Integer(new BigInteger(1, wrapped.getXCoordinate())));
            sm2Cipher.add(new ASN1Integer(new BigInteger(1, wrapped.getYCoordinate())));
            sm2Cipher.add(new DEROctetString(wrapped.getHash()));
            sm2Cipher.add(new DEROctetString(wrapped.getCipher()));
            // The recipient is named by the certificate's issuer and serial number.
            KeyTransRecipientInfo recipient = new KeyTransRecipientInfo(
                    new RecipientIdentifier(new IssuerAndSerialNumber(c.getIssuer(), c.getSerialNumber().getValue())),
                    new AlgorithmIdentifier(GMObjectIdentifiers.sm2encrypt),
                    new DEROctetString(new DERSequence(sm2Cipher).getEncoded(ASN1Encoding.DER)));
            EncryptedContentInfo content = new EncryptedContentInfo(GM_DATA,
                    new AlgorithmIdentifier(GMObjectIdentifiers.sms4_cbc, new DEROctetString(iv)),
                    new DEROctetString(encrypted));
            // No originator info and no unprotected attributes are included.
            EnvelopedData enveloped = new EnvelopedData(null, new DERSet(new RecipientInfo(recipient)), content, (ASN1Set) null);
            return Base64.getEncoder().encodeToString(new ContentInfo(GM_ENVELOPED_DATA, enveloped).getEncoded(ASN1Encoding.DER));
        } catch (IOException | RuntimeException e) {
            // Any parsing or encoding error surfaces as GMSM2EncryptEnvelop_Failed, carrying the
            // cause's text.
            throw new SecureCoreException(failed, e.toString());
        }
    }

    /**
     * 解开 GMSM2EncryptEnvelop 格式的数字信封，SM4 密钥由本设备（加密密钥，没有时用签名密钥）与协作端协同解密
     */
    public String GMSM2DecryptEnvelop(String envelopeBase64, String pin) throws SecureCoreException {
        int failed = ResultCodes.GMSM2DecryptEnvelop_Failed.GetIntger();
        if (container == null || envelopeBase64 == null || isEmpty(pin)) {
            throw new SecureCoreException(failed);
        }
        try {
            // The MIME decoder accepts Base64 that contains line breaks.
            ContentInfo info = ContentInfo.getInstance(ASN1Primitive.fromByteArray(Base64.getMimeDecoder().decode(envelopeBase64)));
            EnvelopedData enveloped = EnvelopedData.getInstance(info.getContent());
            // Only the first recipient is read.
            KeyTransRecipientInfo recipient = KeyTransRecipientInfo.getInstance(
                    RecipientInfo.getInstance(enveloped.getRecipientInfos().getObjectAt(0)).getInfo());
            ASN1Sequence sm2Cipher = ASN1Sequence.getInstance(recipient.getEncryptedKey().getOctets());
            // x and y are left-padded to 32 bytes because INTEGER encoding drops leading zeros;
            // for example a 31-byte x gets one 0x00 in front. A value longer than 32 bytes throws
            // and ends in the catch below.
            byte[] x = BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(sm2Cipher.getObjectAt(0)).getValue());
            byte[] y = BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(sm2Cipher.getObjectAt(1)).getValue());
            byte[] hash = ASN1OctetString.getInstance(sm2Cipher.getObjectAt(2)).getOctets();
            byte[] c2 = ASN1OctetString.getInstance(sm2Cipher.getObjectAt(3)).getOctets();
            // 容器的密文块：04 | X | Y | C2 | C3
            byte[] raw = new byte[1 + 64 + c2.length + hash.length];
            raw[0] = 0x04;
            System.arraycopy(x, 0, raw, 1, 32);
            System.arraycopy(y, 0, raw, 33, 32);
            System.arraycopy(c2, 0, raw, 65, c2.length);
            System.arraycopy(hash, 0, raw, 65 + c2.length, hash.length);
            ECCCipherBlob wrapped = new ECCCipherBlob();
            wrapped.setByteArray(raw);

            EncryptedContentInfo content = enveloped.getEncryptedContentInfo();
            AlgorithmIdentifier alg = content.getContentEncryptionAlgorithm();
            // Only SM4-CBC content is accepted; any other algorithm fails before the key is
            // unwrapped.
            if (!GMObjectIdentifiers.sms4_cbc.equals(alg.getAlgorithm())) {
                throw new SecureCoreException(failed);
            }
            byte[] iv = ASN1OctetString.getInstance(alg.getParameters()).getOctets();
            // The container unwraps the SM4 key under pin and returns a session key handle for
            // decryption.
            ISessionKey key = container.SKF_ImportSessionKey(pin, Algorithm.SGD_SM4_CBC, wrapped);
            if (key.SKF_DecryptInit(cbcParam(iv)) != ResultCode.SAR_OK) {
                throw new SecureCoreException(failed);
            }
            byte[] plain = key.SKF_Decrypt(content.getEncryptedContent().getOctets());
            key.SKF_CloseHandle();
            // The recovered bytes are returned as UTF-8 text.
            return new String(plain, StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            throw new SecureCoreException(failed, e.toString());
        }
    }

    /**
     * 修改用户 PIN。旧 PIN 错误时协作端拒绝，本地剩余重试次数减一（见 ApplicationAndContainerUtils.RetryCount）
     */
    public ResultCodes ChangePin(String oldPin, String newPin) {
        if (application == null) {
            return ResultCodes.Application_Not_Found;
        }
        // An empty old PIN and a new PIN that fails parsePINFarmat are both rejected locally,
        // before the change is attempted.
        if (isEmpty(oldPin) || !ac.parsePINFarmat(newPin)) {
            return ResultCodes.ChangePin_Failed;
        }
        ResultCode rc = application.SKF_ChangePIN(1, oldPin, newPin, new PLong());
        return rc == ResultCode.SAR_OK ? ResultCodes.SUCCESS : ResultCodes.ChangePin_Failed;
    }

    /**
     * 在线换证由 CertRequest 完成，本类不连 CA
     */
    public ResultCodes CertChange(String Pass, String ThreeId, String ProjectId, String KeyId, String NewDn, String Ext,
                                  String base64, String InvoiceType, String Invoice, String LinkMan, String LinkPhone,
                                  String Note, String DevName, String p10, String doubleP10) {
        return ResultCodes.CertChange_Failed;
    }

    // Base64 的证书或 P7B（取最后一张，即用户证书）→ 证书 DER；无法解析时为 null
    private static byte[] certBytes(String base64) {
        if (isEmpty(base64)) {
            return null;
        }
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(Base64.getMimeDecoder().decode(base64)));
            // A ContentInfo begins with its OID while a certificate begins with a SEQUENCE, and
            // this is how the two inputs are told apart.
            if (seq.getObjectAt(0) instanceof ASN1ObjectIdentifier) {
                ASN1Set certs = SignedData.getInstance(ContentInfo.getInstance(seq).getContent()).getCertificates();
                if (certs == null || certs.size() == 0) {
                    return null;
                }
                // For example, in a set holding a CA certificate followed by the user certificate,
                // the user certificate is taken.
                ASN1Encodable last = certs.getObjectAt(certs.size() - 1);
                return Certificate.getInstance(last).getEncoded(ASN1Encoding.DER);
            }
            // Re-encoding as DER gives the same byte form whether the input was BER or DER.
            return Certificate.getInstance(seq).getEncoded(ASN1Encoding.DER);
        } catch (IOException | RuntimeException e) {
            // Invalid Base64 also ends here, through IllegalArgumentException.
            return null;
        }
    }

    private static byte[] point(ECCPublicKeyBlob pub) {
        // Uncompressed point: 0x04, then 32 bytes of X and 32 bytes of Y, 65 bytes in all.
        byte[] out = new byte[65];
        out[0] = 0x04;
        System.arraycopy(pub.getXCoordinate(), 0, out, 1, 32);
        System.arraycopy(pub.getYCoordinate(), 0, out, 33, 32);
        return out;
    }

    private static byte[] derSignature(ECCSignatureBlob sig) throws IOException {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // r and s are read as unsigned big-endian numbers.
        v.add(new ASN1Integer(new BigInteger(1, sig.getR())));
        v.add(new ASN1Integer(new BigInteger(1, sig.getS())));
        return new DERSequence(v).getEncoded(ASN1Encoding.DER);
    }

    private static BlockCipherParam cbcParam(byte[] iv) {
        BlockCipherParam param = new BlockCipherParam();
        param.setIV(iv);
        // Both envelope directions use PKCS#5 padding, so ciphertext length is a multiple of 16;
        // for example 20 bytes of data encrypt to 32.
        param.setPaddingType(PaddingType.PKCS5Padding);
        return param;
    }

    private static boolean isPinError(int code) {
        // Groups the four PIN-related codes, so callers map all of them to VerifyPin_Failed.
        return code == ResultCode.SAR_PINERR.value() || code == ResultCode.SAR_PININCORRECT.value()
                || code == ResultCode.SAR_PINLOCKED.value() || code == ResultCode.SAR_PININVALID.value();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
