/*
 * Runs from the heartbeat timer that InboundHandler starts after each valid login. The pending
 * check keeps at most one type 58 request outstanding; each new one gets 3 retries, and once they
 * are used up Connector.onTimeout treats the link as dead and disconnects.
 */
package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.dl.msg.HeartbeatRequest;
import com.fenrirex.mergelife.util.Logger;

import java.util.TimerTask;

/**
 * Sends a heartbeat request with the account id, unless a type 58 packet is already pending.
 */
final class HeartbeatTask extends TimerTask
{
  final Connector connector;
  
  HeartbeatTask(Connector connector)
  {
    this.connector = connector;
  }
  
  @Override
  public final void run()
  {
    if (!this.connector.hasPacketType(58))
    {
      HeartbeatRequest request = new HeartbeatRequest();
      request.setBody(HeartbeatRequest.joinStringsBracketed(this.connector.getApp().getAccount().getId()));
      request.setRetries(3);
      request.accept(this.connector);
    }
    else
    {
      Logger.log(this.connector.logTag, "has heartbeat packet");
    }
  }
}
