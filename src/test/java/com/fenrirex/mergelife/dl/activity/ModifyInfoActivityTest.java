/*
 * Opens the profile editor from the profile screen of a seeded account, submits changes, and
 * checks them on the server and back on the profile screen. The editor's result is handed to the
 * profile screen by hand with receiveResult, because these activities are built separately. The
 * profile screen is only checked after that step.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.click;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.opened;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.ownProfile;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.toast;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.type;
import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing one's own profile from the profile screen; the profile shown is the one saved. */
@RunWith(RobolectricTestRunner.class)
public class ModifyInfoActivityTest {

    private StubServer server;
    private InfoActivity info;
    private ModifyInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        StubServer.Account account = server.addAccount("90001", "pass90", "周九");
        account.profile.put("gender", "M");
        account.profile.put("birth", "1980-01-02");
        info = ownProfile("90001", "pass90");
        // The editor is opened through the profile screen's button, so its result belongs to that
        // screen.
        click(info, R.id.btnModifyInfo);
        activity = opened(ModifyInfoActivity.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void savedProfileIsTheOneShown() throws Exception {
        assertEquals("周九", activity.nicknameInput.getText().toString());
        type(activity, R.id.etRegNickName, "周十");
        type(activity, R.id.etRegAddress, "人民路9号");
        activity.femaleButton.setChecked(true);
        // The current password goes into the validation field before the save is clicked.
        type(activity, R.id.etPwdValidate, "pass90");
        click(activity, R.id.btnRegister);
        // The editor finishes once the server accepts the change, which is why the toast is only
        // read after the wait.
        await(() -> activity.isFinishing());
        assertEquals("修改成功", toast());

        StubServer.Account saved = server.account("90001");
        assertEquals("周十", saved.name);
        assertEquals("人民路9号", saved.profile.get("addr"));
        assertEquals("F", saved.profile.get("gender"));
        // The birth date was not edited, and it is kept unchanged on the server.
        assertEquals("1980-01-02", saved.profile.get("birth"));

        shadowOf(info).receiveResult(new Intent(info, ModifyInfoActivity.class),
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // After the result is delivered, the name, the address and the gender (F shown as 女) are
        // refreshed, and so is the name in the client's cached account.
        assertEquals("周十", info.nameText.getText().toString());
        assertEquals("人民路9号", info.addrText.getText().toString());
        assertEquals("女", info.sexText.getText().toString());
        assertEquals("周十", info.getClientComponent().getAccount().getName());
    }

    @Test
    public void reservedCharactersInTheNicknameAreRefused() {
        // Square brackets in the nickname are refused on the click itself. The editor stays open
        // and the server keeps the old name.
        type(activity, R.id.etRegNickName, "周[九]");
        type(activity, R.id.etPwdValidate, "pass90");
        click(activity, R.id.btnRegister);
        assertEquals("昵称含有保留字符", toast());
        assertFalse(activity.isFinishing());
        assertEquals("周九", server.account("90001").name);
    }
}
