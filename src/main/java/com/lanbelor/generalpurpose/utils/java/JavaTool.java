/*
 * Static helpers that turn runtime state into text for diagnostics. They cover a class's
 * superclass name, the classpath entries of a class loader and all of its parents, and a
 * throwable's stack trace. dumpClasspath creates the buffer and the private recursive helper fills
 * it, one block per loader, from child to parent.
 */
package com.lanbelor.generalpurpose.utils.java;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

public final class JavaTool {

	// -------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------

	private JavaTool() {
	}

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	public static String getSuperClassName(final String className) throws ClassNotFoundException {
		// For Object, an interface or a primitive type, getSuperclass() returns null, so this
		// throws NullPointerException.
		return Class.forName(className).getSuperclass().getName();
	}

	public static String dumpClasspath(ClassLoader clazzloader) {
		final StringBuffer sb = new StringBuffer();
		_dumpClasspath(clazzloader, sb);
		return sb.toString();
	}

	private static void _dumpClasspath(ClassLoader clazzloader, StringBuffer sb) {
		if (clazzloader == null) {
			// A null loader falls back to the system loader.
			clazzloader = ClassLoader.getSystemClassLoader();
		}
		sb.append("ClassLoader: " + clazzloader + "\n");
		if (clazzloader instanceof URLClassLoader) {
			final URL[] urls = ((URLClassLoader) clazzloader).getURLs();
			for (int i = 0; i < urls.length; i++) {
				sb.append("cpEntry[" + i + "]= " + urls[i].getFile() + "\n");
			}
		} else if (clazzloader == ClassLoader.getSystemClassLoader()) {
			// since Java 9 the application class loader is no URLClassLoader: its entries are the java.class.path
			final String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
			// For example, "a.jar:b.jar" on Unix yields cpEntry[0]= a.jar and cpEntry[1]= b.jar.
			for (int i = 0; i < entries.length; i++) {
				sb.append("cpEntry[" + i + "]= " + entries[i] + "\n");
			}
		} else {
			sb.append("< W A R N > Unable to dump CP :" + clazzloader.getClass().getName());
		}
		// Recursion stops at the first loader whose parent is null, so the output lists loaders
		// from the given one upward.
		if (clazzloader.getParent() != null) {
			_dumpClasspath(clazzloader.getParent(), sb);
		}
	}

	public static String stacktraceToString(final Throwable e) {
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		if (e != null) {
			try {
				if (e.getMessage() != null) {
					// This header is written only when the message is non-null.
					buffer.write(("stacktraceToString: " + e.getClass() + "\n").getBytes());
				}
			} catch (final IOException e2) {
				e2.printStackTrace();
			}
			// Encodes with the platform default charset, which matches the decoding in the return
			// statement.
			e.printStackTrace(new PrintStream(buffer));
		} else {
			try {
				buffer.write("NULL Throwable".getBytes());
			} catch (final IOException e1) {
				e1.printStackTrace();
			}
		}
		return new String(buffer.toByteArray());
	}

}
