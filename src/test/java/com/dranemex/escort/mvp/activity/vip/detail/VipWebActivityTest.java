/*
 * Checks that the buy VIP entry on the My tab starts VipWebActivity. That activity loads the
 * backend's h5/my/vip page with JavaScript enabled and a NativeJavaScriptInterface registered as
 * jsObj. It also checks that a link to another site goes to a started activity carrying that URL,
 * while the web view keeps the VIP page.
 */
package com.dranemex.escort.mvp.activity.vip.detail;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipWebActivityTest {

    /** S: a logged-in user's 开通会员 opens the stand-in's H5 VIP page with JavaScript and the jsObj bridge. */
    @Test
    public void buyVipLoadsThePageWithTheBridge() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(3);
        PersonFragment person = Screens.fragment(home, PersonFragment.class);
        Screens.tap(person.requireView().findViewById(R.id.layout_buy_vip));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VipWebActivity.class.getName(), next.getComponent().getClassName());

        VipWebActivity vip = Robolectric.buildActivity(VipWebActivity.class, next).setup().get();
        WebView web = vip.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(web);
        // The expected URL is built on the backend's base URL, so it follows whatever address the
        // server is running on.
        assertEquals(server.url() + "h5/my/vip", page.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(page.getJavascriptInterface("jsObj") instanceof NativeJavaScriptInterface);

        // A link to another site opens outside the page that holds the bridge.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/pay");
        assertEquals("https://example.org/pay", shadowOf(vip).getNextStartedActivity().getDataString());
        assertEquals(server.url() + "h5/my/vip", page.getLastLoadedUrl());
    }
}
