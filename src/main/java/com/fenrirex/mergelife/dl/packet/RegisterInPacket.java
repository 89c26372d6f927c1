package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

public final class RegisterInPacket extends TextPacket {
	private String uid;
	private String errorMessage;
	
	/**
	 * Type 10. Only a reply code of 11 is a success, where the first field is the uid; otherwise the
	 * first field is the error text.
	 */
	public RegisterInPacket(int replyCode) {
		this.setType(10);
		this.setReplyCode(replyCode);
		if(replyCode == 11)
			this.setValid(true);
	}
	
	@Override
	public final boolean validate(String data)
	{
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		// The constructor's reply code alone decides whether the first field is the uid or the
		// error text. uid stays null on failure.
		if(this.isValid()) {
			this.uid = parsedData.get(0).get(0);
			this.errorMessage = "No Error";
		} else {
			this.errorMessage = parsedData.get(0).get(0);
		}
		
		// The return value comes from TextPacket.validate, not from this parse.
		return super.validate(data);
	}
	
	public final String getUid() {
		return this.uid;
	}
	
	public final String getErrorMessage() {
		return this.errorMessage;
	}
}
