package com.lanbelor.generalpurpose.utils.locale;

import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads language properties from the file system and caches them.
 * 
 * <br>Assuming-FileSystemPath: labels
 * 
 * If a filenames-properties is specified as 'labels.xml', then
 * <br>- if strLanguageCode = de --> labels/labels_de.xml
 * <br>- if strLanguageCode = "" --> labels/labels.xml
 */
public class LanguagePropertiesManager {

	protected static final Logger LOGGER = LogManager.getLogger(LanguagePropertiesManager.class);

	/**
	 * Cache keyed by the combined file path, so each directory and language has its own entry.
	 * Puts and clear synchronize on the map itself.
	 */
	protected static final HashMap<String, PropertiesEntry> LANGUAGE_PROPERTIES_MAP = new HashMap<>();

	/**
	 * Removes all properties files in the internal HashMap
	 * 
	 * @throws Exception
	 */
	public static void reloadLanguageProperties() throws Exception {
		// Clearing the cache makes the next loadProperties call for each file read it from disk
		// again.
		synchronized (LANGUAGE_PROPERTIES_MAP) {
			LANGUAGE_PROPERTIES_MAP.clear();
		}
	}

	/**
	 * Loads the properties file for a language from the local file system.
	 * Cached properties are reloaded, if the file was modified since the last check.
	 * 
	 * <br>If errorWhenNotFound is activated, then an exception
	 * will be thrown, when no properties are available.
	 * <br>If errorWhenNotFound is NOT activated, then the program
	 * just makes output to the console.
	 * 
	 * @param fileSystemPath		Path of the properties file, e.g.: labels, email
	 * @param fileName				Name of the file without a language-code suffix, e.g.: labels.xml
	 * @param strLanguageCode		Language code of the properties to read
	 * @param errorWhenNotFound		If true, then an exception is thrown, if no properties are available. 
	 * @return						The loaded properties or 'null', if none are available
	 * @throws Exception
	 */
	public static Properties loadProperties(String fileSystemPath, String fileName, String strLanguageCode, boolean errorWhenNotFound) throws Exception {
		Properties propertiesToReturn = null;
		// Lowercased so "DE" and "de" share a file and a cache entry. Null becomes "", which
		// leaves the file name unchanged, e.g. labels.xml instead of labels_de.xml.
		strLanguageCode = strLanguageCode != null ? strLanguageCode.toLowerCase() : "";
		
		LOGGER.debug("strLanguageCode: " + strLanguageCode);
		
		// -1 stands for no cached entry; it is below any modification time of an existing file.
		long propertiesEntryLastCheck = -1;
		
		final String strLanguageFile = UtilLocale.appendLanguageCodeBeforeFilenameExtension(fileName, strLanguageCode);
		LOGGER.debug("strLanguageFile: " + strLanguageFile);
		
		final String strFilePath = UtilPropertiesFile.combine(new File(fileSystemPath).getPath(), strLanguageFile);
		LOGGER.debug("strFilePath: " + strFilePath);
		
		final File fileFromFileSystem = new File(strFilePath);
		LOGGER.debug("Path of properties from file system: " + fileFromFileSystem.getAbsolutePath());
		
		/*
		 * Check if current properties in map are outdated
		 */
		PropertiesEntry propertiesEntry = LANGUAGE_PROPERTIES_MAP.get(strFilePath);
		final boolean propertiesFromFileSystemExists = fileFromFileSystem.exists();
		// File.lastModified() is 0 for a missing file.
		final long propertiesFromFileSystemLastModified = fileFromFileSystem.lastModified();
		
		LOGGER.debug("Properties entry from map: " + propertiesEntry);
		if(propertiesEntry != null) {
			propertiesToReturn = propertiesEntry.getProperties();
			propertiesEntryLastCheck = propertiesEntry.getLastChecked();
		}
		LOGGER.debug("Properties from map entry: " + propertiesToReturn);
		LOGGER.debug("LastChecked from map entry: " + new Date(propertiesEntryLastCheck));
		
		LOGGER.debug("Properties from file system exists: " + propertiesFromFileSystemExists);
		LOGGER.debug("Properties from file system last modified: " + new Date(propertiesFromFileSystemLastModified));
		
		/*
		 * If last check is outdated -> reload properties
		 */
		if(propertiesToReturn == null || (propertiesFromFileSystemExists && propertiesFromFileSystemLastModified > propertiesEntryLastCheck)) {
			LOGGER.debug("Entry in map is NULL or outdated -> Load properties");
			
			Properties propertiesFileSystem = null;
			// Classpath properties are not loaded here, so the merge below yields a copy of the
			// file system properties, or null.
			final Properties propertiesClasspath = null;
			
			try {
				// Any failure, such as a missing file or malformed XML, is reported on stdout.
				// Without errorWhenNotFound the method then returns null and caches nothing.
				propertiesFileSystem = loadPropertiesFromFileSystem(fileFromFileSystem);
			} catch(final Exception e) {
				System.out.println("LanguagePropertiesManager-Properties from file system"
						+ " with the path '" + fileSystemPath + "' not available");
				
				if(LOGGER.isDebugEnabled()) {
					e.printStackTrace();
				}
			}
			
			/*
			 * If no properties are available, then throw an exception.
			 * Props from classpath are not loaded.
			 */
			if(errorWhenNotFound && propertiesClasspath == null && propertiesFileSystem == null) {
				throw new Exception("No language file for language '" + strLanguageCode + "' available.");
			}
			
			/*
			 * Merge together
			 */
			propertiesToReturn = mergeProperties(propertiesFileSystem, propertiesClasspath);
			
			/*
			 * Store LanguagePoperties only, if properties are available
			 */
			if (propertiesToReturn != null) {
				synchronized (LANGUAGE_PROPERTIES_MAP) {
					// lastChecked is the load time, so the file is reloaded only when its
					// modification time is later than this moment.
					final PropertiesEntry propertiesEntryToPut = new PropertiesEntry(propertiesToReturn, new Date().getTime());
					
					LOGGER.debug("Property entry to put for key '" + strFilePath + "': " + propertiesEntryToPut);
					
					LANGUAGE_PROPERTIES_MAP.put(strFilePath, propertiesEntryToPut);
				}
			}
		}
		
		return propertiesToReturn;
	}

