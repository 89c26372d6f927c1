package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [To: Token [FriendInfo]] [Success]
 *
 */
public final class GetAccountInfoInPacket extends TextPacket {
	Account account = new Account();

	public GetAccountInfoInPacket(final int replyCode) {
		setType(25);
		setReplyCode(replyCode);
	}

	public final Account getAccount() {
		return account;
	}

	/**
	 * [To: Token [Info]] [State]
	 */
	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		if (getReplyCode() == 26) {
			account.setId(list.remove(0).get(0));
			
			ArrayList<String> tmp = list.get(0);
			
			account.setName(tmp.get(0));
			account.setRemark(tmp.get(1));
			account.setGender(tmp.get(2));
			account.setType(Integer.parseInt(tmp.get(3)));
			account.setBirth(tmp.get(4));
			account.setEmail(tmp.get(5));
			account.setAddr(tmp.get(6));
			account.setCity(tmp.get(7));
			// Unlike the detail reply, index 8 here is the province, with no pay-type field.
			account.setProvince(tmp.get(8));
			account.setNation(tmp.get(9));
			account.setLang(tmp.get(10));
			account.setSign(tmp.get(11));
			
			// Got the match reply code.
			setValid(true);
		} 	

		return true;
	}
}
