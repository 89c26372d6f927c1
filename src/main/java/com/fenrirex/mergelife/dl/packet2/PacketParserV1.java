package com.fenrirex.mergelife.dl.packet2;

import com.fenrirex.mergelife.dl.packet.InPacket11;
import com.fenrirex.mergelife.dl.packet.InPacket120;
import com.fenrirex.mergelife.dl.packet.InPacket121;
import com.fenrirex.mergelife.dl.packet.InPacket124;
import com.fenrirex.mergelife.dl.packet.InPacket125;
import com.fenrirex.mergelife.dl.packet.InPacket126;
import com.fenrirex.mergelife.dl.packet.InPacket14;
import com.fenrirex.mergelife.dl.packet.InPacket141;
import com.fenrirex.mergelife.dl.packet.InPacket144;
import com.fenrirex.mergelife.dl.packet.InPacket147;
import com.fenrirex.mergelife.dl.packet.InPacket151;
import com.fenrirex.mergelife.dl.packet.InPacket154;
import com.fenrirex.mergelife.dl.packet.InPacket159;
import com.fenrirex.mergelife.dl.packet.InPacket160;
import com.fenrirex.mergelife.dl.packet.InPacket161;
import com.fenrirex.mergelife.dl.packet.InPacket163;
import com.fenrirex.mergelife.dl.packet.InPacket164;
import com.fenrirex.mergelife.dl.packet.InPacket17;
import com.fenrirex.mergelife.dl.packet.InPacket187;
import com.fenrirex.mergelife.dl.packet.InPacket188;
import com.fenrirex.mergelife.dl.packet.InPacket189;
import com.fenrirex.mergelife.dl.packet.InPacket21;
import com.fenrirex.mergelife.dl.packet.InPacket24;
import com.fenrirex.mergelife.dl.packet.InPacket26;
import com.fenrirex.mergelife.dl.packet.InPacket27;
import com.fenrirex.mergelife.dl.packet.InPacket28;
import com.fenrirex.mergelife.dl.packet.InPacket29;
import com.fenrirex.mergelife.dl.packet.InPacket31;
import com.fenrirex.mergelife.dl.packet.InPacket32;
import com.fenrirex.mergelife.dl.packet.InPacket34;
import com.fenrirex.mergelife.dl.packet.InPacket44;
import com.fenrirex.mergelife.dl.packet.InPacket501;
import com.fenrirex.mergelife.dl.packet.InPacket503;
import com.fenrirex.mergelife.dl.packet.InPacket504;
import com.fenrirex.mergelife.dl.packet.InPacket511;
import com.fenrirex.mergelife.dl.packet.InPacket521;
import com.fenrirex.mergelife.dl.packet.InPacket541;
import com.fenrirex.mergelife.dl.packet.InPacket551;
import com.fenrirex.mergelife.dl.packet.InPacket561;
import com.fenrirex.mergelife.dl.packet.InPacket571;
import com.fenrirex.mergelife.dl.packet.InPacket573;
import com.fenrirex.mergelife.dl.packet.InPacket576;
import com.fenrirex.mergelife.dl.packet.InPacket58;
import com.fenrirex.mergelife.dl.packet.InPacket911;
import com.fenrirex.mergelife.dl.packet.InPacket914;
import com.fenrirex.mergelife.dl.packet.InPacket917;
import com.fenrirex.mergelife.dl.packet.InPacket921;
import com.fenrirex.mergelife.dl.packet.PacketParseException;
import com.fenrirex.mergelife.util.Logger;

import java.util.ArrayList;

public final class PacketParserV1 implements PacketParser {

	private int length;
	private int type;

