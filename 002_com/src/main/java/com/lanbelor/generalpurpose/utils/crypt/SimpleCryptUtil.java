package com.lanbelor.generalpurpose.utils.crypt;

import com.sun.org.apache.xerces.internal.impl.dv.util.HexBin;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class SimpleCryptUtil {

	private SimpleCryptUtil() {
	}

	public static String decryptHexPwdFromCfg(String secret, String key)
			throws Exception {
		if (secret == null) {
			throw new Exception("Given Secret to decrypt is NULL!");
		}
		if (key == null) {
			throw new Exception("Given Key for decryption is NULL!");
		}
		if (secret.startsWith("decrypt[")) {
			secret = secret.substring("decrypt[".length());
			if (!secret.endsWith("]")) {
				throw new Exception(
						"no ']' end marker found after encrypted pwd");
			}
			secret = secret.substring(0, secret.length() - 1);
			int i = secret.indexOf(":");
			if (i == -1) {
				throw new Exception(
						"no ':' delim found between algorithm and encrypted pwd");
			}
			String algorithm = secret.substring(0, i);
			secret = secret.substring(i + 1);
			return decryptHex(key, secret, algorithm);
		} else {
			return secret;
		}
	}

	public static String encryptToHex(String key, String toEnc, String algo)
			throws Exception {
		if (key == null) {
			throw new Exception("Given Key for encryption is NULL!");
		}
		if (toEnc == null) {
			throw new Exception("Given String to encrypt is NULL!");
		}
		return HexBin.encode(encrypt(key, toEnc.getBytes(), algo)).toLowerCase();
	}

	public static byte[] encrypt(String key, byte[] toEnc, String algo)
			throws Exception {
		if (key == null) {
			throw new Exception("Given Key for encryption is NULL!");
		}
		if (toEnc == null) {
			throw new Exception("Given ByteArray to encrypt is NULL!");
		}
		Cipher cipher = Cipher.getInstance(algo);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(),
				algo));
		return cipher.doFinal(toEnc);
	}

	public static String decryptHex(String key, String toDec, String algo)
			throws Exception {
		if (key == null) {
			throw new Exception("Given Key for decryption is NULL!");
		}
		if (toDec == null) {
			throw new Exception("Given String to decrypt is NULL!");
		}
		byte[] hexDecodeResult = HexBin.decode(toDec);
		if (hexDecodeResult == null) {
			throw new Exception(
					"There was a problem with hex-decoding the given HexString!");
		}
		return new String(decrypt(key, hexDecodeResult, algo));
	}

	public static byte[] decrypt(String key, byte[] toDec, String algo)
			throws Exception {
		if (key == null) {
			throw new Exception("Given Key for decryption is NULL!");
		}
		if (toDec == null) {
			throw new Exception("Given ByteArray to decrypt is NULL!");
		}
		Cipher cipher = Cipher.getInstance(algo);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(),
				algo));
		return cipher.doFinal(toDec);
	}

	public static void main(final String[] args) throws Exception {

		if (args.length != 2) {
			System.out
					.println("need two args - use -e or -d and value to encode or decode");
			return;
		}
		String key = "KEY_PLACEHOLDER";
				encryptToHex(
				key,
				"232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf",
				"blowfish");
		long stop = System.currentTimeMillis();
		for (int i = 0; i < 1000; i++) {
			String str = "232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf";
			String newStr = encryptToHex(key, str, "blowfish");
					decryptHex(key, newStr, "blowfish");
		}
		System.out.println("in :" + (System.currentTimeMillis() - stop));

	}
}
