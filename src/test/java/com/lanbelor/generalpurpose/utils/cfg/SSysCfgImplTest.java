/*
 * Writes a mainProps.xml into a temporary directory, points the spiritCfgDir system property at it
 * and reloads the SSysCfgImpl singleton to check the lookup order: file value first, then system
 * property, then the caller's default.
 */
package com.lanbelor.generalpurpose.utils.cfg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SSysCfgImplTest {

	@Test
	void mainPropsWinOverSystemPropertiesAndDefaults(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("mainProps.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties><entry key=\"encoding\">ISO-8859-1</entry><entry key=\"cfg.test.key\">fromFile</entry></properties>\n");
		System.setProperty("spiritCfgDir", dir.toString());
		System.setProperty("cfg.test.key", "fromSystem");
		System.setProperty("cfg.test.other", "fromSystem");
		try {
			SSysCfgImpl cfg = SSysCfgImpl.instance();
			// reload is needed because instance() may return a singleton loaded before
			// spiritCfgDir was set.
			cfg.reload();
			assertEquals("fromFile", cfg.getProp("cfg.test.key", "default"));
			assertEquals("fromSystem", cfg.getProp("cfg.test.other", "default"));
			assertEquals("default", cfg.getProp("cfg.test.missing", "default"));
			assertEquals("ISO-8859-1", cfg.getEncoding());
			// Keys set nowhere fall back to built-in values: TLSv1.2 for the SSL protocol and
			// 60000 for the HAPI timeout.
			assertEquals("TLSv1.2", cfg.getSSLProtocol());
			assertEquals(60000, cfg.getHapiTimeout());
		} finally {
			// The properties are cleared and the singleton reloaded again, because it is shared
			// and would otherwise keep this test's values.
			System.clearProperty("spiritCfgDir");
			System.clearProperty("cfg.test.key");
			System.clearProperty("cfg.test.other");
			SSysCfgImpl.instance().reload();
		}
	}
}
