/*
 * Keeps one client session: login credentials, the two server connectors, the friend and troop
 * lists and the two message caches. Connectors are built on first use: getHomeConnector makes a
 * UDP or TCP connector wired to HomeListener, and getConnector either hands back that same home
 * connector (sharedServer true, the default) or builds a separate TCP connector wired to
 * SharedListener. The listeners read package-private fields such as homeConnector, sharedServer
 * and account directly rather than through getters. Changing the account id clears every cached
 * list and resets both message caches.
 */
package com.fenrirex.mergelife.dl.app;

import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.connection.TcpConnector;
import com.fenrirex.mergelife.dl.connection.UdpConnector;
import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.model.Group;
import com.fenrirex.mergelife.dl.model.SimpleAccount;
import com.fenrirex.mergelife.dl.model.Troop;
import com.fenrirex.mergelife.dl.model.TroopMember;
import com.fenrirex.mergelife.dl.msg.LogoutRequest;
import com.fenrirex.mergelife.dl.packet2.ParserFactory;
import com.fenrirex.mergelife.dl.task.MessageCache;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ClientManager {
	int sessionState;
	boolean autoReconnect;//自动连接标志
	String password;//登录密码，重连时再次发送
	String token;//登录应答中的令牌
	String sessionId;//登录应答中的会话密钥
	Connector homeConnector;//移动版Connector
	Connector sharedConnector;//公用版Connector
	boolean sharedServer;//是否是公用版
	boolean useUdp;
	MessageCache friendMessages;//好友消息管理
	MessageCache troopMessages;//部落消息管理
	Account account;//当前登录的账号信息
	List pendingFriends;
	/**
	 * groups and accountGroups are parallel: the inner list at accountGroups index i holds the
	 * accounts of the Group at groups index i, and removeAccount relies on that pairing.
	 */
	List groups;
	List accountGroups;
	List troops;
	/**
	 * Troop id to that troop's member list, filled by putTroopMembers or lazily by
	 * getTroopMembers.
	 */
	Map troopMembers;

	public ClientManager() {
		sessionState = 1;
		autoReconnect = true;
		homeConnector = null;
		sharedConnector = null;
		sharedServer = true;
		useUdp = false;
		friendMessages = new MessageCache();
		troopMessages = new MessageCache();
		account = new Account();
		pendingFriends = new ArrayList();
		groups = new ArrayList();
		accountGroups = new ArrayList();
		troops = new ArrayList();
		troopMembers = new HashMap();
		ParserFactory.useVersionOne();
	}

	private void clearCaches() {
		troopMembers.clear();
		troops.clear();
		accountGroups.clear();
		groups.clear();
		pendingFriends.clear();
		friendMessages.reset();
		troopMessages.reset();
	}

	private void sendLogout(Connector connector) {
		LogoutRequest logoutRequest = new LogoutRequest(account.getId());
		logoutRequest.setOneWay();
		logoutRequest.accept(connector);
	}

	public final int getSessionState() {
		return sessionState;
	}

	public final void setSessionState(int state) {
		sessionState = state;
	}

	public final boolean isAutoReconnect() {
		return autoReconnect;
	}

	public final void setAutoReconnect(boolean flag) {
		autoReconnect = flag;
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final Connector getConnector() {
		// With sharedServer true the shared role is served by the home connector itself, so both
		// getters return the same object and nothing else is created.
		Connector connector = sharedServer ? getHomeConnector() : null;
		if (sharedServer)
			return connector;
		// Otherwise a separate connector is created once and is always TCP, whatever useUdp says.
		if (sharedConnector == null) {
			sharedConnector = new TcpConnector(this);
			sharedConnector.setListener(new SharedListener(this));
			Logger.log("MergeClient", "HomeConnector create");
		}
		return sharedConnector;
	}

	/**
	 * Created lazily; useUdp picks UDP over TCP at creation time only, so setUseUdp drops
	 * the existing connector to force re-creation.
	 */
	public final Connector getHomeConnector() {
		if (homeConnector == null) {
			if (useUdp)
				homeConnector = new UdpConnector(this);
			else
				homeConnector = new TcpConnector(this);
			homeConnector.setListener(new HomeListener(this));
		}
		return homeConnector;
	}

	/**
	 * Expects the home connector, and the shared one when sharedServer is false, to exist already;
	 * it closes them without creating or nulling them, so a later getter returns the closed
	 * instance.
	 */
	public final void closeConnectors() {
		if (!sharedServer)
			sharedConnector.close();
		homeConnector.close();
	}

	public final Account getAccount() {
		return account;
	}

	public final void setAccount(Account a) {
		// A different id means another user: all friend, group and troop lists and both message
		// caches are cleared before the new account is stored. Both the current account and a need
		// a non-null id.
		if (!account.getId().equals(a.getId())) {
			clearCaches();
		}
		account = a;
		// setCurrentKey resets a cache only when the key changes, so setting the same account
		// again keeps its messages.
		friendMessages.setCurrentKey(account.getId());
		troopMessages.setCurrentKey(account.getId());
	}

	/**
	 * Sends the logout notice (type 30) on both connectors, then blocks the caller for 400 ms so the
	 * outgoing packets can be written; when sharedServer is true both sends go to the same home
	 * connector.
	 */
	public final void sendLogout() {
		sendLogout(getConnector());
		sendLogout(getHomeConnector());
		try {
			Logger.log("MergeClient", "waiting OutPacket send finish...");
			Thread.sleep(400L, 0);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	public final Group getGroup(int groupIndex) {
		// Out-of-range indices, negative ones included, give null instead of an exception.
		if (groupIndex >= 0 && groups.size() > groupIndex) {
			return (Group) groups.get(groupIndex);
		}
		return null;
	}

	public final List getAccountGroup(int groupIndex) {
		// Same bounds rule as getGroup.
		if (groupIndex >= 0 && accountGroups.size() > groupIndex) {
			return (List) accountGroups.get(groupIndex);
		}
		return null;
	}

	/**
	 * Unlike getAccountGroup, neither index is checked, so a bad grpNo or childNo throws from the
	 * list.
	 */
	public final SimpleAccount getGroupAccount(int grpNo, int childNo) {
		return (SimpleAccount) ((List) accountGroups.get(grpNo)).get(childNo);
	}

	public final Troop getTroop(int childNo) {
		if (childNo >= 0 && childNo < troops.size()) {
			// Walks the list counting positions, so the result equals troops.get(childNo); the
			// range check above makes null the answer for a bad index.
			int counter = 0;
			for (Iterator iterator = troops.iterator(); iterator.hasNext();) {
				Troop troop = (Troop) iterator.next();
				if (childNo == counter)
					return troop;
				counter++;
			}
		}
		return null;
	}

	/**
	 * getTroopMembers never returns null and creates an empty list for an unknown key, so looking up
	 * a new troop also registers it.
	 */
	public final String findTroopMemberName(String troopId, String memberId) {
		List list = getTroopMembers(troopId);
		if (list != null) {
			Iterator item = list.iterator();
			while (item.hasNext()) {
				TroopMember member = (TroopMember) item.next();
				if (member.getId().equals(memberId))
					return member.getName();
			}
		}
		return null;
	}

	public final String getDisplayName(String name) {
		// Special codes are shown under a fixed system label before any friend lookup.
		if (AppUtils.isSpecialCode(name))
			return "系统消息";// "系统消息"
		
			// Only friends in accountGroups are searched, so a name found nowhere there, such as a
			// troop member's, yields null.
			SimpleAccount simpleAcc = findAccount(name);
			if (simpleAcc != null) {
				return simpleAcc.getName();
			}

		return null;
	}

	public final Group findGroup(String index) {
		List groupList = getGroups();
		Iterator groupIterator = groupList.iterator();
		while (groupIterator.hasNext()) {
			Group gp = (Group) groupIterator.next();
			// The id string is parsed on every pass and compared as an int: for index "7" the
			// Group whose getId() is 7 is returned. An empty group list returns null without
			// parsing; otherwise a non-numeric index throws NumberFormatException.
			if (gp.getId() == Integer.parseInt(index))
				return gp;
		}
		return null;
	}

	public final SimpleAccount findAccount(String account) {
		int size = accountGroups.size();
		// Groups are searched in list order and the first account whose id matches wins.
		for (int index = 0; index < size; index++) {
			List accGroup = (List) accountGroups.get(index);
			Iterator iterator = accGroup.iterator();
			while (iterator.hasNext()) {
				SimpleAccount simpleAcc = (SimpleAccount) iterator.next();
				if (simpleAcc.getId().equals(account))
					return simpleAcc;
			}
		}
		return null;
	}

	public final boolean removeAccount(String account) {
		Iterator groupIterator = accountGroups.iterator();
		while (groupIterator.hasNext()) {
			List accGroup = (List) groupIterator.next();
			Iterator iterator = accGroup.iterator();
			while (iterator.hasNext()) {
				SimpleAccount simpleAcc = (SimpleAccount) iterator.next();
				if (!simpleAcc.getId().equals(account))
					continue;
				// Only the first match is removed. The Group at the same index in groups then
				// loses one member, and one online member as well when
				// SegmentCodec.isStatusVisible accepts the removed account's state.
				boolean exists = accGroup.remove(simpleAcc);
				int index = accountGroups.indexOf(accGroup);
				Group grp = getGroup(index);
				grp.removeMember();
				int status = simpleAcc.getState();
				if (SegmentCodec.isStatusVisible(status))
					grp.removeOnlineMember();
				return exists;
			}
		}
		return false;
	}

	public final List getGroups() {
		return groups;
	}

	public final void setGroups(List groups) {
		// Replaces the list object itself, so a list fetched earlier through getGroups is no
		// longer the manager's list and later clears do not reach it.
		this.groups = groups;
	}

	public final List getAccountGroups() {
		return accountGroups;
	}

	public final void clearAccountGroups() {
		accountGroups.clear();
	}

	public final List getTroops() {
		return troops;
	}

	public final void setTroops(List troops) {
		this.troops = troops;
	}

	public final Troop findTroop(String troopNo) {
		Iterator troopIterator = troops.iterator();
		while (troopIterator.hasNext()) {
			Troop troop = (Troop) troopIterator.next();
			if (troop.getId().equals(troopNo))
				return troop;
		}
		return null;
	}

	public final List getTroopMembers(String troopId) {
		List list = (List) troopMembers.get(troopId);
		if (list == null) {
			list = new ArrayList();
			troopMembers.put(troopId, list);
		}
		return list;
	}

	public final void putTroopMembers(String troopId, List members) {
		// Replaces any existing member list for the troop, including an empty one registered by
		// getTroopMembers.
		troopMembers.put(troopId, members);
	}

	public final void switchAccount(String account) {
		// Unlike setAccount, caches are cleared even when the id is unchanged, and the existing
		// Account object is updated in place rather than replaced.
		clearCaches();
		this.account.setId(account);
		friendMessages.setCurrentKey(account);
		troopMessages.setCurrentKey(account);
	}

	public final MessageCache getMessageCache(boolean troop) {
		return troop ? troopMessages : friendMessages;
	}

	public final boolean hasUnread() {
		return friendMessages.hasUnread() || troopMessages.hasUnread();
	}

	public final int getUnreadCount(boolean troop, String from) {
		// A null from falls back to the chosen cache's current friend.
		return troop ? troopMessages.getUnreadCount(from) : friendMessages.getUnreadCount(from);
	}

	public final void setUseUdp(boolean useUdp) {
		// Only a real change drops the home connector, so the next getHomeConnector builds one of
		// the new kind; the shared connector is untouched because it is always TCP.
		if (this.useUdp != useUdp) {
			if (homeConnector != null) {
				homeConnector.close();
				homeConnector = null;
			}
			this.useUdp = useUdp;
		}
	}

	public final boolean isSharedServer() {
		return sharedServer;
	}

	public final void setSharedServer(boolean sharedServer) {
		this.sharedServer = sharedServer;
	}
}
