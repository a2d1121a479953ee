/*
 * Wraps a BouncyCastle SM4 buffered cipher in ECB or CBC mode, chosen by the algorithm name given
 * at construction. A random 16-byte key is made up front, and setSymmeKey may replace it. An Init
 * call then builds a fresh cipher, which the one-shot, Update and Final methods all feed, so Init
 * must come first. Each Final resets the cipher to its initialized state. SKF_CloseHandle zeroes
 * and drops the key, so any later Init fails.
 */
package com.melvinix.securecore.interfaces.interfaceimp;

import com.melvinix.securecore.bean.BlockCipherParam;
import com.melvinix.securecore.bean.PaddingType;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.IMac;
import com.melvinix.securecore.interfaces.ISessionKey;
import com.melvinix.securecore.utils.HextoString;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * SM4 会话密钥（SGD_SM4_ECB / SGD_SM4_CBC）。构造时生成 16 字节随机密钥，
 * 导入的密钥用 setSymmeKey 设置（十六进制）。
 */
public class ISessionKeyimp implements ISessionKey {
    private final String algName;
    /**
     * Raw 16-byte SM4 key; null after SKF_CloseHandle.
     */
    private byte[] key;
    /**
     * Rebuilt by every Init call. It is null before the first Init and after close, and then
     * update and doFinal throw SAR_NOTINITIALIZEERR.
     */
    private BufferedBlockCipher cipher;

    public ISessionKeyimp(String algName) {
        this.algName = algName;
        key = new byte[16];
        new SecureRandom().nextBytes(key);
    }

    /**
     * 会话密钥明文，十六进制
     */
    public String getKey() {
        return HextoString.bytes2string(key);
    }

    @Override
    public void setSymmeKey(String symmeKey) {
        // The new key takes effect only at the next Init. If it does not decode to 16 bytes, Init
        // returns SAR_KEYNOTFOUNDERR.
        key = HextoString.string2bytes(symmeKey);
    }

    @Override
    public ResultCode SKF_EncryptInit(BlockCipherParam cipher_param) {
        return init(true, cipher_param);
    }

    @Override
    public ResultCode SKF_DecryptInit(BlockCipherParam cipher_param) {
        return init(false, cipher_param);
    }

    private ResultCode init(boolean forEncryption, BlockCipherParam param) {
        if (key == null || key.length != 16) {
            return ResultCode.SAR_KEYNOTFOUNDERR;
        }
        BlockCipher mode;
        KeyParameter keyParam = new KeyParameter(key);
        if ("SGD_SM4_ECB".equals(algName)) {
            mode = new SM4Engine();
        } else if ("SGD_SM4_CBC".equals(algName)) {
            // CBC needs a 16-byte IV, matching the SM4 block size. ECB ignores any IV.
            if (param == null || param.getIV() == null || param.getIV().length != 16) {
                return ResultCode.SAR_INVALIDPARAMERR;
            }
            mode = new CBCBlockCipher(new SM4Engine());
        } else {
            return ResultCode.SAR_NOTSUPPORTALG;
        }
        // Only PKCS5Padding turns padding on, applied through PKCS7Padding, which is the same
        // scheme for a 16-byte block. Without padding, the total input must be a multiple of 16
        // bytes, or Final fails with SAR_INDATALENERR.
        boolean pad = param != null && param.getPaddingType() == PaddingType.PKCS5Padding;
        cipher = pad ? new PaddedBufferedBlockCipher(mode, new PKCS7Padding()) : new BufferedBlockCipher(mode);
        // param is non-null here, because the CBC branch has already returned on a null param.
        if (mode instanceof CBCBlockCipher) {
            cipher.init(forEncryption, new ParametersWithIV(keyParam, param.getIV()));
        } else {
            cipher.init(forEncryption, keyParam);
        }
        return ResultCode.SAR_OK;
    }

    @Override
    public byte[] SKF_Encrypt(byte[] plain_txt) throws SecureCoreException {
        return doFinal(update(plain_txt));
    }

    @Override
    public byte[] SKF_EncryptUpdate(byte[] plain_txt) throws SecureCoreException {
        return update(plain_txt);
    }

    @Override
    public byte[] SKF_EncryptFinal() throws SecureCoreException {
        return doFinal(new byte[0]);
    }

    @Override
    public byte[] SKF_Decrypt(byte[] encrypted_data) throws SecureCoreException {
        return doFinal(update(encrypted_data));
    }

    @Override
    public byte[] SKF_DecryptUpdate(byte[] encrypted_data) throws SecureCoreException {
        return update(encrypted_data);
    }

    @Override
    public byte[] SKF_DecryptFinal() throws SecureCoreException {
        return doFinal(new byte[0]);
    }

    private byte[] update(byte[] in) throws SecureCoreException {
        if (cipher == null) {
            throw new SecureCoreException(ResultCode.SAR_NOTINITIALIZEERR.value());
        }
        // getUpdateOutputSize bounds the output, and the cipher holds back any partial block. For
        // example, encrypting 20 unpadded bytes returns 16 now, and 4 bytes wait for the next
        // call.
        byte[] out = new byte[cipher.getUpdateOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        return Arrays.copyOf(out, n);
    }

    // 拼接 Update 已得的输出与 Final 的输出
    private byte[] doFinal(byte[] head) throws SecureCoreException {
        if (cipher == null) {
            throw new SecureCoreException(ResultCode.SAR_NOTINITIALIZEERR.value());
        }
        // getOutputSize(0) covers the buffered bytes plus any pad. For example, 4 buffered bytes
        // encrypted with padding give one 16-byte block.
        byte[] tail = new byte[cipher.getOutputSize(0)];
        try {
            int n = cipher.doFinal(tail, 0);
            byte[] out = Arrays.copyOf(head, head.length + n);
            System.arraycopy(tail, 0, out, head.length, n);
            return out;
        } catch (InvalidCipherTextException | IllegalStateException e) {
            // Bad padding on decryption arrives as InvalidCipherTextException and is reported as a
            // padding error.
            throw new SecureCoreException(ResultCode.SAR_DECRYPTPADERR.value(), e.getMessage());
        } catch (org.bouncycastle.crypto.DataLengthException e) {
            throw new SecureCoreException(ResultCode.SAR_INDATALENERR.value(), e.getMessage());
        }
    }

    /**
     * 本实现不提供 MAC
     */
    @Override
    public IMac SKF_MacInit(BlockCipherParam cipher_param) throws SecureCoreException {
        throw new SecureCoreException(ResultCode.SAR_NOTSUPPORTYETERR.value());
    }

    @Override
    public ResultCode SKF_CloseHandle() {
        if (key != null) {
            // The bytes are overwritten before the reference is dropped, which clears the key from
            // this array.
            Arrays.fill(key, (byte) 0);
        }
        key = null;
        cipher = null;
        return ResultCode.SAR_OK;
    }
}
