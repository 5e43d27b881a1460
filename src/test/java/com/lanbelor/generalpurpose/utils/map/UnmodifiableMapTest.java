/*
 * Tests UnmodifiableMap in two modes. By default each key can be put once and nothing can be
 * removed. In lockable mode any change is allowed until lock, and after that every mutation
 * throws, including those made through entries and key-set iterators.
 */
package com.lanbelor.generalpurpose.utils.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class UnmodifiableMapTest {

	@Test
	void aKeyIsPutOnce() {
		UnmodifiableMap<String, String> map = new UnmodifiableMap<>();
		map.put("a", "1");
		assertThrows(UnsupportedOperationException.class, () -> map.put("a", "2"));
		// putIfNull keeps the existing value and returns it.
		assertEquals("1", map.putIfNull("a", "3"));
		assertThrows(UnsupportedOperationException.class, () -> map.remove("a"));
		assertThrows(UnsupportedOperationException.class, map::clear);
		assertEquals("1", map.get("a"));
	}

	@Test
	void aLockableMapTakesWritesUntilLocked() {
		UnmodifiableMap<String, String> map = new UnmodifiableMap<>(true);
		map.put("a", "1");
		map.put("a", "2");
		map.putAll(Collections.singletonMap("b", "3"));
		// Before the lock a value can be changed through an entry; a becomes x.
		map.entrySet().iterator().next().setValue("x");
		map.remove("b");
		map.lock();
		assertThrows(UnsupportedOperationException.class, () -> map.put("c", "4"));
		assertThrows(UnsupportedOperationException.class, () -> map.remove("a"));
		assertThrows(UnsupportedOperationException.class, () -> map.entrySet().iterator().next().setValue("y"));
		assertThrows(UnsupportedOperationException.class, () -> map.keySet().iterator().remove());
		// After the lock the map holds only a with x, the value set through the entry; b was
		// removed before locking.
		assertEquals(Collections.singletonMap("a", "x"), map);
	}
}
