package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token [Success]] [name]...
 *
 */
public final class CheckFriendNamesInPacket extends TextPacket {
	ArrayList names;

	public CheckFriendNamesInPacket() {
		setType(27);
	}

	public final ArrayList getNames() {
		return names;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		if (list.size() > 0) {
			if (list.get(0).size() > 1
					&& list.get(0).get(1).equals("1")) {
				int len = list.size() - 1;
				if (len > 0) {
					names = new ArrayList();
					for (int i = 0; i < len; ++i) {
						names.add(list.get(i + 1).get(0));
					}
					setValid(true);
				}
			}
		}

		return true;
	}
}
