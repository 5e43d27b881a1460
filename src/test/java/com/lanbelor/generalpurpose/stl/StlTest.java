/*
 * Checks two logging helpers: STLGenUtilSysOut prints only the levels at or above its threshold,
 * each as "[level] message", and Log4jUtils.addConsoleAppender writes with the pattern and level
 * it is given.
 */
package com.lanbelor.generalpurpose.stl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;
import org.junit.jupiter.api.Test;

class StlTest {

	@Test
	void sysOutPrintsTheLevelsAtOrAboveItsThreshold() throws Exception {
		// With threshold 5, output starts at notice, so trace, debug and info are dropped and
		// shouldLogInfo is false.
		STLGenUtilSysOut l = new STLGenUtilSysOut(5);
		String out = MainRunner.captureOut(() -> {
			l.trace("t");
			l.debug("d");
			l.info("i");
			l.notice("n");
			l.warn("w");
			l.error("e");
			l.critical("c");
			l.alert("a");
			l.emergency("x");
		});
		assertEquals("[notice] n\n[warn] w\n[error] e\n[critical] c\n[alert] a\n[emergency] x\n", out.replace("\r", ""));
		assertTrue(l.shouldLogNotice() && !l.shouldLogInfo());
	}

	@Test
	void consoleAppenderUsesItsPattern() throws Exception {
		try {
			String out = MainRunner.captureOut(() -> {
				Log4jUtils.addConsoleAppender("<marker> %p %m%n", Level.INFO);
				LogManager.getLogger("stl.test").info("hello");
				LogManager.getLogger("stl.test").debug("hidden");
			});
			// The debug line stays out because the appender was added at INFO.
			assertEquals("<marker> INFO hello\n", out.replace("\r", ""));
		} finally {
			// Reconfiguring restores the default Log4j setup so the added appender does not leak
			// into other tests.
			Configurator.reconfigure();
		}
	}
}
