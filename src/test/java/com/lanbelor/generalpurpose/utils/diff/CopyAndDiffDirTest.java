/*
 * Drives CopyAndDiffDir against a source folder and a backups folder of timestamp-named copies.
 * The first test checks that the diff is taken against the newest backup, that the oldest backup
 * is dropped so at most 2 remain, and that the new backup stores the diff as diff.txt. The second
 * runs main on an unchanged source and checks that no new backup is kept.
 */
package com.lanbelor.generalpurpose.utils.diff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.test.MainRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyAndDiffDirTest {

	/**
	 * Lays out one backup as name/src/a.txt holding the given text.
	 */
	private static void backup(Path backups, String name, String content) throws Exception {
		Files.createDirectories(backups.resolve(name + "/src"));
		Files.writeString(backups.resolve(name + "/src/a.txt"), content);
	}

	@Test
	void diffsAgainstTheNewestBackupAndKeepsAtMostMax(@TempDir Path tmp) throws Exception {
		Path src = Files.createDirectories(tmp.resolve("src"));
		Files.writeString(src.resolve("a.txt"), "v2\n");
		Path backups = tmp.resolve("backups");
		backup(backups, "2020_01_01_09_00_00_SUCCESS", "v0\n");
		backup(backups, "2020_01_01_15_00_00_SUCCESS", "v1\n");

		// a time zone in which it is afternoon now: the new backup's name must carry the 24-hour clock
		int hourUtc = Instant.now().atZone(ZoneOffset.UTC).getHour();
		TimeZone saved = TimeZone.getDefault();
		// An offset of 15 minus the UTC hour makes local time 15 o'clock now: at 09 UTC the zone
		// is +06:00, and the new folder's hour field must read 15, not 03.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - hourUtc)));
		String diff;
		try {
			diff = new String(new CopyAndDiffDir().doBackupAndDiff(src.toFile(), backups.toFile(), null, 2, new STLGenUtilSysOut(0), false));
		} finally {
			// The default zone is restored even on failure so other tests keep the JVM's own zone.
			TimeZone.setDefault(saved);
		}
		// The change shows v1, the newest backup, and never v0.
		assertTrue(diff.contains("FILE ** is changed ** '/a.txt'") && diff.contains("[v1]") && !diff.contains("v0"), diff);

		String[] left = backups.toFile().list((d, n) -> new File(d, n).isDirectory());
		Arrays.sort(left);
		assertEquals(2, left.length, Arrays.toString(left)); // the 09:00 one is gone
		assertEquals("2020_01_01_15_00_00_SUCCESS", left[0]);
		// Sorting puts the 2020 backup first; the new one's fourth field is the hour, 15.
		assertEquals("15", left[1].split("_")[3], left[1]);
		assertEquals(diff, Files.readString(backups.resolve(left[1] + "/diff.txt")));
	}

	@Test
	void mainDropsABackupWithoutChanges(@TempDir Path tmp) throws Exception {
		Path src = Files.createDirectories(tmp.resolve("src"));
		Files.writeString(src.resolve("a.txt"), "v1\n");
		backup(tmp.resolve("backups"), "2020_01_01_15_00_00_SUCCESS", "v1\n");
		String out = MainRunner.run(tmp.toFile(), CopyAndDiffDir.class.getName(), "src", "backups", "3");
		// Output ends with the separator line and a blank line, and the backups folder still holds
		// only the old backup.
		assertTrue(out.endsWith("-----------------------------------------------------------------\n\n"), out);
		assertEquals(Arrays.asList("2020_01_01_15_00_00_SUCCESS"), Arrays.asList(tmp.resolve("backups").toFile().list()));
		assertFalse(out.contains("is changed"), out);
	}
}
