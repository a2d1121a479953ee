/*
 * Status-code API for SM2 key pairs, the local half of a two-party key and signature, and the SM3
 * hash that includes Z_A. The cooperative path runs in order. SDF_GenerateKeyPair_ECC_PartOne
 * gives D1 and P1. For each signature, SDF_ExternalSign_ECC_PartOne_1 gives K1 and Q1, and the
 * other side's r, S2 and S3 then go with D1 and K1 into SDF_ExternalSign_ECC_PartOne_2. Results go
 * into caller-supplied PKI_DATA through put; eccRefPub and eccRefScalar build these layouts and
 * last32 reads them back, so one call's output can be passed straight into the next.
 */
package com.melvinix.securecore;

import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.interfaces.OriginInterfaces.SM2;
import com.melvinix.securecore.interfaces.OriginInterfaces.SM3Digest;
import com.melvinix.securecore.utils.HextoString;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * SDF 风格的 SM2/SM3 运算（纯 Java）。返回 0 成功，非 0 为错误。
 * 数据按 SDF 结构排列：公钥 ECCref = 4 字节位长(00010000) + 32 字节 0 + X(32) + 32 字节 0 + Y(32) 共 132 字节；
 * 私钥/标量 ECCref = 00010000 + 32 字节 0 + 值(32) 共 68 字节；签名 = 32 字节 0 + r + 32 字节 0 + s 共 128 字节。
 * 读入时取各分量的最后 32 字节。hSession 不使用。
 */
public class CoreLib {
    /** 运算失败 */
    private static final long SDR_FAIL = 0x01000001L;
    /** 算法不支持 */
    private static final long SDR_ALGNOTSUPPORT = 0x01000009L;
    /** 参数错误 */
    private static final long SDR_INARGERR = 0x0100001DL;

    /**
     * The 4-byte header at the start of every public-key and scalar ECCref built here.
     */
    private static final byte[] BITS = {0x00, 0x01, 0x00, 0x00};
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成完整的 SM2 密钥对
     */
    public long SDF_GenerateKeyPair_ECC(long hSession, int alg, int bits, PKI_DATA pub, PKI_DATA pri) {
        // Only bits == 256 is checked; alg is not used.
        if (bits != 256 || pub == null || pri == null) {
            return SDR_INARGERR;
        }
        SM2 sm2 = SM2.Instance();
        BigInteger d;
        // The rejection loop keeps d in the range 1 to n - 2, which SM2 requires because signing
        // inverts 1 + d. Draws outside that range are redrawn rather than reduced mod n.
        do {
            d = new BigInteger(256, RANDOM);
        } while (d.signum() == 0 || d.compareTo(sm2.ecc_n.subtract(BigInteger.ONE)) >= 0);
        put(pub, eccRefPub(sm2.ecc_point_g.multiply(d)));
        put(pri, eccRefScalar(d));
        return 0;
    }

    /**
     * 协同签名密钥的本端分量：D1 与 P1 = D1^-1 * G（P1 交协作端合成联合公钥）。
     * 容器把 D1 以 BigInteger 字节存入文件并按 32 字节读回，所以这里只取首字节非 0 的 D1。
     */
    public long SDF_GenerateKeyPair_ECC_PartOne(long hSession, int alg, int bits, PKI_DATA pub, PKI_DATA pri) {
        if (bits != 256 || pub == null || pri == null) {
            return SDR_INARGERR;
        }
        SM2 sm2 = SM2.Instance();
        PKI_DATA p1 = new PKI_DATA();
        PKI_DATA d1 = new PKI_DATA();
        do {
            // The first output of ECC_GenerateKeyPair_PartOne is discarded. Each retry overwrites
            // p1 and d1, and a non-zero status ends the call with SDR_FAIL.
            if (sm2.ecc_key_pair_generator.ECC_GenerateKeyPair_PartOne(new PKI_DATA(), p1, d1) != 0) {
                return SDR_FAIL;
            }
        } while (d1.getValue()[0] == 0);
        // p1 holds an encoded point; decodePoint parses it and eccRefPub re-encodes it in the
        // 132-byte layout.
        put(pub, eccRefPub(sm2.ecc_curve.decodePoint(p1.getValue())));
        // new BigInteger(1, ...) reads d1 as unsigned; the loop above ensures D1 fills all 32
        // bytes.
        put(pri, eccRefScalar(new BigInteger(1, d1.getValue())));
        return 0;
    }

    /**
     * 协同签名第一步：随机 K1，Q1 = K1 * G。K1 原样交给 SDF_ExternalSign_ECC_PartOne_2。
     */
    public long SDF_ExternalSign_ECC_PartOne_1(long hSession, int alg, PKI_DATA q1, PKI_DATA k1) {
        if (alg != Algorithm.SGD_SM2_1.value() || q1 == null || k1 == null) {
            return SDR_INARGERR;
        }
        SM2 sm2 = SM2.Instance();
        PKI_DATA q = new PKI_DATA();
        PKI_DATA k = new PKI_DATA();
        try {
            sm2.sm2Sign.SignData_PartOne_1(q, k);
        } catch (IOException e) {
            return SDR_FAIL;
        }
        // put runs only after SignData_PartOne_1 succeeds, so on IOException q1 and k1 are left as
        // they were.
        put(q1, eccRefPub(sm2.ecc_curve.decodePoint(q.getValue())));
        // Example: a 31-byte k is left-padded with one zero byte, so it still ends at byte 67.
        put(k1, eccRefScalar(new BigInteger(1, k.getValue())));
        return 0;
    }

