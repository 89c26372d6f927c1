/*
 * Shows the smart-home user list in a one-group expandable list and updates it from server
 * packets. onCreate either requests the list at once (shared server) or sets the connector's
 * server and connects, with the result going to a ConnectHandler. A login reply then requests the
 * list or schedules a retry. List replies rebuild childData, authorization replies open the manage
 * screen, remark replies edit rows, and handleTaskEvent reacts to request timeouts. childData
 * holds one list of row maps per group, keyed by childKeys.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet.GetHomeListInPacket;
import com.fenrirex.mergelife.dl.packet.ModifyHomeRemarkInPacket;
import com.fenrirex.mergelife.dl.packet.LoginPacket;
import com.fenrirex.mergelife.dl.packet.HomeAuthInPacket;
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.msg.GetHomeListRequest;
import com.fenrirex.mergelife.dl.msg.HomeAuthRequest;
import com.fenrirex.mergelife.dl.msg.LoginRequest;
import com.fenrirex.mergelife.dl.msg.ModifyHomeRemarkRequest;
import com.fenrirex.mergelife.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

/**
 * 智能家居主界面。
 * <p>在onCreate中判断是否使用共享服务器，如果是则直接请求用户列表，否则连接HomeServer
 * <p>登录成功后会自动请求用户列表，然后刷新列表；刷新操作也是请求用户列表
 */
public class SmartHomeActivity extends MenuActivity {

    ExpandableListView homeListView = null;
    ArrayList groupList = null;
    /**
     * Number of groups built from each list reply; the group-name array in handleServerPacket has
     * one entry, so this stays at 1 unless names are added.
     */
    int groupCount = 1;
    final String[] groupKeys = new String[] { "group_name" };
    final int[] groupIds = new int[] { R.id.groupName };

    /**
     * Column order of a server row: column 0 is the user name, column 1 the numeric state as text,
     * and column 2 the remark.
     */
    final String[] childKeys = new String[] { "user_name", "user_state",
            "remark" };
    final int[] childIds = new int[] { R.id.userName, R.id.userState,
            R.id.signature };

    /**
     * Replaced wholesale on each list reply, and edited in place by updateRemark and
     * updateUserState.
     */
    ArrayList childData = new ArrayList();
    ArrayList homeGroups;

    HomeMainListAdapter homeAdapter;
    Intent msgIntent;
    String userName;
    boolean firstLoad = true;
    /**
     * receiver and authPassword are forwarded to HomeManageActivity when authorization succeeds;
     * authPassword is cleared after each authorization reply and each timeout shown.
     */
    String receiver;
    String authPassword;
    Timer refreshTimer;
    Timer loginTimer;
    /**
     * Receives the connect result and the delayed login-retry message.
     */
    Handler handler = new ConnectHandler(this);

    /**
     * 将从服务器获得的列表数据封装到child集合
     * 
     * @param dataList
     *            服务器返回的列表数据
     * @return 转换为集合的child数据
     */
    private ArrayList buildChildData(ArrayList dataList) {
        // Each group receives every row of dataList, so with groupCount 1 the single group holds
        // the whole list.
        ArrayList data = new ArrayList();
        int onlineCount = 0;
        for (int i = 0; i < groupCount; i++) { // groupCount内
            ArrayList children = new ArrayList(); // 单个组内
            int length = dataList.size();
            Logger.log("SmartHomeActivity", "data size:" + dataList.size());// 显示数据的长度
            for (int j = 0; j < length; j++) {
                Map row = new HashMap();
                ArrayList column = (ArrayList) dataList.get(j);
                for (int k = 0; k < column.size(); k++) {
                    String value = (String) column.get(k);
                    String key = childKeys[k];
                    row.put(key, value); // 按列的顺序对应到childKeys中的字段
                }
                // Column 1 must parse as an integer, otherwise parseInt throws while the reply is
                // being processed.
                int state = Integer.parseInt((String) column.get(1));// 将其中的第二列取出，为用户的状态信息

                // Rows with states 1, 3 or 4 are inserted at onlineCount, which keeps them in
                // arrival order ahead of the rest. Example: rows A(0), B(1), C(3) give [A], then
                // [B, A], then [B, C, A].
                if (1 == state || 3 == state
                        || 4 == state) { // 状态为1、3、4的用户放在列表前面
                    children.add(onlineCount, row);// 在线的列表条目放在之前，不在线的放在后面
                    onlineCount++;
                } else {
                    children.add(row);
                }
            }
            data.add(children);
        }
        return data;
    }