	/**
	 * Joins the directory and the file name as given; no language code is inserted.
	 */
	public static Properties loadPropertiesFromFileSystem(String fileSystemPath, String strLanguageFile) throws Exception {
		final String strFilePath = UtilPropertiesFile.combine(new File(fileSystemPath).getPath(), strLanguageFile);
		
		return loadPropertiesFromFileSystem(new File(strFilePath));
	}
	
	/**
	 * The file must use the XML properties format read by Properties.loadFromXML. The stream is
	 * closed even when parsing fails.
	 */
	public static Properties loadPropertiesFromFileSystem(File filePropertiesFromFileSystem) throws Exception {
		final InputStream objPropertiesStream = readFileFromFileSystem(filePropertiesFromFileSystem);
		
		final Properties objProperties = new Properties();
		try {
			objProperties.loadFromXML(objPropertiesStream);
		} finally {
			objPropertiesStream.close();
		}
		
		return objProperties;
	}



	/**
	 * Merges FileSystem and classpath together.
	 * <br>Classpath has a lower priority.
	 * 
	 * <br>FileSystem:
	 * <br><code><b>//first</b></code>
	 * 
	 * <br>Classpath:
	 * <br><code><b>//second, if no entry exists in the file system properties.</b></code>
	 * 
	 * @param propertiesFileSystem FileSystem
	 * @param propertiesClasspath Classpath
	 * @return Merged properties or 'null', if neither is available
	 * @throws InvalidPropertiesFormatException
	 * @throws IOException
	 */
	protected static Properties mergeProperties(Properties propertiesFileSystem, Properties propertiesClasspath) throws InvalidPropertiesFormatException, IOException {
		// Returns a new Properties object and leaves both inputs unchanged. File system entries
		// win on equal keys, e.g. file system {a=1} and classpath {a=2, b=3} give {a=1, b=3}.
		LOGGER.debug("--mergeProperties--");
		Properties propertiesMerged = null;
		
		/*
		 * Check, if properties are available
		 */
		if(propertiesFileSystem == null && propertiesClasspath == null) {
			LOGGER.debug("No LanguageProperites from filesystem or classpath available");
			
		} else {
			LOGGER.debug("LanguageProperties from FileSystem or Classpath available");
			propertiesMerged = new Properties();
			
			boolean newEntries = false;
			
			/*
			 * Copy FileSystem properties - If available
			 */
			if(propertiesFileSystem != null) {
				LOGGER.debug("LanguageProperties from FileSystem available");
				propertiesMerged.putAll(propertiesFileSystem);
			} else {
				LOGGER.debug("No LanguageProperties from FileSystem available");
			}
			
			/*
			 * Copy Classpath properties - If available
			 */
			if(propertiesClasspath != null) {
				LOGGER.debug("LanguageProperties from Classpath available");
				
				/*
				 * If no properties are available from FileSystem, then copy all from Classpath properties.
				 */
				if(propertiesMerged.isEmpty()) {
					LOGGER.debug("Adding all language properties from Classpath, because no language properties from Jboss are available");
					propertiesMerged.putAll(propertiesClasspath);
					
				} else {
					/*
					 * Properties from FileSystem are available -> Merge
					 * 
					 * First check, if Property is new.
					 * If it is new, then add it to language properties.
					 * Otherwise ignore it.
					 */
					LOGGER.debug("Merging language properties, because language properties from FileSystem are available");
					
					for (Enumeration<?> en = propertiesClasspath.keys(); en.hasMoreElements();) {
						// Keys are cast to String, so the classpath properties must hold only
						// String keys.
						final String key = (String) en.nextElement();
						
						LOGGER.debug("Property: " + key);
						
						if(propertiesMerged.containsKey(key) == false) {
							LOGGER.debug("Is new -> adding it to the language properties");
							propertiesMerged.put(key, propertiesClasspath.getProperty(key));
							newEntries = true;
						}
					}
				}
			} else {
				LOGGER.debug("No LanguageProperties from Classpath available");
			}
		}
		LOGGER.debug("--mergeProperties END--");

		return propertiesMerged;
	}

