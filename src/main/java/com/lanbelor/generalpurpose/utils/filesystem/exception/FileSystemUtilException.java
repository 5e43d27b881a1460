/*
 * Checked exception for file-system utility failures, built either from a message or from a
 * wrapped exception kept as its cause.
 */
package com.lanbelor.generalpurpose.utils.filesystem.exception;

public class FileSystemUtilException extends Exception{

	private static final long serialVersionUID = -4223242143534273924L;
	
	public FileSystemUtilException(String message){
		super(message);
	}

	public FileSystemUtilException(Exception e){
		super(e);
	}
}
