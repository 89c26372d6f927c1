package com.fenrirex.mergelife.dl.app;

import com.fenrirex.mergelife.dl.activity.IMClientActivity;
import com.fenrirex.mergelife.dl.activity.SmartHomeActivity;
import com.fenrirex.mergelife.dl.connection.ConnectionListener;
import com.fenrirex.mergelife.dl.msg.UpdateCheckRequest;
import com.fenrirex.mergelife.dl.msg.LogoutRequest;
import com.fenrirex.mergelife.dl.msg.GetAccountInfoRequest;
import com.fenrirex.mergelife.dl.msg.GetNoticeListRequest;
import com.fenrirex.mergelife.dl.msg.AlarmAckRequest;
import com.fenrirex.mergelife.dl.packet.GetAccountInfoInPacket;
import com.fenrirex.mergelife.dl.packet.GetFriendNoticeListInPacket;
import com.fenrirex.mergelife.dl.packet.GroupNoticeListInPacket;
import com.fenrirex.mergelife.dl.packet.AlarmInPacket;
import com.fenrirex.mergelife.dl.packet.HomeOnlinePacket;
import com.fenrirex.mergelife.dl.packet.HomeOfflinePacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.util.Logger;

/**
 * Listener for the home connector; reacts to login and to the own-profile, home-offline,
 * home-online, notice-list, alarm and forced-logout packets.
 */
final class HomeListener implements ConnectionListener {

	final ClientManager owner;

	HomeListener(ClientManager manager) {
		owner = manager;
	}

	@Override
	public final void onLoggedIn(ClientManager manager) {
		UpdateCheckRequest updateCheckRequest = new UpdateCheckRequest(owner.account.getId());
		updateCheckRequest.accept(owner.homeConnector);
		GetNoticeListRequest noticeListRequest = new GetNoticeListRequest(manager.account.getId());
		noticeListRequest.accept(owner.homeConnector);
		// the user's own profile, so the main screen and the notification show the name at once
		GetAccountInfoRequest accountInfoRequest = new GetAccountInfoRequest(owner.account.getId(), owner.getToken());
		accountInfoRequest.accept(owner.homeConnector);
	}

	@Override
	public final void onPacketReceived(ClientManager manager, Packet packet) {
		switch (packet.getType()) {
		// Own profile asked for at login: it fills the session account and the main screen header.
		case 25:
			manager.setAccount(((GetAccountInfoInPacket) packet).getAccount());
			if (IMClientActivity.getInstance() != null) {
				IMClientActivity.getInstance().updateUserInfo();
			}
			break;

		case 503:
			HomeOfflinePacket spkt = (HomeOfflinePacket) packet;
			SmartHomeActivity.getInstance().updateUserState(spkt.getHomeId(), 0);
			break;
			
		case 504:
			HomeOnlinePacket npkt = (HomeOnlinePacket) packet;
			SmartHomeActivity.getInstance().updateUserState(npkt.getHomeId(), 1);
			break;
		
		// Friend requests and notices are forwarded only when non-empty.
		case 123:
			GetFriendNoticeListInPacket pkt = (GetFriendNoticeListInPacket) packet;
			if(pkt.getFriendRequests().size() > 0) {
				IMClientApp.getInstance().onMessagesReceived(pkt.getFriendRequests());
			}
			if(pkt.getNotices().size() > 0) {
				IMClientApp.getInstance().saveAlarms(pkt.getNotices());
			}
			break;

		// Troop notices, troop messages among them, are stored and shown as friend ones are.
		case 125:
			IMClientApp.getInstance().onMessagesReceived(((GroupNoticeListInPacket) packet).getNotices());
			break;
			
		// The alarm acknowledgement is always sent on the home connector.
		case 911:
			AlarmInPacket alarmKey = (AlarmInPacket) packet;
			IMClientApp.getInstance().onAlarmReceived(alarmKey);
			AlarmAckRequest alarmAck = new AlarmAckRequest(alarmKey.getAccount(), alarmKey.getHomeId(), alarmKey.getDeviceId());
			alarmAck.setOneWay();
			alarmAck.accept(manager.getHomeConnector());
			break;
			
		// Type 24 means the account logged in elsewhere: each connector queues a final logout notice
		// (type 30) before closing, then the app forces logout.
		case 24:
			Logger.log("MergeClient", "该帐号已在异处登录");
			manager.homeConnector.sendOrCache(new LogoutRequest(manager.account.getId()));
			manager.homeConnector.close();
			if (!manager.sharedServer && manager.sharedConnector != null) {
				manager.sharedConnector.sendOrCache(new LogoutRequest(manager.account.getId()));
				manager.sharedConnector.close();
			}
			IMClientApp.getInstance().forceLogout();
			break;
			
		default:
			break;
		}
	}

	@Override
	public final void onConnectionLost() {
	}
}
