/*
 * Frames outgoing packets with a 6-byte header holding the body length and type. It also formats
 * body text as '#'- or '$'-separated fields, in the bracketed form that PacketParserV1.parseList
 * splits apart. buildHeader reads the body length at call time, so the body must be complete
 * before toBytes runs.
 */
package com.fenrirex.mergelife.dl.packet2;

import com.fenrirex.mergelife.jni.JLKaes;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FramedOutPacket extends OutPacket {

    public FramedOutPacket(int type) {
        super(type);
    }

    /**
     * fields needs at least one element, because the last one is appended without a trailing '#'.
     * ("a","b") gives "a#b", whose bytes pass through JLKaes.doc before being appended. An
     * unsupported charset leaves the body unchanged.
     */
    public final void appendEncrypted(String... fields) {
    	StringBuilder sb = new StringBuilder();
    	for(int i = 0, num = fields.length-1; i < num; i++) {
    		sb.append(fields[i]).append("#");
    	}
    	sb.append(fields[fields.length-1]);
    	
		try {
			appendBytes(JLKaes.doc(sb.toString().getBytes(this.getCharset())));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Turns ["a","b"] with '#' into "[a#b]". The list must hold at least one item, since the last
     * index is read directly.
     */
    private static String joinBracketed(char delimiter, List<String> array) {

		StringBuilder sb = new StringBuilder();
		int sz = array.size()-1;
		sb.append("[");
		for (int i = 0; i < sz; i++) {
			sb.append(array.get(i)).append(delimiter);
		}
		return sb.append(array.get(sz)).append("]").toString();
    }
    
	public static String joinWithHash(List<String> array) {

		StringBuilder sb = new StringBuilder();
		int sz = array.size()-1;
		for (int i = 0; i < sz; i++) {
			sb.append(array.get(i)).append('#');
		}
		return sb.append(array.get(sz)).toString();
	}
    
	public static String joinWithDollar(String... strings) {

		List<String> list = new ArrayList<String>();
		for(String s:strings){
			list.add(s);
		}
		return joinBracketed('$', list);
	}
    
	private static String joinBracketedWithHash(List<String> array) {

		return joinBracketed('#', array);
	}
	
	public static String joinStringsBracketed(String... strings) {
		
		List<String> list = new ArrayList<String>();
		for(String s:strings){
			list.add(s);
		}
		return joinBracketedWithHash(list);
	}
	
    // 包头：0xFF，长度低位，长度高位，类型低位，类型高位，0xFF
    @Override
	public final byte[] buildHeader() {
        byte[] header = new byte[6];
        int len = getBodyLength();
        header[0] = (byte) 0xff;
        header[5] = (byte) 0xff;
        // Only the low 16 bits are kept. A 300-byte body (0x012C) writes 0x2C into byte 1 and then
        // 0x01 into byte 2.
        header[1] = (byte) (len & 0xff);
        header[2] = (byte) (len >> 8);
        header[3] = (byte) (getType() & 0xff);
        header[4] = (byte) (getType() >> 8);
        return header;
    }
    
}
