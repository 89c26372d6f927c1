package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.dl.msg.ResetRequest;
import com.fenrirex.mergelife.util.Logger;

import java.util.TimerTask;

/**
 * Sends a reset request with the account token, unless a type 58 packet is already pending.
 */
final class HeartbeatTask extends TimerTask
{
  final Connector connector;
  
  HeartbeatTask(Connector paramConnector)
  {
    this.connector = paramConnector;
  }
  
  @Override
  public final void run()
  {
    // Type 58 is checked, so heartbeats don't pile up while one is still awaiting its reply.
    if (!this.connector.hasPacketType(58))
    {
      ResetRequest localResetRequest = new ResetRequest();
      localResetRequest.setBody(ResetRequest.joinStringsBracketed(new String[] { this.connector.getApp().getAccount().getId() }));
      localResetRequest.setRetries(3);
      localResetRequest.accept(this.connector);
    }
    else
    {
      Logger.log(this.connector.logTag, "has heartbeat packet");
    }
  }
}
