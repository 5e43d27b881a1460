/*
 * Provides static helpers that encrypt and decrypt strings or bytes with a JCE cipher named by the
 * caller, using the bytes of a key string as the secret key. Encrypted output is hex-encoded in
 * lower case, and decryptHex reverses this by hex-decoding before decrypting. decryptHexPwdFromCfg
 * unwraps a config value of the form decrypt[<algorithm>:<hex>] and passes its parts to
 * decryptHex. The main method encrypts or decrypts one argument with Blowfish from the command
 * line, or runs a timing loop.
 */
package com.lanbelor.generalpurpose.utils.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public final class SimpleCryptUtil {

    private SimpleCryptUtil() {
    }

    /**
     * Values without the decrypt[ prefix are returned unchanged, so plain settings pass through.
     * Example: "decrypt[blowfish:0a1b]" loses its prefix and trailing ']' to give "blowfish:0a1b",
     * which is split at the first ':' into algorithm "blowfish" and hex text "0a1b" before
     * decryption with key.
     */
    public static String decryptHexPwdFromCfg(String secret, String key) throws Exception {
        if (secret == null) {
            throw new Exception("Given Secret to decrypt is NULL!");
        } else if (key == null) {
            throw new Exception("Given Key for decryption is NULL!");
        }

        // expected form: decrypt[<algorithm>:<hex encrypted pwd>]
        String result = secret;
        if (result.startsWith("decrypt[")) {
            result = result.substring("decrypt[".length());
            if (!result.endsWith("]")) {
                throw new Exception("no ']' end marker found after encrypted pwd");
            }

            // Drops the ']' checked above; because indexOf finds the first ':', the algorithm name
            // can't contain ':' while anything after it goes to the hex part.
            result = result.substring(0, result.length() - 1);
            int i = result.indexOf(":");
            if (i == -1) {
                throw new Exception("no ':' delim found between algorithm and encrypted pwd");
            }

            String algorithm = result.substring(0, i);
            result = result.substring(i + 1);
            result = decryptHex(key, result, algorithm);
        }

        return result;
    }

    public static String encryptToHex(String key, String toEnc, String algo) throws Exception {
        if (key == null) {
            throw new Exception("Given Key for encryption is NULL!");
        } else if ((toEnc == null)) {
            throw new Exception("Given String to encrypt is NULL!");
        }

        // getBytes uses the platform default charset, and decryptHex rebuilds the string with the
        // same default, so a round trip on one platform restores the text.
        byte[] encResult = encrypt(key, toEnc.getBytes(), algo);
        return Hex.encodeHexString(encResult).toLowerCase();
    }

    public static byte[] encrypt(String key, byte[] toEnc, String algo) throws Exception {
        if (key == null) {
            throw new Exception("Given Key for encryption is NULL!");
        } else if ((toEnc == null)) {
            throw new Exception("Given ByteArray to encrypt is NULL!");
        }

        // The same algo string names both the cipher transformation and the key algorithm;
        // Cipher.init throws InvalidKeyException if the key's byte length doesn't suit that
        // cipher.
        Cipher cipher = Cipher.getInstance(algo);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), algo));
        return cipher.doFinal(toEnc);
    }

    public static String decryptHex(String key, String toDec, String algo) throws Exception {
        if (key == null) {
            throw new Exception("Given Key for decryption is NULL!");
        } else if (toDec == null) {
            throw new Exception("Given String to decrypt is NULL!");
        }

        // decodeHex throws a DecoderException for odd-length input or non-hex characters, before
        // any decryption is attempted.
        byte[] hexDecodeResult = Hex.decodeHex(toDec.toCharArray());
        if (hexDecodeResult == null) {
            throw new Exception("There was a problem with hex-decoding the given HexString!");
        }

        return new String(decrypt(key, hexDecodeResult, algo));
    }

    public static byte[] decrypt(String key, byte[] toDec, String algo) throws Exception {
        if (key == null) {
            throw new Exception("Given Key for decryption is NULL!");
        } else if (toDec == null) {
            throw new Exception("Given ByteArray to decrypt is NULL!");
        }

        Cipher cipher = Cipher.getInstance(algo);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), algo));
        return cipher.doFinal(toDec);
    }

    /**
     * With -e or -d the second argument is encrypted to hex or decrypted from hex with Blowfish
     * and the fixed key; any other first argument runs a benchmark instead.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.out.println("need two args - use -e or -d and value to encode or decode");
            return;
        }

        String key = "PLACEHOLDER_KEY!";
        if (args[0].equals("-e")) {
            System.out.println(encryptToHex(key, args[1], "blowfish"));
            return;
        } else if (args[0].equals("-d")) {
            System.out.println(decryptHex(key, args[1], "blowfish"));
            return;
        }

        // One encryption runs before the clock is read, so first-call costs such as loading the
        // cipher provider fall outside the timed loop.
        SimpleCryptUtil.encryptToHex(key,
                "232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf", "blowfish");
        long stop = System.currentTimeMillis();
        // Times 1000 encrypt-then-decrypt round trips of the same text and prints the elapsed
        // milliseconds.
        for (int i = 0; i < 1000; i++) {
            String str = "232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf232131231231 sdafasf";
            String newStr = SimpleCryptUtil.encryptToHex(key, str, "blowfish");
            decryptHex(key, newStr, "blowfish");
        }
        System.out.println("in :" + (System.currentTimeMillis() - stop));
    }
}
