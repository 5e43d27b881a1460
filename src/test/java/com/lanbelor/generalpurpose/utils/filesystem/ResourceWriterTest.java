/*
 * Tests ResourceWriter copying a classpath folder to disk, both from a folder on the test
 * classpath and from inside a jar, and how it reports a folder that does not exist. The jar case
 * needs its own JVM with the jar on the classpath. JarMain runs there through MainRunner and
 * prints its results, and the test compares them.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.generalpurpose.stl.Log4jUtils;
import com.lanbelor.test.MainRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceWriterTest {

	@TempDir
	Path tmp;

	@Test
	void writesAClasspathFolderFromTheFileSystem() throws Exception {
		// The expected text is read straight from the classpath, so the comparison holds whatever
		// the stylesheet contains.
		String xsl = new String(FileSystemUtil.readBytesFromStream(FileSystemUtil.streamFromResource("styles/XML2HTMLShowCDA.xsl")));
		// The folder is written under tmp with its own name, styles, as the path read next shows.
		assertTrue(new ResourceWriter().writeResourcesToDisc(tmp.toString(), "styles", true));
		assertEquals(xsl, Files.readString(tmp.resolve("styles/XML2HTMLShowCDA.xsl")));

		// main writes into testData/cdaStyleSheets relative to the working directory, here tmp.
		MainRunner.run(tmp.toFile(), ResourceWriter.class.getName());
		assertEquals(xsl, Files.readString(tmp.resolve("testData/cdaStyleSheets/XML2HTMLShowCDA.xsl")));
	}

	@Test
	void aMissingResourceIsReportedAsSuch() throws Exception {
		try {
			String log = MainRunner.captureOut(() -> {
				// The ERROR console appender is added inside captureOut so the logged exception
				// lands in the captured text; %throwable{short} prints just its first line.
				Log4jUtils.addConsoleAppender("%m %throwable{short}%n", Level.ERROR);
				assertFalse(new ResourceWriter().writeResourcesToDisc(tmp.toString(), "no/such/folder", false));
			});
			assertTrue(log.contains("java.lang.UnsupportedOperationException: URL is null"), log);
		} finally {
			// Reconfiguring drops the added appender so later tests log as before.
			Configurator.reconfigure();
		}
	}

	@Test
	void writesAndListsAFolderOfAJar() throws Exception {
		File jar = tmp.resolve("res.jar").toFile();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// Folder entries end in / and get no bytes; each file holds "content of " plus its own
			// name, which is checked below for b.txt.
			for (String name : new String[] {"jarres/", "jarres/a.xsl", "jarres/sub/", "jarres/sub/b.txt", "jarres/sub/c.xsl"}) {
				out.putNextEntry(new JarEntry(name));
				if (!name.endsWith("/"))
					out.write(("content of " + name).getBytes());
				out.closeEntry();
			}
		}
		// The jar comes ahead of the test classes on the class path.
		String out = MainRunner.runWithClassPath(tmp.toFile(), jar + File.pathSeparator + System.getProperty("java.class.path"), JarMain.class.getName());
		// Three lines: the write result, the sorted xsl names (c.xsl from sub is included, so the
		// listing descends), and the xsl or txt names, of which only b.txt passes the b filter.
		assertEquals("true\n[a.xsl, c.xsl]\n[b.txt]\n", out.replace("\r", ""));
		assertEquals("content of jarres/sub/b.txt", Files.readString(tmp.resolve("out/jarres/sub/b.txt")));
	}

	/** started by the test with its jar first on the classpath */
	public static class JarMain {
		/**
		 * The relative folder out resolves against the working directory MainRunner sets, which
		 * the test reads as tmp/out.
		 */
		public static void main(String[] args) throws Exception {
			ResourceWriter writer = new ResourceWriter();
			System.out.println(writer.writeResourcesToDisc("out", "jarres", true));
			List<String> xsl = writer.getResourceListing("jarres", "xsl");
			xsl.sort(null);
			System.out.println(xsl);
			System.out.println(writer.getResourceListing("jarres", new String[] {"xsl", "txt"}, "b"));
		}
	}
}
