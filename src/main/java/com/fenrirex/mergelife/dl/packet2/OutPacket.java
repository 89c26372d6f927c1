/*
 * Holds an outgoing request: a type code, a body built through setBody, appendText or appendBytes
 * in the packet's charset (GBK by default), and send bookkeeping. That bookkeeping is a retry
 * counter, a reply-expected flag, a listener and a per-packet TimeoutTimer. toBytes joins the
 * subclass-built header with the body, and accept hands the packet to a Connector.
 */
package com.fenrirex.mergelife.dl.packet2;

import com.fenrirex.mergelife.dl.callback.PacketFilter;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.task.TimeoutListener;
import com.fenrirex.mergelife.dl.task.TimeoutTimer;
import com.fenrirex.mergelife.util.Logger;

import java.io.UnsupportedEncodingException;

public abstract class OutPacket {

	private int type;

	public OutPacket(int type) {
        this.type = type;
        // The timer is named after the concrete subclass plus "Timer", and startTimer, stopTimer
        // and useLongTimeout all delegate to it.
        this.timer = new TimeoutTimer(this, this.getClass().getSimpleName()+"Timer");
    }

	/**
	 * The body starts as an empty array rather than null, so toBytes can copy it before anything
	 * is set.
	 */
	private byte[] body = new byte[0];
    private PacketFilter listener;
    private boolean replyExpected = true;
    private boolean sent = false;
    private String charset = "GBK";
    private int[] replyCodes;

    /**
     * 重发次数。
     */
    private int retries = 2;

    /**
     * 发包计时器。
     */
    private TimeoutTimer timer;

    /**
     * Values of zero or below are stored as 1, so after setRetries(0) hasRetries stays true until
     * decrementRetries runs once.
     */
    public final void setRetries(int retries) {
        this.retries = retries > 0 ? retries : 1;
    }

    public final void startTimer(TimeoutListener listener) {
        timer.start(listener);
    }

    public final int getType() {
        return type;
    }

    public final void stopTimer() {
        timer.stop();
    }

    public final void useLongTimeout() {
        timer.useLongTimeout();
    }

    public final void setListener(PacketFilter listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole body; if the charset is unsupported, the old body stays.
     */
    public final void setBody(String bodyText) {
        try {
            body = bodyText.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a new array each call. A 3-byte body plus 2 bytes gives 5 bytes, with the old bytes
     * at 0..2 and the new ones at 3..4. bodyData must not be null.
     */
    public final void appendBytes(byte[] bodyData) {
    	byte[] newData = new byte[body!=null?body.length+bodyData.length:bodyData.length];
		int len = 0;
		if(body!=null && body.length>0) {
			System.arraycopy(body, 0, newData, 0, body.length);
			len += body.length;
		}
		System.arraycopy(bodyData, 0, newData, len, bodyData.length);
		body = newData;
    }
    public final void appendText(String text) {
    	try {
			appendBytes(text.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
    public final void setReplyCodes(int[] replyCodes) {
        this.replyCodes = replyCodes;
    }

    public final PacketFilter getListener() {
        return listener;
    }

    /**
     * Returns whatever Connector.sendOrCache reports; the method is not final, so subclasses can
     * override it.
     */
    public boolean accept(Connector cn) {
        return cn.sendOrCache(this);
    }

	public final boolean expectsReply() {
        return replyExpected;
    }

    public final void setOneWay() {
        replyExpected = false;
    }

    public final int getBodyLength() {
        return body == null ? 0 : body.length;
    }

    /**
     * Output is the header bytes followed by the body bytes. With FramedOutPacket, a 4-byte body
     * yields 10 bytes.
     */
    public final byte[] toBytes() {

        byte[] header = buildHeader();

        Logger.log("OutPacket", "Type:"+type+"  OutData:"+SegmentCodec.decodeToText(body));

        byte[] bodyData = body;
        byte[] out = new byte[header.length + bodyData.length];
        System.arraycopy(header, 0, out, 0, header.length);
        System.arraycopy(bodyData, 0, out, header.length, bodyData.length);
        return out;
    }

    public final String getCharset(){
    	return charset;
    }
    
    public abstract byte[] buildHeader();

    /**
     * 剩余的可重发次数减一。
     */
    public final void decrementRetries() {
        retries--;
    }

    public final int getRetries() {
        return retries;
    }

    public final boolean hasRetries() {
        return retries > 0;
    }
    
}
