/*
 * Handles a user search reply. After the first group is dropped, a 154 reply keeps each remaining
 * group as a user entry and is marked valid. Any other code takes the first entry of the next
 * group as the error message.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Token [ [AccountId] [Name]] [Feedback: Success/bad]
 *
 */
public final class SearchUserInPacket extends TextPacket {
	ArrayList users = new ArrayList();
	String errorMessage = "";

	public SearchUserInPacket(final int replyCode) {
		setType(153);
		setReplyCode(replyCode);
	}

	public final ArrayList getUsers() {
		return users;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		//Header : token [ [accountId, name] [ ] [ ] ] [feedback message]  
		list.remove(0);	// id 和 名字 
		if (getReplyCode() == 154) {
			users = list;
			setValid(true);
		}else{
			// errorMessage stays empty after a 154 reply and is not exposed by a getter.
			errorMessage = list.get(0).get(0);
		}

		return true;
	}
}
