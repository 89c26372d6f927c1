/*
 * Reads a profile change reply: the uid always comes from the first list, and on failure a
 * password is read from the second list before handing on to TextPacket.validate.
 */
package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * 修改资料回应（13，14类型）包
 *
 */
public final class ModifyInfoInPacket extends TextPacket {
	private String uid;
	/**
	 * Starts as an empty string, so getPassword returns that rather than null when the reply is
	 * valid.
	 */
	private String password = "";
	
	public ModifyInfoInPacket(int replyCode) {
		this.setType(13);
		this.setReplyCode(replyCode);
		if(replyCode == 14) {
			this.setValid(true);
		}
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		
		this.uid = parsedData.get(0).get(0);
		if(!this.isValid()) {
			this.password = parsedData.get(1).get(0);
		}
		return super.validate(data);
	}
	
	public final String getPassword() {
		return this.password;
	}
}
