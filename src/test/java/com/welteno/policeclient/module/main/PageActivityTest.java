/*
 * Checks the splash screen's timed hand-off by advancing Robolectric's paused main looper through
 * virtual time with idleFor. It makes three runs in one test. First, back is pressed and the
 * activity is destroyed before the delay, and nothing opens. Second, with no stored user, nothing
 * opens at 2900 ms and LoginActivity opens at 3000 ms. Third, with a stored user, MainActivity
 * opens and StandInServer's loginLog gets one row with the officer's details.
 */
package com.welteno.policeclient.module.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.module.person.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.StandInServer;

public class PageActivityTest extends AppTestBase {

    @Test
    public void splashOpensLoginOrMainAfterThreeSeconds() throws Exception {
        // Back during the splash: nothing opens afterwards
        ActivityController<PageActivity> left = Robolectric.buildActivity(PageActivity.class).setup();
        left.get().onBackPressed();
        // The activity is torn down before the 3 seconds pass, and the delayed task must not start
        // anything afterwards.
        left.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        PageActivity splash = Robolectric.buildActivity(PageActivity.class).setup().get();
        // Waiting 2900 ms and then 100 ms more brackets the 3000 ms delay on both sides.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());

        // A stored user goes straight to the main screen and is logged as logged in.
        storeUser();
        splash = Robolectric.buildActivity(PageActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The login log is written asynchronously. The test waits until exactly one row exists and
        // then checks its fields.
        waitFor(() -> StandInServer.table("loginLog").length() == 1);
        JSONObject log = StandInServer.table("loginLog").getJSONObject(0);
        assertEquals(OFFICER_ID, log.getString("policeId"));
        assertEquals(OFFICER_PHONE, log.getString("telephone"));
        assertEquals("张伟", log.getString("name"));
    }
}
