/*
 * Static helpers for file and stream I/O. They write bytes or streams to files and read files,
 * classpath resources and URLs into bytes or text. They also copy files and streams, walk
 * directory trees into lists or maps, hash data with MD5 or another MessageDigest algorithm, and
 * pack or unpack zip and gzip data. Most public methods check their arguments first and throw
 * IllegalArgumentException on null or missing input, then delegate to shared workers:
 * createDirAndOrFile prepares targets, copyInOut moves bytes, and convertDirToList(File,
 * ArrayList, FileFilter, boolean) and _getSubDirs recurse with a FileFilter. The class keeps no
 * fields, so calls share no state beyond the file system and the lists and maps that the recursive
 * methods fill in place.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import com.lanbelor.generalpurpose.utils.filesystem.exception.FileSystemUtilException;
import com.lanbelor.generalpurpose.utils.filesystem.sync.SyncUtilLocal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Holds only static methods and no fields, so every call is independent of the others.
 */
public final class FileSystemUtil
{
	/**
	 * Creates the directory and an empty file through createDirAndOrFile, then overwrites the file
	 * with the bytes. With a null fileName the returned File is the directory itself.
	 */
	public static File writeBytesToFile(String dir,
										String fileName,
										byte[] bytes) throws IOException
	{
		File f = createDirAndOrFile(dir, fileName);
		// Null bytes still leave the created (possibly empty) file behind and return it without
		// writing.
		if (bytes == null) return f;
		
		// Writing is skipped when fileName is null, because f is then the directory and cannot be
		// opened for output.
		if (fileName != null)
		{
			writeBytesToFile(f, bytes);
		}
		
		return f;
	}
	
	/**
	 * Opens one FileOutputStream for the whole array. With append=false any existing content is
	 * replaced; with true the bytes go after the current end.
	 */
	public static void writeBytesToFile(File f,
										byte[] bytes,
										boolean append) throws IOException
	{
		if (f == null) throw new IllegalArgumentException("Given File to write to bytes is NULL!");
		if (bytes == null) throw new IllegalArgumentException("Given ByteArray to write the file to is NULL!");
		
		OutputStream out = null;
		
		try
		{
			out = new FileOutputStream(f, append);
			out.write(bytes);
		}
		finally
		{
			// Closing in finally releases the file handle even when write throws.
			if (out != null) out.close();
		}
	}
	
	public static void writeBytesToFile(File f,
										byte[] bytes) throws IOException
	{
		writeBytesToFile(f, bytes, false);
	}
	
	public static void appendBytesToFile(File f,
											byte[] bytes) throws IOException
	{
		writeBytesToFile(f, bytes, true);
	}
	
	/**
	 * Same flow as the byte variant: prepare the directory and file first, then copy the stream
	 * into the file only when a fileName was given.
	 */
	public static File streamToFile(String dir,
									String fileName,
									InputStream in) throws IOException
	{
		if (in == null) throw new IllegalArgumentException("Given InputStream to read from is NULL!");
		
		File f = createDirAndOrFile(dir, fileName);
		
		if (fileName != null)
		{
			streamToFile(f, in);
		}
		
		return f;
	}
	
	/**
	 * Copies the whole stream into f, truncating any existing content. The output is flushed and
	 * closed here, but the input stream is left open for the caller to close.
	 */
	public static void streamToFile(File f,
									InputStream in) throws IOException
	{
		if (f == null) throw new IllegalArgumentException("Given File to write to is NULL!");
		if (in == null) throw new IllegalArgumentException("Given InputStream to read from is NULL!");
		
		OutputStream out = null;
		
		try
		{
			out = new FileOutputStream(f);
			copyInOut(in, out);
			out.flush();
		}
		finally
		{
			if (out != null) out.close();
		}
	}
	
	/**
	 * Turns a 16-byte digest into 32 lowercase hex characters, high nibble first. For the byte
	 * 0xAB (signed -85), the shift and mask give 0xa then 0xb, producing "ab". Any other length is
	 * rejected.
	 */
	public static String getMd5String(byte[] md5)
	{
		if (md5.length != 16) throw new IllegalArgumentException("md5.length=" + md5.length);
	
		char[] md5Hex = new char[32];
		
		for (int i=0; i<md5.length; i++)
		{
			// Masking with 0xf after the shift drops the sign bits that a negative byte brings in
			// through the arithmetic shift.
			md5Hex[i<<1] = Character.forDigit((md5[i] >> 4) & 0xf, 16);
			md5Hex[(i<<1) + 1] = Character.forDigit(md5[i] & 0xf, 16);
		}
		
		return new String(md5Hex);
	}
	
	/**
	 * Looks up a classpath resource and returns an open stream that the caller must close. It
	 * throws instead of returning null when nothing is found.
	 */
	public static InputStream streamFromResource(String pathToFile) throws FileSystemUtilException
	{
		if (pathToFile == null) throw new IllegalArgumentException("Given PathToFile (resource) to create stream from is NULL!");
		
		InputStream in = null;
	
		// A null class loader means the class came from the bootstrap loader.
		// Class.getResourceAsStream then resolves the name relative to this class's package unless
		// it starts with a slash.
		if (FileSystemUtil.class.getClassLoader() == null)
		{
			in = FileSystemUtil.class.getResourceAsStream(pathToFile);
		}
		else
		{
			in = FileSystemUtil.class.getClassLoader().getResourceAsStream(pathToFile);
			// Falls back to the system class loader when the defining loader does not see the
			// resource.
			if (in == null) in = ClassLoader.getSystemResourceAsStream(pathToFile);
		}
	
		if (in == null)
		{
			throw new FileSystemUtilException("Resource not found: " + pathToFile);
		}
		
		return in;
	}
	
