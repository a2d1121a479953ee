/*
 * Performs SM2 encryption and several decryption paths, including ones where the private-key work
 * is split between two holders who exchange encoded points through PKI_DATA objects. init must run
 * before the split methods, because they read the curve order n from the stored domain parameters.
 * Each method builds a fresh SM2 for its curve and parses ciphertext as C1 (130 hex chars)
 * followed by C2 and a 32-byte C3. It then derives a point for Cipher, which transforms C2 and
 * recomputes C3 for comparison. The split methods must be called in the order described at each
 * one.
 */
package com.melvinix.securecore.interfaces.OriginInterfaces;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.utils.Cipher;
import com.melvinix.securecore.utils.HextoString;
import com.melvinix.securecore.utils.PHlog;
import com.melvinix.securecore.utils.Util;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

public class SM2Enc {
	/**
	 * Set only by init; the split methods call params.getN(), which throws NullPointerException if
	 * init was never run.
	 */
	ECDomainParameters  params;
	SecureRandom random;

	public void init(KeyGenerationParameters param)
	{
		ECKeyGenerationParameters ecP = (ECKeyGenerationParameters)param;

		this.random = ecP.getRandom();
		this.params = ecP.getDomainParameters();

		// Falls back to a fresh SecureRandom when the supplied parameters carry none.
		if (random == null)
		{
			random = new SecureRandom();
		}
	}



	/**
	 * Returns the hex string C1 || C2 || C3, or null for null or empty key or data. decrypt takes
	 * the raw bytes, so a caller must convert this hex back first.
	 */
	public String encrypt(byte[] pubkey, byte[] data) {
		if (pubkey == null || pubkey.length == 0) {
			return null;
		}
		if (data == null || data.length == 0) {
			return null;
		}
		// Cipher is given this copy, and the copy is what is reported as C2 afterwards, so the
		// caller's array is never handed to Cipher.
		byte[] in = new byte[data.length];
		System.arraycopy(data, 0, in, 0, data.length);
		Cipher cipher = new Cipher();
		SM2 sm2 = SM2.Instance();
		ECPoint userKey = sm2.ecc_curve.decodePoint(pubkey); //用户公钥
		// Init_enc must come before Encrypt and Dofinal; the point it returns is emitted as C1.
		ECPoint c1 = cipher.Init_enc(sm2, userKey);
		cipher.Encrypt(in); //sm2加密的是每一个字节
		// Dofinal runs only after all data has been encrypted and fills this 32-byte C3.
		byte[] c3 = new byte[32];
		cipher.Dofinal(c3);
		System.out.println("C1== " + Util.byteToHex(c1.getEncoded()));
		System.out.println("C2 ==" + Util.byteToHex(in));
		System.out.println("C3 ==" + Util.byteToHex(c3));


		PHlog.d("C1== " + Util.byteToHex(c1.getEncoded()));
		PHlog.d("C2 ==" + Util.byteToHex(in));
		PHlog.d("C3 ==" + Util.byteToHex(c3));

		return Util.byteToHex(c1.getEncoded()) + Util.byteToHex(in) + Util.byteToHex(c3);
	}






	/**
	 * Expects raw bytes C1 || C2 || C3 and returns the transformed C2, or null for empty input or
	 * when the recomputed C3 differs from the one received.
	 */
	public byte[] decrypt(byte[] priKey, byte[] encryptedData) throws IOException {

		if (priKey == null || priKey.length == 0) {
			return null;
		}
		if (encryptedData == null || encryptedData.length == 0) {
			return null;
		}
		//加密字节数组转换为十六进制的字符串 长度变为encryptedData.length * 2
		String data = Util.byteToHex(encryptedData);
		/***分解加密字串
		 * （C1 = C1标志位2位 + C1实体部分128位 = 130）
		 * （C3 = Hash = 64位）
		 * （C2 = encryptedData.length * 2 - C1长度  - C3长度）
		 */
		byte[] c1Bytes = Util.hexToByte(data.substring(0,130));
		// 97 is 65 bytes of C1 plus 32 bytes of C3. Example: 100 input bytes give c2Len 3, C2 at
		// hex 130 to 136 and C3 at 136 to 200. Fewer than 97 bytes make an index negative or out
		// of range, so substring throws StringIndexOutOfBoundsException.
		int c2Len = encryptedData.length - 97;
		byte[] c2 = Util.hexToByte(data.substring(130,130 + 2 * c2Len));
		byte[] c3 = Util.hexToByte(data.substring(130 + 2 * c2Len,194 + 2 * c2Len));
		SM2 sm2 = SM2.Instance();
		// Signum 1 reads the key bytes as an unsigned value, so a leading byte of 0x80 or higher
		// does not make the scalar negative.
		BigInteger userD = new BigInteger(1, priKey);
		//通过C1实体字节来生成ECPoint
		ECPoint c1 = sm2.ecc_curve.decodePoint(c1Bytes);
		Cipher cipher = new Cipher();
		cipher.Init_dec(userD, c1);
		cipher.Decrypt(c2);
		byte[] C3 = new byte[32];
		cipher.Dofinal(C3);
		// On mismatch the decrypted bytes are discarded and null is returned.
		if (!Arrays.equals(C3, c3)) {
			return null;
		}
		//返回解密结果
		return c2;
	}








