package com.lanbelor.generalpurpose.cert;

import com.lanbelor.generalpurpose.utils.reflection.ClassForName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CertificateReaderImpl
{
	private static Logger logger = LogManager.getLogger(CertificateReaderImpl.class);
	
	private static final ClassForName<Provider> bouncyCastleProvider = new ClassForName<Provider>("org.bouncycastle.jce.provider.BouncyCastleProvider", false);

	public KeyStore readUnknownCertificate(URL url, char[] pass) throws Exception, CertificateException, IOException
	{
		if (logger.isDebugEnabled())
			logger.debug("readUnknownCertificate - from URL :" + url.toString());
		
		InputStream in = url.openStream();
		try
		{
			return readUnknownCertificate(in, pass);
		} finally
		{
			if (in != null)
				in.close();
		}
	}

	public KeyStore readUnknownCertificate(String certificate_path, char[] pass) throws Exception, CertificateException, IOException
	{
		return readUnknownCertificate(new File(certificate_path), pass);
	}

	public KeyStore readUnknownCertificate(File certificate_file, char[] pass) throws Exception, CertificateException, IOException
	{
		if (logger.isDebugEnabled())
			logger.debug("readUnknownCertificate - from file :" + certificate_file.getAbsolutePath());
		
		return readUnknownCertificate(new FileInputStream(certificate_file), pass);
	}

	public KeyStore readUnknownCertificate(byte[] certificate, char[] pass) throws Exception, CertificateException, IOException
	{
		return readUnknownCertificate(new ByteArrayInputStream(certificate), pass);
	}

	public KeyStore readUnknownCertificate(InputStream certificate, char[] pass) throws CertificateException, IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[65536];
		int bytes = 0;

		while ((bytes = certificate.read(buffer)) != -1)
			baos.write(buffer, 0, bytes);

		KeyStore ks = null;
		try
		{
			ks = readPKCS12(new ByteArrayInputStream(baos.toByteArray()), pass);		
			logger.debug("readUnknownCertificate - Read PKCS12 certificate");
		} catch (Exception pkcs12Exception)
		{
			logger.debug("readUnknownCertificate - NOT PKCS12 ?: " + pkcs12Exception.getMessage() + ", try JKS");

			try
			{
				ks = readJKS(new ByteArrayInputStream(baos.toByteArray()), pass);
				logger.debug("readUnknownCertificate - Read JKS certificate");
			} catch (Exception jksException)
			{
				logger.debug("readUnknownCertificate - NOT JKS ?: " + jksException.getMessage() + ", try X509");

				try
				{
					ks = wrapCertificateIntoKeyStore(new ByteArrayInputStream(baos.toByteArray()), pass);
					logger.debug("readUnknownCertificate - Wrap certificate into JKS");
				} catch (Exception x509Exception)
				{
					logger.debug("readUnknownCertificate - NOT X509 ?: " + x509Exception.getMessage() + ", try PEM");

					try
					{
						ks = readPEM(baos, pass);
					} catch (Exception pemException)
					{
						throw new CertificateException(pemException);
					}
				}
			}
		}

		return ks;
	}

	public KeyStore readPEM(ByteArrayOutputStream baos, char[] pass) throws Exception
	{
		String pem = new String(baos.toByteArray(), StandardCharsets.US_ASCII);

		StringBuilder certificates = new StringBuilder();
		Matcher certificateMatcher = Pattern.compile("-----BEGIN CERTIFICATE-----[\\s\\S]*?-----END CERTIFICATE-----").matcher(pem);
		while (certificateMatcher.find())
			certificates.append(certificateMatcher.group()).append('\n');
		if (certificates.length() == 0)
			throw new CertificateException("No PEM certificate found");

		KeyStore keyDefault = wrapCertificateIntoKeyStore(certificates.toString().getBytes(StandardCharsets.US_ASCII), pass);

		Matcher keyMatcher = Pattern.compile("-----BEGIN PRIVATE KEY-----([\\s\\S]*?)-----END PRIVATE KEY-----").matcher(pem);
		if (keyMatcher.find())
		{
			PrivateKey privateKey = readPrivateKey(new ByteArrayInputStream(Base64.getMimeDecoder().decode(keyMatcher.group(1))));
			Certificate[] chain = new Certificate[keyDefault.size()];
			for (int i = 0; i < chain.length; i++)
				chain[i] = keyDefault.getCertificate("certificate_" + i);
			keyDefault.setKeyEntry("private_key", privateKey, pass, chain);
		}
		return keyDefault;
	}

	public KeyStore readPKCS12(String certificate_path, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		return readPKCS12(new File(certificate_path), pass);
	}

	public KeyStore readPKCS12(File certificate_file, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		if (logger.isDebugEnabled())
			logger.debug("readPKCS12 - from file :" + certificate_file.getAbsolutePath());
		
		return readPKCS12(new FileInputStream(certificate_file), pass);
	}

	public KeyStore readPKCS12(byte[] certificate_data, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		return readPKCS12(new ByteArrayInputStream(certificate_data), pass);
	}

	public KeyStore readPKCS12(InputStream certificate_stream, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		return readKeyStore("PKCS12", certificate_stream, pass);
	}

	public KeyStore readJKS(String certificate_path, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		return readJKS(new File(certificate_path), pass);
	}

	public KeyStore readJKS(File certificate_file, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		if (logger.isDebugEnabled())
			logger.debug("readJKS - from file :" + certificate_file.getAbsolutePath());
		
		return readJKS(new FileInputStream(certificate_file), pass);
	}

	public KeyStore readJKS(byte[] certificate_data, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		return readJKS(new ByteArrayInputStream(certificate_data), pass);
	}

	public KeyStore readJKS(InputStream certificate_stream, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		return readKeyStore("JKS", certificate_stream, pass);
	}

	public KeyStore wrapCertificateIntoKeyStore(String certificate_path, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		return wrapCertificateIntoKeyStore(new File(certificate_path), pass);
	}

	public KeyStore wrapCertificateIntoKeyStore(File certificate_file, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		if (logger.isDebugEnabled())
			logger.debug("wrapCertificateIntoKeyStore - from file :" + certificate_file.getAbsolutePath());
		
		return wrapCertificateIntoKeyStore(new FileInputStream(certificate_file), pass);
	}

	public KeyStore wrapCertificateIntoKeyStore(byte[] certificate_data, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		return wrapCertificateIntoKeyStore(new ByteArrayInputStream(certificate_data), pass);
	}

	public KeyStore wrapCertificateIntoKeyStore(InputStream certificate_stream, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		KeyStore keyDefault = KeyStore.getInstance(KeyStore.getDefaultType());
		keyDefault.load(null, pass);

		Iterator<?> iterator = CertificateFactory.getInstance("X.509").generateCertificates(certificate_stream).iterator();
		int counter = 0;
		while (iterator.hasNext())
			keyDefault.setCertificateEntry("certificate_" + counter++, (Certificate) iterator.next());

		certificate_stream.close();
		return keyDefault;
	}

	//Static untyped methods
	public static X509Certificate readX509(String certificate_path) throws IOException, GeneralSecurityException
	{
		return readX509(new File(certificate_path));
	}

	public static X509Certificate readX509(File certificate_file) throws IOException, GeneralSecurityException
	{
		if (logger.isDebugEnabled())
			logger.debug("readX509 - from file :" + certificate_file.getAbsolutePath());
		
		return readX509(new FileInputStream(certificate_file));
	}

	public static X509Certificate readX509(InputStream certificate_stream) throws CertificateException, IOException
	{
		CertificateFactory certificateFactory = null;
		try
		{
			Security.addProvider(bouncyCastleProvider.newInstance());
			certificateFactory = CertificateFactory.getInstance("X509", "BC");
		}
		catch (Exception e)
		{
			throw new CertificateException(e);
		}

		X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(certificate_stream);
		certificate_stream.close();
		return certificate;
	}

	//Static untyped methods
	public static PrivateKey readPrivateKey(String key_path) throws IOException, GeneralSecurityException
	{
		return readPrivateKey(new File(key_path));
	}

	public static PrivateKey readPrivateKey(File key_file) throws IOException, GeneralSecurityException
	{
		if (logger.isDebugEnabled())
			logger.debug("readPrivateKey - from file :" + key_file.getAbsolutePath());
		
		return readPrivateKey(new FileInputStream(key_file));
	}

	public static PrivateKey readPrivateKey(InputStream key_stream) throws IOException, GeneralSecurityException
	{
		byte[] privateKeyBytes = new byte[key_stream.available()];
		key_stream.read(privateKeyBytes);
		key_stream.close();

		KeySpec spec = new PKCS8EncodedKeySpec(privateKeyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");

		PrivateKey servicePrivateKey = keyFactory.generatePrivate(spec);
		key_stream.close();
		return servicePrivateKey;
	}

	private KeyStore readKeyStore(String type, InputStream certificate, char[] pass) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException
	{
		if (pass != null && pass.length == 0)
			pass = null;

		KeyStore key = KeyStore.getInstance(type);
		key.load(certificate, pass);
		 
		return key;
	}
}
