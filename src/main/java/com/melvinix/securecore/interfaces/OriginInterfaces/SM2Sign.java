/*
 * Splits the creation of an elliptic-curve signature between two holders of private-key shares,
 * and checks a finished signature against a public key. Party one calls SignData_PartOne_1 to draw
 * a secret K1 and publish Q1 = K1·G. Party two passes Q1, the message hash and its share D2 to
 * SignData_PartTwo_1, which returns r, S2 and S3. Party one then calls SignData_PartOne_2 with K1,
 * its own share D1 and those three values to get r followed by s. Every method reads the curve
 * order n or base point G from params, so init must run first.
 */
package com.melvinix.securecore.interfaces.OriginInterfaces;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.util.BigIntegers;
import com.melvinix.securecore.bean.PKI_DATA;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

public class SM2Sign implements ECConstants
{
    /**
     * Curve domain parameters that supply the order n and base point G; null until init runs.
     */
    ECDomainParameters params;
    /**
     * Source of every secret scalar drawn by the signing steps.
     */
    SecureRandom random;
    /**
     * Expects an ECKeyGenerationParameters; any other KeyGenerationParameters subtype throws
     * ClassCastException at the cast. A null random from the parameters is replaced with a new
     * SecureRandom.
     */
    public void init(KeyGenerationParameters param)
    {
        ECKeyGenerationParameters ecP = (ECKeyGenerationParameters) param;
        this.random = ecP.getRandom();
        this.params = ecP.getDomainParameters();
        if (this.random == null)
        {
            this.random = new SecureRandom();
        }
    }

