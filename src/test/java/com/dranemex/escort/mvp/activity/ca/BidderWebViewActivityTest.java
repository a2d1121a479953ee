/*
 * Drives the HuaCa and YunNanCa JavaScript bridges of the bidder platform screen against the app's
 * on-device token: enrolment through a P10 request, installation of the signing and encryption
 * certificates that a CA issues, signing and envelope round trips, and PIN retry counts down to
 * lock. setUp gives the device an ANDROID_ID, starts CosignServer, puts its URL in a system
 * property and opens the screen the way a list row does; tearDown stops the server. Each bridge
 * call runs on its own thread through js and returns a JSON string whose code is 0 on success and
 * 1 on refusal in these tests. TestCa acts as the CA: it parses requests, issues certificates,
 * prepares the encryption private key in each token's format and verifies signatures.
 */
package com.dranemex.escort.mvp.activity.ca;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.net.beans.responsebeans.TradingListBean;
import com.melvinix.securecore.utils.ApplicationAndContainerUtils;
import com.zentafen.smf_api.ReturnByteArray;
import com.zentafen.smf_api.ReturnInt;
import com.zentafen.smf_api.SmfApiJavah;

import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import cosign.CosignServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BidderWebViewActivityTest {
    /**
     * The PIN used to enrol, and the one that must stay accepted until a test changes it.
     */
    private static final String PIN = "12345678";
    /**
     * The text that is signed and encrypted; its "No.42" part is also searched for in the
     * ciphertext.
     */
    private static final String TEXT = "投标文件摘要 No.42";

    private BidderWebViewActivity screen;

    @Before
    public void setUp() throws Exception {
        // The token needs a device id (ANDROID_ID) and the co-signing server's address.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abcdef0123456789");
        // CosignServer.start returns the port it listens on, which becomes part of the URL the
        // token reads.
        System.setProperty("escort.cosign.url", "http://127.0.0.1:" + CosignServer.start());
        // Created before each test, so every test gets a fresh screen and fresh bridge objects.
        screen = openPlatform();
    }

    @After
    public void tearDown() {
        CosignServer.stop();
    }

    /** A row of the trading list opens the platform page the way HomeTransactionFragment does. */
    private static BidderWebViewActivity openPlatform() {
        // Only the name and the URL are set; the title and the loaded page are checked against
        // them later.
        TradingListBean trading = new TradingListBean();
        trading.setPalmName("测试交易平台");
        trading.setUrl("http://127.0.0.1/palm/index.html");
        Activity list = Robolectric.buildActivity(Activity.class).create().get();
        // open starts the screen from a plain Activity; the started intent is captured and the
        // screen is built from it, as Robolectric does not launch it.
        BidderWebViewActivity.open(list, trading);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(BidderWebViewActivity.class, intent).setup().get();
    }

    private Object bridge(String name) {
        WebView web = screen.findViewById(R.id.web_view);
        // The bridges are looked up by the names under which the screen registered them on its
        // WebView.
        return shadowOf(web).getJavascriptInterface(name);
    }

    /** A call from the page's JavaScript: it runs on the WebView's bridge thread, not the main one. */
    private static JSONObject js(Supplier<String> call) throws Exception {
        // Holds the bridge's string result or the Throwable it threw; any non-null value ends the
        // wait.
        AtomicReference<Object> result = new AtomicReference<>();
        // The call runs on a separate thread named JavaBridge, so it is not on the main thread.
        new Thread(() -> {
            try {
                result.set(call.get());
            } catch (Throwable t) {
                result.set(t);
            }
        }, "JavaBridge").start();
        Screens.await(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            // Rethrowing on the test thread makes an exception inside the bridge fail the test,
            // with the original as cause.
            throw new AssertionError((Throwable) result.get());
        }
        // Each bridge method returns a JSON object as a string, which is parsed so that fields can
        // be read.
        return new JSONObject((String) result.get());
    }

    /** The page's argument: a JSON object of name, value pairs. */
    private static String json(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            // Arguments alternate name and value; an odd count throws
            // ArrayIndexOutOfBoundsException at the last name.
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (org.json.JSONException e) {
            // JSONException is checked, so wrapping it lets json be called inside the Supplier
            // lambdas.
            throw new IllegalArgumentException(e);
        }
        return o.toString();
    }

    /** L (HuaCa): P10 → the CA issues both certificates → install → listed → sign verifies → envelope round trip. */
    @Test
    public void huaCaEnrolsInstallsSignsAndEncrypts() throws Exception {
        // The title and the URL come from the TradingListBean given to open.
        assertEquals("测试交易平台", ((TextView) screen.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals("http://127.0.0.1/palm/index.html", shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        HuaJsCaInterface hua = (HuaJsCaInterface) bridge("HuaCa");

        // Before enrolment, the token lists no devices.
        JSONObject list = js(hua::getLocalCertList);
        assertEquals(0, list.getInt("code"));
        assertEquals(0, list.getJSONArray("deviceIdList").length());

        JSONObject p10 = js(() -> hua.getP10(json("deviceID", "dev1", "pin", PIN)));
        assertEquals(0, p10.getInt("code"));
        // The subject is CN= plus the deviceID, and doubleP10 must carry the same public key as
        // P10.
        PKCS10CertificationRequest request = TestCa.request(p10.getString("P10"));
        assertEquals(new X500Name("CN=dev1"), request.getSubject());
        assertEquals(request.getSubjectPublicKeyInfo(), TestCa.request(p10.getString("doubleP10")).getSubjectPublicKeyInfo());

        // The CA: a signing certificate for the P10's key, an encryption key pair with its certificate, the key sealed.
        TestCa ca = new TestCa();
        X509CertificateHolder signCert = ca.issue(request.getSubject(), request.getSubjectPublicKeyInfo());
        KeyPair encKey = TestCa.newKeyPair();
        X509CertificateHolder encCert = ca.issue(request.getSubject(), SubjectPublicKeyInfo.getInstance(encKey.getPublic().getEncoded()));
        // The raw public key bits of the signing key go to TestCa with the encryption key pair to
        // build the encryptPrivateKey value that the token accepts.
        byte[] signPoint = request.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();

        String install = json("deviceID", "dev1", "pin", PIN, "siginCert", TestCa.base64(signCert),
                "encryCert", TestCa.base64(encCert), "encryPrivateKey", TestCa.envelopeForSecureCore(signPoint, encKey));
        JSONObject installed = js(() -> hua.installCert(install));
        assertEquals(installed.toString(), 0, installed.getInt("code"));
        assertEquals("CN=dev1", installed.getString("title"));
        // Serials are reported as uppercase hex; for example, a serial of 255 is given as "FF".
        assertEquals(signCert.getSerialNumber().toString(16).toUpperCase(), installed.getString("serial_Num"));
        assertEquals(encCert.getSerialNumber().toString(16).toUpperCase(), installed.getString("encserial_Num"));

        assertEquals("[\"dev1\"]", js(hua::getLocalCertList).getJSONArray("deviceIdList").toString());
        // For HuaCa, type 1 returns the signing certificate, and the issuer is given as the full
        // name CN=Test CA.
        JSONObject info = js(() -> hua.getCertInfo(json("deviceID", "dev1", "type", 1))).getJSONObject("cert");
        assertEquals(TestCa.base64(signCert), info.getString("base64"));
        assertEquals("CN=Test CA", info.getString("issuer"));

        JSONObject signed = js(() -> hua.certSign(json("deviceID", "dev1", "pin", PIN, "text", TEXT)));
        assertEquals(0, signed.getInt("code"));
        assertTrue(TestCa.verifies(signCert, TEXT.getBytes(StandardCharsets.UTF_8), signed.getString("signature")));
        // A different text fails to verify, so the signature is bound to TEXT.
        assertFalse(TestCa.verifies(signCert, "other text".getBytes(StandardCharsets.UTF_8), signed.getString("signature")));

        // The envelope is made out to the encryption certificate, and only the token opens it.
        JSONObject sealed = js(() -> hua.certEncrypt(json("deviceID", "dev1", "pin", PIN, "text", TEXT)));
        assertEquals(0, sealed.getInt("code"));
        // The base64 decodes to a CMS ContentInfo that wraps EnvelopedData; the first recipient's
        // serial must be that of the encryption certificate.
        EnvelopedData envelope = EnvelopedData.getInstance(
                ContentInfo.getInstance(Base64.getDecoder().decode(sealed.getString("encrypt"))).getContent());
        KeyTransRecipientInfo recipient = KeyTransRecipientInfo.getInstance(
                RecipientInfo.getInstance(envelope.getRecipientInfos().getObjectAt(0)).getInfo());
        assertEquals(encCert.getSerialNumber(), IssuerAndSerialNumber.getInstance(recipient.getRecipientIdentifier().getId()).getSerialNumber().getValue());
        String decrypt = json("deviceID", "dev1", "pin", PIN, "text", sealed.getString("encrypt"));
        // Decryption under the same device and PIN must give back TEXT in source.
        JSONObject opened = js(() -> hua.certDecrypt(decrypt));
        assertEquals(0, opened.getInt("code"));
        assertEquals(TEXT, opened.getString("source"));
    }

    /** HuaCa PIN: a wrong PIN costs a try, a change keeps the count, a right signature resets it, 0 locks. */
    @Test
    public void huaCaPinRetriesAndLock() throws Exception {
        HuaJsCaInterface hua = (HuaJsCaInterface) bridge("HuaCa");
        assertEquals(0, js(() -> hua.getP10(json("deviceID", "dev1", "pin", PIN))).getInt("code"));
        // The token keeps the dev1 container under securecore/dev1 in the app's files directory;
        // element 1 of RetryCount is the number of tries left, 6 after enrolment.
        String appDir = new File(screen.getFilesDir(), "securecore/dev1").getPath();
        ApplicationAndContainerUtils token = new ApplicationAndContainerUtils();
        assertEquals(6, token.RetryCount(appDir)[1]);

        assertEquals(1, js(() -> hua.modifyCertPIN(json("deviceID", "dev1", "oldPin", "99999999", "newPin", "87654321"))).getInt("code"));
        // A refused PIN change costs a try: from 6 to 5.
        assertEquals(5, token.RetryCount(appDir)[1]);
        assertEquals(1, js(() -> hua.certSign(json("deviceID", "dev1", "pin", "99999999", "text", TEXT))).getInt("code"));
        assertEquals(4, token.RetryCount(appDir)[1]);

        assertEquals(0, js(() -> hua.modifyCertPIN(json("deviceID", "dev1", "oldPin", PIN, "newPin", "87654321"))).getInt("code"));
        // A right PIN changes the PIN but leaves the count at 4 instead of resetting it.
        assertEquals(4, token.RetryCount(appDir)[1]);
        assertEquals(1, js(() -> hua.certSign(json("deviceID", "dev1", "pin", PIN, "text", TEXT))).getInt("code"));
        // After the change the old PIN is wrong, so signing with it costs a try, from 4 to 3.
        assertEquals(3, token.RetryCount(appDir)[1]);
        assertEquals(0, js(() -> hua.certSign(json("deviceID", "dev1", "pin", "87654321", "text", TEXT))).getInt("code"));
        // A signature with the new PIN resets the count to 6.
        assertEquals(6, token.RetryCount(appDir)[1]);

        // Six wrong tries from 6 leave 5, 4, 3, 2, 1 and then 0, which locks the token.
        for (int left = 5; left >= 0; left--) {
            assertEquals(1, js(() -> hua.modifyCertPIN(json("deviceID", "dev1", "oldPin", "99999999", "newPin", "11112222"))).getInt("code"));
            assertEquals(left, token.RetryCount(appDir)[1]);
        }
        // Locked: the right PIN no longer changes the PIN nor signs.
        assertEquals(1, js(() -> hua.modifyCertPIN(json("deviceID", "dev1", "oldPin", "87654321", "newPin", "11112222"))).getInt("code"));
        assertEquals(1, js(() -> hua.certSign(json("deviceID", "dev1", "pin", "87654321", "text", TEXT))).getInt("code"));
        assertEquals(0, token.RetryCount(appDir)[1]);
    }

    /** L (YunNanCa): P10 → the CA issues both certificates → install → listed → sign verifies → envelope round trip. */
    @Test
    public void yunNanCaEnrolsInstallsSignsAndEncrypts() throws Exception {
        // The YunNanCa bridge finds a certificate by the pair of tid and sParam; certList names
        // that pair as install_phone and cert_parms.
        YunNanCaInterface yn = (YunNanCaInterface) bridge("YunNanCa");
        String tid = "13800000000";
        String sParam = "cert-parms-01";
        String certList = json("certList", new JSONArray().put(new JSONObject().put("install_phone", tid).put("cert_parms", sParam)));

        JSONObject list = js(() -> yn.GetLocalCertList(certList));
        assertEquals(0, list.getInt("code"));
        // localstatus is 0 before installation and 1 after it.
        assertEquals(0, list.getJSONArray("certList").getJSONObject(0).getInt("localstatus"));

        JSONObject p10 = js(() -> yn.GetP10(json("sParam", sParam, "pin", PIN, "tid", tid)));
        assertEquals(0, p10.getInt("code"));
        assertEquals(sParam, p10.getString("certParms"));
        // The cid must be exactly 64 lowercase hex characters.
        assertTrue(p10.getString("cid").matches("[0-9a-f]{64}"));
        PKCS10CertificationRequest request = TestCa.request(p10.getString("cert_req_buf"));
        // The subject is CN= plus the tid; the installed title adds ,C=CN.
        assertEquals(new X500Name("CN=" + tid), request.getSubject());

        TestCa ca = new TestCa();
        X509CertificateHolder signCert = ca.issue(request.getSubject(), request.getSubjectPublicKeyInfo());
        KeyPair encKey = TestCa.newKeyPair();
        X509CertificateHolder encCert = ca.issue(request.getSubject(), SubjectPublicKeyInfo.getInstance(encKey.getPublic().getEncoded()));
        byte[] signPoint = request.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();

        // This token takes the encryption private key in the form built by sealForSmf, not the one
        // built for HuaCa.
        String install = json("siginCert", TestCa.base64(signCert), "encryCert", TestCa.base64(encCert),
                "encryPrivateKey", TestCa.sealForSmf(signPoint, encKey), "sParam", sParam, "tid", tid, "pin", PIN);
        JSONObject installed = js(() -> yn.InstallCert(install));
        assertEquals(installed.toString(), 0, installed.getInt("code"));
        assertEquals("CN=" + tid + ",C=CN", installed.getString("title"));
        assertEquals(signCert.getSerialNumber().toString(16).toUpperCase(), installed.getString("serial_Num"));
        assertEquals(encCert.getSerialNumber().toString(16).toUpperCase(), installed.getString("encserial_Num"));
        // The reported end date may differ from the certificate's notAfter by up to one day,
        // 86,400,000 ms.
        assertEquals(signCert.getNotAfter().getTime(), installed.getLong("zhengshu_valid_end_date"), 86_400_000L);

        assertEquals(1, js(() -> yn.GetLocalCertList(certList)).getJSONArray("certList").getJSONObject(0).getInt("localstatus"));
        JSONObject info = js(() -> yn.GetCertInfo(json("certParams", sParam, "type", 1, "tid", tid))).getJSONObject("cert");
        // For YunNanCa, type 1 returns the encryption certificate, and the issuer is given as the
        // bare common name.
        assertEquals(TestCa.base64(encCert), info.getString("base64"));
        assertEquals("Test CA", info.getString("issuer"));

        JSONObject signed = js(() -> yn.CertSign(json("sParam", sParam, "tid", tid, "pin", PIN, "text", TEXT)));
        assertEquals(0, signed.getInt("code"));
        assertTrue(TestCa.verifies(signCert, TEXT.getBytes(StandardCharsets.UTF_8), signed.getString("signature")));
        assertFalse(TestCa.verifies(signCert, "other text".getBytes(StandardCharsets.UTF_8), signed.getString("signature")));

        JSONObject sealed = js(() -> yn.CertEncrypt(json("sParam", sParam, "tid", tid, "pin", PIN, "text", TEXT)));
        assertEquals(0, sealed.getInt("code"));
        // The ciphertext is read as ISO-8859-1, one character per byte, so the check finds "No.42"
        // if the plaintext is carried in the clear.
        assertFalse(new String(Base64.getDecoder().decode(sealed.getString("encrypt")), StandardCharsets.ISO_8859_1).contains("No.42"));
        String decrypt = json("sParam", sParam, "tid", tid, "pin", PIN, "text", sealed.getString("encrypt"));
        JSONObject opened = js(() -> yn.CertDecrypt(decrypt));
        assertEquals(0, opened.getInt("code"));
        assertEquals(TEXT, opened.getString("source"));
    }

    /** YunNanCa PIN: a wrong PIN costs a try, the right one resets the count and changes the PIN, 0 locks. */
    @Test
    public void yunNanCaPinRetriesAndLock() throws Exception {
        // Each retriesAfterWrongPin check spends one try itself, so the counts it reports are one
        // lower than the state it measures.
        YunNanCaInterface yn = (YunNanCaInterface) bridge("YunNanCa");
        String tid = "13800000000";
        String sParam = "cert-parms-01";
        assertEquals(0, js(() -> yn.GetP10(json("sParam", sParam, "pin", PIN, "tid", tid))).getInt("code"));

        assertEquals(1, js(() -> yn.ModifyCertPIN(json("sParam", sParam, "tid", tid, "oldPin", "99999999", "newPin", "87654321"))).getInt("code"));
        // 6, minus 1 for the refused change, minus 1 for the check, gives 4.
        assertEquals(4, retriesAfterWrongPin(tid, sParam)); // 6, less the refused change, less this check

        assertEquals(0, js(() -> yn.ModifyCertPIN(json("sParam", sParam, "tid", tid, "oldPin", PIN, "newPin", "87654321"))).getInt("code"));
        // The right PIN resets the count to 6 and sets the PIN to 87654321, so the check reports
        // 5.
        assertEquals(5, retriesAfterWrongPin(tid, sParam));
        // The enrolment PIN is no longer valid, so this change is refused.
        assertEquals(1, js(() -> yn.ModifyCertPIN(json("sParam", sParam, "tid", tid, "oldPin", PIN, "newPin", "11112222"))).getInt("code"));
        // Changing from 87654321 succeeds, so 11112222 is now the PIN.
        assertEquals(0, js(() -> yn.ModifyCertPIN(json("sParam", sParam, "tid", tid, "oldPin", "87654321", "newPin", "11112222"))).getInt("code"));

        for (int i = 0; i < 6; i++) {
            assertEquals(1, js(() -> yn.ModifyCertPIN(json("sParam", sParam, "tid", tid, "oldPin", "99999999", "newPin", "22223333"))).getInt("code"));
        }
        // Locked: the right PIN is refused too.
        assertEquals(1, js(() -> yn.ModifyCertPIN(json("sParam", sParam, "tid", tid, "oldPin", "11112222", "newPin", "22223333"))).getInt("code"));
        // The state is read straight from the token after the bridge refused the right PIN.
        byte[] ctx = context(tid, sParam);
        ReturnInt retry = new ReturnInt();
        assertEquals(6, SmfApiJavah.SMF_VerifyPin(ctx, "11112222".getBytes(), retry)); // locked
        assertEquals(0, retry.getValue());
        // Each context opened by context is released after use.
        SmfApiJavah.SMF_Uninitialize(ctx);
    }

    /** Tries left as the token reports them after one more wrong PIN (that try counts too). */
    private static int retriesAfterWrongPin(String tid, String sParam) {
        byte[] ctx = context(tid, sParam);
        ReturnInt retry = new ReturnInt();
        // A PIN that is never set makes this try fail on purpose; the count of tries left comes
        // back through retry.
        SmfApiJavah.SMF_VerifyPin(ctx, "00000000".getBytes(), retry);
        SmfApiJavah.SMF_Uninitialize(ctx);
        return retry.getValue();
    }

    private static byte[] context(String tid, String sParam) {
        // An 8192-byte buffer receives the context that the token fills in.
        ReturnByteArray ctx = new ReturnByteArray(8192);
        // The context must open with result 0 for the tid and sParam, or the test fails here.
        assertEquals(0, SmfApiJavah.SMF_InitializeOffline(tid.getBytes(), sParam.getBytes(), ctx));
        return ctx.valuesWithCopy();
    }
}
