/*
 * Checks the accept rules of the single-extension and multi-extension filename filters, given only
 * a name and a null directory.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FiltersTest {

	@Test
	void extensionFilters() {
		// The boolean picks case-insensitive matching: with true a.XML passes for xml, with false
		// it is refused.
		assertTrue(new FileExtensionFilter("xml", true).accept(null, "a.XML"));
		assertFalse(new FileExtensionFilter("xml", false).accept(null, "a.XML"));
		assertFalse(new FileExtensionFilter("xml", false).accept(null, "a.xsl"));

		String[] ext = {"xml", "XSL"};
		assertTrue(new MultiFileExtentionFilter(ext, true).accept(null, "b.xsl"));
		assertFalse(new MultiFileExtentionFilter(ext, false).accept(null, "b.xsl"));
		// By default a name starting with an underscore is refused; the three-argument form with
		// false lets it through, and a prefix passed in, such as ~, is refused as well.
		assertFalse(new MultiFileExtentionFilter(ext, true).accept(null, "_hidden.xml"));
		assertTrue(new MultiFileExtentionFilter(ext, true, false).accept(null, "_hidden.xml"));
		assertFalse(new MultiFileExtentionFilter(ext, true, true, "~").accept(null, "~b.xml"));
		// A trailing name argument has to match the start of the file name, ignoring case only
		// when the boolean is true.
		assertTrue(new MultiFileExtentionFilter(ext, true, "Report").accept(null, "report_1.xml"));
		assertFalse(new MultiFileExtentionFilter(ext, false, "Report").accept(null, "report_1.xml"));
		// A null extension array accepts nothing instead of throwing.
		assertFalse(new MultiFileExtentionFilter(null, true).accept(null, "a.xml"));
	}
}
