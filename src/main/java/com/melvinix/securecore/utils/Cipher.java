/*
 * Runs the symmetric part of SM2 encryption and decryption. An Init method fixes the shared point,
 * and reset seeds a KDF from its coordinates. Encrypt and Decrypt then XOR data in place with the
 * key stream while feeding the plaintext into the C3 hash. Calls must go Init, then any number of
 * Encrypt or Decrypt calls, then Dofinal once. The stream runs on across calls, so splitting the
 * data differently gives the same result.
 */
package com.melvinix.securecore.utils;

import com.melvinix.securecore.interfaces.OriginInterfaces.SM2;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * SM2 加解密核心：由共享点 (x2,y2) 派生 KDF 密钥流与 C3 = SM3(x2 || M || y2)。
 * 密文顺序为 C1 || C2 || C3，C2 与明文等长（Encrypt/Decrypt 原地处理）。
 */
public class Cipher {
    private static final SecureRandom RANDOM = new SecureRandom();

    private int ct;
    private ECPoint p2;
    private SM3Digest sm3keybase;
    private SM3Digest sm3c3;
    private final byte[] key = new byte[32];
    private int keyOff;

    /**
     * 加密初始化：随机 k，返回 C1 = kG，共享点为 k * 公钥
     */
    public ECPoint Init_enc(SM2 sm2, ECPoint userKey) {
        BigInteger n = sm2.ecc_n;
        BigInteger k;
        do {
            // k is redrawn until 1 <= k < n, so it is uniform over the valid scalars.
            k = new BigInteger(n.bitLength(), RANDOM);
        } while (k.signum() == 0 || k.compareTo(n) >= 0);
        ECPoint c1 = sm2.ecc_point_g.multiply(k).normalize();
        p2 = userKey.multiply(k).normalize();
        reset();
        return c1;
    }

    /**
     * 解密初始化：共享点为 d * C1
     */
    public void Init_dec(BigInteger userD, ECPoint c1) {
        p2 = c1.multiply(userD).normalize();
        reset();
    }

    /**
     * 解密初始化：共享点已由协同计算得到
     */
    public void Init_dec(ECPoint sharedPoint) {
        p2 = sharedPoint.normalize();
        reset();
    }

    public void Encrypt(byte[] data) {
        // C3 hashes the plaintext, so encryption hashes before the XOR and decryption hashes after
        // it.
        sm3c3.update(data, 0, data.length);
        xorKey(data);
    }

    public void Decrypt(byte[] data) {
        xorKey(data);
        sm3c3.update(data, 0, data.length);
    }

    /**
     * 输出 32 字节 C3
     */
    public void Dofinal(byte[] c3) {
        byte[] y = coord(p2.getAffineYCoord().toBigInteger());
        sm3c3.update(y, 0, y.length);
        sm3c3.doFinal(c3, 0);
    }

    private void reset() {
        byte[] x = coord(p2.getAffineXCoord().toBigInteger());
        byte[] y = coord(p2.getAffineYCoord().toBigInteger());
        sm3keybase = new SM3Digest();
        sm3c3 = new SM3Digest();
        sm3keybase.update(x, 0, x.length);
        sm3keybase.update(y, 0, y.length);
        // C3 starts with x2; the plaintext follows, and y2 goes in last in Dofinal.
        sm3c3.update(x, 0, x.length);
        ct = 1;
        nextKey();
    }

    // KDF: 第 ct 块为 SM3(x2 || y2 || ct)，ct 为 4 字节大端
    private void nextKey() {
        // Copying the base digest reuses the already hashed x2 || y2 prefix instead of hashing it
        // again for each block.
        SM3Digest t = new SM3Digest(sm3keybase);
        // For ct = 1 the counter bytes are 00 00 00 01. Each 32-byte block covers the next 32 data
        // bytes.
        byte[] c = {(byte) (ct >>> 24), (byte) (ct >>> 16), (byte) (ct >>> 8), (byte) ct};
        t.update(c, 0, 4);
        t.doFinal(key, 0);
        keyOff = 0;
        ct++;
    }

    private void xorKey(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // A new block is made only when the current one is used up. For example, a 40-byte
            // input uses all of block 1 and 8 bytes of block 2.
            if (keyOff == key.length) {
                nextKey();
            }
            data[i] ^= key[keyOff++];
        }
    }

    private static byte[] coord(BigInteger v) {
        return BigIntegers.asUnsignedByteArray(32, v);
    }
}
