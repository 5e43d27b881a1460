package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jboss.vfs.VFSUtils;
import org.jboss.vfs.VirtualFile;

/**
 * Writes all resources of a Java application to disc.<br/>
 * Also provides a utility method to get resources from the application.
 */
public class ResourceWriter
{
    private static final Logger logger = LogManager.getLogger(ResourceWriter.class.getName()); 

    /**
     * Export the contents of the resource directory to regular file system at <code>destDir</code>
     * 
     * @param destDir     The destination path in the regular file system
     *                    (usually relative to the current working directory)
     * @param resourceDir The path of the resource directory in the application
     * @throws Exception File operation failed
     */
    public void writeResourcesToDisc(String destDir, String resourceDir)
            throws Exception
    {
        // The boolean result is dropped, so a failure here shows only in the log.
        writeResourcesToDisc(destDir, resourceDir, false);
    }

    /**
     * Export the directory to regular file system possibly including the resource directory
     * 
     * @param destDir     The destination path in the regular file system
     *                    (usually relative to the current working directory)
     * @param resourceDir The path of the resource directory in the application
     * @param createResourceDirInDestDir Create the resource directory in the target filesystem resp. write its contents in destDir/resourceDir
     * @return true if the resources could be written correctly, otherwise false
     */
    public boolean writeResourcesToDisc(String destDir, String resourceDir, boolean createResourceDirInDestDir)
    {
        // The first failure ends the loop. Files written before it stay on disk, and false is
        // returned.
        boolean success = true;
        InputStream in = null;
        try
        {
            // Resolved against the working directory and used only for the log line.
            File resourceDirFile = new File(resourceDir);
	        logger.info ("writeResourcesToDisc: resourceDir= " + resourceDirFile.getAbsolutePath ());
            
            File destDirFile = FileSystemUtil.createDirAndOrFile(destDir, null);
            logger.info ("writeResourcesToDisc: destDir= " + destDirFile.getAbsolutePath() );

            logger.info ("writeResourcesToDisc: createResourceDirOnDestDir= " + createResourceDirInDestDir);
            
            ResourceListing resList = _getResourceListing(resourceDir);
            ArrayList<File> resFiles = resList.resourceList;
            logger.info ("writeResourcesToDisc: found " + resFiles.size() + " resourceFiles");

	        for(File file : resFiles)
	        {
	        	String filePath = file.getPath();
		        logger.debug ("\nResourceWriter.writeResourcesToDisc: streaming from resource: " + filePath);
		        
	            // Directory listings hold real files. Jar listings hold entry names, which are
	            // read back through the class path.
	            if(resList.isFile)
                {
	        		in = new FileInputStream(file);
	        	}
	            else
	            {
	        		in = FileSystemUtil.streamFromResource(filePath);
	        	}

	        	// Keeps the part after resourceDir. For example, ".../classes/styles/a/b.xsl" with
	        	// "styles" becomes "/a/b.xsl", which is written to destDir/a/b.xsl, or to
	        	// destDir/styles/a/b.xsl when createResourceDirInDestDir is true.
	        	int cutIndex = filePath.indexOf(resourceDir) + resourceDir.length();
                filePath = (createResourceDirInDestDir ? resourceDir : "") + filePath.substring(cutIndex);
	        	File f = new File(destDir + File.separator + filePath);
	    		// Parent directories are created before streaming. The mkdirs result is not
	    		// checked, so a failure there surfaces in streamToFile.
	    		f.getParentFile().mkdirs();
	            logger.debug ("writeResourcesToDisc: streaming to File: " + f.getAbsolutePath() );
	            FileSystemUtil.streamToFile(f, in);
            }
        }
        catch (Exception e)
        {
            success = false;
            logger.error("writeResourcesToDisc: Error during writing resources", e);
        }
        finally
        {
            try 
            {
                if (in != null)
                    in.close();
            } 
            catch (IOException e)
            {
                success = false;
                logger.error("writeResourcesToDisc: error closing InputStream", e);
            }
        }
        return success;
    }

    /**
     * Get a list of files in the given directory of the application
     * 
     * @param strResourcePath The resource path of the application
     * @param strFileExtension The specific file extension of the files to search for
     * @return The list of filenames found in the given or contained directories
     * @throws Exception File operation failed
     */
    public ArrayList<String> getResourceListing(String strResourcePath, String strFileExtension)
            throws Exception 
    {
        logger.debug ("getResourceListing: Filtered file extension=" + strFileExtension);
        
        ArrayList<String> objFilteredFileList = new ArrayList<String>();
        // Always reads the containing jar. The resource path must resolve to a URL that has a "!"
        // separator.
        ArrayList<File> objFileList = _listResourcesFromJar(strResourcePath);

        for(File objFile : objFileList)
        {
            // The match is case-sensitive and on a plain suffix, so "xsl" also matches "fooxsl".
            // Only bare names are returned, so equal names from different folders appear twice.
            if (objFile.getName().endsWith(strFileExtension))
            {
                logger.debug ("getResourceListing: Add File= " + objFile.getName());
                objFilteredFileList.add(objFile.getName());
            }
        }
        
        return objFilteredFileList;
    }

