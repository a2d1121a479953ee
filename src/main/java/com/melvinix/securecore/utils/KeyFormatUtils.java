/*
 * Converts SM2 keys between a padded layout and a compact layout, reads and writes key material in
 * named container files, verifies SM2 signatures, and unpacks a Base64 enveloped-key structure. In
 * the padded layout each 32-byte coordinate or scalar sits behind a 4-byte header and 32 zero
 * bytes; in the compact layout public keys carry a 04 prefix. The conversions work on hex strings
 * from HextoString and return null when the input length does not fit. parseEncObject chains the
 * helpers: it reorders the cipher with changeFormat4EncValue, compacts the embedded public key,
 * then splits it into X and Y with setXandY. The write methods and the get methods use matching
 * file names, so keys can be read back at fixed lengths.
 */
package com.melvinix.securecore.utils;

import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.EnvelopedKeyBlob;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.ILocalContainer;
import com.melvinix.securecore.interfaces.OriginInterfaces.SM2;
import com.melvinix.securecore.interfaces.interfaceimp.ILocalContainerimp;

import java.io.IOException;
import java.util.regex.Pattern;

public class KeyFormatUtils {



    String pin = "12345678";
    /**
     * Expected sizes of a compact public key (04 prefix, X, Y), of a 16-byte ID and of a raw
     * private scalar; each Str length is twice its Byte length because every byte becomes two hex
     * characters.
     */
    private final int PubKeyStrLength = 130;
    private final int PubKeyByteLength = 65;
    private final int PubKeyHashIDStrLength = 32;
    private final int PubKeyHashIDByteLength = 16;
    private final int PriKeyStrLength = 64;
    private final int PriKeyByteLength = 32;

    /**
     * 将公钥国密标准转成平台格式 04 前缀
     *这里公钥的格式是：4个字节的头，32个字节的填充位，32个字节的X，32个字节的填充位，32个字节的Y
     */
    public PKI_DATA changePubKeyNationalFormattoPHFormat(PKI_DATA nationalPubKeyData){
        byte[] pubKeyBytes = nationalPubKeyData.getValue();
        // Dropping 8 hex characters removes the 4-byte header, so pubKeyStr then holds 32 zero
        // bytes, X, 32 zero bytes, Y; a 132-byte input leaves 256 characters.
        String pubKeyStr = HextoString.bytes2string(pubKeyBytes).substring(8);
        // Characters 64 to 128 are X; substring(192) skips the second padding and takes Y to the
        // end, so the result is 65 bytes: 04, X, Y.
        String phPubKeyPartOne =  pubKeyStr.substring(64,128);
        String phPubKeyPartTwo = pubKeyStr.substring(64 * 3);
        String phPubKey ="04"  + phPubKeyPartOne  +  phPubKeyPartTwo;
        PKI_DATA returnOjb = new PKI_DATA(HextoString.string2bytes(phPubKey));
        return  returnOjb;
    }

    /**
     * 将私钥去掉4个字节的头 再去掉32个字节由0组成的填充位，最高位为1时补00前缀
     */
    public PKI_DATA changePriKeyNationalFormattoPHFormat(PKI_DATA nationalPriKeyData){
        // Matches when the first hex digit is 8 to F, meaning the top bit of the scalar is set;
        // the .+ part also requires at least two characters.
        Pattern zeroPatten = Pattern.compile("^[89abcdefABCDEF].+");
        byte[] priKeyBytes = nationalPriKeyData.getValue();
        // Skips 8 hex characters of header and 64 of zero padding, so a 68-byte input leaves 64
        // characters; a result starting 9A becomes 009A, 33 bytes.
        String phPriKey = HextoString.bytes2string(priKeyBytes).substring(8).substring(64);
        if(zeroPatten.matcher(phPriKey).matches()){
            phPriKey = "00" + phPriKey;
        }
        PKI_DATA returnOjb = new PKI_DATA(HextoString.string2bytes(phPriKey));
        return  returnOjb;
    }
    /**
     * Four-byte header placed in front of the padded key layouts built below.
     */
    private static final String national_head ="00010000";

    /**
     * 64 hex zeros, i.e. 32 zero bytes of padding before each 32-byte value.
     */
    private static final String zero = "0000000000000000000000000000000000000000000000000000000000000000";

