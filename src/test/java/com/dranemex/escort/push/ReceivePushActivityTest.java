/*
 * Robolectric tests of what happens when a push notification is tapped. tap() starts
 * ReceivePushActivity and passes onMessage a body whose extra JSON holds a type, pushGuid "push-7"
 * and a ggName. It checks that the receiver finishes and returns the intent it started. page()
 * checks that the intent targets ReceiveRadarPushWebActivity with the expected title, starts that
 * activity and checks the URL its WebView loaded. jsObj fetches the JavaScript interface
 * registered as "jsObj", so a test can call loadMore as the web page would.
 */
package com.dranemex.escort.push;

import android.content.Intent;
import android.webkit.WebView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.mvp.activity.companydynamic.NewCompanyDynamicActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.searchlist.SearchListActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceivePushActivityTest {

    /** What the push host does on a notification tap: it hands the message body (with its extra JSON) to onMessage. */
    private static Intent tap(String type) {
        ReceivePushActivity receiver = Robolectric.buildActivity(ReceivePushActivity.class).setup().get();
        receiver.onMessage(new Intent().putExtra("body",
                "{\"extra\":{\"type\":\"" + type + "\",\"pushGuid\":\"push-7\",\"ggName\":\"昆明市道路改造工程\"}}"));
        // The receiver only forwards the push and must close itself.
        assertTrue(receiver.isFinishing());
        // Gives null if the receiver started no activity.
        return shadowOf(receiver).getNextStartedActivity();
    }

    private static ReceiveRadarPushWebActivity page(Intent intent, String title, String path) {
        assertEquals(ReceiveRadarPushWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        ReceiveRadarPushWebActivity page = Robolectric.buildActivity(ReceiveRadarPushWebActivity.class, intent).setup().get();
        // With path "business/subscribe" the expected URL is WEB_URL +
        // "business/subscribe?source=app&id=push-7". The id is the push's pushGuid.
        assertEquals(Constant.WEB_URL + path + "?source=app&id=push-7", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        return page;
    }

    private static ReceiveRadarPushWebActivity.PushNativeJsInterface jsObj(ReceiveRadarPushWebActivity page) {
        // The cast assumes the object registered under "jsObj" is a PushNativeJsInterface.
        return (ReceiveRadarPushWebActivity.PushNativeJsInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("jsObj");
    }

    /**
     * G5: sjMsg, qydt and xmzd open their push pages; the company page's "more" opens company dynamics, the project
     * page's opens the project search through home position 5; bddt opens home on the My tab.
     */
    @Test
    public void pushTypesOpenTheirPages() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // This account has level 0 and second level 2.
        server.setUserLevel("user-0002", 0, 2);
        Screens.logIn(server, "user-0002");
        Screens.openHome(); // the app is running: HomeActivity is on the stack

        page(tap("sjMsg"), "新增商机", "business/subscribe");

        ReceiveRadarPushWebActivity company = page(tap("qydt"), "企业动态", "follow/active/push");
        // Type "2" opens company dynamics. The key string "4005" must arrive as the long extra
        // companyKey.
        jsObj(company).loadMore("2", "4005", "昆明市城市建设投资有限公司");
        Intent next = shadowOf(company).getNextStartedActivity();
        assertEquals(NewCompanyDynamicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4005L, next.getLongExtra("companyKey", 0));
        // The web page closes itself once it hands off.
        assertTrue(company.isFinishing());

        ReceiveRadarPushWebActivity project = page(tap("xmzd"), "项目专盯", "business/ggdynamic");
        // Type "3" goes back through home with position 5, with no key or name passed from the
        // page.
        jsObj(project).loadMore("3", "", "");
        next = shadowOf(project).getNextStartedActivity();
        assertEquals(5, next.getIntExtra("position", 0));
        // Building home from that intent makes it start the project search. The ggName comes from
        // the push extra, since loadMore was given an empty name.
        HomeActivity search = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("昆明市道路改造工程", next.getStringExtra("ggName"));

        // bddt: home opens on its fourth tab, the My tab.
        next = tap("bddt");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Tab index 3 is the fourth tab. Its PersonFragment must be the one not hidden.
        assertEquals(3, ((CommonTabLayout) home.findViewById(R.id.commonTabLayout)).getCurrentTab());
        assertFalse(Screens.fragment(home, PersonFragment.class).isHidden());
    }
}
