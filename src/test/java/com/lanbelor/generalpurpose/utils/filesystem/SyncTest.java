package com.lanbelor.generalpurpose.utils.filesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.lanbelor.generalpurpose.utils.filesystem.sync.SyncUtilLocal;
import com.lanbelor.test.MainRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SyncTest {

	@Test
	void syncCopiesNewAndChangedAndDeletesWhatIsGone(@TempDir Path tmp) throws Exception {
		Path from = Files.createDirectories(tmp.resolve("from/sub"));
		Path to = Files.createDirectories(tmp.resolve("to/sub"));
		Files.writeString(from.resolve("new.txt"), "new!");
		Files.writeString(from.resolve("changed.txt"), "after");
		Files.writeString(to.resolve("changed.txt"), "before");
		Files.writeString(from.resolve("same.txt"), "same");
		Files.writeString(to.resolve("same.txt"), "same");
		Files.writeString(to.resolve("gone.txt"), "gone");

		// In report-only mode nothing is written. copyByte is 4.0, the 4 bytes of "new!" alone;
		// the 5 bytes of the changed file are not counted.
		SyncUtilLocal report = sync(tmp, true, true);
		assertEquals(1, report.getListNotFound().size());
		assertEquals(1, report.getListmd5Mismatch().size());
		assertEquals(1, report.getListDelete().size());
		assertEquals(4.0, report.getCopyByte());
		assertFalse(to.resolve("new.txt").toFile().exists(), "report only changes nothing");
		assertEquals("before", Files.readString(to.resolve("changed.txt")));

		// The returned lists hold File objects on the target side, not the source side.
		SyncUtilLocal sync = sync(tmp, true, false);
		assertEquals(new File(to.toFile(), "new.txt"), sync.getListNotFound().get(0));
		assertEquals(to.resolve("changed.txt").toFile(), sync.getListmd5Mismatch().get(0));
		// 4.0 is the length of "gone", the one file removed.
		assertEquals(4.0, sync.getDeleteByte());
		assertEquals("new!", Files.readString(to.resolve("new.txt")));
		assertEquals("after", Files.readString(to.resolve("changed.txt")));
		assertFalse(to.resolve("gone.txt").toFile().exists());

		// With deleteOld false, a file that exists only in the target is kept and reported
		// nowhere.
		Files.writeString(to.resolve("extra.txt"), "kept");
		assertTrue(sync(tmp, false, false).getListDelete().isEmpty());
		assertTrue(to.resolve("extra.txt").toFile().exists());
	}

	@Test
	void aSecondSyncOnTheSameInstanceReportsOnlyItsOwnFindings(@TempDir Path tmp) throws Exception {
		// Only the source has sub/dir, which gives exactly one missing directory.
		Path from = Files.createDirectories(tmp.resolve("from/sub/dir"));
		Path to = Files.createDirectories(tmp.resolve("to/sub"));
		Files.writeString(to.resolve("gone.txt"), "gone");
		SyncUtilLocal sync = new SyncUtilLocal();
		// Both runs are report-only, so the second sees the same state. Its totals must replace
		// the first run's, not add to them: deleteByte stays 4.0, not 8.0.
		for (int i = 0; i < 2; i++)
			MainRunner.captureOut(() -> sync.syncDirs(from.getParent().toFile(), to.toFile(), true, true, false));
		assertEquals(4.0, sync.getDeleteByte());
		assertEquals(1, sync.getDirsNotFound().size());
	}

	@Test
	void aFolderThatCannotBeListedIsAnErrorAndNothingIsDeleted(@TempDir Path tmp) throws Exception {
		File locked = Files.createDirectories(tmp.resolve("from/sub/locked")).toFile();
		Files.writeString(tmp.resolve("from/sub/new.txt"), "new!");
		Files.createDirectories(tmp.resolve("to/sub/locked"));
		Files.writeString(tmp.resolve("to/sub/locked/kept.txt"), "kept");
		// The folder is made unreadable. assumeTrue skips the test for a user who can list it
		// anyway.
		locked.setReadable(false);
		try {
			assumeTrue(locked.list() == null, "this user reads every folder");
			SyncUtilLocal sync = sync(tmp, true, false);
			// The unlistable folder counts as one error. Other files are still copied, and the
			// target's copy of that folder is not purged even though deleteOld is true.
			assertEquals(1, sync.getListErrors().size());
			assertEquals("new!", Files.readString(tmp.resolve("to/sub/new.txt")));
			assertTrue(tmp.resolve("to/sub/locked/kept.txt").toFile().exists());
		} finally {
			// Readability is restored so the temporary directory can be deleted afterwards.
			locked.setReadable(true);
		}
	}

	private static SyncUtilLocal sync(Path tmp, boolean deleteOld, boolean onlyReport) throws Exception {
		// The one-element array carries the result out of the lambda, which can only capture
		// effectively final locals.
		SyncUtilLocal[] result = new SyncUtilLocal[1];
		MainRunner.captureOut(() -> result[0] = FileSystemUtil.sync(tmp.resolve("from/sub").toFile(), tmp.resolve("to/sub").toFile(),
				deleteOld, onlyReport, false));
		return result[0];
	}
}
