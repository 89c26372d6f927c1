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
  
  ConnectThread(Connector paramConnector, String paramString, Handler paramHandler)
  {
    super(paramString);
    this.connector = paramConnector;
    this.handler = paramHandler;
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
      Message localMessage = Message.obtain();
      localMessage.what = 500;
      localMessage.arg1 = status;
      // With no handler given, the connector's own main-looper handler is used.
      if (this.handler == null) {
        this.connector.handler.sendMessage(localMessage);
      } else {
        this.handler.sendMessage(localMessage);
      }
    }
    // Cleared so that connect() can start a new thread later.
    this.connector.connectThread = null;
  }
}
