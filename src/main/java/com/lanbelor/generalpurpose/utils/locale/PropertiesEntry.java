package com.lanbelor.generalpurpose.utils.locale;

import java.util.Date;
import java.util.Properties;

/**
 * Cache entry of the LanguagePropertiesManager: the loaded properties and
 * the time (in milliseconds) when they were last checked against the file system.
 */
public class PropertiesEntry {

	private final Properties properties;

	private final long lastChecked;

	/**
	 * lastChecked is in epoch milliseconds, compared with File.lastModified(). The properties are
	 * kept as given, not copied.
	 */
	public PropertiesEntry(Properties properties, long lastChecked) {
		this.properties = properties;
		this.lastChecked = lastChecked;
	}

	public Properties getProperties() {
		return properties;
	}

	public long getLastChecked() {
		return lastChecked;
	}

	@Override
	public String toString() {
		return "PropertiesEntry[lastChecked=" + new Date(lastChecked) + ", properties=" + properties + "]";
	}
}