    public PKI_DATA changePubKeyPHFormattoNatinalFormat(PKI_DATA phPubKeyData){

        PKI_DATA returnOjb = null;
        byte[] pubKeyBytes = phPubKeyData.getValue();
        // The first byte is dropped whatever its value, so a 65-byte 04-prefixed key leaves 128
        // hex characters of X followed by Y.
        String phPubKeyStr = HextoString.bytes2string(pubKeyBytes).substring(2);
        // Any other length leaves returnOjb null, so callers get null rather than an exception.
        if(phPubKeyStr.length() == PubKeyStrLength - 2){
            String pubKeyPartOne = phPubKeyStr.substring(0, 64);
            String pubKeyPartTwo = phPubKeyStr.substring(64);
            // Result is 4 + 32 + 32 + 32 + 32 = 132 bytes, the layout that
            // changePubKeyNationalFormattoPHFormat takes apart.
            String nationalPubKey =  national_head + zero + pubKeyPartOne + zero + pubKeyPartTwo;
            returnOjb = new PKI_DATA(HextoString.string2bytes(nationalPubKey));
        }
        return  returnOjb;

    }

    public PKI_DATA  changePriKeyPHFormattoNatinalFormat(PKI_DATA phPriKeyData){


        PKI_DATA returnOjb = null;
        byte[] priKeyBytes = phPriKeyData.getValue();
        String phPriKeyStr = HextoString.bytes2string(priKeyBytes);
        // A 33-byte scalar with a leading zero byte loses that byte, and a 32-byte scalar is used
        // as is in the next block; both give 4 + 32 + 32 = 68 bytes, and any other length returns
        // null.
        if(phPriKeyStr.startsWith("00") && phPriKeyStr.length() == 66){
            String nationalPrivateKey =  national_head + zero + phPriKeyStr.substring(2);
            returnOjb = new PKI_DATA(HextoString.string2bytes(nationalPrivateKey));
        }
        if(phPriKeyStr.length() == PriKeyStrLength){
            String nationalPrivateKey =  national_head + zero + phPriKeyStr;
            returnOjb = new PKI_DATA(HextoString.string2bytes(nationalPrivateKey));
        }
        return  returnOjb;

    }






