/*
 * Turns incoming frames into Packet objects. parseHeader checks a 6-byte header framed by 0xFF
 * bytes and stores its little-endian body length and type. getLength exposes that length, and
 * createPacket picks a Packet subclass by the stored type and lets it parse the body. Type and
 * length live in fields between these calls, so parseHeader must succeed first, and two readers
 * sharing one instance would mix headers. The static helpers split bracketed text bodies of the
 * form "[group][group]" into nested lists of fields.
 */
package com.fenrirex.mergelife.dl.packet2;

import com.fenrirex.mergelife.dl.packet.AddFriendRequestInPacket;
import com.fenrirex.mergelife.dl.packet.GetPwdQuestionsInPacket;
import com.fenrirex.mergelife.dl.packet.ResetPwdInPacket;
import com.fenrirex.mergelife.dl.packet.CheckResultInPacket;
import com.fenrirex.mergelife.dl.packet.AddFriendInPacket;
import com.fenrirex.mergelife.dl.packet.RegisterInPacket;
import com.fenrirex.mergelife.dl.packet.FriendAcceptPacket;
import com.fenrirex.mergelife.dl.packet.TroopMemberListReply;
import com.fenrirex.mergelife.dl.packet.FriendStatusPacket;
import com.fenrirex.mergelife.dl.packet.GetAccountInfoInPacket;
import com.fenrirex.mergelife.dl.packet.SearchUserInPacket;
import com.fenrirex.mergelife.dl.packet.GetFriendListInPacket;
import com.fenrirex.mergelife.dl.packet.GetFriendNoticeListInPacket;
import com.fenrirex.mergelife.dl.packet.GetModeListInPacket;
import com.fenrirex.mergelife.dl.packet.GetGroupListInPacket;
import com.fenrirex.mergelife.dl.packet.GetHomeListInPacket;
import com.fenrirex.mergelife.dl.packet.GetDeviceListInPacket;
import com.fenrirex.mergelife.dl.packet.GetLinkageInPacket;
import com.fenrirex.mergelife.dl.packet.SetStatusInPacket;
import com.fenrirex.mergelife.dl.packet.GetStatusInPacket;
import com.fenrirex.mergelife.dl.packet.GetUserDetailInPacket;
import com.fenrirex.mergelife.dl.packet.GetUserInfoInPacket;
import com.fenrirex.mergelife.dl.packet.DeleteFriendInPacket;
import com.fenrirex.mergelife.dl.packet.ModifyHomeRemarkInPacket;
import com.fenrirex.mergelife.dl.packet.RunModeInPacket;
import com.fenrirex.mergelife.dl.packet.GroupNoticeListInPacket;
import com.fenrirex.mergelife.dl.packet.ForceLogoutInPacket;
import com.fenrirex.mergelife.dl.packet.ModifyPwdInPacket;
import com.fenrirex.mergelife.dl.packet.AlarmInPacket;
import com.fenrirex.mergelife.dl.packet.LoginPacket;
import com.fenrirex.mergelife.dl.packet.TroopInfoReply;
import com.fenrirex.mergelife.dl.packet.HomeOnlinePacket;
import com.fenrirex.mergelife.dl.packet.ModifySignatureInPacket;
import com.fenrirex.mergelife.dl.packet.SetAlarmInPacket;
import com.fenrirex.mergelife.dl.packet.CancelAlarmInPacket;
import com.fenrirex.mergelife.dl.packet.HeartbeatInPacket;
import com.fenrirex.mergelife.dl.packet.DeviceControlInPacket;
import com.fenrirex.mergelife.dl.packet.RejectFriendPacket;
import com.fenrirex.mergelife.dl.packet.HomeAuthInPacket;
import com.fenrirex.mergelife.dl.packet.ModifyRemarkInPacket;
import com.fenrirex.mergelife.dl.packet.SendChatPacket;
import com.fenrirex.mergelife.dl.packet.SetLinkageInPacket;
import com.fenrirex.mergelife.dl.packet.HomeOfflinePacket;
import com.fenrirex.mergelife.dl.packet.TroopListReply;
import com.fenrirex.mergelife.dl.packet.UpdateCheckPacket;
import com.fenrirex.mergelife.dl.packet.ModifyInfoInPacket;
import com.fenrirex.mergelife.dl.packet.VerifyPwdAnswersInPacket;
import com.fenrirex.mergelife.dl.packet.PacketParseException;
import com.fenrirex.mergelife.util.Logger;

import java.util.ArrayList;

public final class PacketParserV1 implements PacketParser {

	/**
	 * Both fields are written only by a successful parseHeader and are read by getLength and
	 * createPacket. Before any header they are 0.
	 */
	private int length;
	private int type;

