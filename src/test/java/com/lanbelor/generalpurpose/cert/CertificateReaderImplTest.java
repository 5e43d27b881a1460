/*
 * Feeds CertificateReaderImpl.readUnknownCertificate one resource per format (PKCS12, JKS, DER,
 * PEM) and inspects the KeyStore it builds, then checks the static readX509 and readPrivateKey
 * helpers against the same key material.
 */
package com.lanbelor.generalpurpose.cert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/** Key material under src/test/resources/cert: a throw-away self-signed RSA key made with openssl/keytool. */
class CertificateReaderImplTest {

	/**
	 * The same password opens both keystores and the key entry read back from the PEM store.
	 */
	private static final char[] PASS = "changeit".toCharArray();

	private final CertificateReaderImpl reader = new CertificateReaderImpl();

	/**
	 * Resources are looked up under /cert on the test class path.
	 */
	private static URL res(String name) {
		return CertificateReaderImplTest.class.getResource("/cert/" + name);
	}

	@Test
	void readsEachFormatIntoAKeyStore() throws Exception {
		// Each keystore file must hold exactly one alias, "test", and it must be a key entry.
		for (String name : new String[] {"store.p12", "store.jks"}) {
			KeyStore ks = reader.readUnknownCertificate(res(name), PASS);
			assertEquals(Collections.singletonList("test"), Collections.list(ks.aliases()), name);
			assertTrue(ks.isKeyEntry("test"), name);
		}

		// A bare DER certificate gives a store with one entry, a certificate under the alias
		// certificate_0.
		KeyStore der = reader.readUnknownCertificate(res("cert.der"), PASS);
		assertTrue(der.isCertificateEntry("certificate_0"));
		assertEquals(1, der.size());

		// The PEM file carries key and certificate: the certificate goes under certificate_0, the
		// key under private_key, and the key's chain starts with that same certificate.
		KeyStore pem = reader.readUnknownCertificate(res("keycert.pem"), PASS);
		assertTrue(pem.isCertificateEntry("certificate_0"));
		assertTrue(pem.isKeyEntry("private_key"));
		assertEquals(der.getCertificate("certificate_0"), pem.getCertificateChain("private_key")[0]);
		PrivateKey key = (PrivateKey) pem.getKey("private_key", PASS);
		// The key read from the PEM must equal the one readPrivateKey loads from the separate
		// PKCS#8 file.
		assertEquals(CertificateReaderImpl.readPrivateKey(new File(res("key.pk8").toURI())), key);
	}

	@Test
	void garbageIsNoCertificate() {
		// Bytes in no known format must end in a CertificateException rather than an empty store.
		assertThrows(CertificateException.class, () -> reader.readUnknownCertificate("no certificate here".getBytes(), PASS));
	}

	@Test
	void readsX509WithBouncyCastleAndThePkcs8Key() throws Exception {
		X509Certificate cert = CertificateReaderImpl.readX509(new File(res("cert.der").toURI()));
		assertEquals("CN=lanbelor-test", cert.getSubjectX500Principal().getName());
		PrivateKey key = CertificateReaderImpl.readPrivateKey(new File(res("key.pk8").toURI()));
		assertEquals("RSA", key.getAlgorithm());
		// Equal moduli show that the certificate's public key and the PKCS#8 private key form one
		// RSA pair.
		assertEquals(((RSAPublicKey) cert.getPublicKey()).getModulus(), ((java.security.interfaces.RSAPrivateKey) key).getModulus());
	}
}
