package com.dranemex.escort.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilTest {

    /** The home screen offers an update only when the server's version is newer than the installed one. */
    @Test
    public void isNeedUpdateComparesVersionsPartByPart() {
        // The installed version comes first and the server's version second; the answer is true
        // only when the second is newer.
        assertTrue(StringUtil.isNeedUpdate("3.1.9", "3.2.0"));
        assertFalse(StringUtil.isNeedUpdate("3.2.0", "3.1.9"));
        // parts are numbers, not text
        assertTrue(StringUtil.isNeedUpdate("3.9.1", "3.10.0"));
        assertFalse(StringUtil.isNeedUpdate("3.10.0", "3.9.1"));
        assertFalse(StringUtil.isNeedUpdate("3.1.9", "3.1.9"));
        // a missing part counts as 0
        assertTrue(StringUtil.isNeedUpdate("3.1", "3.1.1"));
        assertFalse(StringUtil.isNeedUpdate("3.1.0", "3.1"));
        // no version from the server: no offer
        assertFalse(StringUtil.isNeedUpdate("3.1.9", ""));
        assertFalse(StringUtil.isNeedUpdate("3.1.9", null));
    }
}
