/*
 * Declares a key container that covers certificates, key-pair generation or import, signing,
 * decryption, session keys, key agreement, file storage and sign-key PIN backup. Methods that
 * produce byte arrays or handles throw SecureCoreException, and the rest return a ResultCode,
 * apart from decryptBySignKey and the plain getters. Session-key and agreement methods return
 * ISessionKey or ILocalAgreement objects, so a container sits between an ILocalApplication and the
 * symmetric-key handles.
 */
package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.ContainerType;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.EnvelopedKeyBlob;
import com.melvinix.securecore.bean.FileAttribute;
import com.melvinix.securecore.bean.RSAPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.exception.SecureCoreException;

import java.util.List;

public interface ILocalContainer {
	
    public String getName();
    public ContainerType SKF_GetContainerType();
    /**
     * The isSignKey flag chooses between the signing key slot and the other slot, both here and in
     * the certificate and public-key methods that follow.
     */
    public ResultCode SKF_ImportCertificate(boolean isSignKey,byte[] Cert);
    public byte[] SKF_ExportCertificate(boolean isSignKey) throws SecureCoreException;
    public byte[] SKF_ExportPublicKey(boolean isSignKey) throws SecureCoreException;
    public String getSignKeyID();
    public ResultCode SKF_CheckKeyPairExistence(boolean isSignKey);
    public ResultCode SKF_GenECCKeyPair(String key_alias, Algorithm algo,String pin,String user_code,List<ServerInfo> server,ECCPublicKeyBlob key_pub);
    public ResultCode SKF_GenRSAKeyPair(long bits,RSAPublicKeyBlob blob);
    public ResultCode SKF_ImportRSAKeyPair(Algorithm algo,byte[] modulus,byte[] key_data);
    public ResultCode SKF_ImportECCKeyPair(String keyName,EnvelopedKeyBlob key_data);
    public ResultCode SKF_GetFileInfo(String fileName, FileAttribute fileAttr);
    public ResultCode SKF_EnumFiles (List<String> fileNameList);
    /**
     * There are three signing entry points: SKF_ECCSignData takes an already computed hash, while
     * the two SKF_ECCHashAndSignData overloads take raw data, either as a String with a user value
     * or as bytes.
     */
    public ResultCode SKF_ECCSignData(String keyName, byte[] hash_data,ECCSignatureBlob signatureBlob);
    public ResultCode SKF_ECCHashAndSignData(String keyName, String user,String data,ECCSignatureBlob signatureBlob);
    public ResultCode SKF_ECCHashAndSignData(String keyName, byte[] data,ECCSignatureBlob signature_blob);
	public byte[] SKF_RSASignData(byte[] hash_data)throws SecureCoreException;
	public ISessionKey SKF_RSAExportSessionKey(Algorithm algo,RSAPublicKeyBlob blob,byte[] symmeKey_name)throws SecureCoreException;
	public byte[] SKF_ECCDecrypt(String keyName,ECCCipherBlob cipherTxt)throws SecureCoreException;
	public ISessionKey SKF_ECCExportSessionKey(Algorithm algo, ECCPublicKeyBlob key_pub, ECCCipherBlob symmeKey_name)throws SecureCoreException;
    /**
     * Returns an ILocalAgreement whose SKF_GenerateKeyWithECC finishes the agreement later,
     * whereas SKF_GenerateAgreementDataAndKeyWithECC yields an ISessionKey in a single call.
     */
    public ILocalAgreement SKF_GenerateAgreementDataWithECC(Algorithm algo,ECCPublicKeyBlob sponsor_public_key,byte[] userID)throws SecureCoreException;
    public ISessionKey SKF_GenerateAgreementDataAndKeyWithECC(String keyName,Algorithm algo,ECCPublicKeyBlob key_pub,ECCPublicKeyBlob tmp_key_pub,ECCPublicKeyBlob responderKey_public,byte[] sponsorSymbol,byte[] responderSymbol)throws SecureCoreException;
    /**
     * The two SKF_ImportSessionKey overloads differ only in the form of the key: an ECCCipherBlob
     * or a plain byte array.
     */
    public ISessionKey SKF_ImportSessionKey(String symmeKey_name,Algorithm algo,ECCCipherBlob cipher_key)throws SecureCoreException;
    public ISessionKey SKF_ImportSessionKey(String symmeKey_name,Algorithm algo,byte[] key_value)throws SecureCoreException;
    public ResultCode SKF_DeleteFile(String fileName);
    public ResultCode SKF_CloseContainer();
    /**
     * File methods address files by name with an int offset and length, and writes and reads also
     * take a PIN string.
     */
    public ResultCode SKF_CreateFile(String fileName,int fileSize);
    public ResultCode SKF_WriteFile(String fileName,String usePin, int offset,byte[] data_buf,int length);
    public byte[] SKF_ReadFile(String fileName,String usePin, int offset,int length)throws SecureCoreException;
    public byte[] decryptBySignKey(String keyName, ECCCipherBlob cipherBlob);
    public byte[] getSignKeyPINInfoCipher()throws SecureCoreException;
    /**
     * The sign-key PIN group works with the byte arrays from getSignKeyPINInfoCipher and
     * backupSignKey, and restoreSignKey accepts its second value either as a String or as bytes.
     */
    public ResultCode resetSignKeyPIN(byte[] signKeyPINCipher,String signPIN);
    public byte[] backupSignKey()throws SecureCoreException;
    public ResultCode restoreSignKey(String signPIN,String pinInfoPIN);
    public ResultCode setServerAuthInfo(String localApp,String localSecret,List<ServerInfo> server);
    public ResultCode changeSignKeyPIN(String oldPIN, String newPIN);
    public ResultCode restoreSignKey(String signPIN,byte[] pinInfoPIN);
    public ResultCode SKF_GenEncECCKeyPair(String keyName);

}