    public int SignData_PartOne_1(PKI_DATA retQ1, PKI_DATA retK1) throws IOException
    {
        BigInteger n = params.getN();
        int nBitLength = n.bitLength();
        // Candidates whose NAF weight is below a quarter of the bit length are redrawn; for a
        // 256-bit n that floor is 64 non-zero NAF digits.
        int minWeight = nBitLength >>> 2;
        int ret = 0;
        BigInteger K1;
        for (;;)
        {
            // Draws uniformly below 2^bitLength and rejects anything under 2 or at least n, so K1
            // ends up in [2, n-1].
            K1 = new BigInteger(nBitLength, random);
            if (K1.compareTo(TWO) < 0 || (K1.compareTo(n) >= 0))
            {
                continue;
            }
            else if (WNafUtil.getNafWeight(K1) < minWeight)
            {
                continue;
            }
            else
            {
                break;
            }
        }
        // Q1 = K1·G is what party two receives, while K1 itself must be kept for
        // SignData_PartOne_2.
        ECPoint Q1 = createBasePointMultiplier().multiply(this.params.getG(), K1);
        retQ1.setValue(Q1.getEncoded());
        retQ1.setSize(Q1.getEncoded().length);
        // K1 is left-padded to the byte length of n, e.g. (256+7)/8 = 32 bytes, so it reads back
        // unchanged through new BigInteger(1, ...) later.
        retK1.setValue(BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, K1));
        retK1.setSize(retK1.getValue().length);
        return ret;
    }

    /**
     * Finishes the signature as s = (D1·K1·S2 + D1·S3 − r) mod n. Substituting S2 = D2·K3 and S3 =
     * D2·(r + K2) from party two gives s = D1·D2·(K1·K3 + r + K2) − r mod n. The output is r then
     * s, each padded to the byte length of n, so 64 bytes for a 256-bit n. The method returns 0
     * whenever it returns.
     */
    public int SignData_PartOne_2(PKI_DATA ink1, PKI_DATA inpriv1, PKI_DATA inR, PKI_DATA inS2, PKI_DATA inS3, PKI_DATA outSignData) throws IOException
    {
        BigInteger n = params.getN();
        int nBitLength = n.bitLength();
        int i = nBitLength >>> 2;
        int ret = 0;
        BigInteger K1 = new BigInteger(1, ink1.getValue());
        BigInteger D1 = new BigInteger(1, inpriv1.getValue());
        BigInteger R = new BigInteger(1, inR.getValue());
        BigInteger S2 = new BigInteger(1, inS2.getValue());
        BigInteger S3 = new BigInteger(1, inS3.getValue());
        BigInteger S;
        do
        {
            BigInteger S_temp1 = D1.multiply(K1).multiply(S2);
            BigInteger S_temp2 = D1.multiply(S3);
            S = (S_temp1.add(S_temp2)).subtract(R).mod(n);
        }
        while (S.equals(BigInteger.ZERO));

        byte[] signdata = new byte[(n.bitLength() + 7) / 8 + (n.bitLength() + 7) / 8];
        System.arraycopy(BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, R), 0, signdata, 0, (n.bitLength() + 7) / 8);
        System.arraycopy(BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, S), 0, signdata, (n.bitLength() + 7) / 8, (n.bitLength() + 7) / 8);
        outSignData.setValue(signdata);
        outSignData.setSize(signdata.length);
        return ret;
    }
    /**
     * Party two's step. Returns -1001 if the hash, its key share or Q1 is null or empty. Otherwise
     * it writes r, S2 and S3, each padded to the byte length of n, and returns 0.
     */
    public int SignData_PartTwo_1(PKI_DATA hash, PKI_DATA inQ1, PKI_DATA priv2, PKI_DATA outR, PKI_DATA outS2, PKI_DATA outS3) throws IOException
    {
        int ret = 0;
        if (null == hash || 0 == hash.getSize())
        {
            ret = -1001;
            return ret;
        }
        if (null == priv2 || 0 == priv2.getSize())
        {
            ret = -1001;
            return ret;
        }
        if (null == inQ1 || 0 == inQ1.getSize())
        {
            ret = -1001;
            return ret;
        }

        BigInteger n = params.getN();
        int nBitLength = n.bitLength();
        int minWeight = nBitLength >>> 2;
        SM2 sm2 = SM2.Instance();
        // Q1 is decoded on the SM2 singleton's curve rather than on one taken from params.
        ECPoint Q1 = sm2.ecc_curve.decodePoint(inQ1.getValue());
        BigInteger E = new BigInteger(1, hash.getValue());
        BigInteger D2 = new BigInteger(1, priv2.getValue());
        // draw fresh K2 and K3 until r is non-zero and full length
        for (;;)
        {
            BigInteger K2;
            for (;;)
            {
                K2 = new BigInteger(nBitLength, random);
                if (K2.compareTo(TWO) < 0 || (K2.compareTo(n) >= 0))
                {
                    continue;
                }
                else if (WNafUtil.getNafWeight(K2) < minWeight)
                {
                    continue;
                }
                else if(K2.toByteArray().length < 32){
                    continue;
                }
                else
                {
                    break;
                }
            }

            BigInteger K3;
            for (;;)
            {
                K3 = new BigInteger(nBitLength, random);
                if (K3.compareTo(TWO) < 0 || (K3.compareTo(n) >= 0))
                {
                    continue;
                }
                else if(K3.toByteArray().length < 32){
                    continue;
                }
                else if (WNafUtil.getNafWeight(K3) < minWeight)
                {
                    continue;
                }
                else
                {
                    break;
                }
            }
            // The sum K3·Q1 + K2·G computed here equals (K1·K3 + K2)·G.
            ECPoint Q2 = createBasePointMultiplier().multiply(this.params.getG(), K2);
            ECPoint temp1 = createBasePointMultiplier().multiply(Q1, K3);
            ECPoint X1Y1 = temp1.add(Q2);
            // r = (e + x) mod n, where x is the x-coordinate of that point. A zero r, or one below
            // 2^248 by the same toByteArray rule, restarts the outer loop with fresh K2 and K3.
            BigInteger r = E.add(X1Y1.getX().toBigInteger());
            r = r.mod(n);
            if (r.equals(BigInteger.ZERO) || r.toByteArray().length < 32)
            {
                continue;
            }
            // S2 = D2·K3 and S3 = D2·(r + K2), both mod n; the formula in SignData_PartOne_2
            // relies on exactly these forms.
            BigInteger S2 = D2.multiply(K3).mod(n);
            BigInteger S3 = (D2.multiply(r.add(K2))).mod(n);
            outR.setValue(BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, r));
            outR.setSize(outR.getValue().length);
            outS2.setValue(BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, S2));
            outS2.setSize(outS2.getValue().length);
            outS3.setValue(BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, S3));
            outS3.setSize(outS2.getValue().length);
            return ret;
        }
    }

    /**
     * Returns 0 when the signature matches. Returns -1 for a null, short or out-of-range signature
     * or when t = 0, and -2 when the recomputed value differs from r. The layout is fixed at two
     * 32-byte halves regardless of n, and bytes past the first 64 are ignored.
     */
    public int verifySignData(PKI_DATA inhash, PKI_DATA inpubKey, PKI_DATA inSignData) throws IOException
    {
        BigInteger n = params.getN();
        int nBitLength = n.bitLength();
        int i = nBitLength >>> 2;
        int ret = 0;
        BigInteger hash = new BigInteger(1, inhash.getValue());
        SM2 sm2 = SM2.Instance();
        ECPoint pubKey = sm2.ecc_curve.decodePoint(inpubKey.getValue());
        byte[] R1 = new byte[32];
        byte[] S1 = new byte[32];
        byte[] temp = inSignData.getValue();
        if (temp == null || temp.length < 64)
        {
            return -1;
        }
        System.arraycopy(temp, 0, R1, 0, 32);
        System.arraycopy(temp, 32, S1, 0, 32);
        BigInteger r = new BigInteger(1, R1);
        BigInteger s = new BigInteger(1, S1);
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0)
        {
            return -1;
        }
        // Verification recomputes (e + x(s·G + t·P)) mod n, with t = (r + s) mod n and P the
        // public key, and accepts only when the result equals r.
        BigInteger t = (r.add(s)).mod(n);
        if (t.signum() == 0)
        {
            return -1;
        }
        ECPoint result1 = createBasePointMultiplier().multiply(this.params.getG(), s);
        ECPoint result2 = createBasePointMultiplier().multiply(pubKey, t);
        result1 = result1.add(result2);
        ECPoint X1Y1 = result1;
        BigInteger R = (hash.add(X1Y1.getX().toBigInteger())).mod(n);
        if (R.compareTo(r) == 0)
        {
            return ret;
        }

        return -2;
    }
    /**
     * Returns a new FixedPointCombMultiplier on each call; it is applied to other points too, such
     * as Q1 and the public key, not only to G.
     */
    protected ECMultiplier createBasePointMultiplier()
    {
        return new FixedPointCombMultiplier();
    }
}
