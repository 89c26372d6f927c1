/*
 * Handles callbacks from the separate shared connector that ClientManager.getConnector builds when
 * sharedServer is false. The callbacks use the manager argument rather than the stored owner.
 */
package com.fenrirex.mergelife.dl.app;

import com.fenrirex.mergelife.dl.activity.IMClientActivity;
import com.fenrirex.mergelife.dl.connection.ConnectionListener;
import com.fenrirex.mergelife.dl.msg.LogoutRequest;
import com.fenrirex.mergelife.dl.msg.AlarmAckRequest;
import com.fenrirex.mergelife.dl.packet.AlarmInPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.util.Logger;

/**
 * Listener for the separate shared connector; it toggles the disconnect indicator and handles
 * alarms and forced logout like HomeListener.
 */
final class SharedListener implements ConnectionListener {

	final ClientManager owner;

	SharedListener(ClientManager manager) {
		owner = manager;
	}

	@Override
	public final void onLoggedIn(ClientManager manager) {
		// Login sets the disconnect indicator visible, and onConnectionLost sets it back to
		// hidden.
		IMClientActivity.getInstance().setDisconnectVisible(true);
	}

	@Override
	public final void onPacketReceived(ClientManager manager, Packet packet) {
		switch (packet.getType()) {
		case 911:
			AlarmInPacket alarmKey = (AlarmInPacket) packet;
			IMClientApp.getInstance().onAlarmReceived(alarmKey);
			AlarmAckRequest alarmAck = new AlarmAckRequest(alarmKey.getAccount(), alarmKey.getHomeId(), alarmKey.getDeviceId());
			alarmAck.setOneWay();
			// The acknowledgement goes out on the home connector even though the alarm arrived on
			// this one.
			alarmAck.accept(manager.getHomeConnector());
			break;
			
		case 24:
			Logger.log("MergeClient", "该帐号已在异处登录");
			// The home connector is always notified and closed first; the shared one only when it
			// is separate and already created.
			manager.homeConnector.sendOrCache(new LogoutRequest(manager.account.getId()));
			manager.homeConnector.close();//注销
			if (!manager.sharedServer && manager.sharedConnector != null) {
				manager.sharedConnector.sendOrCache(new LogoutRequest(manager.account.getId()));
				manager.sharedConnector.close();
				Logger.log("MergeClient", "HomeConnector close.");
			}
			Logger.log("MergeClient", "FORCE_LOGOUT  isSharedServer:" + manager.sharedServer);
			IMClientApp.getInstance().forceLogout();
			break;
			
		default:
			break;
		}
	}

	@Override
	public final void onConnectionLost() {
		IMClientActivity.getInstance().setDisconnectVisible(false);
	}
}
