/*
 * Runs DiffDir's main on two folders, a and b, with a regular expression excluding .log files, and
 * reads the report it writes to lastDdiff.txt in the working directory; the printed output must
 * contain that report.
 */
package com.lanbelor.generalpurpose.utils.diff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiffDirTest {

	@Test
	void mainReportsAddedRemovedAndChangedFiles(@TempDir Path tmp) throws Exception {
		Path a = Files.createDirectories(tmp.resolve("a"));
		Path b = Files.createDirectories(tmp.resolve("b"));
		Files.writeString(a.resolve("same.txt"), "same\n");
		Files.writeString(b.resolve("same.txt"), "same\n");
		Files.writeString(a.resolve("changed.txt"), "one\ntwo\n");
		Files.writeString(b.resolve("changed.txt"), "one\nTWO\n");
		Files.writeString(a.resolve("added.txt"), "new\n");
		Files.writeString(b.resolve("removed.txt"), "old\n");
		Files.writeString(a.resolve("skip.log"), "excluded\n");

		String out = MainRunner.run(tmp.toFile(), DiffDir.class.getName(), "a", "b", ".*\\.log");
		String diff = Files.readString(tmp.resolve("lastDdiff.txt"));
		assertTrue(out.contains(diff), out);
		// Files only in a are reported as added and files only in b as removed.
		assertTrue(diff.contains("FILE ++ added ++ '/added.txt'"), diff);
		assertTrue(diff.contains("FILE -- removed -- '/removed.txt'"), diff);
		assertTrue(diff.contains("FILE ** is changed ** '/changed.txt'"), diff);
		// Both versions of the changed line appear in brackets.
		assertTrue(diff.contains("[two]") && diff.contains("[TWO]"), diff);
		// Identical files and excluded names must not be mentioned at all.
		assertFalse(diff.contains("same.txt") || diff.contains("skip.log"), diff);

		// Comparing a folder with itself writes only the fixed no-differences message.
		MainRunner.run(tmp.toFile(), DiffDir.class.getName(), "b", "b");
		assertEquals("NO differences found in dirs", Files.readString(tmp.resolve("lastDdiff.txt")));
	}
}
