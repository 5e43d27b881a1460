package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class FileMigration
{

	    private static Logger logger = Logger.getLogger(FileMigration.class);

	
	 public void migrateFile(File from, File to, boolean deleteOld, boolean renameOld) throws Exception
	    {
		 if (!from.exists()) {
			 logger.trace(" - migrateFile - DO NOT MIGRATE from :" + from.getAbsolutePath() + " - does not exits");
			 return;
		 }
		 
		 if (to.exists() ) 
		 {
			 logger.trace(" - migrateFile - DO NOT MIGRATE to :" + to.getAbsolutePath() +	" - already exits");
			 return;
		 }
		 logger.trace(" - migrateFile from :" + from.getAbsolutePath() + ", to :" + to.getAbsolutePath() + ", deleteOld :" + deleteOld + ", renameOld :" + renameOld);
	        if ( from.isFile() ) {
	        	String toPath = to.getParentFile().getAbsolutePath();
	        	String fileName = from.getName();
	        	File newFile = new File(toPath + File.separator + fileName );
	        	FileSystemUtil.copyFile(from, newFile, true);
	        }
	        else {
		        ArrayList<File>  files  = new ArrayList<File>();
		        FileSystemUtil.convertDirToList(from, files, true);        
		        for (int i=0; i<files.size(); i++) {
		        		File file = files.get(i);
		        		if (file.isDirectory()) {
		        			if (!to.exists()) { to.mkdirs();}
		        		}
		        		else {
		        			// copy file
		        			String toPath = to.getAbsolutePath();
		        			String fileName = file.getName();
		        			File newFile = new File(toPath + File.separator + fileName);
		        			FileSystemUtil.copyFile(file, newFile, true);
		        		}
		        }
	        }
	        
	        if (deleteOld) {
	        	logger.info(" - migrateFile - delete DIR :" + from.getAbsolutePath());	        	
	        	FileSystemUtil.deleteDir(from);
	        }
	        if (renameOld) {

	        	File renamedFile = new File(from.getParentFile(), "migrated_" + from.getName());
				logger.info(" - migrateFile - rename DIR :" + from.getAbsolutePath() + " TO :" + renamedFile.getAbsolutePath());
	        	
	        	from.renameTo(renamedFile);
	        	
	        }
	    }

	   
}