    public String getSignPubKey(ILocalContainerimp containerimp ) throws SecureCoreException {
        String parseSignpubkey =null;
        byte[] signPubKeyBytes = null ;
        try{
            // Reads the 65-byte compact key stored by writeSignPubKey; any failure, not only
            // SecureCoreException, is rethrown with SAR_DATAKEYERR.
            signPubKeyBytes = containerimp.SKF_ReadFile("12345678","ServerPubkey",0,65);

        }catch(Exception e){
            e.printStackTrace();
            throw  new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(),ResultCode.SAR_DATAKEYERR.toString());
        }
        parseSignpubkey =  HextoString.bytes2string(signPubKeyBytes);
        return  parseSignpubkey;
    }
    public  String getSignPriKey(ILocalContainer containerimp ){
        byte[] signPrivKeyByte = null;
        byte zeroHead = (byte)0x00 ;
        try {
            // Reads one byte first to choose the length: a leading 0x00 marks a 33-byte scalar
            // with a padding byte, otherwise 32 bytes are read.
            signPrivKeyByte =  containerimp.SKF_ReadFile(pin,"LocalPrivateKey",0,1);
            if(signPrivKeyByte[0] == zeroHead){
                signPrivKeyByte =  containerimp.SKF_ReadFile(pin,"LocalPrivateKey",0,33);
            }else{
                signPrivKeyByte =  containerimp.SKF_ReadFile(pin,"LocalPrivateKey",0,32);
            }
        } catch (com.melvinix.securecore.exception.SecureCoreException e) {
            // Errors are only printed; signPrivKeyByte keeps the result of the last successful
            // read, or null if the first read failed.
            e.printStackTrace();
        }
        String parsePriKeyStr =  HextoString.bytes2string(signPrivKeyByte);
        return parsePriKeyStr;
    }
    public String  getSignPubKeyID(ILocalContainerimp containerimp){
        byte[] signPubKeyID = null;
        try {
            // Reads the 16-byte ID written by writeSignPubKey; on error the trace is printed and a
            // null array goes to the hex conversion.
            signPubKeyID =  containerimp.SKF_ReadFile(pin,"ServerPubkeyID",0,16);
        }catch (com.melvinix.securecore.exception.SecureCoreException e) {
            e.printStackTrace();
        }
        return HextoString.bytes2string(signPubKeyID);

    }
    /**
     * Expects a 65-byte key with one leading byte: X is bytes 1 to 32 and Y bytes 33 to 64. The
     * leading byte is not checked, and a shorter key makes System.arraycopy throw
     * IndexOutOfBoundsException.
     */
    public ECCPublicKeyBlob setXandY(String  pubKey){
        ECCPublicKeyBlob publicKeyBlob = new ECCPublicKeyBlob();
        byte[] X = new byte[32];
        byte[] Y = new byte[32];
        byte[] publicKeyBytes = HextoString.string2bytes(pubKey);
        System.arraycopy(publicKeyBytes,1,X,0,32);
        System.arraycopy(publicKeyBytes,33,Y,0,32);
        publicKeyBlob.setXCoordinate(X);
        publicKeyBlob.setYCoordinate(Y);
        return publicKeyBlob;
    }

    public ResultCode SKF_ECCVerify(ECCPublicKeyBlob pubKeyBlob, byte[] hashData, ECCSignatureBlob signatureBlob){
        String pubKeyStr = pubKeyBlob.toString();

        // A key string not starting with 04 gets the prefix here, so the length check below
        // normally sees 130 characters.
        if(!pubKeyStr.startsWith("04")){
            pubKeyStr ="04"+pubKeyStr;
        }
        if(null==pubKeyBlob.toString() || 0==pubKeyBlob.toString().length())
        {
            return ResultCode.SAR_OBJERR;
        }

        //验证哈希数据
        if(hashData == null || hashData.length == 0){
            return ResultCode.SAR_OBJERR;
        }
        //验证签名数据
        if(null==signatureBlob || 0==signatureBlob.getSigndata().getSize())
        {
            return ResultCode.SAR_OBJERR;
        }
        String signature = HextoString.bytes2string(signatureBlob.getSigndata().getValue());
        // Accepts 128 to 130 hex characters; the hash must then be 32 bytes and the signature 128
        // hex characters, i.e. 64 bytes.
        if(pubKeyStr.length() > PubKeyStrLength || pubKeyStr.length() < PubKeyStrLength - 2){
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        if(hashData.length != 32){ //sm3的hash值是32个字节
            return  ResultCode.SAR_INVALIDPARAMERR;
        }
        if(signature.length() != 128){
            return  ResultCode.SAR_INVALIDPARAMERR;
        }
        // Reached when a 128-character string already began with 04 as part of X; it is prefixed
        // again so the verifier gets 65 bytes.
        if(pubKeyStr.length() == PubKeyStrLength -2 ){
            pubKeyStr = "04" + pubKeyStr;
        }
        PHlog.d("Constraints","SKF_ECCVerify: 哈希值：" + HextoString.bytes2string(hashData));
        PKI_DATA inHash = new PKI_DATA(hashData);
        PKI_DATA inPubKey = new PKI_DATA(HextoString.string2bytes(pubKeyStr));
        PKI_DATA inSignData = signatureBlob.getSigndata();
        SM2 sm = SM2.Instance();
        try {
            // A return of 0 maps to SAR_OK, any other value to SAR_FAIL, and an IOException to
            // SAR_SM2_COMPUTEERR.
            int ret = sm.sm2Sign.verifySignData(inHash,inPubKey,inSignData);
            PHlog.d("Constraints","SKF_ECCVerify: 验签结果：" + ret);
            if(ret == 0){
                return  ResultCode.SAR_OK;
            }else {
                return ResultCode.SAR_FAIL;
            }
        } catch (IOException c) {
            return  ResultCode.SAR_SM2_COMPUTEERR;
        }

    }
    public void writeSignPubKey(String pubkey,ILocalContainer containerimp, String id){
        // Both values are hex strings written at offset 0 with their full decoded length, matching
        // getSignPubKey (65 bytes) and getSignPubKeyID (16 bytes).
        byte[] signpubkeyBytes = HextoString.string2bytes(pubkey);
        containerimp.SKF_WriteFile("12345678","ServerPubkey",0,signpubkeyBytes,signpubkeyBytes.length);
        byte[] idBytes = HextoString.string2bytes(id);
        containerimp.SKF_WriteFile("12345678","ServerPubkeyID",0,idBytes,idBytes.length);
    }
    public void writeSignPriKey(String priKey,ILocalContainer container){
        // getSignPriKey reads this back as 33 bytes when the first byte is 0x00, otherwise as 32.
        byte[] signPriKeyBytes = HextoString.string2bytes(priKey);
        container.SKF_WriteFile("12345678", "LocalPrivateKey",0,signPriKeyBytes,signPriKeyBytes.length);
    }

    /**
     * Fills in and returns the caller's envelopedKeyBlob, so that object is modified in place.
     */
    public EnvelopedKeyBlob parseEncObject(String encBase64, EnvelopedKeyBlob envelopedKeyBlob){
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] resulttmp = decoder.decodeBuffer(encBase64);
            PHlog.d("Constraints","parseEncObject: base64解密："+HextoString.bytes2string(resulttmp));
            byte[] result = new byte[388] ;
            // The decoded buffer must hold at least 400 bytes: 12 leading bytes are skipped and
            // the next 388 form the structure; shorter input or an IOException returns null.
            if(resulttmp == null || resulttmp.length < 12 + result.length){
                return null;
            }
            System.arraycopy(resulttmp,12,result,0,result.length);
            PHlog.d("Constraints","parseEncObject: 矫正结构体："+HextoString.bytes2string(result));
            // Within the 388 bytes, the 64-byte encrypted private key starts at offset 12 and the
            // 132-byte padded public key at 76. The remaining 388 - 180 - 16 - 12 = 180 bytes run
            // from 208 to the end.
            byte[] encryptedEncPriKey = new byte[64];
            System.arraycopy(result,12,encryptedEncPriKey,0,64);
            PHlog.d("Constraints","parseEncObject: 对称加密后的加密私钥:"+HextoString.bytes2string(encryptedEncPriKey));
            byte[] encPubKey = new byte[132];
            System.arraycopy(result,76,encPubKey,0,132);
            PHlog.d("Constraints","parseEncObject: 加密公钥："+HextoString.bytes2string(encPubKey));
            byte[] symeKeyBySignpubKey =  new byte[result.length - 180 - 16 - 12];
            System.arraycopy(result,208,symeKeyBySignpubKey,0,symeKeyBySignpubKey.length);
            PHlog.d("Constraints","parseEncObject: 公钥加密后的对称密钥"+HextoString.bytes2string(symeKeyBySignpubKey));
            ECCCipherBlob eccCipherBlob = new ECCCipherBlob();
            // Reorders the 180-byte cipher into the 113-byte 04-prefixed form before storing it.
            byte[] realenc = changeFormat4EncValue(symeKeyBySignpubKey);
            eccCipherBlob.setCipher(realenc);
            envelopedKeyBlob.setECCCipherBlob(eccCipherBlob);
            envelopedKeyBlob.setSymmAlg(Algorithm.SGD_SM4_ECB);
            ECCPublicKeyBlob eccPublicKeyBlob = new ECCPublicKeyBlob();
            // The 132-byte padded key becomes 65 compact bytes, then setXandY splits it, replacing
            // the empty blob created above.
            byte[] encPubKey1 = changePubKeyNationalFormattoPHFormat(new PKI_DATA(encPubKey)).getValue();
            eccPublicKeyBlob =setXandY(HextoString.bytes2string(encPubKey1));
            envelopedKeyBlob.setPubKey(eccPublicKeyBlob);
            envelopedKeyBlob.setEncryptedPriKey(encryptedEncPriKey);
            return envelopedKeyBlob;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     *c1使用xy 形式 ，c3和c2互相调个位置 ，且加密结果添加04前缀
     */
    public  byte[] changeFormat4EncValue(byte[] encText){
        // Input needs at least 180 bytes: X at 32 and Y at 96 (each after 32 padding bytes), C3 at
        // 128, and C2 as 16 bytes at 164, so bytes 160 to 163 are skipped. The output is 1 + 32 +
        // 32 + 16 + 32 = 113 bytes in the order 04, X, Y, C2, C3.
        byte[] C1_X  = new byte[32];
        byte[] C1_Y = new byte[32];
        byte[] C3 = new byte[32];
        byte[] C2 = new byte[16];
        System.arraycopy(encText,32,C1_X,0,32);
        System.arraycopy(encText,96,C1_Y,0,32);
        System.arraycopy(encText,128,C3,0,32);
        System.arraycopy(encText,164,C2,0,16);
        String tmp = "04" + HextoString.bytes2string(C1_X)+ HextoString.bytes2string(C1_Y) + HextoString.bytes2string(C2)+HextoString.bytes2string(C3);
        PHlog.d("Constraints","changeFormat4EncValue: c2:"+HextoString.bytes2string(C2));
        PHlog.d("Constraints","changeFormat4EncValue: c3:"+HextoString.bytes2string(C3));
        PHlog.d("Constraints","changeFormat4EncValue: 待签名私钥解密的加密值："+tmp);
        return HextoString.string2bytes(tmp);
    }
}
