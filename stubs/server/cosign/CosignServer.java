// Stand-in for the CA's co-signing server: holds the server halves of the two-party SM2 keys and PINs, loopback only.
package cosign;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the token's JSON POSTs {message_header{buss_id,...}, message_content{...}} with
 * {message_header{errorCode}, message_content{PIN_ID, ID, pubKey, R, S2, S3}}; errorCode is "0" or a
 * ResultCode value in decimal. Hex fields are upper case. Keys (all in memory, per PIN_ID / ID):
 * signing key d = (D1*D2)^-1 - 1 with the phone holding D1; encryption key d = 2*D1 - D2.
 * buss_id: 10 register admin PIN (gives PIN_ID), 13 set user PIN with admin PIN, 11 verify user PIN,
 * 12 change user PIN, 1 signing key generation, 2 co-sign, 17 co-decrypt with the signing key,
 * 16 import an enveloped encryption key, 8 co-decrypt with the encryption key.
 * PINs arrive as halves of SM3(PIN): the server keeps the admin hash and the user PIN's second half.
 */
public final class CosignServer {
    private static final String OK = "0";
    private static final String INVALID_PARAM = String.valueOf(0x0a005001);
    private static final String NO_RECORD = String.valueOf(0x0a005002);
    private static final String DECRYPT_ERR = String.valueOf(0x0a005007);
    private static final String PIN_INCORRECT = String.valueOf(0x0a005008);
    private static final String GENKEY_ERR = String.valueOf(0x0a005010);
    private static final String OPCODE_ERR = String.valueOf(0x0a002009);

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final BigInteger N = SM2.getN();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, String[]> pins = new HashMap<>();      // PIN_ID -> {admin hash, user half}
    private static final Map<String, Share> signKeys = new HashMap<>();
    private static final Map<String, Share> encKeys = new HashMap<>();
    private static HttpServer server;

    private static final class Share {
        final String pinId;
        final BigInteger d2;

        Share(String pinId, BigInteger d2) {
            this.pinId = pinId;
            this.d2 = d2;
        }
    }

    /** Reply being built; a handler sets an error code or fills content. */
    private static final class Reply {
        String errorCode = OK;
        final JsonObject content = new JsonObject();
    }

    private CosignServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at a free port (once) and returns the port.
     */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", CosignServer::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    /**
     * Stops the server and forgets all keys and PINs.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        pins.clear();
        signKeys.clear();
        encKeys.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply = new Reply();
        try {
            JsonObject request = new Gson().fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject content = request.getAsJsonObject("message_content");
            synchronized (CosignServer.class) {
                dispatch(str(request.getAsJsonObject("message_header"), "buss_id"), content == null ? new JsonObject() : content, reply);
            }
        } catch (RuntimeException e) {
            reply.errorCode = INVALID_PARAM;
        }
        JsonObject header = new JsonObject();
        header.addProperty("errorCode", reply.errorCode);
        JsonObject body = new JsonObject();
        body.add("message_header", header);
        body.add("message_content", reply.content);
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void dispatch(String bussId, JsonObject c, Reply reply) {
        if ("10".equals(bussId)) {
            register(c, reply);
            return;
        }
        String[] pin = pins.get(str(c, "PIN_ID"));
        if (pin == null) {
            reply.errorCode = NO_RECORD;
            return;
        }
        switch (bussId == null ? "" : bussId) {
            case "13":
                if (!same(pin[0], str(c, "AdminPIN")) || str(c, "NewPIN") == null) {
                    reply.errorCode = PIN_INCORRECT;
                } else {
                    pin[1] = str(c, "NewPIN");
                }
                break;
            case "11":
                if (!same(pin[1], str(c, "PIN"))) {
                    reply.errorCode = PIN_INCORRECT;
                }
                break;
            case "12":
                if (!"USER_TYPE".equals(str(c, "PinType")) || str(c, "NewPIN") == null) {
                    reply.errorCode = INVALID_PARAM;
                } else if (!same(pin[1], str(c, "UserPIN"))) {
                    reply.errorCode = PIN_INCORRECT;
                } else {
                    pin[1] = str(c, "NewPIN");
                }
                break;
            case "1":
                if (!same(pin[1], str(c, "PIN"))) {
                    reply.errorCode = PIN_INCORRECT;
                } else {
                    generateSignKey(c, reply);
                }
                break;
            case "2":
                if (!same(pin[1], str(c, "PIN"))) {
                    reply.errorCode = PIN_INCORRECT;
                } else {
                    coSign(c, reply);
                }
                break;
            case "17":
                coDecrypt(signKeys, c, reply, true);
                break;
            case "8":
                coDecrypt(encKeys, c, reply, false);
                break;
            case "16":
                importEncKey(c, reply);
                break;
            default:
                reply.errorCode = OPCODE_ERR;
        }
    }

