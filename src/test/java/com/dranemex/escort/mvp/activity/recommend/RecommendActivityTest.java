/*
 * Tests the referral page and the points-record page. The first test opens the referral page from
 * the My tab and waits for its lists and referral count to load. It then checks the code, points,
 * the request's user guid, copying the code to the clipboard, the rules popup, and the mall and
 * record buttons. The second test starts the record page through `gotoActivity` from a bare
 * launcher activity. It then rebuilds the page from the same intent under another user to show the
 * empty state.
 */
package com.dranemex.escort.mvp.activity.recommend;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.mall.IntegralMallActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** J1: the user's code, referrals and points from the stand-in; the code to the clipboard; the rules; the mall and records. */
    @Test
    public void referralPageShowsPointsAndRewards() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(3);
        Screens.tap(Screens.fragment(home, PersonFragment.class).requireView().findViewById(R.id.layout_recommend));
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rebates = screen.findViewById(R.id.recyclerView);
        RecyclerView types = screen.findViewById(R.id.rl_recommend_type);
        // The lists and the referral count fill after asynchronous loads, so all three are awaited
        // together before any view is read.
        Screens.await(() -> rebates.getAdapter().getItemCount() == 2 && types.getAdapter().getItemCount() == 2
                && text(screen, R.id.tv_people_num).equals("2"));
        assertEquals("ZG0001", text(screen, R.id.tv_my_code));
        assertEquals("800", text(screen, R.id.tv_integral));
        assertEquals("650", text(screen, R.id.tv_surplus_integral));
        // The item counts can be right before the rows are bound, so the test waits again for
        // their text.
        Screens.await(() -> Screens.text(rebates).contains("500") && Screens.text(types).contains("超级会员"));
        String shown = Screens.text(rebates);
        assertTrue(shown, shown.contains("2026-11-02") && shown.contains("300") && shown.contains("2027-11-02"));
        shown = Screens.text(types);
        assertTrue(shown, shown.contains("商机会员") && shown.contains("立减100元") && shown.contains("返300积分"));
        // Takes the first recorded call whose path ends with `queryRecommendDetail`; `get()`
        // throws if there is none, which fails the test.
        assertEquals("user-0001", server.calls().stream().filter(c -> c.path.endsWith("queryRecommendDetail"))
                .findFirst().get().fields.get("userGuid"));

        Screens.tap(screen.findViewById(R.id.iv_copy));
        // Reads the clip back through the system clipboard service to confirm the copy really
        // happened.
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZG0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您的推荐码已复制到粘贴板中", ShadowToast.getTextOfLatestToast());

        Screens.tap(screen.findViewById(R.id.lodl_my_pushs));
        // The rules are shown in a popup window, so it is taken from the application shadow rather
        // than the activity's views.
        PopupWindow rules = shadowOf(screen.getApplication()).getLatestPopupWindow();
        Screens.await(() -> Screens.text(rules.getContentView()).contains("好友使用您的推荐码购买会员"));
        assertTrue(Screens.text(rules.getContentView()).contains("规则奖励说明"));
        // Dismissed so the popup stays out of the way of the taps that follow.
        rules.dismiss();

        Screens.tap(screen.findViewById(R.id.btn_store));
        assertEquals(IntegralMallActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(screen.findViewById(R.id.tv_record));
        // Each `getNextStartedActivity` call removes its intent, so this one sees only the record
        // screen started by the last tap.
        assertEquals(IntegralRecordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** J3: the points records list the user's spending and refunds under a header row; a user with none sees the empty text. */
    @Test
    public void pointRecordsListTheUsersChanges() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        // A plain activity is enough as the launcher, because `gotoActivity` only needs something
        // to start the record screen from.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        IntegralRecordActivity.gotoActivity(launcher);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        IntegralRecordActivity records = Robolectric.buildActivity(IntegralRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rl_record);
        // Three rows: a header row plus the user's two point changes.
        Screens.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("商城订单号") && shown.contains("积分明细"));
        assertTrue(shown, shown.contains("消费") && shown.contains("-200") && shown.contains("JD202612050001") && shown.contains("2026-12-05"));
        assertTrue(shown, shown.contains("返还") && shown.contains("+50") && shown.contains("2026-12-06"));
        assertEquals("user-0001", server.calls().stream().filter(c -> c.path.endsWith("queryAssetDetail"))
                .findFirst().get().fields.get("userGuid"));

        // After switching the login, the same intent builds a new screen that loads user-0002's
        // records, of which there are none.
        Screens.logIn(server, "user-0002");
        IntegralRecordActivity none = Robolectric.buildActivity(IntegralRecordActivity.class, next).setup().get();
        Screens.awaitTexts(none.findViewById(R.id.rl_record), "暂无积分使用记录"); // after 2 s of the loading view
    }
}
