/*
 * Reads a login reply whose first list starts with the account name; a successful reply also
 * carries a token and a session key.
 */
package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * 登录(20,21 类型)包
 *
 */
public final class LoginPacket extends TextPacket {
	private String account;
	private String token;
	private String sessionKey;
	
	/**
	 * Validity is fixed here from the reply code, before validate runs, so validate can use
	 * isValid to decide whether the token fields are present.
	 */
	public LoginPacket(int replyCode) {
		this.setType(20);
		this.setReplyCode(replyCode);
		if(replyCode == 21) {
			this.setValid(true);
			
		}
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		// 获取用户名
		this.account = parsedData.get(0).get(0);
		
		// 如果登录成功
		if(this.isValid()) {
			// On success, positions 1 and 2 of the first list hold token and session key; on
			// failure token and sessionKey stay null.
			this.token = parsedData.get(0).get(1);
			this.sessionKey = parsedData.get(0).get(2);
		}
		return true;
	}
	
	public final String getToken() {
		return this.token;
	}
	
	public final String getSessionKey() {
		return this.sessionKey;
	}
	
	public final String getAccount() {
		return this.account;
	}
}
