package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File extension filter implementation as FilenameFilter
 */
public class FileExtensionFilter implements FilenameFilter 
{
	/**
	 * Compared without a leading dot, e.g. "txt" rather than ".txt".
	 */
	private String _fileExtension = null;	
	private boolean _ignoreCase = false;	
	
	/**
	 * Constructor
	 * 
	 * @param fileExtension the file extension which is accepted 
	 * @param ignoreCase indicates if the case of file extensions shall be ignored 
	 */
	public FileExtensionFilter(String fileExtension, boolean ignoreCase)
	{
		_fileExtension = fileExtension;
		_ignoreCase = ignoreCase;
	}

	/** 
	 * Checks if the given filename has a file extension which will be accepted
	 * 
	 * @param dir the directory in which the file was found
     * @param fileName the name of file to be tested
     * 
     * @return returns true if the file extension of the given filename is accepted otherwise false
	 */	
    @Override
    public boolean accept(File dir, String fileName)
    {
    	// Only the name decides; the dir argument is not consulted.
    	if(fileName == null)
			throw new IllegalArgumentException("Given FileName to check if its extension is accepted is NULL!");
    	
    	// A filter without an extension rejects every name.
    	if(_fileExtension == null)
    		return false;
    	
    	// Takes the text after the last dot: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc" and
    	// "name." gives "".
    	String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    	// A name without a dot has extension "", so an empty filter extension accepts such names
    	// and names ending in a dot.
    	if(fileName.lastIndexOf(".") < 0)
    		extension = "";
    	
    	if(_ignoreCase)
    	{
    		if(extension.equalsIgnoreCase(_fileExtension))
        		return true;
    	}
    	else
    	{
        	if(extension.equals(_fileExtension))
        		return true;
    	}
    	
    	return false;
    }
    
	/**
	 * Sets the accepted file extension for the filter
	 * 
	 * @param fileExtension the file extension to set as accepted extension for the filter
	 */
	public void setFileExtension(String fileExtension)
	{
		_fileExtension = fileExtension;
	}
	
	/**
	 * Returns the set file extension of the filter
	 * 
	 * @return the set file extension of the filter
	 */
	public String getFileExtension()
	{
		return _fileExtension;
	}
	
	/**
	 * Sets if the match for the given file extension ignores the case
	 * (case-insensitive) when checking the extension in accept(...)
	 * 
	 * @param ignoreCase if set to true it will indicate for accept(...) to ignore the case
     * (case-insensitive) when checking the extension, false will indicate it to consider the case
     * (case-sensitive)
	 */
	public void setIgnoreCase(boolean ignoreCase)
	{
		_ignoreCase = ignoreCase;
	}
	
	/**
	 * Returns if the match for the given file extension ignores the case
     * (case-insensitive) when checking the extension in accept(...)
     * 
     * @return returns true if the match for the given file extension ignores the case
     * (case-insensitive) when checking the extension otherwise false
	 */
	public boolean isIgnoreCase()
	{
		return _ignoreCase;
	}
}
