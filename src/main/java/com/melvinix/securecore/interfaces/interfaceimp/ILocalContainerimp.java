/*
 * Implements a key container backed by a directory, for SM2 signing and decryption that the device
 * and a server perform together. The container's named files hold certificates, the device's key
 * shares, and the public keys and IDs the server issues. Key generation, signing, decryption and
 * key import each follow the same path: a local CoreLib or SignJni step, a Message with a numbered
 * Buss_id sent to the server in serverInfo, the JSON reply parsed into returnData, and a second
 * local step that combines the server's share. Key files are written through SKF_CreateFile and
 * SKF_WriteFile and read back through SKF_ReadFile, and these stop working once SKF_CloseContainer
 * clears containerDir. PIN state is kept in the parent application directory as a retry counter
 * shared with other containers there. Signing needs the files written by SKF_GenECCKeyPair, and
 * encryption-key decryption needs those written by SKF_GenEncECCKeyPair or SKF_ImportECCKeyPair.
 */
package com.melvinix.securecore.interfaces.interfaceimp;

import android.content.Context;
import android.util.Log;

import com.melvinix.securecore.CoreLib;
import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.ContainerType;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.EnvelopedKeyBlob;
import com.melvinix.securecore.bean.FileAttribute;
import com.melvinix.securecore.bean.HttpCode;
import com.melvinix.securecore.bean.Message;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.bean.RSAPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.bean.returnData;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.IHash;
import com.melvinix.securecore.interfaces.ILocalAgreement;
import com.melvinix.securecore.interfaces.ILocalContainer;
import com.melvinix.securecore.interfaces.ISessionKey;
import com.melvinix.securecore.interfaces.OriginInterfaces.SignJni;
import com.melvinix.securecore.utils.ApplicationAndContainerUtils;
import com.melvinix.securecore.utils.HextoString;
import com.melvinix.securecore.utils.HttpInfo;
import com.melvinix.securecore.utils.KeyFormatUtils;
import com.melvinix.securecore.utils.PHlog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.util.List;

