/*
 * Carries an error message; only the no-argument constructor sets type -1 and the default text
 * "Error".
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * A class for abstracting errors.
 *
 */
public class ErrorPacket extends TextPacket {
	String message;

	public ErrorPacket() {
		message = "Error";
		setType(-1);
	}

	public ErrorPacket(final String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}
}
