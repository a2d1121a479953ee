/*
 * Initialises the SM3 digest taken from the SM2 instance with a public key and an ID. It then
 * hashes data either in one call or through repeated updates followed by a final call. Each result
 * is written into a new 32-byte array. SKF_CloseHandle only drops this object's reference to the
 * digest.
 */
package com.melvinix.securecore.interfaces.interfaceimp;

import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.IHash;
import com.melvinix.securecore.interfaces.OriginInterfaces.SM2;
import com.melvinix.securecore.interfaces.OriginInterfaces.SM3Digest;
import com.melvinix.securecore.utils.HextoString;

public class IHashImp implements IHash {
    SM2 sm2;
    SM3Digest sm3Digest;
    String TAG = "IHashImp";
    public IHashImp(ECCPublicKeyBlob pubKeyBlob, byte[] ID) {
        sm2 = SM2.Instance();
        sm3Digest = sm2.sm3Digest;
        String initPubkey;
        // The 04 prefix is added only when the key text lacks it, so hashinit always receives a
        // key string that starts with 04.
        if(pubKeyBlob.toString().startsWith("04"))
        {
            initPubkey = pubKeyBlob.toString();
        }
        else
        {
            initPubkey = "04" +pubKeyBlob.toString();
        }
        // A null ID falls back to the fixed 16-character string. Otherwise the ID bytes are
        // converted with HextoString.bytes2string before being passed to hashinit.
        if(ID==null)
        {
            sm3Digest.hashinit(initPubkey,"1234567812345678");
        }
        else
        {
            sm3Digest.hashinit(initPubkey,HextoString.bytes2string(ID));
        }

    }

    @Override
    public byte[] SKF_Digest(byte[] data) throws SecureCoreException
    {
        byte[] returnBytes = new byte[32];
        // The whole array is hashed in one pass, so it must not be null.
        sm3Digest.update(data,0,data.length);
        sm3Digest.doFinal(returnBytes,0);
        return returnBytes;
    }


    @Override
    public ResultCode SKF_DigestUpdate(byte[] data) {
        sm3Digest.update(data,0,data.length);
        return ResultCode.SAR_OK;
    }

    @Override
    public byte[] SKF_DigestFinal() throws SecureCoreException {
        byte[] md = new byte[32];
        sm3Digest.doFinal(md,0);
        return md;
    }

    @Override
    public ResultCode SKF_CloseHandle() {
        sm3Digest=null;
        return ResultCode.SAR_OK;
    }
}
