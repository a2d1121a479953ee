/*
 * Drives a company's co-bidder screen end to end on Robolectric against the in-process
 * BackendServer. It logs in with a raised level, opens the company hub and taps its co-bidding
 * entry, then checks the list and the request it sent. It then follows a row into the shared
 * projects and a project into its notice, and a second launch with another company key checks the
 * empty state.
 */
package com.dranemex.escort.mvp.activity.company.jointbidding;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
public class JointBiddingActivityTest {

    /**
     * D9: 云南路桥's co-bidders, from the awards both bid on: 云南建投 twice, 广东建工 once; a row lists the shared projects
     * with both prices and opens the notice; a company that never bid with another shows the empty list.
     */
    @Test
    public void coBiddersListTheProjectsBidTogether() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        NewCompanyInfoActivity hub = Screens.openCompany("云南路桥建设有限公司");
        Screens.tap(hub.findViewById(R.id.tv_ttgx));
        JointBiddingActivity screen = Screens.next(hub, JointBiddingActivity.class);
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Waiting for the last expected name means the first page is bound before the whole list
        // text is read.
        Screens.awaitTexts(list, "广东建工集团有限公司");
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("云南省建设投资集团有限公司") && shown.contains("2次") && shown.contains("2025-03-18"));
        // The list asks the server for pages of 20 rows.
        assertEquals("20", Screens.lastCall(server, "business-server/company/queryJointBidding").fields.get("rows"));

        Screens.tap(Screens.row(list, 0));
        JointBiddingInfoActivity info = Screens.next(screen, JointBiddingInfoActivity.class);
        RecyclerView projects = info.findViewById(R.id.mRecyclerView);
        Screens.awaitTexts(projects, "昆明市环城南路道路改造工程施工", "昆明市滇池路道路提升工程");
        // The second shared-project row leads to notice 2002, which is passed as the htmlKey
        // extra.
        Screens.tap(Screens.row(projects, 1));
        Intent notice = shadowOf(info).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(2002L, notice.getLongExtra("htmlKey", 0));

        // Launching through the companion with key 4002 skips the hub button; the intent is
        // started from the hub, so the next screen is taken from there.
        JointBiddingActivity.Companion.open(hub, 4002L);
        JointBiddingActivity none = Screens.next(hub, JointBiddingActivity.class);
        Screens.awaitTexts(none.findViewById(R.id.mRecyclerView), "抱歉，未找到相关内容");
    }
}
