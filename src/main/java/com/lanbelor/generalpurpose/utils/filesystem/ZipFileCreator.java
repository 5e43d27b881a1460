/*
 * Packs every regular file beneath a directory into one zip archive and returns the archive file.
 * Either constructor fixes the source directory and the target file. zip then opens the output
 * streams and hands them to the recursive _zip walk. On success it closes the archive and can
 * delete the source through FileSystemUtil. Entry names are paths relative to the top directory,
 * so subdirectories appear only as name prefixes and empty directories add no entries.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileCreator
{
	private File _dirToZip = null;
	private File _zipFile = null;

	private boolean _delete_dirToZip_AfterZip = false;

	public ZipFileCreator(String dirToZip, String pathForZipFile, String zipFileName) throws Exception
	{
		if (dirToZip == null)
			throw new Exception("Given DirectoryToZip is NULL!");
		if (pathForZipFile == null)
			throw new Exception("Given PathToZipFile is NULL!");
		if (zipFileName == null)
			throw new Exception("Given ZipFileName is NULL!");

		_dirToZip = new File(dirToZip);
		// The folder and file name are joined with the platform separator, e.g. "out" and "a.zip"
		// give "out/a.zip" on Unix.
		_zipFile = new File(pathForZipFile + File.separator + zipFileName);

		System.out.println("#AY# ZipFileCreator: _dirToZip= " + _dirToZip.getPath());
		System.out.println("#AY# ZipFileCreator: _zipFile= " + _zipFile.getPath());
	}

	public ZipFileCreator(File dirToZip, File zipFile) throws Exception
	{
		if (dirToZip == null)
			throw new Exception("Given DirectoryToZip is NULL!");
		if (zipFile == null)
			throw new Exception("Given ZipFile is NULL!");

		_dirToZip = dirToZip;
		_zipFile = zipFile;

		System.out.println("#AY# ZipFileCreator: _dirToZip= " + _dirToZip.getPath());
		System.out.println("#AY# ZipFileCreator: _zipFile= " + _zipFile.getPath());
	}

	public File zip(boolean delete_dirToZip_AfterZip) throws Exception
	{
		_delete_dirToZip_AfterZip = delete_dirToZip_AfterZip;

		ZipOutputStream zipOut = null;
		FileOutputStream fileOut = null;

		// Stays false if _zip throws, which decides both how streams are closed and whether the
		// source is deleted.
		boolean success = false;

		try
		{
			fileOut = new FileOutputStream(_zipFile);
			zipOut = new ZipOutputStream(fileOut);

			_zip(_dirToZip, zipOut);

			success = true;

		}
		finally
		{
			// On failure only the underlying file stream is closed
			if ((zipOut != null) && success)
				zipOut.close();
			else if (fileOut != null)
				fileOut.close();

			// The source is removed only after the archive was fully written and closed.
			if (_delete_dirToZip_AfterZip && _dirToZip.exists() && success)
			{
				FileSystemUtil.deleteDir(_dirToZip);
			}
		}
		return _zipFile;
	}

	/**
	 * Recursive walk where dirToZip is the current directory, while entry names always use the
	 * top-level _dirToZip.
	 */
	private void _zip(File dirToZip, ZipOutputStream zipOut) throws Exception
	{
		if (!dirToZip.exists())
			throw new Exception("Given DirectoryToZip doesn't exist!");

		byte[] buf = new byte[4096];
		File[] fileArray = dirToZip.listFiles();
		String fileName = "";
		FileInputStream inFile = null;

		try
		{
			for (int i = 0; i < fileArray.length; i++)
			{
				fileName = fileArray[i].getPath();

				if (fileArray[i].isDirectory())
				{
					// Subdirectories are descended into without writing an entry of their own.
					_zip(fileArray[i], zipOut);
				}
				else
				{
					inFile = new FileInputStream(fileName);
					// the entry is named relative to the zipped directory
					fileName = _dirToZip.toPath().relativize(fileArray[i].toPath()).toString().replace(File.separatorChar, '/');

					zipOut.putNextEntry(new ZipEntry(fileName));

					int len;
					while ((len = inFile.read(buf)) > 0)
						zipOut.write(buf, 0, len);

					inFile.close();
				}

			} // for
		}
		finally
		{
			System.out.println("Closing inFile");
			if (inFile != null)
				inFile.close();
		}
	}
}