	protected static InputStream readFileFromFileSystem(File objFile) throws Exception {
		InputStream objInStream = null;
		
		// A missing file becomes an IOException naming its absolute path.
		if(objFile.exists()) {
			objInStream = new FileInputStream(objFile);
		}
		
		/*
		 * If stream is null, then no bytes can be read.
		 * Exception is thrown therefore.
		 */
		if(objInStream == null) {
			throw new IOException("Could not load file '" + objFile.getAbsoluteFile() + "'");
		}
		return objInStream;
	}

	protected static InputStream readFileFromClasspath(String strResource) throws Exception {
		InputStream objInStream = null;
		
		LOGGER.debug("readFileFromClasspath-ResourcePath: " + strResource);
		objInStream = FileSystemUtil.streamFromResource(strResource);
		
		/*
		 * If stream is null, then no bytes can be read.
		 * Exception is thrown therefore.
		 */
		if(objInStream == null) {
			throw new IOException("Resource '" + strResource + "' is not available.");
		}
		return objInStream;
	}
	
	public static void main(String[] args) throws Exception {
		// Looks up properties_en.xml in spiritCfg/email.
		Properties prop = LanguagePropertiesManager.loadProperties("spiritCfg/email/", "properties.xml", "en", false);
		System.out.println(prop.get("email.subject.register"));
	}
}
