/*
 * Checks Utils.checkUpdate at its boundary: version codes 0 and 1 give no update and 2 gives one,
 * which fits an installed version code of 1.
 */
package com.welteno.policeclient.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welteno.policeclient.AppTestBase;

import org.junit.Test;

public class UtilsTest extends AppTestBase {

    @Test
    public void updateOnlyAboveTheManifestVersionCode() {
        assertTrue(Utils.checkUpdate(2));
        assertFalse(Utils.checkUpdate(1));
        assertFalse(Utils.checkUpdate(0));
    }
}