	/**
	 * Parses bracketed groups such as "[a#b][c]" into [[a,b],[c]]. Returns null without outer
	 * brackets and an empty list for "[]".
	 */
	public static ArrayList<ArrayList<String>> parseList(String text){
		
		ArrayList<String> group;
		ArrayList<ArrayList<String>> groups = new ArrayList<ArrayList<String>>();
		
		if(!text.startsWith("[") || !text.endsWith("]")){
			
			return null;
			
		}else if(text.length() <= 0){
			
			return null;
			
		}else if(text.substring(1, text.length()-1).equals("")){
			
			return groups;
			
		}
		
		// i marks the start of the current group's content. Tracing "[a#b][c]": the ']' at 4 gives
		// "a#b", which becomes [a,b], and i moves to 6. The ']' at 7 gives "c", which becomes [c],
		// and i moves to 9. There is no ']' from 9 on, so the loop ends.
		int i = 1;
		int nextRightBracket;
		while(true){
			nextRightBracket = text.indexOf(']', i);
			if(nextRightBracket == -1){
				break;
			}
			
			String sub = text.substring(i,nextRightBracket);
			group = splitByChar(sub, '#');
			if(group != null){
				groups.add(group);
			}
			
			// Jumping two characters past ']' skips the "][" between groups.
			i = nextRightBracket+2;	//加1是为避开]，加1是为避开[
		}
		
		return groups;
	}
	
	/**
	 * Splits on every occurrence of ch and keeps empty pieces. "a##b" gives [a, "", b] and "a#"
	 * gives [a, ""]. A string without ch, including "", comes back as a one-element list holding
	 * it.
	 */
	public static ArrayList<String> splitByChar(String string, int ch){
		
		ArrayList<String> list = new ArrayList<String>(); 
		if(-1 == string.indexOf(ch)){
			list.add(string);
			return list;
		}
		
		int i = 0;
		int next = 0;
		String piece;
		while(true){
			next = string.indexOf(ch,i);
			if(-1 == next){
				piece = string.substring(i);
				list.add(piece);
				break;
			}else{
				piece = string.substring(i, next);
				list.add(piece);
			}
			
			i = next+1;
		}
		
		return list;
	}
	
	/**
	 * Unlike splitByChar, String.split drops trailing empty strings. With "[$#]", "a$b#" gives [a,
	 * b], while "" still gives [""].
	 */
	private static ArrayList<String> splitByRegex(String string, String regex){
		
		ArrayList<String> list = new ArrayList<String>(); 
		String[] split = string.split(regex);
		if(split == null){
			list.add(string);
			return list;
		}
		
		for(String s:split){
			list.add(s);
		}
		
		return list;
	}
	
	/**
	 * The first group is split on both '$' and '#'. Later groups are split on '#' only. For
	 * example "[a$b][c#d]" gives [[a,b],[c,d]].
	 */
	public static ArrayList<ArrayList<String>> parseNestedLists(String text){
		
		ArrayList<String> group;
		ArrayList<ArrayList<String>> groups = new ArrayList<ArrayList<String>>();
		
		if(!text.startsWith("[") || !text.endsWith("]")){
			
			return null;
			
		}
		
		int i = 1;
		int nextRightBracket;
		
		// The startsWith/endsWith check guarantees that a ']' exists, so the first group always
		// ends at the first ']' in the text.
		nextRightBracket = text.indexOf(']');
		String sub = text.substring(1,nextRightBracket);
		group = splitByRegex(sub, "[$#]");
		if(group != null){
			groups.add(group);
		}
		
		// Skipping past ']' and then the '[' puts i at the first character of the next group.
		i = nextRightBracket+1;
		// When the first group ends the text, as in "[a$b]", i equals the length and one group is
		// returned. For "[a][]", i moves to 4 and substring(4,4) is empty, so the empty trailing
		// group adds nothing.
		if(i < text.length()){
			i++;
			if(!text.substring(i,text.length()-1).equals("")){
				while(true){
					nextRightBracket = text.indexOf(']',i);
					if(nextRightBracket == -1){
						break;
					}
					
					sub = text.substring(i,nextRightBracket);
					group = splitByChar(sub, '#');
					if(group != null){
						groups.add(group);
					}
					
					// Jumping two characters past ']' skips the "][" between groups.
					i = nextRightBracket+2;	//加1是为避开]，加1是为避开[
				}
			}
		}
		
		return groups;
	}
	
	/**
	 * This is the body length from the last accepted header, in the range 0..65535.
	 */
	@Override
    public final int getLength() {
        return length;
    }

    @Override
	public final boolean parseHeader(byte[] srcData) {
        int[] resultValue = null;
		int[] intHeader = new int[2];
		// Anything other than exactly six bytes with 0xFF at both ends is rejected. Masking with
		// 0xFF turns the signed byte -1 into 255 before the comparison.
		if (6 == srcData.length && (srcData[0] & 0xFF) == 0xFF && (srcData[5] & 0xFF) == 0xFF) {

			// Values are little-endian, low byte first, mirroring FramedOutPacket.buildHeader.
			// Length bytes 2C 01 give 0x012C = 300.
			intHeader[1] = ((srcData[4] & 0xFF) << 8) | (srcData[3] & 0xFF);
			intHeader[0] = ((srcData[2] & 0xFF) << 8) | (srcData[1] & 0xFF);
			resultValue = intHeader;
		}
        // On rejection, result stays false and the fields keep the previous header's values.
        boolean result = false;
        if (resultValue != null) {
            this.type = resultValue[1];
            this.length = resultValue[0];
        	Logger.log("ParserV1", "Type["+type+"]  datalen["+length+"]");
            result = true;
        }
        return result;
    }

