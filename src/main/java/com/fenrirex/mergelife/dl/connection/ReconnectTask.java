/*
 * Fires from the reconnect timer: if the app allows auto reconnect it starts a connect attempt,
 * otherwise it schedules a new copy on the same timer 5000 ms later.
 */
package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.util.Logger;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask
{
  final Connector connector;
  
  ReconnectTask(Connector connector)
  {
    this.connector = connector;
  }
  
  @Override
  public final void run()
  {
    if (this.connector.getApp().isAutoReconnect()) {
      this.connector.connect(this.connector.handler);
    } else {
      Logger.log(this.connector.logTag, "no network active.go on startReconnectTimer.");
      this.connector.reconnectTimer.schedule(new ReconnectTask(this.connector), 5000L);
    }
  }
}
