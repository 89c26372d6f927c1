package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * 服务器端修改密码回应包（16 类型），客户端只解析就可以
 *
 */
public final class ModifyPwdInPacket extends TextPacket {
	/**
	 * Type 16. A reply code of 17 marks a valid server reply, which is only parsed here.
	 */
	public ModifyPwdInPacket(int replyCode) {
		this.setType(16);
		this.setReplyCode(replyCode);
		if(replyCode == 17)
			this.setValid(true);
	}
	
	@Override
	public final boolean validate(String data) {
		// The parsed result is dropped. Validity comes only from the reply code given to the
		// constructor.
		PacketParserV1.parseList(data);
		return true;
	}
}
