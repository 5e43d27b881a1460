/*
 * Runs SDiffUtil.main on two small text files and checks the reported differences, then the cases
 * with no difference and that a single argument throws.
 */
package com.lanbelor.generalpurpose.utils.diff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SDiffUtilTest {

	@Test
	void mainPrintsTheLineDifferences(@TempDir Path tmp) throws Exception {
		Path org = Files.writeString(tmp.resolve("org.txt"), "a\nb\nc\n");
		Path rev = Files.writeString(tmp.resolve("rev.txt"), "a\nB\nc\nd\n");
		String out = MainRunner.captureOut(() -> SDiffUtil.main(new String[] {org.toString(), rev.toString()}));
		// b to B is one CHANGE at position 1, counting from 0, and the added d is one INSERT,
		// giving 2 differences.
		assertTrue(out.contains("found '2' differences"), out);
		assertTrue(out.contains("Diff - Type <<CHANGE>>") && out.contains("OLD :[position: 1, size: 1, lines: [b]]"), out);
		assertTrue(out.contains("Diff - Type <<INSERT>>"), out);

		String same = MainRunner.captureOut(() -> SDiffUtil.main(new String[] {org.toString(), org.toString()}));
		assertFalse(same.contains("Diff - Type"), same);
		// toStringDiff returns null, not an empty string, when the texts are equal.
		assertNull(new SDiffUtil().toStringDiff("x\n", "x\n"));
		assertThrows(Exception.class, () -> SDiffUtil.main(new String[] {org.toString()}));
	}
}
