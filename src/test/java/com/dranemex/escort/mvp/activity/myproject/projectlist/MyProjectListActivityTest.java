/*
 * Exercises MyProjectListActivity for user-0001. It waits for two followed projects, then checks
 * the first row and the queryStarList request. It then tries the unfollow confirm twice: a cancel
 * that must send nothing, and a confirm whose addOrUpdateFollow request and effect on the server's
 * projects table are checked. It taps the remaining row for its ProjectDetailActivity intent, then
 * unfollows that row as well and expects the empty text. Row 0 changes as projects are removed, so
 * each step relies on the one before it.
 */
package com.dranemex.escort.mvp.activity.myproject.projectlist;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.adapter.ProjectListAdapter;
import com.dranemex.escort.mvp.activity.myproject.projectdetail.ProjectDetailActivity;
import com.google.gson.JsonPrimitive;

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
public class MyProjectListActivityTest {

    /**
     * C2: a 商机 member's followed projects (opened as the My tab's 全部项目 opens them) with their latest notices;
     * unfollowing asks first, a cancelled confirm changes nothing, a confirmed one leaves the stand-in's followers;
     * a row opens the project's dynamics.
     */
    @Test
    public void followedProjectsUnfollowAndOpen() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0001", 1, 0);
        Screens.logIn(server, "user-0001");
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        MyProjectListActivity projects = Robolectric.buildActivity(MyProjectListActivity.class, new Intent(launcher, MyProjectListActivity.class)).setup().get();
        RecyclerView list = projects.findViewById(R.id.recyclerView_my_project);
        // Both rows must be in the adapter's data before any row is read.
        Screens.await(() -> list.getAdapter() instanceof ProjectListAdapter && ((ProjectListAdapter) list.getAdapter()).getData().size() == 2);
        String shown = Screens.text(Screens.row(list, 0));
        assertTrue(shown, shown.contains("昆明市河道综合治理工程") && shown.contains("招标公告") && shown.contains("2026-12-06") && shown.contains("已关注"));
        assertEquals("user-0001", Screens.lastCall(server, "business-server/project/queryStarList").fields.get("userGuid"));

        // The row's tag_notice view is the unfollow control; tapping it opens the confirm dialog.
        Screens.tap(Screens.row(list, 0).findViewById(R.id.tag_notice));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("是否取消关注该项目?"));
        Screens.tapInDialog("取消");
        // After a cancel, no addOrUpdateFollow request appears anywhere in the recorded calls.
        assertFalse(server.calls().toString().contains("addOrUpdateFollow"));
        Screens.tap(Screens.row(list, 0).findViewById(R.id.tag_notice));
        Screens.tapInDialog("确定");
        // The confirmed unfollow drops the list from 2 rows to 1.
        Screens.await(() -> ((ProjectListAdapter) list.getAdapter()).getData().size() == 1);
        BackendServer.Call call = Screens.lastCall(server, "business-server/userggfollow/addOrUpdateFollow");
        // The request sends followStatus -1 with the removed project's bdKey 5001 and htmlKey
        // 1007, all as string fields.
        assertEquals("-1", call.fields.get("followStatus"));
        assertEquals("5001", call.fields.get("bdKey"));
        assertEquals("1007", call.fields.get("htmlKey"));
        // The server's first project no longer lists user-0001 among its followers.
        assertFalse(server.table("projects").get(0).getAsJsonObject().getAsJsonArray("followers").contains(new JsonPrimitive("user-0001")));

        // With the first project gone, row 0 is the 广州市体育馆建设项目 row, and Screens.row is also given
        // that text.
        Screens.tap(Screens.row(list, 0, "广州市体育馆建设项目"));
        Intent detail = shadowOf(projects).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // bdKey travels as a long extra, hence 5002L.
        assertEquals(5002L, detail.getLongExtra("bdKey", 0));

        // This unfollows the last project, leaving the list empty.
        Screens.tap(Screens.row(list, 0).findViewById(R.id.tag_notice));
        Screens.tapInDialog("确定");
        Screens.awaitTexts(projects.findViewById(android.R.id.content), "暂无项目");
        // The second project keeps only user-0003 as a follower, so the unfollow removed just the
        // current user.
        assertEquals("[\"user-0003\"]", server.table("projects").get(1).getAsJsonObject().get("followers").toString());
    }
}
