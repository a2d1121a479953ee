/*
 * Wraps a two-party SM2 protocol behind SDF-style entry points: split key generation, key
 * dispersal, co-signing, verification, encryption and split decryption. Each public method copies
 * its input buffers into fresh PKI_DATA objects and hands them to the shared sm2 object's key
 * generator, signer or encryptor. It then copies the size and value of each output back into the
 * caller's PKI_DATA and returns the status code. Methods with PartOne and PartTwo in their names
 * are steps of one exchange and must be called in order, each feeding the next step its outputs.
 */
package com.melvinix.securecore.interfaces.OriginInterfaces;

import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.utils.HextoString;
import com.melvinix.securecore.utils.PHlog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SignJni {
    SM2Utils sm2Utils = new SM2Utils();
    SM2Enc sm2Enc = new SM2Enc();
    /**
     * Every public method reaches the SM2 code through this one object's ecc_key_pair_generator,
     * sm2Sign and sm2Enc members.
     */
    SM2 sm2 = SM2.Instance();

    private static String getEnv(final String name) {
        StringBuffer sb = new StringBuffer();
        try {
            Process p = Runtime.getRuntime().exec("cmd /c echo %" + name + "%");
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                sb.append(strLine);
            }
            br.close();
        } catch (Exception e) {
        }
        return sb.toString();
    }

    public int getReturnFlag() {
       return 0;
    }

    //生成密钥对（分段生成第一段）
    //根据pucRandData生成pucPublicKey1和pucPrivateKey1
    public int SDF_GenerateKeyPair_ECC_PartOne(
            long hSessionHandle,
            int uiAlgID,
            int uiKeyBits,
            PKI_DATA pucRandData,
            PKI_DATA pucPublicKey1,
            PKI_DATA pucPrivateKey1){
        // The generator fills these empty holders; the caller's objects are only overwritten
        // afterwards.
        PKI_DATA pucPublicKey1_ph = new PKI_DATA();
        PKI_DATA pucPrivateKey1_ph = new PKI_DATA();
        int ret = 0;
        ret = sm2.ecc_key_pair_generator.ECC_GenerateKeyPair_PartOne(pucRandData,pucPublicKey1_ph,pucPrivateKey1_ph);
        // Outputs are copied back whatever ret is, so a caller must check the return code before
        // trusting pucPublicKey1 or pucPrivateKey1.
        pucPrivateKey1.setSize(pucPrivateKey1_ph.getSize());
        pucPrivateKey1.setValue(pucPrivateKey1_ph.getValue());
        pucPublicKey1.setSize(pucPublicKey1_ph.getSize());
        pucPublicKey1.setValue(pucPublicKey1_ph.getValue());
        return ret;
    }

    // 生成密钥（分段生成第二段）
    // 根据pucRandData和pucPublicKey1生成最终的pucPublicKey以及pucPrivateKey2
    public int SDF_GenerateKeyPair_ECC_PartTwo(
            long hSessionHandle,
            int uiAlgID,
            int uiKeyBits,
            PKI_DATA pucRandData,
            PKI_DATA pucPublicKey1,
            PKI_DATA pucPublicKey,
            PKI_DATA pucPrivateKey2){
        // Only pucPublicKey1 is rewrapped; pucRandData goes to the generator as the caller's own
        // object. The public key from PartOne is the input here, so PartOne must run first.
        PKI_DATA pucPublicKey1_ph = new PKI_DATA(pucPublicKey1.getValue());
        PKI_DATA pucPublicKey_ph = new PKI_DATA();
        PKI_DATA pucPrivateKey2_ph = new PKI_DATA();
        int ret = 0;
        ret = sm2.ecc_key_pair_generator.ECC_GenerateKeyPair_PartTwo(pucRandData,pucPublicKey1_ph,pucPublicKey_ph,pucPrivateKey2_ph);
        pucPrivateKey2.setSize(pucPrivateKey2_ph.getSize());
        pucPrivateKey2.setValue(pucPrivateKey2_ph.getValue());
        pucPublicKey.setSize(pucPublicKey_ph.getSize());
        pucPublicKey.setValue(pucPublicKey_ph.getValue());

        return ret;
    }

    //  接口描述：
