package com.fenrirex.mergelife.dl.connection;

import android.os.Handler;
import android.os.Message;

import com.fenrirex.mergelife.util.Logger;

/**
 * Runs one connection attempt. It reports through message 500 only when isSocketClosed returns
 * false.
 */
final class ConnectThread extends Thread
{
  final Connector connector;
  private final Handler handler;
  
  ConnectThread(Connector connector, String name, Handler handler)
  {
    super(name);
    this.connector = connector;
    this.handler = handler;
  }
  
  @Override
  public final void run()
  {
    // The socket is opened before isSocketClosed is asked. The threads start only when this is 0.
    int status = this.connector.openSocket();
    if (status == 0)
    {
      Logger.log(this.connector.logTag, "connect_s,start thread");
      this.connector.running = true;
      this.connector.startThreads();
    }
    if (!this.connector.isSocketClosed())
    {
      Message message = Message.obtain();
      message.what = 500;
      message.arg1 = status;
      // With no handler given, the connector's own main-looper handler is used.
      if (this.handler == null) {
        this.connector.handler.sendMessage(message);
      } else {
        this.handler.sendMessage(message);
      }
    }
    // Cleared so that connect() can start a new thread later.
    this.connector.connectThread = null;
  }
}
