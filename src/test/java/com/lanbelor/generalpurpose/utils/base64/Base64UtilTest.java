/*
 * Checks Base64Util against a known encoding of "hello world", round trips for text and for bytes
 * including negative values, and that encoding a null string throws IllegalArgumentException.
 */
package com.lanbelor.generalpurpose.utils.base64;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class Base64UtilTest {

	@Test
	void roundTrips() throws Exception {
		assertEquals("aGVsbG8gd29ybGQ=", Base64Util.encodeB64("hello world"));
		assertEquals("hello world", Base64Util.decodeB64(Base64Util.encodeB64("hello world")));
		byte[] bytes = {0, -1, 127, -128, 42};
		assertArrayEquals(bytes, Base64Util.decodeB64ToByteA(Base64Util.encodeB64(bytes)));
		assertThrows(IllegalArgumentException.class, () -> Base64Util.encodeB64((String) null));
	}
}
