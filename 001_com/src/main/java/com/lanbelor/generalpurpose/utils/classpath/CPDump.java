package com.lanbelor.generalpurpose.utils.classpath;

import com.lanbelor.generalpurpose.utils.java.JavaTool;

import org.apache.log4j.Logger;

public class CPDump {

	private static Logger l = Logger.getLogger(CPDump.class);

	public static void main(String... args) {
		dump();
	}

	public static void dump() {
		dump(CPDump.class.getClassLoader());
	}

	public static void dump(Class<?> c) {
		dump(c.getClassLoader());
	}

	public static void dump(ClassLoader loader) {
		l.info("Classloader ----- " + loader.getClass().getName() + " ----- ");
		l.info(JavaTool.dumpClasspath(loader));
		if (loader.getParent() != null)
			dump(loader.getParent());

	}
}
