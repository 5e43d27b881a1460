package com.lanbelor.generalpurpose.utils.cfg;

import java.util.Properties;

public interface SSysCfg {

	Properties getProp();

	String getEncoding();
	
	String getHL7Encoding();
	
	String getHL7AlternateEncoding();
	
	String getSoapConnectionTimeout();
	
	String getSoapReadTimeout();
	
	String getSSLProtocol();
	
	int getHapiTimeout();
	
	int getHl7V2SocketTimeout();
	
	boolean isJPExtensionEnabled();
	
	String getAlternateCharacterSetHandlingScheme();
	
	String getProp(String key, String defaultVal);

	Integer getPropInt(String key, String defaultVal);

	Boolean getPropBool(String key, String defaultVal);

	void reload();
	
}