    public  ArrayList<String> getResourceListing( String strResourcePath, String[] strFileExtension,String fileNamePrefix) throws Exception
    {
        logger.debug("getResourceListing: Filtered file extension: " + Arrays.toString(strFileExtension));

        ArrayList<String> objFilteredFileList=new ArrayList<String> ();
        // The match always ignores case. A null dir is passed because accept never reads it.
        MultiFileExtentionFilter filter=new MultiFileExtentionFilter(strFileExtension, true,fileNamePrefix);
        ArrayList<File> objFileList = _listResourcesFromJar(strResourcePath); //list all files in deployed resourcePath

        for (File objFile : objFileList)
        {
            if (filter.accept(null, objFile.getName()))
            {
                logger.debug("getResourceListing: Add File: " + objFile.getName());
                objFilteredFileList.add(objFile.getName());
            }

        }
        return objFilteredFileList;
    }

    /**
     * Lists the resources under the given resource path, either from the
     * file system or from a jar file.
     * 
     * @param resourcePath The resource path of the application
     * @return The listed resources and whether they are plain files
     * @throws Exception File operation failed or the URL protocol is not supported
     */
    private ResourceListing _getResourceListing(String resourcePath) throws Exception 
    {
        URL resourceURL = _convertPathToURL(resourcePath);
        logger.debug ("_getResourceListing: URL= " + resourceURL);
        
        // The class loader gives null when the path is not on the class path.
        if (resourceURL == null)
        	throw new UnsupportedOperationException("URL is null");

        // A vfs URL has already been turned into its real URL, so only file and jar remain.
        if (resourceURL.getProtocol().equals("file"))
            return new ResourceListing(_listResourcesFromDir(resourcePath), true);
        else if (resourceURL.getProtocol().equals("jar"))
        	return new ResourceListing(_listResourcesFromJar(resourcePath), false);
        else throw new UnsupportedOperationException("Cannot list files for URL: " + resourceURL);
    }

    private ArrayList<File> _listResourcesFromDir(String resourcePath) throws URISyntaxException, IOException 
    {
        URL resourceURL = _convertPathToURL(resourcePath);
        logger.debug ("_listResourcesFromDir: having a dirPath !!!!!!");
        
    	ArrayList<File> resFiles = FileSystemUtil.convertDirToList(new File(resourceURL.toURI()), new ArrayList<File>(), false);
    	return resFiles;
	}

	private ArrayList<File> _listResourcesFromJar(String resourcePath) throws IOException 
    {
	    URL resourceURL = _convertPathToURL(resourcePath);

        // strip the "file:" prefix and everything from the "!" separator on
        String jarPath = resourceURL.getPath().substring(5, resourceURL.getPath().indexOf("!"));
        logger.debug ("_listResourcesFromJar: having a jarPath: " + jarPath);
        // The URL path is percent-encoded, so "%20" must become a space before the jar can be
        // opened.
        JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
        Enumeration<JarEntry> entries = jar.entries();
        ArrayList<File> resFiles = new ArrayList<File>();

        while(entries.hasMoreElements()) 
        {
            String jarEntryName = entries.nextElement().getName();

            // Directory entries end with a separator and are skipped. The prefix test also takes
            // siblings such as "styles2/x" for "styles".
            if (jarEntryName.startsWith(resourcePath) && !jarEntryName.endsWith(File.separator))
            {
                File entryFile = new File(jarEntryName);
                resFiles.add(entryFile);
            }
        }
        jar.close();

        return resFiles;
    }

    private URL _convertPathToURL(String resourcePath) throws IOException
    {
        // Resolved against the class path root, so the path takes no leading slash.
        URL res = ResourceWriter.class.getClassLoader().getResource(resourcePath);

        // resolve JBoss virtual file system URLs to their real root URL
        if(res != null && res.getProtocol().equals("vfs"))
        {
        	URLConnection conn = res.openConnection();
			VirtualFile vf = (VirtualFile) conn.getContent();
			res = new URL(VFSUtils.getRootURL(vf) + resourcePath);
        }
	 
	    return res;
    }
    
    public static void main(String[] args) throws Exception
    {
        new ResourceWriter().writeResourcesToDisc("testData/cdaStyleSheets", "styles", false);
    }
}
