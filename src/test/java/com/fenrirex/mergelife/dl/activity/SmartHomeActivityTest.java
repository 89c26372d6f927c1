/*
 * Tests the home list that SmartHomeActivity fills from the StubServer through HomeTestSupport,
 * which logs in and opens the list with two homes. The tests read rows through homeRow and text,
 * edit a remark through its dialog, enter a home with its authorisation password, and replace the
 * server's list reply before a refresh. The last test counts login requests to check that a
 * refused home login is sent again only after a delay. Each test gets a fresh HomeTestSupport and
 * closes it afterwards.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static com.fenrirex.mergelife.dl.activity.HomeTestSupport.homeRow;
import static com.fenrirex.mergelife.dl.activity.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The home list: homes of the home box with state and remark, a remark edited, a home entered. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeActivityTest {

    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void homeListShowsTheHomesOnlineFirstWithStateAndRemark() throws Exception {
        SmartHomeActivity homes = support.loginToHomes();
        // Both homes sit in group 0. Row 0 is the home in state 1, and row 1 carries the other
        // remark.
        assertEquals(2, homes.homeAdapter.getChildrenCount(0));
        assertEquals("8001", text(homeRow(homes, 0), R.id.userName));
        assertEquals("1", text(homeRow(homes, 0), R.id.userState));
        assertEquals("我的家", text(homeRow(homes, 0), R.id.signature));
        assertEquals("老家", text(homeRow(homes, 1), R.id.signature));
    }

    @Test
    public void remarkEditedIsShownAndKeptByTheServer() throws Exception {
        SmartHomeActivity homes = support.loginToHomes();
        // Tapping the head image, not the row, opens the remark dialog; button1 is its positive
        // button.
        homeRow(homes, 0).findViewById(R.id.headImage).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etHomeRemark)).setText("新家");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> text(homeRow(homes, 0), R.id.signature).equals("新家"));
        // A refresh reloads the list from the server, so the new remark still showing once the
        // waiting dialog closes shows that the server kept it.
        homes.onRefresh();
        await(() -> !WaitingDialog.isCurrentShowing());
        assertEquals("新家", text(homeRow(homes, 0), R.id.signature));
    }

    @Test
    public void homeIsEnteredWithItsAuthPasswordOnly() throws Exception {
        SmartHomeActivity homes = support.loginToHomes();
        // Row 1 is offline, so the tap is refused on the client with a toast.
        homeRow(homes, 1).performClick();
        assertEquals("离线状态，无法登陆", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the list as the HomeGroup's current activity; only the right one
        // switches it to HomeManageActivity.
        HomeTestSupport.enter(homes, 0, "0000");
        await(() -> "授权密码验证错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(homes, HomeGroup.getInstance().getLocalActivityManager().getCurrentActivity());
        HomeTestSupport.enter(homes, 0, "1234");
        await(() -> HomeGroup.getInstance().getLocalActivityManager().getCurrentActivity()
                instanceof HomeManageActivity);
    }

    @Test
    public void refreshedListShowsEveryHome() throws Exception {
        SmartHomeActivity homes = support.loginToHomes();
        // Replaces the reply to request 560 with three homes. The first group echoes field 0,0 of
        // the request, as the other replies here do.
        support.server.handle(560, r -> r.reply(561, StubServer.group(r.field(0, 0))
                + StubServer.group("8001", "1", "我的家") + StubServer.group("8002", "0", "老家")
                + StubServer.group("8003", "1", "新家")));
        homes.onRefresh();
        await(() -> !WaitingDialog.isCurrentShowing());
        assertEquals(3, homes.homeAdapter.getChildrenCount(0));
    }

    @Test
    public void rejectedHomeLoginIsSentAgainAfterAPause() throws Exception {
        AtomicInteger logins = new AtomicInteger();
        // The existing handler is fetched before handle replaces it, so the first login can still
        // be answered normally.
        StubServer.RequestHandler login = support.server.handler(20);
        // the chat login passes, the home login is rejected
        support.server.handle(20, r -> {
            if (logins.incrementAndGet() == 1) {
                login.handle(r);
            } else {
                r.reply(22, StubServer.group(r.field(0, 0)));
            }
        });
        support.openHomes();
        // Once the second login is seen, two half-second sleeps around a looper idle check that no
        // third login is sent while virtual time stands still.
        await(() -> logins.get() >= 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertEquals(2, logins.get());
        // Advancing the main looper's clock by three seconds releases the delayed retry, so a
        // third login arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> logins.get() == 3);
    }
}
