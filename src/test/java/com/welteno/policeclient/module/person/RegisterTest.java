/*
 * Walks the two registration steps. step1 fills name, phone, police number and invite code on
 * RegisterActivity. An accepted invite makes the server send a six-digit code, read back with
 * StandInServer.sentCode, and opens Register2Activity, which shows the masked phone. complete
 * enters that code and the password twice. A right code saves the password in the officers table,
 * stores the user and opens MainActivity. A refused invite or a wrong code leaves no code, no user
 * and no password.
 */
package com.welteno.policeclient.module.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.welteno.policeclient.AppTestBase;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Registration of officer 3 (王强), not registered yet, from the login screen's register link. */
public class RegisterTest extends AppTestBase {

    private static final String PHONE = "13800000003";

    @Test
    public void step1ChecksTheOfficerAndOpensStep2() {
        Register2Activity step2 = step1();
        // The middle four digits are masked: 13800000003 becomes 138, then ****, then 0003.
        assertEquals("138****0003", text(step2, R.id.tv_phone_number));
        assertEquals(6, StandInServer.sentCode(PHONE).length());
    }

    @Test
    public void step2CreatesTheAccountStoresTheUserAndOpensMain() throws Exception {
        Register2Activity step2 = step1();
        complete(step2, StandInServer.sentCode(PHONE));
        waitFor(step2::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        UserBean user = new UserDao(step2).selectUser();
        assertEquals("3", user.getOid());
        assertEquals("王强", user.getName());
        // Row index 2 of officers is the third row, officer 3, and it now holds the chosen
        // password.
        assertEquals("wq2017", StandInServer.table("officers").getJSONObject(2).getString("密码"));
    }

    @Test
    public void wrongInviteOrSmsCodeIsRefused() throws Exception {
        RegisterActivity register = openRegister();
        fill(register, "JW2017");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "认证失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // A refused invite sends no SMS code.
        assertNull(StandInServer.sentCode(PHONE));

        Register2Activity step2 = step1();
        String code = StandInServer.sentCode(PHONE);
        // Picks a code that cannot match the one sent: 000000, or 111111 when 000000 is the sent
        // code.
        complete(step2, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "注册失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step2.isFinishing());
        assertNull(new UserDao(step2).selectUser());
        // The password stays the empty string.
        assertEquals("", StandInServer.table("officers").getJSONObject(2).getString("密码"));
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_register));
        return next(login, RegisterActivity.class);
    }

    private static Register2Activity step1() {
        RegisterActivity register = openRegister();
        // JW8866 is an invite the server accepts, while JW2017 in the refusal test is rejected.
        fill(register, "JW8866");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        return next(register, Register2Activity.class);
    }

    private static void fill(RegisterActivity register, String invite) {
        ((TextView) register.findViewById(R.id.cet_name)).setText("王强");
        ((TextView) register.findViewById(R.id.cet_id_card)).setText(PHONE);
        ((TextView) register.findViewById(R.id.cet_police_number)).setText("010762");
        ((TextView) register.findViewById(R.id.et_code)).setText(invite);
    }

    private static void complete(Register2Activity step2, String code) {
        ((TextView) step2.findViewById(R.id.et_validate_code)).setText(code);
        ((TextView) step2.findViewById(R.id.et_new_pwd)).setText("wq2017");
        ((TextView) step2.findViewById(R.id.et_confirm_pwd)).setText("wq2017");
        // The same password goes in both fields, so only the code decides the outcome.
        step2.findViewById(R.id.btn_complete).performClick();
    }

}
