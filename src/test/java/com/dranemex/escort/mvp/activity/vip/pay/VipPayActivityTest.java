/*
 * Covers the older checkout VipPayActivity, reached from a web page through the JavaScript bridge.
 * WebViewActivity exposes a NativeJavaScriptInterface as jsObj, and calling its ResetTopTitle with
 * a level starts VipPayActivity. That checkout loads prices, checks a referral code and pays
 * through the wallet against the shared BackendServer. Paying must be enabled on the server and
 * picked up by UserUtils before the bridge call, and permissions must be granted before the pay
 * tap.
 */
package com.dranemex.escort.mvp.activity.vip.pay;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.vip.detail.NativeJavaScriptInterface;
import com.dranemex.escort.utils.UserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {

    /**
     * H4: a VIP web page calls jsObj.ResetTopTitle(3); the legacy checkout opens on that level's card, checks a
     * referral code (empty first) and pays through the wallet: an unpaid order is recorded and the failure shows.
     */
    @Test
    public void pageBridgeOpensLegacyCheckout() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // The server-side switch turns paying on, and the app reads it while opening home.
        server.setSetting("enablePay", "true");
        Screens.logIn(server, "user-0002");
        HomeActivity home = Screens.openHome();
        // Waits until the app has picked up the switch before going on.
        Screens.await(UserUtils::isEnablePay);
        // The page is started through the app's own helper, then built from the recorded Intent so
        // its bridge gets registered.
        WebViewActivity.goWebViewActivity(home, Constant.WEB_URL + "my/vip", "开通会员", false);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView page = web.findViewById(R.id.web_view);
        ((NativeJavaScriptInterface) shadowOf(page).getJavascriptInterface("jsObj")).ResetTopTitle(3);
        // The bridge call with level 3 starts the checkout on the 超级会员 card.
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), next.getComponent().getClassName());

        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, next).setup().get();
        // The tip text is set only after prices arrive, so it is awaited.
        Screens.await(() -> "正在为您开通超级会员".contentEquals(((TextView) pay.findViewById(R.id.tv_tips)).getText()));
        // This checkout shows the price with one decimal, 5980.0, where the newer checkout shows
        // two.
        assertEquals("5980.0", ((TextView) pay.findViewById(R.id.tv_money1)).getText().toString());
        Screens.tap(pay.findViewById(R.id.tv_check_code));
        // An empty code is refused with a toast before any request is made.
        assertEquals("请输入推荐码", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_code)).setText("ZG0001");
        Screens.tap(pay.findViewById(R.id.tv_check_code));
        Screens.await(() -> pay.findViewById(R.id.ly_integral_sel).getVisibility() == View.VISIBLE);
        // This code's benefit is points, and no cash deduction is picked, so the order keeps the
        // full 5980.
        assertEquals("京东积分商城299积分（1:1换购商品）", ((TextView) pay.findViewById(R.id.tv_integral_integral)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(pay.findViewById(R.id.btn_pay));
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && Screens.dialogText().contains("继续支付"));
        // Row 4 is the order the pay tap created, after the four seeded rows.
        JsonObject order = server.table("orders").get(4).getAsJsonObject();
        assertEquals("user-0002", order.get("userGuid").getAsString());
        assertEquals(5980.0, order.get("payAmount").getAsDouble(), 0);
        assertEquals(1, order.get("rebateType").getAsInt());
        assertEquals(60, order.get("orderStatus").getAsInt());
        // The second user row is checked here and keeps level 0 because nothing was paid.
        assertEquals(0, server.table("users").get(1).getAsJsonObject().get("userLevel").getAsInt());
    }
}
