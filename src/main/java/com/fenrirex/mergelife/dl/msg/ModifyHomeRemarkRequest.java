package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ModifyHomeRemarkRequest extends FramedOutPacket {

    String homeId;
    String remark;

    public ModifyHomeRemarkRequest(String username, String homeId, String remark) {
        // Type 0x23A. The home and remark are kept on the object after sending, and getHomeId
        // returns the home.
        super(0x23A);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(username));
        sb.append(joinStringsBracketed(homeId, remark));
        setBody(sb.toString());
        // The fields are stored after the body is built and are used only for later reads. Only
        // homeId has a getter here.
        this.homeId = homeId;
        this.remark = remark;
    }

    public final String getHomeId() {
        return homeId;
    }

}