	/**
	 * Same lookup order as streamFromResource, but returns the resource URL without opening it.
	 */
	public static URL urlFromResource(String pathToFile) throws FileSystemUtilException
	{
		if (pathToFile == null) throw new IllegalArgumentException("Given PathToFile (resource) to create URL from is NULL!");
		
		URL url = null;
	
		if (FileSystemUtil.class.getClassLoader() == null)
		{
			url = FileSystemUtil.class.getResource(pathToFile);
		}
		else
		{
			url = FileSystemUtil.class.getClassLoader().getResource(pathToFile);
			if (url == null) url = ClassLoader.getSystemResource(pathToFile);
		}
		
		if (url == null)
		{
			throw new FileSystemUtilException("Resource not found: " + pathToFile);
		}
		
		return url;
	}
	
	/**
	 * Reads the stream to its end in 64 KiB chunks and returns the collected bytes. The input
	 * stream is closed here, so callers must not reuse it afterwards.
	 */
	public static byte[] readBytesFromStream(InputStream in) throws IOException
	{
		if (in == null) throw new IllegalArgumentException("Given InputStream to read bytes from is NULL!");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
	
		byte[] buffer = new byte[65536];
		int bytes = 0;
		while ((bytes = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, bytes);
		}
		
		in.close();
		
		byte[] data = out.toByteArray();
		out.close();
		
		return data;
	}
	
	/**
	 * Opens the URL's stream and hands it to readBytesFromStream, which also closes it.
	 */
	public static byte[] readBytesFromUrl(URL u) throws IOException
	{
		if (u == null) throw new IllegalArgumentException("Given URL to read bytes from is NULL!");
		
		return readBytesFromStream(u.openStream());
	}
	
	/**
	 * Allocates a buffer of fileLen - streamPos bytes and fills it with one read call. For
	 * streamPos=40 and fileLen=100 this gives a 60-byte array. Equal values are rejected, so the
	 * array is never empty.
	 */
	public static byte[] readRestOfFile(InputStream in, int streamPos, int fileLen) throws IOException
	{
		if (in == null) throw new IllegalArgumentException("Given InputStream to read the rest of file is NULL!");
		if (streamPos < 0) throw new IllegalArgumentException("Given StreamPosition to read the rest of file is smaller than 0!");
		if (streamPos > fileLen) throw new IllegalArgumentException("Given StreamPosition to read the rest of file is greater than the given FileLength!");
		if (fileLen < 0) throw new IllegalArgumentException("Given FileLength to read the rest of file is smaller than 0!");
		if (fileLen == streamPos) throw new IllegalArgumentException("Given FileLength to read the rest of file is equals the given StreamPosition!");
		
		byte[] b = new byte[fileLen-streamPos];
		in.read(b);
		
		return b;
	}
	
