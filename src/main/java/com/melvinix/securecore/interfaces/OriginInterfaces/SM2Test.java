/*
 * Runs the SM2 helpers end to end from main and logs each return code and output as hex. It
 * generates a key pair, then chains SignData_PartOne_1, SignData_PartTwo_1 and SignData_PartOne_2
 * through the SM2 singleton's sm2Sign, using hex-constant key shares and a hex-constant hash, and
 * verifies the result against a hex-constant public key. It then round-trips a string through
 * SM2Utils encryption and derives key shares through SignJni. Finally it decrypts a fixed
 * ciphertext twice: once in a single call, and once as a PartTwo step followed by a PartOne step.
 */
package com.melvinix.securecore.interfaces.OriginInterfaces;

import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.utils.HextoString;
import com.melvinix.securecore.utils.PHlog;
import com.melvinix.securecore.utils.Util;

public class SM2Test
{
    public static void main(String[] args) throws Exception
    {
        SM2 sm2 = SM2.Instance();
        PKI_DATA pub = new PKI_DATA();
        PKI_DATA pri1 = new PKI_DATA();
        PKI_DATA pri2 = new PKI_DATA();
        SM2Utils sm2Utils = new SM2Utils();
        // The public key and two private shares are passed in as empty holders; pri1 and pri2 are
        // logged right after this call.
        sm2Utils.generateKeyPair(pub, pri1, pri2);
        PHlog.d("pri1: " + HextoString.bytes2string(pri1.getValue()) + pri2.getSize());
        PHlog.d("pri2: " + HextoString.bytes2string(pri2.getValue())+ pri2.getSize());
        String plainText = "hello world!";
        byte[] sourceData = plainText.getBytes();
        // pub is replaced here by a hex constant, so the later verifySignData call checks against
        // this value rather than the generated key.
        pub = new PKI_DATA(HextoString
                .string2bytes("04FD1C06D9024C87CAA1E89C5D6BEABD6A435F3FC167799AF37A415DE4486847E2684DC11756E408D7C7336FFC78F878CC1B0675C62D016232C7B7242A4E8AB398"));
        PKI_DATA pri11 = new PKI_DATA(HextoString.string2bytes("6030DB69C52C4AADD0CD19985A7C9CF0ABA1FA1F80E028B3A28DCB81BD5B475C"));
        PKI_DATA pri21 = new PKI_DATA(HextoString.string2bytes("93A5AB23939B6A3757DEF818B3EFAB40495A5FD2063674BD06C4D17968FD1076"));
        new SM2Sign();
        PKI_DATA Q1 = new PKI_DATA();
        PKI_DATA K1 = new PKI_DATA();
        // Order matters here. Q1 from this call goes to SignData_PartTwo_1, and K1 must be kept
        // and passed to SignData_PartOne_2.
        int ret = sm2.sm2Sign.SignData_PartOne_1(Q1, K1);
        PHlog.d("sM2Sign.SignData_PartOne: " + ret);
        PHlog.d("Q1: " + HextoString.bytes2string(Q1.getValue()));
        PHlog.d("K1: " + HextoString.bytes2string(K1.getValue()));

        // The hash is supplied directly as bytes; plainText is not hashed for signing.
        PKI_DATA hash = new PKI_DATA(HextoString.string2bytes("3690655E33D5EA3D9A4AE1A1ADD766FDEA045CDEAA43A9206FB8C430CEFE0D94"));
        PKI_DATA R = new PKI_DATA();
        PKI_DATA S2 = new PKI_DATA();
        PKI_DATA S3 = new PKI_DATA();
        // pri21 serves as party two's share D2, and pri11 below serves as party one's share D1.
        ret = sm2.sm2Sign.SignData_PartTwo_1(hash,Q1,pri21, R, S2, S3);
        PHlog.d("sM2Sign.SignData_PartTwo_1: " + ret);
        PHlog.d("R: " + HextoString.bytes2string(R.getValue()));
        PHlog.d("S2: " + HextoString.bytes2string(S2.getValue()));
        PHlog.d("S3: " + HextoString.bytes2string(S3.getValue()));

        PKI_DATA outSignData = new PKI_DATA();
        // Combines K1, pri11 and the three party-two outputs into r followed by s in outSignData.
        ret = sm2.sm2Sign.SignData_PartOne_2(K1,pri11,R,S2,S3, outSignData);
        PHlog.d("sM2Sign.SignData_PartOne_2: " + ret);
        PHlog.d("outSignData: " + HextoString.bytes2string(outSignData.getValue()));

        // A result of 0 means the recomputed r matched; -1 flags a malformed signature and -2 a
        // mismatch.
        ret = sm2.sm2Sign.verifySignData(hash,pub,outSignData);
        PHlog.d("verifySignData: " + ret);
        String pubk = "04A9D25DF8660BEED2E2AD6D198469F79F99BE71FEFE09B0D763E0A74A2A4D5E22A9AA609D7CB85780BEA5771FFA98036640A40EB57CE8C40D2151CC0AF5B752FD";
        String prik = "00E695596120E18C9ED465AD07B312DAE2A03BE9322E4866D10A08F5B2659E59DC";
        PHlog.d("加密: ");
        // encrypt returns the ciphertext as a hex string, which Util.hexToByte turns back into
        // bytes before decrypt.
        String cipherText = sm2Utils.encrypt(Util.hexToByte(pubk), sourceData);
        PHlog.d(cipherText);
        PHlog.d("解密: ");
        plainText = new String(sm2Utils.decrypt(Util.hexToByte(prik), Util.hexToByte(cipherText)));
        PHlog.d(plainText);

        new PKI_DATA(HextoString.string2bytes(prik));
        new PKI_DATA(HextoString.string2bytes(pubk));
        PKI_DATA prikey1 = new PKI_DATA();
        PKI_DATA prikey2 = new PKI_DATA();
        SignJni pkiInterface = new SignJni();
        // Both random inputs and private key B are hex constants parsed with HexString2Bytes and
        // passed unchanged to the key-share call.
        PKI_DATA pucRandData1 = new PKI_DATA(HextoString.HexString2Bytes("00F0125909EE06E8F04AB56299523303D5A8D270BAAF7A747464137244A979D4C7"));
        PKI_DATA pucRandData2 = new PKI_DATA(HextoString.HexString2Bytes("00F0125909EE06E8F04AB56299523303D5A8D270BAAF7A747464137244A979D4C7"));
        PKI_DATA pucPrivateKeyB = new PKI_DATA(HextoString.HexString2Bytes("00E695596120E18C9ED465AD07B312DAE2A03BE9322E4866D10A08F5B2659E59DC"));
        new PKI_DATA(HextoString.HexString2Bytes("04A9D25DF8660BEED2E2AD6D198469F79F99BE71FEFE09B0D763E0A74A2A4D5E22A9AA609D7CB85780BEA5771FFA98036640A40EB57CE8C40D2151CC0AF5B752FD"));
        PKI_DATA pucPrivateKeyB_1 = new PKI_DATA();
        PKI_DATA pucPrivateKeyB_2 = new PKI_DATA();
        // The key shares are written to prikey1 and prikey2. Those objects are what gets
        // logged and passed to the decryption calls below.
        ret = pkiInterface.SDF_GenerateKeyPair_ECC_byKMC(0L,0x00020100,256,pucRandData1,pucRandData2,pucPrivateKeyB,prikey1,prikey2);
        PHlog.d("prikey1: " + HextoString.bytes2string(prikey1.getValue()));
        PHlog.d("prikey2: " + HextoString.bytes2string(prikey2.getValue()));
        PHlog.d("sM2Sign.ecc_key_pair_generator: " + ret);
        PKI_DATA pucData = new PKI_DATA();
        String cipherText1 = "0432662D918108665EA5F08AA8CB0C7A49F25091B9065497A0CA9BDB56A68219FB7C9B1AE0F5696CF5A0EED8A48D06366901B235295B6F7935F11097A144F25A621E1917617FC4974A45D02E53C413AAC38B52B3C29D34FB43BF699282D49D09A58D62F751784787C370F5F6A2";
        PKI_DATA encryptedData = new PKI_DATA(HextoString.string2bytes(cipherText1));
        // Decrypts encryptedData with both key shares in one call, with pucData as the output
        // holder.
        ret = sm2Utils.ECC_decrypt_ph_byKMC(prikey1,prikey2,encryptedData,pucData);
        PHlog.d("sM2Sign.ECC_decrypt_ph_byKMC: " + ret);
        PHlog.d("解密: ");
        PHlog.d(HextoString.bytes2string(pucData.getValue()));
        PHlog.d(pucData.getValueString());

        PKI_DATA pucData1 = new PKI_DATA();
        // The split path runs the PartTwo step with prikey2 first. Its output pucData1 is an input
        // to the PartOne step, so the two calls cannot be swapped.
        ret = sm2Utils.ECC_decrypt_ph_byKMC_PartTwo(prikey2,encryptedData,pucData1);
        PHlog.d("sM2Sign.ECC_decrypt_ph_byKMC_PartTwo: " + ret);

        PKI_DATA pucData2 = new PKI_DATA();
        // The PartOne step takes prikey1, the same ciphertext and pucData1, with pucData2 as its
        // output holder.
        ret = sm2Utils.ECC_decrypt_ph_byKMC_PartOne(prikey1,encryptedData,pucData1,pucData2);
        PHlog.d("sM2Sign.ECC_decrypt_ph_byKMC_PartOne: " + ret);
        PHlog.d("解密: ");
        PHlog.d(HextoString.bytes2string(pucData.getValue()));
        PHlog.d(pucData.getValueString());
    }

}