	//实现三方两次解密
	public int ECC_decrypt_ph(PKI_DATA priKey1,PKI_DATA priKey2, PKI_DATA encryptedData,PKI_DATA pucData) throws IOException {
		// Returns -1 for an empty priKey1 and 0 for empty ciphertext, leaving pucData untouched.
		// Otherwise it returns 0 when C3 matches and -1 when it does not; pucData receives C2 in
		// both of those cases, so callers must check the code before using it.
		int ret=0;
		if (priKey1 == null || priKey1.getSize() == 0) {
			return -1;
		}
		if (encryptedData == null || encryptedData.getSize() == 0) {
			return 0;//失敗
		}
		//加密字节数组转换为十六进制的字符串 长度变为encryptedData.length * 2
		String data = Util.byteToHex(encryptedData.getValue());

		/***分解加密字串
		 * （C1 = C1标志位2位 + C1实体部分128位 = 130）
		 * （C3 = Hash = 64位）
		 * （C2 = encryptedData.length * 2 - C1长度  - C3长度）
		 */

		byte[] c1Bytes = Util.hexToByte(data.substring(0,130));
		int c2Len = encryptedData.getSize() - 97;
		byte[] c2 = Util.hexToByte(data.substring(130,130 + 2 * c2Len));
		byte[] c3 = Util.hexToByte(data.substring(130 + 2 * c2Len,194 + 2 * c2Len));
		SM2 sm2 = SM2.Instance();
		BigInteger userD1 = new BigInteger(1, priKey1.getValue());
		BigInteger userD2 = new BigInteger(1, priKey2.getValue());
		//通过C1实体字节来生成ECPoint
		ECPoint c1 = sm2.ecc_curve.decodePoint(c1Bytes);


		BigInteger n= this.params.getN();
		// modInverse throws ArithmeticException when the key has no inverse mod n, for example a
		// zero key.
		BigInteger D1_Inverse=userD1.modInverse(n);
		BigInteger D2_Inverse=userD2.modInverse(n);
		//第一步
		ECPoint T1=createBasePointMultiplier().multiply(c1,D1_Inverse);
		//第二步
		ECPoint T2=createBasePointMultiplier().multiply(T1,D2_Inverse);
		// T2 equals C1·(d1·d2)⁻¹, so temp is C1·((d1·d2)⁻¹ − 1) mod n, the same point that
		// PartOne_1, PartTwo and PartOne_2 reach step by step.
		ECPoint temp= T2.subtract(c1);

		Cipher cipher = new Cipher();
		// Unlike decrypt, this overload of Init_dec takes the already derived point, not a scalar
		// and C1.
		cipher.Init_dec(temp);
		cipher.Decrypt(c2);

		byte[] C2=new byte[c2.length];
		System.arraycopy(c2,0,C2,0,c2.length);

		byte[] C3 = new byte[32];
		cipher.Dofinal(C3);
		if (Arrays.equals(C3,c3)){
			ret =0;
		}else{
			ret= -1;
		}

		pucData.setSize(c2.length);
		pucData.setValue(c2);
		return ret;
	}