    /**
     * Sets the remark on every row, in all groups, whose user name equals account. If nothing
     * matches, the list is left unchanged.
     */
    private void updateRemark(String account, String remark) {
        // Update list view
        Iterator it = childData.iterator();
        while (it.hasNext()) {
            ArrayList children = (ArrayList) it.next();
            Iterator childIt = children.iterator();
            while (childIt.hasNext()) {
                Map child = (Map) childIt.next();
                if (((String) child.get(childKeys[0])).equals(account)) {
                    child.put(childKeys[2], remark);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no live instance
     * exists.
     */
    public static SmartHomeActivity instance = null;

    public static SmartHomeActivity getInstance() {
        return instance;
    }

    /**
     * The reply arrives as GetHomeListInPacket and rebuilds the list; a timeout arrives in
     * handleTaskEvent as GetHomeListRequest.
     */
    private void requestHomeList() {
        GetHomeListRequest request = new GetHomeListRequest(userName);
        sendRequest(getClientComponent().getConnector(), request);
    }

    /**
     * 设置家居用户状态 ，或更改用户顺序
     */
    public final void updateUserState(String childID, int userState) {
        // Finds the first row whose user name equals childID and moves it between the visible
        // block and the hidden block. An unknown id or an unchanged state returns without any
        // change.
        String mapAccount = childKeys[0];
        String mapState = childKeys[1];
        Iterator it = childData.iterator();
        while (it.hasNext()) { // it内包含该组中所有好友的状态信息
            ArrayList children = (ArrayList) it.next();
            Iterator childIt = children.iterator();
            while (childIt.hasNext()) {
                Map child = (Map) childIt.next();
                String account = (String) child.get(mapAccount);
                if (account.equals(childID)) {
                    int lastState = Integer.parseInt((String) child.get(mapState));
                    if (lastState == userState) // 若原状态和更新状态相同，则不修改表项信息
                        return;
                    // 移动好友相对位置，将状态实时显示在列表中
                    int firstOffline = 0;
                    // firstOffline is measured with the old states, before this row is updated; if
                    // every row is visible, it ends at the list size.
                    for (Iterator rowIt = children.iterator(); rowIt.hasNext(); firstOffline++) {
                        Map map = (Map) rowIt.next();
                        if (!SegmentCodec.isStatusVisible(Integer
                                .parseInt((String) map.get(mapState))))
                            break; // 找到第一个非在线好友的位置
                    }
                    int currentIndex = children.indexOf(child);
                    child.put(mapState, "" + userState);// 表项中状态信息更改
                    // Coming online, example: in [A, B, C, D] with A and B visible, D turns
                    // visible; firstOffline 2, currentIndex 3, and rotating subList(2, 4) by 1
                    // gives [A, B, D, C].
                    if (SegmentCodec.isStatusVisible(userState)) { // 新状态为在线时移到在线好友之后
                        if (firstOffline < currentIndex)
                            Collections
                                    .rotate(children.subList(firstOffline,
                                            currentIndex + 1), 1);// 将序列中从在线好友到此好友中间的所有好友向后移动一位
                    } else {
                        // Going offline, example: A leaves [A, B, C, D] with A and B visible;
                        // firstOffline 2, currentIndex 0, and rotating subList(0, 2) by -1 gives
                        // [B, A, C, D]. A row already last in the visible block, or already
                        // hidden, does not move.
                        if (currentIndex + 1 < firstOffline)
                            Collections
                                    .rotate(children.subList(currentIndex,
                                            firstOffline), -1);// 将下线的好友移到在线好友之后
                    }
                    homeAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public final boolean handleServerPacket(Packet pkt) {
        boolean handled = false;
        Logger.log("SmartHomeActivity", "Get home packet");
        if (pkt instanceof LoginPacket) {
            LoginPacket loginPkt = (LoginPacket) pkt;
            // A failed login is retried after 3 s, as a failed connect is.
            if (loginPkt.isValid()) {
                // Logging in is the step after connecting to the home server; once it succeeds,
                // the list is requested right away.
                requestHomeList(); // 如果登录成功，则直接向服务器请求用户列表
            } else {
                Logger.log("SmartHomeActivity",
                        "login failure:reconnect home.");
                // 否则3秒后重新登录，经handler连接成功（500, 0）的路径
                handler.sendMessageDelayed(handler.obtainMessage(500, 0, 0), 3000L);
            }
            handled = true;
        } else if (pkt instanceof GetHomeListInPacket) {
            if (pkt.isValid()) {
                Logger
                        .log("SmartHomeActivity",
                                "Get home packet CMD_GET_HOME_AUTHORIZE_USER_S");
                String[] groupNames = new String[] { "我的家庭" };
                ArrayList groupData = new ArrayList();
                for (int i = 0; i < groupCount; i++) {
                    Map row = new HashMap();
                    row.put(groupKeys[0], groupNames[i]);
                    groupData.add(row);
                }
                homeGroups = groupData;
                childData = buildChildData(((GetHomeListInPacket) pkt)
                        .getHomes());
                // The adapter is created and bound, and group 0 expanded, only on the first valid
                // reply; later replies hand the new data to the existing adapter.
                if (homeAdapter == null) {
                    homeAdapter = new HomeMainListAdapter(this, this,
                            homeGroups, groupKeys, groupIds, childData,
                            childKeys, childIds);
                    homeListView.setAdapter(homeAdapter);
                    homeListView.expandGroup(0);
                } else {
                    // 更新列表，效果同上
                    homeAdapter.setData(homeGroups, childData);
                }
                // Only a valid reply closes the waiting dialog; an invalid one leaves it open for
                // the timeout path in handleTaskEvent.
                WaitingDialog.dismissCurrent();
            }
            handled = true;
        } else if (pkt instanceof HomeAuthInPacket) { // 直到获得验证消息之前是不会跳到homemanageactivity的
            // The waiting dialog is closed on every authorization reply, valid or not.
            WaitingDialog.dismissCurrent();
            HomeAuthInPacket roomPkt = (HomeAuthInPacket) pkt;
            if (roomPkt.isValid()) { //通过跳转
                Intent intent = new Intent(this, HomeManageActivity.class);
                intent.putExtra("USERNAME", userName);
                intent.putExtra("RECEIVER", receiver);
                intent.putExtra("AUTHPWD", authPassword);
                authPassword = null;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除栈中该Activity之上的其他Activity
                // The manage screen is pushed into the HomeGroup container instead of being
                // started directly.
                HomeGroup.getInstance().pushActivity("HomeManageActivity", intent);
            } else { // 密码验证失败后
                Toast.makeText(this, "授权密码验证错误，请重新输入！", Toast.LENGTH_SHORT)
                        .show();
                authPassword = null;
            }
            handled = true;
        } else if (pkt instanceof ModifyHomeRemarkInPacket) {
            ModifyHomeRemarkInPacket infoPkt = (ModifyHomeRemarkInPacket) pkt;
            String account = infoPkt.getHomeId();
            String remark = infoPkt.getRemark();
            updateRemark(account, remark);
            handled = true;
        } else {
            handled = super.handleServerPacket(pkt);
        }
        return handled;
    }

    @Override
    public final boolean handleTaskEvent(OutPacket pkt) {
        boolean handled = false;
        if (pkt instanceof GetHomeListRequest) {// 刷新列表超时时显示提示
            // The timeout toast appears only while the waiting dialog is still showing, that is,
            // when no reply has closed it first.
            if (WaitingDialog.isCurrentShowing()) {
                WaitingDialog.dismissCurrent();
                Toast.makeText(this, "刷新列表超时", Toast.LENGTH_SHORT).show();
            }
            handled = true;
        } else if (pkt instanceof HomeAuthRequest) { // 授权密码验证超时
            if (WaitingDialog.isCurrentShowing()) {
                WaitingDialog.dismissCurrent();
                Toast.makeText(this, "登录超时", Toast.LENGTH_SHORT).show();
                authPassword = null;
            }
            handled = true;
        } else {
            // Login and remark timeouts leave handled false, so the superclass also receives them
            // after this block.
            if (pkt instanceof LoginRequest) {
                // Login time out,restart subscribe to home server
                Logger.log("SmartHomeActivity", "timeout:reconnect home.");
                // A login timeout sends a new login request at once, with no delay, unlike the
                // 3-second wait after a failed login reply.
                loginHomeServer();
            }
            if (pkt instanceof ModifyHomeRemarkRequest) {
                ModifyHomeRemarkRequest request = (ModifyHomeRemarkRequest) pkt;
                Toast.makeText(this, "修改" + request.getHomeId() + "备注失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (!handled) {
            handled = super.handleTaskEvent(pkt);
        }
        return handled;
    }

    
    @Override
    public final void onRefresh() {
        // The dialog is shown on the parent activity; handleServerPacket closes it on a valid list
        // reply and handleTaskEvent on timeout.
        WaitingDialog.showWithId(getParent(),
                "列表刷新中...", 560); // 显示等待
        requestHomeList();
    }

    /**
     * Logs in with the account id and password held by the client component; the reply is handled
     * as a LoginPacket in handleServerPacket.
     */
    public final void loginHomeServer() {
        LoginRequest request = new LoginRequest(getClientComponent()
                .getAccount().getId(), getClientComponent().getPassword());
        sendRequest(getClientComponent().getConnector(), request);
        Logger.log("SmartHomeActivity", "loginHomeServer");
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        instance = this;

        // A fresh launch takes the user name from the USERNAME extra; a recreated activity takes
        // it from the "account" key written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();
            userName = intent.getStringExtra("USERNAME");
        } else {
            Logger.log("SmartHomeActivity", "savedInstanceState call");
            userName = savedInstanceState.getString("account");
        }

        msgIntent = new Intent("com.fenrirex.MSG_SEND");

        homeListView = (ExpandableListView) findViewById(R.id.homeListView);

        // 删除提示小图标
        homeListView.setGroupIndicator(null);
        homeListView.setItemsCanFocus(true);

        boolean isShareServer = SettingsManager.getInstance()
                .loadServerConfig().isSharedServer();
        Logger.log("SmartHomeActivity", "isSharedServer:" + isShareServer);
        // The shared-server setting is copied into the client component before either connection
        // path is taken.
        getClientComponent().setSharedServer(isShareServer);
        if (isShareServer) {// 如果使用共享服务器
            IMClientActivity.getInstance().setDisconnectVisible(true); // 登出选项可见
            requestHomeList();
        } else {
            // 不使用共享服务器
            String ip = SettingsManager.getInstance().loadServerConfig()
                    .getHomeServerIp();
            // An empty IP and port 0 mean unset, and are replaced by built-in defaults.
            if (ip.equals(""))
                ip = "203.0.113.10";
            int port = SettingsManager.getInstance().loadServerConfig()
                    .getHomeServerPort();
            if (port == 0)
                port = 7000;

            // The server address is set on the connector before connect is called.
            getClientComponent().getConnector().setServer(ip, port);
            // The connect result is routed to this activity's handler.
            getClientComponent().getConnector().connect(handler);

        }
        Log.d("SmartHomeActivity", "onCreate");
    }

    @Override
    protected void onDestroy() {
        Log.d("SmartHomeActivity", "onDestroy");
        super.onDestroy();
        // Both timers are cancelled so no scheduled task runs after the activity is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (loginTimer != null) {
            loginTimer.cancel();
            loginTimer = null;
        }
        instance =null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps this activity's default back handling from
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 禁用后退按钮
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理长按事件
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("SmartHomeActivity", "onResume(),user:" + userName);
        Log.d("SmartHomeActivity", "onResume(),appuser:"
                + getClientComponent().getAccount().getId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putString("account", userName);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
