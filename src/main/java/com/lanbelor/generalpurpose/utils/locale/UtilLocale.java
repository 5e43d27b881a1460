package com.lanbelor.generalpurpose.utils.locale;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UtilLocale {
	
	protected static final Logger LOGGER = LogManager.getLogger(UtilLocale.class);
	
	/**
	 * One Locale per language code, filled once when the class loads.
	 */
	protected static final HashMap<String, Locale> LOCALES;
	
	static {
		LOCALES = new HashMap<>(0);
		
		// A country variant seen first is kept until the plain locale arrives, e.g. de_AT is
		// replaced by de.
		for(final Locale current : Locale.getAvailableLocales()) {
			// the plain language locale wins over its country variants
			if(!LOCALES.containsKey(current.getLanguage()) || current.toString().equals(current.getLanguage()))
				LOCALES.put(current.getLanguage(), current);
		}
	}
	
	/**
	 * Checks, if a language code is valid.
	 * A language code is not valid, if it is a 'null'-string,
	 * a blank string, or not one of the ISO language codes.
	 * 
	 * @param languageCode		ISO-language code, such as 'en' or 'de'
	 * @return					TRUE, if a language code is valid, otherwise FALSE.
	 */
	public static boolean isValidLanguageCode(String languageCode) {
		boolean isValid = false;
		
		// Matched case-sensitively and untrimmed against Locale.getISOLanguages(), which are
		// lowercase, so "EN" and " en" are invalid.
		if(languageCode != null && ! languageCode.trim().isEmpty()) {
			final List<String> localesAvailable = Arrays.asList(Locale.getISOLanguages());
			
			if(localesAvailable != null && ! localesAvailable.isEmpty() && localesAvailable.contains(languageCode)) {
				isValid = true;
			}
		}
		
		return isValid;
	}
	
	/**
	 * If a language code is not valid, then return
	 * a default-value. The default-value can also be 'null'.
	 * 
	 * @param languageCode			A language code, such as 'en' or 'de', which will be validated
	 * @param languageCodeDefault	A default language code which will be returned, if a specified
	 * 								language code is not valid.
	 * @return						Returns a valid language code
	 */
	public static String getValidLanguageCode(String languageCode, String languageCodeDefault) {
		// The default is returned as given, without validation, and may be null.
		String languageCodeToReturn = languageCodeDefault;
		
		if(UtilLocale.isValidLanguageCode(languageCode)) {
			languageCodeToReturn = languageCode;
		}
		
		return languageCodeToReturn;
	}
	
	/**
	 * Returns a locale instance for a valid ISO language-code, such as 
	 * 'en' or 'de'.
	 * 
	 * <br>If an invalid language-code is given, then the 'null'
	 * will be returned.
	 *  
	 * @param languageCode	Validated ISO-languageCode, such as 'en' or 'de'
	 * @return				Locale instance or 'null', if no language code
	 * 						is given, or is invalid.
	 */
	public static Locale getLocaleForLanguageCode(String languageCode) {
		Locale localeFound = null;
		
		if(UtilLocale.isValidLanguageCode(languageCode)) {
			// Also null when the code is a valid ISO language but no available locale of this JVM
			// has it.
			localeFound = LOCALES.get(languageCode);
		}
		
		return localeFound;
	}
	
	public static String appendLanguageCodeBeforeFilenameExtension(String fileName, String languageCode) {
		return UtilLocale.appendLanguageCodeBeforeFilenameExtension(fileName, languageCode, false);
	}
	
	/**
	 * This method inserts a language-code into a filename
	 * before the last file-extension.
	 * 
	 * <br>
	 * <br><strong>Example</strong>:
	 * <br>labels.xml + 'en' -> labels_en.xml
	 * <br>labels.xml.android + 'en' -> labels.xml_en.android
	 * 
	 * <br>But, if no file-extension exists, then no language will be inserted into the filename.
	 * <br>
	 * <br><strong>Example</strong>:
	 * <br>labels + 'en' -> labels
	 * 
	 * @param fileName		Filename, to which the language-code will be added.
	 * 						A file-extension is needed to add a language-code to
	 * 						a filename.
	 * @param languageCode	Language-code, such as 'en' or 'de'
	 * @param returnNull	Tells, if 'null' should be returned, when the language-code
	 * 						could not be inserted.
	 * @return				Filename with the language-code before the file-extension.
	 * 						If it could not be inserted, then 'null' is returned, when
	 * 						'returnNull' is true, otherwise the unchanged filename.
	 */
	public static String appendLanguageCodeBeforeFilenameExtension(String fileName, String languageCode, boolean returnNull) {
		String fileNameToReturn = null;
		
		if (fileName != null && ! fileName.trim().isEmpty() && languageCode != null && ! languageCode.trim().isEmpty()) {
			// Only the last dot counts, e.g. labels.xml.android gives labels.xml_en.android. A
			// name starting with its only dot, like .xml, gives _en.xml.
			final int indexOfExtension = fileName.lastIndexOf(".");
			
			if(indexOfExtension != -1) {
				fileNameToReturn = fileName.substring(0, indexOfExtension) + "_" + languageCode +
				fileName.substring(indexOfExtension);
			}
		}
		
		// With a null or blank language code the name comes back unchanged, which is how
		// loadProperties maps "" to labels.xml.
		if(fileNameToReturn == null && ! returnNull) {
			fileNameToReturn = fileName;
		}
		
		return fileNameToReturn;
	}

	/**
	 * Diese Methode extrahiert aus dem Locale das aktuelle Sprachkuerzel. Das
	 * Sprachkuerzel ist dabei immer die ersten 2 Zeichen des Locales.
	 * 
	 * <br>Achtung: Ein Sprachkuerzel wird nicht zurueckgeliefert, wenn der
	 * String leer oder kuerzer als zwei Zeichen ist.
	 * 
	 * @param strLocale		Locale, aus dem die Sprache herausgelesen wird.
	 * @return				Die ersten zwei Zeichen des Locales oder 'null'.
	 * @throws Exception
	 */
	public static String getLanguageFromLocale(String strLocale) throws Exception {
		LOGGER.debug("getLanguageFromLocale: Locale=" + strLocale);
		if (strLocale == null || strLocale.equals(""))
			return null;

		// Returns the first two characters as they are, e.g. "de_DE" gives "de" and "EN_us" gives
		// "EN". A single character gives null.
		if (strLocale.length() >= 2) {
			final String strLanguageCode = strLocale.substring(0, 2);
			
			LOGGER.debug("getLanguageFromLocale: LanguageCode=" + strLanguageCode);
			return strLanguageCode;
		}
		
		if(strLocale.length() == 2) {
			LOGGER.debug("getLanguageFromLocale: LanguageCode/Locale=" + strLocale);
			return strLocale;
		}
		
		return null;
	}
	
	/**
	 * Demo: splits at the last space, so "Bakerstreet 15" prints "Bakerstreet" and "15".
	 */
	public static void main(String[] args) {
		final String streetWithHouseNumber = "Bakerstreet 15";
		String street = null;
		String houseNumber = null;
		
		if(streetWithHouseNumber != null && ! streetWithHouseNumber.trim().isEmpty()) {
			final int indexOfLastSpace = streetWithHouseNumber.lastIndexOf(" ");
			
			if(indexOfLastSpace != -1) {
				street = streetWithHouseNumber.substring(0, indexOfLastSpace);
				houseNumber = streetWithHouseNumber.substring(indexOfLastSpace + 1, streetWithHouseNumber.length());
			}
		}
		
		System.out.println(street);
		System.out.println(houseNumber);
	}
}