    // 10: AdminPIN (SM3 of the admin PIN) -> new PIN_ID
    private static void register(JsonObject c, Reply reply) {
        String admin = str(c, "AdminPIN");
        if (admin == null) {
            reply.errorCode = INVALID_PARAM;
            return;
        }
        String pinId = hex(random(16));
        pins.put(pinId, new String[]{admin, null});
        reply.content.addProperty("PIN_ID", pinId);
    }

    // 1: P1 = D1^-1 * G (X||Y) -> joint key P = D2^-1 * P1 - G and its ID
    private static void generateSignKey(JsonObject c, Reply reply) {
        ECPoint p1 = point(str(c, "P1"));
        BigInteger d2 = scalar();
        ECPoint p = p1.multiply(d2.modInverse(N)).subtract(SM2.getG()).normalize();
        if (p.isInfinity()) {
            reply.errorCode = GENKEY_ERR;
            return;
        }
        String id = hex(random(32));
        signKeys.put(id, new Share(str(c, "PIN_ID"), d2));
        reply.content.addProperty("pubKey", hex(p.getEncoded(false)));
        reply.content.addProperty("ID", id);
    }

    // 2: Q1 = K1 * G, e -> r = e + x(K3*Q1 + K2*G), S2 = D2*K3, S3 = D2*(r + K2)
    private static void coSign(JsonObject c, Reply reply) {
        Share share = share(signKeys, c);
        String data = str(c, "IndataData");
        if (share == null || data == null) {
            reply.errorCode = share == null ? NO_RECORD : INVALID_PARAM;
            return;
        }
        ECPoint q1 = point(str(c, "Q1"));
        BigInteger e = new BigInteger(1, Hex.decode(data));
        BigInteger r;
        BigInteger k2;
        BigInteger k3;
        do {
            // the phone reads r as 32 bytes and mistakes a leading zero byte for padding: keep r >= 2^248
            k2 = scalar();
            k3 = scalar();
            ECPoint x1y1 = q1.multiply(k3).add(SM2.getG().multiply(k2)).normalize();
            r = e.add(x1y1.getAffineXCoord().toBigInteger()).mod(N);
        } while (r.bitLength() <= 248);
        reply.content.addProperty("R", hex32(r));
        reply.content.addProperty("S2", hex32(share.d2.multiply(k3).mod(N)));
        reply.content.addProperty("S3", hex32(share.d2.multiply(r.add(k2)).mod(N)));
    }

    // 17 / 8: C1 of the ciphertext -> D2^-1 * C1 (signing key) or D2 * C1 (encryption key)
    private static void coDecrypt(Map<String, Share> keys, JsonObject c, Reply reply, boolean signKey) {
        Share share = share(keys, c);
        String data = str(c, "IndataData");
        if (share == null || data == null) {
            reply.errorCode = share == null ? NO_RECORD : INVALID_PARAM;
            return;
        }
        ECPoint c1 = SM2.getCurve().decodePoint(Arrays.copyOf(Hex.decode(data), 65));
        BigInteger k = signKey ? share.d2.modInverse(N) : share.d2;
        reply.content.addProperty("R", hex(c1.multiply(k).normalize().getEncoded(false)));
    }

