package com.dranemex.escort.mvp.activity.ca;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveGenParameterSpec;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.Date;

/** The CA's side for the CA tests: checks a P10, issues SM2 certificates and seals encryption keys to the user. */
final class TestCa {
    /**
     * One provider instance serves every JCA call here, so the SM2 key factory and the SM3withSM2
     * signer and verifier all come from Bouncy Castle whatever providers are installed.
     */
    static final Provider BC = new BouncyCastleProvider();
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    /**
     * The three-argument form leaves the cofactor at 1, which matches sm2p256v1; SM2Engine needs
     * this domain to rebuild a public key from its encoded point.
     */
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN());
    private static final SecureRandom RANDOM = new SecureRandom();

    final X500Name name = new X500Name("CN=Test CA");
    private final KeyPair key = newKeyPair();
    /**
     * Pre-incremented in issue, so the first certificate gets serial 0x1001 (4097) and each later
     * one the next number.
     */
    private long serial = 0x1000;

    /** An SM2 key pair: the CA's own, or an encryption key pair it makes for a user. */
    static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECNamedCurveGenParameterSpec("sm2p256v1"));
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Base64 P10, refused unless it is signed (SM3withSM2) by the key it carries. */
    static PKCS10CertificationRequest request(String base64) throws Exception {
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.getDecoder().decode(base64));
        // The check uses the key inside the request itself, so it proves the requester holds that
        // private key, not who the requester is.
        if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(request.getSubjectPublicKeyInfo()))) {
            throw new AssertionError("P10 signature does not verify");
        }
        return request;
    }

    /** A one-year certificate for subject and key, signed SM3withSM2 by this CA, with the next serial. */
    X509CertificateHolder issue(X500Name subject, SubjectPublicKeyInfo publicKey) throws Exception {
        // Backdated one minute so a certificate checked right after issue is already valid even if
        // clocks differ slightly.
        Date from = new Date(System.currentTimeMillis() - 60_000);
        // The L keeps the product in long: 365 * 86,400,000 = 31,536,000,000 ms, which would
        // overflow an int.
        Date to = new Date(from.getTime() + 365L * 86_400_000);
        return new X509v3CertificateBuilder(name, BigInteger.valueOf(++serial), from, to, subject, publicKey)
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(key.getPrivate()));
    }

    static String base64(X509CertificateHolder cert) throws Exception {
        return Base64.getEncoder().encodeToString(cert.getEncoded());
    }

    /** Whether signature (Base64 DER) is an SM3withSM2 signature of data by the certificate's key. */
    static boolean verifies(X509CertificateHolder cert, byte[] data, String signature) throws Exception {
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(new JcaX509CertificateConverter().setProvider(BC).getCertificate(cert).getPublicKey());
        verifier.update(data);
        return verifier.verify(Base64.getDecoder().decode(signature));
    }

    /**
     * The encryption key pair for the HuaCa token: a 12-byte header, then the 388-byte ENVELOPEDKEYBLOB
     * {version, symmAlgID, bits, encrypted private key[64], ECCPUBLICKEYBLOB, ECCCIPHERBLOB} whose private key
     * is SM4-ECB encrypted (the value in the last 32 of 64 bytes) under a key SM2-encrypted to the signing key.
     */
    static String envelopeForSecureCore(byte[] signPoint, KeyPair enc) throws Exception {
        byte[] sm4Key = new byte[16];
        RANDOM.nextBytes(sm4Key);
        byte[] priv = new byte[64];
        // d is padded to exactly 32 big-endian bytes and put in bytes 32..63; bytes 0..31 stay
        // zero.
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, ((ECPrivateKey) enc.getPrivate()).getD()), 0, priv, 32, 32);
        SM4Engine sm4 = new SM4Engine();
        sm4.init(true, new KeyParameter(sm4Key));
        // ECB encrypts each 16-byte block on its own and in place: 64 bytes are 4 blocks, and the
        // two zero blocks give identical ciphertext.
        for (int i = 0; i < priv.length; i += 16) {
            sm4.processBlock(priv, i, priv, i);
        }
        // 113 bytes: C1 is 0x04 at 0, X at 1..32 and Y at 33..64, then C2 at 65..80 and C3 at
        // 81..112; the copies below use these offsets.
        byte[] c = sm2Encrypt(signPoint, sm4Key); // 04 | X | Y | C2(16) | C3(32)
        // Normalized so the affine X and Y read below are the point's real coordinates.
        ECPoint q = ((ECPublicKey) enc.getPublic()).getQ().normalize();

        // 400 bytes; the 12 header bytes are never written here and stay zero.
        byte[] blob = new byte[12 + 388];
        int s = 12;
        // Each field is a 4-byte little-endian int; the ECCPUBLICKEYBLOB starts at s+76 and the
        // ECCCIPHERBLOB at s+208.
        putInt(blob, s, 1);
        putInt(blob, s + 4, 0x401);                         // SGD_SM4_ECB
        // 128 bits is the 16-byte SM4 key.
        putInt(blob, s + 8, 128);
        System.arraycopy(priv, 0, blob, s + 12, 64);
        // Each coordinate field is 64 bytes wide: X occupies s+80..143 and its 32-byte value sits
        // at s+112, Y occupies s+144..207 with its value at s+176.
        putInt(blob, s + 76, 256);                           // public key: bits, X[64], Y[64] right-aligned
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger()), 0, blob, s + 112, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger()), 0, blob, s + 176, 32);
        // Cipher X occupies s+208..271 (value at s+240), Y occupies s+272..335 (value at s+304),
        // the hash is at s+336, the length at s+368 and the 16 cipher bytes at s+372..387.
        System.arraycopy(c, 1, blob, s + 240, 32);           // cipher blob: X[64], Y[64], hash[32], len, cipher
        System.arraycopy(c, 33, blob, s + 304, 32);
        System.arraycopy(c, 81, blob, s + 336, 32);
        putInt(blob, s + 368, 16);
        System.arraycopy(c, 65, blob, s + 372, 16);
        return Base64.getEncoder().encodeToString(blob);
    }

    /** The encryption private key for the YunNanCa token: its 32-byte value SM2-encrypted (C1C2C3) to the signing key. */
    static String sealForSmf(byte[] signPoint, KeyPair enc) throws Exception {
        byte[] d = BigIntegers.asUnsignedByteArray(32, ((ECPrivateKey) enc.getPrivate()).getD());
        return Base64.getEncoder().encodeToString(sm2Encrypt(signPoint, d));
    }

    private static byte[] sm2Encrypt(byte[] point, byte[] data) throws Exception {
        SM2Engine engine = new SM2Engine();
        // decodePoint throws if the bytes do not encode a point on sm2p256v1.
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(SM2.getCurve().decodePoint(point), DOMAIN), RANDOM));
        return engine.processBlock(data, 0, data.length);
    }

    /**
     * Little-endian: 0x401 is written as 01 04 00 00.
     */
    private static void putInt(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >>> (8 * i));
        }
    }
}