	//实现 第一方第一次解密得T1
	public int ECC_decrypt_ph_PartOne_1(PKI_DATA priKey1, PKI_DATA encryptedData,PKI_DATA pucData) {
		// First call of the three-step split: it writes the encoded T1 = C1·d1⁻¹ into pucData for
		// PartTwo. It returns -1 for an empty key, and 0 both for empty ciphertext and for
		// success. Short ciphertext still throws from the parsing below.
		int ret=0;
		if (priKey1 == null || priKey1.getSize() == 0) {
			return -1;
		}
		if (encryptedData == null || encryptedData.getSize() == 0) {
			return 0;//失敗
		}
		//加密字节数组转换为十六进制的字符串 长度变为encryptedData.length * 2
		String data = Util.byteToHex(encryptedData.getValue());

		/***分解加密字串
		 * （C1 = C1标志位2位 + C1实体部分128位 = 130）
		 * （C3 = Hash = 64位）
		 * （C2 = encryptedData.length * 2 - C1长度  - C3长度）
		 */

		byte[] c1Bytes = Util.hexToByte(data.substring(0,130));
		int c2Len = encryptedData.getSize() - 97;
		byte[] c2 = Util.hexToByte(data.substring(130,130 + 2 * c2Len));
		byte[] c3 = Util.hexToByte(data.substring(130 + 2 * c2Len,194 + 2 * c2Len));
		SM2 sm2 = SM2.Instance();
		BigInteger userD1 = new BigInteger(1, priKey1.getValue());
		//通过C1实体字节来生成ECPoint
		ECPoint c1 = sm2.ecc_curve.decodePoint(c1Bytes);


		BigInteger n= this.params.getN();
		BigInteger D1_Inverse=userD1.modInverse(n);

		//第一步
		ECPoint T1=createBasePointMultiplier().multiply(c1,D1_Inverse);

		pucData.setValue(T1.getEncoded());
		pucData.setSize(T1.getEncoded().length);


		return ret;
	}



		//实现 第二方解T2
		public int ECC_decrypt_ph_PartTwo(PKI_DATA priKey2,PKI_DATA T1, PKI_DATA T2) {
			// Second call: it decodes T1 from PartOne_1, writes the encoded T2 = T1·d2⁻¹ for
			// PartOne_2, and returns -1 for an empty key and 0 otherwise.
			int ret=0;
			if (priKey2 == null || priKey2.getSize() == 0) {
				return -1;
			}
			if (T1 == null || T1.getSize() == 0) {
				return 0;//失敗
			}

			SM2 sm2 = SM2.Instance();

			BigInteger userD2 = new BigInteger(1, priKey2.getValue());
			//通过T1字节来生成ECPoint
			ECPoint t1 = sm2.ecc_curve.decodePoint(T1.getValue());

			BigInteger n= this.params.getN();
			BigInteger D2_Inverse=userD2.modInverse(n);
			//第一步
			ECPoint t2=createBasePointMultiplier().multiply(t1,D2_Inverse);
			T2.setValue(t2.getEncoded());
			T2.setSize(t2.getEncoded().length);


			return ret;
		}




	//由T2和密文完成第一方的最终解密
	public int ECC_decrypt_ph_PartOne_2(PKI_DATA encryptedData, PKI_DATA T2,PKI_DATA pucData) {
		// Final call: it needs the same ciphertext given to PartOne_1 plus T2 from PartTwo. It
		// returns 0 for empty input, and otherwise 0 or -1 depending on the C3 match, always
		// filling pucData with C2 in the latter case.
		int ret=0;
		if (encryptedData == null || encryptedData.getSize() == 0) {
			return 0;//失敗
		}
		//加密字节数组转换为十六进制的字符串 长度变为encryptedData.length * 2
		String data = Util.byteToHex(encryptedData.getValue());

		/***分解加密字串
		 * （C1 = C1标志位2位 + C1实体部分128位 = 130）
		 * （C3 = Hash = 64位）
		 * （C2 = encryptedData.length * 2 - C1长度  - C3长度）
		 */

		byte[] c1Bytes = Util.hexToByte(data.substring(0,130));
		int c2Len = encryptedData.getSize() - 97;
		byte[] c2 = Util.hexToByte(data.substring(130,130 + 2 * c2Len));
		byte[] c3 = Util.hexToByte(data.substring(130 + 2 * c2Len,194 + 2 * c2Len));
		SM2 sm2 = SM2.Instance();
		//通过C1实体字节来生成ECPoint
		ECPoint c1 = sm2.ecc_curve.decodePoint(c1Bytes);


		BigInteger n= this.params.getN();

		ECPoint T2_xy= sm2.ecc_curve.decodePoint(T2.getValue());
		// Subtracting C1 gives the same point that ECC_decrypt_ph computes, so the split path
		// decrypts identically.
		ECPoint temp= T2_xy.subtract(c1);

		Cipher cipher = new Cipher();
		cipher.Init_dec(temp);
		cipher.Decrypt(c2);

		byte[] C2=new byte[c2.length];
		System.arraycopy(c2,0,C2,0,c2.length);

		byte[] C3 = new byte[32];
		cipher.Dofinal(C3);
		if (Arrays.equals(C3,c3)){
			ret =0;
		}else{
			ret= -1;
		}

		pucData.setSize(c2.length);
		pucData.setValue(c2);
		return ret;
	}


