/*
 * Checks that escapeStr percent-encodes reserved URL characters and "^", and that encodeUrl writes
 * a space as "+" and "ä" as its UTF-8 bytes C3 A4. Both round trip, and the test also checks
 * main's exact output with carriage returns removed.
 */
package com.lanbelor.generalpurpose.utils.url;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanbelor.test.MainRunner;

import org.junit.jupiter.api.Test;

class UrlToolTest {

	@Test
	void escapeAndEncodeRoundTrips() throws Exception {
		String url = "http://host/p?a=1&b=2^3";
		assertEquals("http%3A%2F%2Fhost%2Fp%3Fa%3D1%26b%3D2%5E3", UrlTool.escapeStr(url));
		assertEquals(url, UrlTool.unEscapeStr(UrlTool.escapeStr(url)));
		assertEquals("a+b%5Ec%C3%A4", UrlTool.encodeUrl("a b^c\u00e4"));
		assertEquals("a b^c\u00e4", UrlTool.decodeUrl(UrlTool.encodeUrl("a b^c\u00e4")));
		assertEquals("1.2.40.0.34.3.1.1083.1.1%5E6058836\n1.2.40.0.34.3.1.1083.1.1^6058836\n\nnull\n",
				MainRunner.captureOut(() -> UrlTool.main(new String[0])).replace("\r", ""));
	}
}
