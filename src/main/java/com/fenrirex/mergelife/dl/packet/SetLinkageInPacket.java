/*
 * Reads the reply to saving a linkage: the first group holds token, user id and a result flag, and
 * the second holds the linkage id and name. Validity depends only on the flag being 1, not on the
 * reply code. The linkage returned by getLinkage is filled even when the flag is not 1.
 */
package com.fenrirex.mergelife.dl.packet;

import android.util.Log;

import com.fenrirex.mergelife.dl.model.Linkage;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token [UserID] [Flag]] [Linkage Id] [Linkage Name]
 *
 */
public final class SetLinkageInPacket extends TextPacket {
	String token, userId;
	Linkage linkage = new Linkage();

	public SetLinkageInPacket(final int replyCode) {
		setType(573);
		setReplyCode(replyCode);
	}

	public final Linkage getLinkage() {
		return linkage;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		Log.d("SetLinkageInPacket", "data:" + data);
		
		// Fewer than two groups leaves every field unset and the packet not valid.
		if (list.size() >= 2) {
			token = list.get(0).get(0);
			userId = list.get(0).get(1);
			
			int result = Integer.parseInt(list.get(0).get(2));
			if (result == 1) {
				setValid(true);
			} 
			
			list.remove(0);
			
			linkage.setId(Integer.parseInt(list.get(0).get(0)));
			linkage.setName(Integer.parseInt(list.get(0).get(1)));
			
			list.remove(0);
		}

		return true;
	}
}
