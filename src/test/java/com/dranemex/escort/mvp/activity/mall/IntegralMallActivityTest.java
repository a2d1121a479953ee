/*
 * Tests the points mall screen with a Robolectric shadow that replaces WebView.postUrl, so the
 * posted URL and form body are kept instead of loaded. A guest who opens the screen directly gets
 * the login toast, and nothing is posted. A logged-in user who reaches the screen from the person
 * tab of HomeActivity causes a jd/login call to the backend and a sign-in form posted to the
 * mall's login URL. The WebViewClient is then asked about a WeChat pay link.
 */
package com.dranemex.escort.mvp.activity.mall;

import android.net.Uri;
import android.webkit.WebView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IntegralMallActivityTest.PostingWebView.class)
public class IntegralMallActivityTest {

    /** Keeps what the page posts: the mall itself is an outside site that is not rendered here. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Stays null until postUrl runs, so the tests read null as meaning nothing was posted.
         */
        String postedUrl;
        String postData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            // The bytes are turned into text with the platform default charset; the body is a
            // query-string form that is parsed below.
            postData = new String(data);
        }
    }

    /** J2: no login check: a guest reaches the mall and is refused by the stand-in; a user's sign-in is posted to the mall's page, and its WeChat pay link leaves the mall open. */
    @Test
    public void mallPostsTheSignInOfTheUser() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        IntegralMallActivity guest = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        Screens.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Shadow.extract returns this class's shadow because of the Config shadows entry.
        assertNull(((PostingWebView) Shadow.extract(guest.findViewById(R.id.webView))).postedUrl);

        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(3);
        Screens.tap(Screens.fragment(home, PersonFragment.class).requireView().findViewById(R.id.layout_jifen));
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PostingWebView page = Shadow.extract(mall.findViewById(R.id.webView));
        // The form is posted only after the sign-in answer, so the test waits for it before
        // reading the fields.
        Screens.await(() -> page.postedUrl != null);
        assertTrue(Screens.text(mall.getWindow().getDecorView()).contains("积分商城"));
        assertEquals("http://127.0.0.1/mall/sso/login", page.postedUrl);
        // Prefixing ? lets Uri parse the form body as a query, so each field can be read and
        // decoded with getQueryParameter.
        Uri sent = Uri.parse("?" + page.postData);
        assertEquals("user-0001", sent.getQueryParameter("uid"));
        assertEquals("escort-mall", sent.getQueryParameter("accessKey"));
        assertEquals("http://127.0.0.1/mall/index", sent.getQueryParameter("returnUrl"));
        assertEquals("1.0", sent.getQueryParameter("version"));
        assertEquals("", sent.getQueryParameter("extend"));
        // timestamp and sign vary from run to run, so only their form is checked.
        assertTrue(sent.getQueryParameter("timestamp").matches("\\d+") && !sent.getQueryParameter("sign").isEmpty());
        // reduce keeps the last jd/login call; get() fails the test if none was made.
        BackendServer.Call call = server.calls().stream().filter(c -> c.path.equals("business-server/jd/login")).reduce((a, b) -> b).get();
        assertEquals("4", call.fields.get("type"));
        assertEquals("user-0001", call.fields.get("userGuid"));
        assertTrue(mall.findViewById(R.id.webView) instanceof WebView && ((WebView) mall.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
        // checkActivities(true) makes startActivity throw when no activity resolves the Intent.
        // The client must still return true, meaning the WebView does not load the weixin link
        // itself.
        shadowOf(mall.getApplication()).checkActivities(true);   // no WeChat app here: its pay link leaves the mall open
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(mall.findViewById(R.id.webView), "weixin://wap/pay?prepayid=wx1"));
    }
}
