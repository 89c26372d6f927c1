/*
 * Drives password recovery end to end against a local StubServer. setUp registers an account with
 * three security answers, opens the login screen and follows its recovery link, and each test then
 * works the RetrievePwdActivity through typed fields and clicks. The full-path test enters the
 * account, sees the questions, gives a wrong and then a right set of answers, types a mismatched
 * and then a matching new password, and confirms the dialog. It finally checks through real logins
 * which password the server now accepts. The helpers act on the activity field that setUp fills,
 * so setUp must run first.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.click;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.clickDialogOk;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.dialogMessage;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.login;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.opened;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.toast;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.type;
import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password recovery from the login screen through the account's security questions. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePwdActivityTest {

    private StubServer server;
    private RetrievePwdActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // Answers are keyed by question text, so the strings typed in the tests must match these
        // values exactly; the test expects the birthplace question to be the second one shown.
        StubServer.Account account = server.addAccount("30001", "oldpass", "李四");
        account.answers.put("您母亲的姓名是？", "王芳");
        account.answers.put("您的出生地是？", "北京");
        account.answers.put("您最喜欢的颜色是？", "blue");
        LoginActivity login = AccountTestSupport.loginScreen();
        click(login, R.id.loginRetrievePwd);
        // Takes the RetrievePwdActivity that the click on the login screen started, so each test
        // begins where a user would.
        activity = opened(RetrievePwdActivity.class);
    }

    @After
    public void tearDown() {
        activity.finish();
        server.close();
    }

    /**
     * Fills all three answer fields and submits. The toast shadow is reset first, so a later
     * toast() check sees only the reply to this submission and not an earlier toast.
     */
    private void answer(String a1, String a2, String a3) {
        type(activity, R.id.etAnswer1, a1);
        type(activity, R.id.etAnswer2, a2);
        type(activity, R.id.etAnswer3, a3);
        ShadowToast.reset();
        click(activity, R.id.btnAnswersSubmit);
    }

    @Test
    public void rightAnswersSetANewPasswordThatLogsIn() throws Exception {
        type(activity, R.id.etAccount, "30001");
        click(activity, R.id.btnOk);
        // The questions arrive from the server after the click, so the test waits for their layout
        // to show rather than asserting at once.
        await(() -> activity.questionsLayout.getVisibility() == View.VISIBLE);
        assertEquals("问题二：您的出生地是？", activity.question2.getText().toString());

        // Only the second answer is wrong, yet the whole set is refused and the new-password
        // layout stays hidden.
        answer("王芳", "上海", "blue");
        await(() -> toast() != null);
        assertEquals("密保答案验证失败!", toast());
        assertTrue(activity.modifyPwdLayout.getVisibility() != View.VISIBLE);

        answer("王芳", "北京", "blue");
        await(() -> activity.modifyPwdLayout.getVisibility() == View.VISIBLE);

        // The two new passwords differ by one character. The mismatch is caught on the client, so
        // the toast is checked at once with no await.
        type(activity, R.id.etNewPwd, "newpass");
        type(activity, R.id.etNewPwd2, "newpas5");
        click(activity, R.id.btnSubmit);
        assertEquals("两次输入的新密码不一致，请确认后再试", toast());

        type(activity, R.id.etNewPwd2, "newpass");
        click(activity, R.id.btnSubmit);
        // The CustomDialog appears only once the server accepts the reset, and its OK button
        // finishes the activity.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("您的帐号密码已重置成功，请使用新密码登陆!", dialogMessage());
        clickDialogOk();
        assertTrue(activity.isFinishing());

        // As used here, login yields null for a refused login, so these two checks show that the
        // server replaced the old password.
        assertNull("the old password no longer logs in", login("30001", "oldpass"));
        assertNotNull("the new password logs in", login("30001", "newpass"));
    }

    @Test
    public void emptyAccountIsRefused() {
        // With the account field left empty the screen refuses before connecting, which the null
        // connector confirms.
        click(activity, R.id.btnOk);
        assertEquals("请输入帐号!", toast());
        assertNull(activity.connector);
    }
}
