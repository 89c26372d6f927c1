/*
 * Checks that the security questions chosen for a logged-in account are stored by the StubServer
 * and are then the ones password recovery asks. setUp registers an account, opens its own profile
 * with that account's credentials and follows the set-questions button. fill picks three distinct
 * questions through the spinners and types the answers and the account password; each test then
 * submits. One test follows the accepted path into a fresh RetrievePwdActivity. The other checks
 * that an answer with a reserved character never changes the server's stored answers.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.click;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.opened;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.toast;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.type;
import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** Setting the security questions of the logged-in account; recovery then asks these. */
@RunWith(RobolectricTestRunner.class)
public class SetPwdQuestionsActivityTest {

    private StubServer server;
    private SetPwdQuestionsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        server.addAccount("60001", "pass60", "赵六");
        click(AccountTestSupport.ownProfile("60001", "pass60"), R.id.btnSetPwdQuestions);
        activity = opened(SetPwdQuestionsActivity.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Selects a question by its text rather than its position, because the items a spinner offers
     * change as the other spinners take questions. The main looper is idled after each selection
     * so the other lists update before the next choice. A question the spinner does not offer
     * fails the test with its name.
     */
    private void choose(int spinner, String question) {
        Spinner s = activity.questionSpinners[spinner];
        for (int i = 0; i < s.getCount(); i++) {
            if (question.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(question + " is not offered by spinner " + spinner);
    }

    /**
     * Spinners are set in order 0, 1, 2 and the password typed last is the account's own, so only
     * the third answer varies between tests.
     */
    private void fill(String answer3) {
        choose(0, "您母亲的姓名是？");
        choose(1, "您就读的小学是？");
        choose(2, "您的宠物叫什么名字？");
        type(activity, R.id.etAnswer1, "王芳");
        type(activity, R.id.etAnswer2, "实验小学");
        type(activity, R.id.etAnswer3, answer3);
        type(activity, R.id.etPwdValidate, "pass60");
    }

    @Test
    public void questionsSetHereAreTheOnesRecoveryAsks() throws Exception {
        fill("旺财");
        // a question taken by one spinner is no longer offered by the others
        assertEquals(5, activity.questionSpinners[1].getCount());
        click(activity, R.id.btnAnswersSubmit);
        // Success finishes the activity once the server replies, so the test waits for that before
        // reading the toast.
        await(() -> activity.isFinishing());
        assertEquals("设置密保成功!", toast());

        // A fresh recovery screen is built directly rather than from the login screen; it asks the
        // server for the questions of the account typed into it.
        RetrievePwdActivity recovery = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        type(recovery, R.id.etAccount, "60001");
        click(recovery, R.id.btnOk);
        await(() -> recovery.questionsLayout.getVisibility() == View.VISIBLE);
        // "问题一：" etc. number the questions in the order the server keeps them
        assertEquals(new HashSet<>(Arrays.asList("您母亲的姓名是？", "您就读的小学是？", "您的宠物叫什么名字？")),
                new HashSet<>(Arrays.asList(recovery.question1.getText().toString().substring(4),
                        recovery.question2.getText().toString().substring(4),
                        recovery.question3.getText().toString().substring(4))));
        // The server keeps answers keyed by question text, so the third answer is found under the
        // pet question whatever position that question was shown in.
        assertEquals("旺财", server.account("60001").answers.get("您的宠物叫什么名字？"));
        recovery.finish();
    }

    @Test
    public void reservedCharactersInAnAnswerAreRefused() {
        // The '#' in the third answer is the only difference from the accepted case, so the
        // refusal toast and the still-empty answer map show that the reserved character alone is
        // refused.
        fill("旺#财");
        // Dropping any toast raised while filling makes toast() read the refusal.
        ShadowToast.reset();
        click(activity, R.id.btnAnswersSubmit);
        assertEquals("问题答案只能包含数字、字母和中文", toast());
        assertTrue(server.account("60001").answers.isEmpty());
    }
}
