/*
 * Opens SettingActivity directly with a stored user and follows each of its entries. A password
 * change through UpdatePwdActivity is checked by logging in with the new password. The version
 * check's dialog starts DownloadAPKService, which runs synchronously, writes the APK and launches
 * a view intent for it. About opens feedback. Logout is confirmed in a dialog and must finish with
 * result 3 and clear UserDao.
 */
package com.welteno.policeclient.module.person;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.module.main.MainActivity;
import com.welteno.policeclient.service.DownloadAPKService;
import com.welteno.policeclient.utils.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Settings as the personal page opens it, with officer 1 logged in. */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void changedPasswordLogsIn() {
        SettingActivity settings = open();
        UpdatePwdActivity update = openUpdatePwd(settings);
        // The back button finishes the page, and a fresh one is opened for the real change.
        click(update.findViewById(R.id.img_nav_back));
        assertTrue(update.isFinishing());

        update = openUpdatePwd(settings);
        ((TextView) update.findViewById(R.id.et_old_pwd)).setText("654321");
        ((TextView) update.findViewById(R.id.et_new_pwd)).setText("zw8888");
        ((TextView) update.findViewById(R.id.et_confirm_pwd)).setText("zw8888");
        update.findViewById(R.id.btn_update).performClick();
        // A wrong old password changes nothing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        ((TextView) update.findViewById(R.id.et_old_pwd)).setText("123456");
        update.findViewById(R.id.btn_update).performClick();
        waitFor(update::isFinishing);
        LoginActivity login = next(update, LoginActivity.class);
        ((TextView) login.findViewById(R.id.cet_mobile_phone)).setText(OFFICER_PHONE);
        ((TextView) login.findViewById(R.id.cet_password)).setText("zw8888");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.tv_check_new_version).performClick();
        // The dialog appears only after the version check completes asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.widget_alert_title)).getText().toString());
        click(dialog.findViewById(R.id.widget_alert_positive));

        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals(DownloadAPKService.class.getName(), download.getComponent().getClassName());
        // Resolving a path that starts with "/" replaces the base's whole path, so a base ending
        // in "/services/" gives the same host and port followed by "/files/policeclient.apk".
        String apkUrl = URI.create(WebService.SERVICE_URL).resolve("/files/policeclient.apk").toString();
        assertEquals(apkUrl, download.getStringExtra("apk_url"));

        // The service fetches the APK and hands it to the installer.
        Robolectric.buildIntentService(DownloadAPKService.class, download).create().handleIntent();
        shadowOf(getMainLooper()).idle();
        // The install is read from the application's shadow, where the service's started activity
        // is recorded.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file named by the install intent's data must hold exactly the APK's bytes.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/files/policeclient.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aboutOpensFeedbackAndLogoutClearsTheUser() {
        SettingActivity settings = open();
        click(settings.findViewById(R.id.tv_about_us));
        next(settings, FeedbackActivity.class);

        click(settings.findViewById(R.id.tv_exit_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_positive));
        assertTrue(settings.isFinishing());
        // Result 3 is the code MainActivity treats as logout.
        assertEquals(3, shadowOf(settings).getResultCode());
        assertNull(new UserDao(settings).selectUser());
    }

    private static SettingActivity open() {
        // The user is stored before the build so the settings page opens logged in.
        storeUser();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static UpdatePwdActivity openUpdatePwd(SettingActivity settings) {
        click(settings.findViewById(R.id.tv_update_pwd));
        return next(settings, UpdatePwdActivity.class);
    }
}
