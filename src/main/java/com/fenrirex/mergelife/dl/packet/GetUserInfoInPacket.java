/*
 * Parses basic user data by hand rather than with the list parser. The text inside the first
 * brackets is split into user id and name. The rest, from two characters past that closing bracket
 * up to the last character, is kept whole as the avatar value, so spaces inside it stay intact.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Message sent by server giving us basic info about a user.
 * data format: [[userId] [username]] [avatar];
 *
 */
public final class GetUserInfoInPacket extends TextPacket {
	String userId, userName, avatarUrl;

	public GetUserInfoInPacket() {
		setType(120);
	}

	@Override
	public final boolean validate(final String data) {
		ArrayList<ArrayList<String>> list = null;

		if (data.startsWith("[") && data.endsWith("]")) {
			list = new ArrayList<ArrayList<String>>();

			// Only the first closing bracket ends the user part, so the id and name themselves
			// must not contain one.
			int pos = data.indexOf(']');

			String tmp = data.substring(1, pos);
			ArrayList<String> subList = PacketParserV1.splitByChar(tmp, 36);
			if (subList != null) {
				list.add(subList);
			}

			pos++;
			pos++;	//跳过后面的一个空格
			tmp = data.substring(pos, data.length() - 1);
			ArrayList<String> itemList = new ArrayList<String>();
			itemList.add(tmp);
			list.add(itemList);
		} 

		final ArrayList<String> user = list.remove(0);
		userId = user.get(0);
		userName = user.get(1);
		avatarUrl = list.get(0).get(0);

		return true;
	}
}
