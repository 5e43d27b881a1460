/*
 * Logs the class path of a class loader and then of each parent in turn, recursing until getParent
 * returns null, which is how the bootstrap loader is shown. Every entry point ends in
 * dump(ClassLoader), and a null class or loader is rejected with IllegalArgumentException.
 */
package com.lanbelor.generalpurpose.utils.classpath;

import com.lanbelor.generalpurpose.utils.java.JavaTool;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ClassPath Dumper helper class
 * 
 * This class provides methods to log the classpath of a ClassLoader and all its parents
 * 
 * 
 */
public final class CPDump {
	
	private static Logger l = LogManager.getLogger(CPDump.class);
	
	private CPDump() {
		super();
	}
	
	public static void main(String... args) {
		dump();
	}

	public static void dump() {
		dump(CPDump.class.getClassLoader());
	}
	
	public static void dump(final Class<?> clazz) {
		if (clazz != null)
			dump(clazz.getClassLoader());
		else
			throw new IllegalArgumentException("Given Class to dump its ClassLoder is NULL!");
	}
	
	public static void dump(final ClassLoader classLoader) {
		if (classLoader != null) {
			l.info("Classloader ----- " + classLoader.getClass().getName() + " ----- ");
			// One log entry names the loader class; the next holds the text JavaTool builds for
			// that loader.
			l.info(JavaTool.dumpClasspath(classLoader));
			if (classLoader.getParent() != null)
				dump(classLoader.getParent());
		} else
			throw new IllegalArgumentException("Given ClassLoader to dump is NULL!");
	}
}
