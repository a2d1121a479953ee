package com.dranemex.escort.mvp.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.vip.detail.NativeJavaScriptInterface;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSslErrorHandler;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * M: the home banners from the stand-in: taps on the pages of the one marked jump open its URL in the web
     * page screen (the tap is logged), the other opens nothing; the page has its title, jsObj, and SSL errors cancel.
     */
    @Test
    public void bannerOpensWebPage() {
        // The returned server records the app's calls, checked below.
        BackendServer server = Screens.acceptPrivacyPolicy();
        HomeActivity home = Screens.openHome();
        View banner = Screens.fragment(home, NewHomeFragment.class).requireView().findViewById(R.id.banner);
        ViewPager pages = Screens.views(banner, ViewPager.class).get(0);
        // Fewer than three children means the banner pages are not laid out yet.
        Screens.await(() -> pages.getChildCount() >= 3);
        // Emptying the queue first keeps those intents out of opened.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what home started on its own
        }
        List<Intent> opened = new ArrayList<>();
        for (ImageView page : Screens.views(pages, ImageView.class)) {
            Screens.tap(page);
            // One tap may start more than one activity; all of them are collected.
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                opened.add(next);
            }
        }
        // the loop's copy of a page stands beside it when the carousel has moved on
        assertFalse(opened.isEmpty());
        // Every captured start is the jump banner's URL. The other banner must open nothing.
        for (Intent page : opened) {
            assertEquals("http://127.0.0.1/h5/activity/1", page.getStringExtra("url"));
        }
        // The tap log is sent asynchronously, so this waits for a call carrying that banner id.
        Screens.await(() -> server.calls().toString().contains("\"bannerid\":\"b-1\""));
        assertEquals("107", Screens.lastCall(server, "business-server/common/saveUserLog").fields.get("logType"));

        // Built from a captured intent so the screen gets the extras home passed.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened.get(0)).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/h5/activity/1", shadowOf(view).getLastLoadedUrl());
        assertEquals("详情", Screens.text(web.findViewById(R.id.tv_title_center)).trim());
        assertEquals(View.INVISIBLE, web.findViewById(R.id.btn_share).getVisibility());
        assertTrue(shadowOf(view).getJavascriptInterface("jsObj") instanceof NativeJavaScriptInterface);
        // newInstanceOf makes the handler without a constructor. The SslError passed below is
        // null.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler, null);
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
    }
}
