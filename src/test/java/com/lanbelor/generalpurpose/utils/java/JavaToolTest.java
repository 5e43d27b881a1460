/*
 * Tests JavaTool's class-path dump, its superclass lookup by class name and its stack-trace
 * formatting.
 */
package com.lanbelor.generalpurpose.utils.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class JavaToolTest {

	@Test
	void dumpsTheClasspathOfTheApplicationLoader() {
		String dump = JavaTool.dumpClasspath(ClassLoader.getSystemClassLoader());
		// The first class-path entry has to appear as cpEntry[0], followed by a newline.
		String first = System.getProperty("java.class.path").split(File.pathSeparator)[0];
		assertTrue(dump.contains("cpEntry[0]= " + first + "\n"), dump);
	}

	@Test
	void superClassAndStackTrace() throws Exception {
		assertEquals("java.util.AbstractList", JavaTool.getSuperClassName("java.util.ArrayList"));
		String trace = JavaTool.stacktraceToString(new IllegalStateException("boom"));
		assertTrue(trace.startsWith("stacktraceToString: class java.lang.IllegalStateException\n"), trace);
		// A null throwable gives fixed text instead of an exception.
		assertEquals("NULL Throwable", JavaTool.stacktraceToString(null));
	}
}
