package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This Class implements a Filefilter which only accept files that match one of
 * the given elements of the <code>fileExtension</code> parameter ( these must
 * be specified as StringArray BTW ).<br>
 * Optionally the search may be limited to files with specific prefix in their name.
 *
 */
public class MultiFileExtentionFilter implements FilenameFilter {

    /**
     * the extension of the files to search
     */
    private String[] _fileExtension = null;
    /**
     * if <code>true</code>, the search is not case sensitive ( default is
     * <code>false</code> )
     */
    private boolean _ignoreCase = false;
    /**
     * By default a name starting with "_" is rejected even when its extension matches; a null or
     * blank marker turns this check off.
     */
    private boolean hideMarkedFiles = true;
    private String hideMarkerPrefix = "_";
    /**
     * if search should be limited to files with a specific prefix in their file
     * name define its value here. Default is <code>null</code>
     */
    private String _fileNamePrefix = null;

    /**
     * Creates a new instance of this FilenameFilter and sets the
     * <code>filePrefix</code> to the default value ( <code>null</code> ).
     *
     * @param fileExtension this array should contain a String for each extension
     * that has to be accepted by this filter
     * @param ignoreCase if <code>true</code> this filter will be casemode insensitiv
     */
    public MultiFileExtentionFilter(String[] fileExtension, boolean ignoreCase) {
        // The array is stored as given, so later changes to it by the caller change what this
        // filter accepts.
        this._fileExtension = fileExtension;
        this._ignoreCase = ignoreCase;
    }

    /**
     * Creates a new instance of this FilenameFilter.
     *
     * @param fileExtension this array should contain a String for each extension
     * that has to be accepted by this filter
     * @param ignoreCase if <code>true</code> this filter will be casemode insensitiv
     * @param fileNamePrefix additional the file has also to stat with this Prefix in
     * its filename
     */
    public MultiFileExtentionFilter(String[] fileExtension, boolean ignoreCase, String fileNamePrefix) {
        this._fileExtension = fileExtension;
        this._ignoreCase = ignoreCase;
        this._fileNamePrefix = fileNamePrefix;
    }

    /**
     * Creates a new instance of this FilenameFilter and sets the <code>hideMarkedFiles</code> flag.
     * The <code>filePrefix</code> is set to the default value ( <code>null</code> ).
     *
     * @param fileExtension this array should contain a String for each extension
     * that has to be accepted by this filter
     * @param ignoreCase if <code>true</code> this filter will be casemode insensitiv ( default is <code>false</code> )
     * @param hideMarkedFiles if <code>true</code> files will be hide if starting with
     * the hide marker prefix ( default is "_" )
     */
    public MultiFileExtentionFilter(String[] fileExtension, boolean ignoreCase, boolean hideMarkedFiles) {
        this._fileExtension = fileExtension;
        this._ignoreCase = ignoreCase;
        this.hideMarkedFiles = hideMarkedFiles;
    }

    /**
     * Creates a new instance of this FilenameFilter and sets the <code>hideMarkedFiles</code> flag.
     * The <code>filePrefix</code> is set to the default value ( <code>null</code> ).
     *
     * @param fileExtension this array should contain a String for each extension
     * that has to be accepted by this filter
     * @param ignoreCase if <code>true</code> this filter will be casemode insensitiv ( default is <code>false</code> )
     * @param hideMarkedFiles if <code>true</code> files will be hide if starting with
     * <code>hideMarkerPrefix</code>
     * @param hideMarkerPrefix The prefix at the beginning of the filename marking
     * <i>hidden</i> files, e.g. "_".
     */
    public MultiFileExtentionFilter(String[] fileExtension, boolean ignoreCase,
            boolean hideMarkedFiles, String hideMarkerPrefix) {
        this._fileExtension = fileExtension;
        this._ignoreCase = ignoreCase;
        this.hideMarkedFiles = hideMarkedFiles;
        this.hideMarkerPrefix = hideMarkerPrefix;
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
        // A null extension list rejects every name.
        if (_fileExtension == null) {
            return false;
        }
        boolean accept = false;
        int i = 0;
        // The text after the last dot is the extension: "a.tar.gz" gives "gz" and "file." gives
        // "".
        String ext = name.substring(name.lastIndexOf(".") + 1, name.length());
        // Without a dot the substring would be the whole name, so it is reset to ""; an entry ""
        // in the list then accepts names without an extension.
        if (name.lastIndexOf(".") < 0) {
            ext = "";
        }
        String extInList = null;
        // All entries are checked. A later entry that does not match leaves the result as it is,
        // and a duplicate entry repeats the same checks.
        while (i < _fileExtension.length) {
            extInList = _fileExtension[i];
            // Only in this mode are both sides trimmed and lower-cased; otherwise the comparison
            // is exact, whitespace included.
            if (_ignoreCase) {
                ext = ext.trim().toLowerCase();
                extInList = extInList.trim().toLowerCase();
            }
            if (ext.equals(extInList)) {
                accept = true;
                // The marker is tested after the trim, but the name is compared with the untrimmed
                // marker and with case kept.
                if (hideMarkedFiles && (hideMarkerPrefix != null) && (hideMarkerPrefix.trim().length() > 0)) {
                    accept = !name.startsWith(hideMarkerPrefix);
                }

                // The prefix is tested only when the marker test passed, and ignoreCase applies to
                // it as well.
                if (accept && _fileNamePrefix != null) {
                    if (_ignoreCase) {
                        accept = name.toLowerCase().startsWith(_fileNamePrefix.toLowerCase());
                    } else {
                        accept = name.startsWith(_fileNamePrefix);
                    }
                }
            }
            i++;
        }
        return accept;
    }

    /**
     * Sets the file extension of the files to be returned.
     */
    public void setFileExtension(String[] fileExtension) {
        // Stored as given, without a copy; a null list rejects every name.
        _fileExtension = fileExtension;
    }

    /**
     * Returns the file extension of the files to be returned.
     */
    public String[] getFileExtension() {
        return _fileExtension;
    }

    /**
     * Sets whether the case of the file extension of the files to be returned
     * will be ignored.
     */
    public void setIgnoreCase(boolean ignoreCase) {
        _ignoreCase = ignoreCase;
    }

    /**
     * Returns true if case of the file extension of the files to be returned
     * will be ignored.
     */
    public boolean isIgnoreCase() {
        return _ignoreCase;
    }
}
