/*
 * Null-checked wrappers around Commons Codec Base64 that decode to bytes or text and encode bytes
 * or text, throwing IllegalArgumentException on null input.
 */
package com.lanbelor.generalpurpose.utils.base64;

import org.apache.commons.codec.binary.Base64;

public final class Base64Util {
	private Base64Util() { }
	
	public static String decodeB64(String base64String) throws Exception {
		if (base64String == null)
			throw new IllegalArgumentException("Given Base64String to decode is NULL!");
		
		// The decoded bytes become text in the platform default charset, the same charset
		// encodeB64(String) uses to get its bytes.
		return new String(Base64.decodeBase64(base64String));
	}
	
	public static byte[] decodeB64ToByteA(String base64String) throws Exception {
		if (base64String == null)
			throw new IllegalArgumentException("Given Base64String to decode is NULL!");
		
		return Base64.decodeBase64(base64String);
	}
	
	public static String encodeB64(String msg) throws Exception {
		if(msg == null)
			throw new IllegalArgumentException("Given String to encode Base64 is NULL!");
		
		return encodeB64(msg.getBytes());
	}
	
	public static String encodeB64(byte [] bytes) throws Exception {
		
		if (bytes == null)
			throw new IllegalArgumentException("Given ByteArray to encode Base64 is NULL!");
		
		return Base64.encodeBase64String(bytes);
	}
	
}