	/**
	 * Parses bracketed groups such as "[a#b]#[c]" into [[a,b],[c]]. Returns null without outer
	 * brackets and an empty list for "[]".
	 */
	public static ArrayList<ArrayList<String>> parseList(String gameRoles){
		
		ArrayList<String> roleStrs;
		ArrayList<ArrayList<String>> roles = new ArrayList<ArrayList<String>>();
		
		if(!gameRoles.startsWith("[") || !gameRoles.endsWith("]")){
			
			return null;
			
		}else if(gameRoles.length() <= 0){
			
			return null;
			
		}else if(gameRoles.substring(1, gameRoles.length()-1).equals("")){
			
			return roles;
			
		}
		
		int i = 1;
		int secondRightBracket;
		while(true){
			// Each group ends at the next ']'. The loop stops when no further ']' is found.
			secondRightBracket = gameRoles.indexOf(']', i);
			if(secondRightBracket == -1){
				break;
			}
			
			String sub = gameRoles.substring(i,secondRightBracket);
			roleStrs = splitByChar(sub, '#');
			if(roleStrs != null){
				roles.add(roleStrs);
			}
			
			// Jumping two characters past ']' skips the "#[" between groups.
			i = secondRightBracket+2;	//加1是为避开#，加1是为避开[
		}
		
		return roles;
	}
	
	/**
	 * Splits on every occurrence of ch and keeps empty pieces. For example "a##b" gives [a, "", b]
	 * and "a#" gives [a, ""]. Text without ch comes back as a one-item list.
	 */
	public static ArrayList<String> splitByChar(String string, int ch){
		
		ArrayList<String> rList = new ArrayList<String>(); 
		if(-1 == string.indexOf(ch)){
			rList.add(string);
			return rList;
		}
		
		int i = 0;
		int ii = 0;
		String temp;
		while(true){
			ii = string.indexOf(ch,i);
			if(-1 == ii){
				temp = string.substring(i);
				rList.add(temp);
				break;
			}else{
				temp = string.substring(i, ii);
				rList.add(temp);
			}
			
			i = ii+1;
		}
		
		return rList;
	}
	
	/**
	 * Unlike splitByChar, String.split drops trailing empty pieces, so "a#b#" gives [a, b].
	 */
	private static ArrayList<String> splitByRegex(String string, String regex){
		
		ArrayList<String> rList = new ArrayList<String>(); 
		String[] split = string.split(regex);
		if(split == null){
			rList.add(string);
			return rList;
		}
		
		for(String s:split){
			rList.add(s);
		}
		
		return rList;
	}
	
	/**
	 * The first group is split on both '$' and '#'. Later groups are split on '#' only. For
	 * example "[a$b]#[c#d]" gives [[a,b],[c,d]].
	 */
	public static ArrayList<Object> parseNestedLists(String gameRoles){
		
		ArrayList<String> roleStrs;
		ArrayList<Object> roles = new ArrayList<Object>();
		
		if(!gameRoles.startsWith("[") || !gameRoles.endsWith("]")){
			
			return null;
			
		}
		
		int i = 1;
		int nextRightBracket;
		
		nextRightBracket = gameRoles.indexOf(']');
		String sub = gameRoles.substring(1,nextRightBracket);
		roleStrs = splitByRegex(sub, "[$#]");
		if(roleStrs != null){
			roles.add(roleStrs);
		}
		
		// Skipping past ']' and then the separator puts i at the '[' of the next group.
		i = nextRightBracket+1;
		if(i < gameRoles.length()){
			i++;
			if(!gameRoles.substring(i,gameRoles.length()-1).equals("")){
				while(true){
					nextRightBracket = gameRoles.indexOf(']',i);
					if(nextRightBracket == -1){
						break;
					}
					
					sub = gameRoles.substring(i,nextRightBracket);
					roleStrs = splitByChar(sub, '#');
					if(roleStrs != null){
						roles.add(roleStrs);
					}
					
					// Jumping two characters past ']' skips the "#[" between groups.
					i = nextRightBracket+2;	//加1是为避开#，加1是为避开[
				}
			}
		}
		
		return roles;
	}
	
	@Override
    public final int getLength() {
        return length;
    }