    // 16: ID = t2 = (D1*D2)^-1 * C1 from the phone, IndataData = SM4 key sealed to the signing key,
    // P1 = SM4-ECB(private key as 64 bytes), Q1 = encryption public key -> new shares, D1 and ID back
    private static void importEncKey(JsonObject c, Reply reply) {
        String t2 = str(c, "ID");
        String sealed = str(c, "IndataData");
        String encPriv = str(c, "P1");
        String encPub = str(c, "Q1");
        if (t2 == null || sealed == null || encPriv == null || encPub == null || !"104".equals(str(c, "AsyAlgo"))) {
            reply.errorCode = INVALID_PARAM;
            return;
        }
        byte[] cipher = Hex.decode(sealed);
        ECPoint c1 = SM2.getCurve().decodePoint(Arrays.copyOf(cipher, 65));
        ECPoint shared = SM2.getCurve().decodePoint(Hex.decode(t2)).subtract(c1);
        byte[] sm4Key = sm2Decrypt(shared, cipher);
        byte[] priv = Hex.decode(encPriv);
        if (sm4Key == null || sm4Key.length != 16 || priv.length != 64) {
            reply.errorCode = DECRYPT_ERR;
            return;
        }
        SM4Engine sm4 = new SM4Engine();
        sm4.init(false, new KeyParameter(sm4Key));
        for (int i = 0; i < priv.length; i += 16) {
            sm4.processBlock(priv, i, priv, i);
        }
        BigInteger d = new BigInteger(1, Arrays.copyOfRange(priv, 32, 64));
        if (d.signum() == 0 || d.compareTo(N) >= 0 || !SM2.getG().multiply(d).normalize().equals(point(encPub))) {
            reply.errorCode = DECRYPT_ERR;
            return;
        }
        // the phone stores D1 as BigInteger bytes and reads it back as 33 bytes when it starts
        // with 00: send a D1 with its top bit set, i.e. always 00 + 32 bytes
        BigInteger d1;
        do {
            d1 = new BigInteger(256, RANDOM);
        } while (d1.bitLength() != 256 || d1.compareTo(N) >= 0);
        String id = hex(random(32));
        encKeys.put(id, new Share(str(c, "PIN_ID"), d1.shiftLeft(1).subtract(d).mod(N)));
        reply.content.addProperty("R", hex(d1.toByteArray()));
        reply.content.addProperty("ID", id);
    }

    // SM2 decryption of C1 || C2 || C3 given the shared point d * C1; null when C3 does not match
    private static byte[] sm2Decrypt(ECPoint shared, byte[] cipher) {
        ECPoint p = shared.normalize();
        byte[] x2 = BigIntegers.asUnsignedByteArray(32, p.getAffineXCoord().toBigInteger());
        byte[] y2 = BigIntegers.asUnsignedByteArray(32, p.getAffineYCoord().toBigInteger());
        byte[] m = Arrays.copyOfRange(cipher, 65, cipher.length - 32);
        byte[] t = new byte[32];
        for (int off = 0, ct = 1; off < m.length; off += 32, ct++) {
            SM3Digest kdf = new SM3Digest();
            kdf.update(x2, 0, 32);
            kdf.update(y2, 0, 32);
            kdf.update(new byte[]{(byte) (ct >>> 24), (byte) (ct >>> 16), (byte) (ct >>> 8), (byte) ct}, 0, 4);
            kdf.doFinal(t, 0);
            for (int i = 0; i < 32 && off + i < m.length; i++) {
                m[off + i] ^= t[i];
            }
        }
        SM3Digest c3 = new SM3Digest();
        c3.update(x2, 0, 32);
        c3.update(m, 0, m.length);
        c3.update(y2, 0, 32);
        byte[] hash = new byte[32];
        c3.doFinal(hash, 0);
        return Arrays.equals(hash, Arrays.copyOfRange(cipher, cipher.length - 32, cipher.length)) ? m : null;
    }

    private static Share share(Map<String, Share> keys, JsonObject c) {
        Share share = keys.get(str(c, "ID"));
        return share != null && share.pinId.equals(str(c, "PIN_ID")) ? share : null;
    }

    private static ECPoint point(String xy) {
        return SM2.getCurve().decodePoint(Hex.decode("04" + xy));
    }

    private static BigInteger scalar() {
        BigInteger k;
        do {
            k = new BigInteger(N.bitLength(), RANDOM);
        } while (k.signum() == 0 || k.compareTo(N) >= 0);
        return k;
    }

    private static boolean same(String expected, String given) {
        return expected != null && expected.equalsIgnoreCase(given);
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        return Hex.toHexString(b).toUpperCase(Locale.ROOT);
    }

    private static String hex32(BigInteger v) {
        return hex(BigIntegers.asUnsignedByteArray(32, v));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
