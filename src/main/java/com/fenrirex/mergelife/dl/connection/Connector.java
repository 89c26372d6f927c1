/*
 * Keeps one client connection to a server. connect starts a ConnectThread that opens the socket
 * through the subclass's Transport methods and then starts a PacketReader and a PacketWriter.
 * Connect results, inbound packets and request timeouts are posted as messages 500, 501 and 502 to
 * InboundHandler on the main looper, which logs in, matches replies and reconnects. Requests
 * awaiting a reply sit in pendingPackets, each with its own timer that calls onTimeout. setServer
 * must be called before connect, since connect reads address for its log line.
 */
package com.fenrirex.mergelife.dl.connection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.msg.HeartbeatRequest;
import com.fenrirex.mergelife.dl.msg.LoginRequest;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.task.TimeoutListener;
import com.fenrirex.mergelife.util.Logger;

import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;

public abstract class Connector implements TimeoutListener, Transport {

	InetSocketAddress address;
	ClientManager app;

	private PacketReader inThread;
	private PacketWriter outThread;
	/**
	 * When false, InboundHandler ignores a socket error instead of treating it as a lost link and
	 * reconnecting.
	 */
	boolean reconnectEnabled = true;

	public boolean running = false;
	/**
	 * Set by close so the error that follows a local disconnect is not taken as remote loss;
	 * InboundHandler clears it again.
	 */
	public boolean closing = false;

	Timer heartbeatTimer = null;

	String logTag = "Connector";

	Timer reconnectTimer = null;
	/**
	 * Requests awaiting a reply, in send order; the list is also the lock for every access, so
	 * removePending must only be called while it is held.
	 */
	LinkedList<OutPacket> pendingPackets = new LinkedList<OutPacket>();
	/**
	 * Decides in sendOrCache between queueing to the writer and caching; set on a valid login
	 * reply and cleared by disconnect.
	 */
	public boolean loggedIn = false;
	public boolean loginPending = false;

	ConnectionListener listener = null;

	/**
	 * Bound to the main looper, so listener and filter callbacks run on the main thread whichever
	 * thread posts the message.
	 */
	Handler handler = new InboundHandler(this, Looper.getMainLooper());
	/**
	 * Non-null while an attempt runs; connect starts a new one only when it is null, and
	 * ConnectThread clears it when done.
	 */
	Thread connectThread = null;

	public Connector(ClientManager app) {
		this.app = app;
		this.logTag = getClass().getSimpleName();
	}

	boolean hasPacketType(final int type) {
		synchronized (pendingPackets) {
			for (OutPacket outPacket : pendingPackets) {
				Logger.log(logTag, "Packet type:" + outPacket.getType());
				if (outPacket.getType() == type) {
					return true;
				}
			}
			return false;
		}
	}

	private boolean removePending(final OutPacket packet) {
		return this.pendingPackets.remove(packet);
	}

	final void stopHeartbeat() {
		if (this.heartbeatTimer != null) {
			this.heartbeatTimer.cancel();
			this.heartbeatTimer = null;
		}
	}

	/**
	 * Does nothing unless running. The writer may be blocked in wait, so it is woken after its
	 * flag is cleared; the reader only gets its flag and ends after its current read returns.
	 * Nulling both makes sendPacket return false until the next connect.
	 */
	final void disconnect() {
		if (!this.running) {
			return;
		}
		stopHeartbeat();
		outThread.setRunning(false);
		inThread.setRunning(false);
		outThread.wakeUp();
		onDisconnected();

		inThread = null;
		outThread = null;
		this.running = false;
		this.loggedIn = false;
		this.loginPending = false;
	}

	/**
	 * Replaces any earlier reconnect timer, so at most one ReconnectTask is due, 5000 ms ahead.
	 */
	final void scheduleReconnect() {
		cancelReconnect();
		this.reconnectTimer = new Timer(getClass().getSimpleName()
				+ "ReconnectTimer");
		this.reconnectTimer.schedule(new ReconnectTask(this), 5000L);
	}

	final void cancelReconnect() {
		if (this.reconnectTimer != null) {
			this.reconnectTimer.cancel();
			this.reconnectTimer = null;
		}
	}

	/**
	 * Replies are matched by type only: with two type 7 requests pending, a type 7 reply takes the
	 * older one. It returns right after removing, so the iterator is never advanced past the
	 * change.
	 */
	public final OutPacket takePacketByType(int type) {
		synchronized (this.pendingPackets) {
			Iterator<OutPacket> iterator = this.pendingPackets.iterator();
			while (iterator.hasNext()) {
				OutPacket packet = iterator.next();
				if (packet.getType() == type) {
					removePending(packet);
					return packet;
				}
			}
		}
		return null;
	}

	public abstract boolean isSocketClosed();

	public final String getServerIp() {
		return address.getAddress().getHostAddress();
	}

