package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FilenameFilter;

public class FileExtensionFilter implements FilenameFilter
{
	private String _fileExtension = null;
	
	private boolean _ignoreCase = false;
	
	public FileExtensionFilter(String fileExtension, boolean ignoreCase)
	{
		_fileExtension = fileExtension;
		_ignoreCase = ignoreCase;
	}

	@Override
	public boolean accept(File dir, String name)
	{
		if (_fileExtension == null)
			return false;
		else
		{
			String ext = name.substring(name.lastIndexOf(".") +1, name.length());
			if (_ignoreCase)
			{
				if (ext.equalsIgnoreCase(_fileExtension) )
					return true;
			}
			else
			{
				if (ext.equals(_fileExtension) )
					return true;
			}
			return false;
		}
	}
	
	
	public void setFileExtension(String fileExtension)
	{
		_fileExtension=fileExtension;
	}
	public String getFileExtension()
	{
		return _fileExtension;
	}
	public void setIgnoreCase(boolean ignoreCase)
	{
		_ignoreCase=ignoreCase;
	}
	public boolean isIgnoreCase()
	{
		return _ignoreCase;
	}
}
