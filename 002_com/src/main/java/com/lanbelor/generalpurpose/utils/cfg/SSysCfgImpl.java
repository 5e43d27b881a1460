package com.lanbelor.generalpurpose.utils.cfg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SSysCfgImpl implements SSysCfg {

	private static Properties mainProps;
	private static SSysCfgImpl instance = new SSysCfgImpl();
	static {
		realodProp();
	}

	public static SSysCfgImpl instance() {
		return instance;
	}

	@Override
	public Properties getProp() {
		return mainProps;
	}

	@Override
	public String getEncoding() {
		return getMainOrSysPropValue("encoding", "UTF-8");
	}

	@Override
	public String getHL7Encoding() {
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
	public String getProp(final String key, final String defaultVal) {
		return getMainOrSysPropValue(key, defaultVal);
	}

	@Override
	public Integer getPropInt(final String key, final String defaultVal) {
		return Integer.parseInt(getMainOrSysPropValue(key, defaultVal));
	}

	@Override
	public Boolean getPropBool(final String key, final String defaultVal) {
		return Boolean.parseBoolean(getMainOrSysPropValue(key, defaultVal));
	}

	@Override
	public void reload() {
		realodProp();
	}

	private static void realodProp() {
		mainProps = new Properties();
		try {
			File f = new File("spiritCfg" + File.separatorChar + "mainProps.xml");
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

	private static void setSysDefaults() {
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

	public String getMainOrSysPropValue(final String key, final String defaultVal) {
		String mainProp = mainProps.getProperty(key, null);
		if (mainProp == null || mainProp.length() == 0)
			return System.getProperty(key, defaultVal);
		else
			return mainProp;
	}

	public static void main(final String[] args) {
		String encoding = instance().getEncoding();
		System.out.println(encoding);
	}
}
