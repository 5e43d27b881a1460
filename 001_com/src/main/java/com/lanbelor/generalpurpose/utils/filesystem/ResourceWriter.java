package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.jboss.vfs.VFSUtils;
import org.jboss.vfs.VirtualFile;

public class ResourceWriter
{


    private static final Category logger = Logger.getLogger(ResourceWriter.class.getName());

    /**
     *
     * This method copies the content of the resourceDir directory into the physical file system
     * the files keep their relative position to resourceDir ( only resourceDir is cut off )
     *
     * @param destDir the directory in the physical filesystem where the files sould be copied to
     * @param resourceDir the directory from which you want to get the files. The path
     * must be in 'jar path conventions'.
     * Compile path of pacakges cannot be used since when searching there in the IDE the path
     * will start at encoding folder, whereas in a deployed environment the searchpath starts relativ
     * to the root folder of the jar in which the resource should be searched
     *
     */
    public void writeResourcesToDisc(String destDir, String resourceDir) throws Exception
    {
        writeResourcesToDisc(destDir, resourceDir, false);
    }


    /**
     * This method copies the content of the resourceDir directory into the physical file system
     * the files keep their relative position to resourceDir ( only resourceDir is cut off )
     *
     * @param destDir the directory in the physical filesystem where the files sould be copied to
     * @param resourceDir the directory from which you want to get the files. The path
     * must be in 'jar path conventions'.
     * Compile path of pacakges cannot be used since when searching there in the IDE the path < br >
     * will start at encoding folder, whereas in a deployed environment the searchpath starts relativ < br >
     * to the root folder of the jar in which the resource should be searched < br >
     * If not exist the destDir and the necessary dir structure will be created
     * @param createResourceDirInDestDir if true the resorceDir will be created in destDir
     * @return if write op was successful true else false, false can be caused by IOExceptions etc
     */
    public boolean writeResourcesToDisc(String destDir, String resourceDir, boolean createResourceDirInDestDir)
    {
    	boolean success=true;
        InputStream in= null;
        try
        {
            File resourceDirFile=new File(resourceDir);
            logger.info("writeResourcesToDisc: resourceDir= "+resourceDirFile.getAbsolutePath());
            File destDirFile=FileSystemUtil.createDirAndOrFile(destDir, null);
            logger.info("writeResourcesToDisc: destDir= "+destDirFile.getAbsolutePath());
            logger.info("writeResourcesToDisc: createResourceDirOnDestDir= "+createResourceDirInDestDir);

            ResourceListing resList=_getResourceListing(resourceDir);
            ArrayList<File> resFiles=resList.resourceList;
            logger.info("writeResourcesToDisc: found "+resFiles.size()+" resourceFiles");
            for (File f : resFiles)
            {
                    String filePath = f.getPath();
                    logger.debug("\nResourceWriter.writeResourcesToDisc: streaming from resource: "+filePath);
                    if(resList.isFile)
                    {
                        in = new FileInputStream(f);
                    }
                    else
                    {
                        in= FileSystemUtil.streamFromResource(filePath);
                    }

                    //cut the path to the file to the path equal to the resourceDir
                    int cutIndex =filePath.indexOf(resourceDir)+resourceDir.length();
                    filePath=(createResourceDirInDestDir ? resourceDir:"")+ filePath.substring(cutIndex);
                    File f2=new File(destDir+File.separator+ filePath);
                    f2.getParentFile().mkdirs(); //just to be sure
                    logger.debug("writeResourcesToDisc: streaming to File: "+f2.getAbsolutePath());
                    FileSystemUtil.streamToFile(f2, in);
            }
        }
        catch (Exception e)
        {
        	success=false;
            logger.error("writeResourcesToDisc: Error during writing resources",e);
        }
        finally
        {
        	try
            {
            	if(in !=null)
            	{
            		in.close();
            	}
            }
            catch (IOException e)
            {
            	success=false;
            	logger.error("writeResourcesToDisc: error closing InputStream",e);
            }
        }
        return success;
    }

    public  ArrayList<String> getResourceListing( String strResourcePath, String[] strFileExtension,String fileNamePrefix) throws Exception
    {
        logger.debug("getResourceListing: Filtered file extension: " + Arrays.toString(strFileExtension));

        ArrayList<String> objFilteredFileList=new ArrayList<String> ();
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

    private ResourceListing _getResourceListing(String resourcePath) throws URISyntaxException, IOException
    {
        URL resourceURL= _convertPathToURL(resourcePath);
        logger.debug("_getResourceListing: resourceURL: "+resourceURL);
        if (resourceURL == null)
        {
            throw new UnsupportedOperationException("URL is null");
        }
        if(resourceURL.getProtocol().equals("file"))
        {
            return new ResourceListing(_listResourcesFromDir(resourcePath),true);
        }
        else if(resourceURL.getProtocol().equals("jar"))
        {
            return new ResourceListing(_listResourcesFromJar(resourcePath),false);
        }
        else
        {
            throw new UnsupportedOperationException("Cannot list files for URL: " + resourceURL);
        }
    }

    private  ArrayList<File> _listResourcesFromDir(String resourcePath) throws URISyntaxException, IOException
    {
        URL resourceURL= _convertPathToURL(resourcePath);
        logger.debug("_listResourcesFromDir: having a dirPath !!!!!!");
        ArrayList<File> resFiles = FileSystemUtil.convertDirToList(new File(resourceURL.toURI()), new ArrayList<File>(),false);
        return resFiles;
    }

    private  ArrayList<File> _listResourcesFromJar(String resourcePath) throws UnsupportedEncodingException, IOException
    {
        URL resourceURL= _convertPathToURL(resourcePath);
        logger.debug("_listResourcesFromJar: resourceURL: "+resourceURL);
        String jarPath = resourceURL.getPath().substring(5,resourceURL.getPath().indexOf("!"));
        logger.debug("_listResourcesFromJar: having a jarPath: "+jarPath);
        JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
        Enumeration<JarEntry> entries = jar.entries(); //gives ALL entries in jar
        ArrayList<File> resFiles = new ArrayList<File>();
        while(entries.hasMoreElements())
        {
            String jarEntryName=entries.nextElement().getName();
            if(jarEntryName.startsWith(resourcePath)&&!(jarEntryName.endsWith(File.separator)))
            {
                resFiles.add(new File(jarEntryName));
            }
        }
        return resFiles;
    }

    private  URL _convertPathToURL(String resourcePath) throws IOException
    {
        logger.debug("_convertPathToURL: resourcePath: " + resourcePath);
        URL url = null;
        url = ResourceWriter.class.getClassLoader().getResource(resourcePath);
        logger.debug("_convertPathToURL: url: " + url);
        // JBoss VFS urls are resolved to the real root url of the virtual file
        if (url != null && url.getProtocol() != null && url.getProtocol().equals("vfs"))
        {
            URLConnection conn = url.openConnection();
            VirtualFile vf = (VirtualFile) conn.getContent();
            url = new URL(VFSUtils.getRootURL(vf) + resourcePath);
        }
        return url;
    }

    public static void main(String[] args) throws Exception
    {
        new ResourceWriter().writeResourcesToDisc("testData/cdaStyleSheets", "styles",false);

    }


}
