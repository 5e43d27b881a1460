/*
 * Uses a fresh temporary folder per test to check three jobs. ZipFileCreator zips a folder tree
 * with relative entry names and removes the source afterwards. An SFileLock on a file blocks a
 * second lock until it is released, within one JVM and across processes. FileMigration copies a
 * tree and keeps the old one as migrated_old, moves a single file, and leaves an existing target
 * alone.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ZipFileCreator, SFileLock and FileMigration. */
class FileJobsTest {

	/**
	 * JUnit injects a new folder for each test method.
	 */
	@TempDir
	Path tmp;

	@Test
	void zipFileCreatorZipsEveryFileOfTheFolder() throws Exception {
		Files.createDirectories(tmp.resolve("dir/sub"));
		Files.writeString(tmp.resolve("dir/a.txt"), "a");
		Files.writeString(tmp.resolve("dir/sub/b.txt"), "b");
		File zip = tmp.resolve("dir.zip").toFile();
		// After zip(true) the source folder no longer exists; captureOut only swallows what the
		// zipping prints.
		MainRunner.captureOut(() -> new ZipFileCreator(tmp.resolve("dir").toFile(), zip).zip(true));
		List<String> names = new ArrayList<>();
		try (ZipFile z = new ZipFile(zip)) {
			z.stream().forEach(e -> names.add(e.getName()));
		}
		Collections.sort(names);
		assertEquals(List.of("a.txt", "sub/b.txt"), names);
		assertFalse(tmp.resolve("dir").toFile().exists());
	}

	@Test
	void aSecondLockFailsUntilTheFirstIsReleased() throws Exception {
		// The locks folder is not created beforehand, so taking the lock has to create it.
		File f = tmp.resolve("locks/lock").toFile();
		SFileLock first = new SFileLock(f, "test");
		first.lockFile("held");
		SFileLock second = new SFileLock(f, "test");
		// tryLockFileForced throws while another SFileLock holds the same file and succeeds once
		// it is released.
		assertThrows(Exception.class, second::tryLockFileForced);
		first.releaseFileLock();
		second.tryLockFileForced();
		// Reading twice returns the same bytes, so readFile leaves the content written by lockFile
		// in place.
		assertArrayEquals("held".getBytes(), second.readFile());
		assertArrayEquals("held".getBytes(), second.readFile());
		second.releaseFileLock();
	}

	@Test
	void mainWaitsForTheLockOfAnotherProcess() throws Exception {
		SFileLock mine = new SFileLock(tmp.resolve("lock").toFile(), "test");
		mine.tryLockFileForced();
		// Starts SFileLock's main in a child JVM with this test's class path and the temp folder
		// as working directory, so its lock falls on the file held here.
		List<String> cmd = List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), SFileLock.class.getName());
		Process main = new ProcessBuilder(cmd).directory(tmp.toFile()).redirectErrorStream(true).start();
		try (BufferedReader out = new BufferedReader(new InputStreamReader(main.getInputStream()))) {
			assertEquals("B start to lock ", out.readLine());
			// After 400 ms the child must still be alive with nothing more printed, since it
			// cannot get the lock while this process holds it.
			Thread.sleep(400);
			assertTrue(main.isAlive());
			assertEquals(0, main.getInputStream().available(), "no release while this process holds the lock");
			// Releasing here lets the child go on: it prints its release line and then starts to
			// lock again.
			mine.releaseFileLock();
			assertEquals("B release lock ", out.readLine());
			assertEquals("B start to lock ", out.readLine());
		} finally {
			// destroy and waitFor stop the looping child even when an assertion fails.
			main.destroy();
			main.waitFor();
		}
	}

	@Test
	void migrationMovesFilesAndDeletesOrRenamesTheOld() throws Exception {
		Files.createDirectories(tmp.resolve("old/sub"));
		Files.writeString(tmp.resolve("old/sub/f.txt"), "data");
		// With (false, true) the tree is copied to new and the old folder is kept, renamed to
		// migrated_old.
		new FileMigration().migrateFile(tmp.resolve("old").toFile(), tmp.resolve("new").toFile(), false, true);
		assertEquals("data", Files.readString(tmp.resolve("new/sub/f.txt")));
		assertTrue(tmp.resolve("migrated_old/sub/f.txt").toFile().exists());
		assertFalse(tmp.resolve("old").toFile().exists());

		Files.writeString(tmp.resolve("single.txt"), "one");
		// With (true, false) the single file is moved and its source deleted.
		new FileMigration().migrateFile(tmp.resolve("single.txt").toFile(), tmp.resolve("moved.txt").toFile(), true, false);
		assertEquals("one", Files.readString(tmp.resolve("moved.txt")));
		assertFalse(tmp.resolve("single.txt").toFile().exists());

		new FileMigration().migrateFile(tmp.resolve("moved.txt").toFile(), tmp.resolve("new").toFile(), true, false);
		assertTrue(tmp.resolve("moved.txt").toFile().exists(), "an existing target is left alone");
	}
}
