package com.lanbelor.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper: runs a main as the README starts it (own JVM, the test classpath, a working dir of the test's). */
public final class MainRunner {

	private MainRunner() {
	}

	public static String run(File workDir, String className, String... args) throws Exception {
		return runWithClassPath(workDir, System.getProperty("java.class.path"), className, args);
	}

	public static String runWithClassPath(File workDir, String classPath, String className, String... args) throws Exception {
		// Uses the java of the running JVM; headless mode lets AWT code run without a display.
		List<String> cmd = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.awt.headless=true", "-cp", classPath, className));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(workDir).redirectErrorStream(true).start();
		// Reads all output before waitFor; a child that fills the pipe while nobody reads would
		// block forever.
		String out = new String(p.getInputStream().readAllBytes());
		// A nonzero exit fails the test, with the output as the message.
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	/** runs the code in this JVM and returns what it printed to System.out */
	public static String captureOut(ThrowingRunnable code) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is replaced for the whole JVM, so output from other threads during the run
		// lands in the buffer too.
		System.setOut(new PrintStream(buffer, true));
		try {
			code.run();
		} finally {
			// Restored even if the code throws, so later output goes back to the console.
			System.setOut(old);
		}
		return buffer.toString();
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
