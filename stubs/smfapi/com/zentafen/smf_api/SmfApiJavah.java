// Stand-in for the native offline certificate library (smf_api JNI): a software SM2 key store over BouncyCastle, written from YNCAUtil's calls; not byte-compatible with the real CA.
package com.zentafen.smf_api;

import com.dranemex.escort.utils.SystemUtil;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Offline soft token. Each tid (the install phone) has one store file, files/smfapi/&lt;hex tid&gt;.properties:
 * the SM2 signing key, the PIN hash with the retries left, the signing certificate, and the encryption
 * certificate with its key. A context is a handle that names the store and remembers a verified PIN.
 * Every call returns 0 on success; outputs are Base64 text (decrypt gives the plain bytes).
 */
public class SmfApiJavah {

    private static final int OK = 0;
    private static final int ERR_PARAM = 1;         // bad argument or unknown context
    private static final int ERR_BUFFER = 2;        // result larger than the out buffer
    private static final int ERR_NO_KEY = 3;        // nothing enrolled, or no such key
    private static final int ERR_NO_CERT = 4;
    private static final int ERR_PIN = 5;           // wrong PIN
    private static final int ERR_PIN_LOCKED = 6;    // no retries left
    private static final int ERR_NOT_LOGGED_IN = 7; // PIN not verified in this context
    private static final int ERR_FAIL = 8;          // bad certificate, key or data; store not readable

