/*
 * Covers a company's people screen, opened from its hub. openPeople logs in, starts the hub from a
 * bare launcher activity with company key 4003, and builds the people screen from the intent the
 * hub's 人员 button starts; names reads the staff names bound in a list. The main test walks the
 * registered, titled and former-staff tabs, checking names, query fields and the detail screens
 * that rows open. The second test checks that a user without the needed level gets an upgrade
 * dialog and no new screen.
 */
package com.dranemex.escort.mvp.activity.companyPerson;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.dranemex.escort.mvp.activity.historystaff.HistoryStaffActivity;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity;
import com.dranemex.escort.mvp.fragment.companyperson.HistoryPersonFragment;
import com.dranemex.escort.mvp.fragment.companyperson.PositionPersonFragment;
import com.dranemex.escort.mvp.fragment.companyperson.RegistPersonFragment;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCompanyPersonListActivityTest {

    /** The company hub of 云南省建设投资集团 (its path is tested with the company search), its 人员 button tapped. */
    private static NewCompanyPersonListActivity openPeople(BackendServer server, String user) {
        Screens.logIn(server, user);
        // A plain Activity only serves as the context gotoActivity starts from; its shadow records
        // the intent, from which the hub is built and set up.
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        NewCompanyInfoActivity.gotoActivity(launcher, "云南省建设投资集团有限公司", 4003L, 0, false);
        NewCompanyInfoActivity hub = Robolectric.buildActivity(NewCompanyInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Screens.tap(hub.findViewById(R.id.tv_qyry));
        // The people screen is built from the intent that the 人员 tap started on the hub.
        return Robolectric.buildActivity(NewCompanyPersonListActivity.class, Screens.next(hub)).setup().get();
    }

    /** The names of the staff rows a list holds, once its loading placeholder is gone. */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Until the list has a BaseQuickAdapter the result is "[]", so waits on exact names keep
        // polling while the list still loads; every row is cast to StaffBean.StaffListBean.
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                names.add(((StaffBean.StaffListBean) row).getName());
            }
        }
        // List.toString gives the "[张伟东, 李娜, 孙磊]" form the waits compare against.
        return names.toString();
    }

    /**
     * E1: a 资质业绩 member opens the company's people: registered staff filtered by qualification and name, a
     * name nobody has, the titled tab (present since the company has titled staff), and former staff; a staff row
     * opens the staff detail, a former staff row the former staff detail.
     */
    @Test
    public void companyPeopleByTabQualificationAndName() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        NewCompanyPersonListActivity people = openPeople(server, "user-0003");
        SlidingTabLayout tabs = people.findViewById(R.id.tabLayout);
        // The tab row reaches three tabs only with the titled tab, which the next check finds at
        // position 1.
        Screens.await(() -> tabs.getTabCount() == 3);
        assertEquals("职称人员", tabs.getTitleView(1).getText().toString());
        View registered = Screens.fragment(people, RegistPersonFragment.class).requireView();
        RecyclerView list = registered.findViewById(R.id.RecyclerView);
        Screens.await(() -> names(list).equals("[张伟东, 李娜, 孙磊]"));
        Screens.row(list, 0, "云153202000003");

        // Choosing 一级注册建造师 with 建筑工程 takes effect only with the search tap, after which 孙磊 drops
        // out.
        Screens.chooseCondition(registered.findViewById(R.id.personConditionView), "一级注册建造师", "建筑工程");
        Screens.tap(registered.findViewById(R.id.tv_search));
        Screens.await(() -> names(list).equals("[张伟东, 李娜]"));
        // The chosen qualification reaches the server as the code jzs1-jz.
        assertEquals("jzs1-jz", Screens.lastCall(server, "business-server/company/v2/queryStaffs").fields.get("zzCode"));
        ((EditText) registered.findViewById(R.id.et_staff_name)).setText("李");
        // The name filter adds to the qualification filter: of 张伟东 and 李娜, only 李娜 contains 李.
        Screens.tap(registered.findViewById(R.id.tv_search));
        Screens.await(() -> names(list).equals("[李娜]"));
        BackendServer.Call call = Screens.lastCall(server, "business-server/company/v2/queryStaffs");
        // companyKey matches the 4003 passed to gotoActivity, and zzType 1 marks the registered
        // tab's query.
        assertEquals("4003", call.fields.get("companyKey"));
        assertEquals("1", call.fields.get("zzType"));
        Screens.tap(Screens.row(list, 0, "李娜"));
        Intent staff = shadowOf(people).getNextStartedActivity();
        assertEquals(ManagerDetailActivity.class.getName(), staff.getComponent().getClassName());
        // Tapping the row opens ManagerDetailActivity for that staff member, passing staffKey
        // 3004.
        assertEquals(3004L, staff.getLongExtra("staffKey", 0));

        ((EditText) registered.findViewById(R.id.et_staff_name)).setText("王");
        Screens.tap(registered.findViewById(R.id.tv_search));
        // No staff name contains 王, so the fragment shows its empty text, whose punctuation
        // differs from the 抱歉，未找到相关内容 of other screens.
        Screens.await(() -> Screens.text(registered).contains("抱歉！未找到相关内容。"));

        ((ViewPager) people.findViewById(R.id.viewpager_person)).setCurrentItem(1);
        // Paging the ViewPager to position 1 brings up the titled tab, whose list holds only 刘洋.
        RecyclerView titled = Screens.fragment(people, PositionPersonFragment.class).requireView().findViewById(R.id.RecyclerView);
        Screens.await(() -> names(titled).equals("[刘洋]"));
        ((ViewPager) people.findViewById(R.id.viewpager_person)).setCurrentItem(2);
        RecyclerView former = Screens.fragment(people, HistoryPersonFragment.class).requireView().findViewById(R.id.RecyclerView);
        Screens.await(() -> names(former).equals("[赵明, 钱伟]"));
        // The former-staff tab queries the same endpoint with zzType 3.
        assertEquals("3", Screens.lastCall(server, "business-server/company/v2/queryStaffs").fields.get("zzType"));
        Screens.tap(Screens.row(former, 0));
        Intent history = shadowOf(people).getNextStartedActivity();
        assertEquals(HistoryStaffActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(3302L, history.getLongExtra("staffKey", 0));
        // The former-staff detail gets the company name as well as staffKey 3302.
        assertEquals("云南省建设投资集团有限公司", history.getStringExtra("enName"));
    }

    /** The [V2] gate of people: the hub's 人员 button asks a user without 资质业绩 to upgrade. */
    @Test
    public void peopleNeedV2() {
        // There is no setUserLevel here, so user-0001 keeps the level the backend gives it.
        BackendServer server = Screens.acceptPrivacyPolicy();
        Screens.logIn(server, "user-0001");
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        NewCompanyInfoActivity.gotoActivity(launcher, "云南省建设投资集团有限公司", 4003L, 0, false);
        NewCompanyInfoActivity hub = Robolectric.buildActivity(NewCompanyInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Screens.tap(hub.findViewById(R.id.tv_qyry));
        // The tap starts no activity; the upgrade dialog is shown instead.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("升级资质业绩会员"));
    }
}
