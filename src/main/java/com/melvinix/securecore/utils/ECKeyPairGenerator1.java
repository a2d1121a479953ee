package com.melvinix.securecore.utils;

import com.melvinix.securecore.bean.PKI_DATA;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 两方 SM2 密钥生成与私钥分散。
 * 协同签名密钥：P1 = D1^-1 * G，P = D2^-1 * P1 - G，即 d = (D1 * D2)^-1 - 1。
 * KMC 分散（协同解密）：d = 2 * D1 - D2 (mod n)。
 * 公钥输出 04 || X || Y（65 字节），私钥分量输出 32 字节；返回 0 成功，-1 参数错误。
 */
public class ECKeyPairGenerator1 {
    private ECDomainParameters params;
    private SecureRandom random;

    /**
     * Must run before any other method, because params stays null until then.
     */
    public void init(ECKeyGenerationParameters param) {
        this.params = param.getDomainParameters();
        // Without a caller-supplied source a new SecureRandom is used, so scalar() can always draw
        // a key.
        this.random = param.getRandom() != null ? param.getRandom() : new SecureRandom();
    }

    /**
     * 第一方：D1 取自 rand（为空则随机），输出 P1 = D1^-1 * G
     */
    public int ECC_GenerateKeyPair_PartOne(PKI_DATA rand, PKI_DATA pub1, PKI_DATA pri1) {
        BigInteger d1 = scalar(rand);
        if (d1 == null) {
            return -1;
        }
        // scalar() never returns 0 and stays below n, so with the curve's prime order n the
        // inverse of D1 exists.
        ECPoint p1 = params.getG().multiply(d1.modInverse(params.getN()));
        put(pub1, p1.normalize().getEncoded(false));
        // Left-padded to 32 bytes, which fits any D1 below a 256-bit n as on SM2.
        put(pri1, BigIntegers.asUnsignedByteArray(32, d1));
        return 0;
    }

    /**
     * 第二方：D2 取自 rand（为空则随机），由 P1 得联合公钥 P = D2^-1 * P1 - G
     */
    public int ECC_GenerateKeyPair_PartTwo(PKI_DATA rand, PKI_DATA pub1, PKI_DATA pubOut, PKI_DATA pri2Out) {
        BigInteger d2 = scalar(rand);
        if (d2 == null || pub1 == null || pub1.getValue() == null) {
            return -1;
        }
        // The point must be in the curve's encoding; BouncyCastle throws on bytes that are not a
        // curve point, rather than returning -1.
        ECPoint p1 = params.getCurve().decodePoint(pub1.getValue());
        ECPoint p = p1.multiply(d2.modInverse(params.getN())).subtract(params.getG()).normalize();
        // Infinity means D2^-1 * P1 equals G, that is D1 * D2 ≡ 1 (mod n), which would make the
        // joint private key 0.
        if (p.isInfinity()) {
            return -1;
        }
        put(pubOut, p.getEncoded(false));
        put(pri2Out, BigIntegers.asUnsignedByteArray(32, d2));
        return 0;
    }

    /**
     * 把私钥 d 分散为 D1、D2，使 d = 2 * D1 - D2 (mod n)。D1 取自 rand1（为空则随机）；
     * D1 定下后 D2 随之确定，rand2 不参与。
     */
    public int Disperse_KeyPair_ECC_byKMC(PKI_DATA pri, PKI_DATA rand1, PKI_DATA rand2, PKI_DATA pri1Out, PKI_DATA pri2Out) {
        if (pri == null || pri.getValue() == null || pri.getValue().length == 0) {
            return -1;
        }
        BigInteger n = params.getN();
        // The private key is taken mod n, so a key that is a multiple of n is rejected below as 0.
        BigInteger d = new BigInteger(1, pri.getValue()).mod(n);
        BigInteger d1 = scalar(rand1);
        if (d1 == null || d.signum() == 0) {
            return -1;
        }
        // Example with small numbers: D1 = 5 and d = 3 give D2 = 7, and 2 * 5 - 7 = 3.
        BigInteger d2 = d1.shiftLeft(1).subtract(d).mod(n);
        put(pri1Out, BigIntegers.asUnsignedByteArray(32, d1));
        put(pri2Out, BigIntegers.asUnsignedByteArray(32, d2));
        return 0;
    }

    private BigInteger scalar(PKI_DATA rand) {
        BigInteger n = params.getN();
        if (rand != null && rand.getValue() != null && rand.getValue().length > 0) {
            // A supplied value is used as is after reduction mod n; one that reduces to 0 gives
            // null (and -1 to the caller) instead of a fresh draw.
            BigInteger v = new BigInteger(1, rand.getValue()).mod(n);
            return v.signum() == 0 ? null : v;
        }
        BigInteger v;
        do {
            // Draws bitLength random bits and retries on 0 or on values ≥ n, so the result is
            // uniform in [1, n-1].
            v = new BigInteger(n.bitLength(), random);
        } while (v.signum() == 0 || v.compareTo(n) >= 0);
        return v;
    }

    /**
     * out must not be null; size always equals the array length, 65 for an uncompressed point and
     * 32 for a key share.
     */
    private static void put(PKI_DATA out, byte[] value) {
        out.setValue(value);
        out.setSize(value.length);
    }
}
