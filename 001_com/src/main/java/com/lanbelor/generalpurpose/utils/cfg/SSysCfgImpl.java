package com.lanbelor.generalpurpose.utils.cfg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SSysCfgImpl
	implements SSysCfg {

	private static Properties mainProps;

	private static SSysCfgImpl instance = new SSysCfgImpl();

	static {
		realodProp();
	}

	public static SSysCfgImpl instance() {
		return instance;
	}

	public Properties getProp() {
		return mainProps;
	}

	public String getEncoding() {
		return getMainOrSysPropValue("encoding", "UTF-8");
	}
	
	public String getHL7Encoding() {
		return getMainOrSysPropValue("hl7Encoding", getEncoding());
	}
	
	public String getHL7AlternateEncoding() {
		return getMainOrSysPropValue("alternateEncoding", null);
	}
	
	public String getSoapConnectionTimeout() {
		return getMainOrSysPropValue("soapConnectionTimeout", "10000");
	}
	
	public String getSoapReadTimeout() {
		return getMainOrSysPropValue("soapReadTimeout", "60000");
	}

	public int getHapiTimeout() {
		return Integer.parseInt(getMainOrSysPropValue("hapiTimeout", "60000"));
	}
	
	public int getHl7V2SocketTimeout() {
		return Integer.parseInt(
				getMainOrSysPropValue("hl7V2SocketTimeout", 
						"60000"));
	}
	
	public boolean isJPExtensionEnabled() {
		return getPropBool(
				"com.lanbelor.HL7V2.JpExtension", "false");
	}
	
	public String getAlternateCharacterSetHandlingScheme() {
		return getMainOrSysPropValue(
				"com.lanbelor.HL7V2.AlternateCharSetHandlingScheme", null);
	}

	public String getSSLProtocol() {
		return getMainOrSysPropValue(
				"spirit.https.protocol", "TLSv1.2");
	}

	public String getProp(String key, String defaultVal){
		return getMainOrSysPropValue(key, defaultVal);
	}
	
	public Integer getPropInt(String key, String defaultVal){
		return Integer.parseInt(getMainOrSysPropValue(key, defaultVal));
	}
	
	
	public Boolean getPropBool(String key, String defaultVal){
		return Boolean.parseBoolean(getMainOrSysPropValue(key, defaultVal));
	}

	public void reload() {
		realodProp();
	}

	public File getSpiritCfgDir() {
		return new File(getProp("spiritCfgDir", "spiritCfg"));
	}

	private static void realodProp() {

		mainProps = new Properties();

		try {
			File f = new File(instance().getSpiritCfgDir().getAbsolutePath()
					+ File.separatorChar + "mainProps.xml");

			if (f.exists()) {

				FileInputStream in = new FileInputStream(f);
				try {
					mainProps.loadFromXML(in);
					setSysDefaults();
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private static void setSysDefaults(){
		
		System.setProperty("ca.uhn.hl7v2.llp.charset", instance
				.getHL7Encoding());
		System.setProperty("ca.uhn.hl7v2.app.initiator.timeout",
			instance.getHapiTimeout() + "");
		System.setProperty("com.lanbelor.HL7V2.SoTimeout",
			instance.getHl7V2SocketTimeout() + "");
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

	// a non-empty value from mainProps wins, otherwise the system property (or the default)
	private String getMainOrSysPropValue(String key, String defaultVal) {

		String mainProp = mainProps.getProperty(key, null);

		return (mainProp == null || mainProp.length() == 0) ? System
				.getProperty(key, defaultVal) : mainProp;
	}

	public static void main(String[] args) {

		String encoding  = SSysCfgImpl.instance().getEncoding();
		
		System.out.println(encoding);
	}

}