    @Override
	public final Packet createPacket(byte[] data) {
        Packet packet = null;
        // The switch keys on the type stored by the last parseHeader, not on anything in data.
        // createPacket therefore matches the frame only when called right after a successful
        // parseHeader for that frame.
        switch (type) {
            // Paired codes share one class and pass type into its constructor, so a single class
            // receives both codes; 21 to 23 likewise share LoginPacket.
            case 11:
            case 12:
                packet = new RegisterInPacket(type);
                break;
            case 14:
            case 15:
                packet = new ModifyInfoInPacket(type);
                break;
            case 17:
            case 18:
                packet = new ModifyPwdInPacket(type);
                break;
            case 21:
            case 22:
            case 23:
                packet = new LoginPacket(type);
                break;
            case 24:
                packet = new ForceLogoutInPacket();
                break;
            case 26:
                packet = new GetAccountInfoInPacket(type);
                break;
            case 27:
                packet = new GetPwdQuestionsInPacket();
                break;
            case 28:
                packet = new VerifyPwdAnswersInPacket();
                break;
            case 29:
                packet = new ResetPwdInPacket();
                break;
            case 31:
                packet = new SetStatusInPacket();
                break;
            case 32:
                packet = new GetStatusInPacket();
                break;
            case 34:
                packet = new CheckResultInPacket();
                break;
            case 44:
                packet = new ModifySignatureInPacket();
                break;
            case 58:
                packet = new HeartbeatInPacket(type);
                break;
            case 120:
                packet = new GetUserInfoInPacket();
                break;
            case 121:
            case 122:
                packet = new SendChatPacket(type);
                break;
            case 124:
                packet = new GetFriendNoticeListInPacket(type);
                break;
            case 125:
                packet = new GroupNoticeListInPacket(type);
                break;
            case 126:
                packet = new FriendStatusPacket();
                break;
            case 141:
            case 142:
                packet = new GetFriendListInPacket(type);
                break;
            case 144:
            case 145:
                packet = new GetUserDetailInPacket(type);
                break;
            case 147:
            case 148:
                packet = new ModifyRemarkInPacket(type);
                break;
            case 151:
            case 152:
                packet = new GetGroupListInPacket(type);
                break;
            case 154:
            case 155:
                packet = new SearchUserInPacket(type);
                break;
            case 159:
                packet = new DeleteFriendInPacket();
                break;
            // reply to the move to another group (MoveFriendRequest 176): [token][friend#result] as for 159
            case 177:
                packet = new DeleteFriendInPacket();
                // setType replaces the reported type, so code matching on getType sees 176 instead
                // of 177 for this reply.
                packet.setType(176);
                break;
            case 160:
                packet = new AddFriendRequestInPacket();
                break;
            case 161:
            case 162:
                packet = new AddFriendInPacket(type);
                break;
            case 163:
                packet = new FriendAcceptPacket();
                break;
            case 164:
                packet = new RejectFriendPacket();
                break;
            case 187:
                packet = new TroopListReply();
                break;
            case 188:
                packet = new TroopInfoReply();
                break;
            case 189:
                packet = new TroopMemberListReply();
                break;
            case 501:
            case 502:
                packet = new HomeAuthInPacket(type);
                break;
            case 503:
                packet = new HomeOfflinePacket();
                break;
            case 504:
                packet = new HomeOnlinePacket();
                break;
            case 511:
            case 512:
                packet = new GetDeviceListInPacket(type);
                break;
            case 521:
            case 522:
                packet = new GetModeListInPacket(type);
                break;
            case 541:
            case 542:
                packet = new RunModeInPacket(type);
                break;
            case 551:
            case 552:
                packet = new DeviceControlInPacket(type);
                break;
            case 561:
            case 562:
                packet = new GetHomeListInPacket(type);
                break;
            case 571:
            case 572:
                packet = new ModifyHomeRemarkInPacket(type);
                break;
            case 573:
                packet = new SetLinkageInPacket(type);
                break;
            case 576:
            case 577:
                packet = new GetLinkageInPacket(type);
                break;
            case 911:
                packet = new AlarmInPacket();
                break;
            case 914:
            case 915:
                packet = new SetAlarmInPacket(type);
                break;
            case 917:
            case 918:
                packet = new CancelAlarmInPacket(type);
                break;
            case 921:
            case 922:
                packet = new UpdateCheckPacket(type);
                break;
            // Unknown codes, including 0 before any header, leave packet null.
            default:
                break;
        }

        // If no class matches the type or parse returns false, a fresh PacketParseException comes
        // back instead, so the result is never null.
        if (packet != null && packet.parse(data)) {
            return packet;
        }
        return new PacketParseException();
    }
    
}
