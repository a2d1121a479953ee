/*
 * Extends the BouncyCastle SM3 digest so that, after hashinit, its state already holds Z_A. Z_A is
 * computed from the curve given to init, a public key and a user ID. Later update and doFinal
 * calls then produce the SM2 message hash. init must run before hashinit, because hashinit reads
 * params.
 */
package com.melvinix.securecore.interfaces.OriginInterfaces;

import com.melvinix.securecore.utils.HextoString;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.nio.charset.StandardCharsets;

/**
 * SM3 杂凑；调用 hashinit 后先吸收 Z_A，再 update 的数据即为 e = SM3(Z_A || M)。
 */
public class SM3Digest extends org.bouncycastle.crypto.digests.SM3Digest {
    private ECDomainParameters params;

    public void init(ECKeyGenerationParameters param) {
        this.params = param.getDomainParameters();
    }

    /**
     * Z_A = SM3(ENTL || ID || a || b || xG || yG || xA || yA).
     * pubKey: 十六进制 04 || X || Y；userId: 用户标识原文（如 "1234567812345678"），按 UTF-8 取字节
     */
    public void hashinit(String pubKey, String userId) {
        // reset clears earlier input, so each hashinit starts from an empty SM3 state.
        reset();
        byte[] pub = HextoString.string2bytes(pubKey);
        byte[] id = userId.getBytes(StandardCharsets.UTF_8);
        // ENTL is the ID length in bits, written as two big-endian bytes. A 16-byte ID gives 128,
        // written as 0x00 then 0x80. Only the low 16 bits are kept.
        int entl = id.length * 8;
        org.bouncycastle.crypto.digests.SM3Digest z = new org.bouncycastle.crypto.digests.SM3Digest();
        z.update((byte) (entl >> 8));
        z.update((byte) entl);
        z.update(id, 0, id.length);
        ECPoint g = params.getG().normalize();
        // Each field element is left-padded to a fixed 32 bytes before hashing.
        absorb(z, BigIntegers.asUnsignedByteArray(32, params.getCurve().getA().toBigInteger()));
        absorb(z, BigIntegers.asUnsignedByteArray(32, params.getCurve().getB().toBigInteger()));
        absorb(z, BigIntegers.asUnsignedByteArray(32, g.getAffineXCoord().toBigInteger()));
        absorb(z, BigIntegers.asUnsignedByteArray(32, g.getAffineYCoord().toBigInteger()));
        // 公钥取最后 64 字节（X || Y），去掉 04 前缀
        z.update(pub, pub.length - 64, 64);
        byte[] za = new byte[32];
        z.doFinal(za, 0);
        update(za, 0, za.length);
    }

    private static void absorb(org.bouncycastle.crypto.digests.SM3Digest d, byte[] b) {
        d.update(b, 0, b.length);
    }
}
