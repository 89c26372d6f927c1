/*
 * Collects security questions from a type-27 reply: when the first group's second entry is "1",
 * the first entry of each later group is added to questions and the packet is marked valid.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token [Success]] [question]...
 *
 */
public final class GetPwdQuestionsInPacket extends TextPacket {
	ArrayList questions;

	public GetPwdQuestionsInPacket() {
		setType(27);
	}

	public final ArrayList getQuestions() {
		return questions;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		if (list.size() > 0) {
			if (list.get(0).size() > 1
					&& list.get(0).get(1).equals("1")) {
				int len = list.size() - 1;
				// A success reply with no question groups (len 0) leaves questions null and the
				// packet not valid; three later groups give len 3.
				if (len > 0) {
					questions = new ArrayList();
					for (int i = 0; i < len; ++i) {
						questions.add(list.get(i + 1).get(0));
					}
					setValid(true);
				}
			}
		}

		return true;
	}
}
