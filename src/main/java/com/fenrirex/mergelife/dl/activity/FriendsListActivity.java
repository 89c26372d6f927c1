/*
 * Shows the signed-in user's friends in expandable groups and keeps that list in step with the
 * server. Each onResume sends a group-list request unless a refresh is already shown as running.
 * The type 150 reply is parsed into friendGroups and triggers a friend-list request. The type 140
 * reply installs those groups, rebuilds the per-group account lists and database rows in
 * saveFriendList, and redraws through updateAdapter. The visibility of refreshTipLayout serves as
 * the in-flight flag for this two-step exchange, and the replies to the context menu's delete and
 * move actions also come back through handleEvent.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.cache.Friend;
import com.fenrirex.mergelife.dl.cache.FriendInfo;
import com.fenrirex.mergelife.dl.cache.FriendInfoDao;
import com.fenrirex.mergelife.dl.cache.GroupInfo;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.dl.model.Group;
import com.fenrirex.mergelife.dl.model.SimpleAccount;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.packet.GetFriendListInPacket;
import com.fenrirex.mergelife.dl.packet.GetFriendNoticeListInPacket;
import com.fenrirex.mergelife.dl.packet.GetGroupListInPacket;
import com.fenrirex.mergelife.dl.packet.DeleteFriendInPacket;
import com.fenrirex.mergelife.dl.msg.GetGroupListRequest;
import com.fenrirex.mergelife.dl.msg.GetFriendListRequest;
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.widget.MenuHelper;
import com.fenrirex.mergelife.widget.TopListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class FriendsListActivity extends MenuActivity {
	TopListView friendsListView = null;
	LinearLayout refreshTipLayout;
	String account;
	/**
	 * Both indices start at the pressed friend's group index when the move dialog opens from
	 * context item 2.
	 */
	int selectedGroupIndex;
	int pendingGroupIndex;
	FriendsExpandableAdapter adapter;
	
	Timer timer;
	
	com.fenrirex.mergelife.dl.cache.FriendDao friendDao;
	com.fenrirex.mergelife.dl.cache.GroupDao groupDao;
	
	/**
	 * Groups parsed from the type 150 reply, held until the type 140 reply installs them with
	 * setGroups; it stays null until a valid type 150 reply with groups has been parsed.
	 */
	private List friendGroups;
	
	/**
	 * Builds the adapter on first use from the chat manager's groups and per-group account lists.
	 * Later calls only ask it to refresh, so changes made in those shared lists show up without a
	 * new adapter.
	 */
	private void updateAdapter() {
		if (adapter == null) {
			adapter = new FriendsExpandableAdapter(this, this, friendsListView,
					((IMClientApp)getApplication()).getChatManager().getGroups(),
					((IMClientApp)getApplication()).getChatManager().getAccountGroups());
			this.friendsListView.setAdapter(this.adapter);
		} else
			adapter.refreshGroups();
	}
	
	/**
	 * Rebuilds the in-memory per-group account lists and the friend and group tables from a
	 * friend-list reply. Each row is a list of strings: 0 uid, 1 status parsed as an int, 2 the
	 * key findGroup resolves, 3 name, 4 signature, 5 remark. Nothing changes when the list is null
	 * or no groups are known, because both checks come before any clearing.
	 */
	private void saveFriendList(List friendList) {
		if (friendList == null)
			return;
		ClientManager client = ((IMClientApp)this.getApplication()).getChatManager();
		List groups = client.getGroups();
		int groupSize = groups.size();
		if (groupSize <= 0)
			return;
		
		// The in-memory lists and the friend table are both emptied before the loop, so afterwards
		// they hold only the rows of this reply.
		client.clearAccountGroups();
		// One Friend object is reused for every row: each pass overwrites its fields before
		// saveFriend. All rows share the datetime taken here, which also stamps the group rows
		// saved at the end.
		Friend friend = new Friend();
		long datetime = System.currentTimeMillis();
		
		friend.setDatetime(datetime);
		//先清除数据库再保存
		friendDao.deleteAll();
		for (Iterator it = friendList.iterator(); it.hasNext(); ) {
			List fl = (List) it.next();

			// Rows with fewer than six fields are skipped, as are rows whose group key findGroup
			// doesn't resolve.
			if(fl.size() < 6)
				continue;
			
			Group myGroup = client.findGroup(((String)fl.get(2)));
			if (myGroup == null) {
				Logger.log("FriendsListActivity", "group get null.");
				continue;
			}
			
			SimpleAccount account = new SimpleAccount();
			friend.setUid((String) fl.get(0));
			account.setId(friend.getUid());
			friend.setName((String) fl.get(3));
			account.setName(friend.getName());
			// A status that isn't a decimal integer makes parseInt throw NumberFormatException,
			// which ends the whole save part way through.
			friend.setStatus(Integer.parseInt((String) fl.get(1)));
			account.setState(friend.getStatus());
			// An existing info record only gets its signature updated; no record is created for
			// friends that lack one.
			FriendInfoDao dao = new FriendInfoDao(IMClientApp.getInstance().getUserDb());
			FriendInfo friendInfo = dao.getFriendInfo(friend.getUid());
			if(friendInfo != null){
				friendInfo.setSignature((String) fl.get(4));
				dao.saveFriendInfo(friendInfo);
			}
			account.setSign((String) fl.get(4));
			friend.setRemark((String) fl.get(5));
			account.setRemark(friend.getRemark());
			account.setGroup(myGroup.getId());
			
			int targetGroupID = myGroup.getId();

			List groupList = client.getGroups();
			// ends on the last group when no id matches
			int targetListID = -1;
			for (Iterator git = client.getGroups().iterator(); git.hasNext();) {
				Group curGroup = (Group) git.next();
				targetListID++;
				if (curGroup.getId() == targetGroupID) {
					break;
				}
			}
			if (groupList.size() > targetListID) {
				Group targetGroup = (Group) groupList.get(targetListID);
				if (targetGroup != null) {
					// targetListID is the group's position in getGroups, and that position is also
					// the index of its account list.
					List groupAccounts = client.getAccountGroup(targetListID);

					// When no account list exists yet for that position, empty lists are appended
					// until there is one per group. For example, 4 groups and 1 list gives 3 new
					// empty lists. The group's online count restarts at 0 to match its empty list.
					if (groupAccounts == null) {
						int groupNum = client.getGroups().size();
						int listNum = client.getAccountGroups().size();
						int incrSize = groupNum - listNum;

						for (int i = 0; i < incrSize; i++) {
							List emptyList = new ArrayList();
							client.getAccountGroups().add(emptyList);
						}

						groupAccounts = client.getAccountGroup(targetListID);
						targetGroup.setOnlineMember(0);
					}

					// Accounts that isStatusVisible rejects go to the end. The others are inserted
					// at index onlineMember, so they stay together at the front in arrival order.
					// Example: with 2 online among 5 listed, the new one lands at index 2 and the
					// count becomes 3; once the count has reached the list size, the account is
					// appended instead.
					if (!SegmentCodec.isStatusVisible(account.getState())) {
						groupAccounts.add(account);
					} else {
						if (targetGroup.getOnlineMember() < groupAccounts.size())
							groupAccounts.add(targetGroup.getOnlineMember(), account);
						else {
							Logger.log("MergeClient", "OverSize----friendList size:" + groupAccounts.size() + " added at " + targetGroup.getOnlineMember());
							groupAccounts.add(account);
						}
						targetGroup.addOnlineMember();
					}

					// Every placed account raises the group's total, whatever its state.
					targetGroup.addMember();
				}
			}
			
			friend.clearFaceId();
			friend.setGroupId(myGroup.getId());
			friendDao.saveFriend(friend);
		}

		// 更新分组数据
		for (Iterator it = groups.iterator(); it.hasNext(); ) {
			Group group = (Group) it.next();
			int id = group.getId();
			String name = group.getName();
			int friendCount = group.getTotalMember();
			// The group's online count is stored as the order field of its saved row, next to the
			// total.
			int order = group.getOnlineMember();
			GroupInfo groupInfo = new GroupInfo(id, name, friendCount, order, datetime);
			groupDao.saveGroup(groupInfo);
		}
	}
	
	/**
	 * Builds one map per group, in getGroups order, with the name under group_name and the id as a
	 * string under group_id. A row's position in the move dialog therefore equals the group's
	 * index.
	 */
	private List buildGroupMaps() {
		List groupMaps = new ArrayList();
		
		List groups = ((IMClientApp)this.getApplication()).getChatManager().getGroups();
		for (Iterator git=groups.iterator(); git.hasNext(); ) {
			Group group = (Group) git.next();
			Map map = new HashMap();
			
			map.put("group_name", group.getName());
			map.put("group_id", "" + group.getId());
			groupMaps.add(map);
		}
		
		return groupMaps;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as unhandled here, and the superclass never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Points at the live activity from onCreate until onDestroy; getInstance returns null outside
	 * that span.
	 */
	static private FriendsListActivity instance = null; 
	
	public static FriendsListActivity getInstance() {
		return instance;
	}
	
	@Override
	public final void prepareMenu(MenuHelper helper) {
		super.prepareMenu(helper);
		// The refresh item is hidden; refreshing is started from onResume and after a successful
		// group move instead.
		helper.findItem(R.id.menu_refresh).setVisible(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_friend_list);
		FriendsListActivity.instance = this;
		account = getClientComponent().getAccount().getId();
		friendDao = new com.fenrirex.mergelife.dl.cache.FriendDao(((IMClientApp)getApplication()).getUserDb());
		groupDao = new com.fenrirex.mergelife.dl.cache.GroupDao(((IMClientApp)getApplication()).getUserDb());

		refreshTipLayout = (LinearLayout) findViewById(R.id.refreshTipLayout);
		friendsListView = (TopListView) findViewById(R.id.friendsListView);
		
		friendsListView.setOnChildClickListener(new FriendChildClickListener(this));
		registerForContextMenu(this.friendsListView);
		friendsListView.setOnCreateContextMenuListener(new FriendsListContextMenu(this));
		this.friendsListView.setOnTouchListener(new FriendsListTouchListener(this));
		
		LayoutInflater inflater = this.getLayoutInflater();
		View groupView = inflater.inflate(R.layout.home_main_list_group,
				this.friendsListView, false);
		this.friendsListView.setPinnedHeaderView(groupView);
		
		// The adapter first shows whatever groups the chat manager already holds; onResume then
		// starts a fresh fetch.
		updateAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到好友列表都重新获取分组和好友；提示可见表示正在刷新，不重复发送
		if (refreshTipLayout.getVisibility() != View.VISIBLE) {
			refreshTipLayout.setVisibility(View.VISIBLE);
			requestFriendGroups();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (timer != null)
			timer.cancel();
		FriendsListActivity.instance = null;
	}
	
	/**
	 * Updates the remark in memory, in the friend table and on screen. An account that findAccount
	 * doesn't know is ignored and the table is left untouched.
	 */
	public final void updateRemark(String account, String remark) {
		SimpleAccount myAccount = getClientComponent().findAccount(account);
		if (myAccount != null) {
			myAccount.setRemark(remark);
			friendDao.updateRemark(account, remark);
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void openFriendInfo(String account) {
		Intent intent = new Intent(FriendsListActivity.this, InfoActivity.class);
		intent.putExtra("account", account);
		Logger.log("FriendsListActivity", "startActivityForResult");
		// Request code 10; onActivityResult only logs the outcome and leaves the list as it is.
		startActivityForResult(intent, 10);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
		// The packed position is split into group and child indices, which getGroupAccount maps
		// back to the pressed friend.
		int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		int child = ExpandableListView.getPackedPositionChild(info.packedPosition);
		// Item ids: 0 opens the friend's info, 1 asks to confirm deletion, 2 offers a group to
		// move the friend to.
		if (item.getItemId() == 0) {
			openFriendInfo(((IMClientApp)this.getApplication()).getChatManager().getGroupAccount(group, child).getId());
		} else if (item.getItemId() == 1) {
		
			String account = ((IMClientApp)this.getApplication()).getChatManager().
					getGroupAccount(group, child).getId();
			
			// The dialog is built on getParent(), the activity hosting this one, not on this
			// activity.
			final CustomDialog dialog = new CustomDialog(getParent());
			
			dialog.setTitleText("删除好友");
			dialog.setMessage("您确定要删除此好友?");
			dialog.setPositiveButton("确定", new FriendsListConfirmClickListener(this, account, dialog));
			dialog.setNegativeButton("取消", new FriendsListDismissClickListener(this, dialog));
			
			dialog.show();
		} else if (item.getItemId() == 2) {
			selectedGroupIndex = group;
			pendingGroupIndex = group;
			
			final String account = ((IMClientApp)this.getApplication()).getChatManager().
					getGroupAccount(group, child).getId();
			
			final CustomDialog dialog = new CustomDialog(getParent());
			
			dialog.setTitleText("移至分组");
			
			View view = getLayoutInflater().inflate(R.layout.common_list_layout, null);
			
			dialog.setCustomView(view);
			
			ListView groupSelectListView = (ListView)view.findViewById(R.id.commonListView);
			
			groupSelectListView.setVerticalScrollBarEnabled(false);
			groupSelectListView.setVerticalFadingEdgeEnabled(false);
			
			// Rows come from buildGroupMaps, so a clicked row's position is that group's index in
			// getGroups.
			List groupMaps = buildGroupMaps();
			
			GroupSelectAdapter adapter = new GroupSelectAdapter(this, this,
					groupMaps, new String[] { "group_name" }, new int[] { R.id.tvGroupName });
			
			groupSelectListView.setAdapter(adapter);
			
			groupSelectListView.setOnItemClickListener(new GroupSelectItemClickListener(this, adapter));
			
			dialog.setPositiveButton("确定", new GroupMoveConfirmClickListener(this, account, dialog));
			dialog.setNegativeButton("取消", new GroupMoveDismissClickListener(this, dialog));
			
			dialog.show();
		}
		
		// Every item, unknown ids included, is reported as handled.
		return true;
	}

	/**
	 * Starts a refresh with a group-list request; the friend-list request follows only from a
	 * valid type 150 reply in handleEvent.
	 */
	public final void requestFriendGroups() {
		GetGroupListRequest iq = new GetGroupListRequest(getClientComponent().getAccount().getId());
		
		sendAsyncRequest(getClientComponent().getHomeConnector(), iq);
	}
	
	@Override
	public final boolean handleErrorEvent(OutPacket packet) {
		// Returns true for the types dealt with here; all others go to the superclass.
		switch (packet.getType()) {
		// Errors for type 123 are swallowed without any message.
		case 123:
			break;
		case 140:
		case 150:
			// The timeout is shown and the tip hidden only while the tip is visible, that is,
			// while a refresh is in progress.
			if (this.refreshTipLayout.getVisibility() == View.VISIBLE) {
				Toast.makeText(this, "刷新好友列表超时，请重新再试", Toast.LENGTH_SHORT).show();
				refreshTipLayout.setVisibility(View.GONE);
			}
			break;
		case 159:
			Toast.makeText(this, "删除好友请求超时", Toast.LENGTH_SHORT).show();
			break;
		default:
			return super.handleErrorEvent(packet);
		}
		
		return true;
	}

	@Override
	public final boolean handleEvent(Packet packet) {
		switch (packet.getType()) {
		case 159:
			DeleteFriendInPacket pkt = (DeleteFriendInPacket)packet;
			
			if (pkt.isValid()) {
				Toast.makeText(this, "删除好友成功", Toast.LENGTH_SHORT).show();
				
				// The list is redrawn only when removeAccount returns true.
				if (getClientComponent().removeAccount(pkt.getFriendId()))
					updateAdapter();
			} else
				Toast.makeText(this, "删除好友失败", Toast.LENGTH_SHORT).show();
			
			// This case breaks instead of returning, so the delete reply also reaches
			// super.handleEvent.
			break;
		// 移动分组的回复：成功后重新获取列表，好友即显示在新分组下
		case 176:
			if (packet.isValid()) {
				// Showing the tip first marks the refresh as in flight, so onResume won't send a
				// second one.
				refreshTipLayout.setVisibility(View.VISIBLE);
				requestFriendGroups();
			} else
				Toast.makeText(this, "移动分组失败", Toast.LENGTH_SHORT).show();
			return true;
		case 123:
			// The friend requests carried by the reply are handed to the application.
			GetFriendNoticeListInPacket reply = (GetFriendNoticeListInPacket)packet;
			((IMClientApp)getApplication()).onMessagesReceived(reply.getFriendRequests());
			
			return true;
		case 150:
            if (packet.isValid()) {
                Log.d("FriendsListActivity", "CMD_GET_FRIEND_GROUP_S");
                
                // Each group entry is a list of strings: 0 the numeric id, 1 the name. A
                // non-numeric id throws here.
                List groups = (List) ((GetGroupListInPacket)packet).getGroups();
                if (groups != null) {
                	// friendGroups is replaced only when the reply carries groups; otherwise the
                	// earlier list stays and the friend-list request is still sent.
                	friendGroups = new ArrayList();
                	
                    for (Iterator git = groups.iterator(); git.hasNext(); ) {
                        List lst = (List) git.next();
                        Group group = new Group();
                        
                        group.setId(Integer.parseInt((String) lst.get(0)));
                        group.setName((String)lst.get(1));
                        
                        friendGroups.add(group);
                    }
                }

                GetFriendListRequest sq = new GetFriendListRequest(getClientComponent().getAccount().getId());
                
                sendAsyncRequest(getClientComponent().getHomeConnector(), sq);
            } else {
    			if (this.refreshTipLayout.getVisibility() == View.VISIBLE) {
    				refreshTipLayout.setVisibility(View.GONE);
    				Toast.makeText(this, "获取列表失败！", Toast.LENGTH_SHORT).show();
    			}
            }
           
            return true;
		case 140:
            if (packet.isValid()) {
                Log.d("FriendsListActivity", "CMD_GET_FRIENDS_LIST_S,group size:" + friendGroups.size());
                // Groups from the type 150 reply are installed before saveFriendList, which
                // resolves each friend's group and account-list index against them.
                getClientComponent().setGroups(friendGroups);

                GetFriendListInPacket friendListReply = (GetFriendListInPacket)packet;
                
                saveFriendList(friendListReply.getFriends());
                
                updateAdapter();
                
                // Hiding the tip ends the refresh and lets the next onResume start another.
                refreshTipLayout.setVisibility(View.GONE);
            } else {
    			if (this.refreshTipLayout.getVisibility() == View.VISIBLE) {
    				refreshTipLayout.setVisibility(View.GONE);
    				Toast.makeText(this, "获取列表失败！", Toast.LENGTH_SHORT).show();
    			}
            }
           
            return true;
		}
		
		return super.handleEvent(packet);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only logs the result; nothing in the list changes here, and the superclass still runs
		// afterwards.
		if (resultCode == Activity.RESULT_OK) {
			if (intent == null) {
				Logger.log("FriendsListActivity", "not modify remark.");
			} else {
				Logger.log("FriendsListActivity", "modify remark.");
			}
		} else {
			Logger.log("FriendsListActivity", "invalid resultcode");
		}
		
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
