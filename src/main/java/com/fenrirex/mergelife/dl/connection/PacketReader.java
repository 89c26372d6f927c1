/*
 * Reads packets on its own thread through the connector's readPacket and forwards every result,
 * null included, to the main-thread handler via dispatchPacket. The loop ends when
 * setRunning(false) is called or right after an error packet other than a parse error is
 * forwarded, since that error means the socket is gone; parse errors are reported and reading
 * continues.
 */
package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.dl.packet.ErrorPacket;
import com.fenrirex.mergelife.dl.packet.PacketParseException;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.util.Logger;

public final class PacketReader
implements Runnable
{
private boolean running = true;
private Thread thread;
private Connector connector;

public PacketReader(Connector connector)
{
this.connector = connector;
this.thread = new Thread(this);
this.thread.setName(connector.getClass().getSimpleName() + "-" + "PacketInThread");
}

public final void start()
{
this.thread.start();
}

public final void setRunning(boolean running)
{
this.running = running;
}

@Override
public final void run()
{
Logger.log("PacketInThread", "start PacketInThread...");
while (this.running)
{
Logger.log("PacketInThread", "recv Packet");
Packet packet = this.connector.readPacket();
if (packet != null) {
  Logger.log("PacketInThread", "[" + this.connector.getClass().getSimpleName() + "]packet type[" + packet.getType() + "]");
}

this.connector.dispatchPacket(packet);
if (((packet instanceof ErrorPacket)) && 
		(!(packet instanceof PacketParseException))) {
  break;
}

}
Logger.log("PacketInThread", "PacketInThread end...");
}
}
