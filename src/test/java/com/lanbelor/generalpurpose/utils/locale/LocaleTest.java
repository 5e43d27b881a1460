/*
 * Tests how LanguagePropertiesManager loads language-specific XML property files, and its cache,
 * which keeps the old result unless the file's modification time is newer. It also tests
 * UtilLocale's helpers for file names and language codes, and the main method of each class.
 */
package com.lanbelor.generalpurpose.utils.locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanbelor.test.MainRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocaleTest {

	/**
	 * Writes a file in the XML properties format, holding one greeting entry.
	 */
	private static void write(Path file, String value) throws Exception {
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties><entry key=\"greeting\">" + value + "</entry></properties>\n");
	}

	@Test
	void loadsCachesAndReloadsLanguageProperties(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("labels_de.xml");
		write(file, "Hallo");
		// The language goes before the extension, and DE is lower-cased: labels.xml with DE reads
		// labels_de.xml.
		Properties first = LanguagePropertiesManager.loadProperties(dir.toString(), "labels.xml", "DE", true);
		assertEquals("Hallo", first.getProperty("greeting"));

		write(file, "Servus");
		// Setting the time a minute back makes the rewritten file look older than the cached load,
		// so the first instance is returned and Servus is not read.
		file.toFile().setLastModified(System.currentTimeMillis() - 60000);
		assertSame(first, LanguagePropertiesManager.loadProperties(dir.toString(), "labels.xml", "de", true), "served from the cache");

		// A minute ahead is newer than the cached load, which forces a reread.
		file.toFile().setLastModified(System.currentTimeMillis() + 60000);
		assertEquals("Servus", LanguagePropertiesManager.loadProperties(dir.toString(), "labels.xml", "de", true).getProperty("greeting"));

		// No labels_fr.xml exists: with true the call throws, with false it returns null.
		assertThrows(Exception.class, () -> MainRunner.captureOut(() -> LanguagePropertiesManager.loadProperties(dir.toString(), "labels.xml", "fr", true)));
		MainRunner.captureOut(() -> assertNull(LanguagePropertiesManager.loadProperties(dir.toString(), "labels.xml", "fr", false)));
	}

	@Test
	void utilLocale() throws Exception {
		assertEquals("labels_en.xml", UtilLocale.appendLanguageCodeBeforeFilenameExtension("labels.xml", "en"));
		// Only the last extension counts: labels.xml.android becomes labels.xml_en.android.
		assertEquals("labels.xml_en.android", UtilLocale.appendLanguageCodeBeforeFilenameExtension("labels.xml.android", "en"));
		// A name without an extension comes back unchanged, or as null when the third argument is
		// true.
		assertEquals("labels", UtilLocale.appendLanguageCodeBeforeFilenameExtension("labels", "en"));
		assertNull(UtilLocale.appendLanguageCodeBeforeFilenameExtension("labels", "en", true));
		// The unknown code xx falls back to the default given.
		assertEquals("de", UtilLocale.getValidLanguageCode("xx", "de"));
		assertEquals("en", UtilLocale.getLanguageFromLocale("en_US"));
		assertEquals("Bakerstreet\n15\n", MainRunner.captureOut(() -> UtilLocale.main(new String[0])).replace("\r", ""));
	}

	@Test
	void mainReadsTheShippedEmailProperties() throws Exception {
		assertEquals("Your registration\n", MainRunner.captureOut(() -> LanguagePropertiesManager.main(new String[0])).replace("\r", ""));
	}
}
