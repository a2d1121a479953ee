/*
 * Covers the subscription list and the add/edit form, both reached from the radar tab (home index
 * 1). `fromRadar` sets user-0001's level, logs in, taps a radar button and returns the started
 * intent. `words` reads the backend's subscriptions table, so each assertion compares against
 * stored rows, not just views. The first test deletes one of two subscriptions and edits the one
 * left. The second test adds keywords and checks that they appear as chips on the radar tab.
 */
package com.dranemex.escort.mvp.activity.radar;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.radar.NewRadarFragment;
import com.dranemex.escort.net.beans.responsebeans.KeyWordList;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyWordListActivityTest {

    /** A 商机 member's radar tab, then the screen its button (settings or add) starts. */
    private static Intent fromRadar(BackendServer server, int button) {
        // Sets the level before login and before the home screen opens, so the radar tab is built
        // for that member level.
        server.setUserLevel("user-0001", 1, 0);
        Screens.logIn(server, "user-0001");
        HomeActivity home = Screens.openHome(1);
        Screens.tap(Screens.fragment(home, NewRadarFragment.class).requireView().findViewById(button));
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Collects `subWord` values in table order for one user and returns an empty list if there are
     * none; `toString` gives the "[a, b]" form the assertions compare.
     */
    private static List<String> words(BackendServer server, String userGuid) {
        List<String> words = new ArrayList<>();
        for (JsonElement e : server.table("subscriptions")) {
            if (e.getAsJsonObject().get("userGuid").getAsString().equals(userGuid)) {
                words.add(e.getAsJsonObject().get("subWord").getAsString());
            }
        }
        return words;
    }

    /** G2: the subscription list shows the user's subscriptions; delete asks first; edit opens G3 on that subscription, which saves it in place. */
    @Test
    public void subscriptionListDeletesAndEdits() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Intent next = fromRadar(server, R.id.settings);
        assertEquals(KeyWordListActivity.class.getName(), next.getComponent().getClassName());
        KeyWordListActivity screen = Robolectric.buildActivity(KeyWordListActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Waits for the second row to be bound as well as counted, because its delete button is
        // tapped next.
        Screens.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("工程") && shown.contains("昆明市|广州市") && shown.contains("招标公告")
                && shown.contains("500万以下, 500万-1000万, 1000万-2000万"));
        assertTrue(shown, shown.contains("项目") && shown.contains("全国") && shown.contains("全部金额"));

        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete));
        // Cancelling the confirmation deletes nothing, so both stored rows remain.
        Screens.tapInDialog("取消");
        assertEquals(2, words(server, "user-0001").size());
        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete));
        // Confirming removes the row at position 1, leaving the first subscription as the only
        // row, now at position 0.
        Screens.tapInDialog("确定");
        Screens.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[工程]", words(server, "user-0001").toString());

        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_update));
        next = shadowOf(screen).getNextStartedActivity();
        // The edit button passes the whole subscription as the serializable extra "keyWord"; its
        // guid identifies the row being edited.
        assertEquals("sub-1", ((KeyWordList) next.getSerializableExtra("keyWord")).getGuid());
        AddKeywordsActivity edit = Robolectric.buildActivity(AddKeywordsActivity.class, next).setup().get();
        // The cities stored with a "|" separator are shown joined by commas in the form.
        assertEquals("昆明市,广州市", ((TextView) edit.findViewById(R.id.tv_project_city)).getText().toString());
        assertEquals("招标公告", ((TextView) edit.findViewById(R.id.tv_gg_type)).getText().toString());
        EditText word = ((LinearLayout) edit.findViewById(R.id.ly_single_word)).getChildAt(0).findViewById(R.id.et_word);
        assertEquals("工程", word.getText().toString());
        // Saving unchanged edits the row in place: there is still one word, and `subDiqu` now
        // holds the cities' area codes.
        Screens.tap(edit.findViewById(R.id.btn_save));
        Screens.await(edit::isFinishing);
        assertEquals("[工程]", words(server, "user-0001").toString());
        // `get(0)` is the remaining subscription, because the deletion removed the other row.
        assertEquals("[\"5301\",\"4401\"]", server.table("subscriptions").get(0).getAsJsonObject().get("subDiqu").toString());
    }

    /**
     * G3: the radar's add button opens the form with suggested keywords; an empty form and a fourth keyword field are
     * refused; saving stores one subscription per keyword, which the radar's chips show after.
     */
    @Test
    public void addSubscriptionFromRadar() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        Intent next = fromRadar(server, R.id.btn_add);
        AddKeywordsActivity add = Robolectric.buildActivity(AddKeywordsActivity.class, next).setup().get();
        RecyclerView suggestions = add.findViewById(R.id.recyclerView_keywords);
        Screens.await(() -> suggestions.getAdapter().getItemCount() == 4 && suggestions.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Screens.text(suggestions).contains("污水处理"));

        // Saving with no keyword typed is refused before any request is made.
        Screens.tap(add.findViewById(R.id.btn_save));
        assertEquals("请添加关键词", ShadowToast.getTextOfLatestToast());
        LinearLayout singles = add.findViewById(R.id.ly_single_word);
        // Three taps on the first field's add button leave three fields, so the tap that would
        // make a fourth field is refused with a toast.
        for (int i = 0; i < 3; i++) {
            Screens.tap(singles.getChildAt(0).findViewById(R.id.tv_add));
        }
        assertEquals(3, singles.getChildCount());
        assertEquals("最多添加三个单关键词", ShadowToast.getTextOfLatestToast());

        // Tapping the first suggestion fills the first single-keyword field.
        Screens.tap(suggestions.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("道路", ((EditText) singles.getChildAt(0).findViewById(R.id.et_word)).getText().toString());
        ((EditText) ((LinearLayout) add.findViewById(R.id.ly_multiple_word)).getChildAt(0).findViewById(R.id.et_word)).setText("污水 处理");
        // Only the filled fields produce rows: one single and one multiple-word keyword are
        // appended after the user's two existing subscriptions, and the empty single fields add
        // nothing.
        Screens.tap(add.findViewById(R.id.btn_save));
        Screens.await(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[工程, 项目, 道路, 污水 处理]", words(server, "user-0001").toString());

        // A new home screen reloads the radar chips, which now include the added keywords.
        HomeActivity home = Screens.openHome(1);
        RecyclerView chips = Screens.fragment(home, NewRadarFragment.class).requireView().findViewById(R.id.mRecyclerView_key_word);
        Screens.await(() -> chips.getAdapter().getItemCount() == 5 && chips.findViewHolderForAdapterPosition(4) != null);
        assertTrue(Screens.text(chips).contains("污水 处理"));
    }
}