	/**
	 * Sizes the array from File.length() and reads it with a single read call. Files longer than
	 * Integer.MAX_VALUE bytes are refused with FileSystemUtilException.
	 */
	public static byte[] readFromFile(File f) throws FileSystemUtilException, IOException
	{
		if (f == null) throw new IllegalArgumentException("Given File to read is NULL!");
		if (!f.exists()) throw new IllegalArgumentException("Given File to read doesn't exist on disk!");
		
		FileInputStream in = new FileInputStream(f);
		long len = f.length();
		
		if (len > Integer.MAX_VALUE)
		{
			// The stream is closed by hand here because the try/finally below has not started yet.
			in.close();
			throw new FileSystemUtilException("File too large");
		}
		
		byte[] bytes = new byte[(int)len]; 
		
		try
		{
			in.read(bytes);
		}
		finally
		{ 
			// A failure while closing is only printed, so the bytes already read are still
			// returned.
			try
			{
				in.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return bytes;
	}
	
	public static String readTextFile(File f, boolean pasteCRandLF)
	{
		return _readTextFile(f, pasteCRandLF);
	}
	
	public static String readTextFile(File f) 
	{
		return _readTextFile(f, false);
	}
	
	/**
	 * Reads the file line by line with the platform default charset. Every line, including the
	 * last, is followed by "\r\n" or "\n", so a file "a" gives "a\n". An empty file gives "".
	 */
	private static String _readTextFile(File f, boolean pasteCRandLF)
	{
		if (f == null) throw new IllegalArgumentException("Given File to read text from is NULL!");
		if (!f.exists()) throw new IllegalArgumentException("Given File to read text from doesn't exist on disk!");
		
		// This placeholder is what the method returns when an IOException stops the read, because
		// exceptions here are printed rather than rethrown.
		String text = "Error reading File: " + f.toString();
		StringBuffer sb = new StringBuffer(); 
		BufferedReader bfr = null;
		try
		{
			bfr = new BufferedReader(new FileReader(f)); 
			String line = ""; 
		
			while((line = bfr.readLine()) != null) 
			{ 
				sb.append(line);
				if(pasteCRandLF == true) 
				{ 
					sb.append("\r\n"); 
				} 
				else 
				{ 
					sb.append("\n"); 	         
				} 
			} 
		      
			text = sb.toString(); 
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} 
		catch (IOException ex)
		{
			ex.printStackTrace();
		} 
		finally 
		{ 
		 try
		 {
			 if(bfr != null)
			 {
				 bfr.close(); 
			 }
		 } 
		 catch (IOException ex) 
		 {
		 	ex.printStackTrace(); 
		 } 
		} 
		
		return text;
	}
	
	/**
	 * The returned FileInputStream is open and owned by the caller. A missing file raises
	 * IllegalArgumentException before any FileNotFoundException could occur.
	 */
	public static InputStream streamFromFile(String filePath) throws FileNotFoundException
	{
		if (filePath == null) throw new IllegalArgumentException("Given FilePath to stream from is NULL!");
		
		File f = new File(filePath);
		
		if (!f.exists()) throw new IllegalArgumentException("The File to stream from doesn't exist on disk!");
		
		return new FileInputStream(f);
	}
	
	public static InputStream streamFromFile(String dir, String fileName) throws FileNotFoundException
	{
		if (dir == null) throw new IllegalArgumentException("Given Directory to stream from is NULL!");
		if (fileName == null) throw new IllegalArgumentException("Given FileName to stream from is NULL!");
		
		// Path is built by plain concatenation with the platform separator, so dir "a" and
		// fileName "b.txt" give "a/b.txt" on Unix.
		File f = new File(dir + File.separator + fileName);
		
		if (!f.exists()) throw new IllegalArgumentException("The File to stream from oesn't exist on disk!");
		
		return new FileInputStream(f);
	}
	
	public static InputStream streamFromFile(File f) throws FileNotFoundException
	{
		if (f == null) throw new IllegalArgumentException("Given File to stream from is NULL!");
		if (!f.exists()) throw new IllegalArgumentException("The File to stream from doesn't exist on disk!");
		
		return new FileInputStream(f);
	}
	
	/**
	 * Copies each file to the path made by replacing every literal occurrence of orgPath in its
	 * absolute path with newPath. For "/src/x/a.txt" with orgPath "/src" and newPath "/dst", the
	 * target is "/dst/x/a.txt". Returns the summed source lengths, not copyFile's results.
	 */
	public static long copyFiles(ArrayList<File> files, String orgPath, String newPath) throws IOException
	{
		if (files == null) throw new IllegalArgumentException("Given FileList to copy is NULL!");
		if (orgPath == null) throw new IllegalArgumentException("Given OrgPath to copy from is NULL!");
		if (newPath == null) throw new IllegalArgumentException("Given NewPath to copy to is NULL!");
		
		long size = 0;
		
		for (int i=0; i<files.size(); i++)
		{
			File f = files.get(i);
			
			size += f.length();
			// String.replace substitutes every match, not just a leading prefix.
			copyFile(f, new File(f.getAbsolutePath().replace(orgPath, newPath)));
		}
		
		return size;
	}
		
	/**
	 * Creates missing parent directories of the target, then streams the content across. It
	 * returns copyInOut's rate value rather than a byte count.
	 */
	public static long copyFile(File in, File out, boolean takeOverLastModified) throws IOException 
	{
		if (in == null) throw new IllegalArgumentException("Given In-File (source) to copy from is NULL!");
		if (!in.exists()) throw new IllegalArgumentException("The In-File (source) to copy from doesn't exist on disk!");
		if (out == null) throw new IllegalArgumentException("Given Out-File (target) to copy to is NULL!");
	
		FileInputStream fis = new FileInputStream(in);  
		if (out.getParentFile() != null) out.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(out);
		
		try
		{
			// Both streams are closed in finally whether or not the copy succeeds. The source
			// timestamp is set on the target only after close, so closing cannot overwrite it.
			return copyInOut(fis, fos);
		}
		finally
		{
			fis.close();
			fos.close();
			
			if( takeOverLastModified )
				out.setLastModified( in.lastModified() ); 
		}
	}
	
	public static long copyFile(File in, File out) throws IOException
	{
		return copyFile(in, out, false);
	}
		
	/**
	 * Copies until end of stream in 2048-byte chunks and leaves both streams open. The return
	 * value is a rate, bytes times 1000 over elapsed milliseconds: 4096 bytes in 2 ms give
	 * 2,048,000.
	 */
	public static long copyInOut(InputStream in, OutputStream out) throws IOException
	{
		if (in == null) throw new IllegalArgumentException("Given InputStream to copy from is NULL!");
		if (out == null) throw new IllegalArgumentException("Given OutputStream to copy to is NULL!");
		
		byte[] b = new byte[2048];
		int readL = 0;
		
		long totRead=0;
		long stop = System.currentTimeMillis();
		while ((readL=in.read(b)) != -1)
		{
			out.write(b, 0, readL);
			totRead += readL;
		}
		long doneIn = System.currentTimeMillis()-stop;
		// With 0 ms elapsed this divides by zero in floating point and yields Infinity.
		// Multiplying a nonzero total and casting to long then gives Long.MAX_VALUE; a zero total
		// gives NaN, which casts to 0.
		double doneSeconds = 1000.0d/doneIn;
		return (long)(totRead*doneSeconds);
	}

	/**
	 * Starts a non-daemon thread that pumps in to out and returns at once. The caller gets no
	 * completion signal, neither stream is closed by the thread, and an IOException is only
	 * printed.
	 */
	public static void copyInOutThread(InputStream in, OutputStream out)
	{
		if (in == null) throw new IllegalArgumentException("Given InputStream to copy from is NULL!");
		if (out == null) throw new IllegalArgumentException("Given OutputStream top copy to is NULL!"); 
		
		final InputStream inm=in;
		final OutputStream outm=out;
		Thread td = new Thread()
		{
			public void run()
			{
				byte[] b = new byte[2048];
				int readL = 0;
				
				try
				{
					while ((readL=inm.read(b)) != -1)
					{
						outm.write(b, 0, readL);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		};
	
		td.start();
	}
	
	/**
	 * Takes a snapshot of the bytes written so far; later writes to out do not show up in the
	 * returned stream.
	 */
	public static InputStream copyOutIn(ByteArrayOutputStream out)
	{
		if (out == null) throw new IllegalArgumentException("Given OutputStream to copy from is NULL!");
		
		return new ByteArrayInputStream(out.toByteArray());
	}
	
	/**
	 * Makes the absolute directory and any missing parents. When fileName is given it also creates
	 * that file empty if absent; createNewFile leaves an existing file untouched.
	 */
	public static File createDirAndOrFile(String dir, String fileName) throws IOException
	{
		if (dir == null) throw new IllegalArgumentException("Given DirectoryName to create is NULL!");
		
		File dirF = new File(new File(dir).getAbsolutePath());
		if (!dirF.exists())
		{
			dirF.mkdirs();
		}
		
		if (fileName != null)
		{
			File f = new File(dirF, fileName);
			f.createNewFile();
			
			return f;
		}
		else
		{
			return dirF;
		}
	}
	
	/**
	 * Deletes depth-first, children before their parent, since a directory must be empty to be
	 * deleted. The first failure stops the walk and returns false, leaving whatever was already
	 * removed gone.
	 */
	public static boolean deleteDir(File dir)
	{
		if (dir == null) throw new IllegalArgumentException("Given FileDirectory to delete is NULL!");
		
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i=0; i<children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
		}
		
		return dir.delete();
	}
	
	/**
	 * Lists names in a directory, optionally filtered, and prefixes each with the directory's
	 * absolute path and a separator when absolutePath is true. A path that is not an existing
	 * directory raises FileNotFoundException.
	 */
	public static String[] listFiles(File dirF, FilenameFilter filter, boolean absolutePath) throws FileNotFoundException
	{
		if (dirF == null) throw new IllegalArgumentException("Given FileDirectory to list files/sub directories from is NULL!");
		
		String[] result = new String[0];
		
		if (dirF.exists() && dirF.isDirectory())
		{
			if (filter != null) result = dirF.list(filter);
			else result = dirF.list();
		}
		else
		{
			throw new FileNotFoundException("'" + dirF.getAbsolutePath() + "' is no directory or does not exist");
		}
		
		if (absolutePath)
		{
			String[] absResult = new String[result.length];
			for (int i=0; i<result.length; i++)
			{
				absResult[i] = new String(dirF.getAbsolutePath()+ File.separator + result[i]);
			}
			
			result = absResult;
		}
		
		return result;
	}
	
	/**
	 * A null extension means no filter, so every entry is listed.
	 */
	public static String[] listFiles(File dirF, String fileExtension, boolean ignoreCase, boolean absolutePath) throws FileNotFoundException
	{
		FileExtensionFilter filter = null;
		
		if (fileExtension != null)
		{
			filter = new FileExtensionFilter(fileExtension, ignoreCase);
		}
		
		return FileSystemUtil.listFiles(dirF, filter, absolutePath);
	}
	
	/**
	 * Adds to the caller's list every file whose name ends with fileExtension, compared
	 * case-insensitively. With recursive=true it descends into subdirectories depth-first in
	 * listFiles() order. Hidden files and directories are skipped only when ignoreHiddenFiles is
	 * true.
	 */
	public static void listFiles(File dir, String fileExtension, List<File> list, boolean recursive, boolean ignoreHiddenFiles)
	{
		if (dir == null) throw new IllegalArgumentException("Given FileDirectory to list files from is NULL!");
		if (!dir.exists()) throw new IllegalArgumentException("Given FileDirectory to list files from doesn't exist on disk! '" + dir.getAbsolutePath() + "'");
		if (list == null) throw new IllegalArgumentException("Given FileList to fill is NULL!");
		if (fileExtension == null) throw new IllegalArgumentException("Given FileExtension to filter is NULL!");
		
		File[] files = dir.listFiles();
		if (files == null) throw new IllegalArgumentException("Given FileDirectory to read returned null file array!");
		
		for (int i=0; i<files.length; i++)
		{
			File f = files[i];
			
			// Both conditions are checked for every entry separately, so a directory whose name
			// ends with the extension is still descended into but never added.
			if (((!ignoreHiddenFiles) || (!f.isHidden())) && f.isFile() && f.getName().toLowerCase().endsWith(fileExtension.toLowerCase()))
			{
				list.add(f);
			}
			
			if (((!ignoreHiddenFiles) || (!f.isHidden())) && f.isDirectory() && recursive)
			{
				FileSystemUtil.listFiles(f, fileExtension, list, recursive, ignoreHiddenFiles);
			}
		}
	}
	
	public static void listFiles(File dir, String fileExtension, List<File> list, boolean recursive)
	{
		FileSystemUtil.listFiles(dir, fileExtension, list, recursive, false);
	}
	
	/**
	 * Returns only the immediate subdirectories of startDir; it does not recurse.
	 */
	public static List<File> listDirs(File startDir)
	{
		File[] files = startDir.listFiles();
		if (files == null) throw new IllegalArgumentException("Given FileDirectory to read returned null file array!");
		List<File> filesList = new ArrayList<File>();
		for (File f : files)
		{
		    if (f.isDirectory())
		    {
		        filesList.add(f);
		    }
		}
		return filesList;
	}
	
	/**
	 * Filename patterns are Java regexes matched against the whole name with String.matches. The
	 * first matching pattern returns isInclude, and a name matching none returns the opposite.
	 * With isInclude=true and pattern ".*\\.txt", "a.txt" is kept and "a.log" dropped.
	 */
	public static ArrayList<File> convertDirToList(File startDir, final String[] includesExcludes, final boolean isInclude, final boolean debug)
	{
		if (startDir == null) throw new IllegalArgumentException("Given StartDir to convert to FileList is NULL!");
		if (includesExcludes == null) throw new IllegalArgumentException("Given IncludesExcludes is NULL!");
		
		final String[] myIncludesExcludes = includesExcludes;
		final boolean myIsInclude = isInclude;
		final boolean myDebug = debug;
		
		FileFilter filter = new FileFilter()
		{
			public boolean accept(File pathname)
			{
				// Directories are always accepted so the walk can descend into them; only plain
				// files face the patterns.
				if (pathname.isDirectory()) return true;
				
				String pathNameStr = pathname.getName();
				for (int i=0; i<myIncludesExcludes.length; i++)
				{
					if (myDebug) System.out.println("pathNameStr :"+pathNameStr+", match :"+myIncludesExcludes[i]+", matchBool :"+pathNameStr.matches(myIncludesExcludes[i]));
					
					if (pathNameStr.matches(myIncludesExcludes[i]))
					{
						return myIsInclude;
					}
				}
				
				return !myIsInclude;
			}
		};

		ArrayList<File> listFiles = new ArrayList<File>();
		// Directories themselves are never added to the result by this variant.
		convertDirToList(startDir, listFiles, filter, false);
		return listFiles;
	}
	
	/**
	 * Builds a filter in which includes decide first and excludes can then veto. A null includes
	 * array admits every file, and a null excludes array vetoes none. For includes {".*\\.java"}
	 * and excludes {"Test.*"}, "A.java" is kept and "TestA.java" dropped.
	 */
	public static ArrayList<File> convertDirToList(File startDir, final String[] includes, final String[] excludes, final boolean debug, final boolean includeDirsInResult)
	{
		if (startDir == null) throw new IllegalArgumentException("Given FileDir to convert to FileList is NULL!");
		
		final String[] myIncludes = includes;
		final String[] myExcludes = excludes;
		final boolean myDebug = debug;
		
		FileFilter filter = new FileFilter()
		{
			public boolean accept(File pathname)
			{
				if (pathname.isDirectory()) return true;
				
				boolean allow = true;
				String pathNameStr = pathname.getName();
				
				// An empty includes array leaves allow at true, so it admits everything, unlike
				// one non-matching pattern, which rejects.
				if (myIncludes != null)
				{
					for (int i=0; i<myIncludes.length; i++)
					{
						if (myDebug) System.out.println("myIncludes -> pathNameStr :"+pathNameStr+", match :"+myIncludes[i]+", matchBool :"+pathNameStr.matches(myIncludes[i]));
						
						if (pathNameStr.matches(myIncludes[i]))
						{
							allow = true;
							break;
						}
						else
						{
							allow = false;
						}
					}
				}
				
				// Excludes are only consulted for names the include step let through.
				if ((myExcludes != null) && allow)
				{
					for (int i=0; i<myExcludes.length; i++)
					{
						if (myDebug) System.out.println("myExcludes -> pathNameStr :"+pathNameStr+", match :"+myExcludes[i]+", matchBool :"+pathNameStr.matches(myExcludes[i]));
						
						if (pathNameStr.matches(myExcludes[i]))
						{
							allow = false;
							break;
						}
					}
				}
				
				if (myDebug) System.out.println("convertDirToList accept -> pathNameStr :"+pathNameStr+", return :"+allow);
				
				return allow;
			}
		};

		ArrayList<File> listFiles = new ArrayList<File>();
		convertDirToList(startDir, listFiles, filter, includeDirsInResult);
		return listFiles;
	}
	
	/**
	 * Collects every file under dir, with an accept-all filter, into the given list and returns
	 * that same list.
	 */
	public static ArrayList<File> convertDirToList(File dir, ArrayList<File> list, boolean includeDirsInResult)
	{
		if (dir == null) throw new IllegalArgumentException("Given FileDir to convert to FileList is NULL!");
		if (list == null) throw new IllegalArgumentException("Given FileList to use for convert from directory is NULL!");
		
		FileFilter f = new FileFilter()
		{
			public boolean accept(File pathname)
			{
				return true;
			}
		};
		
		return convertDirToList(dir, list, f, includeDirsInResult);
	}
	
	/**
	 * Shared recursive worker: the filter is passed to listFiles and also decides whether
	 * directories are entered, so a filter that rejects directories stops the descent. Entries are
	 * appended to the caller's list, which is also returned. A dir that does not exist leaves the
	 * list unchanged.
	 */
	public static ArrayList<File> convertDirToList(File dir, ArrayList<File> list, FileFilter filter, boolean includeDirsInResult)
	{
		if (dir == null) throw new IllegalArgumentException("Given FileDir to convert to FileList is NULL!");
		
		if (dir.exists())
		{
			if (dir.isDirectory())
			{
				if (includeDirsInResult)
				{
					// The directory is added before its contents, so parents precede children in
					// the result.
					list.add(dir);
				}
				
				File[] files = dir.listFiles(filter);
				
				for (int i=0; i<files.length; i++)
				{
					File f = files[i];
					if (f.isDirectory())
					{
						convertDirToList(f, list, filter, includeDirsInResult);
					}
					else
					{
						list.add(f);
					}
				}
			}
			else
			{
				// When dir is a plain file, the filter is applied to that file directly rather
				// than to its children.
				if (filter != null)
				{
					if (filter.accept(dir))
					{
						list.add(dir);
					}
				}
				else
				{
					list.add(dir);
				}
			}
		}
		
		return list;
	}
				
	/**
	 * Adds to subdirs each directory under dir that has no entries, checking nested levels too
	 * when recursive is true.
	 */
	public static void getEmptyDirs(File dir, ArrayList<File> subdirs, boolean recursive)
	{
		if (dir == null) throw new IllegalArgumentException("Given FileDir to get empty directories from is NULL!");
		if (!dir.exists()) throw new IllegalArgumentException("Given FileDir to get empty directories from doesn't exist on disk!");
		if (subdirs == null) throw new IllegalArgumentException("Given FileList to add empty directories to is NULL!");
		
		_getSubDirs(dir, subdirs, createFilterEmptyDirOnly(), recursive);
	}
	
	public static void getSubDirs(File dir, ArrayList<File> subdirs, boolean recursive)
	{
		if (dir == null) throw new IllegalArgumentException("Given FileDir to get sub directories from is NULL!");
		if (!dir.exists()) throw new IllegalArgumentException("Given FileDir to get sub directories from doesn't exist on disk!");
		if (subdirs == null) throw new IllegalArgumentException("Given FileList to add sub directories to is NULL!");
		
		_getSubDirs(dir, subdirs, createFilterDirOnly(), recursive);
	}
	
	/**
	 * Lists all entries unfiltered and uses ff only to choose what to add, so recursion reaches
	 * every subdirectory even when the filter rejects it.
	 */
	private static void _getSubDirs(File dir, ArrayList<File> subdirs, FileFilter ff, boolean recursive)
	{
		File[] files = dir.listFiles();
		if (files == null) throw new IllegalArgumentException("Given FileDirectory to read returned null file array!");
		 
		for (int i=0; i<files.length; i++)
		{
			File f = files[i];
			if (ff.accept(f))
			{
				subdirs.add(f);
			}			
			
			if (recursive && f.isDirectory())
			{
				_getSubDirs(f, subdirs, ff, recursive);
			}
		}
	}
	
	/**
	 * Creates a fresh SyncUtilLocal, runs syncDirs with the given flags, and returns the instance
	 * for the caller to inspect. Exceptions from syncDirs propagate unchanged.
	 */
	public static SyncUtilLocal sync( File syncFrom, File syncTo, boolean deleteOldNotExisting, boolean onlyReport, boolean onlyDateCheck ) throws Exception
	{
		SyncUtilLocal sync = new SyncUtilLocal( );
		sync.syncDirs(syncFrom, syncTo, deleteOldNotExisting, onlyReport, onlyDateCheck);
		
		return sync;
	}
	
	/**
	 * Maps each file, and each directory when addDirs is true, to its path relative to dir. A
	 * missing dir returns a new empty map instead of the caller's map.
	 */
	public static HashMap convertDirToMap(File dir, HashMap map, boolean addDirs)
	{
		if (dir == null) throw new IllegalArgumentException("Given FileDir to add the files to map is NULL!");
		if (map == null) throw new IllegalArgumentException("Given HashMap to add the files of the directory to is NULL!");
		if (!dir.exists()) return new HashMap();
		
		return convertDirToMap(dir, dir, map, addDirs);			
	}
	
	/**
	 * Recursive worker that always keys against the original baseDir, so nested entries keep their
	 * full relative path.
	 */
	private static HashMap convertDirToMap(File baseDir, File dir, HashMap map, boolean addDirs)
	{
		File[] files = dir.listFiles();
		if (files == null) throw new IllegalArgumentException("Given FileDirectory to read returned null file array!");
		 
		for (int i=0; i<files.length; i++)
		{
			File f = files[i];
		
			String path = baseDir.getAbsolutePath();
	
			String ff = f.getAbsolutePath();
			// The key is the absolute path with the base path cut off, separator included. For
			// base "/data" and file "/data/sub/a.txt" it is "/sub/a.txt".
			String key = ff.substring(ff.indexOf(path)+path.length(), ff.length());
	
			if (f.isDirectory())
			{
				if (addDirs)
				{
					map.put(key, f);
				}
					
				convertDirToMap(baseDir, f, map, addDirs);
			}
			else
			{
				map.put(key, f);
			}
		}
		
		return map;
	}
	
	/**
	 * Hashes both files in full and reports whether the two MD5 digests are byte-for-byte equal.
	 */
	public static boolean checkMd5(File f1, File f) throws IOException
	{
		byte[] md51 = FileSystemUtil.getMd5For(f1);
		byte[] md52 = FileSystemUtil.getMd5For(f);
		
		if (!Arrays.equals(md51, md52)) return false;
		
		return true;
	}
	
	/**
	 * Reads the whole file through a DigestInputStream so that every byte read updates md. The
	 * digest is taken after the stream is closed, which does not affect the accumulated state.
	 */
	public static byte[] getMd5For(File f) throws IOException
	{
		if (f == null) throw new IllegalArgumentException("Given File to get Md5 for is NULL!");
		
		MessageDigest md = null;
		
		try
		{		
			// MD5 is a required algorithm on every Java platform, so this failure is rethrown
			// unchecked instead of being declared.
			md = MessageDigest.getInstance("MD5");
		} 
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException(e);
		} 
		
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
		DigestInputStream dis = new DigestInputStream(in, md);
		
		try
		{
			// readOut throws EOFException if the file yields fewer bytes than its length reported,
			// for example when it shrinks while being read.
			readOut(dis, (int)f.length());
			// the int length is cut for a file past 2 GB: hash the rest too
			dis.transferTo(OutputStream.nullOutputStream());
		}
		finally
		{
			try
			{
				// Close errors are ignored because the digest already holds every byte that was
				// read.
				dis.close();
			} 
			catch (IOException ignore)
			{
			}
		}
				
		return md.digest();
	}
	
	/**
	 * Accepts any algorithm name that MessageDigest knows, such as "SHA-1" or "SHA-256"; an
	 * unknown name raises NoSuchAlgorithmException.
	 */
	public static byte[] getMessageDigest(byte[] b, String algorithm) throws NoSuchAlgorithmException
	{
		if (b == null) throw new IllegalArgumentException("Given byte array to get SHA1 is NULL!");
		
		MessageDigest md = MessageDigest.getInstance(algorithm);
		md.update(b);
		
		return md.digest();
	}
	
	/**
	 * Writes each byte as two lowercase hex digits. Masking with 0xFF avoids the sign extension
	 * that would give "ffffffab" for 0xAB, and single digits get a leading zero, so 0x05 becomes
	 * "05".
	 */
	public static String digestToString(byte[] digest)
	{
		if (digest == null) throw new IllegalArgumentException("Given digest byte array is NULL!");
		
		StringBuffer sb = new StringBuffer();
		
		for (byte b : digest)
		{
			String i = Integer.toHexString(b & 0xFF);
			if (i.length() == 1)
				i = "0" + i;
			
			sb.append(i);
		}
		
		return sb.toString();
	}
	
	/**
	 * Hashes the whole array in one update; unlike the other digest methods it does not check for
	 * null.
	 */
	public static byte[] getMd5For(byte[] b) throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(b);
				
		return md.digest();
	}
	
	public static boolean checkMd5(byte[] f1, byte[] f) throws NoSuchAlgorithmException
	{
		if (f1 == null) throw new IllegalArgumentException("Given ByteArray1 to compare its MD5 to ByteArray2 is NULL!");
		if (f == null) throw new IllegalArgumentException("Given ByteArray2 to compare its MD5 to ByteArray1 is NULL!");
		
		byte[] md51 = getMd5For(f1);
		byte[] md52 = getMd5For(f);
		
		if (!Arrays.equals(md51, md52)) return false;
		
		return true;
	}
	
	/**
	 * Drains exactly totLen bytes in chunks of at most 2048, subtracting each actual read count.
	 * For 5000 bytes it reads 2048, 2048 and then 904, or more steps if a read returns less.
	 */
	private static void readOut(InputStream in, int totLen) throws IOException
	{
		byte[] buffer = new byte[2048];
		int len;
		
		for (int toRead=totLen; toRead>0; toRead-=len)
		{
			len = in.read(buffer, 0, Math.min(toRead, buffer.length));
			if (len == -1) throw new EOFException();
		}
	}
	
	/**
	 * Returns the lowercased text after the last dot: "a.TXT" gives "txt". Directories give "". A
	 * name with no dot, with the dot first as in ".bashrc", or with a trailing dot throws.
	 */
	public static String getExtension(File file) throws Exception
	{
	    if (file == null) throw new IllegalArgumentException("Given File to get extension from is NULL!");

		String extension = "";
		String strName = file.getName();
		
		if (file.isDirectory())
			return "";
		
		int intIndex = strName.lastIndexOf('.');
		
		if (intIndex > 0 && intIndex < strName.length() - 1) 
		{
			extension = strName.substring(intIndex+1).toLowerCase();
		}
		else
		{
			throw new Exception("Error when try to get extention of File '" + file.getName() + "'.");
		}
		
		return extension;
	}
	
	/**
	 * Keeps everything up to and including the last dot and appends the new extension, so
	 * "report.xml" with "html" gives "report.html". The same dot rules as getExtension apply.
	 */
	public static String replaceExtension(String strFileName, String strReplaceExtension) throws Exception
	{
	    if (strFileName == null) throw new IllegalArgumentException("Given FileName to replace extension is NULL!");
	    if (strReplaceExtension == null) throw new IllegalArgumentException("Given FileExtension to replace is NULL!");
	    
		String strExt = "";
		int intIndex = strFileName.lastIndexOf('.');
		
		if (intIndex > 0 && intIndex < strFileName.length() - 1) 
		{
			strExt = strFileName.substring(0, intIndex+1) + strReplaceExtension;
		}
		else
		{
			throw new Exception("Error when try to replace extention of File '" + strFileName + "' with extension '" + strReplaceExtension + "'.");
		}
		
		return strExt;
	}
	
	public static FileFilter createFilterDirOnly()
	{
		FileFilter ff = new FileFilter()
		{
			public boolean accept(File f)
			{
				return f.isDirectory();
			}
		};
		
		return ff;
	}
	
	/**
	 * Treats a null listing (not a directory, or unreadable) as empty.
	 */
	public static FileFilter createFilterEmptyDirOnly()
	{
		FileFilter ff = new FileFilter()
		{
			public boolean accept(File f)
			{
				return (f.isDirectory() && ((f.listFiles() == null) || (f.listFiles().length == 0)));
			}
		};
		
		return ff;
	}
	
	/**
	 * Archives the listed files into one zip, using each given path string unchanged as its entry
	 * name. All files are checked for existence before the output is opened, so a missing input
	 * leaves no new archive behind.
	 */
	public static void compressFiles(String[] arr_strFilenames, String strOutFilename) throws Exception
	{
		if (arr_strFilenames == null) throw new IllegalArgumentException("Given FileStringArray to compress is NULL!");
		if (strOutFilename == null) throw new IllegalArgumentException("Given OutputFileName to compress to is NULL!");
		
        for (int i=0; i<arr_strFilenames.length; i++) 
        {
        	File fileToCheck = new File(arr_strFilenames[i]);

        	if (fileToCheck.exists() == false)
        	{
        		throw new Exception("File '" + fileToCheck.getName() + "' in StringArray doesn't exist on disk!");
        	}
    	}  
        
        byte[] objBuf = new byte[1024];
        FileOutputStream fileOutputStream = null;
        ZipOutputStream objZipOutStream = null;


        try 
        {
        	fileOutputStream = new FileOutputStream(strOutFilename);
        	objZipOutStream = new ZipOutputStream(fileOutputStream);

        	for (int i=0; i<arr_strFilenames.length; i++) 
            {
                // Each input is closed in its own finally, so one failure does not leak the
                // handles of earlier files.
                FileInputStream objInStream = new FileInputStream(arr_strFilenames[i]);
                try
                {
                    objZipOutStream.putNextEntry(new ZipEntry(arr_strFilenames[i]));

                    int intLen;
                    while ((intLen = objInStream.read(objBuf)) > 0) 
                    {
                    	objZipOutStream.write(objBuf, 0, intLen);
                    }
                    objZipOutStream.closeEntry();
                }
                finally
                {
                    objInStream.close();
                }
            }
        }
        finally
        {
        	if (objZipOutStream != null)
        	{
        		// finish writes the zip's central directory; close then also closes the wrapped
        		// FileOutputStream.
        		objZipOutStream.finish();
        		objZipOutStream.close();
        	}
        }
	}
	
	/**
	 * Extracts every entry of strPath/strZipFilename into strPath, creating directories as needed.
	 * Each entry gets a fresh 3,000,000-byte buffer.
	 */
	public static void uncompressZipFile(String strPath, String strZipFilename) throws IOException
	{
		if (strPath == null) throw new IllegalArgumentException("Given Path to file to zip is NULL!");
		if (strZipFilename == null) throw new IllegalArgumentException("Given ZipFileName is NULL!");
		
		String strZipFilePath = strPath + File.separator + strZipFilename;

		int intBuffer = 3000000;
		 
		File f = new File(strZipFilePath);
		if (!f.exists()) throw new FileNotFoundException(f.getAbsolutePath());

		ZipFile objZipFile = new ZipFile(strZipFilePath);
		Enumeration enumEntries = objZipFile.entries();
		FileOutputStream fos = null;
		// entries must stay inside the target directory
		String strCanonicalTargetDir = new File(strPath).getCanonicalPath() + File.separator;
		 
		while (enumEntries.hasMoreElements()) 
		{
			ZipEntry objZipEntry = (ZipEntry)enumEntries.nextElement();
			BufferedInputStream objBufInStream = new BufferedInputStream(objZipFile.getInputStream(objZipEntry));
			 
		    byte[] data = new byte[intBuffer];

		    // The entry name is appended to the raw strPath, and its canonical form is then
		    // checked against the canonical target directory. A name like "../x.txt" resolves
		    // outside and aborts the whole extraction.
		    String strFilePath = strPath + File.separator + objZipEntry.getName();
		    File objZipFileEntry = new File(strFilePath);
		    
		    if (!objZipFileEntry.getCanonicalPath().startsWith(strCanonicalTargetDir))
		    {
		    	objBufInStream.close();
		    	objZipFile.close();
		    	throw new IOException("Zip entry outside of target directory: " + objZipEntry.getName());
		    }
		    
		    if (objZipEntry.isDirectory())
		    {	
		    	objZipFileEntry.mkdirs();
		    }
		    else
		    {
		    	// Files can appear before their directory entry in a zip, so the parent chain is
		    	// created here.
		    	objZipFileEntry.getParentFile().mkdirs();
		    	fos = new FileOutputStream(objZipFileEntry);
		    		    	
				BufferedOutputStream objBufOutStream = new BufferedOutputStream(fos, intBuffer);
		
			    int intCount;
			
			    while ((intCount = objBufInStream.read(data, 0, intBuffer)) != -1) 
			    	objBufOutStream.write(data, 0, intCount);
				
			    objBufOutStream.flush();
			    objBufOutStream.close();
		    }
		    
		    objBufInStream.close();
		}
		
		objZipFile.close();
	}

	/**
	 * Gzips the string's bytes, encoded with the platform default charset, and decodes the
	 * compressed bytes as text in strEncoding. Null or empty input is returned as is. The result
	 * only round-trips through decompress(String, ...) with an encoding that maps every byte value
	 * to its own char and back, such as ISO-8859-1.
	 */
	public static String compress(String strContent, String strEncoding) throws IOException
	{
		if ((strContent == null) || (strContent.length() == 0)) return strContent;
		if (strEncoding == null) throw new IllegalArgumentException("Given Encoding for compression is NULL!");
		
		ByteArrayOutputStream objOutStream = new ByteArrayOutputStream();
		GZIPOutputStream objGZipStream = new GZIPOutputStream(objOutStream);
		objGZipStream.write(strContent.getBytes());
		objGZipStream.close();
		
		return objOutStream.toString(strEncoding);
	}
	
	/**
	 * Gunzips the bytes and reads them as text in strEncoding. Lines are concatenated with their
	 * terminators dropped, so "a\nb" comes back as "ab". Null or empty input returns null.
	 */
	public static String decompress(byte[] compressedByteContent, String strEncoding) throws IOException
	{
		if ((compressedByteContent == null) || (compressedByteContent.length == 0)) return null;
		if (strEncoding == null) throw new IllegalArgumentException("Given Encoding for decompression is NULL!");
		
		GZIPInputStream objGZipStream = new GZIPInputStream(new ByteArrayInputStream(compressedByteContent));
		BufferedReader objReader = new BufferedReader(new InputStreamReader(objGZipStream, strEncoding));
		String strUnCompressedContent = "";
		String strLine;  
		
		while ((strLine = objReader.readLine()) != null)
		{
			strUnCompressedContent = strUnCompressedContent + strLine;
		}  
		
		return strUnCompressedContent;
	}
	
	public static String decompress(String strCompressedContent, String strEncoding) throws IOException
	{
		if (strCompressedContent == null || strCompressedContent.length() == 0)
		{
			return strCompressedContent;
		}
		
		// The string is turned back into the compressed bytes with the same encoding that compress
		// used to build it.
		return decompress(strCompressedContent.getBytes(strEncoding), strEncoding);
	}
	
	/**
	 * Copies a classpath stylesheet into dir/stylesheet_from_jar.xsl. The target file is created
	 * empty before the lookup, so it stays empty if streamFromResource throws.
	 */
	public static void main(String[] args) throws Exception
	{
		File f = createDirAndOrFile("dir", "stylesheet_from_jar.xsl");
		InputStream in = null;
		FileOutputStream out = null;
		try
		{
			in = streamFromResource("cdaStyleSheets/XML2HTMLShowCDA.xsl");
			if (in == null)
			{
				System.err.println("StyleSheet-InputStream = null");
			}
			else
			{
				out = new FileOutputStream(f);
				copyInOut(in, out);
			}
		}
		finally
		{
			if (in != null)
			{
				in.close();
			}
			if (out != null)
			{
				out.close();
			}
		}
	}
}
