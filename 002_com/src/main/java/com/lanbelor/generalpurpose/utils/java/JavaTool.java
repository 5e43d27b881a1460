package com.lanbelor.generalpurpose.utils.java;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

public final class JavaTool {
	private JavaTool() {
		// donot create object with empty params (contructor is private)
	}

	public static String getSuperClassName(String className) throws ClassNotFoundException {
		return Class.forName(className).getSuperclass().getName();
	}

	/**
	 * 
	 * Method dumpClasspath, dump the complete java application classpath.
	 * 
	 * @return String
	 */
	public static String dumpClasspath(ClassLoader clazzloader) {
		StringBuffer sb = new StringBuffer();
		_dumpClasspath(clazzloader, sb);
		return sb.toString();
	}

	private static void _dumpClasspath(ClassLoader clazzloader, StringBuffer sb) {
		if (clazzloader == null) {
			clazzloader = ClassLoader.getSystemClassLoader();
		}
		sb.append("ClassLoader: " + clazzloader + "\n");
		if (clazzloader instanceof URLClassLoader) {
			URL[] urls = ((URLClassLoader) clazzloader).getURLs();
			for (int i = 0; i < urls.length; i++) {
				sb.append("cpEntry[" + i + "]= " + urls[i].getFile() + "\n");
			}
		} else {
			sb.append("< W A R N > Unable to dump CP :" + clazzloader.getClass().getName());
		}
		if (clazzloader.getParent() != null) {
			_dumpClasspath(clazzloader.getParent(), sb);
		}
	}

	public static String stacktraceToString(Throwable e) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			if (e != null) buffer.write(("stacktraceToString :" + e.getClass()).getBytes());
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		if (e != null) e.printStackTrace(new PrintStream(buffer));
		try {
			if (e == null) buffer.write("NULL Throwable".getBytes());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return new String(buffer.toByteArray());
	}
}
