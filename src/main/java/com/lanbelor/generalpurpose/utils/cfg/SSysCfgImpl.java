/*
 * Keeps one shared configuration, loaded from mainProps.xml in the configuration directory, and
 * answers each lookup from those main properties first, then JVM system properties, then the
 * caller's default. The singleton is built and the file loaded during class initialization. reload
 * replaces the shared table, and a successful load also copies the HL7 encoding and two timeouts
 * into system properties.
 */
package com.lanbelor.generalpurpose.utils.cfg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Properties;

public class SSysCfgImpl implements SSysCfg {
	private static Properties mainProps; // read from spiritCfg

	/**
	 * Must stay declared above the static block, because static initializers run in text order and
	 * reloadProp calls instance(), which would otherwise return null.
	 */
	private static SSysCfgImpl instance = new SSysCfgImpl();
	
	static {
		reloadProp();
	}
	
	public static SSysCfgImpl instance() {
		return instance;
	}

	
	//Property access 1 - Internal Java property file access
	@Override
	public Properties getProp() {
		return mainProps;
	}	
	
	// property access 2 - properly formatted file access
	@Override
	public String getEncoding() {
		return getMainOrSysPropValue("encoding", "UTF-8");
	}

	@Override
	public Charset getEncodingCharset() {
		// Reads mainProps only, falling back to UTF-8; Charset.forName throws if the name is
		// illegal or unsupported.
		return Charset.forName(mainProps.getProperty("encoding", "UTF-8"));
	}

	@Override
	public String getHL7Encoding() {
		// The default is evaluated eagerly, so an unset hl7Encoding resolves to the general
		// encoding, which is UTF-8 when nothing is configured.
		return getMainOrSysPropValue("hl7Encoding", getEncoding());
	}
	
	@Override
	public String getHL7AlternateEncoding() {
		return getMainOrSysPropValue("alternateEncoding", null);
	}
	
	@Override
	public String getSoapConnectionTimeout() {
		return getMainOrSysPropValue("soapConnectionTimeout", "10000");
	}
	
	@Override
	public String getSoapReadTimeout() {
		return getMainOrSysPropValue("soapReadTimeout", "60000");
	}

	@Override
	public String getSSLProtocol() {
		return getMainOrSysPropValue(
				"spirit.https.protocol", "TLSv1.2");
	}

	
	@Override
	public int getHapiTimeout() {
		return Integer.parseInt(getMainOrSysPropValue("hapiTimeout", "60000"));
	}
	
	@Override
	public int getHl7V2SocketTimeout() {
		return Integer.parseInt(getMainOrSysPropValue("hl7V2SocketTimeout", "60000"));
	}
	
	@Override
	public boolean isJPExtensionEnabled() {
		return getPropBool("com.lanbelor.HL7V2.JpExtension", "false");
	}
	
	
	@Override
	public String getAlternateCharacterSetHandlingScheme() {
		return getMainOrSysPropValue("com.lanbelor.HL7V2.AlternateCharSetHandlingScheme", null);
	}
	
	
	@Override
	public String getProp(String key, String defaultVal){
		return getMainOrSysPropValue(key, defaultVal);
	}
	
	// Same as getProp but converted into int
	@Override
	public Integer getPropInt(String key, String defaultVal){
		// A missing key with a null default reaches parseInt(null), which throws
		// NumberFormatException, as does any non-numeric value.
		return Integer.parseInt(getMainOrSysPropValue(key, defaultVal));
	}
	
	// Same as getProp but converted into boolean
	@Override
	public Boolean getPropBool(String key, String defaultVal){
		// Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
		// text gives false.
		return Boolean.parseBoolean(getMainOrSysPropValue(key, defaultVal));
	}
	

	public File getSpiritCfgDir() {
		return new File(getProp("spiritCfgDir", "spiritCfg"));
	}
	
	/**
	 * For example, with base dir spiritCfg and usage "hl7" this returns <abs>/spiritCfg/hl7 if it
	 * exists, otherwise the defaultValue subfolder, which is not checked.
	 */
	public File getCfgDirFor(String usage, String defaultValue){
		File dir = new File(getSpiritCfgDir().getAbsolutePath() + File.separatorChar + usage);
		if(!dir.exists())
			dir = new File(getSpiritCfgDir().getAbsolutePath() + File.separatorChar + defaultValue);
		return dir;
	}
	
	


	
	@Override
	public void reload(){
		reloadProp();
	}
	
	
	private static void reloadProp(){
		// first load mainProps.xml from SPirit config
		mainProps = new Properties();
		// mainProps is already empty when the path is built, so the directory comes only from the
		// spiritCfgDir system property or the default, never from mainProps.xml.
		try {
			File f = new File(instance().getSpiritCfgDir().getAbsolutePath() + File.separatorChar + "mainProps.xml");
			// If the file is missing, mainProps stays empty and setSysDefaults is skipped, so
			// lookups fall through to system properties and defaults.
			if (f.exists()) {
				FileInputStream in = new FileInputStream(f);
				try {
					mainProps.loadFromXML(in);
					// now set system properties based on main props
					setSysDefaults();
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			// Any load failure, including malformed XML, is rethrown unchecked; during class
			// initialization it becomes an ExceptionInInitializerError.
			throw new RuntimeException(e);
		}
	}
	
	private static void setSysDefaults(){
		// Runs only after a successful load and writes the resolved values into JVM-wide system
		// properties; a non-numeric timeout throws here.
		System.setProperty("ca.uhn.hl7v2.llp.charset", instance.getHL7Encoding());
		System.setProperty("ca.uhn.hl7v2.app.initiator.timeout", instance.getHapiTimeout() + "");
		System.setProperty("com.lanbelor.HL7V2.SoTimeout", instance.getHl7V2SocketTimeout() + "");
	}
	
	

	@Override
	public String toString() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			mainProps.store(out, "toString");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(out.toByteArray());
	}

	// Helper functions

	public String getMainOrSysPropValue(String key, String defaultVal) {
		String mainProp =  mainProps.getProperty(key, null);
		
		// An empty main value counts as absent. For example, hl7Encoding="" in the file with no
		// system property set returns the default.
		if(mainProp != null && mainProp.length() != 0)
			return mainProp;
		
		return System.getProperty(key, defaultVal);
	}

	

	
	public static void main(String[] args) {
		
		String encoding = instance().getEncoding();
		System.out.println(encoding);
		

		
		
	}

}
