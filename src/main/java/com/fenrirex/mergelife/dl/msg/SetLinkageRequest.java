package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.model.Linkage;
import com.fenrirex.mergelife.dl.model.LinkageItem;
import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

import java.util.List;

public final class SetLinkageRequest extends FramedOutPacket {

    public SetLinkageRequest(String username, String receiver, Linkage linkage) {
        // Type 0x23D. "#0" is appended to the home. Each linkage item adds a group of id, action,
        // type, delay and an enabled flag ("1" or "0"), in list order.
        super(0x23D);
        // The linkage id and name pass through + "", so a null name is sent as the text "null".
        setBody(joinWithDollar(username, receiver + "#0")
                + joinStringsBracketed(linkage.getId() + "", linkage.getName() + ""));

        List<LinkageItem> items = linkage.getItems();
        // An empty item list sends only the prefix and the id-and-name group.
        for (LinkageItem item : items) {
            appendText(joinStringsBracketed(item.getId() + "", item.getAction() + "", item
                    .getType() + "", item.getDelay() + "", item.isEnabled() ? "1" : "0"));
        }
    }
}
