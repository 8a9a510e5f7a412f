package com.welteno.policeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.ShareDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs each test against a freshly seeded stand-in service, with no stored user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The service address; a second test run at the same time takes another port with -Dservice.url=... */
    private static final String SERVICE_URL = System.getProperty("service.url", WebService.SERVICE_URL);

    @Before
    public void startService() {
        WebService.SERVICE_URL = SERVICE_URL;
        StandInServer.start();
        StandInServer.reset();
        new UserDao(RuntimeEnvironment.getApplication()).deleteUser();
    }

    /** Runs what a last click left queued (ButterKnife re-enables clicks there) before the looper is reset. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; service replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Taps "load more" while the service can't be reached, waits until the failure shows, then taps it again. */
    protected static void loadMoreAfterAFailure(View more, BooleanSupplier failed) {
        String url = WebService.SERVICE_URL;
        WebService.SERVICE_URL = "http://127.0.0.1:1/services/";
        more.performClick();
        waitFor(failed);
        WebService.SERVICE_URL = url;
        more.performClick();
    }

    /** Builds and shows the activity that {@code from} started last, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The data rows a list shows, without its header and footer. */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out again at a new size, as a frame does: rows it was not told of throw there. */
    protected static void relayout(ListView list) {
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
    }

    /** Clicks and lets the main looper run, so ButterKnife's click guard opens again. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a row into one of the stand-in store's lists, after the seeded rows. */
    @SuppressWarnings("unchecked")
    protected static void addRow(String table, JSONObject row) throws Exception {
        Field db = StandInServer.class.getDeclaredField("db");
        db.setAccessible(true);
        synchronized (StandInServer.class) {
            ((Map<String, List<JSONObject>>) db.get(null)).get(table).add(row);
        }
    }

    /** Picks the row named {@code name} in the type popup that a screen showed last. */
    protected static void pickInPopup(String name) {
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_type);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("typeName"))) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /** Opens the share dialog with the given button and picks QQ friends, which closes it. */
    protected static void sharesToQqFriends(View shareButton) {
        click(shareButton);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        GridView grid = share.findViewById(R.id.widget_share_grid);
        grid.performItemClick(null, 2, 2);
        assertEquals("点击了QQ好友", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    /** Stores the seeded officer as the logged-in user, as a login does. */
    protected static UserBean storeUser() {
        UserBean user = new UserBean(OFFICER_ID, "张伟", "", OFFICER_PHONE, "", "", "");
        new UserDao(RuntimeEnvironment.getApplication()).addUser(user);
        return user;
    }

    protected static final String OFFICER_ID = "1";
    protected static final String OFFICER_PHONE = "13800000001";
}
