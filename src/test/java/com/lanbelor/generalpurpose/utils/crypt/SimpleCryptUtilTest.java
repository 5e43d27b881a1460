/*
 * Round-trips a password through SimpleCryptUtil with Blowfish and AES under a 16-character key,
 * and drives main with -e and then -d.
 */
package com.lanbelor.generalpurpose.utils.crypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lanbelor.test.MainRunner;

import org.junit.jupiter.api.Test;

class SimpleCryptUtilTest {

	private static final String KEY = "0123456789abcdef";

	@Test
	void encryptDecryptAndCfgValues() throws Exception {
		for (String algo : new String[] {"Blowfish", "AES"}) {
			String hex = SimpleCryptUtil.encryptToHex(KEY, "secret pwd", algo);
			assertNotEquals("secret pwd", hex);
			assertEquals("secret pwd", SimpleCryptUtil.decryptHex(KEY, hex, algo));
			// decryptHexPwdFromCfg unwraps values of the form decrypt[algo:hex]; a value without
			// that form, such as plain, comes back unchanged.
			assertEquals("secret pwd", SimpleCryptUtil.decryptHexPwdFromCfg("decrypt[" + algo + ":" + hex + "]", KEY));
		}
		assertEquals("plain", SimpleCryptUtil.decryptHexPwdFromCfg("plain", KEY));
	}

	@Test
	void mainEncryptsAndDecrypts() throws Exception {
		// main with -e prints only the hex, and -d of that hex prints the original text.
		String hex = MainRunner.captureOut(() -> SimpleCryptUtil.main(new String[] {"-e", "hello"})).trim();
		assertEquals("hello\n", MainRunner.captureOut(() -> SimpleCryptUtil.main(new String[] {"-d", hex})).replace("\r", ""));
	}
}
