/*
 * Fills in the register screen, opened from the login screen, and checks that the server creates
 * the account and that the new account can log in. It also checks that mismatched passwords stop
 * registration before a connector exists. setUp types every field except the birth date and the
 * email, which the first test adds; the second test overwrites only the repeated password. The
 * register screen owns its own connector, which tearDown closes, if one was made, before closing
 * the server.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.click;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.clickDialogOk;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.dialogMessage;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.opened;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.toast;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.type;
import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Registering a new account on the register screen, then logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private StubServer server;
    private LoginActivity login;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        login = AccountTestSupport.loginScreen();
        click(login, R.id.loginRegister);
        activity = opened(RegisterActivity.class);
        type(activity, R.id.etRegNickName, "新用户");
        type(activity, R.id.etRegPwd, "secret1");
        type(activity, R.id.etRegPwdAgain, "secret1");
        type(activity, R.id.etRegSignature, "你好");
        type(activity, R.id.etRegAddress, "长安街1号");
    }

    @After
    public void tearDown() {
        if (activity.connector != null) {
            activity.connector.close();
        }
        server.close();
    }

    @Test
    public void newAccountIsRegisteredAndLogsIn() throws Exception {
        click(activity, R.id.tvRegBirth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May. The screen stores the date as
        // 19900503, and the server receives 1990-05-03.
        picker.updateDate(1990, 4, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback queued by the positive button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("19900503", activity.birthDate);

        type(activity, R.id.etRegEmail, "xin@example.com");
        click(activity, R.id.btnRegister);
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The first account key on the server is taken as the new id, and the success dialog must
        // contain it.
        String id = server.accounts.keySet().iterator().next();
        assertTrue(dialogMessage().contains(id));
        assertEquals("新用户", server.account(id).name);
        assertEquals("1990-05-03", server.account(id).profile.get("birth"));
        assertEquals("xin@example.com", server.account(id).profile.get("email"));
        clickDialogOk();
        // OK finishes the register screen. Its result is then passed by hand to the login screen,
        // which fills its account field with the new id.
        assertTrue(activity.isFinishing());
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class),
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(id, ((TextView) login.findViewById(R.id.loginAccount)).getText().toString());

        assertNotNull("the new account logs in", AccountTestSupport.login(login, id, "secret1"));
    }

    @Test
    public void mismatchedPasswordsAreRefused() throws Exception {
        type(activity, R.id.etRegPwdAgain, "secret2");
        click(activity, R.id.btnRegister);
        assertEquals("两次输入的密码不一致", toast());
        // The connector is still null, so the mismatch is caught before any connection is made.
        assertEquals(null, activity.connector);
    }
}
