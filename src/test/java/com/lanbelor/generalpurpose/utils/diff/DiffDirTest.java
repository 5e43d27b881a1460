package com.lanbelor.generalpurpose.utils.diff;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiffDirTest {

	@Test
	void reportsAddedRemovedAndChangedFiles(@TempDir Path tmp) throws Exception {
		Path a = Files.createDirectories(tmp.resolve("a"));
		Path b = Files.createDirectories(tmp.resolve("b"));
		Files.writeString(a.resolve("same.txt"), "same\n");
		Files.writeString(b.resolve("same.txt"), "same\n");
		Files.writeString(a.resolve("changed.txt"), "one\ntwo\n");
		Files.writeString(b.resolve("changed.txt"), "one\nTWO\n");
		Files.writeString(a.resolve("added.txt"), "new\n");
		Files.writeString(b.resolve("removed.txt"), "old\n");

		File report = new File("lastDdiff.txt");
		try {
			new DiffDir().compare(a.toFile(), b.toFile(), null, new STLGenUtilSysOut(0));
			String diff = Files.readString(report.toPath());
			assertTrue(diff.contains("FILE ++ added ++ '/added.txt'"), diff);
			assertTrue(diff.contains("FILE -- removed -- '/removed.txt'"), diff);
			assertTrue(diff.contains("FILE ** is changed ** '/changed.txt'"), diff);
			assertTrue(diff.contains("TWO"), diff);
			assertTrue(!diff.contains("same.txt"), diff);
		} finally {
			report.delete();
		}
	}
}