	public final synchronized void connect(Handler aHandler) {

		Logger.log(logTag, "Server:" + getServerIp() + " port:" + getPort());

		if (this.connectThread == null) {
			this.connectThread = new ConnectThread(this,
					getClass().getSimpleName() + "ConnectThread", aHandler);
			this.connectThread.start();
		}
	}

	public final void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public final void dispatchPacket(Packet packet) {
		Message message = Message.obtain();
		message.what = 501;
		message.obj = packet;
		this.handler.sendMessage(message);
	}

	@Override
	public final void onTimeout(Object owner) {
		OutPacket outPacket = (OutPacket) owner;

		Logger.log(logTag, "Packet:" + outPacket.getType() + " Time out["
				+ outPacket.getRetries() + "].");
		boolean remove;
		synchronized (pendingPackets) {
			remove = removePending(outPacket);
		}
		Logger.log(logTag, "TimeOut remove:" + remove);

		if (outPacket.hasRetries()) {
			// retries left: send the packet again through this connector
			outPacket.accept(this);
			return;
		}

		// The packet leaves pending, so its timer is stopped, as everywhere a packet leaves it.
		outPacket.stopTimer();

		// A heartbeat that runs out of retries is treated as a dead link: all of its type are
		// dropped and the connection closes.
		if (outPacket instanceof HeartbeatRequest) {
			removePacketsByType(outPacket.getType());
			disconnect();
		} else {
			// Other requests out of retries go to the main thread as message 502, where their
			// filter or a fresh login handles them.
			Message message = Message.obtain();
			message.what = 502;
			message.obj = outPacket;
			this.handler.sendMessage(message);
		}
	}

	public void onDisconnected() {
		if (this.running) {
			stopHeartbeat();
		}
	}

	public final void setServer(String server, int port) {
		address = new InetSocketAddress(server, port);
	}

	/**
	 * Always returns true and does nothing once logged in. When not connected it starts a connect
	 * instead and this request is not sent; after a successful connect InboundHandler builds and
	 * sends a new LoginRequest.
	 */
	public final boolean sendLogin(LoginRequest loginRequest) {
		if (!this.loggedIn) {
			if (this.running) {
				Logger.log(logTag, "----send login packet----");
				outThread.enqueue(loginRequest);
				loginRequest.decrementRetries();
			}
			else {
				connect(handler);
			}
		}
		return true;
	}

	/**
	 * Returns false only when no writer exists, that is before startThreads or after disconnect;
	 * true means queued, not delivered.
	 */
	public final boolean sendPacket(OutPacket packet) {
		boolean isSent = false;
		if (outThread != null) {
			this.outThread.enqueue(packet);
			packet.decrementRetries();
			isSent = true;
		}
		return isSent;
	}

	public final int getPort() {
		return address.getPort();
	}

	/**
	 * Stopping each timer first keeps removed packets from reaching onTimeout later.
	 */
	public final void removePacketsByType(int type) {
		synchronized (pendingPackets) {
			Iterator<OutPacket> iterator = this.pendingPackets.iterator();
			while (iterator.hasNext()) {
				OutPacket packet = iterator.next();
				if (packet.getType() == type) {
					packet.stopTimer();
					iterator.remove();
					Logger.log(logTag, "removeAll:remove packet[" + type + "]");
				}
			}
		}
	}

	/**
	 * Before login, a packet that expects a reply goes into pending with its timer running but is
	 * not written; when it times out, onTimeout passes it to accept while retries remain. A packet
	 * that expects no reply is dropped and false is returned.
	 */
	public final boolean sendOrCache(OutPacket packet) {
		boolean isSent = true;

		if (this.loggedIn) {
			outThread.enqueue(packet);
			packet.decrementRetries();
		}
		else {
			Logger.log(logTag,
					"did not login,just cache the packet[" + packet.getType()
							+ "]");

			if (packet.expectsReply()) {
				packet.startTimer(this);
				packet.decrementRetries();
				addPending(packet);
			}
			else {
				isSent = false;
			}
		}
		return isSent;
	}

	public final void disableReconnect() {
		this.reconnectEnabled = false;
	}

	public final ClientManager getApp() {
		return this.app;
	}

	public final void addPending(OutPacket packet) {
		synchronized (this.pendingPackets) {
			this.pendingPackets.add(packet);
		}
	}

	/**
	 * Both run flags are set before either thread starts, so neither loop exits at once.
	 */
	final void startThreads() {
		Logger.log(logTag, "----startup Thread-----");
		inThread = new PacketReader(this);
		outThread = new PacketWriter(this);

		inThread.setRunning(true);
		outThread.setRunning(true);

		outThread.startThread();
		inThread.start();

		Logger.log(logTag, "----startup Thread end-----");
	}

	/**
	 * closing is set before disconnect so InboundHandler recognises the reader's closing error as
	 * a local close.
	 */
	public final void close() {
		this.closing = true;
		disconnect();

		synchronized (this.pendingPackets) {
			for (OutPacket packet : this.pendingPackets) {
				packet.stopTimer();
			}
			this.pendingPackets.clear();
		}
		cancelReconnect();
	}
}
