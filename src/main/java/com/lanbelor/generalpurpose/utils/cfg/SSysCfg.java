package com.lanbelor.generalpurpose.utils.cfg;

import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Interface for configuration interface
 * 
 * 
 */
public interface SSysCfg {

/**
 * Returns a String that represetns the name of the handling scheme for alternate character sets
 */
 String getAlternateCharacterSetHandlingScheme();
 
 /**
  * Signifies that a JP extension package should be set up for parsing EXT segments
  */
 boolean isJPExtensionEnabled();

 /**
  * Return the HL7 encoding for the UCP / Interface Server used for HL7V2 parsing
  */
 String getHL7Encoding();
 
 /**
  * Return a possible alternate HL7 encoding for the UCP / Interface Server used for HL7V2 with invalid characters
  */
 String getHL7AlternateEncoding();
 
 /**
  * Return the SOAP connection timeout
  */
 String getSoapConnectionTimeout();
 
 /**
  * Return the SOAP read timeout
  */
 String getSoapReadTimeout();
 
 /**
  * Return the protocol name used when setting up HTTPS connections.
  */
 String getSSLProtocol();

 
	// Property access 1 - Internal Java property file access
	Properties getProp();

	// property access 2 - properly formatted file access
	String getEncoding();
	
	/**
	 * Charset for the configured encoding; an unknown charset name throws when converted.
	 */
	Charset getEncodingCharset();
	
	/**
	 * Timeout handed to the HAPI initiator; the configured value must parse as an int.
	 */
	int getHapiTimeout();
	
	/**
	 * Socket timeout for HL7 v2 connections; the configured value must parse as an int.
	 */
	int getHl7V2SocketTimeout();
	
	// return property by get with default. First tries main properties then System properties then default (default is returned if not found)
	String getProp(String key, String defaultVal);
	
	// Same as getProp but converted into int
	Integer getPropInt(String key, String defaultVal);
	
	// Same as getProp but converted into boolean
	Boolean getPropBool(String key, String defaultVal);
	
	// General reload, which reloads the main properties from the config file
	void reload();


}
