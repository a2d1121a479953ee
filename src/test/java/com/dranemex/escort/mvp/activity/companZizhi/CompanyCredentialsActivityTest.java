/*
 * Drives the company qualifications screen under Robolectric against the in-process backend. It
 * first opens a company hub and taps the qualifications entry, then checks the listed certificates
 * and the company key sent with the query. Next it opens the screen directly for a company key
 * with no qualifications and expects the empty message. Last, it adds a JSON null to the
 * companyQuas table so the next request fails, expects the reload button, removes the null and
 * checks that reloading lists the rows again.
 */
package com.dranemex.escort.mvp.activity.companZizhi;

import android.view.View;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.company.NewCompanyInfoActivity;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompanyCredentialsActivityTest {

    /** D5: 云南路桥's hub lists the two qualifications it holds in the store; a tenderer holding none shows the empty view; a failed request offers a reload. */
    @Test
    public void qualificationsListWhatTheCompanyHolds() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        server.setUserLevel("user-0003", 0, 2);
        Screens.logIn(server, "user-0003");
        NewCompanyInfoActivity hub = Screens.openCompany("云南路桥建设有限公司");
        Screens.tap(hub.findViewById(R.id.tv_qyzz));
        CompanyCredentialsActivity screen = Screens.next(hub, CompanyCredentialsActivity.class);
        View list = screen.findViewById(R.id.rv_status_help);
        // The list fills only after the request returns, so the test waits for one qualification
        // name before reading the rest of the text.
        Screens.await(() -> Screens.text(list).contains("桥梁工程专业承包一级"));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("市政公用工程施工总承包一级") && shown.contains("证书编号：D153010001"));
        assertTrue(shown, shown.contains("到期日期：2028-12-31") && shown.contains("数据来源: 云南省公共资源交易中心"));
        // The backend identifies the hub's company by its key, sent as a string, not by its name.
        assertEquals("4001", Screens.lastCall(server, "business-server/company/queryQualifications").fields.get("companyKey"));

        CompanyCredentialsActivity.goToActivity(hub, 4005L);
        CompanyCredentialsActivity none = Screens.next(hub, CompanyCredentialsActivity.class);
        Screens.await(() -> Screens.text(none.getWindow().getDecorView()).contains("抱歉！未找到相关内容。"));

        // A failed request shows the reload view, and reloading lists the qualifications.
        server.table("companyQuas").add(JsonNull.INSTANCE);
        Screens.tap(hub.findViewById(R.id.tv_qyzz));
        CompanyCredentialsActivity failed = Screens.next(hub, CompanyCredentialsActivity.class);
        Screens.await(() -> failed.findViewById(R.id.btn_reload) != null && failed.findViewById(R.id.btn_reload).isShown());
        server.table("companyQuas").remove(JsonNull.INSTANCE);
        Screens.tap(failed.findViewById(R.id.btn_reload));
        Screens.await(() -> Screens.text(failed.findViewById(R.id.rv_status_help)).contains("桥梁工程专业承包一级"));
    }
}
