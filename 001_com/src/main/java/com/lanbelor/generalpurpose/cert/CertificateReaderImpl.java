package com.lanbelor.generalpurpose.cert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class CertificateReaderImpl {

	private static Logger l = Logger.getLogger(CertificateReaderImpl.class);
	
	public KeyStore readUnknownCertificate(URL url, char[] pass) throws KeyStoreException,
																  NoSuchAlgorithmException,
																  CertificateException,
																  IOException {
		if(l.isDebugEnabled()) l.debug("readUnknownCertificate - from URL :" + url.toString());
		InputStream in = url.openStream();
		try {
			return readUnknownCertificate(in, pass);
		} finally {
			if(in != null) in.close();
		}
	}
	
	public KeyStore readUnknownCertificate(String certificate_path, char[] pass) throws KeyStoreException, 
																                        NoSuchAlgorithmException, 
																                        CertificateException, 
																                        IOException {
		return readUnknownCertificate(new File(certificate_path), pass);
		
	}
	
	public KeyStore readUnknownCertificate(File certificate_file, char[] pass) throws KeyStoreException, 
	                                                                                  NoSuchAlgorithmException, 
	                                                                                  CertificateException, 
	                                                                                  IOException {
		if(l.isDebugEnabled()) l.debug("readUnknownCertificate - from file :" + certificate_file.getAbsolutePath());
		return readUnknownCertificate(new FileInputStream(certificate_file), pass);		
	}

	public KeyStore readUnknownCertificate(byte[] certificate, char[] pass) throws KeyStoreException, 
																				   NoSuchAlgorithmException, 
																				   CertificateException, 
																				   IOException {
		return readUnknownCertificate(new ByteArrayInputStream(certificate), pass);		
	}

	public KeyStore readUnknownCertificate(InputStream certificate, char[] pass) throws KeyStoreException, 
	                                                                                    NoSuchAlgorithmException, 
	                                                                                    CertificateException, 
	                                                                                    IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 64];
		int bytes = 0;
		while((bytes = certificate.read(buffer)) != -1) {
			baos.write(buffer, 0, bytes);
		}
		
		KeyStore ks = null;
		
		// try PKCS12 first, then JKS, finally wrap plain X.509 certificates into a key store
		try {
			ks = readPKCS12(new ByteArrayInputStream(baos.toByteArray()), pass);
			l.debug("readUnknownCertificate - Read PKCS12 certificate");
		} catch (Exception e1) {
			l.debug("readUnknownCertificate - NOT PKCS12 ?: " + e1.getMessage());
			try {
				ks = readJKS(new ByteArrayInputStream(baos.toByteArray()), pass);
				l.debug("readUnknownCertificate - Read JKS certificate");
			} catch (Exception e2) {
				l.debug("readUnknownCertificate - NOT JKS ?: " + e2.getMessage());
				ks = wrapCertificateIntoKeyStore(new ByteArrayInputStream(baos.toByteArray()), pass);
				l.debug("readUnknownCertificate - Wrap certificate into JKS");
			}			
		}		
		
		return ks;
	}
	
	public KeyStore readPKCS12(String certificate_path, char[] pass) throws KeyStoreException, 
	                                                                        NoSuchAlgorithmException, 
	                                                                        CertificateException, 
	                                                                        IOException {
		return readPKCS12(new File(certificate_path), pass);
	}
	
	public KeyStore readPKCS12(File certificate_file, char[] pass) throws KeyStoreException, 
	                                                                      NoSuchAlgorithmException, 
	                                                                      CertificateException, 
	                                                                      IOException {
		if(l.isDebugEnabled()) l.debug("readPKCS12 - from file :" + certificate_file.getAbsolutePath());
		return readPKCS12(new FileInputStream(certificate_file), pass);
	}
	
	public KeyStore readPKCS12(byte[] certificate_data, char[] pass) throws KeyStoreException, 
	                                                                         NoSuchAlgorithmException, 
	                                                                         CertificateException, 
	                                                                         IOException {
		return readPKCS12(new ByteArrayInputStream(certificate_data), pass);
	}

	public KeyStore readPKCS12(InputStream certificate_stream, char[] pass) throws KeyStoreException, 
	                                                                               NoSuchAlgorithmException, 
	                                                                               CertificateException, 
	                                                                               IOException {
		return readKeyStore("PKCS12", certificate_stream, pass);
	}

	
	
	
	
	public KeyStore readJKS(String certificate_path, char[] pass) throws KeyStoreException, 
	                                                                     NoSuchAlgorithmException, 
	                                                                     CertificateException, 
	                                                                     IOException { 
		return readJKS(new File(certificate_path), pass);
	}


	public KeyStore readJKS(File certificate_file, char[] pass) throws KeyStoreException, 
	                                                                   NoSuchAlgorithmException, 
	                                                                   CertificateException, 
	                                                                   IOException {
		if(l.isDebugEnabled()) l.debug("readJKS - from file :" + certificate_file.getAbsolutePath());
		return readJKS(new FileInputStream(certificate_file), pass);		
	}

	public KeyStore readJKS(byte[] certificate_data, char[] pass) throws KeyStoreException, 
	                                                                         NoSuchAlgorithmException, 
	                                                                         CertificateException, 
	                                                                         IOException {
		return readJKS(new ByteArrayInputStream(certificate_data), pass);
	}


	public KeyStore readJKS(InputStream certificate_stream, char[] pass) throws KeyStoreException, 
	                                                                            NoSuchAlgorithmException, 
	                                                                            CertificateException, 
	                                                                            IOException {
		return readKeyStore("JKS", certificate_stream, pass);
	}


	public KeyStore wrapCertificateIntoKeyStore(String certificate_path, char[] pass) throws KeyStoreException,
			 																				 NoSuchAlgorithmException,
			 																				 CertificateException,
			 																				 IOException {
		return wrapCertificateIntoKeyStore(new File(certificate_path), pass);
	}


	public KeyStore wrapCertificateIntoKeyStore(File certificate_file, char[] pass) throws KeyStoreException,
																						    NoSuchAlgorithmException,
																						    CertificateException,
																						    IOException {
		if(l.isDebugEnabled()) l.debug("wrapCertificateIntoKeyStore - from file :" + certificate_file.getAbsolutePath());
		return wrapCertificateIntoKeyStore(new FileInputStream(certificate_file), pass);
	}


	public KeyStore wrapCertificateIntoKeyStore(byte[] certificate_data, char[] pass) throws KeyStoreException,
																						           NoSuchAlgorithmException,
																						           CertificateException,
																						           IOException {
		return wrapCertificateIntoKeyStore(new ByteArrayInputStream(certificate_data), pass);
	}


	public KeyStore wrapCertificateIntoKeyStore(InputStream certificate_stream, char[] pass) throws KeyStoreException,
																						        	NoSuchAlgorithmException,
																						        	CertificateException,
																					        		IOException {
		 KeyStore keyDefault = KeyStore.getInstance(KeyStore.getDefaultType());
		 keyDefault.load(null, pass);
	     Iterator<?> i = CertificateFactory.getInstance("X.509").generateCertificates(certificate_stream).iterator();

         int counter = 0;
	     while(i.hasNext()) 
	     	keyDefault.setCertificateEntry("certificate_" + counter++, (Certificate) i.next());
	     
 	     certificate_stream.close();
	     
	     return keyDefault;
	}


	/**
	 * X.509
	 * @param certificate_path
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public static X509Certificate readX509(String certificate_path) throws IOException, GeneralSecurityException {
		return readX509(new File(certificate_path));
	}
	
	/**
	 * X.509
	 * @param certificate_file
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public static X509Certificate readX509(File certificate_file) throws IOException, GeneralSecurityException {
		if(l.isDebugEnabled()) {
			l.debug("readX509 - from file :" + certificate_file.getAbsolutePath());
		}
		return readX509(new FileInputStream(certificate_file));
	}

	private static Provider bouncyCastleProvider = null;

	/**
	 * X.509
	 * @param certificate_stream
	 * @throws CertificateException
	 * @throws IOException
	 */
	public static X509Certificate readX509(InputStream certificate_stream) throws CertificateException, IOException {
		if(bouncyCastleProvider == null) {
			if(l.isDebugEnabled()) l.debug("readX509 - BouncyCastleProvider is null - try to load class :org.bouncycastle.jce.provider.BouncyCastleProvider");
			try {
				Class<?> c = Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider");
				bouncyCastleProvider = (Provider) c.newInstance();
			} catch(Exception e) {
				l.error("Unable to laod BouncyCastleProvider", e);
			}
		}
		
		if(bouncyCastleProvider != null)
			Security.addProvider(bouncyCastleProvider);
		
		CertificateFactory certificateFactory = null;
		try {
			certificateFactory = CertificateFactory.getInstance("X509", "BC");
		} catch(NoSuchProviderException e) {
			throw new CertificateException(e);
		}
		
		X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(certificate_stream);
		certificate_stream.close();
		return certificate;
	}
	
	
	public static PrivateKey readPrivateKey(String key_path) throws IOException, GeneralSecurityException {
		return readPrivateKey(new File(key_path));
	}
	 
	public static PrivateKey readPrivateKey(File key_file) throws IOException, GeneralSecurityException {
		if(l.isDebugEnabled()) {
			l.debug("readPrivateKey - from file :" + key_file.getAbsolutePath());
		}
		return readPrivateKey(new FileInputStream(key_file));
	}

	public static PrivateKey readPrivateKey(InputStream key_stream) throws IOException, GeneralSecurityException {
        byte[] privateKeyBytes = new byte[key_stream.available()];
        key_stream.read(privateKeyBytes);
        key_stream.close();
        KeySpec spec = new PKCS8EncodedKeySpec(privateKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey servicePrivateKey = keyFactory.generatePrivate(spec);
	    key_stream.close();
        return servicePrivateKey;
	}	
	
	private KeyStore readKeyStore(String type, InputStream certificate, char[] pass) throws KeyStoreException,
																							NoSuchAlgorithmException,
																							CertificateException,
																							IOException {
		// an empty password is treated as no password
		if(pass != null && pass.length == 0) {
			pass = null;
		}
		
 	    KeyStore key = KeyStore.getInstance(type);
	    key.load(certificate, pass);
		return key;
	}
	
}
