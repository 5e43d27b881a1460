package com.lanbelor.generalpurpose.utils.classpath;

import com.lanbelor.generalpurpose.utils.java.JavaTool;

import org.apache.log4j.Logger;

public final class CPDump {

	private static Logger l = Logger.getLogger(CPDump.class);

	private CPDump() {
	}

	public static void main(final String... args) {
		dump();
	}

	public static void dump() {
		dump(CPDump.class.getClassLoader());
	}

	public static void dump(Class<?> clazz) {
		if (clazz == null) {
			throw new IllegalArgumentException("Given Class to dump its ClassLoder is NULL!");
		}
		dump(clazz.getClassLoader());
	}

	public static void dump(ClassLoader classLoader) {
		if (classLoader == null) {
			throw new IllegalArgumentException("Given ClassLoader to dump is NULL!");
		}

		l.info("Classloader ----- " + classLoader.getClass().getName() + " ----- ");
		l.info(JavaTool.dumpClasspath(classLoader));

		if (classLoader.getParent() != null) {
			dump(classLoader.getParent());
		}
	}
}
