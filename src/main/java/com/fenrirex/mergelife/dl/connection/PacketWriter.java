package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.dl.packet.SocketErrorPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.util.Logger;

import java.util.LinkedList;

/**
 * Sends queued packets in FIFO order with a 50 ms gap, and waits on this object while the queue is
 * empty.
 */
public final class PacketWriter
implements Runnable
{
private boolean running = true;
private Thread thread;
private LinkedList<OutPacket> queue;
private Connector connector;

public PacketWriter(Connector connector)
{
this.queue = new LinkedList<OutPacket>();
this.connector = connector;
this.thread = new Thread(this);
this.thread.setName(connector.getClass().getSimpleName() + "-" + "PacketOutThread");
}

private OutPacket nextPacket()
{
synchronized (this.queue)
{
  return this.queue.poll();
}
}

public final void wakeUp()
{
// wakeUp and enqueue both notify on this, the same monitor that run() waits on.
synchronized (this)
{
notify();
return;
}
}

/**
 * The queue lock and the wait monitor are different objects; run() checks the queue again under
 * the wait monitor, so a notify that comes between poll and wait is not missed.
 */
public final void enqueue(OutPacket packet)
{
synchronized (this.queue)
{
this.queue.add(packet);
}
synchronized (this)
{
notify();
}
}

public final void setRunning(boolean running)
{
this.running = running;
}

public final void startThread()
{
this.thread.start();
}

@Override
public final void run()
{
Logger.log("PacketOutThread", "start PacketOutThread...");
try
{
while (this.running)
{
  OutPacket packet = nextPacket();
  if (packet != null)
  {
    // Packets that expect a reply are added to pending before they are sent, so a quick reply
    // finds its request. Their timer then reports timeouts to the connector.
    if (packet.expectsReply())
    {
      this.connector.addPending(packet);
      packet.startTimer(this.connector);
    }
    // A failed send dispatches an error packet, but the writer keeps running; the packet stays
    // registered.
    if (-1 == this.connector.send(packet)) {
      this.connector.dispatchPacket(new SocketErrorPacket());
    }
    Logger.log("PacketOutThread", "send packet finish.");
    Thread.sleep(50L);
  }
  else
  {
    Logger.log("PacketOutThread", "Not packet out,Thread will wait...");
    synchronized (this)
    {
      // Wakes up on enqueue or wakeUp. After wakeUp from disconnect the loop sees running == false
      // and ends.
      boolean empty;
      synchronized (this.queue)
      {
        empty = this.queue.isEmpty();
      }
      if (this.running && empty) {
        wait();
      }
    }
  }
}
}
catch (InterruptedException e)
{
e.printStackTrace();
}
Logger.log("PacketOutThread", "PacketOutThread end...");
}
}
