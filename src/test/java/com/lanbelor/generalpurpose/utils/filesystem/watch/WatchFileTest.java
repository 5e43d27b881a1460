/*
 * Tests that WatchFile first reports a file that already exists with a null event, then reports a
 * file created later, and that stop ends its watching thread. The listener pushes events into a
 * blocking queue, so the test waits with a timeout instead of sleeping.
 */
package com.lanbelor.generalpurpose.utils.filesystem.watch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.test.MainRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WatchFileTest {

	@Test
	void creatingAFileCallsTheListenerAndStopEndsTheThread(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("existing.txt"), "x");
		LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
		WatchFileListener listener = new WatchFileListener() {
			@Override
			public void watcherChanged(Path filename, WatchEvent<?> watchEvent) {
				// A null event marks the first report of a file already present; real events carry
				// their kind name.
				events.add(filename.getFileName() + " " + (watchEvent == null ? "init" : watchEvent.kind().name()));
			}

			@Override
			public void changed(File file) {
			}
		};
		// Live threads are taken before and after construction; the difference, narrowed to thread
		// classes named after WatchFile, is the watcher thread.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		WatchFile[] watch = new WatchFile[1];
		// The constructor prints, so it runs inside captureOut and hands the instance out through
		// a one-element array.
		MainRunner.captureOut(() -> watch[0] = new WatchFile(dir.toFile(), listener, true));
		Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
		started.removeAll(before);
		started.removeIf(t -> !t.getClass().getName().startsWith(WatchFile.class.getName()));

		assertEquals("existing.txt init", events.poll(5, TimeUnit.SECONDS));
		Files.writeString(dir.resolve("created.txt"), "y");
		// The wait is long because some WatchService implementations poll for changes instead of
		// being notified.
		assertEquals("created.txt ENTRY_CREATE", events.poll(30, TimeUnit.SECONDS));

		assertEquals(1, started.size());
		MainRunner.captureOut(watch[0]::stop);
		Thread thread = started.iterator().next();
		thread.join(5000);
		assertFalse(thread.isAlive());
		// The first poll removed the existing.txt event, so any entry still starting with existing
		// would be a second report of it.
		assertTrue(events.stream().noneMatch(e -> e.startsWith("existing")));
	}
}
