/*
 * Fronts a two-party key generator and an SM2 encryptor that share one set of curve parameters.
 * Every public method first calls ready(). If init has not run, ready() builds both helpers on the
 * SM2 curve with a fresh SecureRandom, so callers may skip init. Key generation chains the
 * generator's two parts. Decryption either runs end to end or is split into separate first-party
 * and second-party steps.
 */
package com.melvinix.securecore.interfaces.OriginInterfaces;

import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.utils.ECKeyPairGenerator1;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * SM2 工具入口：两方密钥生成交给 ECKeyPairGenerator1，加解密交给 SM2Enc。
 * 未调用 init 时按国密推荐曲线自行初始化。
 */
public class SM2Utils {
    private ECKeyPairGenerator1 generator;
    private SM2Enc sm2Enc;

    public void init(KeyGenerationParameters param) {
        // The cast throws ClassCastException unless param is an ECKeyGenerationParameters. Both
        // helpers receive the same ecP, so they agree on the curve.
        ECKeyGenerationParameters ecP = (ECKeyGenerationParameters) param;
        generator = new ECKeyPairGenerator1();
        generator.init(ecP);
        sm2Enc = new SM2Enc();
        sm2Enc.init(ecP);
    }

    private void ready() {
        // Only generator is tested here. init sets both fields together, so sm2Enc is non-null
        // whenever generator is.
        if (generator == null) {
            init(new ECKeyGenerationParameters(SM2.Instance().ecc_bc_spec, new SecureRandom()));
        }
    }

    /**
     * 两方生成：pub 为联合公钥（04||X||Y），pri1、pri2 为两方私钥分量，d = (D1 * D2)^-1 - 1
     */
    public int generateKeyPair(PKI_DATA pub, PKI_DATA pri1, PKI_DATA pri2) {
        ready();
        PKI_DATA pub1 = new PKI_DATA();
        int ret = generator.ECC_GenerateKeyPair_PartOne(new PKI_DATA(), pub1, pri1);
        // A nonzero code from the first part returns at once and part two never runs. pub1 carries
        // the first party's public value into part two.
        if (ret != 0) {
            return ret;
        }
        return generator.ECC_GenerateKeyPair_PartTwo(new PKI_DATA(), pub1, pub, pri2);
    }

    public String encrypt(byte[] pubkey, byte[] data) {
        ready();
        return sm2Enc.encrypt(pubkey, data);
    }

    public byte[] decrypt(byte[] priKey, byte[] encryptedData) throws IOException {
        ready();
        return sm2Enc.decrypt(priKey, encryptedData);
    }

    public int ECC_decrypt_ph_byKMC(PKI_DATA priKey1, PKI_DATA priKey2, PKI_DATA encryptedData, PKI_DATA pucData) throws IOException {
        ready();
        return sm2Enc.ECC_decrypt_ph_byKMC(priKey1, priKey2, encryptedData, pucData);
    }

    public int ECC_decrypt_ph_byKMC_PartTwo(PKI_DATA priKey2, PKI_DATA encryptedData, PKI_DATA pucData1) {
        ready();
        return sm2Enc.ECC_decrypt_ph_byKMC_PartTwo(priKey2, encryptedData, pucData1);
    }

    public int ECC_decrypt_ph_byKMC_PartOne(PKI_DATA priKey1, PKI_DATA encryptedData, PKI_DATA pucData1, PKI_DATA pucData) {
        ready();
        return sm2Enc.ECC_decrypt_ph_byKMC_PartOne(priKey1, encryptedData, pucData1, pucData);
    }
}
