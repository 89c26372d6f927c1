/*
 * Reads a type 44 reply: the account is the first field of the first list, and the packet is valid
 * only when the second field is the string "1".
 */
package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * 修改签名回应包
 * 
 * 类型：44
 *
 */
public final class ModifySignatureInPacket extends TextPacket {
	String account;
	
	public ModifySignatureInPacket() {
		this.setType(44);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		// 获取帐号
		this.account = parsedData.get(0).get(0);
		
		// 获取修改结果
		if(parsedData.get(0).get(1).equals("1")) {
			this.setValid(true);
		}
		
		// Returns true whatever the result; success shows only through isValid.
		return true;
	}
}
