package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileCreator {
	private File _dirToZip = null;
	private File _zipFile = null;
	private boolean _delete_dirToZip_AfterZip = false;

	/**
	 * 
	 * @param dirToZip
	 *            directory to create zip of.
	 * @param pathForZipFile
	 *            directory path where the resultant zip file has to be created.
	 * @param zipFileName
	 *            Name of the zip file
	 * */
	public ZipFileCreator(String dirToZip, String pathForZipFile,
			String zipFileName) throws IOException {
		this._dirToZip = new File(dirToZip);
		this._zipFile = new File(pathForZipFile + File.separator + zipFileName);
		System.out.println("#AY# ZipFileCreator: _dirToZip= "
				+ this._dirToZip.getPath());
		System.out.println("#AY# ZipFileCreator: _zipFile= "
				+ this._zipFile.getPath());
	}

	public ZipFileCreator(File dirToZip, File zipFile) throws IOException {
		this._dirToZip = dirToZip;
		this._zipFile = zipFile;
		System.out.println("#AY# ZipFileCreator: _dirToZip= "
				+ this._dirToZip.getPath());
		System.out.println("#AY# ZipFileCreator: _zipFile= "
				+ this._zipFile.getPath());
	}

	public File zip(boolean delete_dirToZip_AfterZip)
			throws FileNotFoundException, IOException {
		this._delete_dirToZip_AfterZip = delete_dirToZip_AfterZip;

		ZipOutputStream zipOut = null;
		boolean success = false;
		try {
			zipOut = new ZipOutputStream(new FileOutputStream(this._zipFile));
			this._zip(this._dirToZip, zipOut);
			success = true;
		} finally {
			if (zipOut != null) {
				zipOut.close();
			}
			if (this._delete_dirToZip_AfterZip && this._dirToZip.exists()
					&& success) {
				FileSystemUtil.deleteDir(this._dirToZip);
			}
		}
		return this._zipFile;
	}

	/* whole-dir zip code */
	private void _zip(File dirToZip, ZipOutputStream zipOut) throws IOException {
		byte[] buf = new byte[4096]; // 4KB chunk
		File[] fileArray = dirToZip.listFiles();
		String fileName = "";
		FileInputStream inFile = null;
		int len = 0;

		for (int i = 0; i < fileArray.length; i++) {
			fileName = fileArray[i].getPath();

			if (fileArray[i].isDirectory()) {
				_zip(fileArray[i], zipOut);
			} else {
				inFile = new FileInputStream(fileName);
				zipOut.putNextEntry(new ZipEntry(fileName));

				while ((len = inFile.read(buf)) > 0) {
					zipOut.write(buf, 0, len);
				}

				inFile.close();
			}
		}
	}

}