    @Override
	public final boolean parseHeader(byte[] srcData) {
        int[] resultValue = null;
		int[] intHeader = new int[2];
		// Only a 6-byte header framed by 0xFF at both ends is accepted. On failure the previous
		// length and type are left in place.
		if (6 == srcData.length && (srcData[0] & 0xFF) == 0xFF && (srcData[5] & 0xFF) == 0xFF) {

			// Type and length are read low byte first, matching FramedOutPacket. For example bytes
			// 0x2C,0x01 give a length of 300.
			intHeader[1] = ((srcData[4] & 0xFF) << 8) | (srcData[3] & 0xFF);
			intHeader[0] = ((srcData[2] & 0xFF) << 8) | (srcData[1] & 0xFF);
			resultValue = intHeader;
		}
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
        switch (type) {
            case 11:
            case 12:
                packet = new InPacket11(type);
                break;
            case 14:
            case 15:
                packet = new InPacket14(type);
                break;
            case 17:
            case 18:
                packet = new InPacket17(type);
                break;
            case 21:
            case 22:
            case 23:
                packet = new InPacket21(type);
                break;
            case 24:
                packet = new InPacket24();
                break;
            case 26:
                packet = new InPacket26(type);
                break;
            case 27:
                packet = new InPacket27();
                break;
            case 28:
                packet = new InPacket28();
                break;
            case 29:
                packet = new InPacket29();
                break;
            case 31:
                packet = new InPacket31();
                break;
            case 32:
                packet = new InPacket32();
                break;
            case 34:
                packet = new InPacket34();
                break;
            case 44:
                packet = new InPacket44();
                break;
            case 58:
                packet = new InPacket58(type);
                break;
            case 120:
                packet = new InPacket120();
                break;
            case 121:
            case 122:
                packet = new InPacket121(type);
                break;
            case 124:
                packet = new InPacket124(type);
                break;
            case 125:
                packet = new InPacket125(type);
                break;
            case 126:
                packet = new InPacket126();
                break;
            case 141:
            case 142:
                packet = new InPacket141(type);
                break;
            case 144:
            case 145:
                packet = new InPacket144(type);
                break;
            case 147:
            case 148:
                packet = new InPacket147(type);
                break;
            case 151:
            case 152:
                packet = new InPacket151(type);
                break;
            case 154:
            case 155:
                packet = new InPacket154(type);
                break;
            case 159:
                packet = new InPacket159();
                break;
            case 160:
                packet = new InPacket160();
                break;
            case 161:
            case 162:
                packet = new InPacket161(type);
                break;
            case 163:
                packet = new InPacket163();
                break;
            case 164:
                packet = new InPacket164();
                break;
            case 187:
                packet = new InPacket187();
                break;
            case 188:
                packet = new InPacket188();
                break;
            case 189:
                packet = new InPacket189();
                break;
            case 501:
            case 502:
                packet = new InPacket501(type);
                break;
            case 503:
                packet = new InPacket503();
                break;
            case 504:
                packet = new InPacket504();
                break;
            case 511:
            case 512:
                packet = new InPacket511(type);
                break;
            case 521:
            case 522:
                packet = new InPacket521(type);
                break;
            case 541:
            case 542:
                packet = new InPacket541(type);
                break;
            case 551:
            case 552:
                packet = new InPacket551(type);
                break;
            case 561:
            case 562:
                packet = new InPacket561(type);
                break;
            case 571:
            case 572:
                packet = new InPacket571(type);
                break;
            case 573:
                packet = new InPacket573(type);
                break;
            case 576:
            case 577:
                packet = new InPacket576(type);
                break;
            case 911:
                packet = new InPacket911();
                break;
            case 914:
            case 915:
                packet = new InPacket914(type);
                break;
            case 917:
            case 918:
                packet = new InPacket917(type);
                break;
            case 921:
            case 922:
                packet = new InPacket921(type);
                break;
            default:
                break;
        }

        // An unknown type or a failed parse yields a PacketParseException instance instead of
        // null, so callers always get a Packet back.
        if (packet != null && packet.parse(data)) {
            return packet;
        }
        PacketParseException exp = new PacketParseException();
        return exp;
    }
    
}
