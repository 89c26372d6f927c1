/*
 * Main-thread callbacks from InboundHandler: a valid login, each inbound reply no request filter
 * consumed, and remote link loss.
 */
package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.packet2.Packet;

public abstract interface ConnectionListener
{
  public abstract void onLoggedIn(ClientManager manager);
  
  public abstract void onPacketReceived(ClientManager manager, Packet packet);
  
  public abstract void onConnectionLost();
}
