/*
 * Drives the followed-project flow under Robolectric. A user opens MyProjectListActivity, taps its
 * first row and builds ProjectDetailActivity from the intent that tap started. The test checks the
 * detail request, the tender row's figures and the intents the rows start, and builds
 * OpenBiddingActivity from the 更多 intent. It then launches two projects directly through
 * ProjectDetailActivity.gotoActivity. Every activity after the first is built from an intent
 * captured from the previous one, so the order of taps and builds matters.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.NewProjectDetailAdapter;
import com.dranemex.escort.adapter.ProjectDetailAdapter;
import com.dranemex.escort.mvp.activity.myproject.projectlist.MyProjectListActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {

    /**
     * C3: a followed project's row opens its dynamics: a Yunnan project in the timeline style, its bid opening
     * (11 bidders: 10 shown, 更多 opens the full list) and its tender notice (figures from the notice) opening the
     * notice; a project elsewhere in the plain style; an unknown project is refused.
     */
    @Test
    public void projectDynamicsOpenNoticesAndBidOpening() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // The level is set on the server before Screens.logIn, the same order every test here
        // uses.
        server.setUserLevel("user-0002", 1, 0);
        Screens.logIn(server, "user-0002");
        // A bare created Activity serves as the Context for the explicit intent below, and later
        // as the caller of gotoActivity, whose started intents are read through its shadow.
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        MyProjectListActivity projects = Robolectric.buildActivity(MyProjectListActivity.class, new Intent(launcher, MyProjectListActivity.class)).setup().get();
        RecyclerView rows = projects.findViewById(R.id.recyclerView_my_project);
        Screens.tap(Screens.row(rows, 0));
        // Building from Screens.next(projects) reproduces the activity the row tap launched, with
        // the extras the list row put in.
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, Screens.next(projects)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerview_notice_detail);
        // The assertions below need the adapter set, and requiring NewProjectDetailAdapter also
        // checks that the timeline style was chosen for this project.
        Screens.await(() -> list.getAdapter() instanceof NewProjectDetailAdapter);
        Screens.awaitTexts(detail.findViewById(android.R.id.content), "昆明市学校教学楼建设项目", "KMJS-2026-1002", "昆明市城市建设投资有限公司");
        // The first list row is project 5003, and the detail request must carry that bdKey.
        assertEquals("5003", Screens.lastCall(server, "business-server/project/queryStarDetail").fields.get("bdKey"));
        // Row 1 is the tender notice, and row 0 is the bid opening, which is used further down.
        String tender = Screens.text(Screens.row(list, 1));
        assertTrue(tender, tender.contains("招标人：昆明市城市建设投资有限公司") && tender.contains("2000000") && tender.contains("2026-12-11"));
        Screens.tap(Screens.row(list, 1));
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // exactly once.
        Intent notice = shadowOf(detail).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(1002L, notice.getLongExtra("htmlKey", 0));

        View opening = Screens.row(list, 0);
        // The nested rl_detail list holds 10 rows, while the intent checked below carries all 11,
        // so the row shows a shortened list.
        assertEquals(10, ((RecyclerView) opening.findViewById(R.id.rl_detail)).getAdapter().getItemCount());
        Screens.tap(opening.findViewById(R.id.tv_more));
        Intent more = shadowOf(detail).getNextStartedActivity();
        // The full bidder list travels as the Serializable extra beanList.
        assertEquals(11, ((List<?>) more.getSerializableExtra("beanList")).size());
        // Building OpenBiddingActivity from that same intent checks that the list screen renders
        // the data it was handed.
        OpenBiddingActivity bidders = Robolectric.buildActivity(OpenBiddingActivity.class, more).setup().get();
        String shown = Screens.text(bidders.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("开标公告明细") && shown.contains("KMJS-2026-1002") && shown.contains("2026-12-20") && shown.contains("开标一览表"));

        // gotoActivity starts the activity on launcher, and the next line picks up that intent
        // through launcher's shadow.
        ProjectDetailActivity.gotoActivity(launcher, 5002);
        ProjectDetailActivity guangzhou = Robolectric.buildActivity(ProjectDetailActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView plain = guangzhou.findViewById(R.id.recyclerview_notice_detail);
        // Both the plain adapter type and a count of exactly 1 are required before the row is
        // read.
        Screens.await(() -> plain.getAdapter() instanceof ProjectDetailAdapter && plain.getAdapter().getItemCount() == 1);
        assertTrue(Screens.text(Screens.row(plain, 0)).contains("广州市体育馆建设项目"));

        ProjectDetailActivity.gotoActivity(launcher, 5999);
        // Only the toast matters here, so the built activity is not kept.
        Robolectric.buildActivity(ProjectDetailActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        Screens.await(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
