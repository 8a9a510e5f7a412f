/*
 * Drives LoginActivity through its phone and password fields, filled by open and type. On the
 * success path, the button or Enter in the password field finishes the activity, starts
 * MainActivity and leaves the officer's record in UserDao. A 10-digit phone and a 5-character
 * password are rejected with toasts. A wrong 6-character password is refused as a failed login:
 * the activity stays open, nothing starts and no user is stored.
 */
package com.welteno.policeclient.module.person;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void loginButtonStoresUserAndOpensMain() {
        LoginActivity login = open(OFFICER_PHONE, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored record holds the server's oid, name, phone and police number for the officer.
        UserBean user = new UserDao(login).selectUser();
        assertEquals(OFFICER_ID, user.getOid());
        assertEquals("张伟", user.getName());
        assertEquals(OFFICER_PHONE, user.getPhoneNumber());
        assertEquals("010231", user.getPoliceNumber());
    }

    @Test
    public void enterInPasswordFieldLogsInOnce() {
        LoginActivity login = open(OFFICER_PHONE, "123456");
        login.findViewById(R.id.cet_password).requestFocus();
        // Both key-down and key-up are sent, as a real press would, yet only one login may result.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // One request: the loading dialog was shown once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean the login ran twice.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void badInputAndRefusedLoginToast() {
        // A 10-digit number, one short of a mobile number's 11 digits.
        LoginActivity login = open("1380000000", "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        shadowOf(getMainLooper()).idle();
        // A 5-character password is rejected before any request is made.
        type(login, OFFICER_PHONE, "12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());

        shadowOf(getMainLooper()).idle();
        // A well-formed but wrong password is refused with the failure toast.
        type(login, OFFICER_PHONE, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(new UserDao(login).selectUser());
    }

    /**
     * setup() takes the activity through create, start and resume before the fields are typed.
     */
    private static LoginActivity open(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, phone, password);
        return login;
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.cet_mobile_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.cet_password)).setText(password);
    }
}
