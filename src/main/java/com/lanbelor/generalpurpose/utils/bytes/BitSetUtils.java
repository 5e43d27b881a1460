/*
 * Converts a BitSet to and from two text forms, each returning null for null input: a string of
 * '0' and '1' characters with bit 0 first, and Base64 of BitSet.toByteArray.
 */
package com.lanbelor.generalpurpose.utils.bytes;

import java.util.BitSet;

import org.apache.commons.codec.binary.Base64;

public class BitSetUtils {
	private static Base64 BASE64_Handler = new Base64();
	
	public static String toString(BitSet bitSet, int length) {
		String ret = null;
		
		// Only the first length bits are written, so set bits at or past length are lost and clear
		// bits inside it still show as '0'.
		if(bitSet != null && length > 0) {
			final StringBuilder builder = new StringBuilder(length);
		    for (int i = 0; i < length; i++) {
		        builder.append(bitSet.get(i) ? '1' :'0');
		    }
		    
		    ret = builder.toString();
		}
		
	    return ret;
	}
	
	public static String toBase64(BitSet bitSet) {
		String ret = null;
		
		if(bitSet != null) {
			// toByteArray stops at the highest set bit, so trailing clear bits are not kept and
			// the width is not restored on decoding.
			ret = BASE64_Handler.encodeAsString(bitSet.toByteArray());
		}
		
	    return ret;
	}
	
	public static BitSet fromString(String bitMap) {
		BitSet bitset = null;
		
		if (bitMap != null) {
			bitset = new BitSet(bitMap.length());
	        for (int i = 0; i < bitMap.length(); i++) {
	            // Any character other than '1' leaves its bit clear.
	            if (bitMap.charAt(i) == '1') {
	                bitset.set(i);
	            }
	        }
		}
		
        return bitset;
	}
	
	public static BitSet fromBase64(String base64BitMap) {
		BitSet ret = null;
		if(base64BitMap != null) {
			ret = BitSet.valueOf(BASE64_Handler.decode(base64BitMap));
		}
		
		return ret;
	}
	
}
