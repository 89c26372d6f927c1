/*
 * Carries packets over UDP, one packet per datagram. send addresses each datagram to the inherited
 * address's host and port. readPacket blocks for one datagram and takes its first 6 bytes as the
 * header and the rest as the body. openSocket must run first, since the other methods use the
 * socket it creates on a free local port.
 */
package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.packet.ErrorPacket;
import com.fenrirex.mergelife.dl.packet.SocketErrorPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.packet2.PacketParser;
import com.fenrirex.mergelife.dl.packet2.ParserFactory;
import com.fenrirex.mergelife.util.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public final class UdpConnector extends Connector {
    DatagramSocket socket;
    /**
     * Shared receive buffer, reused by every readPacket call; DatagramSocket.receive truncates a
     * longer datagram to 2048 bytes.
     */
    byte[] buf = new byte[2048];

    public UdpConnector(ClientManager manager) {
        super(manager);
    }

    @Override
    public final int send(OutPacket p) {
        int rv = 0;
        DatagramPacket msg;

        byte[] data = p.toBytes();
        msg = new DatagramPacket(data, data.length, address.getAddress(), address.getPort());

        Logger.log("UdpConnector", "datagram packet len:" + msg.getLength());
        try {
            socket.send(msg);
        } catch (SocketException e) {
            e.printStackTrace();
            rv = -1;
        } catch (IOException ie) {
            ie.printStackTrace();
            rv = -1;
        }
        return rv;
    }

    @Override
    public final boolean isSocketClosed() {
        return socket.isClosed();
    }

    @Override
    public final void onDisconnected() {
        socket.close();
    }

    @Override
    public final int openSocket() {
        try {
            socket = new DatagramSocket();
            socket.isConnected();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Packet readPacket() {
        DatagramPacket recvMsg = new DatagramPacket(buf, buf.length);
        try {
            Logger.log("UdpConnector", "recving...");
            socket.receive(recvMsg);
            Logger.log("UdpConnector", "recv from:" + recvMsg.getAddress().getHostAddress());
            PacketParser parser = ParserFactory.getParser();
            byte[] head = new byte[6];
            // 提取包头数据
            System.arraycopy(recvMsg.getData(), 0, head, 0, head.length);
            if (parser.parseHeader(head)) {
                // For a 30-byte datagram len is 24, and the header must declare exactly 24 or the
                // packet is rejected as an ErrorPacket.
                int len = recvMsg.getLength() - 6;
                if (parser.getLength() == len) {
                    // 提取包体数据
                    byte[] data = new byte[len];
                    System.arraycopy(recvMsg.getData(), 6, data, 0, len);
                    return parser.createPacket(data);
                } else {
                    Logger.log("UdpConnector", "data len error.");
                }
            }
        } catch (IOException e) {
            // Receive failures, such as a closed socket, give a SocketErrorPacket rather than an
            // ErrorPacket.
            e.printStackTrace();
            return new SocketErrorPacket();
        }
        return new ErrorPacket();
    }
}
