/*
 * Drives the own-profile screen for one account whose fields are seeded on the StubServer. It
 * checks what the screen shows, that a signature change reaches both the server and the client's
 * cached account, that a status change reaches both the server and the session, and that a
 * reserved character keeps the screen in editing mode. Each test gets a fresh server, which
 * tearDown closes.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.click;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.ownProfile;
import static com.fenrirex.mergelife.dl.activity.AccountTestSupport.toast;
import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One's own profile: shown as the server keeps it, the signature and the status changed. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private StubServer server;
    private InfoActivity info;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        StubServer.Account account = server.addAccount("80001", "pass80", "孙八");
        account.sign = "旧签名";
        account.profile.put("gender", "F");
        account.profile.put("birth", "1985-07-09");
        account.profile.put("province", "上海市");
        account.profile.put("addr", "南京路2号");
        // ownProfile logs in as this account and opens its profile, so the fields above must be
        // set before this call; the first test reads them from the screen right after it without
        // waiting.
        info = ownProfile("80001", "pass80");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The first click on the modify button turns editing on and the second submits. The toast is
     * reset between the two clicks, so toast() can afterwards only return a toast raised by the
     * submit.
     */
    private void editSignature(String text) {
        click(info, R.id.infoSignatureModify);
        info.signatureEdit.setText(text);
        ShadowToast.reset();
        click(info, R.id.infoSignatureModify);
    }

    @Test
    public void profileIsShownAndSignatureAndStatusChange() throws Exception {
        assertEquals("孙八", info.nameText.getText().toString());
        // The server keeps the gender as F, and the screen shows it as 女.
        assertEquals("女", info.sexText.getText().toString());
        assertEquals("1985-07-09", info.birthdayText.getText().toString());
        assertEquals("南京路2号", info.addrText.getText().toString());
        assertEquals("旧签名", info.signatureEdit.getText().toString());

        editSignature("新的签名");
        await(() -> toast() != null);
        assertEquals("修改签名成功", toast());
        assertEquals("新的签名", server.account("80001").sign);
        // The new signature must land in two places: on the server and in the client's own cached
        // account.
        assertEquals("新的签名", info.getClientComponent().getAccount().getSign());

        click(info, R.id.infoStateModify);
        AlertDialog states = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 2 is picked, and the waits below expect status 3 both on the server and in
        // the client session.
        states.getListView().performItemClick(null, 2, 0);
        // Idling the main looper runs the handler the item click queued, before the test starts
        // waiting on the server.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> server.account("80001").state == 3);
        await(() -> info.getClientComponent().getSessionState() == 3);
        assertEquals(SegmentCodec.getStatusName(3), info.stateText.getText().toString());
    }

    @Test
    public void reservedCharactersInTheSignatureAreRefused() {
        // The toast is read without waiting, so the refusal happens on the click itself. The
        // server keeps the old signature, and the editing flag stays on.
        editSignature("签名#1");
        assertEquals("个性签名含有保留字符", toast());
        assertTrue(info.editing);
        assertEquals("旧签名", server.account("80001").sign);
    }
}