/**
 * <p>
 * class explain:ILocalContainer的本地实现
 * </p>
 *
 */

 public class ILocalContainerimp implements ILocalContainer {
   /**
    * After a successful PIN check in the signing and decryption paths, the shared retry counter is
    * reset so this many attempts remain. Each failed check there lowers the count by one. Starting
    * from a reset, six wrong PINs in a row leave 0 remaining, and from then on those methods
    * report SAR_PINLOCKED.
    */
   public static int RetryTime = 6;
   /**
    * The container directory. Null means the container is closed, and the file helpers test for
    * null before touching disk. Its parent is the application directory, which holds the local PIN
    * hash, the PIN_ID and the retry counter used by the PIN checks.
    */
   public File containerDir = null;
   public String TAG = "ILocalContainerimp";
   public ApplicationAndContainerUtils applicationAndContainerUtils = new ApplicationAndContainerUtils();
   public KeyFormatUtils formatUtils = new KeyFormatUtils();
   public String containerName = "";
   /**
    * Used only to read the device identifier, which goes into every server message as the phone
    * code.
    */
   private Context context = null;
   /**
    * Target of every server request made by this class. It is set by the constructor and replaced
    * by setServerAuthInfo.
    */
   private ServerInfo serverInfo = null;
   private String ip = "";
   private String port = "";
 
   private ILocalContainerimp() {
 
   }
 
   /**
    * Opens a container that already exists; nothing is created. With filepath "/data/app" and
    * containername "c1", the path /data/app/c1 must already be a directory, or
    * SAR_CONTAINERNOTEXIST is thrown.
    */
   ILocalContainerimp(String containername, String filepath, Context context, ServerInfo serverinfo) throws SecureCoreException {
     containerDir = new File(filepath, containername);
     PHlog.d(TAG, "ILocalContainerimp: 文件路径：" + containerDir.getAbsolutePath());
     if (containerDir.exists()) {
       PHlog.d(TAG, "ILocalContainerimp: 文件名：" + containername);
     }
     // isDirectory() is false both for a missing path and for a plain file, so either case is
     // rejected here.
     if (!containerDir.isDirectory()) {
       throw new SecureCoreException(ResultCode.SAR_CONTAINERNOTEXIST.value());
     } else {
       containerName = containerDir.getName();
     }
     this.context = context;
     this.serverInfo = serverinfo;
   }
 
 
   @Override
   public ResultCode SKF_CloseContainer() {
     PHlog.d(TAG, "SKF_CloseContainer: ........" + Thread.currentThread().getName());
     // Clearing the reference is all that closing does: no file is flushed or deleted. Later calls
     // that test containerDir then return SAR_ALREADYCLOSED or throw with that code.
     containerDir = null;
     return ResultCode.SAR_OK;
   }
 
   @Override
   public ContainerType SKF_GetContainerType() {
     // The type is fixed and does not depend on which key files the directory holds.
     return ContainerType.SM2_COOP;
   }
 
   /**
    * Stores the certificate bytes as signCert or encryptCert inside the container, replacing any
    * earlier file of that name. A null or empty array returns SAR_INVALIDPARAMERR before anything
    * is written.
    */
   @Override
   public ResultCode SKF_ImportCertificate(boolean signFlag, byte[] cert) {
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     if (cert == null || cert.length == 0) {
       return ResultCode.SAR_INVALIDPARAMERR;
     }
     FileOutputStream out = null;
     if (signFlag) {
       File destination = new File(containerDir, "signCert");
       try {
         out = new FileOutputStream(destination);
         out.write(cert);
         out.flush();
         out.close();
       } catch (FileNotFoundException e) {
         e.printStackTrace();
         return ResultCode.SAR_FILENOTEXISTS;
       } catch (IOException e) {
         e.printStackTrace();
         return ResultCode.SAR_WRITEFILEERR;
       }
       return ResultCode.SAR_OK;
     } else {
       File destination = new File(containerDir, "encryptCert");
       try {
         out = new FileOutputStream(destination);
         out.write(cert);
         out.flush();
         out.close();
       } catch (FileNotFoundException e) {
         e.printStackTrace();
         return ResultCode.SAR_FILENOTEXISTS;
       } catch (IOException e) {
         e.printStackTrace();
         return ResultCode.SAR_WRITEFILEERR;
       }
       return ResultCode.SAR_OK;
     }
 
   }
 
   /**
    * Returns the whole content of signCert or encryptCert. The buffer is sized from File.length(),
    * which is 0 for a missing file. Opening the stream then fails, so the caller gets
    * SAR_CERTNOTFOUNDERR. A single read call fills the buffer.
    */
   @Override
   public byte[] SKF_ExportCertificate(boolean signFlag) throws SecureCoreException {
 
     byte[] returnByte = null;
     StringBuilder sb = new StringBuilder();
     if (containerDir == null) {
       throw new SecureCoreException(ResultCode.SAR_ALREADYCLOSED.value());
     }
     if (signFlag) {
       File destination = new File(containerDir, "signCert");
       Long filelength = destination.length();
       returnByte = new byte[filelength.intValue()];
       try {
         FileInputStream in = new FileInputStream(destination);
         in.read(returnByte);
         in.close();
         return returnByte;
       } catch (FileNotFoundException e) {
         e.printStackTrace();
         throw new SecureCoreException(ResultCode.SAR_CERTNOTFOUNDERR.value());
       } catch (IOException e) {
         e.printStackTrace();
         throw new SecureCoreException(ResultCode.SAR_READFILEERR.value());
       }
     } else {
       File destination = new File(containerDir, "encryptCert");
       try {
         FileInputStream in = new FileInputStream(destination);
         Long filelength = destination.length();
         returnByte = new byte[filelength.intValue()];
         in.read(returnByte);
         in.close();
         return returnByte;
       } catch (FileNotFoundException e) {
         e.printStackTrace();
         throw new SecureCoreException(ResultCode.SAR_CERTNOTFOUNDERR.value());
       } catch (IOException e) {
         e.printStackTrace();
         throw new SecureCoreException(ResultCode.SAR_READFILEERR.value());
       }
     }
 
   }
 
   @Override
   public ResultCode SKF_GenRSAKeyPair(long bitsLen, RSAPublicKeyBlob blob) {
     return null;
   }
 
 
   @Override
   public ResultCode SKF_ImportRSAKeyPair(Algorithm symAlgId, byte[] wrappedKey, byte[] encryptedData) {
     return null;
   }
 
   @Override
   public byte[] SKF_RSASignData(byte[] data) throws SecureCoreException {
     return new byte[0];
   }
 
   @Override
   public ISessionKey SKF_RSAExportSessionKey(Algorithm alias, RSAPublicKeyBlob pubKey, byte[] data) throws SecureCoreException {
     return null;
   }
 
   /**
    * 本地生成签名密钥对，并写入容器中的LocalPrivateKey和LocalPubKey文件
    */
   private ResultCode SKF_GenECCKeyPair(String Pin, Algorithm alg, ECCPublicKeyBlob blob) {
     // Creates the device's share of the SM2 signing pair through CoreLib, puts its X and Y
     // coordinates into blob, and stores the private scalar in LocalPrivateKey and the 04-prefixed
     // public key in LocalPubKey. The PIN is checked only for format here, not against the stored
     // hash.
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     if (Pin == null || Pin.length() == 0) {
       return ResultCode.SAR_OBJERR;
     }
     if (blob == null || alg == null) {
       return ResultCode.SAR_OBJERR;
     }
 
     boolean pinFlag = applicationAndContainerUtils.parsePINFarmat(Pin);
     if (!pinFlag) {
       return ResultCode.SAR_PININVALID;
     }
 
 
     File privatekey = new File(containerDir, "LocalPrivateKey");
     File localpubkey = new File(containerDir, "LocalPubKey");
     CoreLib coreLib = new CoreLib();
     long hSession = 0;
     PKI_DATA pubKeyData = new PKI_DATA();
     PKI_DATA privKeyData = new PKI_DATA();
     // The curve size is fixed at 256 bits. Any non-zero native return is reported as
     // SAR_GENRANDERR, and no file is written in that case.
     long ret = coreLib.SDF_GenerateKeyPair_ECC_PartOne(hSession, alg.value(), 256, pubKeyData, privKeyData);
     if (ret != 0) {
       return ResultCode.SAR_GENRANDERR;
     }
     PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 公钥原文：" + pubKeyData.getSize());
     PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 私钥原文：" + privKeyData.getSize());
     PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 公钥原文：" + HextoString.Bytes2HexString(pubKeyData.getValue()));
 
 
     byte[] XBytes = new byte[32];
     byte[] YBytes = new byte[32];
     // 跳过4字节头部及高位补齐的32字节
     System.arraycopy(pubKeyData.getValue(), (32 + 4), XBytes, 0, 32);
     // Y follows the X field, which is 4 header bytes plus a 64-byte padded field: 32 * 2 + 4 + 32
     // = 100, so Y is bytes 100 to 131. The private scalar uses the same padded form and is taken
     // at offset 36, like X.
     System.arraycopy(pubKeyData.getValue(), 32 * 2 + 4 + 32, YBytes, 0, 32);
     byte[] priBytes = new byte[32];
     System.arraycopy(privKeyData.getValue(), (32 + 4), priBytes, 0, 32);
     blob.setXCoordinate(XBytes);
     blob.setYCoordinate(YBytes);
 
     // The stored public key is the byte 04 followed by blob's hex form. Later readers fetch a
     // fixed 65 bytes of LocalPubKey.
     PKI_DATA pub = new PKI_DATA(HextoString.string2bytes("04" + blob.toString()));
     PHlog.d(TAG, "SKF_GenECCKeyPair: 公钥原文：" + HextoString.Bytes2HexString(pub.getValue()));
     PHlog.d(TAG, "SKF_GenECCKeyPair: 公钥原文长度：" + HextoString.Bytes2HexString(pub.getValue()).length());
     // The BigInteger reads the 32 bytes as signed two's complement, and toByteArray drops
     // redundant leading zero bytes. A scalar starting 0x00 0x12 therefore comes back as 31 bytes.
     // The LocalPrivateKey file is sized to that shorter length.
     BigInteger privateKey1 = new BigInteger(priBytes);
 
     // The create results are not checked. If the file already exists, SKF_CreateFile returns
     // SAR_FILEALREADYEXISTS and keeps the old length, and the write below overwrites it from
     // offset 0.
     SKF_CreateFile("LocalPrivateKey", privateKey1.toByteArray().length);
     SKF_CreateFile("LocalPubKey", pub.getSize());
     // SKF_WriteFile does not read its PIN argument, so the literal PIN passed here has no effect
     // on the write.
     SKF_WriteFile("12345678", "LocalPrivateKey", 0, privateKey1.toByteArray(), privateKey1.toByteArray().length);
     SKF_WriteFile("12345678", "LocalPubKey", 0, pub.getValue(), pub.getSize());
     return ResultCode.SAR_OK;
 
   }
 
   /**
    * Checks the PIN against the locally stored hash, then runs the full server-assisted generation
    * in SKF_GenECCKeyPair1, up to three times. PIN-related codes are returned at once. Any other
    * failure uses up an attempt, and three failures give SAR_MAX_TIME. On success, blob holds the
    * coordinates of the public key the server returned, not those of the local share.
    */
   @Override
   public ResultCode SKF_GenECCKeyPair(String Pin, Algorithm alg, String appID, String appSecret, List<ServerInfo> server, ECCPublicKeyBlob blob) {
     ResultCode rs = null;
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     if (Pin == null || alg == null || appID == null || appSecret == null || server == null || blob == null) {
       return ResultCode.SAR_OBJERR;
     }
 
     // A missing device ID fails the call before the retry counter is read or changed.
     String Imei = applicationAndContainerUtils.getImie(context);
     if (Imei == null) {
       return ResultCode.SAR_HARDWAREERR;
     }
 
     // RetryCount gives a pair: index 0 is the number of failures and index 1 the attempts
     // remaining. A remaining count of 0 means locked, and no PIN comparison is made.
     int[] intErrTime = applicationAndContainerUtils.RetryCount(containerDir.getParent());
     if (intErrTime[1] == 0) {
       return ResultCode.SAR_PINLOCKED;
     }
     String localPIN = applicationAndContainerUtils.getLocalPIN(containerDir.getParent());
     // The PIN is hashed, and only the first half of the hash's hex string is compared with the
     // stored local PIN. For a 64-character hash, the first 32 characters are compared. A mismatch
     // moves the counter from, for example, [0, 6] to [1, 5].
     String passINPIN = applicationAndContainerUtils.HashDataWithnotPubKey(Pin);
     String checkLocalPIN = passINPIN.substring(0, passINPIN.length() / 2);
     if (!checkLocalPIN.equals(localPIN)) {
       applicationAndContainerUtils.storeretryCount(containerDir.getParent(), intErrTime[0] + 1, intErrTime[1] - 1);
       return ResultCode.SAR_PINERR;
     }
     int i = 0;
     // The counter goes up only on failures that are not PIN-related. PIN codes leave the loop
     // through a return, so i reaches 3 only after three failed rounds.
     while (i < 3) {
       rs = SKF_GenECCKeyPair1(Pin, alg, appID, appSecret, server, blob);
       PHlog.d(TAG, "SKF_GenECCKeyPair1  ret：" + rs.value);
       if (rs.value == 0) {
         break;
       } else if (rs.value == ResultCode.SAR_PINERR.value() || rs.value == ResultCode.SAR_PININCORRECT.value() || rs.value == ResultCode.SAR_PINLOCKED.value() || rs.value == ResultCode.SAR_PININVALID.value()) {
         return rs;
       } else {
         i++;
         continue;
       }
     }
     if (i == 3) {
       return ResultCode.SAR_MAX_TIME;
     }
     return rs;
   }
 
   /**
    * Runs one full generation round. It makes the local share, registers its public key with the
    * server through Buss_id 1, and stores the server's public key and key ID. It then runs a
    * sign-and-verify self-test on a fixed digest. The server list argument is only checked for
    * null; the request goes to the serverInfo field.
    */
   public ResultCode SKF_GenECCKeyPair1(String Pin, Algorithm alg, String appID, String appSecret, List<ServerInfo> server, ECCPublicKeyBlob blob) {
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     if (Pin == null || alg == null || appID == null || appSecret == null || server == null || blob == null) {
       return ResultCode.SAR_OBJERR;
     }
     //本地生成密钥对
     ResultCode rs = SKF_GenECCKeyPair(Pin, alg, blob);
     PHlog.d(TAG, "onCreate: 导出的签名公钥  X：" + HextoString.bytes2string(blob.getXCoordinate()));
     PHlog.d(TAG, "onCreate: 导出的签名公钥  Y：" + HextoString.bytes2string(blob.getYCoordinate()));
     if (rs != ResultCode.SAR_OK) {
       return rs;
     }
 
 
     ip = serverInfo.getIP();
     port = String.valueOf(serverInfo.getPort());
     ECCPublicKeyBlob pubKeyBlob1 = new ECCPublicKeyBlob();
     try {
       // Reads back the 65 bytes written to LocalPubKey. If the read fails, the exception is only
       // logged, pubKeyBlob1 keeps its freshly constructed state, and its string form is what the
       // server receives.
       byte[] localPubKeys = SKF_ReadFile("12345678", "LocalPubKey", 0, 65);
       pubKeyBlob1 = formatUtils.setXandY(HextoString.bytes2string(localPubKeys));
     } catch (SecureCoreException e) {
       e.printStackTrace();
     }
     String pubKey = pubKeyBlob1.toString();
     PHlog.d(TAG, "SKF_GenECCKeyPair  pubKey：" + pubKey);
     //调用Server函数签名公钥
     Message message = new Message();
     //设置Buss_id为1
     message.getHeader().setBuss_id("1");
     //设置Auth_Code
     message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
     //设置App_id
     message.getHeader().setApp_id(HttpCode.getApp_id());
     //设置version
     message.getHeader().setVersion(HttpCode.getVersion());
     //输入Pin值
     message.getContent().setPIN(applicationAndContainerUtils.getServerPIN(Pin));
     //输入AsyAlgo值sm2
     message.getContent().setAsyAlgo("sm2");
     //输入签名公钥的X和Y值
     message.getContent().setP1(pubKey);
     String Imei = applicationAndContainerUtils.getImie(context);
     if (Imei == null) {
       return ResultCode.SAR_HARDWAREERR;
     }
     message.getContent().setPhoneCode(Imei);
     //服务端获取PIN_ID
     String pinid = applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath());
     if (pinid == null) {
       return ResultCode.SAR_APPLICATIONNOTEXISTS;
     }
     message.getContent().setPIN_ID(pinid);
     String serverData = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
     // 解析服务器返回的JSON串
     String serverPubKey;
     String id;
     returnData returnObj;
     try {
       // 转化为JSON对象
       Gson gson = new Gson();
       returnObj = gson.fromJson(serverData, returnData.class);
       PHlog.d(TAG, "SKF_GenECCKeyPair1: 服务端返回值：" + serverData);
       // Errors are checked in two layers: parseHttpErrorCode covers the HTTP and transport
       // result, then the header ErrorCode must equal "0". Any exception while parsing, such as a
       // null reply or missing header, becomes SAR_SERVERCOMMERR.
       ResultCode retResultCode = HttpInfo.parseHttpErrorCode(returnObj);
       if (retResultCode.value() != ResultCode.SAR_OK.value()) {
         return retResultCode;
       }
       //如果返回正确的结果，取出签名公钥
       if (returnObj.getMessage_header().getErrorCode().equals("0")) {
         serverPubKey = returnObj.getMessage_content().getPubKey();
       } else {
         PHlog.d(TAG, "SKF_GenECCKeyPair: 错误码：" + returnObj.getMessage_header().getErrorCode());
         return ResultCode.SAR_OBJERR;
       }
     } catch (Exception e) {
       return ResultCode.SAR_SERVERCOMMERR;
     }
 
     //服务端公钥ID
     id = returnObj.getMessage_content().getID();
     byte[] idBytes;
     byte[] serverPubKeyBytes;
     idBytes = HextoString.string2bytes(id);
     serverPubKeyBytes = HextoString.string2bytes(serverPubKey);
     // Each file is created with 1000 bytes, but only the key or ID bytes are written at offset 0.
     // Readers take fixed prefixes: 65 bytes of ServerPubkey and 32 bytes of ServerPubkeyID.
     SKF_CreateFile("ServerPubkey", 1000);
     SKF_WriteFile(Pin, "ServerPubkey", 0, serverPubKeyBytes, serverPubKeyBytes.length);
     SKF_CreateFile("ServerPubkeyID", 1000);
     SKF_WriteFile(Pin, "ServerPubkeyID", 0, idBytes, idBytes.length);
 
     //获取到服务端公钥
     //使用服务端公钥进行验签
     byte[] hashData = new byte[32];
     hashData = HextoString.string2bytes("3132333435363738393031323334353637383930313233343536373839303132");
     ECCSignatureBlob signatureBlob = new ECCSignatureBlob();
     byte[] X = new byte[32];
     byte[] Y = new byte[32];
     // The server key bytes are a leading format byte followed by X at bytes 1 to 32 and Y at
     // bytes 33 to 64. These overwrite the coordinates in the caller's blob.
     System.arraycopy(serverPubKeyBytes, 1, X, 0, 32);
     System.arraycopy(serverPubKeyBytes, 33, Y, 0, 32);
     blob.setXCoordinate(X);
     blob.setYCoordinate(Y);
 
     //进行签名与验签测试
     PHlog.d(TAG, "SKF_GenECCKeyPair: 开始测试 签名  。。。。。。。。。。。");
     // The self-test signs a fixed 32-byte digest, built from a literal, and verifies the
     // signature with the server key, for at most three tries. A failed sign simply moves to the
     // next try. An exception from verification returns SAR_GENKEYERR at once. The first
     // verification that passes resets the counter to [0, RetryTime].
     for (int i = 0; i < 3; i++) {
       ResultCode rs1 = SKF_ECCSignData(Pin, hashData, signatureBlob);
       if (rs1 == ResultCode.SAR_OK) {
         //调用本地验签函数验签
         PHlog.d(TAG, "SKF_GenECCKeyPair: signatureBlob：" + signatureBlob.toString());
         ResultCode retcode = ResultCode.SAR_GENKEYERR;
         try {
           retcode = formatUtils.SKF_ECCVerify(blob, hashData, signatureBlob);
         } catch (Exception e) {
           return ResultCode.SAR_GENKEYERR;
         }
         PHlog.d(TAG, "SKF_GenECCKeyPair1: 生成密钥验签结果：" + retcode.value());
         if (retcode == ResultCode.SAR_OK) {
           applicationAndContainerUtils.storeretryCount(containerDir.getParent(), 0, RetryTime);
           return ResultCode.SAR_OK;
         }
       }
     }
     return ResultCode.SAR_GENKEYERR;
   }
 
 
   /**
    * Imports an encryption key pair delivered in an envelope. First the envelope's wrapped
    * symmetric key goes to the server under Buss_id 17 and is unwrapped with the local signing
    * share through SignJni. Then the result, the encrypted private key and the public key go back
    * under Buss_id 16. The server's returned private-key share, key ID and the public key are
    * stored as EncPrivKey1, EncPubKeyID and EncPubKey. LocalPrivateKey and ServerPubkeyID must
    * already exist.
    */
   @Override
   public ResultCode SKF_ImportECCKeyPair(String Pin, EnvelopedKeyBlob blob) {
 
 
     //获取加密公钥、
     String encPubKey = blob.getPubKey().toString();
     //获取加密私钥
     byte[] encPrikeybySm4 = blob.getEncryptedPrikey();
     //获取加密对称密钥
     ECCCipherBlob encryptSm4KeyBlob = blob.getECCCipherBlob();
     //获取加密对称密钥算法
     int symAlg = blob.getSymmAlg();
     byte[] encPubKeyByte = HextoString.string2bytes(encPubKey);
     byte[] encSm4KeyBytes = encryptSm4KeyBlob.toByteArray();
     PHlog.d(TAG, "SKF_ImportECCKeyPair: 加密密文数据：" + HextoString.bytes2string(encSm4KeyBytes));
     int alg = blob.getSymmAlg();
     String encPrikeybySm4Str = HextoString.bytes2string(encPrikeybySm4);
     // The PIN is checked by the server through AuthPIN. A failure returns SAR_PINERR, and this
     // method does not change the retry counter.
     boolean authFlag = applicationAndContainerUtils.AuthPIN(serverInfo, applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()), Pin, containerDir.getParentFile().getAbsolutePath());
     if (!authFlag) {
       return ResultCode.SAR_PINERR;
     }
 
     PKI_DATA pucEncData = new PKI_DATA(encSm4KeyBytes);
     SignJni pkiInterface = new SignJni();
     byte[] pucPrivateKey1Bytes;
     // 读取本地私钥
     try {
       // When the hex of the first 32 bytes starts with "00", the key is read again as 33 bytes.
       // For a shorter file, the buffer bytes past the end stay zero.
       pucPrivateKey1Bytes = SKF_ReadFile(Pin, "LocalPrivateKey", 0, 32);
       if (HextoString.bytes2string(pucPrivateKey1Bytes).startsWith("00")) {
         pucPrivateKey1Bytes = SKF_ReadFile(Pin, "LocalPrivateKey", 0, 33);
       }
     } catch (SecureCoreException e) {
       e.printStackTrace();
       return ResultCode.SAR_FILENOTEXISTS;
     }
     PKI_DATA pucPrivateKey1 = new PKI_DATA(pucPrivateKey1Bytes);
 
     PKI_DATA pucPrivateKeyB_1 = new PKI_DATA();
 
     // 读取对端密钥ID
     byte[] IDBytes;
     try {
       IDBytes = SKF_ReadFile(Pin, "ServerPubkeyID", 0, 32);
     } catch (SecureCoreException e) {
       e.printStackTrace();
       return ResultCode.SAR_FILENOTEXISTS;
     }
     String ID = HextoString.bytes2string(IDBytes);
 
     try {
       Gson gson = new Gson();
       Message message = new Message();
       message.getHeader().setBuss_id("17");
       message.getHeader().setVersion(HttpCode.getVersion());
       message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
       message.getHeader().setApp_id(HttpCode.getApp_id());
       message.getContent().setID(ID);
       message.getContent().setPhoneCode(this.applicationAndContainerUtils.getImie(context));
       message.getContent().setPIN_ID(this.applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()));
       message.getContent().setIndataData(HextoString.bytes2string(pucEncData.getValue()));
       String returnStr = this.applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
       returnData returndata = gson.fromJson(returnStr, returnData.class);
       PHlog.d(TAG, "SKF_ImportECCKeyPair: 返回：" + returnStr);
       ResultCode retResultCode = HttpInfo.parseHttpErrorCode(returndata);
       if (retResultCode.value() != 0) {
         return retResultCode;
       }
       if (returndata.getMessage_header().getErrorCode().equals("0")) {
 
         String t1Str = returndata.getMessage_content().getR();
         PKI_DATA t2 = new PKI_DATA();
         PKI_DATA t1 = new PKI_DATA(HextoString.string2bytes(t1Str));
         // PartTwo combines the local private share with the server's R value into t2. The hex of
         // t2 becomes the ID field of the second request.
         int ret = pkiInterface.SDF_ExternalDecrypt_ECC_PartTwo(0, 0x00020100, pucPrivateKey1,
             t1, t2);
         if (ret != 0) {
           Log.e(TAG, "SKF_ImportECCKeyPair: 解密出错");
           return ResultCode.SAR_DECRYPTERR;
         }
 
         String t2Str = HextoString.bytes2string(t2.getValue());
 
         // The same Message object is reused. PhoneCode and PIN_ID keep the values set for Buss_id
         // 17, ID and IndataData are overwritten, and P1, Q1 and AsyAlgo are added.
         message.getHeader().setBuss_id("16");
         message.getHeader().setVersion(HttpCode.getVersion());
         message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
         message.getHeader().setApp_id(HttpCode.getApp_id());
         message.getContent().setID(t2Str);
         message.getContent().setIndataData(HextoString.bytes2string(pucEncData.getValue()));
         message.getContent().setP1(encPrikeybySm4Str);
         message.getContent().setQ1(encPubKey);
         PHlog.d(TAG, "SKF_ImportECCKeyPair2 : alg：" + alg);
         // Only SGD_SM4_ECB is sent as "104"; every other symmetric algorithm value is sent as
         // "101".
         if (alg == Algorithm.SGD_SM4_ECB.value()) {
           message.getContent().setAsyAlgo("104");
         } else {
           message.getContent().setAsyAlgo("101");
         }
         PHlog.d(TAG, "SKF_ImportECCKeyPair2 : message：" + message);
         String returnStr1 = this.applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
         PHlog.d(TAG, "SKF_ImportECCKeyPair2 : 返回：" + returnStr1);
         returnData returndata1 = gson.fromJson(returnStr1, returnData.class);
         ResultCode retResultCode1 = HttpInfo.parseHttpErrorCode(returndata1);
         if (retResultCode1.value() != 0) {
           return retResultCode1;
         }
         if (!returndata1.getMessage_header().getErrorCode().equals("0")) {
           return ResultCode.SAR_SERVERFAILEDSPECIFIED;
         }
         String priKey1Str = returndata1.getMessage_content().getR();
         String encKeyID = returndata1.getMessage_content().getID();
         String pubKeyStr = "04" + encPubKey;
         PKI_DATA pucPublicKeyB = new PKI_DATA(HextoString.string2bytes(pubKeyStr));
         pucPrivateKeyB_1 = new PKI_DATA(HextoString.string2bytes(priKey1Str));
 
         PHlog.d(TAG, "SKF_ImportECCKeyPair: ID:" + encKeyID);
         // File sizes come from hex string lengths, which are twice the byte counts. A
         // 64-character ID gives a 64-byte file with 32 bytes written at offset 0, which matches
         // the 32-byte reads done later. The create results are only logged, and a file that
         // already exists keeps its length.
         ResultCode rsCode = SKF_CreateFile("EncPubKeyID", encKeyID.length());
         PHlog.d(TAG, "SKF_ImportECCKeyPair: SKF_CreateFile EncPubKeyID：" + rsCode.value() + rsCode.toString());
         rsCode = SKF_CreateFile("EncPubKey", pubKeyStr.length());
         PHlog.d(TAG, "SKF_ImportECCKeyPair: SKF_CreateFile EncPubKey：" + rsCode.value() + rsCode.toString());
         rsCode = SKF_CreateFile("EncPrivKey1", priKey1Str.length());
         PHlog.d(TAG, "SKF_ImportECCKeyPair: SKF_CreateFile EncPrivKey1：" + rsCode.value() + rsCode.toString());
         ResultCode rsCode1 = SKF_WriteFile(Pin, "EncPubKeyID", 0, HextoString.string2bytes(encKeyID), encKeyID.length() / 2);
         PHlog.d(TAG, "SKF_ImportECCKeyPair: SKF_WriteFile EncPubKeyID：" + rsCode1.value() + rsCode1.toString());
         PHlog.d(TAG, "SKF_ImportECCKeyPair: 写入的公钥Id：" + encKeyID);
         PHlog.d(TAG, "SKF_ImportECCKeyPair: 写入的公钥：" + HextoString.bytes2string(pucPublicKeyB.getValue()));
         SKF_WriteFile(Pin, "EncPubKey", 0, pucPublicKeyB.getValue(), pucPublicKeyB.getSize());
         SKF_WriteFile(Pin, "EncPrivKey1", 0, pucPrivateKeyB_1.getValue(), pucPrivateKeyB_1.getSize());
         PHlog.d(TAG, "SKF_ImportECCKeyPair: EncPubKey 写入的本地加密私钥：" + HextoString.bytes2string(pucPublicKeyB.getValue()));
       } else {
         return ResultCode.SAR_SERVERFAILEDSPECIFIED;
       }
     } catch (Exception e) {
       return ResultCode.SAR_SERVERCOMMERR;
     }
 
     return ResultCode.SAR_OK;
   }
 
   /**
    * Asks the server, under Buss_id 19 and for the stored signing key ID, to create an encryption
    * key pair. The returned public key, key ID and private-key share are stored in the same three
    * files that SKF_ImportECCKeyPair writes. The PIN is checked by the server, and the retry
    * counter is not touched.
    */
   @Override
   public ResultCode SKF_GenEncECCKeyPair(String Pin) {
     //对PIN进行验证，验证是否正确，
     boolean authFlag = applicationAndContainerUtils.AuthPIN(serverInfo, applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()), Pin, containerDir.getParentFile().getAbsolutePath());
     if (!authFlag) {
       return ResultCode.SAR_PINERR;
     }
     new SignJni();
     // 读取对端密钥ID
     byte[] IDBytes;
     try {
       IDBytes = SKF_ReadFile(Pin, "ServerPubkeyID", 0, 32);
     } catch (SecureCoreException e) {
       e.printStackTrace();
       return ResultCode.SAR_FILENOTEXISTS;
     }
     String ID = HextoString.bytes2string(IDBytes);
 
     try {
       Gson gson = new Gson();
       Message message = new Message();
       message.getHeader().setBuss_id("19");
       message.getHeader().setVersion(HttpCode.getVersion());
       message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
       message.getHeader().setApp_id(HttpCode.getApp_id());
       message.getContent().setID(ID);
       message.getContent().setPhoneCode(this.applicationAndContainerUtils.getImie(context));
       message.getContent().setPIN_ID(this.applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()));
       message.getContent().setPIN(this.applicationAndContainerUtils.getServerPIN(Pin));
       String returnStr = this.applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
       returnData returndata = gson.fromJson(returnStr, returnData.class);
       PHlog.d(TAG, "SKF_GenEncECCKeyPair: 返回：" + returnStr);
       ResultCode retResultCode = HttpInfo.parseHttpErrorCode(returndata);
       if (retResultCode.value() != 0) {
         return retResultCode;
       }
       if (returndata.getMessage_header().getErrorCode().equals("0")) {
         String priKey1Str = returndata.getMessage_content().getR();
         String encKeyID = returndata.getMessage_content().getID();
         String pubKeyStr = returndata.getMessage_content().getPubKey();
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: pubKeyStr：" + pubKeyStr);
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: pubKeyStr：" + pubKeyStr);
         PKI_DATA pucPublicKeyB = new PKI_DATA(HextoString.string2bytes(pubKeyStr));
         //私钥进行处理，去除前面多余的00字节
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: priKey1Str.indexOf(\"00\")：" + priKey1Str.indexOf("00"));
         // Only a "00" at the very start is removed. A 66-character "00AB…" becomes 64 characters,
         // while a "00" later in the string is kept, because the check needs indexOf to return 0.
         if (priKey1Str.indexOf("00") == 0) {
           priKey1Str = priKey1Str.substring(priKey1Str.indexOf("00") + 2);
         }
 
         PKI_DATA pucPrivateKeyB_1 = new PKI_DATA(HextoString.string2bytes(priKey1Str));
 
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: ID:" + encKeyID);
         ResultCode rsCode = SKF_CreateFile("EncPubKeyID", encKeyID.length());
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: SKF_CreateFile EncPubKeyID：" + rsCode.value() + rsCode.toString());
         rsCode = SKF_CreateFile("EncPubKey", pubKeyStr.length());
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: SKF_CreateFile EncPubKey：" + rsCode.value() + rsCode.toString());
         // EncPrivKey1 is sized from the hex length after stripping, so the file is twice the
         // key's byte count.
         rsCode = SKF_CreateFile("EncPrivKey1", priKey1Str.length());
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: SKF_CreateFile EncPrivKey1：" + rsCode.value() + rsCode.toString());
         ResultCode rsCode2 = SKF_WriteFile(Pin, "EncPubKeyID", 0, HextoString.string2bytes(encKeyID), encKeyID.length() / 2);
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: SKF_WriteFile EncPubKeyID：" + rsCode2.value() + rsCode2.toString());
         SKF_WriteFile(Pin, "EncPubKey", 0, pucPublicKeyB.getValue(), pucPublicKeyB.getSize());
         SKF_WriteFile(Pin, "EncPrivKey1", 0, pucPrivateKeyB_1.getValue(), pucPrivateKeyB_1.getSize());
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: 写入的公钥Id：" + encKeyID);
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: 写入的公钥：" + HextoString.bytes2string(pucPublicKeyB.getValue()));
         PHlog.d(TAG, "SKF_GenEncECCKeyPair: EncPubKey 写入的本地加密私钥：" + HextoString.bytes2string(pucPublicKeyB.getValue()));
 
       } else {
         return ResultCode.SAR_SERVERFAILEDSPECIFIED;
       }
     } catch (Exception e) {
       return ResultCode.SAR_SERVERCOMMERR;
     }
 
     return ResultCode.SAR_OK;
   }
 
   /**
    * Makes an SM2 signature on a 32-byte digest together with the server. CoreLib creates the
    * ephemeral values Q1 and K1. The server, under Buss_id 2, returns R, S2 and S3 for the stored
    * signing key ID. CoreLib then combines these with the local key share and K1. The resulting r
    * and s are written into signature. The PIN is checked locally against the stored hash.
    */
   @Override
   public ResultCode SKF_ECCSignData(String Pin, byte[] hashData, ECCSignatureBlob signature) {
 
     //公钥
     PKI_DATA Q1 = new PKI_DATA();
     PKI_DATA K1 = new PKI_DATA();
 
 
     //服务器返回的签名分量
     PKI_DATA R = new PKI_DATA();
     PKI_DATA S2 = new PKI_DATA();
     PKI_DATA S3 = new PKI_DATA();
     //结果需要携带R,S1的值
     PKI_DATA pucSignature = new PKI_DATA();
 
     CoreLib coreLib = new CoreLib();
     long hSession = 0;
     // 使用本地PIN码校验，不需要和服务器端进行通信
     int[] intErrTime = applicationAndContainerUtils.RetryCount(containerDir.getParent());
     if (intErrTime[1] == 0) {
       return ResultCode.SAR_PINLOCKED;
     }
     String localPIN = applicationAndContainerUtils.getLocalPIN(containerDir.getParent());
     String passINPIN = applicationAndContainerUtils.HashDataWithnotPubKey(Pin);
     String checkLocalPIN = passINPIN.substring(0, passINPIN.length() / 2);
     if (!checkLocalPIN.equals(localPIN)) {
       applicationAndContainerUtils.storeretryCount(containerDir.getParent(), intErrTime[0] + 1, intErrTime[1] - 1);
       return ResultCode.SAR_PINERR;
     } else {
       // The counter is reset right after a matching PIN, even if a later step fails.
       applicationAndContainerUtils.storeretryCount(containerDir.getParent(), 0, RetryTime);
     }
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     //外部生成本地签名公钥,输出Q1,K1
     long ret = coreLib.SDF_ExternalSign_ECC_PartOne_1(hSession, Algorithm.SGD_SM2_1.value(), Q1, K1);
     PHlog.d(TAG, "SDF_ExternalSign_ECC_PartOne_1: Q1:" + HextoString.bytes2string(Q1.getValue()));
     if (ret != 0) {
       return ResultCode.ErrorCode(ret);
     }
 
 
     String id = "";
     try {
       // A failed read is only logged, and an empty ID string is sent to the server.
       id = HextoString.bytes2string(SKF_ReadFile(Pin, "ServerPubkeyID", 0, 32));
     } catch (SecureCoreException e) {
       e.printStackTrace();
     }
 
     byte[] XBytes = new byte[32];
     byte[] YBytes = new byte[32];
     //跳过4字节头部及高位补齐的32字节。
     System.arraycopy(Q1.getValue(), (32 + 4), XBytes, 0, 32);
     // Q1 has the same 132-byte padded layout as generated keys, with X at offset 36 and Y at
     // offset 100. realQ1 is the 128-character hex of X followed by Y.
     System.arraycopy(Q1.getValue(), 32 * 2 + 4 + 32, YBytes, 0, 32);
 
     String realQ1 = HextoString.bytes2string(XBytes) + HextoString.bytes2string(YBytes);
 
 
     //调用Server函数公钥签名
     Message message = new Message();
     //设置Buss_id为2
     message.getHeader().setBuss_id("2");
     //设置version
     message.getHeader().setVersion(HttpCode.getVersion());
     //设置Auth_Code
     message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
     //设置App_id
     message.getHeader().setApp_id(HttpCode.getApp_id());
     //输入Pin值
     message.getContent().setPIN(applicationAndContainerUtils.getServerPIN(Pin));
     //输入AsyAlgo值sm2
     message.getContent().setAsyAlgo("sm2");
     //输入签名公钥的X和Y值
     message.getContent().setQ1(realQ1);
     //获取到对方的ID
     message.getContent().setID(id);
     //获取到进行签名的值
     message.getContent().setIndataData(HextoString.bytes2string(hashData));
     String Imei = applicationAndContainerUtils.getImie(context);
     if (Imei == null) {
       return ResultCode.SAR_HARDWAREERR;
     }
     message.getContent().setPhoneCode(Imei);
     String pinid = applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath());
     message.getContent().setPIN_ID(pinid);
     String serverData = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
 
     try {
       Gson gson = new Gson();
       returnData returnObj = gson.fromJson(serverData, returnData.class);
       ResultCode retResultCode = HttpInfo.parseHttpErrorCode(returnObj);
       if (retResultCode.value() != 0) {
         return retResultCode;
       }
       // This one fixed hex prefix is put in front of R, S2, S3 and the local key share, so all
       // four inputs to PartOne_2 have the same padded form.
       String priKeyhead = "000100000000000000000000000000000000000000000000000000000000000000000000";
       if (returnObj.getMessage_header().getErrorCode().equals("0")) {
         String RStr = returnObj.getMessage_content().getR();
         String S2Str = returnObj.getMessage_content().getS2();
         String S3Str = returnObj.getMessage_content().getS3();
         R = new PKI_DATA(HextoString.string2bytes(priKeyhead + RStr));
         S2 = new PKI_DATA(HextoString.string2bytes(priKeyhead + S2Str));
         S3 = new PKI_DATA(HextoString.string2bytes(priKeyhead + S3Str));
       } else {
         return ResultCode.SAR_OBJERR;
       }
 
       //调用外部内部签名接口签名。
       //本地密钥需要先读取再使用
       PKI_DATA pri1 = new PKI_DATA();
       //之前生成的私钥本地保存，需要先读取再使用。
 
       String pri1Str = formatUtils.getSignPriKey(this);
       String pri1Strnew = priKeyhead + pri1Str;
       pri1 = new PKI_DATA(HextoString.string2bytes(pri1Strnew));
 
       pucSignature = new PKI_DATA();
       //输入K1
       long ret2 = coreLib.SDF_ExternalSign_ECC_PartOne_2(hSession, Algorithm.SGD_SM2_1.value(), pri1, K1, R, S2, S3, pucSignature);
       PHlog.d(TAG, "SKF_ECCSignData: SDF_ExternalSign_ECC_PartOne_2：" + ret2);
       if (ret2 != 0) {
         return ResultCode.ErrorCode(ret2);
       }
       byte[] bSignData = new byte[32 * 2];
       // pucSignature holds r and s each in a 64-byte field, with the value in the lower 32 bytes.
       // r is taken from bytes 32 to 63 and s from bytes 96 to 127, giving 64 bytes of r followed
       // by s.
       System.arraycopy(pucSignature.getValue(), 32, bSignData, 0, 32);
       System.arraycopy(pucSignature.getValue(), 32 * 2 + 32, bSignData, 32, 32);
       PKI_DATA outSignData = new PKI_DATA(bSignData);
       PHlog.d(TAG, "SKF_ECCSignData: outSignData：" + HextoString.Bytes2HexString(outSignData.getValue()));
 
       //将R和r存入返回结果.
       byte[] temp = outSignData.getValue();
       //存入的R和r，高位有可能为0，按32字节定长保留。
       byte[] R1 = new byte[32];
       byte[] r1 = new byte[32];
       int place = 32;
       System.arraycopy(temp, 0, R1, 0, 32);
       System.arraycopy(temp, place, r1, 0, 32);
       // The first 32 bytes go to R and the next 32 to S.
       signature.setS(r1);
       signature.setR(R1);
       PHlog.d(TAG, "SKF_ECCSignData: 最终签名值：" + HextoString.bytes2string(outSignData.getValue()));
 
     } catch (Exception e) {
       return ResultCode.SAR_SERVERCOMMERR;
     }
     return ResultCode.SAR_OK;
   }
 
 
   /**
    * 「对数据做SM3杂凑后签名，并使用服务端公钥验签，最多尝试3次」
    *
    * @param pin
    * @param data
    * @param signature
    * @return
    */
   @Override
   public ResultCode SKF_ECCHashAndSignData(String pin, byte[] data, ECCSignatureBlob signature) {
 
     // Hashes data with SM3, adding a fixed user ID and the stored server public key as inputs. It
     // then signs through SKF_ECCSignData and checks the signature with the same server key, for
     // up to three rounds. PIN-related codes end the call at once. Other sign failures and failed
     // checks use up a round, and three gives SAR_MAX_TIME.
     ResultCode rCode = ResultCode.SAR_FAIL;
     CoreLib coreLib = new CoreLib();
     long hSession = 0;
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
 
     //读取服务器端公钥
     byte[] pubKeyBytes = new byte[65];
     try {
       // A failed read is only logged, and the initial 65-byte buffer is used in place of the key.
       pubKeyBytes = SKF_ReadFile(pin, "ServerPubkey", 0, 65);
       PHlog.d(TAG, "SKF_ECCHashAndSignData: 服务端公钥：" + HextoString.bytes2string(pubKeyBytes));
     } catch (SecureCoreException e) {
       e.printStackTrace();
     }
     String pubKey = HextoString.bytes2string(pubKeyBytes);
     // Dropping the first two hex characters removes the format byte: 130 characters become 128,
     // split into two 64-character halves, which give X and Y of 32 bytes each.
     pubKey = pubKey.substring(2);
 
     byte[] X = HextoString.string2bytes(pubKey.substring(0, pubKey.length() / 2));
     PHlog.d(TAG, "SKF_ECCHashAndSignData: X的值为：" + HextoString.bytes2string(X));
     byte[] Y = HextoString.string2bytes(pubKey.substring(pubKey.length() / 2));
     PHlog.d(TAG, "SKF_ECCHashAndSignData: Y的值为：" + HextoString.bytes2string(Y));
     ECCPublicKeyBlob publicKeyBlob = new ECCPublicKeyBlob();
     publicKeyBlob.setXCoordinate(X);
     publicKeyBlob.setYCoordinate(Y);
     //使用SM3对用户标识、公钥和数据进行杂凑。
     PKI_DATA pucID = new PKI_DATA("1234567812345678");
     PKI_DATA pucData = new PKI_DATA(data);
     PKI_DATA pucHash = new PKI_DATA();
     //补全公钥的64个字节。
     String priKeyhead = "00010000";
     String Zeo32 = "0000000000000000000000000000000000000000000000000000000000000000";
     // The hash input uses a 4-byte header, 32 padding bytes, X, 32 padding bytes and Y, 132 bytes
     // in all. This is the layout from which key generation reads X at offset 36 and Y at offset
     // 100.
     PKI_DATA pucPublicKey = new PKI_DATA(HextoString.string2bytes(priKeyhead + Zeo32 + HextoString.bytes2string(X) + Zeo32 + HextoString.bytes2string(Y)));
     PHlog.d(TAG, "SKF_ECCHashAndSignData: pucPublicKey：" + HextoString.bytes2string(pucPublicKey.getValue()));
     //用户标识和公钥作为输入
 
     long ret = coreLib.SDF_Hash(hSession, Algorithm.SGD_SM3.value(), pucPublicKey, pucID, pucData, pucHash);
     // A non-zero hash result is only logged, and signing goes on with whatever pucHash holds.
     if (ret != 0) {
       PHlog.d(TAG, "SDF_Hash：" + ret);
     }
     PHlog.d(TAG, "SKF_ECCHashAndSignData: pucHash：" + HextoString.bytes2string(pucHash.getValue()));
     byte[] hashData = pucHash.getValue();
     PHlog.d(TAG, "SKF_ECCHashAndSignData: hashData：" + HextoString.bytes2string(hashData));
     //并对输出进行验签
     int i = 0;
     while (i < 3) {
       rCode = SKF_ECCSignData(pin, hashData, signature);
       PHlog.d(TAG, "SKF_ECCHashAndSignData:  rCode.value：" + rCode.value());
       if (rCode.value() == ResultCode.SAR_PINERR.value()
               || rCode.value() == ResultCode.SAR_PININCORRECT.value()
               || rCode.value() == ResultCode.SAR_PINLOCKED.value()
               || rCode.value() == ResultCode.SAR_PININVALID.value()) {
         return rCode;
       } else if (rCode.value() != 0) {
         i++;
         continue;
       } else {
         try {
           rCode = formatUtils.SKF_ECCVerify(publicKeyBlob, hashData, signature);
         } catch (Exception e) {
           e.printStackTrace();
           // An exception from verification ends the call with SAR_VERIFY_SIGN, without using the
           // remaining rounds.
           return ResultCode.SAR_VERIFY_SIGN;
         }
         if (rCode.value() == 0) {
           break;
         } else {
           i++;
           continue;
         }
       }
     }
     if (i == 3) {
       return ResultCode.SAR_MAX_TIME;
     }
     return rCode;
   }
 
   /**
    * Decrypts with the encryption key share. It reads EncPubKeyID, EncPubKey and EncPrivKey1,
    * sends the ID and ciphertext to the server under Buss_id 8 to get R, and lets SignJni combine
    * R with the local private share into the plaintext. The PIN is checked by the server: a
    * failure lowers the counter and throws SAR_PINERR, and a success resets it.
    */
   @Override
   public byte[] SKF_ECCDecrypt(String Pin, ECCCipherBlob cipherData) throws SecureCoreException {
     //判断PIN码是否已锁定
     int[] intErrTime = applicationAndContainerUtils.RetryCount(containerDir.getParent());
     if (intErrTime[1] == 0) {
       throw new SecureCoreException(ResultCode.SAR_PINLOCKED.value(), ResultCode.SAR_PINLOCKED.toString());
     }
     boolean authFlag = applicationAndContainerUtils.AuthPIN(serverInfo, applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()), Pin, containerDir.getParentFile().getAbsolutePath());
     if (!authFlag) {
       applicationAndContainerUtils.storeretryCount(containerDir.getParent(), intErrTime[0] + 1, intErrTime[1] - 1);
       throw new SecureCoreException(ResultCode.SAR_PINERR.value(), ResultCode.SAR_PINERR.toString());
     }
 
 
     applicationAndContainerUtils.storeretryCount(containerDir.getParent(), 0, RetryTime);
     //读取本地加密密钥ID和公钥
     byte[] encPubKeyIDBytes = SKF_ReadFile(Pin, "EncPubKeyID", 0, 32);
     // Fixed lengths of 32, 65 and 32 bytes are read. A missing file throws SAR_FILENOTEXISTS
     // straight to the caller.
     byte[] encPubKeyBytes = SKF_ReadFile(Pin, "EncPubKey", 0, 65);
     byte[] encPriKey1Bytes = SKF_ReadFile(Pin, "EncPrivKey1", 0, 32);
     byte[] encryptedTextBytes = cipherData.toByteArray();
     PHlog.d(TAG, "SKF_ECCDecrypt: 加密密文数据：" + HextoString.bytes2string(encryptedTextBytes));
     String pubKeyStr = HextoString.bytes2string(encPubKeyBytes);
     //如果公钥中存在00填充字节，去掉。
     if (!pubKeyStr.startsWith("04")) {
       if (pubKeyStr.endsWith("00")) {
         encPubKeyBytes = SKF_ReadFile(Pin, "EncPubKey", 0, 64);
       }
     }
     pubKeyStr = HextoString.bytes2string(encPubKeyBytes);
     PHlog.d(TAG, "SKF_ECCDecrypt: 解密使用的公钥：" + pubKeyStr);
     String ID = HextoString.bytes2string(encPubKeyIDBytes);
 
     //如果私钥以00填充字节开头，多读一个字节。
     String encPriKey1Str = HextoString.bytes2string(encPriKey1Bytes);
     // A private share whose hex starts with "00" is read again as 33 bytes, the same rule used
     // for LocalPrivateKey.
     if (encPriKey1Str.startsWith("00")) {
       encPriKey1Bytes = SKF_ReadFile(Pin, "EncPrivKey1", 0, 33);
     }
 
     SignJni pkiInterface = new SignJni();
     PKI_DATA pucEncDataB = new PKI_DATA(encryptedTextBytes);
     PKI_DATA pucDataB_NEW = new PKI_DATA();
     PKI_DATA pucPrivateKeyB_1 = new PKI_DATA();
 
 
     Message message = new Message();
     message.getContent().setID(ID);
     message.getContent().setIndataData(HextoString.bytes2string(pucEncDataB.getValue()));
     message.getContent().setPIN_ID(this.applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()));
     message.getContent().setPhoneCode(this.applicationAndContainerUtils.getImie(context));
     //设置Buss_id为8，第一次执行解密操作进行通信，生成R
     message.getHeader().setBuss_id("8");
     //设置version
     message.getHeader().setVersion(HttpCode.getVersion());
     //设置Auth_Code
     message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
     //设置App_id
     message.getHeader().setApp_id(HttpCode.getApp_id());
     String returndata2 = this.applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
     String pucDataB_1Str;
     try {
       Gson gson = new Gson();
       returnData returndata = gson.fromJson(returndata2, returnData.class);
       PHlog.d(TAG, "返回值: 错误码：" + returndata2);
       ResultCode retResultCode = HttpInfo.parseHttpErrorCode(returndata);
       if (retResultCode.value() != 0) {
         throw new SecureCoreException(retResultCode.value());
       }
       //如果返回正确的结果，取出R
       if (returndata.getMessage_header().getErrorCode().equals("0")) {
         pucDataB_1Str = returndata.getMessage_content().getR();
         PHlog.d(TAG, "pucDataB_1Str：" + pucDataB_1Str);
       } else {
         PHlog.d(TAG, "SKF_ECCDecrypt: 错误码：" + returndata.getMessage_header().getErrorCode());
         throw new SecureCoreException(ResultCode.SAR_SERVERCOMMERR.value(), ResultCode.SAR_SERVERCOMMERR.toString());
       }
     } catch (Exception e) {
       throw new SecureCoreException(ResultCode.SAR_SERVERCOMMERR.value);
     }
     //已经获得服务端返回值和本地私钥，进行解密。
     PKI_DATA pucDataB_1 = new PKI_DATA(HextoString.string2bytes(pucDataB_1Str));
     //需要从本地文件读取私钥。
     pucPrivateKeyB_1 = new PKI_DATA(encPriKey1Bytes);
     PHlog.d(TAG, "SKF_ECCDecrypt: 读取公钥:" + pubKeyStr);
     // A non-zero native result throws SAR_DECRYPTERR. The plaintext is the output buffer
     // pucDataB_NEW.
     int ret = pkiInterface.SDF_ExternalDecrypt_ECC_ph_byKMC_PartOne(0, 0x00020100, pucPrivateKeyB_1, pucEncDataB, pucDataB_1, pucDataB_NEW);
     if (ret != 0) {
       PHlog.d(TAG, "SKF_ECCDecrypt: 解密失败" + ret);
       throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value());
     }
     PHlog.d(TAG, "SKF_ECCDecrypt: pucData_1:" + HextoString.bytes2string(pucDataB_1.getValue()));
     return pucDataB_NEW.getValue();
   }
 
 
   /**
    * 「客户端使用传入的公钥对会话密钥加密」
    *
    * @param alias 会话密钥的算法标识
    * @param pubKey 加密使用的公钥
    * @param data 输出的会话密钥密文
    * @return 会话密钥对象
    */
   @Override
   public ISessionKey SKF_ECCExportSessionKey(Algorithm alias, ECCPublicKeyBlob pubKey, ECCCipherBlob data) throws SecureCoreException {
     // Creates a new session key for the given algorithm, encrypts its key bytes with the caller's
     // SM2 public key through SignJni, and splits the result into the fields of data. No container
     // file, PIN or server is involved. A public-key hex shorter than 128 characters after adding
     // "04" is rejected with SAR_INVALIDPARAMERR.
     SignJni pkiInterface = new SignJni();
     PHlog.d(TAG, "SKF_ECCExportSessionKey: 算法类型：" + alias.name());
     ISessionKeyimp iSessionKeyimp = new ISessionKeyimp(alias.name());
     String key = iSessionKeyimp.getKey();
     String signPubKey = pubKey.toString();
     signPubKey = "04" + signPubKey;
     if (signPubKey.length() < 128) {
       throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
     }
 
     PKI_DATA pucPublicKey = new PKI_DATA(HextoString.string2bytes(signPubKey));
     PKI_DATA pucData = new PKI_DATA(HextoString.string2bytes(key));
     PKI_DATA pucEncData = new PKI_DATA();
     int ret = pkiInterface.SDF_ExternalEncrypt_ECC(0, 0x00020100, pucPublicKey, pucData, pucEncData);
     if (ret != 0) {
       throw new SecureCoreException(ResultCode.SAR_ENCRYPTERR.value());
     }
     PHlog.d(TAG, "SKF_ECCExportSessionKey111111: pucEncData.getValue()：" + HextoString.bytes2string(pucEncData.getValue()));
     byte[] XBytes = new byte[32];
     byte[] YBytes = new byte[32];
     byte[] HashBytes = new byte[32];
     // The ciphertext is a leading byte, X (32 bytes), Y (32 bytes), the encrypted data, and a
     // 32-byte hash at the end, so the data length is size - 97. For a 16-byte key, size 113 gives
     // X at bytes 1 to 32, Y at 33 to 64, the data at 65 to 80, and the hash from size - 32 = 81
     // to 112.
     byte[] CipherBytes = new byte[pucEncData.getSize() - 97];
     System.arraycopy(pucEncData.getValue(), 1, XBytes, 0, 32);
     System.arraycopy(pucEncData.getValue(), 32 + 1, YBytes, 0, 32);
     System.arraycopy(pucEncData.getValue(), 64 + 1, CipherBytes, 0, pucEncData.getSize() - 97);
     System.arraycopy(pucEncData.getValue(), pucEncData.getSize() - 97 + 64 + 1, HashBytes, 0, 32);
     PHlog.d(TAG, "SKF_ECCExportSessionKey: XBytes：" + HextoString.bytes2string(XBytes));
     PHlog.d(TAG, "SKF_ECCExportSessionKey: YBytes：" + HextoString.bytes2string(YBytes));
     PHlog.d(TAG, "SKF_ECCExportSessionKey: HashBytes：" + HextoString.bytes2string(HashBytes));
     PHlog.d(TAG, "SKF_ECCExportSessionKey: CipherBytes：" + HextoString.bytes2string(CipherBytes));
     data.setXCoordinate(XBytes);
     data.setYCoordinate(YBytes);
     data.setHash(HashBytes);
     data.setCipher(CipherBytes);
     return iSessionKeyimp;
   }
 
   @Override
   public ILocalAgreement SKF_GenerateAgreementDataWithECC(Algorithm alg, ECCPublicKeyBlob tempECCPubKeyBlob, byte[] ID) throws SecureCoreException {
     return null;
   }
 
   @Override
   public ISessionKey SKF_GenerateAgreementDataAndKeyWithECC(String pin, Algorithm alg, ECCPublicKeyBlob sponsorECCPubKeyBlob, ECCPublicKeyBlob sponsorTempECCPubKeyBlob, ECCPublicKeyBlob tempECCPubKeyBlob, byte[] ID, byte[] sponsorID) throws SecureCoreException {
     return null;
   }
 
   /**
    * For the signing key, returns the bytes of the hex that formatUtils.getSignPubKey builds from
    * this container. For the encryption key, reads EncPubKey and returns the raw bytes read,
    * leading byte included, growing the read by a byte when the hex contains "00". Any failure
    * becomes SAR_DATAKEYERR.
    */
   @Override
   public byte[] SKF_ExportPublicKey(boolean signFlag) throws SecureCoreException {
     String pin = "12345678";
     if (signFlag) {
       return HextoString.string2bytes(formatUtils.getSignPubKey(this));
     }
     try {
       byte[] encPubKeyBytes = SKF_ReadFile(pin, "EncPubKey", 0, 65);
       if (encPubKeyBytes == null) {
         throw new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(), ResultCode.SAR_ALREADYCLOSED.toString());
       }
       String pubKeyStr = HextoString.bytes2string(encPubKeyBytes).substring(2);
       //公钥中含有00时，多读取字节
       if (pubKeyStr.contains("00")) {
         encPubKeyBytes = SKF_ReadFile(pin, "EncPubKey", 0, 66);
         if (encPubKeyBytes == null) {
           throw new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(), ResultCode.SAR_ALREADYCLOSED.toString());
         }
         pubKeyStr = HextoString.bytes2string(encPubKeyBytes);
         pubKeyStr = pubKeyStr.substring(2);
         if (pubKeyStr.startsWith("00")) {
           pubKeyStr = pubKeyStr.substring(2);
         }
         if (pubKeyStr.contains("00")) {
           encPubKeyBytes = SKF_ReadFile(pin, "EncPubKey", 0, 67);
           if (encPubKeyBytes == null) {
             throw new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(), ResultCode.SAR_ALREADYCLOSED.toString());
           }
         }
       }
       return encPubKeyBytes;
     } catch (Exception e) {
       throw new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(), ResultCode.SAR_ALREADYCLOSED.toString());
     }
   }
 
   /**
    * Only checks that the files exist; their content and length are not examined. The signing pair
    * needs LocalPubKey and ServerPubkey, and the encryption pair needs EncPubKey and EncPrivKey1.
    */
   @Override
   public ResultCode SKF_CheckKeyPairExistence(boolean signFlag) {
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     if (signFlag) {
       File localPubKey = new File(containerDir, "LocalPubKey");
       if (!localPubKey.exists()) {
         return ResultCode.SAR_KEYNOTFOUNDERR;
       }
       File serverPubKey = new File(containerDir, "ServerPubkey");
       if (!serverPubKey.exists()) {
         return ResultCode.SAR_KEYNOTFOUNDERR;
       }
       return ResultCode.SAR_OK;
     } else {
       File localEncPubKey = new File(containerDir, "EncPubKey");
       if (!localEncPubKey.exists()) {
         return ResultCode.SAR_KEYNOTFOUNDERR;
       }
       File localEncPriKey = new File(containerDir, "EncPrivKey1");
       if (!localEncPriKey.exists()) {
         return ResultCode.SAR_KEYNOTFOUNDERR;
       }
       return ResultCode.SAR_OK;
     }
   }
 
   /**
    * 使用签名密钥与服务端协同解密
    */
   public byte[] SKF_ECCDecrypt_Sign(String Pin, ECCCipherBlob cipherData) throws SecureCoreException {
     //判断PIN码是否已锁定
     int[] intErrTime = applicationAndContainerUtils.RetryCount(containerDir.getParent());
     // Decrypts with the signing key. The server, under Buss_id 17, returns R for the stored key
     // ID and ciphertext. SignJni PartTwo combines R with LocalPrivateKey into t2, and PartOne_2
     // applies t2 to the ciphertext to give the plaintext. PIN locking, counting and reset follow
     // SKF_ECCDecrypt. Here, though, the HTTP-level code and SAR_SERVERFAILEDSPECIFIED reach the
     // caller as they are.
     if (intErrTime[1] == 0) {
       throw new SecureCoreException(ResultCode.SAR_PINLOCKED.value(), ResultCode.SAR_PINLOCKED.toString());
     }
     boolean authFlag = applicationAndContainerUtils.AuthPIN(serverInfo, applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()), Pin, containerDir.getParentFile().getAbsolutePath());
     if (!authFlag) {
       applicationAndContainerUtils.storeretryCount(containerDir.getParent(), intErrTime[0] + 1, intErrTime[1] - 1);
       throw new SecureCoreException(ResultCode.SAR_PINERR.value(), ResultCode.SAR_PINERR.toString());
     }
     applicationAndContainerUtils.storeretryCount(containerDir.getParent(), 0, RetryTime);
     SignJni pkiInterface = new SignJni();
     byte[] pucPrivateKey1Bytes;
     // 读取本地私钥
     try {
       pucPrivateKey1Bytes = SKF_ReadFile(Pin, "LocalPrivateKey", 0, 32);
       if (HextoString.bytes2string(pucPrivateKey1Bytes).startsWith("00")) {
         pucPrivateKey1Bytes = SKF_ReadFile(Pin, "LocalPrivateKey", 0, 33);
       }
     } catch (SecureCoreException e) {
       e.printStackTrace();
       throw new SecureCoreException(ResultCode.SAR_FILENOTEXISTS.value);
     }
     PKI_DATA pucPrivateKey1 = new PKI_DATA(pucPrivateKey1Bytes);
 
     // 读取对端密钥ID
     byte[] IDBytes;
     try {
       IDBytes = SKF_ReadFile(Pin, "ServerPubkeyID", 0, 32);
     } catch (SecureCoreException e) {
       e.printStackTrace();
       throw new SecureCoreException(ResultCode.SAR_FILENOTEXISTS.value);
     }
     String ID = HextoString.bytes2string(IDBytes);
 
     Gson gson = new Gson();
     Message message = new Message();
     message.getHeader().setBuss_id("17");
     message.getHeader().setVersion(HttpCode.getVersion());
     message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
     message.getHeader().setApp_id(HttpCode.getApp_id());
     message.getContent().setID(ID);
     message.getContent().setPhoneCode(this.applicationAndContainerUtils.getImie(context));
     message.getContent().setPIN_ID(this.applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()));
     message.getContent().setIndataData(HextoString.bytes2string(cipherData.toByteArray()));
     PHlog.d(TAG, "extoString.bytes2string(cipherData.toByteArray：" + HextoString.bytes2string(cipherData.toByteArray()));
     String returnStr = this.applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
     // This parse is outside any try, so a malformed reply ends the call with Gson's unchecked
     // exception rather than a SecureCoreException.
     returnData returndata = gson.fromJson(returnStr, returnData.class);
     PHlog.d(TAG, "SKF_ECCDecrypt_Sign:::::::: 返回：" + returnStr);
     ResultCode retResultCode = HttpInfo.parseHttpErrorCode(returndata);
     if (retResultCode.value() != 0) {
       throw new SecureCoreException(retResultCode.value);
     }
     if (!returndata.getMessage_header().getErrorCode().equals("0")) {
       throw new SecureCoreException(ResultCode.SAR_SERVERFAILEDSPECIFIED.value);
     }
     String t1Str = returndata.getMessage_content().getR();
     PKI_DATA t2 = new PKI_DATA();
     PKI_DATA t1 = new PKI_DATA(HextoString.string2bytes(t1Str));
     if (pkiInterface.SDF_ExternalDecrypt_ECC_PartTwo(0, 0x00020100, pucPrivateKey1, t1, t2) != 0) {
       Log.e(TAG, "SKF_ECCDecrypt_Sign: 解密出错");
       throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value);
     }
     PKI_DATA pucEncData = new PKI_DATA(cipherData.toByteArray());
     PKI_DATA pucData = new PKI_DATA();
     if (pkiInterface.SDF_ExternalDecrypt_ECC_PartOne_2(0, 0x00020100, t2, pucEncData, pucData) != 0) {
       Log.e(TAG, "SKF_ECCDecrypt_Sign: 解密出错");
       throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value);
     }
     PHlog.d(TAG, "SKF_ECCDecrypt: t1:" + HextoString.bytes2string(pucEncData.getValue()));
     return pucData.getValue();
   }
 
   /**
    * Tries the encryption pair first and falls back to the signing pair when EncPubKey or
    * EncPrivKey1 is missing. The plaintext's hex becomes the session key. Every exception,
    * including PIN lock and PIN errors, reaches the caller as SAR_DECRYPTERR.
    */
   @Override
   public ISessionKey SKF_ImportSessionKey(String Pin, Algorithm alg, ECCCipherBlob wrapedData) throws SecureCoreException {
     ISessionKeyimp iSessionKeyimp;
     try {
       //存在加密密钥对时使用加密密钥解密，否则使用签名密钥解密
       if (SKF_CheckKeyPairExistence(false).value == 0) {
         byte[] decryptResult = SKF_ECCDecrypt(Pin, wrapedData);
         ISessionKeyimp iSessionKeyimp1 = new ISessionKeyimp(alg.name());
         iSessionKeyimp1.setSymmeKey(HextoString.bytes2string(decryptResult));
         return iSessionKeyimp1;
       }
       byte[] decryptResult = SKF_ECCDecrypt_Sign(Pin, wrapedData);
       iSessionKeyimp = new ISessionKeyimp(alg.name());
       iSessionKeyimp.setSymmeKey(HextoString.bytes2string(decryptResult));
     } catch (Exception e) {
       throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value(), ResultCode.SAR_DECRYPTERR.toString());
     }
     return iSessionKeyimp;
   }
 
   /**
    * Uses the opposite order from the blob overload: the signing pair when LocalPubKey and
    * ServerPubkey exist, otherwise the encryption pair. The raw bytes are loaded into an
    * ECCCipherBlob through setByteArray, and all failures become SAR_DECRYPTERR.
    */
   @Override
   public ISessionKey SKF_ImportSessionKey(String Pin, Algorithm alg, byte[] wrapedData) throws SecureCoreException {
     ISessionKeyimp iSessionKeyimp;
     try {
       //存在签名密钥对时使用签名密钥解密，否则使用加密密钥解密
       if (SKF_CheckKeyPairExistence(true).value == 0) {
         ECCCipherBlob tmp = new ECCCipherBlob();
         tmp.setByteArray(wrapedData);
         byte[] decryptResult = SKF_ECCDecrypt_Sign(Pin, tmp);
         ISessionKeyimp iSessionKeyimp1 = new ISessionKeyimp(alg.name());
         iSessionKeyimp1.setSymmeKey(HextoString.bytes2string(decryptResult));
         return iSessionKeyimp1;
       }
       ECCCipherBlob tmp = new ECCCipherBlob();
       tmp.setByteArray(wrapedData);
       byte[] decryptResult = SKF_ECCDecrypt(Pin, tmp);
       iSessionKeyimp = new ISessionKeyimp(alg.name());
       iSessionKeyimp.setSymmeKey(HextoString.bytes2string(decryptResult));
     } catch (Exception e) {
       e.printStackTrace();
       throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value(), ResultCode.SAR_DECRYPTERR.toString());
     }
     return iSessionKeyimp;
   }
 
   /**
    * Creates an empty file and sets its length to fileSize. The space is reserved so that
    * SKF_WriteFile, which requires an existing file, can fill it. An existing file is left
    * unchanged and reported as SAR_FILEALREADYEXISTS, and names that resolve outside the container
    * are rejected.
    */
   @Override
   public ResultCode SKF_CreateFile(String fileName, int fileSize) {
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     File targetFile = new File(containerDir.getAbsolutePath(), fileName);
     if (!isInContainer(targetFile)) {
       return ResultCode.SAR_INVALIDPARAMERR;
     }
     if (targetFile.exists()) {
       return ResultCode.SAR_FILEALREADYEXISTS;
     }
     try {
       targetFile.createNewFile();
       RandomAccessFile sizeSetter = new RandomAccessFile(targetFile, "rw");
       sizeSetter.setLength(fileSize);
       sizeSetter.close();
       return ResultCode.SAR_OK;
     } catch (IOException e) {
       e.printStackTrace();
       return ResultCode.SAR_FILEERR;
     }
   }
 
   @Override
   public ResultCode SKF_DeleteFile(String fileName) {
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     File targetFile = new File(containerDir.getAbsolutePath(), fileName);
     if (!isInContainer(targetFile)) {
       return ResultCode.SAR_INVALIDPARAMERR;
     }
     if (!targetFile.exists()) {
       return ResultCode.SAR_FILENOTEXISTS;
     }
     try {
       if (targetFile.delete()) {
         return ResultCode.SAR_OK;
       } else {
         return ResultCode.SAR_FILEERR;
       }
     } catch (Throwable e) {
       e.printStackTrace();
       return ResultCode.SAR_FILEERR;
     }
   }
 
   /**
    * The field is copied once into a local variable, so a concurrent close cannot clear it between
    * the check and the listing. Only regular files are added, and the list is not cleared first,
    * so a second call appends the names again.
    */
   @Override
   public ResultCode SKF_EnumFiles(List<String> fileList) {
     File containerDir = this.containerDir;
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     if (fileList == null) {
       return ResultCode.SAR_OBJERR;
     }
     File[] files = containerDir.listFiles();
     for (int i = 0; i < files.length; i++) {
       File tmp = files[i];
       if (tmp.isFile()) {
         fileList.add(tmp.getName());
       }
     }
     return ResultCode.SAR_OK;
   }
 
   @Override
   public ResultCode SKF_GetFileInfo(String fileName, FileAttribute fileInfo) {
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     File targetFile = new File(containerDir.getAbsolutePath(), fileName);
     if (!isInContainer(targetFile)) {
       return ResultCode.SAR_INVALIDPARAMERR;
     }
     if (!targetFile.exists()) {
       return ResultCode.SAR_FILENOTEXISTS;
     }
     // In the returned attributes, rights are 0 when the file can be read or written and 1 when it
     // cannot. The size is the file length cast to int.
     try {
       fileInfo.setFileName(targetFile.getName());
       fileInfo.setFileSize((int) targetFile.length());
       fileInfo.setReadRights(targetFile.canRead() ? 0 : 1);
       fileInfo.setWriteRights(!targetFile.canWrite() ? 1 : 0);
       return ResultCode.SAR_OK;
     } catch (Throwable e) {
       e.printStackTrace();
       return ResultCode.SAR_READFILEERR;
     }
   }
 
   /**
    * Returns exactly size bytes starting at offset, using one read call. When fewer bytes remain,
    * the rest of the buffer stays zero: a 32-byte file read with size 33 gives a final 0 byte. An
    * offset at or past the end makes read return -1, which is reported as SAR_INVALIDPARAMERR. The
    * PIN argument is not read.
    */
   @Override
   public byte[] SKF_ReadFile(String Pin, String fileName, int offset, int size) throws SecureCoreException {
     byte[] returnBytes = new byte[size];
     if (containerDir == null) {
       throw new SecureCoreException(ResultCode.SAR_ALREADYCLOSED.value(), ResultCode.SAR_ALREADYCLOSED.toString());
     }
     File targetFile = new File(containerDir.getAbsolutePath(), fileName);
     if (!isInContainer(targetFile)) {
       throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value(), ResultCode.SAR_INVALIDPARAMERR.toString());
     }
     PHlog.d(TAG, "SKF_ReadFile: 读取文件路径：" + targetFile.getAbsolutePath());
     if (!targetFile.exists()) {
       throw new SecureCoreException(ResultCode.SAR_FILENOTEXISTS.value(), ResultCode.SAR_FILENOTEXISTS.toString());
     }
     try {
       RandomAccessFile accessFile = new RandomAccessFile(targetFile, "r");
       accessFile.seek(offset);
       int ret = accessFile.read(returnBytes);
       if (ret == -1) {
         throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value(), ResultCode.SAR_INVALIDPARAMERR.toString());
       }
       accessFile.close();
       return returnBytes;
     } catch (FileNotFoundException e) {
       e.printStackTrace();
       throw new SecureCoreException(ResultCode.SAR_READFILEERR.value(), ResultCode.SAR_READFILEERR.toString());
     } catch (IOException e) {
       e.printStackTrace();
       throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value(), ResultCode.SAR_INVALIDPARAMERR.toString());
     }
   }
 
   /**
    * Writes the first size bytes of data at offset, extending the file when the write goes past
    * its end. The file must already exist, usually from SKF_CreateFile. The PIN argument is not
    * read.
    */
   @Override
   public ResultCode SKF_WriteFile(String Pin, String fileName, int offset, byte[] data, int size) {
     if (containerDir == null) {
       return ResultCode.SAR_ALREADYCLOSED;
     }
     File targetFile = new File(containerDir.getAbsolutePath(), fileName);
     if (!isInContainer(targetFile)) {
       return ResultCode.SAR_INVALIDPARAMERR;
     }
     if (!targetFile.exists()) {
       return ResultCode.SAR_FILENOTEXISTS;
     }
     try {
       RandomAccessFile accessFile = new RandomAccessFile(targetFile, "rw");
       accessFile.seek(offset);
       accessFile.write(data, 0, size);
       accessFile.close();
       return ResultCode.SAR_OK;
     } catch (FileNotFoundException e) {
       e.printStackTrace();
       return ResultCode.SAR_READFILEERR;
     } catch (IOException e) {
       e.printStackTrace();
       return ResultCode.SAR_WRITEFILEERR;
     }
   }
 
   /**
    * Canonical paths resolve ".." and symbolic links before the prefix test. The required
    * separator after the base rejects the container path itself and sibling names such as "c10"
    * next to "c1". For container /a/c, the name "../d/k" resolves to /a/d/k and fails. Any
    * IOException also counts as outside.
    */
   private boolean isInContainer(File file) {
     try {
       String base = containerDir.getCanonicalPath();
       return file.getCanonicalPath().startsWith(base + File.separator);
     } catch (IOException e) {
       return false;
     }
   }
 
   @Override
   public String getSignKeyID() {
     // Returns the hex of the first 32 bytes of ServerPubkeyID, or null when the read fails. The
     // empty PIN is not used by SKF_ReadFile.
     String id = null;
     try {
       id = HextoString.bytes2string(SKF_ReadFile("", "ServerPubkeyID", 0, 32));
     } catch (SecureCoreException e) {
       e.printStackTrace();
     }
     return id;
   }
 
   @Override
   public ResultCode changeSignKeyPIN(String oldPIN, String newPIN) {
     return null;
   }
 
   /**
    * 备份数据格式：32字节签名密钥ID + 签名公钥
    */
   @Override
   public byte[] backupSignKey() throws SecureCoreException {
     // The backup is 32 bytes of key ID followed by the signing public key. A 65-byte key gives a
     // 97-byte array. The ID read as 32 bytes fills exactly the first 32 bytes.
     String id = getSignKeyID();
     byte[] pubkey = SKF_ExportPublicKey(true);
     byte[] returnBytes = new byte[pubkey.length + 32];
     byte[] idbytes = HextoString.string2bytes(id);
     System.arraycopy(idbytes, 0, returnBytes, 0, idbytes.length);
     System.arraycopy(pubkey, 0, returnBytes, idbytes.length, pubkey.length);
     return returnBytes;
   }
 
   @Override
   public ResultCode restoreSignKey(String Pin, byte[] data) {
     // The PIN is checked by the server. Then the first 32 bytes of data go to ServerPubkeyID and
     // the remaining bytes to ServerPubkey, each in a file created with 1000 bytes. Create and
     // write results are ignored, and an existing file keeps its length and is overwritten from
     // the start.
     boolean authFlag = applicationAndContainerUtils.AuthPIN(serverInfo, applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()), Pin, containerDir.getParentFile().getAbsolutePath());
     if (!authFlag) {
       return ResultCode.SAR_PINERR;
     }
     byte[] idBytes = new byte[32];
     byte[] serverPubKeyBytes = new byte[data.length - 32];
     System.arraycopy(data, 0, idBytes, 0, 32);
     System.arraycopy(data, idBytes.length, serverPubKeyBytes, 0, data.length - 32);
     SKF_CreateFile("ServerPubkey", 1000);
     SKF_WriteFile(Pin, "ServerPubkey", 0, serverPubKeyBytes, serverPubKeyBytes.length);
     SKF_CreateFile("ServerPubkeyID", 1000);
     SKF_WriteFile(Pin, "ServerPubkeyID", 0, idBytes, idBytes.length);
     return ResultCode.SAR_OK;
   }
 
   @Override
   public ResultCode restoreSignKey(String Pin, String keyID) {
     return null;
   }
 
   @Override
   public ResultCode setServerAuthInfo(String appID, String appSecret, List<ServerInfo> list) {
     // Exactly one server is accepted; any other list size returns SAR_INDATALENERR. appID and
     // appSecret are not used here.
     if (list.size() != 1) {
       Log.e(TAG, "setServerAuthInfo: 目前暂时只支持一个服务器");
       return ResultCode.SAR_INDATALENERR;
     }
     serverInfo = list.get(0);
     ip = serverInfo.getIP();
     port = String.valueOf(serverInfo.getPort());
     return ResultCode.SAR_OK;
   }
 
   @Override
   public String getName() {
     return containerName;
   }
 
   @Override
   public byte[] getSignKeyPINInfoCipher() throws SecureCoreException {
     return new byte[0];
   }
 
   @Override
   public ResultCode resetSignKeyPIN(byte[] pinInfo, String newPin) {
     return null;
   }
 
   @Override
   public byte[] decryptBySignKey(String Pin, ECCCipherBlob cipher) {
     return new byte[0];
   }
 
   @Override
   public ResultCode SKF_ECCHashAndSignData(String pin, String text, String publickey, ECCSignatureBlob signature) {
     // publickey is hex with a leading format byte. Removing it and splitting the rest in half
     // gives X and Y, so 130 characters give two 32-byte coordinates.
     String pubKey = publickey.substring(2);
     byte[] X = HextoString.string2bytes(pubKey.substring(0, pubKey.length() / 2));
     byte[] Y = HextoString.string2bytes(pubKey.substring(pubKey.length() / 2));
     ECCPublicKeyBlob publicKeyBlob = new ECCPublicKeyBlob();
     publicKeyBlob.setXCoordinate(X);
     publicKeyBlob.setYCoordinate(Y);
     // The digest comes from IHashImp, built with the given public key, over the bytes of the hex
     // text.
     IHash hash = new IHashImp(publicKeyBlob, null);
     try {
       byte[] hashData = hash.SKF_Digest(HextoString.string2bytes(text));
       ResultCode rCode = ResultCode.SAR_FAIL;
       // Up to three rounds. A PIN-related signing code is returned at once. Verification runs
       // after every other signing result, failures included. The call returns the first
       // verification that gives 0 or a PIN code, otherwise the last verification code. A
       // SecureCoreException from hashing or verifying becomes SAR_FAIL.
       for (int i = 0; i < 3; i++) {
         ResultCode signCode = SKF_ECCSignData(pin, hashData, signature);
         if (signCode.value == ResultCode.SAR_PINERR.value
                 || signCode.value == ResultCode.SAR_PININCORRECT.value
                 || signCode.value == ResultCode.SAR_PINLOCKED.value
                 || signCode.value == ResultCode.SAR_PININVALID.value) {
           return signCode;
         }
         rCode = formatUtils.SKF_ECCVerify(publicKeyBlob, hashData, signature);
         if (rCode.value == 0
                 || rCode.value == ResultCode.SAR_PINERR.value
                 || rCode.value == ResultCode.SAR_PININCORRECT.value
                 || rCode.value == ResultCode.SAR_PINLOCKED.value
                 || rCode.value == ResultCode.SAR_PININVALID.value) {
           return rCode;
         }
       }
       return rCode;
     } catch (SecureCoreException e) {
       e.printStackTrace();
       return ResultCode.SAR_FAIL;
     }
   }
 }