//    1.接口根据pucPrivateKey、pucRandData1和pucRandData2分别生成pucPrivateKey1和pucPrivateKey2
    public int SDF_GenerateKeyPair_ECC_byKMC(
            long hSessionHandle,
            int uiAlgID,
            int uiKeyBits,
            PKI_DATA pucRandData1,
            PKI_DATA pucRandData2,
            PKI_DATA pucPrivateKey,
            PKI_DATA pucPrivateKey1,
            PKI_DATA pucPrivateKey2){
        // Splits one private key into pucPrivateKey1 and pucPrivateKey2 using the two random
        // inputs. All three inputs are copied before the call, so the caller's objects are never
        // handed to the generator.
        PKI_DATA prikey_ph = new PKI_DATA(pucPrivateKey.getValue());
        PKI_DATA pucRandData1_ph = new PKI_DATA(pucRandData1.getValue());
        PKI_DATA pucRandData2_ph = new PKI_DATA(pucRandData2.getValue());
        PKI_DATA prikey1_ph = new PKI_DATA();
        PKI_DATA prikey2_ph = new PKI_DATA();
        int ret;
        ret = sm2.ecc_key_pair_generator.Disperse_KeyPair_ECC_byKMC(prikey_ph,pucRandData1_ph,pucRandData2_ph,prikey1_ph,prikey2_ph);
        pucPrivateKey1.setSize(prikey1_ph.getSize());
        pucPrivateKey1.setValue(prikey1_ph.getValue());
        pucPrivateKey2.setSize(prikey2_ph.getSize());
        pucPrivateKey2.setValue(prikey2_ph.getValue());
        return ret;
    }
    // 协同交互1：SDF_ExternalSign_ECC第一段1
// 请求数据：hSessionHandle,uiAlgID,pucRandData_K1
// 返回数据 pucQ1: 第一段第一步签名后数据
    public int SDF_ExternalSign_ECC_PartOne_Step1(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA pucRandData_K1,
            PKI_DATA pucQ1){
        // Any IOException from the signer is turned into -1. Otherwise ret is the signer's own
        // code.
        int ret = 0;
        PKI_DATA pucQ1_ph = new PKI_DATA();
        PKI_DATA pucRandData_K1_ph = new PKI_DATA();
        try {
            // The caller's pucRandData_K1 object itself is passed, not a copy. The same K1 has to
            // be passed again to SDF_ExternalSign_ECC_PartOne_Step2.
            ret = sm2.sm2Sign.SignData_PartOne_1(pucQ1_ph,pucRandData_K1);
        } catch (IOException e) {
            e.printStackTrace();
            ret = -1;
        }
        // Here value is set before size, the reverse of most methods; both still come from the
        // same holder.
        pucQ1.setValue(pucQ1_ph.getValue());
        pucQ1.setSize(pucQ1_ph.getSize());
        return  ret;
    }

    // 协同交互2：SDF_ExternalSign_ECC第二段
// 请求数据：hSessionHandle,uiAlgID,pucPrivateKey,pucData,pucQ1,pucRandData_K2,pucRandData_K3
// 返回数据 pucR,joutS2,joutS3
    public int SDF_ExternalSign_ECC_PartTwo(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA pucPrivateKey,
            PKI_DATA pucData,
            PKI_DATA pucQ1,
            PKI_DATA pucRandData_K2,
            PKI_DATA pucRandData_K3,
            PKI_DATA pucR,
            PKI_DATA joutS2,
            PKI_DATA joutS3){
        int ret = 0;
        // Second side of the co-signature. It takes the data, the Q1 produced by PartOne_Step1 and
        // this side's private key, and returns R, S2 and S3.
        PKI_DATA pucPrivateKey_ph = new PKI_DATA(pucPrivateKey.getValue());
        PKI_DATA pucData_ph = new PKI_DATA(pucData.getValue());
        PKI_DATA Q1_ph = new PKI_DATA(pucQ1.getValue());
        PKI_DATA K2_ph = new PKI_DATA(pucRandData_K2.getValue());
        PKI_DATA K3_ph = new PKI_DATA(pucRandData_K3.getValue());
        PKI_DATA outR_ph = new PKI_DATA();
        PKI_DATA outS2_ph = new PKI_DATA();
        PKI_DATA outS3_ph = new PKI_DATA();
        try {
            // K2 and K3 are drawn inside the call, which fills pucR, joutS2 and joutS3.
            ret = sm2.sm2Sign.SignData_PartTwo_1(pucData_ph,Q1_ph,pucPrivateKey_ph,outR_ph,outS2_ph,outS3_ph);
        } catch (IOException e) {
            e.printStackTrace();
            ret = -1;
        }
        // The three outputs are copied even when ret is -1, so they then hold whatever the empty
        // holders contain.
        pucR.setSize(outR_ph.getSize());
        pucR.setValue(outR_ph.getValue());
        joutS2.setSize(outS2_ph.getSize());
        joutS2.setValue(outS2_ph.getValue());
        joutS3.setSize(outS3_ph.getSize());
        joutS3.setValue(outS3_ph.getValue());
        return ret;
    }


    // 协同交互3：SDF_ExternalSign_ECC第一段2
