/*
 * Tests the ID generators for prefix and uniqueness, and the patterns of Hl7PatIDCreator, which
 * are chosen by a comma-separated spec string.
 */
package com.lanbelor.generalpurpose.utils.id;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IDGeneratorTest {

	@Test
	void generatorsKeepThePrefixAndAreUnique() throws Exception {
		Set<String> ids = new HashSet<>();
		// One set covers both generators, so ids also have to differ from one generator to the
		// other.
		for (IDGenerator gen : new IDGenerator[] {new IDGeneratorUID("uid-"), new IDGeneratorRandomUUID("uuid-")}) {
			for (int i = 0; i < 100; i++) {
				String id = gen.generate();
				assertTrue(id.startsWith(gen.prefix()), id);
				assertTrue(ids.add(id), id);
			}
		}
		String guid = IDGenerator.generateGUID(this);
		// generateGUID gives 32 lower-case hex characters and a new value on each call.
		assertTrue(guid.matches("[0-9a-f]{32}"), guid);
		assertNotEquals(guid, IDGenerator.generateGUID(this));
	}

	@Test
	void hl7PatIds() throws Exception {
		Hl7PatIDCreator creator = Hl7PatIDCreator.instance();
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < 200; i++) {
			String id = creator.createNewPatID("PAT");
			// A plain prefix gives PAT plus 14 or 15 digits, and 200 calls in a row may not
			// repeat.
			assertTrue(id.matches("PAT\\d{14,15}") && ids.add(id), id);
		}
		String hex = creator.createNewPatID("HEX,7,2,15");
		// HEX,7,2,15 is expected to give 10 to 15 upper-case letters or digits.
		assertTrue(hex.matches("[0-9A-Z]{10,15}"), hex);
		assertTrue(creator.createNewPatID("HEXTIME,P.,2,15").matches("P\\.[0-9A-Z]+"));
		// LONG,123456,1,20 gives exactly 20 characters; a seven-digit value, or a spec of only
		// three fields, is refused.
		assertEquals(20, creator.createNewPatID("LONG,123456,1,20").length());
		assertThrows(Exception.class, () -> creator.createNewPatID("LONG,1234567,1,20"));
		assertThrows(Exception.class, () -> creator.createNewPatID("LONG,1,2"));
	}
}
