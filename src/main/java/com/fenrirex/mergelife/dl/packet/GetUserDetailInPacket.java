package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token [Field Field]]
 *
 */
public final class GetUserDetailInPacket extends TextPacket {
	String token, extra;
	Account account = new Account();

	public GetUserDetailInPacket(final int replyCode) {
		setType(143);
		setReplyCode(replyCode);
	}

	public final Account getAccount() {
		return account;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		token = list.remove(0).get(0);
		
		// The account id is read before the reply-code check, while the remaining 13 fields only count
		// when the reply code is 144.
		ArrayList<String> tmp = list.get(0);
		account.setId(tmp.get(0));
		
		if (getReplyCode() == 144) {
			
			account.setName(tmp.get(1));
			account.setRemark(tmp.get(2));
			account.setGender(tmp.get(3));
			account.setType(Integer.parseInt(tmp.get(4)));
			account.setPayType(Integer.parseInt(tmp.get(5)));
			account.setBirth(tmp.get(6));
			account.setEmail(tmp.get(7));
			account.setAddr(tmp.get(8));
			// Index 9 goes to extra, not Account, so city starts at index 10.
			extra = tmp.get(9);
			account.setCity(tmp.get(10));
			account.setNation(tmp.get(11));
			account.setLang(tmp.get(12));
			account.setSign(tmp.get(13));
			
			// Got the match reply code.
			setValid(true);
		} 	

		return true;
	}
}