// 请求数据：hSessionHandle,uiAlgID,pucPrivateKey,pucRandData_K1,pucR,joutS2,joutS3
// 返回数据 pucSignature
    public int SDF_ExternalSign_ECC_PartOne_Step2(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA pucPrivateKey,
            PKI_DATA pucRandData_K1,
            PKI_DATA pucR,
            PKI_DATA joutS2,
            PKI_DATA joutS3,
            PKI_DATA pucSignature){
        int ret = 0;
        // Final signing step. It combines the K1 used in Step1, the local private key and the R,
        // S2 and S3 returned by PartTwo into pucSignature. It runs third in the exchange.
        PKI_DATA pucPrivateKey_ph = new PKI_DATA(pucPrivateKey.getValue());
        PKI_DATA K1_ph = new PKI_DATA(pucRandData_K1.getValue());
        PKI_DATA R_ph = new PKI_DATA(pucR.getValue());
        PKI_DATA S2_ph = new PKI_DATA(joutS2.getValue());
        PKI_DATA S3_ph = new PKI_DATA(joutS3.getValue());
        PKI_DATA Signature_ph = new PKI_DATA();
        try {
            ret = sm2.sm2Sign.SignData_PartOne_2(K1_ph,pucPrivateKey_ph,R_ph,S2_ph,S3_ph,Signature_ph);
        } catch (IOException e) {
            e.printStackTrace();
            ret = -1;
        }
        pucSignature.setSize(Signature_ph.getSize());
        pucSignature.setValue(Signature_ph.getValue());
        return ret;
    }

    // 验签接口
