/*
 * Opens files for reading, either as plain InputStreams or as ImageIO image input streams. Local
 * paths are opened from the file system, and paths starting with http are fetched through
 * DcmHttpClient. The retrying variants work with FLWriter: when opening fails and a sibling file
 * with the writer's flush extension exists, they poll until it disappears and then try once more.
 * Failures are logged and rethrown as plain Exceptions naming the absolute path.
 */
package com.lanbelor.generalpurpose.utils.flreadwrite;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FLReader {
	private static Logger logger = LogManager.getLogger(FLReader.class);

	/**
	 * Returns the stream on the first successful open. If that fails and retryIfFlushFile is set,
	 * it waits while name.flush exists, up to 300 polls of 100 ms (about 30 seconds). It then
	 * opens once more and lets a second failure propagate unchanged. Without retry it falls
	 * through to the generic exception below.
	 */
	public InputStream openInput(File f, boolean retryIfFlushFile) throws Exception
	{
		InputStream in = null;
		try
		{
			in = new FileInputStream(f);
			return in;
		}
		catch (Exception e)
		{
			logger.warn("ERROR FLReader openInput :" + f.getAbsolutePath() + ", retryIfFlushFile :" + retryIfFlushFile);
			
			
			if (retryIfFlushFile)
			{

				logger.warn("FLReader openInput ..  retryIfFlushFile  == true,  try to wait for file :" + f.getAbsolutePath());
				File fFlush = new File(f.getParentFile(), f.getName() + FLWriter.FLWriter_FLUSH_EXTENSION);
				
				int cnt = 0;
				
				// If no flush file exists, the loop ends at once and the retry happens
				// immediately.
				while(fFlush.exists() && cnt < 300)
				{
					logger.warn("FLReader openInput .... retryIfFlushFile == true .... and flush file found : " + fFlush.getAbsolutePath() +", wait 100 ms ..., retry :" +cnt +" / 300 " );
					Thread.sleep(100);
					cnt ++;
				}
				logger.warn("FLReader openInput ..  try to recreate FileInputStream :" + f.getAbsolutePath() + ", fExists :" + f.exists());
				in = new FileInputStream(f);
				return in;
			}
		}
		// Reached only when the first open failed and retryIfFlushFile is false.
		logger.error("Error: FLReader.openFile: create FileInput  Input for file is NULL :" + f.getAbsolutePath());
		logger.error("Error: FLReader.openFile: create FileInput  file >" + f.getAbsolutePath());
		throw new Exception("FLReader.openFile: create FileInput  file >" + f.getAbsolutePath());
	}
	
	/**
	 * Chooses the source by path prefix: anything not starting with http is opened as a local
	 * file, and everything else as a URL.
	 */
	public InputStream openInput(File f) throws Exception
	{
		try
		{
			if (!f.getPath().startsWith("http")) 
			{
				logger.info("FLReader found FileSystem reference - open FileInputStream with http to :" + f.getPath());
				return new FileInputStream(f);

			}
			else
			{
				String urlPath = f.getPath();
				if ((urlPath.indexOf("://") == -1) && (urlPath.indexOf(":/") != -1))
				{
					urlPath = urlPath.replaceAll(":/", "://");
				}
				
				logger.info("FLReader found http reference - open DcmHttpClientInputStream with http to :" + urlPath);
				return new DcmHttpClient().getInput(new URL(urlPath), 60000);
			}
		}
		catch (Exception e)
		{
			// Catches failures from both branches, including a malformed URL, and replaces them
			// with one generic exception naming the absolute path.
			logger.error("Error: FLReader.openFile: create FileInput  file >" + f.getAbsolutePath());
			throw new Exception("FLReader.openFile: create FileInput  file >" + f.getAbsolutePath());
		}
	}
	
	
	/**
	 * Same wait-and-retry flow as the InputStream variant, but it produces a FileImageInputStream
	 * for seekable ImageIO reading.
	 */
	public FileImageInputStream openFileImageInput(File f, boolean retryIfFlushFile) throws Exception
	{
		FileImageInputStream in = null;
		try
		{
			in = new FileImageInputStream(f);
			return in;
		}
		catch (Exception e)
		{
			logger.warn("ERROR FLReader openFileImageInput :" + f.getAbsolutePath() + ", retryIfFlushFile :" + retryIfFlushFile);
			
			
			if (retryIfFlushFile)
			{

				logger.warn("FLReader openFileImageInput ..  retryIfFlushFile  == true,  try to wait for file :" + f.getAbsolutePath());
				File fFlush = new File(f.getParentFile(), f.getName() + FLWriter.FLWriter_FLUSH_EXTENSION);
				
				int cnt = 0;
				
				while(fFlush.exists() && cnt < 300)
				{
					logger.warn("FLReader openFileImageInput .... retryIfFlushFile == true .... and flush file found : " + fFlush.getAbsolutePath() +", wait 100 ms ..., retry :" +cnt +" / 300 " );
					Thread.sleep(100);
					cnt ++;
				}
				logger.warn("FLReader openFileImageInput ..  try to recreate FileImageInputStream :" + f.getAbsolutePath() + ", fExists :" + f.exists());
				in = new FileImageInputStream(f);
				return in;
			}
		}
		logger.error("Error: FLReader.openFile: create FileInput  Input for file is NULL :" + f.getAbsolutePath());
		logger.error("Error: FLReader.openFile: create FileInput  file >" + f.getAbsolutePath());
		throw new Exception("FLReader.openFile: create FileInput  file >" + f.getAbsolutePath());
	}
	
	
	/**
	 * Local paths get a FileImageInputStream, and http paths are wrapped in a
	 * MemoryCacheImageInputStream, which buffers the network stream in memory so ImageIO can seek
	 * back over it. Unlike the file branch, exceptions from the http branch propagate as thrown.
	 */
	public ImageInputStream openFileImageInput(File f) throws Exception
	{
		logger.debug("FLReader openFileImageInput :" + f.getPath());

		if (!f.getPath().startsWith("http")) 
		{
			FileImageInputStream in = null;
			try
			{
				in = new FileImageInputStream(f);
				return in;
			}
			catch (Exception e)
			{
				logger.error("Error: FLReader.openFile: create FileInput  file >" + f.getAbsolutePath());
				throw new Exception("FLReader.openFile: create FileInput  file >" + f.getAbsolutePath());
			}
		}
		else
		{
			logger.debug("FLReader found http reference - open MemoryCacheImageInputStream with http to :" + f.getAbsolutePath());
			String urlPath = f.getPath();
			if ((urlPath.indexOf("://") == -1) && (urlPath.indexOf(":/") != -1))
			{
				urlPath = urlPath.replaceAll(":/", "://");
			}
			
			return new MemoryCacheImageInputStream(new DcmHttpClient().getInput(new URL(urlPath), 60000));
		}
	}
}
