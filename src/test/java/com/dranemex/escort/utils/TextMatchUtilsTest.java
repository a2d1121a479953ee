package com.dranemex.escort.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules the account screens check before they call the backend. */
public class TextMatchUtilsTest {

    /** Login, register and password reset: a mainland mobile number, 11 digits from 13x to 19x, nothing else. */
    @Test
    public void phoneRule() {
        for (String ok : new String[]{"13800000001", "15912345678", "19999999999"}) {
            assertTrue(ok, TextMatchUtils.isChinaPhoneLegal(ok));
        }
        // Each bad case breaks one edge: second digit 2, first digit not 1, 10 and 12 digits,
        // country code, spaces, a letter, empty and null.
        for (String bad : new String[]{"12800000001", "23800000001", "1380000000", "138000000012", "+8613800000001",
                "138 0000 0001", "1380000000a", "", null}) {
            // String.valueOf gives "null" for the null case, so the failure message still names
            // it.
            assertFalse(String.valueOf(bad), TextMatchUtils.isChinaPhoneLegal(bad));
        }
    }

    /** Register and new password: 6 to 20 characters with a letter and a digit; no spaces or other scripts. */
    @Test
    public void passwordRule() {
        for (String ok : new String[]{"abc123", "A1b2C3d4E5f6G7h8I9j0", "pass_w0rd!"}) {
            assertTrue(ok, TextMatchUtils.checkPassword(ok));
        }
        // ab12c has 5 characters and the long one has 21, one past each bound. abcdefgh has no
        // digit and 12345678 has no letter.
        for (String bad : new String[]{"ab12c", "A1b2C3d4E5f6G7h8I9j0k", "abcdefgh", "12345678", "abc 123",
                "密码abc123", "", null}) {
            assertFalse(String.valueOf(bad), TextMatchUtils.checkPassword(bad));
        }
    }

    /** Push settings: the e-mail address notices are sent to. */
    @Test
    public void emailRule() {
        for (String ok : new String[]{"zhang.gong@example.com", "li_jl+bid@mail.example.cn"}) {
            assertTrue(ok, TextMatchUtils.isValidEmail(ok));
        }
        // A domain without a dot is refused, as are spaces in either part and a missing name or @.
        for (String bad : new String[]{"zhang.gong@example", "@example.com", "zhang gong@example.com",
                "zhang.gong.example.com", "zhang@exa mple.com", "", null}) {
            assertFalse(String.valueOf(bad), TextMatchUtils.isValidEmail(bad));
        }
    }
}
