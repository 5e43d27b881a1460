/*
 * Tests the KPM search over arrays and streams, KPM.writeTo, which copies a stream up to a stop
 * pattern, BitSetUtils' string and Base64 round trips, and InputDataSource built from Base64 text,
 * from bytes or from a stream.
 */
package com.lanbelor.generalpurpose.utils.bytes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.BitSet;

import org.junit.jupiter.api.Test;

class BytesTest {

	/**
	 * Holds 0x80 and 0xff, which are negative as Java bytes, so the searches must match them all
	 * the same.
	 */
	private static final byte[] HIGH = {1, (byte) 0x80, (byte) 0xff};

	private static ByteArrayInputStream in(byte[] b) {
		return new ByteArrayInputStream(b);
	}

	@Test
	void searchInArraysAndStreams() throws Exception {
		byte[] text = "abcabdabx".getBytes();
		// The last argument bounds the search: -1 scans the whole array, while with 5 the match at
		// indexes 3 to 5 is not found.
		assertEquals(3, KPM.indexOf(text, "abd".getBytes(), 0, -1));
		assertEquals(-1, KPM.indexOf(text, "abd".getBytes(), 0, 5));
		// Starting at 4 skips the ab at 3 and finds the next one at 6.
		assertEquals(6, Bytes.indexOfKPM(text, "ab".getBytes(), 4));
		// With streams the third argument decides how far to look: 100 finds abd at 3, while 4
		// does not, since the match runs to the sixth byte.
		assertEquals(3, KPM.indexOf(in(text), "abd".getBytes(), 100));
		assertEquals(-1, KPM.indexOf(in(text), "abd".getBytes(), 4));

		// The 1 at index 1 starts a partial match that fails on the next byte; the real match
		// begins at 2.
		byte[] data = {5, 1, 1, (byte) 0x80, (byte) 0xff, 9};
		assertEquals(2, KPM.indexOf(data, HIGH, 0, -1));
		assertEquals(2, KPM.indexOf(in(data), HIGH, 100));
	}

	@Test
	void writeToCopiesUpToTheStopPattern() throws Exception {
		// writeTo returns where the pattern starts: in zaaab, aab starts at 2, so only za is
		// copied unless writePattern also writes the pattern.
		assertEquals("za", writeTo("zaaab", "aab", false, 2));
		assertEquals("zaaab", writeTo("zaaab", "aab", true, 2));
		// With no match everything is copied and -1 is returned.
		assertEquals("xxa", writeTo("xxa", "ab", false, -1));
		// The search must fall back after the partial match abcab at 0 and find abcabd at 3.
		assertEquals("abc", writeTo("abcabcabd", "abcabd", false, 3));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// On a stream with high bytes the pattern starts at 1, so only 7 is written.
		assertEquals(1, KPM.writeTo(in(new byte[] {7, 1, (byte) 0x80, (byte) 0xff, 8}), HIGH, out, false, new STLGenUtilSysOut(0)));
		assertArrayEquals(new byte[] {7}, out.toByteArray());
	}

	/**
	 * Runs KPM.writeTo on the string's bytes, checks the returned position and returns what was
	 * written as text.
	 */
	private static String writeTo(String input, String pattern, boolean writePattern, long expectedPos) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(expectedPos, KPM.writeTo(in(input.getBytes()), pattern.getBytes(), out, writePattern, new STLGenUtilSysOut(0)));
		return out.toString();
	}

	@Test
	void bitSetRoundTrips() {
		// toString is given the length, 7, since a BitSet does not record how many bits the string
		// had.
		BitSet bits = BitSetUtils.fromString("1001101");
		assertEquals("1001101", BitSetUtils.toString(bits, 7));
		assertEquals(bits, BitSetUtils.fromBase64(BitSetUtils.toBase64(bits)));
	}

	@Test
	void inputDataSourceGivesTheDecodedBytes() throws Exception {
		byte[] bytes = "data source".getBytes();
		// The Base64 text constructor must yield the same bytes as the byte array and stream
		// constructors.
		assertArrayEquals(bytes, new InputDataSource("ZGF0YSBzb3VyY2U=", "text/plain").getInputStream().readAllBytes());
		assertArrayEquals(bytes, new InputDataSource(bytes, "text/plain").getInputStream().readAllBytes());
		InputDataSource fromStream = new InputDataSource(in(bytes), "text/plain");
		assertArrayEquals(bytes, fromStream.getInputStream().readAllBytes());
		assertEquals("text/plain", fromStream.getContentType());
	}
}