	//基于KMC实现三方两次解密
	public int ECC_decrypt_ph_byKMC(PKI_DATA priKey1,PKI_DATA priKey2, PKI_DATA encryptedData,PKI_DATA pucData) throws IOException {
		// Derives the point C1·(2·d1 − d2) and decrypts with it; return codes and pucData handling
		// follow ECC_decrypt_ph.
		int ret=0;
		if (priKey1 == null || priKey1.getSize() == 0) {
			return -1;
		}
		if (encryptedData == null || encryptedData.getSize() == 0) {
			return 0;//失敗
		}
		//加密字节数组转换为十六进制的字符串 长度变为encryptedData.length * 2
		String data = Util.byteToHex(encryptedData.getValue());

		/***分解加密字串
		 * （C1 = C1标志位2位 + C1实体部分128位 = 130）
		 * （C3 = Hash = 64位）
		 * （C2 = encryptedData.length * 2 - C1长度  - C3长度）
		 */

		byte[] c1Bytes = Util.hexToByte(data.substring(0,130));
		int c2Len = encryptedData.getSize() - 97;
		byte[] c2 = Util.hexToByte(data.substring(130,130 + 2 * c2Len));
		byte[] c3 = Util.hexToByte(data.substring(130 + 2 * c2Len,194 + 2 * c2Len));
		SM2 sm2 = SM2.Instance();
		BigInteger userD1 = new BigInteger(1, priKey1.getValue());
		BigInteger userD2 = new BigInteger(1, priKey2.getValue());

		// The key is doubled without reducing modulo n.
		BigInteger temp_userD1 = userD1.add(userD1);



		//通过C1实体字节来生成ECPoint
		ECPoint c1 = sm2.ecc_curve.decodePoint(c1Bytes);



		ECPoint xy_temp1 =createBasePointMultiplier().multiply(c1,temp_userD1);
		ECPoint xy_temp2 =createBasePointMultiplier().multiply(c1,userD2);

		// C1·2d1 − C1·d2 = C1·(2d1 − d2); PartOne and PartTwo rebuild this same difference from
		// separate holders.
		ECPoint xy2=xy_temp1.subtract(xy_temp2);


		Cipher cipher = new Cipher();
		cipher.Init_dec(xy2);
		cipher.Decrypt(c2);

		byte[] C2=new byte[c2.length];
		System.arraycopy(c2,0,C2,0,c2.length);

		byte[] C3 = new byte[32];
		cipher.Dofinal(C3);
		if (Arrays.equals(C3,c3)){
			ret =0;
		}else{
			ret= -1;
		}

		pucData.setSize(c2.length);
		pucData.setValue(c2);
		return ret;
	}



