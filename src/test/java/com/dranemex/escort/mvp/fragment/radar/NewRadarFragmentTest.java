/*
 * Robolectric tests that drive the radar page inside HomeActivity against the in-test
 * BackendServer. They check the rows it shows, the fields of its querySJLDList requests, its
 * toasts and dialogs, and the activities it starts. view finds views in the hosted
 * NewRadarFragment. keys reads the htmlKey of each shown row. lastRadarCall picks the newest list
 * request from the server's record. tapRow and save work on the latest pop-up window. Each test
 * first accepts the privacy policy, optionally sets the account level, logs in and opens home at
 * position 1, then waits for chips and rows before it taps anything.
 */
package com.dranemex.escort.mvp.fragment.radar;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.net.beans.responsebeans.GgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewRadarFragmentTest {

    /**
     * requireView throws until the fragment's view exists, so call this only after
     * Screens.openHome has shown the radar page.
     */
    private static View view(HomeActivity home, int id) {
        return Screens.fragment(home, NewRadarFragment.class).requireView().findViewById(id);
    }

    /**
     * Builds the htmlKeys of the content list's rows in adapter order. Tests compare its size, or
     * its toString such as "[1001, 1007, 1011]", with the notices they expect.
     */
    private static List<Long> keys(HomeActivity home) {
        List<Long> keys = new ArrayList<>();
        // Before the list has an adapter, getAdapter gives null and this line throws.
        for (GgBean row : ((ItemGgInfoAdapter) ((RecyclerView) view(home, R.id.mRecyclerView_content)).getAdapter()).getData()) {
            keys.add(row.getHtmlKey());
        }
        return keys;
    }

    /**
     * Walks every recorded call and keeps the last one whose path ends with querySJLDList. Callers
     * read .fields at once, so if no list request was made, the null result fails them with a
     * NullPointerException.
     */
    private static BackendServer.Call lastRadarCall(BackendServer server) {
        BackendServer.Call last = null;
        for (BackendServer.Call call : server.calls()) {
            // A non-matching path keeps the previous match, so later matching calls replace
            // earlier ones.
            last = call.path.endsWith("querySJLDList") ? call : last;
        }
        return last;
    }

    /** Taps the text of a row of a list in the open pop-up window. */
    private static void tapRow(int listId, int position, int textId) {
        // Assumes the pop-up just opened by the test is the latest one the application has shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(listId);
        // findViewHolderForAdapterPosition gives null for rows not yet bound, so wait before
        // reading itemView.
        Screens.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A textId of 0 taps the whole row, as province rows need. Any other id taps that child
        // view of the row.
        Screens.tap(textId == 0 ? row : row.findViewById(textId));
    }

    /**
     * The area and price pop-ups both use R.id.radar_save, so this helper serves both.
     */
    private static void save() {
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.radar_save));
    }

    /**
     * G1: a 商机 member's radar shows 全部 and a chip per subscription, and the notices meeting any subscription; a chip
     * narrows to its conditions, the area and option pop-ups narrow further, a row opens the notice.
     */
    @Test
    public void radarFeedFollowsSubscriptionsAndFilters() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Gives the account level 1 and second level 0, which the test comment treats as 商机
        // membership. radarGatesForNonMembers leaves this call out.
        server.setUserLevel("user-0001", 1, 0);
        Screens.logIn(server, "user-0001");
        // Position 1 of home is expected to show the NewRadarFragment that view() looks up.
        HomeActivity home = Screens.openHome(1);
        RecyclerView chips = (RecyclerView) view(home, R.id.mRecyclerView_key_word);
        // Waits for three chips (全部 plus one per subscription), a first page of 10 rows, and chip
        // 2 bound so it can be tapped later.
        Screens.await(() -> chips.getAdapter().getItemCount() == 3 && keys(home).size() == 10 && chips.findViewHolderForAdapterPosition(2) != null);
        // The pattern wants the chip texts in the order 全部, 工程, 项目, each after a dash, with any
        // whitespace around them. The failure message shows the actual text.
        assertTrue(Screens.text(chips), Screens.text(chips).matches("(?s)\\s*-\\s*全部\\s*-\\s*工程\\s*-\\s*项目\\s*"));
        assertEquals(1001L, (long) keys(home).get(0));
        // Even the unfiltered request carries the logged-in user's guid.
        assertEquals("user-0001", lastRadarCall(server).fields.get("userGuid"));

        // 工程: in 昆明/广州, 招标公告, up to 2000万.
        Screens.tap(chips.findViewHolderForAdapterPosition(1).itemView);
        // Tapping chip 1 (工程) should cut the 10 rows down to the 6 that meet its conditions.
        Screens.await(() -> keys(home).size() == 6);
        assertEquals("[1001, 1003, 1007, 1009, 1011, 1014]", keys(home).toString());
        // The chip's areas go out as one comma-joined diqu field, here the two codes for the
        // subscription's two cities.
        assertEquals("5301,4401", lastRadarCall(server).fields.get("diqu"));

        // Area pop-up (全国, 广东, 云南): saving with no area is refused; 云南 / 昆明市 keeps the Kunming ones.
        Screens.tap(view(home, R.id.ly_select_province));
        // The area pop-up opens with nothing ticked, so saving at once trips the at-least-one-area
        // check.
        save();
        assertEquals("请至少选择一个地区", ShadowToast.getTextOfLatestToast());
        // Province rows run 全国, 广东, 云南, so index 2 is 云南. It is tapped as a whole row.
        tapRow(R.id.recyclerView_radar_select_province, 2, 0);
        // City row 1 of 云南 is 昆明市. Its text view is tapped.
        tapRow(R.id.recyclerView_radar_select_city, 1, R.id.tv_select_city);
        save();
        // Of the 6 rows, only the 3 Kunming notices remain.
        Screens.await(() -> keys(home).size() == 3);
        assertEquals("[1001, 1007, 1011]", keys(home).toString());

        // Price pop-up: unticking 全部 leaves nothing and is refused; 500万以下 keeps the cheapest.
        Screens.tap(view(home, R.id.ly_select_price));
        // Row 0 is 全部. It starts ticked, and tapping it unticks everything.
        tapRow(R.id.recyclerView_key, 0, R.id.textView_select_city);
        save();
        assertEquals("请至少选择一个选项", ShadowToast.getTextOfLatestToast());
        // Row 1 is 500万以下.
        tapRow(R.id.recyclerView_key, 1, R.id.textView_select_city);
        save();
        Screens.await(() -> keys(home).size() == 1);
        // 500万 is 5,000,000, so the range goes out as "1,5000000", lower bound 1 and upper bound
        // 5000000.
        assertEquals("1,5000000", lastRadarCall(server).fields.get("price"));

        RecyclerView list = (RecyclerView) view(home, R.id.mRecyclerView_content);
        Screens.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rootview));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first row after all the filters is notice 1001, so its key travels as htmlKey.
        assertEquals(1001L, next.getLongExtra("htmlKey", 0));
    }

    /** [V1]: without 商机 membership the first page and rows still open, but chips, settings, add and page 2 ask to upgrade. */
    @Test
    public void radarGatesForNonMembers() {
        // No setUserLevel call here, so the account logs in without any membership level.
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(1);
        RecyclerView chips = (RecyclerView) view(home, R.id.mRecyclerView_key_word);
        Screens.await(() -> chips.findViewHolderForAdapterPosition(1) != null && keys(home).size() == 10);
        // Chip, settings and add are tapped in turn. Each is expected to be refused with the
        // upgrade dialog and to start nothing.
        Screens.tap(chips.findViewHolderForAdapterPosition(1).itemView);
        Screens.tap(view(home, R.id.settings));
        Screens.tap(view(home, R.id.btn_add));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("升级商机会员/超级会员"));
        // The refused chip tap sent no filtered request, so the last list request still has empty
        // words.
        assertEquals("", lastRadarCall(server).fields.get("words"));

        RecyclerView list = (RecyclerView) view(home, R.id.mRecyclerView_content);
        // Position 9 is the last row of the 10-row first page, where pulling up would ask for page
        // 2.
        list.scrollToPosition(9);
        Screens.await(() -> true);
        Screens.pullUp(view(home, R.id.mRefreshLayout));
        Screens.await(() -> true);
        // No list request may carry page "2". The failure message names the offending call.
        for (BackendServer.Call call : server.calls()) {
            assertFalse(call.toString(), call.path.endsWith("querySJLDList") && "2".equals(call.fields.get("page")));
        }

        // A row still opens, marked read.
        list.scrollToPosition(0);
        Screens.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rootview));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Non-members still reach the details page, and the row is passed with isRead set to true.
        assertTrue(next.getBooleanExtra("isRead", false));
    }

    /** A subscription price range of "1,inf" gives a 全部金额 row in the price pop-up that can be chosen and sent. */
    @Test
    public void priceAllAmountsRowIsSent() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0001", 1, 0);
        // Adds the range "1,inf" to the first stored subscription before login, so the app loads
        // it with the rest.
        server.table("subscriptions").get(0).getAsJsonObject().getAsJsonArray("subPrice").add("1,inf");
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(1);
        RecyclerView chips = (RecyclerView) view(home, R.id.mRecyclerView_key_word);
        Screens.await(() -> chips.findViewHolderForAdapterPosition(1) != null && keys(home).size() == 10);
        Screens.tap(chips.findViewHolderForAdapterPosition(1).itemView);
        Screens.tap(view(home, R.id.ly_select_price));
        // Row 4 is expected to be the 全部金额 row that the added range produces.
        tapRow(R.id.recyclerView_key, 4, R.id.textView_select_city);
        save();
        // The test only ends once a list request carries price "1,inf". Screens.await does the
        // checking, so no assertion follows.
        Screens.await(() -> "1,inf".equals(lastRadarCall(server).fields.get("price")));
    }

    /** After browsing a province of one chip's area pop-up unsaved, a chip with fewer provinces opens its area pop-up. */
    @Test
    public void areaPopupOpensAfterBrowsingAnotherChip() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0001", 1, 0);
        // Adds area code 44 to the second subscription's subDiqu before login.
        server.table("subscriptions").get(1).getAsJsonObject().getAsJsonArray("subDiqu").add("44");
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(1);
        RecyclerView chips = (RecyclerView) view(home, R.id.mRecyclerView_key_word);
        Screens.await(() -> chips.findViewHolderForAdapterPosition(2) != null && !keys(home).isEmpty());
        Screens.tap(chips.findViewHolderForAdapterPosition(1).itemView);
        Screens.tap(view(home, R.id.ly_select_province));
        // Browses province row 2 under chip 1, then dismisses the pop-up without saving.
        tapRow(R.id.recyclerView_radar_select_province, 2, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        Screens.tap(chips.findViewHolderForAdapterPosition(2).itemView);
        Screens.tap(view(home, R.id.ly_select_province));
        // Chip 2's area pop-up must still show, even though province row 2 was last browsed under
        // chip 1's longer province list.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** A chip with no price ranges, picked after one with ranges, sends an empty price. */
    @Test
    public void chipWithoutPricesSendsEmptyPrice() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0001", 1, 0);
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(1);
        RecyclerView chips = (RecyclerView) view(home, R.id.mRecyclerView_key_word);
        Screens.await(() -> chips.findViewHolderForAdapterPosition(2) != null && keys(home).size() == 10);
        Screens.tap(chips.findViewHolderForAdapterPosition(1).itemView);
        // Waits for chip 1's request, which carries 工程's price ranges, before switching.
        Screens.await(() -> "工程".equals(lastRadarCall(server).fields.get("words")));
        Screens.tap(chips.findViewHolderForAdapterPosition(2).itemView);
        Screens.await(() -> "项目".equals(lastRadarCall(server).fields.get("words")));
        // After the switch to 项目, which has no ranges, the price field is empty rather than
        // keeping 工程's ranges.
        assertEquals("", lastRadarCall(server).fields.get("price"));
    }
}