    private static final int MAX_RETRY = 6;

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN(), SM2.getH());
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, Session> sessions = new HashMap<>();
    private static int nextHandle = 1;

    private static class Session {
        final String tid;
        final File store;
        boolean pinVerified;

        Session(String tid, File store) {
            this.tid = tid;
            this.store = store;
        }
    }

    /**
     * Opens a context for tid. parms (the CA page's certificate parameter) only has to be present: its
     * meaning lived in the native library.
     */
    public static synchronized int SMF_InitializeOffline(byte[] tid, byte[] parms, ReturnByteArray ctx) {
        if (tid == null || tid.length == 0 || parms == null || parms.length == 0 || ctx == null) {
            return ERR_PARAM;
        }
        File dir = new File(SystemUtil.context.getFilesDir(), "smfapi");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return ERR_FAIL;
        }
        String handle = String.valueOf(nextHandle++);
        if (!ctx.setValues(handle.getBytes())) {
            return ERR_BUFFER;
        }
        sessions.put(handle, new Session(new String(tid), new File(dir, Hex.toHexString(tid) + ".properties")));
        return OK;
    }

    public static synchronized int SMF_Uninitialize(byte[] ctx) {
        return sessions.remove(handle(ctx)) != null ? OK : ERR_PARAM;
    }

    /**
     * Makes a new signing key pair (dropping the certificates of the old one) and returns its PKCS#10
     * (SM3withSM2, subject CN=tid). The first enrolment sets the PIN; later ones must give it.
     * The third argument is unused (the caller passes null).
     */
    public static synchronized int SMF_CertEnrollOffline(byte[] ctx, byte[] pin, byte[] unused, ReturnByteArray p10) {
        Session s = sessions.get(handle(ctx));
        if (s == null || pin == null || pin.length == 0 || p10 == null) {
            return ERR_PARAM;
        }
        try {
            Properties p = load(s);
            if (p.getProperty("pin") != null) {
                int r = checkPin(s, p, pin, null);
                if (r != OK) {
                    return r;
                }
            } else {
                setPin(p, pin);
            }
            BigInteger d = newPrivateKey();
            ECPoint q = DOMAIN.getG().multiply(d).normalize();
            SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo(
                    new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1),
                    q.getEncoded(false));
            X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, s.tid).build();
            byte[] req = new PKCS10CertificationRequestBuilder(subject, spki)
                    .build(signer(new ECPrivateKeyParameters(d, DOMAIN))).getEncoded();
            if (!p10.setValues(Base64.encode(req))) {
                return ERR_BUFFER;
            }
            p.setProperty("signKey", d.toString(16));
            p.remove("signCert");
            p.remove("encCert");
            p.remove("encKey");
            save(s, p);
            return OK;
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * The container id: hex SM3 of the signing public key.
     */
    public static synchronized int SMF_GetCid(byte[] ctx, ReturnByteArray cid) {
        Session s = sessions.get(handle(ctx));
        if (s == null || cid == null) {
            return ERR_PARAM;
        }
        try {
            BigInteger d = key(load(s), "signKey");
            if (d == null) {
                return ERR_NO_KEY;
            }
            byte[] pub = DOMAIN.getG().multiply(d).normalize().getEncoded(false);
            SM3Digest sm3 = new SM3Digest();
            sm3.update(pub, 0, pub.length);
            byte[] hash = new byte[32];
            sm3.doFinal(hash, 0);
            return put(cid, Hex.encode(hash));
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * Installs the signing certificate (Base64 DER); its public key must be the enrolled one.
     */
    public static synchronized int SMF_CertInstallOffline(byte[] ctx, byte[] signCert) {
        Session s = sessions.get(handle(ctx));
        if (s == null || signCert == null) {
            return ERR_PARAM;
        }
        if (!s.pinVerified) {
            return ERR_NOT_LOGGED_IN;
        }
        try {
            Properties p = load(s);
            BigInteger d = key(p, "signKey");
            if (d == null) {
                return ERR_NO_KEY;
            }
            X509CertificateHolder cert = cert(signCert);
            if (!publicKey(cert).equals(DOMAIN.getG().multiply(d))) {
                return ERR_FAIL;
            }
            p.setProperty("signCert", Base64.toBase64String(cert.getEncoded()));
            save(s, p);
            return OK;
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * Installs the encryption certificate (Base64 DER) and its key. encKey is Base64 of the key's 32-byte
     * private value SM2-encrypted (C1C2C3) to the signing public key; it must match the certificate.
     */
    public static synchronized int SMF_EncCertInstallOffline(byte[] ctx, byte[] encCert, byte[] encKey) {
        Session s = sessions.get(handle(ctx));
        if (s == null || encCert == null || encKey == null) {
            return ERR_PARAM;
        }
        if (!s.pinVerified) {
            return ERR_NOT_LOGGED_IN;
        }
        try {
            Properties p = load(s);
            BigInteger d = key(p, "signKey");
            if (d == null) {
                return ERR_NO_KEY;
            }
            X509CertificateHolder cert = cert(encCert);
            BigInteger encD = new BigInteger(1, sm2(false, new ECPrivateKeyParameters(d, DOMAIN), Base64.decode(encKey)));
            if (!publicKey(cert).equals(DOMAIN.getG().multiply(encD))) {
                return ERR_FAIL;
            }
            p.setProperty("encCert", Base64.toBase64String(cert.getEncoded()));
            p.setProperty("encKey", encD.toString(16));
            save(s, p);
            return OK;
        } catch (IOException | InvalidCipherTextException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * Checks the PIN; retry gets the tries left (reset on success, 0 when locked).
     */
    public static synchronized int SMF_VerifyPin(byte[] ctx, byte[] pin, ReturnInt retry) {
        Session s = sessions.get(handle(ctx));
        if (s == null || pin == null) {
            return ERR_PARAM;
        }
        try {
            return checkPin(s, load(s), pin, retry);
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    public static synchronized int SMF_ChangePin(byte[] ctx, byte[] oldPin, byte[] newPin, ReturnInt retry) {
        Session s = sessions.get(handle(ctx));
        if (s == null || oldPin == null || newPin == null || newPin.length == 0) {
            return ERR_PARAM;
        }
        try {
            Properties p = load(s);
            int r = checkPin(s, p, oldPin, retry);
            if (r != OK) {
                return r;
            }
            setPin(p, newPin);
            save(s, p);
            return OK;
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * Base64 of the DER SM2 signature (SM3withSM2, default user id) of msg.
     */
    public static synchronized int SMF_SignMessage(byte[] ctx, byte[] msg, ReturnByteArray sig) {
        Session s = sessions.get(handle(ctx));
        if (s == null || msg == null || sig == null) {
            return ERR_PARAM;
        }
        if (!s.pinVerified) {
            return ERR_NOT_LOGGED_IN;
        }
        try {
            Properties p = load(s);
            BigInteger d = key(p, "signKey");
            if (d == null) {
                return ERR_NO_KEY;
            }
            if (p.getProperty("signCert") == null) {
                return ERR_NO_CERT;
            }
            return put(sig, Base64.encode(sign(new ECPrivateKeyParameters(d, DOMAIN), msg)));
        } catch (IOException | CryptoException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * Envelope to the first n certificates (Base64 DER): Base64 of DER SEQUENCE { SEQUENCE OF OCTET STRING
     * (the SM4 key SM2-encrypted to each), OCTET STRING iv, OCTET STRING SM4-CBC ciphertext }.
     */
    public static synchronized int SMF_EncryptMessage(byte[] ctx, byte[][] certs, int n, byte[] data, ReturnByteArray out) {
        Session s = sessions.get(handle(ctx));
        if (s == null || certs == null || n < 1 || n > certs.length || data == null || out == null) {
            return ERR_PARAM;
        }
        try {
            byte[] sm4Key = new byte[16];
            byte[] iv = new byte[16];
            RANDOM.nextBytes(sm4Key);
            RANDOM.nextBytes(iv);
            ASN1EncodableVector keys = new ASN1EncodableVector();
            for (int i = 0; i < n; i++) {
                ECPublicKeyParameters pub = new ECPublicKeyParameters(publicKey(cert(certs[i])), DOMAIN);
                keys.add(new DEROctetString(sm2(true, pub, sm4Key)));
            }
            ASN1EncodableVector envelope = new ASN1EncodableVector();
            envelope.add(new DERSequence(keys));
            envelope.add(new DEROctetString(iv));
            envelope.add(new DEROctetString(sm4(true, sm4Key, iv, data)));
            return put(out, Base64.encode(new DERSequence(envelope).getEncoded()));
        } catch (IOException | InvalidCipherTextException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * Opens an envelope of SMF_EncryptMessage with the installed encryption key.
     */
    public static synchronized int SMF_DecryptMessage(byte[] ctx, byte[] enc, ReturnByteArray out) {
        Session s = sessions.get(handle(ctx));
        if (s == null || enc == null || out == null) {
            return ERR_PARAM;
        }
        if (!s.pinVerified) {
            return ERR_NOT_LOGGED_IN;
        }
        try {
            BigInteger d = key(load(s), "encKey");
            if (d == null) {
                return ERR_NO_KEY;
            }
            ASN1Sequence envelope = ASN1Sequence.getInstance(Base64.decode(enc));
            byte[] sm4Key = null;
            for (Object k : ASN1Sequence.getInstance(envelope.getObjectAt(0))) {
                try {
                    sm4Key = sm2(false, new ECPrivateKeyParameters(d, DOMAIN), ASN1OctetString.getInstance(k).getOctets());
                    break;
                } catch (InvalidCipherTextException | RuntimeException notOurs) {
                    // encrypted to another recipient
                }
            }
            if (sm4Key == null) {
                return ERR_FAIL;
            }
            byte[] iv = ASN1OctetString.getInstance(envelope.getObjectAt(1)).getOctets();
            byte[] body = ASN1OctetString.getInstance(envelope.getObjectAt(2)).getOctets();
            return put(out, sm4(false, sm4Key, iv, body));
        } catch (IOException | InvalidCipherTextException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * Base64 DER of the certificate; type 0 = signing, 1 = encryption.
     */
    public static synchronized int SMF_ExportCertificate(byte[] ctx, int type, ReturnByteArray cert) {
        Session s = sessions.get(handle(ctx));
        if (s == null || certName(type) == null || cert == null) {
            return ERR_PARAM;
        }
        try {
            String c = load(s).getProperty(certName(type));
            return c == null ? ERR_NO_CERT : put(cert, c.getBytes());
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * A field of certificate type: key "S_CN" subject CN, "I_CN" issuer CN, "HEX_SN" serial in hex.
     */
    public static synchronized int SMF_GetCertInfo(byte[] ctx, int type, byte[] key, ReturnByteArray out) {
        Session s = sessions.get(handle(ctx));
        if (s == null || certName(type) == null || key == null || out == null) {
            return ERR_PARAM;
        }
        try {
            String c = load(s).getProperty(certName(type));
            if (c == null) {
                return ERR_NO_CERT;
            }
            X509CertificateHolder cert = cert(c.getBytes());
            String value;
            switch (new String(key)) {
                case "S_CN":
                    value = rdn(cert.getSubject(), BCStyle.CN);
                    break;
                case "I_CN":
                    value = rdn(cert.getIssuer(), BCStyle.CN);
                    break;
                case "HEX_SN":
                    value = cert.getSerialNumber().toString(16).toUpperCase();
                    break;
                default:
                    return ERR_PARAM;
            }
            return value == null ? ERR_FAIL : put(out, value.getBytes());
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * The subject attribute with the given OID (dotted text) of certificate type.
     */
    public static synchronized int SMF_GetCertInfoByOid(byte[] ctx, int type, byte[] oid, ReturnByteArray out) {
        Session s = sessions.get(handle(ctx));
        if (s == null || certName(type) == null || oid == null || out == null) {
            return ERR_PARAM;
        }
        try {
            String c = load(s).getProperty(certName(type));
            if (c == null) {
                return ERR_NO_CERT;
            }
            String value = rdn(cert(c.getBytes()).getSubject(), new ASN1ObjectIdentifier(new String(oid)));
            return value == null ? ERR_FAIL : put(out, value.getBytes());
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    /**
     * Whole days until the signing certificate's notAfter (negative once expired).
     */
    public static synchronized int SMF_GetCertExpired(byte[] ctx, ReturnInt days) {
        Session s = sessions.get(handle(ctx));
        if (s == null || days == null) {
            return ERR_PARAM;
        }
        try {
            String c = load(s).getProperty("signCert");
            if (c == null) {
                return ERR_NO_CERT;
            }
            long left = cert(c.getBytes()).getNotAfter().getTime() - System.currentTimeMillis();
            days.setValue((int) Math.floor(left / 86400000d));
            return OK;
        } catch (IOException | RuntimeException e) {
            return ERR_FAIL;
        }
    }

    private static String handle(byte[] ctx) {
        return ctx == null ? "" : new String(ctx);
    }

    private static Properties load(Session s) throws IOException {
        Properties p = new Properties();
        if (s.store.exists()) {
            try (FileInputStream in = new FileInputStream(s.store)) {
                p.load(in);
            }
        }
        return p;
    }

    private static void save(Session s, Properties p) throws IOException {
        try (FileOutputStream out = new FileOutputStream(s.store)) {
            p.store(out, null);
        }
    }

    private static int put(ReturnByteArray out, byte[] value) {
        return out.setValues(value) ? OK : ERR_BUFFER;
    }

    /**
     * Counts a wrong PIN against the retries left; a right one resets them and logs the context in.
     */
    private static int checkPin(Session s, Properties p, byte[] pin, ReturnInt retry) throws IOException {
        if (p.getProperty("pin") == null) {
            return ERR_NO_KEY;
        }
        int left = Integer.parseInt(p.getProperty("retry", "0"));
        if (left <= 0) {
            if (retry != null) {
                retry.setValue(0);
            }
            return ERR_PIN_LOCKED;
        }
        boolean right = pinHash(Hex.decode(p.getProperty("pinSalt")), pin).equals(p.getProperty("pin"));
        left = right ? MAX_RETRY : left - 1;
        p.setProperty("retry", String.valueOf(left));
        save(s, p);
        if (retry != null) {
            retry.setValue(left);
        }
        if (!right) {
            return left == 0 ? ERR_PIN_LOCKED : ERR_PIN;
        }
        s.pinVerified = true;
        return OK;
    }

    private static void setPin(Properties p, byte[] pin) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        p.setProperty("pinSalt", Hex.toHexString(salt));
        p.setProperty("pin", pinHash(salt, pin));
        p.setProperty("retry", String.valueOf(MAX_RETRY));
    }

    private static String pinHash(byte[] salt, byte[] pin) {
        SM3Digest sm3 = new SM3Digest();
        sm3.update(salt, 0, salt.length);
        sm3.update(pin, 0, pin.length);
        byte[] hash = new byte[32];
        sm3.doFinal(hash, 0);
        return Hex.toHexString(hash);
    }

    private static BigInteger key(Properties p, String name) {
        String hex = p.getProperty(name);
        return hex == null ? null : new BigInteger(hex, 16);
    }

    private static BigInteger newPrivateKey() {
        BigInteger d;
        do {
            d = new BigInteger(DOMAIN.getN().bitLength(), RANDOM);
        } while (d.signum() == 0 || d.compareTo(DOMAIN.getN().subtract(BigInteger.ONE)) >= 0);
        return d;
    }

    private static String certName(int type) {
        return type == 0 ? "signCert" : type == 1 ? "encCert" : null;
    }

    private static X509CertificateHolder cert(byte[] base64) throws IOException {
        return new X509CertificateHolder(Base64.decode(base64));
    }

    private static ECPoint publicKey(X509CertificateHolder cert) {
        return DOMAIN.getCurve().decodePoint(cert.getSubjectPublicKeyInfo().getPublicKeyData().getBytes());
    }

    private static String rdn(X500Name name, ASN1ObjectIdentifier oid) {
        RDN[] rdns = name.getRDNs(oid);
        if (rdns.length == 0) {
            return null;
        }
        Object v = rdns[0].getFirst().getValue();
        return v instanceof ASN1String ? ((ASN1String) v).getString() : v.toString();
    }

    private static byte[] sign(ECPrivateKeyParameters key, byte[] data) throws CryptoException {
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithRandom(key, RANDOM));
        signer.update(data, 0, data.length);
        return signer.generateSignature();
    }

    private static ContentSigner signer(final ECPrivateKeyParameters key) {
        return new ContentSigner() {
            private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
            }

            @Override
            public OutputStream getOutputStream() {
                return buf;
            }

            @Override
            public byte[] getSignature() {
                try {
                    return sign(key, buf.toByteArray());
                } catch (CryptoException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    private static byte[] sm2(boolean encrypt, CipherParameters key, byte[] data) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine();
        engine.init(encrypt, encrypt ? new ParametersWithRandom(key, RANDOM) : key);
        return engine.processBlock(data, 0, data.length);
    }

    private static byte[] sm4(boolean encrypt, byte[] key, byte[] iv, byte[] data) throws InvalidCipherTextException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SM4Engine()));
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int len = cipher.processBytes(data, 0, data.length, out, 0);
        len += cipher.doFinal(out, len);
        return Arrays.copyOf(out, len);
    }
}
