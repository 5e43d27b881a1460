/*
 * Manages one output file through a write-then-rename protocol. Data goes to name.write, and free
 * closes the stream and renames that file to name.flush, which FLReader's retrying methods wait
 * on. Callers construct the writer, call openFile, write to the returned stream and then call
 * free. Flags record whether the constructor created a new write file and whether the write
 * finished without error.
 */
package com.lanbelor.generalpurpose.utils.flreadwrite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/* writes the file over a temporary write file, which is renamed
 * to the flush file when freed
 * 
 * 1.) 	original-name.file -> original name , orgFile
 * 		original-name.file.write -> temporary filename, writeFile 
 * 		original-name.file.flush -> flushed filename, flushFile 
 * 
 * 		PROBLEMS : if tmp filename not unique -> simultanous access to same file possible !!
 * 
 * */
public class FLWriter {

	private File origFile;	// the final origFile ...
	private File writeFile;	// the tmpFile while write ..
	private File flushFile;	// file to check if both was flushed ...

	private OutputStream out;	// tmp writeFile outputstream while write data from in-> out

	/**
	 * Set only by a free call without error that left a non-empty flush file.
	 */
	private boolean origFileWriten = false;
	private boolean origFileCreated = false;
	
	public static final String FLWriter_WRITE_EXTENSION = ".write";
	public static final String FLWriter_FLUSH_EXTENSION = ".flush";
	public static final String FLWriter_RESEND_EXTENSION = ".resend";

	/**
	 * null until openFile, then .write, then .flush once free has renamed the file; it stays
	 * .flush even when free later throws or deletes the files.
	 */
	public String lastUsedFileExt = null;
	
	private static Logger logger = LogManager.getLogger(FLWriter.class);
    
	/**
	 * Rejects a null file, a missing parent directory and a pending flush file, so a new write
	 * cannot start while an earlier one is still unflushed. When the target does not exist, an
	 * empty write file is created. origFileCreated is true only if createNewFile actually created
	 * it, and false if name.write was already there.
	 */
	public FLWriter(final File file) throws Exception
	{
		if (file == null)
		{
			throw new Exception("FLWriter -> file is NULL");
		}
		if (!file.getParentFile().exists())
		{
			throw new Exception("FLWriter -> parent dir does NOT exists, file :" + file.getAbsolutePath());
		}

		origFile = file;
		writeFile = new File(file.getParentFile(), file.getName() + FLWriter_WRITE_EXTENSION);
		flushFile = new File(file.getParentFile(), file.getName() + FLWriter_FLUSH_EXTENSION);

		if (flushFile.exists())
		{
			throw new Exception("FLWriter -> flushFile.exists() :" + flushFile.getAbsolutePath());
		}
		if (!origFile.exists())
		{
			try
			{
				origFileCreated = writeFile.createNewFile();
			}
			catch (Exception e)
			{
				throw new Exception("FLWriter unable createNewFile :" + writeFile.getAbsolutePath() + ", err:" + e.getMessage(), e);
			}

			logger.info("FLWriter -> created file :" + writeFile.getAbsolutePath());
		}
		else
		{
			origFileCreated = false;
			logger.info("FLWriter -> orgFile EXISTS :" + writeFile.getAbsolutePath());
		}
	}
	
	/**
	 * True whenever the constructor did not create a new write file, meaning the target already
	 * existed or a leftover write file was found.
	 */
	public boolean instanceExists() throws Exception
	{
		return !origFileCreated;
	}

	/**
	 * Opens name.write, truncating any earlier content, and keeps the stream for the no-argument
	 * free. It must be called before free.
	 */
	public OutputStream openFile() throws Exception
	{
		out =  new FileOutputStream(writeFile);
		lastUsedFileExt = FLWriter_WRITE_EXTENSION;
		return out;
	}
	
	/**
	 * Closes the stream from openFile as a successful write; it throws if openFile was never
	 * called.
	 */
	public void free() throws Exception 
	{
		free(out, false);
	}
	
	/**
	 * Closes the given stream and renames the write file to the flush file. If the flush file
	 * reads as empty, either because nothing was written or because the rename left none (length
	 * is 0 for a missing file), both files are deleted and it throws. With error set, both files
	 * are deleted and origFileWriten stays false.
	 */
	public void free( OutputStream out, boolean error) throws Exception 
	{
		if (out == null)
		{
			logger.error("can not free file " +origFile.getAbsolutePath() +"...... outPutStream is null !!!!");
			throw new Exception ("can not free file " +origFile.getAbsolutePath() +"...... outPutStream is null !!!!");
		}
		
		try {
			out.close();
			logger.info("FLWriter.free -> rename :" + writeFile.getName() +" TO :" + flushFile.getName());

			writeFile.renameTo(flushFile);		// FIXME return value not checked
			lastUsedFileExt = FLWriter_FLUSH_EXTENSION;
		} catch (Exception e) 
		{
			// A failing close or rename surfaces as a generic exception naming the target path.
			logger.error("error closing origFile output >" + origFile.getAbsolutePath());
			throw new Exception("error closing origFile output >" + origFile.getAbsolutePath());
		}
		if (flushFile.length() == 0)
	    {
			logger.debug("tmpWriteFile length 0 ... delete flushFile >" + flushFile.delete());
			logger.debug("tmpWriteFile length 0 ... delete writeFile >" + writeFile.delete());
			throw new Exception	("tmpWriteFile length 0 ... delete writeFile ..." +flushFile.getAbsolutePath());
	    }

		if (error)
		{
			logger.debug("error occurred delete flushFile >" + flushFile.delete());
			logger.debug("error occurred delete writeFile >" + writeFile.delete());
		}
		else
		{
			origFileWriten = true;
		}
	}

	public boolean isOrigFileWriten()
	{
		return origFileWriten;
	}
	
	public File getOrigFile() 
	{
		return origFile;
	}

	public boolean isOrigFileCreated() 
	{
		return origFileCreated;
	}

	public File getWriteFile() 
	{
		return writeFile;
	}
	
	public File getFlushFile() 
	{
		return flushFile;
	}

	public String getLastUsedFileExt()
	{
		return lastUsedFileExt;
	}
}
