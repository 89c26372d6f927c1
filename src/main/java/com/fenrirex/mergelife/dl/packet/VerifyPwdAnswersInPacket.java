/*
 * Checks the result of answering security questions, marking the packet valid only when the first
 * group's second entry is "1"; the raw text is also written to the debug log.
 */
package com.fenrirex.mergelife.dl.packet;

import android.util.Log;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token [Result]]
 *
 */
public final class VerifyPwdAnswersInPacket extends TextPacket {

	public VerifyPwdAnswersInPacket() {
		setType(28);
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		Log.d("VerifyPwdAnswersInPacket", data);
		// An empty reply, or one without a result entry, falls through as not valid rather than
		// throwing.
		if (list.size() > 0) {
			if (list.get(0).size() > 1
					&& list.get(0).get(1).equals("1")) {
				setValid(true);
			}
		}

		return true;
	}
}
