/*
 * Starts a chronyd process that serves time only on loopback, then checks NTPClient against it. It
 * polls until the server answers, reads the offset and time, expects OffsetException when the
 * tolerance is -1, and finally stops the process.
 */
package com.lanbelor.ntp;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.net.ntp.TimeInfo;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Asks Debian's chrony, started here on 127.0.0.1 with a private configuration that never sets the clock. */
class NTPClientTest {

	@TempDir
	static Path dir;

	private static Process chronyd;

	@BeforeAll
	static void startChronyd() throws Exception {
		Path conf = dir.resolve("chrony.conf");
		// "local stratum 10" lets chrony answer without any upstream source, and "cmdport 0" turns
		// off its command port.
		Files.writeString(conf, "local stratum 10\nbindaddress 127.0.0.1\nallow 127.0.0.1\nport 123\ncmdport 0\npidfile "
				+ dir.resolve("chronyd.pid") + "\n");
		// Falls back to a lookup on PATH when chronyd is not in /usr/sbin.
		String exe = new File("/usr/sbin/chronyd").exists() ? "/usr/sbin/chronyd" : "chronyd";
		chronyd = new ProcessBuilder(exe, "-x", "-d", "-f", conf.toString()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("chronyd.log").toFile()).start();
		// Queries up to 50 times, with the tolerance at Long.MAX_VALUE so that only a missing
		// answer counts as not ready.
		for (int i = 0; i < 50; i++) {
			try {
				new NTPClient("127.0.0.1", 200, Long.MAX_VALUE).obtainTimeInfo();
				return;
			} catch (Exception notYet) {
				// If chronyd has exited, polling further is pointless, so the test fails with the
				// log contents.
				assertTrue(chronyd.isAlive(), () -> "chronyd ended: " + read(dir.resolve("chronyd.log")));
			}
		}
	}

	@AfterAll
	static void stopChronyd() throws Exception {
		if (chronyd != null) {
			chronyd.destroy();
			chronyd.waitFor();
		}
	}

	@Test
	void obtainsTheTimeFromTheLocalServer() throws Exception {
		NTPClient client = new NTPClient("127.0.0.1");
		TimeInfo info = client.obtainTimeInfo();
		// The local server runs on the same clock, so the offset stays within 10.
		assertTrue(Math.abs(info.getOffset()) <= 10, "offset " + info.getOffset());
		assertTrue(Math.abs(client.obtainTime().getTime() - System.currentTimeMillis()) < 2000);
	}

	@Test
	void offsetPastTheToleranceThrows() {
		// A tolerance of -1 must make obtainTimeInfo throw OffsetException.
		assertThrows(OffsetException.class, () -> new NTPClient("127.0.0.1", 5000, -1).obtainTimeInfo());
	}

	private static String read(Path p) {
		try {
			return Files.readString(p);
		} catch (Exception e) {
			return e.toString();
		}
	}
}
