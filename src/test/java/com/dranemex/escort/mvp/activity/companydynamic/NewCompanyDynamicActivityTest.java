/*
 * Checks a company's dynamics screen, opened from the hub's entry. The first tab lists award
 * notices and narrows them by a keyword submitted through the keyboard search action. The second
 * tab lists tender notices, and a tender row opens its notice. Each tab's request is checked for
 * the notice types and page size it sends.
 */
package com.dranemex.escort.mvp.activity.companydynamic;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCompanyDynamicActivityTest {

    private static RecyclerView list(NewCompanyDynamicActivity screen, int tab) {
        // Fragments appear in the manager as the pager creates them, so the helper waits until the
        // one for the tab exists and takes it by position.
        Screens.await(() -> screen.getSupportFragmentManager().getFragments().size() > tab);
        return screen.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.mRecyclerView);
    }

    /**
     * D4: 昆明城投's dynamics from its hub: the award tab lists the awards of its tenders, a keyword narrows them (one
     * no award holds empties the list); the tender tab lists its tenders and proposed projects; a row opens the notice.
     */
    @Test
    public void dynamicsListAwardsAndTendersByType() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        NewCompanyInfoActivity hub = Screens.openCompany("昆明市城市建设投资有限公司");
        Screens.tap(hub.findViewById(R.id.tv_qyyj));
        NewCompanyDynamicActivity screen = Screens.next(hub, NewCompanyDynamicActivity.class);
        RecyclerView awards = list(screen, 0);
        // The adapter may still be null before the first load, so it is checked before rows are
        // counted.
        Screens.await(() -> awards.getAdapter() != null && Screens.rows(awards) == 3);
        assertTrue(Screens.text(screen.findViewById(R.id.tv_company_name)).contains("昆明市城市建设投资有限公司"));
        // The award tab asks for notice type 4 only.
        assertEquals("4", Screens.lastCall(server, "business-server/company/queryNews").fields.get("ggTypes"));

        // The keyword box sits in the fragment layout two levels above the list.
        EditText keyword = ((View) awards.getParent().getParent()).findViewById(R.id.et_keyword);
        keyword.setText("环城");
        // The search runs from the editor action, as a keyboard search key would send it; no
        // button is tapped.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await(() -> Screens.rows(awards) == 1);
        assertTrue(Screens.text(awards).contains("昆明市环城南路道路改造工程施工"));
        keyword.setText("隧道");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No award title holds 隧道, so the empty text shows and no rows remain.
        Screens.awaitTexts(awards, "抱歉，未找到相关内容");
        assertEquals(0, Screens.rows(awards));

        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(1);
        RecyclerView tenders = list(screen, 1);
        Screens.await(() -> tenders.getAdapter() != null && Screens.rows(tenders) == 6);
        // The tender tab asks for several notice types at once, in pages of 15.
        assertEquals("2,1,3,6,8,14", Screens.lastCall(server, "business-server/company/queryNews").fields.get("ggTypes"));
        assertEquals("15", Screens.lastCall(server, "business-server/company/queryNews").fields.get("rows"));
        // The click is taken by the row's root view rather than by the row itself.
        Screens.tap(Screens.row(tenders, 0).findViewById(R.id.item_rootview));
        Intent notice = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(1001L, notice.getLongExtra("htmlKey", 0));
    }
}
