/*
 * Builds the SM2 curve domain parameters from six hex constants and hands them to the key-pair
 * generator and to the signing, utility, digest and encryption helpers. The constructor parses the
 * constants with base 16, wraps the base-point coordinates as field elements mod p, and builds the
 * curve, base point and domain parameters. One ECKeyGenerationParameters object, with its own
 * SecureRandom, is then passed to init on the key-pair generator and on each helper, so all of
 * them share the same curve and random source.
 */
package com.melvinix.securecore.interfaces.OriginInterfaces;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import com.melvinix.securecore.utils.ECKeyPairGenerator1;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SM2
{
	// 国标推荐曲线 256
	public static String[] ecc_param = {
        "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF",
        "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC",
        "28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93",
        "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123",
        "32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7",
        "BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0"
	};

	public final BigInteger ecc_p, ecc_a,
			ecc_b, ecc_n,ecc_gx, ecc_gy;

	public final ECCurve ecc_curve;
	public final ECPoint ecc_point_g;
	public final ECDomainParameters ecc_bc_spec;
	public final ECKeyPairGenerator1 ecc_key_pair_generator;
	public final ECFieldElement ecc_gx_fieldelement;
	public final ECFieldElement ecc_gy_fieldelement;

	public final SM2Sign sm2Sign;
	public final SM3Digest sm3Digest;
	public final SM2Enc sm2Enc;
	public final SM2Utils sm2Utils;

	/**
	 * A new object is built on every call, so each call parses the constants again, creates a
	 * fresh SecureRandom and initialises all helpers again.
	 */
	public static SM2 Instance()
	{
		return new SM2();
	}

	public SM2()
	{
		ecc_p = new BigInteger(ecc_param[0], 16);
		ecc_a = new BigInteger(ecc_param[1], 16);
		ecc_b = new BigInteger(ecc_param[2], 16);
		ecc_n = new BigInteger(ecc_param[3], 16);
		ecc_gx = new BigInteger(ecc_param[4], 16);
		ecc_gy = new BigInteger(ecc_param[5], 16);

		// The coordinates must be field elements modulo p before they can form a point on the Fp
		// curve built just below.
		ecc_gx_fieldelement = new ECFieldElement.Fp(this.ecc_p, this.ecc_gx);
		ecc_gy_fieldelement = new ECFieldElement.Fp(this.ecc_p, this.ecc_gy);

		ecc_curve = new ECCurve.Fp(this.ecc_p, this.ecc_a, this.ecc_b);
		ecc_point_g = new ECPoint.Fp(this.ecc_curve, this.ecc_gx_fieldelement, this.ecc_gy_fieldelement);

		ecc_bc_spec = new ECDomainParameters(this.ecc_curve, this.ecc_point_g, this.ecc_n);
		ECKeyGenerationParameters ecc_ecgenparam;
		// This single parameter object goes to every init call below, so the generator and all
		// four helpers see the same domain parameters and random source.
		ecc_ecgenparam = new ECKeyGenerationParameters(this.ecc_bc_spec, new SecureRandom());

		ecc_key_pair_generator = new ECKeyPairGenerator1();
		ecc_key_pair_generator.init(ecc_ecgenparam);

		sm2Sign =new SM2Sign();
		sm2Sign.init(ecc_ecgenparam);

		sm2Utils =new SM2Utils();
		sm2Utils.init(ecc_ecgenparam);

		sm3Digest=new SM3Digest();
		sm3Digest.init(ecc_ecgenparam);

		sm2Enc=new SM2Enc();
		sm2Enc.init(ecc_ecgenparam);

	}


}
