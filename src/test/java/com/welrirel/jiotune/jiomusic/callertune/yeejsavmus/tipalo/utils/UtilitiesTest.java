/*
 * Checks that Utilities.checkForUpdate reports an update only when the second version string is
 * strictly newer than the first.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilitiesTest {
    @Test
    public void updateOnlyForANewerVersion() {
        // Parts must compare as numbers, since as text "10" sorts before "7".
        assertTrue(Utilities.checkForUpdate("5.0.7", "5.0.10"));
        assertTrue(Utilities.checkForUpdate("5.0.7", "10.0"));
        assertTrue(Utilities.checkForUpdate("1.2", "1.2.1"));
        assertFalse(Utilities.checkForUpdate("5.0.7", "5.0.7"));
        assertFalse(Utilities.checkForUpdate("5.0.7", "5.0"));
        // A missing newer version means no update.
        assertFalse(Utilities.checkForUpdate("5.0.7", null));
    }
}
