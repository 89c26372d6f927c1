package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.TestSupport;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.stubs.StubFriends;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;

/**
 * The friend jobs through the real screens and connection layer, against the stand-in server
 * (with its friend service) on 127.0.0.1. Account 10001 is 张三, 10002 is 李四.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsListActivityTest {

    private StubServer server;
    private StubFriends friends;
    private Application app;
    /**
     * Set by login; logout and the pause/resume steps use the latest one.
     */
    private ActivityController<IMClientActivity> main;
    /**
     * The other user's raw socket, null until otherLogsIn; each call replaces it, and tearDown
     * closes only the last one.
     */
    private Socket other;

    @Before
    public void setUp() throws Exception {
        // the new-notice sound plays from a raw resource
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        server = new StubServer(0);
        friends = server.friends;
        server.addAccount("10001", "pw1", "张三");
        server.addAccount("10002", "pw2", "李四");
        app = RuntimeEnvironment.getApplication();
        TestSupport.pointAt(app, server);
        // The service is bound before any screen is built, so the main screen's binding gets the
        // real service.
        TestSupport.bindService(app);
    }

    @After
    public void tearDown() throws Exception {
        if (other != null) {
            other.close();
        }
        server.close();
    }

    private Intent awaitStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // Each intent is taken off the queue as it is read, so a later call waits for the next
        // start.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the app, logs in on the login screen and shows the friend list of the chat tab, loaded. */
    private FriendsListActivity login(String account, String password) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by two seconds so anything the splash screen posts with a delay
        // runs; the login screen is built from the intent it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, awaitStarted()).setup().get();
        login.accountEdit.setText(account);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.loginButton).performClick();
        main = Robolectric.buildActivity(IMClientActivity.class, awaitStarted()).setup();
        // The chat tab creates the friend list, reached through its static instance; a hidden
        // refresh tip is the sign that the list has loaded.
        main.get().getTabHost().setCurrentTabByTag("chat");
        FriendsListActivity list = FriendsListActivity.getInstance();
        await(() -> list.refreshTipLayout.getVisibility() == View.GONE);
        return list;
    }

    /** Logs out from the menu; the next login is on another phone (a new process). */
    private void logout() throws Exception {
        // The menu key shows a popup grid; the logout item is found by its id rather than by
        // position.
        main.get().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        GridView items = (GridView) menu.getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getAdapter().getItemId(i) == R.id.menu_logout) {
                items.performItemClick(null, i, R.id.menu_logout);
            }
        }
        // Consumes the screen that logout starts, then gives the app a fresh chat manager, so the
        // next login starts without the previous account's state.
        awaitStarted();
        IMClientApp.getInstance().initChatManager();
    }

    /** The other user's own client, logged in on its own socket (so the server counts it online). */
    private void otherLogsIn(String account, String password) throws Exception {
        other = new Socket("127.0.0.1", server.getPort());
        // The login goes as a type-20 packet whose text is "[account#password#1]".
        otherSends(20, "[" + account + "#" + password + "#1]");
        await(() -> server.isLoggedIn(account));
    }

    private void otherSends(int type, String text) throws Exception {
        // The body is GBK-encoded text behind a six-byte header: bytes 0 and 5 are 0xFF, byte 1
        // holds the body length, byte 3 the type, and bytes 2 and 4 stay zero. For
        // "[10001][10002]" with type 160 the frame is 20 bytes, with out[1] = 14 and out[3] =
        // 0xA0.
        byte[] body = text.getBytes(StubServer.GBK);
        byte[] out = new byte[body.length + 6];
        out[0] = (byte) 0xFF;
        out[1] = (byte) body.length;
        out[3] = (byte) type;
        out[5] = (byte) 0xFF;
        System.arraycopy(body, 0, out, 6, body.length);
        OutputStream os = other.getOutputStream();
        os.write(out);
        os.flush();
    }

    /** Opens the notices (the "10000" conversation) and answers the first friend request in it. */
    private ChatWindowActivity answerRequest(int choice) throws Exception {
        // "10000" is the conversation that holds the notices.
        Intent notices = new Intent(app, ChatWindowActivity.class).putExtra("friend_id", "10000")
                .putExtra("friend_name", "系统消息");
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class, notices).setup().get();
        await(() -> window.chatAdapter.getCount() > 0);
        View notice = window.chatAdapter.getView(0, null, window.messageList);
        notice.findViewById(R.id.tvMsgLeft).performClick();
        // choice is the position in the answer dialog's list; the tests pass 0 to accept and 1 to
        // reject.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, choice, choice);
        return window;
    }

    /** The text of a group row as the list shows it: name and [online/total]. */
    private static String groupRow(FriendsListActivity list, int group) {
        View row = list.adapter.getGroupView(group, true, null, list.friendsListView);
        // Gives for example "我的好友 [1/1]": the group name, then the online and total counts.
        return ((TextView) row.findViewById(R.id.groupName)).getText() + " "
                + ((TextView) row.findViewById(R.id.groupOLNum)).getText();
    }

    /** The name (or remark) a friend row shows. */
    private static String childRow(FriendsListActivity list, int group, int child) {
        View row = list.adapter.getChildView(group, child, false, null, list.friendsListView);
        return ((TextView) row.findViewById(R.id.userName)).getText().toString();
    }

    /** Long-presses a friend row and picks an item of its context menu. */
    private static void contextMenu(FriendsListActivity list, int group, int child, int item) {
        // The group must be expanded and the list laid out before the friend's row exists as a
        // child view.
        list.friendsListView.expandGroup(group);
        shadowOf(Looper.getMainLooper()).idle();
        list.friendsListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.friendsListView.layout(0, 0, 480, 800);
        // The flat position minus the first visible position is the child index of the row on
        // screen.
        int flat = list.friendsListView.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForChild(group, child));
        View row = list.friendsListView.getChildAt(flat - list.friendsListView.getFirstVisiblePosition());
        // The menu must have been built; the tests pick item 0 for the profile, 1 to delete and 2
        // to move.
        assertTrue(list.friendsListView.showContextMenuForChild(row));
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        menu.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findAskAndAcceptShowEachOtherInBothLists() throws Exception {
        FriendsListActivity list = login("10001", "pw1");
        // Tab 3 hosts the add-friend screen inside the chat group.
        ChatGroup.getInstance().switchTab(3);
        AddFriendActivity add = (AddFriendActivity) ChatGroup.getInstance().getLocalActivityManager()
                .getActivity("AddFriendActivity");
        add.searchText.setText("10002");
        add.searchButton.performClick();
        await(() -> !add.searching);
        assertEquals(1, add.adapter.getCount());
        View row = add.adapter.getView(0, null, add.resultList);
        assertEquals("李四", ((TextView) row.findViewById(R.id.userName)).getText().toString());
        row.findViewById(R.id.addFriend).performClick();
        // The request counts as sent only when this toast appears.
        await(() -> "发送添加好友请求成功".equals(ShadowToast.getTextOfLatestToast()));
        logout();

        // 李四 logs in while 张三's own client is online; the request waits in the notices
        otherLogsIn("10001", "pw1");
        list = login("10002", "pw2");
        // Before 李四 answers there are no friends in the first group.
        assertEquals(0, list.adapter.getChildrenCount(0));
        answerRequest(0);
        // back to the main screen: the list is fetched again (after the answer, on the same link)
        main.pause().resume();
        FriendsListActivity bList = list;
        await(() -> bList.refreshTipLayout.getVisibility() == View.GONE);
        assertEquals("我的好友 [1/1]", groupRow(bList, 0));
        assertEquals("张三", childRow(bList, 0, 0));
        logout();

        // 张三's socket closes and 李四's opens, so 张三's next list counts 李四 as online.
        other.close();
        await(() -> !server.isLoggedIn("10001"));
        otherLogsIn("10002", "pw2");
        list = login("10001", "pw1");
        // Both sides now list each other.
        assertEquals("我的好友 [1/1]", groupRow(list, 0));
        assertEquals("李四", childRow(list, 0, 0));
    }

    @Test
    public void rejectedRequestIsToldToTheAskerAndMakesNoFriends() throws Exception {
        // 张三's own client asks 李四 and leaves, then 王五's; 李四 answers on this phone
        server.addAccount("10003", "pw3", "王五");
        otherLogsIn("10001", "pw1");
        otherSends(160, "[10001][10002]");
        other.close();
        await(() -> !server.isLoggedIn("10001"));
        otherLogsIn("10003", "pw3");
        otherSends(160, "[10003][10002]");
        other.close();
        await(() -> !server.isLoggedIn("10003"));
        FriendsListActivity bList = login("10002", "pw2");
        // The first request, 张三's, is rejected.
        ChatWindowActivity bWindow = answerRequest(1);
        // 王五's request, shown in the row that held 张三's, is accepted for 王五
        View reused = bWindow.chatAdapter.getView(1, bWindow.chatAdapter.getView(0, null, bWindow.messageList), bWindow.messageList);
        reused.findViewById(R.id.tvMsgLeft).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        main.pause().resume();
        await(() -> bList.refreshTipLayout.getVisibility() == View.GONE);
        // Only 王五, whose request was accepted, is a friend.
        assertEquals(1, bList.adapter.getChildrenCount(0));
        assertEquals("王五", childRow(bList, 0, 0));
        logout();

        // 张三 ends with no friends, and the notices hold 李四's rejection.
        assertEquals(0, login("10001", "pw1").adapter.getChildrenCount(0));
        Intent notices = new Intent(app, ChatWindowActivity.class).putExtra("friend_id", "10000");
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class, notices).setup().get();
        await(() -> window.chatAdapter.getCount() > 0);
        View notice = window.chatAdapter.getView(0, null, window.messageList);
        assertEquals("10002 已拒绝你的好友请求",
                ((TextView) notice.findViewById(R.id.tvMsgLeft)).getText().toString());
    }

    @Test
    public void searchForAnUnknownAccountShowsNotFound() throws Exception {
        login("10001", "pw1");
        ChatGroup.getInstance().switchTab(3);
        AddFriendActivity add = (AddFriendActivity) ChatGroup.getInstance().getLocalActivityManager()
                .getActivity("AddFriendActivity");
        add.searchText.setText("99999");
        add.searchButton.performClick();
        await(() -> !add.searching);
        assertEquals("查找好友失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.resultList.getVisibility());
    }

    @Test
    public void remarkSavedInTheProfileShowsInTheList() throws Exception {
        // The two are made friends on the server before login, so the list starts with 李四 in it.
        friends.befriend("10001", "10002");
        FriendsListActivity list = login("10001", "pw1");
        assertEquals("李四", childRow(list, 0, 0));
        contextMenu(list, 0, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), open.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        await(() -> "李四".equals(info.nameText.getText().toString()));
        // The modify button is clicked before and after the remark is typed.
        info.modifyButton.performClick();
        info.remarkEdit.setText("老李");
        info.modifyButton.performClick();
        // The list shows the saved remark in place of the name.
        await(() -> "老李".equals(childRow(list, 0, 0)));
    }

    @Test
    public void moveShowsTheFriendUnderTheOtherGroup() throws Exception {
        friends.befriend("10001", "10002");
        FriendsListActivity list = login("10001", "pw1");
        contextMenu(list, 0, 0, 2);
        ListView groups = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.commonListView);
        // Position 1 of the group dialog is the second group, 家人; button1 confirms the move.
        groups.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> list.adapter.getChildrenCount(1) == 1);
        // The count is 0/1 because 李四 has no client online.
        assertEquals("家人 [0/1]", groupRow(list, 1));
        assertEquals("李四", childRow(list, 1, 0));
        assertEquals(0, list.adapter.getChildrenCount(0));
    }

    @Test
    public void deleteRemovesTheFriendFromTheList() throws Exception {
        friends.befriend("10001", "10002");
        FriendsListActivity list = login("10001", "pw1");
        assertEquals(1, list.adapter.getChildrenCount(0));
        contextMenu(list, 0, 0, 1);
        // button1 confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> "删除好友成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.adapter.getChildrenCount(0));
        // Both the row and the group's counts drop to zero.
        assertEquals("我的好友 [0/0]", groupRow(list, 0));
    }

    @Test
    public void localSearchFindsAFriendAsTypedAndOpensTheChat() throws Exception {
        friends.befriend("10001", "10002");
        login("10001", "pw1");
        // Tab 2 hosts the local search screen.
        ChatGroup.getInstance().switchTab(2);
        SearchActivity search = (SearchActivity) ChatGroup.getInstance().getLocalActivityManager()
                .getActivity("SearchActivity");
        search.searchInput.setText("1000");
        // The results update as the text changes: "1000" matches 10002, and "9" matches nobody.
        assertEquals(1, search.resultList.getAdapter().getCount());
        search.searchInput.setText("9");
        assertEquals(0, search.resultList.getAdapter().getCount());
        search.searchInput.setText("002");
        // Clicking the match for "002" opens a chat carrying the friend's id and name.
        search.resultList.performItemClick(null, 0, 0);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("friend_id"));
        assertEquals("李四", chat.getStringExtra("friend_name"));
    }
}
