/*
 * Declares a symmetric session-key handle. Encryption and decryption each have an Init method that
 * takes a BlockCipherParam, a one-shot call and an Update/Final pair. SKF_MacInit produces an IMac
 * from the same key, and Init and close report a ResultCode while the data methods throw
 * SecureCoreException.
 */
package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.bean.BlockCipherParam;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;

public interface ISessionKey {

    public ResultCode SKF_EncryptInit(BlockCipherParam cipher_param);

    public byte[] SKF_Encrypt(byte[] plain_txt) throws SecureCoreException;

    public byte[] SKF_EncryptUpdate(byte[] plain_txt) throws SecureCoreException;

    public byte[] SKF_EncryptFinal() throws SecureCoreException;

    public ResultCode SKF_DecryptInit(BlockCipherParam cipher_param);

    public byte[] SKF_Decrypt(byte[] encrypted_data) throws SecureCoreException;

    public byte[] SKF_DecryptUpdate(byte[] encrypted_data) throws SecureCoreException;

    public byte[] SKF_DecryptFinal() throws SecureCoreException;

    public IMac SKF_MacInit(BlockCipherParam cipher_param) throws SecureCoreException;

    public void setSymmeKey(String symmeKey_name);

    public ResultCode SKF_CloseHandle();
}
