package com.lanbelor.generalpurpose.utils.cfg;

import java.util.Properties;

public interface SSysCfg {

	public abstract String getAlternateCharacterSetHandlingScheme();

	public abstract boolean isJPExtensionEnabled();

	public abstract String getHL7Encoding();

	public abstract String getHL7AlternateEncoding();

	public abstract String getSoapConnectionTimeout();

	public abstract String getSoapReadTimeout();

	public Properties getProp();

	public String getEncoding();

	public abstract int getHapiTimeout();

	public abstract int getHl7V2SocketTimeout();

	public String getProp(String key, String defaultVal);

	public Integer getPropInt(String key, String defaultVal);

	public Boolean getPropBool(String key, String defaultVal);

	public void reload();

}
