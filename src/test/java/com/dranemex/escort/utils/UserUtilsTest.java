package com.dranemex.escort.utils;

import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    /** A login reply as the server sends it, with the two membership levels of the account and its trial level. */
    private static LoginBean login(int userLevel, int secondUserLevel, int tempUserLevel) {
        // Gson fills LoginBean by field name, so these keys must match its fields.
        return new Gson().fromJson("{\"status\":1,\"data\":{\"userGuid\":\"user-0002\",\"userAccount\":\"13900000002\","
                + "\"userLevel\":" + userLevel + ",\"secondUserLevel\":" + secondUserLevel
                + ",\"tempUserLevel\":" + tempUserLevel + "}}", LoginBean.class);
    }

    /** handleLoginData stores the level the VIP gates of every screen read (1 商机, 2 资质业绩, 1+2 merged into 3). */
    @Test
    public void loginDataDecidesTheVipGates() {
        // guest
        assertFalse(UserLevelUtils.isLogin());
        // Robolectric gives each test a fresh application, so nothing is stored yet.
        assertFalse(UserLevelUtils.isVip());
        assertTrue(UserLevelUtils.notV1() && UserLevelUtils.notV2());

        UserUtils.handleLoginData(login(1, 0, 0));
        assertTrue(UserLevelUtils.isLogin());
        assertEquals("13900000002", UserUtils.getPhoneNum());
        assertTrue(UserLevelUtils.isVip());
        assertTrue(UserLevelUtils.isV1());
        assertTrue(UserLevelUtils.notV2());

        UserUtils.handleLoginData(login(0, 2, 0));
        assertTrue(UserLevelUtils.isV2());
        assertTrue(UserLevelUtils.notV1());

        UserUtils.handleLoginData(login(1, 2, 0));
        // Levels 1 and 2 together are stored as level 3 and flagged as merged.
        assertEquals(3, UserUtils.getUserLevel());
        assertTrue(UserUtils.getMergeVip());
        assertTrue(UserLevelUtils.isV1() && UserLevelUtils.isV2());

        // A later login without membership keeps nothing of the merged one.
        UserUtils.handleLoginData(login(0, 0, 0));
        // Login survives even though every level is 0.
        assertTrue(UserLevelUtils.isLogin());
        assertFalse(UserUtils.getMergeVip());
        assertFalse(UserLevelUtils.isVip());
        assertTrue(UserLevelUtils.notV1() && UserLevelUtils.notV2());

        // A trial level counts like the bought one, for its own gate only.
        UserUtils.handleLoginData(login(0, 0, 2));
        assertTrue(UserLevelUtils.isVip());
        assertTrue(UserLevelUtils.isV2());
        assertTrue(UserLevelUtils.notV1());

        // Logging out drops login, level and trial.
        UserUtils.removeUserInfo();
        // After removeUserInfo the same checks answer as for a guest.
        assertFalse(UserLevelUtils.isLogin());
        assertFalse(UserLevelUtils.isVip());
    }
}
