package com.lanbelor.generalpurpose.utils.locale;

import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static helpers that read a file from disk first and fall back to a classpath resource.
 */
public class UtilPropertiesFile {

	protected static final Logger LOGGER = LogManager.getLogger(UtilPropertiesFile.class);

	/**
	 * Kombiniert Pfad und Filename zu einem Pfad/Filename mit dem
	 * Trennzeichen des Dateisystems.
	 * @param strPath		Pfad, beispielsweise Headline
	 * @param strFilename	Name der Datei, beispielsweise Headline.xml
	 * @return				Kombinierter Pfad, zum Beispiel 'Headline/Headline.xml'
	 * @throws Exception
	 */
	public static String combine(String strPath, String strFilename) throws Exception {

		// Avoids a doubled separator: on Unix, "conf/" and "a.xml" give "conf/a.xml", and "conf"
		// gives the same.
		if (strPath.endsWith(File.separator))
			return strPath + strFilename;
		return strPath + File.separator + strFilename;
	}

	/**
	 * Kombiniert Pfad und Filename zu einem Ressourcen-Pfad. Ueberprueft auch, ob
	 * im uebergebenen Pfad schon ein '/' am Ende steht.
	 * 
	 * @param strPath		Pfad, beispielsweise Headline
	 * @param strFilename	Name der Datei, beispielsweise Headline.xml
	 * @return				Kombinierter Pfad, zum Beispiel 'Headline/Headline.xml'
	 * @throws Exception
	 */
	public static String combineResource(String strPath, String strFilename) throws Exception {

		// Classpath resource names always use '/', whatever the platform's File.separator is.
		if (strPath.endsWith("/"))
			return strPath + strFilename;
		return strPath + "/" + strFilename;
	}

	/**
	 * Liest eine Datei aus dem System Pfad, wenn das nicht geht, wird sie mit
	 * dem ResourcePath aus dem Classpath gezogen.
	 * 
	 * @param strPath			Pfad, wo die Datei im FileSystem liegt.
	 * @param strResourcePath	Pfad, in welchem die Datei im Classpath liegt.
	 * @param strFilename		Filename der Datei, die eingelesen werden soll (auch mit
	 * 							Endung).
	 * @return					Input-Stream der Datei.
	 * @throws Exception
	 */
	public static InputStream readFile(String strPath, String strResourcePath, String strFilename) throws Exception {
		final String strFilePath = combine(strPath, strFilename);
		final String strResource = combineResource(strResourcePath, strFilename);

		// Both paths are computed up front, so the resource name is ready if the file is missing.
		return readFile(new File(strFilePath), strResource);
	}

	/**
	 * @see #readFile(String, String, String)
	 * @param strFilePath		Pfad und Filename der Datei im FileSystem.
	 * @param strResource		Pfad und Filename der Ressource im Classpath.
	 * @return					Input-Stream der Datei.
	 * @throws Exception
	 */
	public static InputStream readFile(String strFilePath, String strResource) throws Exception {

		return readFile(new File(strFilePath), strResource);
	}

	/**
	 * Liest eine Datei aus dem System Pfad, wenn das nicht geht, wird sie mit
	 * dem ResourcePath aus dem Classpath gezogen.
	 * 
	 * @see #readFile(String, String, String)
	 * @param objFile			Datei im FileSystem
	 * @param strResource		Pfad und Filename der Ressource im Classpath.
	 * @return					Input-Stream der Datei.
	 * @throws Exception
	 */
	public static InputStream readFile(File objFile, String strResource) throws Exception {
		InputStream objInStream = null;

		// A file on disk always wins; the resource is only tried when nothing exists at that path.
		if (objFile.exists() == false) {

			LOGGER.debug("No file '" + objFile.getAbsoluteFile() + "' is available." + " Read file from resource '"
					+ strResource + "'.");

			// A null result here is turned into an IOException below.
			objInStream = FileSystemUtil.streamFromResource(strResource);

		} else {
			objInStream = new FileInputStream(objFile);
		}

		/*
		 * If stream is null, then no bytes can be read. Exception is thrown
		 * therefore.
		 */
		if (objInStream == null) {
			// Only reachable through the resource branch, because a FileInputStream constructor
			// never returns null.
			throw new IOException(
					"Neither file '" + objFile.getAbsoluteFile() + "' nor resource '" + strResource + "' are available.");
		}

		// The caller owns the returned stream and must close it.
		return objInStream;
	}

	/**
	 * Liest eine Properties-Datei (XML) aus dem System Pfad ein, wenn nicht, wird
	 * sie mit dem ResourcePath aus dem Classpath gezogen.
	 * @see #readFile(String, String, String)
	 * 
	 * @param strPath			Pfad, wo die Datei im FileSystem liegt.
	 * @param strResourcePath	Pfad, in welchem die Datei im Classpath liegt.
	 * @param strFilename		Filename der Datei, die eingelesen werden soll (auch mit 
	 * 							Endung).
	 * @return					Die eingelesenen Properties.
	 * @throws Exception
	 */
	public static Properties loadProperties(String strPath, String strResourcePath, String strFilename) throws Exception {
		final String strFilePath = combine(strPath, strFilename);
		final String strResource = combineResource(strResourcePath, strFilename);

		return loadProperties(strFilePath, strResource);
	}

	/**
	 * Liest eine Properties-Datei (XML) aus dem System Pfad ein, wenn das nicht
	 * geht, wird sie mit dem ResourcePath aus dem Classpath gezogen.
	 * @see #readFile(String, String, String)
	 * 
	 * @param strPropertiesFile	Pfad und Filename der Datei im FileSystem.
	 * @param strResource		Pfad und Filename der Ressource im Classpath.
	 * @return					Die eingelesenen Properties.
	 * @throws Exception
	 */
	public static Properties loadProperties(String strPropertiesFile, String strResource) throws Exception {

		final InputStream objPropertiesStream = readFile(strPropertiesFile, strResource);
		final Properties objProperties = new Properties();
		// Expects the XML properties format, not key=value text; loadFromXML closes the stream
		// when it returns.
		objProperties.loadFromXML(objPropertiesStream);

		return objProperties;
	}
}
