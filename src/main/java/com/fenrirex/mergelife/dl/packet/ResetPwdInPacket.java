/*
 * Reads a type 29 reply and marks it valid only when the first list's second field is "1".
 */
package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * 重置密码回应包（29 类型）
 *
 */
public final class ResetPwdInPacket extends TextPacket {
	public ResetPwdInPacket() {
		this.setType(29);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		// With these size checks, an empty or one-field reply leaves the packet invalid instead of
		// throwing.
		if(parsedData.size() > 0) {
			ArrayList<String> header = parsedData.get(0);
			if (header.size() > 1 && header.get(1).equals("1")) {
				this.setValid(true);
			}
		}
		return true;
	}
}
