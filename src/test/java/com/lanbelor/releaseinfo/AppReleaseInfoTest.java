/*
 * Runs AppReleaseInfo's main with "-t" in this JVM. It checks the product header, build number and
 * revision, and that the text has exactly 12 lines.
 */
package com.lanbelor.releaseinfo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import org.junit.jupiter.api.Test;

class AppReleaseInfoTest {

	@Test
	void mainWithTPrintsTheReleaseInfoAsText() throws Exception {
		String out = MainRunner.captureOut(() -> com.lanbelor.releaseinfo.valralia.AppReleaseInfo.main(new String[] {"-t"}));
		assertTrue(out.startsWith("ValraLia TRUNK-SNAPSHOT"), out);
		assertTrue(out.contains("Build number: 7343"), out);
		assertTrue(out.contains("Build revision: norevision"), out);
		assertTrue(out.lines().count() == 12, out);
	}
}
