/*
 * Tests the marker-file protocol of FLWriter and FLReader. While the writer works a name.write
 * marker exists, and after free the data sits in name.flush. A reader asked to wait only opens the
 * file once the flushed data has become the real file. A local HTTP server checks that openInput
 * also fetches http paths.
 */
package com.lanbelor.generalpurpose.utils.flreadwrite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FLReadWriteTest {

	@Test
	void writerFlushesAndReaderWaitsForTheFlushMarker(@TempDir Path dir) throws Exception {
		File f = dir.resolve("data.bin").toFile();
		FLWriter writer = new FLWriter(f);
		// The .write marker exists right after construction, before any stream is opened.
		assertTrue(new File(dir.toFile(), "data.bin.write").exists());
		OutputStream out = writer.openFile();
		out.write("payload".getBytes());
		// After free the data is in data.bin.flush, not yet in data.bin.
		writer.free();
		File flush = new File(dir.toFile(), "data.bin.flush");
		assertTrue(flush.exists() && writer.isOrigFileWriten());

		File copy = dir.resolve("copy.bin").toFile();
		File copyFlush = new File(dir.toFile(), "copy.bin.flush");
		// A second flush file gives the ImageInputStream path its own pending file to wait for.
		Files.copy(flush.toPath(), copyFlush.toPath());

		// the flushed files become the real ones a little later
		Thread mover = new Thread(() -> {
			try {
				// The 300 ms delay makes both readers start while the real files are still
				// missing, so they have to wait.
				Thread.sleep(300);
				assertTrue(flush.renameTo(f) && copyFlush.renameTo(copy));
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		mover.start();
		// true makes openInput wait, so it only returns after the mover has renamed the flush file
		// to data.bin.
		try (InputStream in = new FLReader().openInput(f, true)) {
			assertEquals("payload", new String(in.readAllBytes()));
		}
		try (ImageInputStream in = new FLReader().openFileImageInput(copy, true)) {
			// Seven bytes, the length of "payload".
			assertEquals(7, in.length());
		}
		mover.join();
		// The rename used up the flush file.
		assertFalse(flush.exists());
	}

	@Test
	void openInputReadsHttpPaths() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/dcm/1", exchange -> {
			byte[] body = "dicom bytes".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			try (InputStream in = new FLReader().openInput(new File(base + "/dcm/1"))) {
				assertEquals("dicom bytes", new String(in.readAllBytes()));
			}
			// The server has no handler for /missing and answers 404, which openInput must turn
			// into an exception.
			assertThrows(Exception.class, () -> new FLReader().openInput(new File(base + "/missing")));
		} finally {
			server.stop(0);
		}
	}
}
