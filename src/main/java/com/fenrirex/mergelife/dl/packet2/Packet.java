/*
 * Base for incoming packets: parse reads a body and reports success, and subclasses record the
 * outcome with setValid. Type and reply code are plain settable values.
 */
package com.fenrirex.mergelife.dl.packet2;

public abstract class Packet {

    protected abstract boolean parse(byte[] data);

	public final int getType() {
        return type;
    }

	public final int getReplyCode() {
        return replyCode;
    }

	public final void setType(int type) {
        this.type = type;
    }

	public final boolean isValid() {
        return valid;
    }

	protected final void setValid(boolean valid) {
        this.valid = valid;
    }

	public final void setReplyCode(int replyCode) {
        this.replyCode = replyCode;
    }

	private int type;
	private int replyCode;
	private boolean valid;
	private String text = "";

}