    /**
     * 协同签名最后一步：s = D1*K1*S2 + D1*S3 - r (mod n)，输出 (r, s)
     */
    public long SDF_ExternalSign_ECC_PartOne_2(long hSession, int alg, PKI_DATA pri1, PKI_DATA k1,
                                               PKI_DATA r, PKI_DATA s2, PKI_DATA s3, PKI_DATA signature) {
        if (alg != Algorithm.SGD_SM2_1.value() || signature == null) {
            return SDR_INARGERR;
        }
        // last32 takes the last 32 bytes, so both a 68-byte ECCref (value at bytes 36 to 67) and a
        // raw 32-byte value work. A null input, or one shorter than 32 bytes, gives null and leads
        // to SDR_INARGERR below.
        byte[] d1 = last32(pri1);
        byte[] k = last32(k1);
        byte[] rv = last32(r);
        byte[] s2v = last32(s2);
        byte[] s3v = last32(s3);
        if (d1 == null || k == null || rv == null || s2v == null || s3v == null) {
            return SDR_INARGERR;
        }
        SM2 sm2 = SM2.Instance();
        PKI_DATA rs = new PKI_DATA();
        try {
            sm2.sm2Sign.SignData_PartOne_2(new PKI_DATA(k), new PKI_DATA(d1), new PKI_DATA(rv),
                    new PKI_DATA(s2v), new PKI_DATA(s3v), rs);
        } catch (IOException e) {
            return SDR_FAIL;
        }
        byte[] out = new byte[128];
        // rs holds r in bytes 0 to 31 and s in bytes 32 to 63; each is placed after 32 zero bytes,
        // at offsets 32 and 96.
        System.arraycopy(rs.getValue(), 0, out, 32, 32);
        System.arraycopy(rs.getValue(), 32, out, 96, 32);
        put(signature, out);
        return 0;
    }

    /**
     * SM3 杂凑 e = SM3(Z_A || M)，Z_A 由 ECCref 公钥和用户标识 id（原文字节）算出；输出 32 字节
     */
    public long SDF_Hash(long hSession, int alg, PKI_DATA pubKey, PKI_DATA id, PKI_DATA data, PKI_DATA hash) {
        if (alg != Algorithm.SGD_SM3.value()) {
            return SDR_ALGNOTSUPPORT;
        }
        if (pubKey == null || pubKey.getValue() == null || pubKey.getValue().length != 132
                || id == null || id.getValue() == null || data == null || data.getValue() == null || hash == null) {
            return SDR_INARGERR;
        }
        byte[] ref = pubKey.getValue();
        // X is at bytes 36 to 67 and Y at bytes 100 to 131 of the 132-byte ECCref; the "04" prefix
        // writes them as an uncompressed point in hex.
        String pubHex = "04" + HextoString.bytes2string(Arrays.copyOfRange(ref, 36, 68))
                + HextoString.bytes2string(Arrays.copyOfRange(ref, 100, 132));
        SM3Digest sm3 = SM2.Instance().sm3Digest;
        // The id bytes are decoded as UTF-8, and malformed sequences become U+FFFD, which changes
        // Z_A.
        sm3.hashinit(pubHex, new String(id.getValue(), StandardCharsets.UTF_8));
        sm3.update(data.getValue(), 0, data.getValue().length);
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        put(hash, out);
        return 0;
    }

    private static byte[] eccRefPub(ECPoint p) {
        // normalize gives affine coordinates, which getAffineXCoord and getAffineYCoord require.
        ECPoint n = p.normalize();
        byte[] out = new byte[132];
        System.arraycopy(BITS, 0, out, 0, 4);
        // asUnsignedByteArray(32, ...) left-pads with zeros to exactly 32 bytes and throws if the
        // value needs more.
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, n.getAffineXCoord().toBigInteger()), 0, out, 36, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, n.getAffineYCoord().toBigInteger()), 0, out, 100, 32);
        return out;
    }

    private static byte[] eccRefScalar(BigInteger v) {
        byte[] out = new byte[68];
        System.arraycopy(BITS, 0, out, 0, 4);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, v), 0, out, 36, 32);
        return out;
    }

    private static byte[] last32(PKI_DATA d) {
        if (d == null || d.getValue() == null || d.getValue().length < 32) {
            return null;
        }
        byte[] v = d.getValue();
        // Example: a 132-byte public key gives Y, a 68-byte scalar gives its value, and a 128-byte
        // signature gives s.
        return Arrays.copyOfRange(v, v.length - 32, v.length);
    }

    private static void put(PKI_DATA out, byte[] value) {
        out.setValue(value);
        // Replaces whatever the caller's object held; size always equals the new array's length.
        out.setSize(value.length);
    }
}
