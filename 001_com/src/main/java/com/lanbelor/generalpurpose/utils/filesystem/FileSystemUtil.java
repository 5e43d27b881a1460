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

public class FileSystemUtil {

	public static File writeBytesToFile(String dir, String fileName, byte[] bytes) throws java.io.FileNotFoundException, java.io.IOException
	{
		File f = createDirAndOrFile(dir, fileName);
		if (bytes == null) {
			return f;
		}
		writeBytesToFile(f, bytes);
		
		return f;
	}

	
	public static void writeBytesToFile(File f, byte[] bytes) throws java.io.FileNotFoundException, java.io.IOException
	{
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(f);
			out.write(bytes);
		} finally
		{
			if (out != null)
				out.close();
		}
	}
	
	public static File streamToFile(String dir, String fileName, InputStream in) throws java.io.FileNotFoundException, java.io.IOException
	{
		File f = createDirAndOrFile(dir, fileName);
		streamToFile(f, in);
		
		return f;
	}
	
	
	public static void listFiles(File dir, String fileExtension, List<File> list, boolean recursive)
	{
		if (dir == null) {
			throw new IllegalArgumentException("Given FileDirectory to list files from is NULL!");
		}
		if (dir.exists() == false) {
			throw new IllegalArgumentException("Given FileDirectory to list files from doesn't exist on disk! '" + dir.getAbsolutePath() + "'");
		}
		if (list == null) {
			throw new IllegalArgumentException("Given FileList to fill is NULL!");
		}
		if (fileExtension == null) {
			throw new IllegalArgumentException("Given FileExtension to filter is NULL!");
		}
		
		File[] files = dir.listFiles();
		if (files == null) {
			throw new IllegalArgumentException("Given FileDirectory to read returned null file array!");
		}
		
		for (int i = 0; i < files.length; i++) {
		    File f = files[i];
		    if (f.isFile()) {
		        if (f.getName().toLowerCase().endsWith(fileExtension.toLowerCase())) {
		            list.add(f);
		        }
		    }
	        if (f.isDirectory()) {
	        	if (recursive) {
	        		listFiles(f, fileExtension, list, recursive);
	        	}
	        }
		}
	}
	
	public static void streamToFile(File f, InputStream in) throws java.io.FileNotFoundException, java.io.IOException
	{
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(f);
			FileSystemUtil.copyInOut(in, out);
			out.flush();
		} finally
		{
			if (out != null) {
				out.close();
			}
		}
	}
	
	
	  /**
	   * Converts a md5-bytes to a md5-string.
	   */
	  public static String getMd5String( byte[] md5 )
	  {
	    if (md5.length != 16) throw new IllegalArgumentException("md5.length="+md5.length);
	    char[] md5Hex = new char[2 * md5.length];
	    for (int i = 0; i < md5.length; i++)
	    {
	      md5Hex[(i << 1)] = Character.forDigit((md5[i] >> 4) & 0x0f, 16);
	      md5Hex[(i << 1) + 1] = Character.forDigit(md5[i] & 0x0f, 16);
	    }
	    return new String(md5Hex);
	  }
	  
	  public static InputStream streamFromResource(String pathToFile) throws FileSystemUtilException
	  {
	    InputStream in = null;
	    if (FileSystemUtil.class.getClassLoader() == null)
	    {
	      in = FileSystemUtil.class.getResourceAsStream(pathToFile);
	    }
	    else
	    {
	      // try the class loader first, then fall back to the system class loader
	      in = FileSystemUtil.class.getClassLoader().getResourceAsStream(pathToFile);
	      if (in == null)
	      {
	        in = ClassLoader.getSystemResourceAsStream(pathToFile);
	      }
	    }
	    if (in == null)
	    {
	      throw new FileSystemUtilException("Resource not found: " + pathToFile);
	    }
	    return in;
	  }
	  
	  
	  public static URL urlFromResource(String pathToFile) throws FileSystemUtilException
	  {
		  URL url = null;
	    if (FileSystemUtil.class.getClassLoader() == null)
	    {
	    	url = FileSystemUtil.class.getResource(pathToFile);
	    }
	    else
	    {
	      // try the class loader first, then fall back to the system class loader
	    	url = FileSystemUtil.class.getClassLoader().getResource(pathToFile);
	      if (url == null)
	      {
	        url = ClassLoader.getSystemResource(pathToFile);
	      }
	    }
	    if (url == null)
	    {
	      throw new FileSystemUtilException("Resource not found: " + pathToFile);
	    }
	    return url;
	  }
	  
	  
	  
	  public static byte[] readBytesFromStream(InputStream in ) throws Exception
	  {
	    ByteArrayOutputStream out = new ByteArrayOutputStream( );
	    byte[] buffer = new byte[64 * 1024];
	    int bytes = 0;
	    while ((bytes = in.read(buffer)) != -1)
	    {
	      out.write( buffer, 0, bytes );
	    }
	    
	    in.close();
	    byte[] data = out.toByteArray();
	    out.close();
	    return data;
	  }
	  
	  
	  public static byte[] readBytesFromUrl(URL u ) throws Exception
	  {
	    return readBytesFromStream(u.openStream());
	  }
	  
	  
	  
	  
	  
	  
	  public static byte[] readRestOfFile(InputStream in, int streamPos, int fileLen) throws java.io.IOException
	  {
		  byte[] b = new byte[fileLen-streamPos];
		  in.read(b);
		  return b;
	  }
	  
	  
	  public static byte[] readFromFile(File f) throws com.lanbelor.generalpurpose.utils.filesystem.exception.FileSystemUtilException, java.io.IOException
	  {
		  FileInputStream in = new FileInputStream(f);
		  
		  long len = f.length();
		  if (len > Integer.MAX_VALUE) {
		      throw new com.lanbelor.generalpurpose.utils.filesystem.exception.FileSystemUtilException("File to large");
		 }
		 
		  byte[] bytes = new byte[(int)len];
		  
		  try
		  {
			  in.read(bytes);
		  }
		  finally
		  {
			  try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		  }
		  
		  
		  return bytes;
	  }
	  
	  
	  
	  public static String readTextFile(File f)
	  {
		  String text = "Error reading File: "+f.toString();
		  StringBuffer sb = new StringBuffer();
		  BufferedReader bfr = null;
		  
		  try {
			  
			  bfr = new BufferedReader(new FileReader(f));
			  String line = "";
			  
			  while((line=bfr.readLine())!=null) {
			   sb.append(line);
			   sb.append("\n");
			  }
			  text = sb.toString();

			  
		}
		 catch (FileNotFoundException e) {
		 e.printStackTrace();
		}
		 catch (IOException ex) {
		  ex.printStackTrace();
		 }
		 finally{
		  try {
		   if(bfr!=null)bfr.close();
		  } catch (IOException ex) {
		   ex.printStackTrace();
		  }
		 }

		 return text;
	  } 

	  
	  
	  
	  public static InputStream streamFromFile(String filePath) throws FileNotFoundException
	  {
		  File f = new File(filePath);
		  return new FileInputStream(f);
	  }
	  
	  
	  
	  
	  public static InputStream streamFromFile(String dir, String fileName) throws FileNotFoundException
	  {
		  File f = new File(dir + File.separator + fileName);
		  return new FileInputStream(f);
	  }
	  

	  public static InputStream streamFromFile(File f) throws FileNotFoundException
	  {
		  return new FileInputStream(f);
	  }
	  
	  
	  public static long copyFiles(ArrayList<File> files, String orgPath, String newPath) throws Exception
	  {
		  long size = 0;
		  for (int i = 0; i < files.size(); i++)
		  {
			  File f = (File)(files.get(i));
			  size += f.length();
			  FileSystemUtil.copyFile(f, new File((f.getAbsolutePath()).replace(orgPath, newPath)));
		  }
		  
		  return size;
	  }

	  
	  
	  
	  
	  public static void copyFile(File in, File out, boolean takeOverLastModified) throws Exception
	  {
		FileInputStream fis = new FileInputStream(in);
		 out.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(out);
		 try
		 {
		   copyInOut(fis, fos);
		 }
		 finally
		 {
		   fis.close();
		   fos.close();
		 }
		 
		 if (takeOverLastModified) {
			 out.setLastModified(in.lastModified()); 
		 }
	  }
	  
	  
	  
	  public static void copyFile(File in, File out) throws Exception {
		  copyFile(in, out, false);
	  }
	  
	  
	  
	  public static void copyInOut(InputStream in, OutputStream out) throws IOException
	  {
	    byte[] b = new byte[2048];
	    int readL = 0;
	    while ((readL = in.read(b)) != -1)
	    {
	      out.write(b, 0, readL);
	    }
	  }

	  public static void copyInOutThread(final InputStream in,final OutputStream out) throws IOException
	  {
		  final InputStream inm = in;
		  final OutputStream outm = out;
		  Thread td = new Thread()
		  {
			public void run()
			{
				 byte[] b = new byte[2048];
				 int readL = 0;
				 try {
					while ((readL = inm.read(b)) != -1)
					{
					  outm.write(b, 0, readL);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		  };
		  td.start();
	  }

	  
	  
	  
	  public static InputStream copyOutIn(ByteArrayOutputStream out)
	  {
		 byte[] bees = out.toByteArray();
		 
		 return new ByteArrayInputStream(bees);
		  
	  }
	  
	  
	  
	  
	  
	  
	  public static File createDirAndOrFile(String dir, String fileName) throws IOException
	  {
	    File dirF = new File(new File(dir).getAbsolutePath());
	    if (!dirF.exists()) dirF.mkdirs();
	    
	    if ( fileName != null )
	    {
	      File f = new File(new File(dir + File.separator + fileName).getAbsolutePath());
	      f.createNewFile();
	      return f;
	    }
	    else return dirF;
	  }
	  
	  
	  
	  
	  
	  
	  public static boolean deleteDir( File dir )
	  {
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
	    
	    // // DIR EMPTY --> DELETE
	    return dir.delete( );
	  }

	  
	  
	  public static String[] listFiles(File dirF, FilenameFilter filter, boolean absoultePath) throws java.io.FileNotFoundException
	  {
	    String[] result = new String[0];
	    if (dirF.exists() && dirF.isDirectory())
	    {
	      if ( filter != null )
	      {
	        result = dirF.list( filter );
	      }
	      else
	      {
	        result = dirF.list( );
	      }
	      
	      if (absoultePath)
	      {
	        String[] absResult = new String[result.length];
	        for( int i=0; i<result.length; i++ )
	          absResult[i] = new String(dirF.getAbsolutePath()+File.separator+result[i]);
	          result = absResult;
	      }
	      return result;
	    }
	    else
	       throw new java.io.FileNotFoundException("'"+dirF.getAbsolutePath()+"' is no directory or does not exist");
	  }
	  
	  
	  
	  public static String[] listFiles(File dirF, String fileExtension, boolean ignoreCase, boolean absoultePath) throws java.lang.Exception
	  {
	    FileExtensionFilter filter = null;
	    if ( fileExtension != null )
	      filter = new FileExtensionFilter(fileExtension, ignoreCase);
	    
	    return listFiles(dirF, filter, absoultePath);
	  }
	  
	  
	  
	  public static void listFiles(File dir, String fileExtension, ArrayList<File> list, boolean recursive)
	  {
		    File[] files = dir.listFiles();
		    for (int i = 0; i < files.length; i++) {
			    File f = files[i];
			    if (f.isFile()) {
			        if (f.getName().toLowerCase().endsWith(fileExtension.toLowerCase())) {
			            list.add(f);
			        }
			    }
		        if (f.isDirectory()) {
		        	if (recursive) {
		        		listFiles(f, fileExtension, list, recursive);
		        	}
		        }
		    }
	  }
	  
	  
	  // // includesExcludes exp. e.g., ".*\.doc"
	  public static ArrayList<File> convertDirToList(File startDir,final String[] includesExcludes, final boolean isInclude ,final boolean debug)
	  {
		final String[] myIncludesExcludes = includesExcludes; 
		final boolean myIsInclude = isInclude;
		final boolean myDebug = debug;
		
		FileFilter filter = new FileFilter(){
			public boolean accept(File pathname) {
				
				// // add all Dirs
				if (pathname.isDirectory()) {
					return true;
				}

				String pathNameStr = pathname.toString();
				
				for (int i = 0; i < myIncludesExcludes.length; i++){
					
					if (myDebug) {
						System.out.println("pathNameStr :"+pathNameStr+", match :"+myIncludesExcludes[i]+", matchBool :"+pathNameStr.matches(myIncludesExcludes[i]));
					}
					
					if (pathNameStr.matches(myIncludesExcludes[i])) {
						return myIsInclude;
					}
				}
				
				return !myIsInclude ;
			}
		  };
		  ArrayList<File> listFiles = new ArrayList<File>();
		  FileSystemUtil.convertDirToList(startDir, listFiles, filter, false);
		  
		  return listFiles;
	  }

	  
	  
	  
	  public static ArrayList<File> convertDirToList(File startDir,final String[] includes,final String[] excludes, final boolean debug ,final boolean includeDirsInResult)
	  {
		final String[] myIncludes = includes; 
		final String[] myExcludes = excludes;
		final boolean myDebug = debug;
		
		  FileFilter filter = new FileFilter(){
					public boolean accept(File pathname) {
						
						// // add all Dirs
						if (pathname.isDirectory()) {
							return true;
						}
						
						boolean allow = true;

						String pathNameStr = pathname.toString();
						
						for (int i = 0; i < myIncludes.length; i++){
							
							if (myDebug) {
								System.out.println("myIncludes -> pathNameStr :"+pathNameStr+", match :"+myIncludes[i]+", matchBool :"+pathNameStr.matches(myIncludes[i]));
							}
							
							if (pathNameStr.matches(myIncludes[i])) {
								allow = true;
								break;
							}
							else{
								allow = false;
							}
						}
						
						// // excludes filter
						if (allow) {
							for (int i = 0; i < myExcludes.length; i++){
								
								if (myDebug) {
									System.out.println("myExcludes -> pathNameStr :"+pathNameStr+", match :"+myExcludes[i]+", matchBool :"+pathNameStr.matches(myExcludes[i]));
								}
								
								if (pathNameStr.matches(myExcludes[i])) {
									allow = false;
									break;
								}
							}
						}
						
						if (myDebug) {
							System.out.println("convertDirToList accept -> pathNameStr :"+pathNameStr+", return :"+allow);
						}
						
						return allow;
					}
			  };
		  ArrayList<File> listFiles = new ArrayList<File>();
		  FileSystemUtil.convertDirToList(startDir, listFiles, filter, includeDirsInResult);
		  
		  return listFiles;
	  }

	  
	  
	  public static ArrayList<File> convertDirToList(File dir, ArrayList<File> list, boolean includeDirsInResult)
	  {
		  FileFilter f = new FileFilter() {
				public boolean accept(File pathname) {
					return true;
				}
		  };
		  return convertDirToList(dir, list, f, includeDirsInResult);
	  }
	  
	    
	  
	  public static ArrayList<File> convertDirToList(File dir, ArrayList<File> list, FileFilter filter, boolean includeDirsInResult)
	  {
		if (!dir.isDirectory())
		{
			if (filter != null) {
				if (filter.accept(dir)) {
					list.add(dir);
				}
			}
			else {
				list.add(dir);
			}
			return list;
		}
		
		// // add the directory itself
		if (includeDirsInResult)
		{
			list.add(dir);
		}
		
		File[] files = dir.listFiles(filter);
	    for (int i = 0; i < files.length; i++) {
	    	
		File f = files[i];
	        if (f.isDirectory())
	        {
	        	convertDirToList(f , list, filter, includeDirsInResult);
	        }
	        else{
	        	list.add(f);
	        }
	    }
	    
	    
	    return list;
		  
	  }

	  
	  public static void getEmptyDirs(File dir, ArrayList<File> subdirs, boolean recursive)
	  {
		  _getSubDirs(dir, subdirs, FileSystemUtil.createFilterEmptyDirOnly(), recursive);
	  }
	  
	  
	  
	  public static void getSubDirs(File dir, ArrayList<File> subdirs, boolean recursive)
	  {
		  _getSubDirs(dir, subdirs, FileSystemUtil.createFilterDirOnly(), recursive);
	  }
	  
	  
	  private static void _getSubDirs(File dir, ArrayList<File> subdirs, FileFilter ff, boolean recursive)
	  {
	    File[] files = dir.listFiles();
	    for (int i = 0; i < files.length; i++) {
	        File f = files[i];
	        
	        if (ff.accept(f))
	        {
	          subdirs.add(f);
	          
	          if (recursive) {
	        	  _getSubDirs(f, subdirs, ff, recursive);
	          }

	        }
	    }
	  }
	  
	  
	  
	  public static SyncUtilLocal sync( File syncFrom, File SyncTo, boolean deleteOldNotExisting, boolean onlyReport, boolean onlyDateCheck ) throws Exception
	  {
	    SyncUtilLocal sync = new SyncUtilLocal( );
	    sync.syncDirs(syncFrom, SyncTo, deleteOldNotExisting, onlyReport, onlyDateCheck);

	    return sync;
	  }

	  
	  public static HashMap convertDirToMap(File dir, HashMap map, boolean addDirs)
	  {
	    if (!dir.exists()) {
	        return new HashMap();
	    }
	    
	    return convertDirToMap(dir, dir, map, addDirs);
	  }
	  
	  private static HashMap convertDirToMap(File baseDir, File dir, HashMap map, boolean addDirs)
	  {
	    File[] files = dir.listFiles();
	    
	    for (int i = 0; i < files.length; i++) {
	      File f = files[i];
	      String path = baseDir.getAbsolutePath( );
	      String ff = f.getAbsolutePath();
	      String key =  ff.substring( ff.indexOf(path)+path.length(), ff.length() );
	      
	      if (f.isDirectory())
	      {
	        if (addDirs) {
	          map.put( key, f);
	        }
	        
	        convertDirToMap(baseDir, f, map, addDirs);
	      }
	      else{
	        map.put(key, f);
	      }
	    }
	    
	    return map;
	  }
	  
	  
	  public static boolean checkMd5(File f1, File f) throws Exception
	  {
		byte[] md51 = FileSystemUtil.getMd5For(f1);
	    byte[] md52 = FileSystemUtil.getMd5For(f);
	    if (!Arrays.equals(md51, md52))
	    	return false;
	    else
	    	return true;
	  }

	  
	  
	  public static byte[] getMd5For(File f) throws Exception
	  {
	    MessageDigest md = null;
	    try
	    {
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
	      readOut(dis, (int) f.length());
	    }
	    finally
	    {
	      try
	      {
	        dis.close();
	      }
	      catch (IOException ignore)
	      {
	        // do nothing;
	      }
	    }
	    return md.digest();
	  }
	  
	  
	  
	  public static byte[] getMd5For(byte[] b) throws Exception
	  {	    
	    MessageDigest md = MessageDigest.getInstance("MD5");
	    
	    md.update(b);
	    
	    return md.digest(); 
	    
	  }
	  
	  
	  
	  public static boolean checkMd5(byte[] f1, byte[] f) throws Exception
	  {
		byte[] md51 = FileSystemUtil.getMd5For(f1);
	    byte[] md52 = FileSystemUtil.getMd5For(f);
	    if (!Arrays.equals(md51, md52))
	    	return false;
	    else
	    	return true;
	  }
	  
	  
	  
	  private static void readOut(InputStream in, int totLen) throws IOException
	  {
		byte[] buffer = new byte[2048];
	    int toRead = totLen;
	    while (toRead > 0)
	    {
	      int len = in.read(buffer, 0, Math.min(toRead, buffer.length));
	      if (len == -1)
	      {
	        throw new EOFException();
	      }
	      toRead -= len;
	    }
	  }
	  
	  
	  
	  public static String getExtension(File objFile) throws Exception
	  {
	    String strName = objFile.getName();
	    
	    if (objFile.isDirectory()){
	      return "";
	    }
	    
	    int intIndex = strName.lastIndexOf('.');
	    
	    if (intIndex > 0 &&  intIndex < (strName.length() - 1)){
	      return (strName.substring(intIndex + 1)).toLowerCase();
	    }
	    else{
	      throw new Exception("Error when try to get extention of File '"+objFile.getName()+"'.");
	    }
	  }
	  
	  
	  
	  public static String replaceExtension(String strFileName, String strReplaceExtension) throws Exception
	  {
	    int intIndex = strFileName.lastIndexOf('.');
	    
	    if (intIndex > 0 &&  intIndex < (strFileName.length() - 1)){
	      return (strFileName.substring(0, intIndex ) + strReplaceExtension  );
	    }
	    else{
	      throw new Exception("Error when try to replace extention of File '"+strFileName+"' with extension '" + strReplaceExtension + "'.");
	    }
	  }
	  
	  
	  
	  
	  
	  
	  
	  /* ############## The FileFilter's ################## */
	  
	  /**
	   * Returns a FileFilter which accepts only directories.
	   */
	  public static FileFilter createFilterDirOnly()
	  {
	    FileFilter ff = new FileFilter() {
		  public boolean accept(File f) {
		    return f.isDirectory();
		  }
		};
	    return ff;
	  }
	  
	  /**
	   * Returns a FileFilter which accepts only empty directories.
	   */
	  public static FileFilter createFilterEmptyDirOnly()
	  {
	    FileFilter ff = new FileFilter() {
		  public boolean accept(File f) {
		    return f.isDirectory() && f.listFiles().length == 0;
		  }
		};
	    return ff;
	  }
	  
	
	  
	  public static void compressFiles( String[] arr_strFilenames, String strOutFilename ) throws Exception
	  {
	    byte[] objBuf = new byte[1024];
	    ZipOutputStream objZipOutStream = null;
	    
	    try{
	      objZipOutStream = new ZipOutputStream(new FileOutputStream(strOutFilename));
	      
	      for (int i=0; i<arr_strFilenames.length; i++)
	      {
	        FileInputStream objInStream = new FileInputStream(arr_strFilenames[i]);
	        objZipOutStream.putNextEntry(new ZipEntry(arr_strFilenames[i]));
	        
	        int intLen;
	        while ((intLen = objInStream.read(objBuf)) > 0){
	          objZipOutStream.write(objBuf, 0, intLen);
	        }
	        
	        objZipOutStream.closeEntry();
	        objInStream.close();
	      }
	    }finally{
	      objZipOutStream.close();
	    }
	  }
	  
	  
	  
	  /**
	   * Uncompresses the given zip-file.<br/><br/>
	   * If for e.g. a file called "TEST.zip" should be uncompressed, then you call:
	   * <code>uncompressZipFile(strPath, "TEST.zip")</code>
	   * 
	   * @param strPath Path to the compressed zip-file
	   * @param strZipFilename Complete name of the zip-file
	   * @throws Exception
	   */
	  public static void uncompressZipFile(String strPath, String strZipFilename) throws Exception
	  {
	    String strZipFilePath = strPath + File.separator + strZipFilename;
	    
	    int intBuffer = 3000000;
	    
	    ZipFile objZipFile = new ZipFile(strZipFilePath);
	    Enumeration enumEntries = objZipFile.entries();
	    
	    while (enumEntries.hasMoreElements()) 
	    {
	      ZipEntry objZipEntry = (ZipEntry)enumEntries.nextElement();
	      BufferedInputStream objBufInStream = new BufferedInputStream(objZipFile.getInputStream(objZipEntry));
	      
	      byte[] data = new byte[intBuffer];
	      String strFilePath = strPath + File.separator + objZipEntry.getName();
	      File objZipFileEntry = new File(strFilePath);
	      
	      if (!isInsideDir(new File(strPath + File.separator), objZipFileEntry))
	      {
	        objBufInStream.close();
	        throw new IOException("Zip entry '" + objZipEntry.getName() + "' is outside of the target directory '" + strPath + "'.");
	      }
	      
	      if (objZipEntry.isDirectory())
	      {
	        objZipFileEntry.mkdirs();
	      }
	      else
	      {
	        FileOutputStream fos = new FileOutputStream(objZipFileEntry);
	        BufferedOutputStream objBufOutStream = new BufferedOutputStream(fos, intBuffer);
	        
	        int intCount;
	        while ((intCount = objBufInStream.read(data, 0, intBuffer)) != -1)
	        {
	          objBufOutStream.write(data, 0, intCount);
	        }
	        
	        objBufOutStream.flush();
	        objBufOutStream.close();
	      }
	      
	      objBufInStream.close();
	    }
	  }
	  
	  
	  
	  
	 
	  private static boolean isInsideDir(File baseDir, File f) throws IOException
	  {
	    String basePath = baseDir.getCanonicalPath();
	    String filePath = f.getCanonicalPath();
	    if (filePath.equals(basePath)) {
	      return true;
	    }
	    if (!basePath.endsWith(File.separator)) {
	      basePath += File.separator;
	    }
	    return filePath.startsWith(basePath);
	  }
	  
	  
	  
	  public static String compress(String strContent, String strEncoding) throws IOException
	  {
		  if (strContent == null || strContent.length() == 0) {
			  return strContent;
		  }
			
		  ByteArrayOutputStream objOutStream = new ByteArrayOutputStream();
		  GZIPOutputStream objGZipStream = new GZIPOutputStream(objOutStream);
		  
		  objGZipStream.write(strContent.getBytes());
		  objGZipStream.close();
		  
		  return objOutStream.toString(strEncoding);
	  }
	  
	  
	  
	  public static String decompress(String strCompressedContent, String strEncoding) throws IOException
	  {
		    if (strCompressedContent == null || strCompressedContent.length() == 0) {
		      return strCompressedContent;
		    }
		
		    GZIPInputStream objGZipStream =  new GZIPInputStream(new ByteArrayInputStream(strCompressedContent.getBytes(strEncoding)));
		    
		    BufferedReader objReader = new BufferedReader(new InputStreamReader(objGZipStream, strEncoding));
		    
		    String strUnCompressedContent = "";
		    String strLine;
		    
		    while ((strLine = objReader.readLine()) != null) 
		    {
		    	strUnCompressedContent += strLine;
		    }
		    
		    return strUnCompressedContent;
	  }
	  
	  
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
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		  }

	  }
	  
	  
	  
	}
