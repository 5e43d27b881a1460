/*
 * Checks parsing and formatting of CX patient ids of the form id^^^&root&ISO, including the short
 * form without & and ISO, the root and extension view, and errors on malformed input.
 */
package com.lanbelor.generalpurpose.utils.hl7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PatIdImplTest {

	@Test
	void parsesAndFormatsCxIds() throws Exception {
		PatIdImpl full = new PatIdImpl("4711^^^&1.2.3.4&ISO");
		assertEquals("4711", full.getPatID());
		assertEquals("1.2.3.4", full.getAssigningAuthority());
		assertEquals("ISO", full.getAssigningAuthorityType());
		assertEquals("4711^^^&1.2.3.4&ISO", full.getXdsCX());

		PatIdImpl shortForm = PatIdImpl.createPIDFromCX("4712^^^1.2.3.5");
		assertEquals("1.2.3.5", shortForm.getDomain());
		// The bare root of the short form becomes &root&ISO when formatted.
		assertEquals("4712^^^&1.2.3.5&ISO", shortForm.createXdsPatId());

		PatIDII ii = full;
		assertEquals("1.2.3.4", ii.getRoot());
		assertEquals("4711", ii.getExtension());
		// Setting the extension through the interface changes the CX string of the same object.
		ii.setExtension("99");
		assertEquals("99^^^&1.2.3.4&ISO", full.getXdsCX());

		assertThrows(Exception.class, () -> new PatIdImpl("no cx id"));
		// With a null patient id, building the CX string fails.
		assertThrows(Exception.class, () -> new PatIdImpl(null, "1.2", null).createXdsPatId());
	}
}
