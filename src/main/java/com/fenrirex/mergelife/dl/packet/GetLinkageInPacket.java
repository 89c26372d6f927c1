/*
 * Builds a Linkage from a reply made of token and user id, then linkage id and name, then one
 * group per item. When there are at least two groups, the first two are read and removed. When the
 * reply code is 576, each remaining group becomes a LinkageItem of five integers, and the items
 * are stored and the packet marked valid only if every item is complete.
 */
package com.fenrirex.mergelife.dl.packet;

import android.util.Log;

import com.fenrirex.mergelife.dl.model.Linkage;
import com.fenrirex.mergelife.dl.model.LinkageItem;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * [Token [UserID]] [Linkage Id] [Linkage Name] [[Id] [Action] [Type] [Delay] [Enabled]] ...
 *
 */
public final class GetLinkageInPacket extends TextPacket {
	String token, groupId;
	Linkage linkage = new Linkage();

	public GetLinkageInPacket(final int replyCode) {
		setType(575);
		setReplyCode(replyCode);
	}

	public final Linkage getLinkage() {
		return linkage;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		Log.d("GetLinkageInPacket", "data:" + data);
		
		// Fewer than two groups leaves the linkage empty and the packet not valid.
		if (list.size() >= 2) {
			token = list.get(0).get(0);
			groupId = list.get(0).get(1);
			
			list.remove(0);
			
			linkage.setId(Integer.parseInt(list.get(0).get(0)));
			// The name is parsed as an integer too, so a non-numeric name throws
			// NumberFormatException.
			linkage.setName(Integer.parseInt(list.get(0).get(1)));
			
			list.remove(0);
			
			// Id and name are read for any reply code; only the items depend on 576.
			if (getReplyCode() == 576) {
				List<LinkageItem> items = new ArrayList<LinkageItem>();
				for (ArrayList<String> item : list) {
					// An incomplete item aborts parsing without storing any items.
					if (item.size() < 5) {
						return true;
					}
					
					LinkageItem linkageItem = new LinkageItem();
					linkageItem.setId(Integer.parseInt(item.get(0)));
					linkageItem.setAction(Integer.parseInt(item.get(1)));
					linkageItem.setType(Integer.parseInt(item.get(2)));
					linkageItem.setDelay(Integer.parseInt(item.get(3)));
					// Any non-zero value counts as enabled, so "2" becomes true and "0" false.
					linkageItem.setEnabled(Integer.parseInt(item.get(4)) != 0);
					
					items.add(linkageItem);
				}
				
				linkage.setItems(items);
				
				setValid(true);
			} 	
		}

		return true;
	}
}
