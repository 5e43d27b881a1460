/*
 * Converts a small RTF sample to HTML, where the bold group must become <b>bold</b>, and to plain
 * text, then runs ConvertUtils' main through MainRunner and looks for "Original report" in its
 * output.
 */
package com.lanbelor.generalpurpose.utils.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConvertUtilsTest {

	private static final String RTF = "{\\rtf1 Hello {\\b bold} world\\par}";

	@Test
	void rtfToHtmlAndText(@TempDir Path dir) throws Exception {
		String html = ConvertUtils.convertRTFtoHTML(RTF);
		assertTrue(html.contains("<b>bold</b>") && html.contains("Hello") && html.contains("world"), html);
		assertEquals("Hello bold world", ConvertUtils.convertRTFtoText(RTF).trim());
		assertTrue(MainRunner.run(dir.toFile(), ConvertUtils.class.getName()).contains("Original report"));
	}
}
