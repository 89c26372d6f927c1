/*
 * Runs on the connector's main-looper handler and turns the three messages posted by the
 * connection threads into state changes and callbacks. 500 carries the connect result: success
 * triggers a login, failure a reconnect in 5 s. 501 carries an inbound packet: normal replies are
 * paired with their pending request by type, a valid login reply starts the 30 s heartbeat, and an
 * error packet other than a parse error is taken as a lost link. 502 carries a request out of
 * retries and goes to its filter or, for a login, to a new login attempt.
 */
package com.fenrirex.mergelife.dl.connection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrirex.mergelife.dl.callback.PacketFilter;
import com.fenrirex.mergelife.dl.msg.LoginRequest;
import com.fenrirex.mergelife.dl.packet.ErrorPacket;
import com.fenrirex.mergelife.dl.packet.LoginPacket;
import com.fenrirex.mergelife.dl.packet.PacketParseException;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.util.Logger;

import java.util.Iterator;
import java.util.Timer;

final class InboundHandler extends Handler
{
  final Connector connector;
  
  InboundHandler(Connector connector, Looper looper)
  {
    super(looper);
    this.connector = connector;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default: 
      super.handleMessage(message);
      break;
    case 500: 
    	Packet packet = null;
    	OutPacket outPacket = null;
    	
      Logger.log(this.connector.logTag, "Reconnect Result:" + message.arg1);
      // arg1 is the openSocket() result taken before isSocketClosed. 0 means connected, so log in
      // again. Anything else retries in 5 s.
      if (message.arg1 == 0) {
        this.connector.cancelReconnect();
        Logger.log(this.connector.logTag, "ReLogin send login packet, isLogined:" + this.connector.loggedIn);
        LoginRequest loginRequest = new LoginRequest(this.connector.getApp().getAccount().getId(), this.connector.getApp().getPassword());
        this.connector.sendLogin(loginRequest);
      }
      else
    	  this.connector.scheduleReconnect();
      
      break;
      
    case 501:
    	packet = (Packet)message.obj;
    	
    	if (!(packet instanceof ErrorPacket))
    	{
    		// Pairing is by type alone, so the reply takes the oldest pending request of the same
    		// type and stops its timer before it can time out.
    		outPacket = this.connector.takePacketByType(packet.getType());
    		
    		if (outPacket != null) {
    			Logger.log(this.connector.logTag, "stop outPacket["
    					+ outPacket.getType() + "] timer");
    			outPacket.stopTimer();
    		}
    		
    		if (packet instanceof LoginPacket)
    		{
    			
    			LoginPacket lp = (LoginPacket)packet;
    			
    			if (lp.isValid()) {
    				Logger.log(this.connector.logTag, "Login Successed  ID:" + lp.getAccount());
    				// Drops every other pending request of the login type so they no longer time
    				// out and retry.
    				this.connector.removePacketsByType(lp.getType());
    				this.connector.loggedIn = true;
    				this.connector.app.setToken(lp.getToken());
    				this.connector.app.setSessionId(lp.getSessionKey());
    				// Stopping any previous timer first keeps a single heartbeat running after a
    				// re-login; the first beat comes 30000 ms after login, then every 30000 ms.
    				this.connector.stopHeartbeat();
    				this.connector.heartbeatTimer = new Timer(this.connector.getClass().getSimpleName() + "HeartbeatTimer");
    				this.connector.heartbeatTimer.schedule(new HeartbeatTask(this.connector), 30000L, 30000L);
    				
    				if (this.connector.listener != null) {
    					this.connector.listener.onLoggedIn(this.connector.app);
    				}
    				
    			}else{
    				Logger.log(this.connector.logTag, "Login Failed  ID:" + lp.getAccount());
    				this.connector.loggedIn = false;
    			}
    			this.connector.loginPending = false;
    		}
    		
    		// the request's own filter gets the reply first, otherwise the listener
    		PacketFilter filter = null;
    		if (outPacket != null) {
    			filter = outPacket.getListener();
    		}
    		// A filter returning true consumes the reply; with no listener the packet is simply
    		// dropped.
    		if ((filter != null && filter.filterPacket(packet)) || this.connector.listener == null) {
    			break;
    		}
    		this.connector.listener.onPacketReceived(this.connector.app, packet);
    	}
    	else if(packet instanceof PacketParseException)
    	{
    		Logger.log(this.connector.logTag, ((PacketParseException)packet).getMessage());
    		break;
    	}
    	else
    	{
    		Logger.log(this.connector.logTag, "get null packet");
    		// With reconnect disabled a socket error is only logged.
    		if (!this.connector.reconnectEnabled)
    			break;
    		if (!this.connector.closing) {
    			Logger.log(this.connector.logTag, "Remote close");
    			Logger.log(this.connector.logTag, "Prepare close socket");
    			this.connector.disconnect();
    			Logger.log(this.connector.logTag, "socket closed");
    			if (this.connector.listener != null) {
    				this.connector.listener.onConnectionLost();
    			}
    			// Pending login requests are removed with their timers so they do not post 502
    			// during the reconnect; a new login is built after the next successful connect.
    			synchronized (this.connector.pendingPackets) {
    				Iterator<OutPacket> iterator = this.connector.pendingPackets.iterator();
    				outPacket = null;
    				while(iterator.hasNext()){
    					outPacket = iterator.next();
    					if ((outPacket instanceof LoginRequest)) {
    						iterator.remove();
    						outPacket.stopTimer();
    						Logger.log(this.connector.logTag, "remove login packet and inner timer");
    					}
    				}
    			}

    			this.connector.scheduleReconnect();
    		}else{
    			Logger.log(this.connector.logTag, "Local active close");
    			// Resetting the flag here means a later error is again treated as remote loss.
    			this.connector.closing = false;
    		}
    		
    		break;
    	}
    	
      break;
      
    case 502:
    	
    	outPacket = (OutPacket)message.obj;
      if ((outPacket != null) && (outPacket.getListener() != null)) {
        outPacket.getListener().filterRequest(outPacket);
        break;
      }
      
      // hasPacketType skips the new login while another login request is still pending.
      if ((outPacket != null) &&
          ((outPacket instanceof LoginRequest)) && 
          (!this.connector.hasPacketType(outPacket.getType()))) {
        LoginRequest loginRequest = new LoginRequest(this.connector.getApp().getAccount().getId(), this.connector.getApp().getPassword());
        this.connector.sendLogin(loginRequest);
      }
      
      break;
  }

}
}
