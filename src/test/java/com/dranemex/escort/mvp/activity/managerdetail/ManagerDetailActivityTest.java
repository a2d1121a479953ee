/*
 * Tests two staff detail screens. ManagerDetailActivity is opened for staff key 3006 and shows
 * qualifications and awards; its precise and generalise buttons switch queryStaffDetailsV2 between
 * sending logic 0 and sending no logic field. ManagerDetailActivity2 is opened for person key 3102
 * and filters queryProjectManagerDoubt by area and by company name. Both screens start from a bare
 * launcher Activity whose queued Intent is rebuilt into the screen, and both tests set user-0003's
 * level on the server before logging in.
 */
package com.dranemex.escort.mvp.activity.managerdetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.ManagerProjectChildAdapter;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagerDetailActivityTest {

    /**
     * E2: a staff row of the company people (孙磊, registered with 云南建投) opens the detail: his qualification, no
     * award of his own company (precise), two awards naming him elsewhere (generalised); an award opens its notice.
     */
    @Test
    public void staffDetailPreciseAndGeneralised() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        ManagerDetailActivity.gotoActivity(launcher, 3006L, "人员详情", "云南省建设投资集团有限公司", "孙磊");
        // Only create() runs here, so the observer can be attached before the rest of the
        // lifecycle.
        ActivityController<ManagerDetailActivity> screen = Robolectric.buildActivity(ManagerDetailActivity.class, shadowOf(launcher).getNextStartedActivity()).create();
        // the screen asks twice as it opens: the toggle is tapped once both answers are shown, or a late one would undo it
        int[] answers = {0};
        // Only onChanged is counted, so item-range notifications on this adapter do not raise the
        // count.
        screen.get().recyclerViewManagerZizhi.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        // The remaining lifecycle steps run by hand in the order setup() would use.
        ManagerDetailActivity detail = screen.start().postCreate(null).resume().visible().get();
        // a skeleton holds the lists' place until the answer
        Screens.awaitTexts(detail.recyclerViewManagerZizhi, "二级注册建造师", "证书编号: 云254202200006", "注册专业: 市政公用工程");
        RecyclerView projects = detail.findViewById(R.id.recyclerView_projects);
        Screens.awaitTexts(projects, "暂无中标记录");
        // The opening, precise request sends logic as 0.
        assertEquals("0", Screens.lastCall(server, "business-server/company/queryStaffDetailsV2").fields.get("logic"));
        assertEquals("人员详情", ((TextView) detail.findViewById(R.id.tv_title_center)).getText().toString());

        Screens.await(() -> answers[0] == 2);
        Screens.tap(detail.findViewById(R.id.btn_generalize));
        ManagerProjectChildAdapter awards = (ManagerProjectChildAdapter) projects.getAdapter();
        // Generalising gives two awards, where the precise list showed none.
        Screens.await(() -> awards.getData().size() == 2);
        BackendServer.Call call = Screens.lastCall(server, "business-server/company/queryStaffDetailsV2");
        // The generalised request leaves logic out but still sends the staff key.
        assertFalse(call.fields.containsKey("logic"));
        assertEquals("3006", call.fields.get("staffKey"));
        Screens.row(projects, 0, "曲靖市麒麟区道路新建工程");
        Screens.tap(Screens.row(projects, 0).findViewById(R.id.layout_content));
        Intent notice = shadowOf(detail).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        // The default of 0 makes a missing htmlKey fail.
        assertEquals(2003L, notice.getLongExtra("htmlKey", 0));

        Screens.tap(detail.findViewById(R.id.btn_precise));
        // Switching back to precise empties the list again.
        Screens.await(() -> awards.getData().isEmpty());
    }

    /**
     * E2b: a manager found only in notices (B9 type-1 row): the awards naming 赵明, narrowed to 昆明市, then a
     * winner nobody matches; an award opens its notice.
     */
    @Test
    public void suspectedManagerAwardsByArea() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        ManagerDetailActivity2.Companion.open(launcher, 3102L, "赵明");
        ManagerDetailActivity2 detail = Robolectric.buildActivity(ManagerDetailActivity2.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.mRecyclerView);
        // Two awards are shown before any filter is applied.
        Screens.awaitTexts(detail.findViewById(R.id.tv_project_count), "中标项目：2");

        Screens.tap(detail.findViewById(R.id.tv_address));
        // Province 53 and then city 5301 are chosen; the request carries the city code as diQu.
        Screens.chooseArea("53", "5301");
        Screens.tap(detail.findViewById(R.id.btn_search));
        Screens.awaitTexts(detail.findViewById(R.id.tv_project_count), "中标项目：1");
        // Both values come from the same last request, so the area and the person key are sent
        // together.
        assertEquals("5301", Screens.lastCall(server, "business-server/search/queryProjectManagerDoubt").fields.get("diQu"));
        assertEquals("3102", Screens.lastCall(server, "business-server/search/queryProjectManagerDoubt").fields.get("personKey"));
        // The remaining row must name its winning company.
        assertTrue(Screens.text(Screens.row(list, 0, "昆明市环城南路道路改造工程施工")).contains("云南路桥建设有限公司"));
        Screens.tap(Screens.row(list, 0).findViewById(R.id.cl_content));
        Intent notice = shadowOf(detail).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(2001L, notice.getLongExtra("htmlKey", 0));

        ((EditText) detail.findViewById(R.id.et_company_name)).setText("广东");
        Screens.tap(detail.findViewById(R.id.btn_search));
        Screens.awaitTexts(list, "抱歉，未找到相关内容");
        assertEquals("广东", Screens.lastCall(server, "business-server/search/queryProjectManagerDoubt").fields.get("companyName"));
    }
}
