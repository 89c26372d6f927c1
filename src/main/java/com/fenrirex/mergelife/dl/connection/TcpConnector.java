/*
 * Carries packets over a TCP stream. openSocket connects to the inherited address and opens the
 * data streams that send and readPacket use, so it must succeed before either is called.
 * readPacket reads a fixed 6-byte header and has a parser from ParserFactory decode it into a body
 * length. It then reads exactly that many bytes and hands them back to the parser to build the
 * packet. onDisconnected tears the socket and streams down.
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

import java.io.DataInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

public final class TcpConnector extends Connector {

    private Socket socket;
    private DataInputStream input;
    private DataOutputStream output;

    public TcpConnector(ClientManager manager) {
        super(manager);
    }

    @Override
    public final int send(OutPacket p) {
        int rv;
        try {
            output.write(p.toBytes());
            output.flush();
            rv = 0;
        } catch (IOException e) {
            e.printStackTrace();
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
        // Any IOException ends the sequence at that step, so the steps after it do not run.
        try {
            socket.shutdownOutput();
            socket.shutdownInput();
            input.close();
            output.close();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int openSocket() {
        try {
            socket = new Socket();
            // The timeout is in milliseconds. Exceeding it throws SocketTimeoutException, which is
            // reported as -2, separately from the -1 returned for other failures.
            socket.connect(address, 8000);
            if (socket.isConnected()) {
                Logger.log("TcpConnector", "连接服务器成功");
                Logger.log("TcpConnector", "Local IP:"
                        + socket.getLocalAddress().getHostAddress() + "  Local Port:"
                        + socket.getLocalPort());
                input = new DataInputStream(socket.getInputStream());
                output = new DataOutputStream(socket.getOutputStream());
                return 0;
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            Logger.log("TcpConnector", "连接服务器超时");
            return -2;
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.log("TcpConnector", "连接服务器失败");
        return -1;
    }

    @Override
    public final Packet readPacket() {
        // 1. 接收包头数据
        PacketParser parser = ParserFactory.getParser();
        byte[] head = new byte[6];

        try {
            // A return of -1 at end of stream skips to the ErrorPacket below. An end of stream
            // during readFully throws EOFException and yields a SocketErrorPacket instead.
            int n = input.read(head);
            if (n > 0) {
                // The header may arrive split across reads; the rest of its 6 bytes is read in full.
                input.readFully(head, n, head.length - n);
                if (parser.parseHeader(head)) {
                    // 2. 接收包体数据
                    int length = parser.getLength();
                    if (length < 0) {
                        return new ErrorPacket();
                    }
                    byte[] data = readBody(input, length);
                    return parser.createPacket(data);
                }
            }
        } catch (IOException e) {
            Logger.log("TcpConnector", "[Recv]socket interrupt");
            e.printStackTrace();
            return new SocketErrorPacket();
        }
        return new ErrorPacket();
    }

    /**
     * Reads exactly length bytes and never past the body into the next packet. For length 20000,
     * reads come in at most 8192 bytes, e.g. 8192, 8192, 3616; length 0 returns an empty array.
     * Initial capacity is capped at 8192, so a large claimed length is not allocated up front.
     */
    private static byte[] readBody(DataInputStream in, int length) throws IOException {
        byte[] chunk = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

}
