package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FilenameFilter;

/**
 * multi file extension filter implementation as FilenameFilter
 */
public class MultiFileExtentionFilter implements FilenameFilter{

    private String[] _fileExtension = null;
    private boolean _ignoreCase = false;

    /**
     * Constructor
     *
     * @param fileExtension the file extensions which are accepted
     * @param ignoreCase indicates if the case of file extensions shall be ignored
     */
    public MultiFileExtentionFilter (String[] fileExtension, boolean ignoreCase){
        _fileExtension = fileExtension;
        _ignoreCase = ignoreCase;
    }

    /**
     * Checks if the given filename has a file extension which will be accepted
     *
     * @param dir the directory in which the file was found
     * @param name the name of file to be tested
     *
     * @return returns true if the file extension of the given filename is accepted otherwise false
     */
    @Override
    public boolean accept(File dir, String name) {

        if(_fileExtension == null)
            return false;

        String ext = name.substring(name.lastIndexOf(".") + 1, name.length());
        for(int s =0; s<_fileExtension.length; s++){

            String extInList = _fileExtension[s];

            if(_ignoreCase){
                ext = ext.trim().toLowerCase();
                extInList = extInList.trim().toLowerCase();
            }

            if(ext.equals(extInList))
                return true;
        }

        return false;
    }

    /**
     * Sets the accepted file extensions for the filter
     *
     * @param fileExtension the file extensions to set as accepted extensions for the filter
     */
    public void setFileExtension(String[] fileExtension)
    {
        _fileExtension = fileExtension;
    }

    /**
     * Returns the set file extensions of the filter
     *
     * @return the set file extensions of the filter
     */
    public String[] getFileExtension()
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
