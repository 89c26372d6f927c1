/*
 * Changes the password from the own-profile screen, then checks that afterwards the old password
 * fails and the new one logs in. It also checks that a wrong old password changes nothing. A
 * successful change shows a CustomDialog whose OK button leads to the login screen. There,
 * AccountTestSupport.login tries each password, and its result is null for the attempt that fails.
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
import static org.junit.Assert.assertNull;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Changing the password, then logging out and in again with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    private StubServer server;
    private ModifyPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        server.addAccount("70001", "pass70", "钱七");
        // The password screen is reached through the own-profile screen's button after logging in
        // as 70001.
        click(AccountTestSupport.ownProfile("70001", "pass70"), R.id.btnModifyPwd);
        activity = opened(ModifyPwdActivity.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void newPasswordLogsInAfterTheChange() throws Exception {
        type(activity, R.id.etOldPwd, "pass70");
        type(activity, R.id.etNewPwd, "pass77");
        type(activity, R.id.etNewPwd2, "pass77");
        click(activity, R.id.btnCommit);
        // The dialog only appears after the server answers, so the test polls until the latest
        // dialog is a CustomDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("更改密码成功，需要重新登录", dialogMessage());
        clickDialogOk();
        LoginActivity login = opened(LoginActivity.class);

        // Both logins run on the same login screen: the old password first, then the new one.
        assertNull("the old password no longer logs in", AccountTestSupport.login(login, "70001", "pass70"));
        assertNotNull("the new password logs in", AccountTestSupport.login(login, "70001", "pass77"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        type(activity, R.id.etOldPwd, "pass71");
        type(activity, R.id.etNewPwd, "pass77");
        type(activity, R.id.etNewPwd2, "pass77");
        click(activity, R.id.btnCommit);
        // The toast is read without waiting, so a wrong old password is refused on the click, and
        // the server still holds pass70.
        assertEquals("原密码错误！", toast());
        assertEquals("pass70", server.account("70001").password);
    }
}
