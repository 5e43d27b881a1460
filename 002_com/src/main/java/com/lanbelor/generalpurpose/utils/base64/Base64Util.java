package com.lanbelor.generalpurpose.utils.base64;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public final class Base64Util {

	private Base64Util() {
	}

	public static String decodeB64(final String base64String) throws Exception {
		if (base64String == null) {
			throw new IllegalArgumentException("Given Base64String to decode is NULL!");
		}
		byte[] decodedBuffer = new BASE64Decoder().decodeBuffer(base64String);
		return new String(decodedBuffer);
	}

	public static byte[] decodeB64ToByteA(final String base64String) throws Exception {
		if (base64String == null) {
			throw new IllegalArgumentException("Given Base64String to decode is NULL!");
		}
		return new BASE64Decoder().decodeBuffer(base64String);
	}

	public static String encodeB64(final String msg) throws Exception {
		if (msg == null) {
			throw new IllegalArgumentException("Given String to encode Base64 is NULL!");
		}

		byte[] bytes = msg.getBytes();
		return encodeB64(bytes);
	}

	public static String encodeB64(final byte[] bytes) throws Exception {
		if (bytes == null) {
			throw new IllegalArgumentException("Given ByteArray to encode Base64 is NULL!");
		}
		return new BASE64Encoder().encode(bytes);
	}
}