// pucPublicKey
// pucDataInput
// pucSignature
    public int SDF_ExternalVerify_ECC(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA pucPublicKey,
            PKI_DATA pucDataInput,
            PKI_DATA pucSignature){
        int ret = 0;
        // Unlike the other methods, nothing is written back to the caller. The whole result is the
        // return code from verifySignData, or -1 on IOException.
        PKI_DATA pucPublicKey_ph = new PKI_DATA(pucPublicKey.getValue());
        PKI_DATA pucDataInput_ph = new PKI_DATA(pucDataInput.getValue());
        PKI_DATA pucSignature_ph = new PKI_DATA(pucSignature.getValue());
        // Writes the public key, input data and signature to the debug log as hex strings before
        // verifying.
        PHlog.d("pucPublicKey_ph................ "+HextoString.Bytes2HexString(pucPublicKey_ph.getValue()));
        PHlog.d("pucDataInput................ "+HextoString.Bytes2HexString(pucDataInput.getValue()));
        PHlog.d("pucSignature................ "+HextoString.Bytes2HexString(pucSignature.getValue()));
        try {
            ret = sm2.sm2Sign.verifySignData(pucDataInput_ph,pucPublicKey_ph,pucSignature_ph);
        } catch (IOException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    // 解密1：协同分段解密
//1.SDF_ExternalDecrypt_ECC_PartOne_1 生成 t1
//2.SDF_ExternalDecrypt_ECC_PartTwo 以t1作为输入生成t2
//SDF_ExternalDecrypt_ECC_PartOne_1
// pucPrivateKey1 私钥
// pucEncData 加密数据
// t1 结束返回参数
    public int SDF_ExternalDecrypt_ECC_PartOne_1(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA pucPrivateKey1,
            PKI_DATA pucEncData,
            PKI_DATA t1){
        // First decryption step. It derives t1 from the first private share and the ciphertext; t1
        // is then input to SDF_ExternalDecrypt_ECC_PartTwo.
        PKI_DATA pucPrivateKey1_ph = new PKI_DATA(pucPrivateKey1.getValue());
        PKI_DATA pucEncData_ph = new PKI_DATA(pucEncData.getValue());
        PKI_DATA t1_ph = new PKI_DATA();
        int ret = 0;
        // ret comes from the encryptor unchanged; no exception is caught here.
        ret = sm2.sm2Enc.ECC_decrypt_ph_PartOne_1(pucPrivateKey1_ph,pucEncData_ph,t1_ph);
        t1.setValue(t1_ph.getValue());
        t1.setSize(t1_ph.getSize());
        return ret;
    }

    //加密
//pucPublicKey
//pucData
//pucEncData
    public int SDF_ExternalEncrypt_ECC(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA pucPublicKey,
            PKI_DATA pucData,
            PKI_DATA pucEncData){
        int ret = 0;
        // The return code is fixed at 0, so a caller cannot learn from it whether encryption
        // succeeded.
        PKI_DATA pucPublicKey_ph = new PKI_DATA(pucPublicKey.getValue());
        PKI_DATA pucData_ph = new PKI_DATA(pucData.getValue());
        PKI_DATA pucEncData_ph = new PKI_DATA();
        System.out.println("SDF_ExternalEncrypt_ECC....................");
        // encrypt returns the ciphertext as a hex string, which is decoded to bytes for
        // pucEncData.
        String strEncData = sm2.sm2Enc.encrypt(pucPublicKey_ph.getValue(), pucData_ph.getValue());
        pucEncData.setValue(HextoString.HexString2Bytes(strEncData));
        // Size counts bytes, at two hex characters each. For example, a 196-character string gives
        // a size of 98.
        pucEncData.setSize(strEncData.length()/2);
        return ret;
    }

    //SDF_ExternalDecrypt_ECC_PartTwo
//hSessionHandle
//uiAlgID
//pucPrivateKey2
//t1
//t2
    public int SDF_ExternalDecrypt_ECC_PartTwo(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA pucPrivateKey2,
            PKI_DATA t1,
            PKI_DATA t2){
        // Second-share decryption step. It turns t1 and pucPrivateKey2 into t2.
        PKI_DATA pucPrivateKey2_ph = new PKI_DATA(pucPrivateKey2.getValue());
        PKI_DATA t1_ph = new PKI_DATA(t1.getValue());
        PKI_DATA t2_ph = new PKI_DATA();
        int ret = 0;
        ret = sm2.sm2Enc.ECC_decrypt_ph_PartTwo(pucPrivateKey2_ph,t1_ph,t2_ph);
        t2.setValue(t2_ph.getValue());
        t2.setSize(t2_ph.getSize());
        return ret;
    }

    //SDF_ExternalDecrypt_ECC_PartOne_2
// t1：解密的入参数
// pucEncData ：加密数据
// pucData ：解密数据
    public  int SDF_ExternalDecrypt_ECC_PartOne_2(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA t1,
            PKI_DATA pucEncData,
            PKI_DATA pucData){
        // The buffer passed as t1 here is handed to ECC_decrypt_ph_PartOne_2 together with the
        // ciphertext. That call writes the recovered plaintext into pucData.
        PKI_DATA t1_ph = new PKI_DATA(t1.getValue());
        PKI_DATA pucEncData_ph = new PKI_DATA(pucEncData.getValue());
        PKI_DATA pucData_ph = new PKI_DATA();
        int ret = 0;
        // The argument order differs from the parameter order: ciphertext first, then t1.
        ret = sm2.sm2Enc.ECC_decrypt_ph_PartOne_2(pucEncData_ph,t1_ph,pucData_ph);
        pucData.setValue(pucData_ph.getValue());
        pucData.setSize(pucData_ph.getSize());
        return ret;
    }

    // 解密2：SDF_ExternalDecrypt_ECC_ph_byKMC_PartOne
// privateKey1：本地端的私钥
// encryptedData：解密需要的加密数据
// pucData1：秘钥服务器传输过来的数据
// pucData：解密后的数据
    public int SDF_ExternalDecrypt_ECC_ph_byKMC_PartOne(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA privateKey1,
            PKI_DATA encryptedData,
            PKI_DATA pucData1,
            PKI_DATA pucData){
        // Local side of the key-server decryption. It needs pucData1, which
        // SDF_ExternalDecrypt_ECC_ph_byKMC_PartTwo fills, so that method has to run first.
        PKI_DATA privateKey1_ph = new PKI_DATA(privateKey1.getValue());
        PKI_DATA encryptedData_ph = new PKI_DATA(encryptedData.getValue());
        PKI_DATA pucData1_ph = new PKI_DATA(pucData1.getValue());
        PKI_DATA pucData_ph = new PKI_DATA();
        int ret = 0;
        ret = sm2.sm2Enc.ECC_decrypt_ph_byKMC_PartOne(privateKey1_ph,encryptedData_ph,pucData1_ph,pucData_ph);
        pucData.setValue(pucData_ph.getValue());
        pucData.setSize(pucData_ph.getSize());
        return ret;
    }
    // privateKey2
// encryptedData
// pucData1：输出数据
    public int SDF_ExternalDecrypt_ECC_ph_byKMC_PartTwo(
            long hSessionHandle,
            int uiAlgID,
            PKI_DATA privateKey2,
            PKI_DATA encryptedData,
            PKI_DATA pucData1){
        // Computes, from the second private share and the ciphertext, the value written into
        // pucData1. That value is the input of the same name taken by the PartOne method above.
        PKI_DATA privateKey2_ph = new PKI_DATA(privateKey2.getValue());
        PKI_DATA encryptedData_ph = new PKI_DATA(encryptedData.getValue());
        PKI_DATA pucData_ph = new  PKI_DATA();
        int ret = 0;
        ret = sm2.sm2Enc.ECC_decrypt_ph_byKMC_PartTwo(privateKey2_ph,encryptedData_ph,pucData_ph);
        pucData1.setValue(pucData_ph.getValue());
        pucData1.setSize(pucData_ph.getSize());
        return ret;
    }

}
