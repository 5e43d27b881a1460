/*
 * Exercises SUtil's string helpers: count.unit durations and the past or future dates built from
 * them, joining and splitting lists, readable time and size strings, XML escaping, and the current
 * process id and name.
 */
package com.lanbelor.generalpurpose.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SUtilTest {

	@Test
	void countDotUnitTimes() throws Exception {
		// A duration is count times unit: 2.week is 2 × 7 × 86400000 = 1209600000 ms.
		assertEquals(300000L, SUtil.toMillis("5.minute"));
		assertEquals(7200000L, SUtil.toMillis("2.hour"));
		assertEquals(1209600000L, SUtil.toMillis("2.week"));
		// The dates are compared with this clock reading to within 1000 ms, since toPastDate and
		// toFutureDate read the clock themselves.
		long now = System.currentTimeMillis();
		assertEquals(now - 86400000L, SUtil.toPastDate("1.day").getTime(), 1000);
		assertEquals(now + 3000L, SUtil.toFutureDate("3.second").getTime(), 1000);
		// An unknown unit fails with a message starting "wrong timeUnit"; a value with no unit
		// part fails as well.
		Exception badUnit = assertThrows(Exception.class, () -> SUtil.toMillis("5.lightyear"));
		assertTrue(badUnit.getMessage().startsWith("wrong timeUnit"));
		assertThrows(Exception.class, () -> SUtil.toPastDate("5"));
	}

	@Test
	void listsAndArrays() throws Exception {
		// array2Str joins with a comma unless a separator is given, prints null elements as "null"
		// and returns an empty string for a null array.
		assertEquals("a,1,null", SUtil.array2Str(new Object[] {"a", 1, null}));
		assertEquals("a;b", SUtil.array2Str(new Object[] {"a", "b"}, ";"));
		assertEquals("", SUtil.array2Str(null));
		// str2List trims each part; its separator is a regular expression, so a pipe must be
		// escaped, and an empty separator is rejected.
		assertEquals(Arrays.asList("a", "b", "c"), SUtil.str2List(" a, b ,c"));
		assertEquals(Arrays.asList("a", "b"), SUtil.str2List("a | b", "\\|"));
		assertThrows(Exception.class, () -> SUtil.str2List("a", ""));
		assertEquals("x,y", SUtil.list2Str(Arrays.asList("x", "y")));
	}

	@Test
	void unitStrings() throws Exception {
		// The unit grows with the value and shows one decimal above ms: 90000 ms is 1.5.min and
		// 172800000 ms is 2.0.day; negative times are rejected.
		assertEquals("999.ms", SUtil.toTimeUnitString(999));
		assertEquals("1.5.sec", SUtil.toTimeUnitString(1500));
		assertEquals("1.5.min", SUtil.toTimeUnitString(90000));
		assertEquals("1.5.hour", SUtil.toTimeUnitString(5400000));
		assertEquals("2.0.day", SUtil.toTimeUnitString(172800000));
		assertThrows(IllegalArgumentException.class, () -> SUtil.toTimeUnitString(-1));
		// Sizes drop the decimal for whole units (3.mb) but keep it otherwise (1536 bytes is
		// 1.5.kb); negative sizes are rejected.
		assertEquals("0.bytes", SUtil.toSizeUnitString(0));
		assertEquals("512.bytes", SUtil.toSizeUnitString(512));
		assertEquals("1.5.kb", SUtil.toSizeUnitString(1536));
		assertEquals("3.mb", SUtil.toSizeUnitString(3 * 1048576));
		assertEquals("2.gb", SUtil.toSizeUnitString(2L * 1073741824));
		assertThrows(IllegalArgumentException.class, () -> SUtil.toSizeUnitString(-1));
		assertEquals(3 * 1048576L, SUtil.fromSizeUnit2Bytes("3.mb"));
		// fromSizeUnit2Bytes reads back what toSizeUnitString writes, so 1536 survives the round
		// trip.
		assertEquals(1536, SUtil.fromSizeUnit2Bytes(SUtil.toSizeUnitString(1536)));
	}

	@Test
	void xmlEscapingAndProcessInfo() throws Exception {
		String raw = "a<b>&\"c\"";
		assertEquals("a&lt;b&gt;&amp;&quot;c&quot;", SUtil.toXmlString(raw));
		assertEquals(raw, SUtil.fromXmlString(SUtil.toXmlString(raw)));
		// Text already holding an entity must come back unchanged after escaping and unescaping,
		// so &lt; is not turned into <.
		assertEquals("x &lt; y", SUtil.fromXmlString(SUtil.toXmlString("x &lt; y")));
		assertEquals(String.valueOf(ProcessHandle.current().pid()), SUtil.processID());
		// processName must begin with the process id followed by @.
		assertTrue(SUtil.processName().startsWith(SUtil.processID() + "@"));
	}
}