	//基于KMC的密钥进行第二部解密
	public int ECC_decrypt_ph_byKMC_PartTwo(PKI_DATA priKey2, PKI_DATA encryptedData,PKI_DATA pucData1) {
	// Must run before ECC_decrypt_ph_byKMC_PartOne on the same ciphertext. It writes the encoded
	// point C1·d2 into pucData1 and returns -1 for an empty key and 0 otherwise, including for
	// empty ciphertext.
	int ret=0;
	if (priKey2 == null || priKey2.getSize() == 0) {
		return -1;
	}
	if (encryptedData == null || encryptedData.getSize() == 0) {
		return 0;//失敗
	}
	//加密字节数组转换为十六进制的字符串 长度变为encryptedData.length * 2
	String data = Util.byteToHex(encryptedData.getValue());

	PHlog.d(data);
	/***分解加密字串
	 * （C1 = C1标志位2位 + C1实体部分128位 = 130）
	 * （C3 = Hash = 64位）
	 * （C2 = encryptedData.length * 2 - C1长度  - C3长度）
	 */

	byte[] c1Bytes = Util.hexToByte(data.substring(0,130));
	int c2Len = encryptedData.getSize() - 97;
	byte[] c2 = Util.hexToByte(data.substring(130,130 + 2 * c2Len));
	byte[] c3 = Util.hexToByte(data.substring(130 + 2 * c2Len,194 + 2 * c2Len));


	SM2 sm2 = SM2.Instance();


	BigInteger userD2= new BigInteger(1, priKey2.getValue());

	//通过C1实体字节来生成ECPoint
	ECPoint c1 = sm2.ecc_curve.decodePoint(c1Bytes);

	ECPoint xy_temp2 =createBasePointMultiplier().multiply(c1,userD2);



	pucData1.setValue(xy_temp2.getEncoded());
	pucData1.setSize(xy_temp2.getEncoded().length);

	return ret;
}


	//基于KMC的密钥进行第一步解密
	public int ECC_decrypt_ph_byKMC_PartOne(PKI_DATA priKey1, PKI_DATA encryptedData,PKI_DATA pucData1,PKI_DATA pucData) {
		// Needs pucData1 filled by ECC_decrypt_ph_byKMC_PartTwo for the same ciphertext. It
		// returns -1 for an empty key, -2 for empty ciphertext, -3 when C3 differs and 0 on a
		// match, and fills pucData with C2 in the last two cases.
		int ret = 0;
		if (priKey1 == null || priKey1.getSize() == 0) {
			return -1;
		}
		if (encryptedData == null || encryptedData.getSize() == 0) {
			return -2;//失敗
		}
		//加密字节数组转换为十六进制的字符串 长度变为encryptedData.length * 2
		String data = Util.byteToHex(encryptedData.getValue());

		/***分解加密字串
		 * （C1 = C1标志位2位 + C1实体部分128位 = 130）
		 * （C3 = Hash = 64位）
		 * （C2 = encryptedData.length * 2 - C1长度  - C3长度）
		 */

		byte[] c1Bytes = Util.hexToByte(data.substring(0, 130));
		int c2Len = encryptedData.getSize() - 97;
		byte[] c2 = Util.hexToByte(data.substring(130, 130 + 2 * c2Len));
		byte[] c3 = Util.hexToByte(data.substring(130 + 2 * c2Len, 194 + 2 * c2Len));
		SM2 sm2 = SM2.Instance();
		BigInteger userD1 = new BigInteger(1, priKey1.getValue());
		BigInteger temp_userD1 = userD1.add(userD1);
		//通过C1实体字节来生成ECPoint
		ECPoint c1 = sm2.ecc_curve.decodePoint(c1Bytes);
		ECPoint xy_temp1 = createBasePointMultiplier().multiply(c1, temp_userD1);



		// The other holder's C1·d2 point is subtracted below, so the result matches
		// ECC_decrypt_ph_byKMC without this side ever seeing d2.
		ECPoint xy_temp2  = sm2.ecc_curve.decodePoint(pucData1.getValue());

		ECPoint xy2 = xy_temp1.subtract(xy_temp2);

		Cipher cipher = new Cipher();
		cipher.Init_dec(xy2);
		cipher.Decrypt(c2);

		byte[] C2 = new byte[c2.length];
		System.arraycopy(c2, 0, C2, 0, c2.length);

		byte[] C3 = new byte[32];
		cipher.Dofinal(C3);
		// Both C3 values are logged so a -3 result can be compared by hand.
		PHlog.d("C3: "+ HextoString.bytes2string(C3));
		PHlog.d("c3: "+ HextoString.bytes2string(c3));
		if (Arrays.equals(C3, c3)) {
			ret = 0;
		} else {
			ret = -3;
		}

		pucData.setSize(c2.length);
		pucData.setValue(c2);
		return ret;
	}




	 /**
	  * A new multiplier is returned on each call and applied to arbitrary points such as C1 and
	  * T1; being protected, subclasses may supply another one.
	  */
	 protected ECMultiplier createBasePointMultiplier()
	    {
	        return new FixedPointCombMultiplier();
	    }






	
}
