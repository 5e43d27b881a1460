/*
 * Compares two directory trees from the command line by reusing diffDirs from CopyAndDiffDir,
 * without making backups. compare checks that both dirs exist and builds the report with toDir's
 * own path as the stripped prefix. It logs the report and writes it, or a no-differences note, to
 * lastDdiff.txt in the working directory.
 */
package com.lanbelor.generalpurpose.utils.diff;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.generalpurpose.stl.STLGenUtils;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;

public class DiffDir extends CopyAndDiffDir {

	private static SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");

	public static void main(String[] args) throws Exception {
		if (args.length < 2)
			throw new Exception(
					"need 2 arguments monitor dirSrc and dirToCompare - options 3th argument exclude regex , separated");

		File dir = new File(new File(args[0]).getAbsolutePath());
		File toDir = new File(args[1]);
		
		String[] excludes = null;
		if (args.length > 2) {
			excludes = args[2].split(",");
		}
		(new DiffDir()).compare(dir, toDir, excludes, new STLGenUtilSysOut());
	}
	
	public void compare(File dir, File toDir, String[] excludes, STLGenUtils stl) throws Exception {
		stl.info("DiffDir - compare dir '"+dir.getAbsolutePath()+"' with '"+toDir.getAbsolutePath()+"'\n");
		
		// A missing dir is reported on standard output rather than through stl, and no file is
		// written.
		if(!dir.exists()) {
			System.out.println("src dir does not exist :"+dir.getAbsolutePath());
			return;
		}else if(!toDir.exists()) {
			System.out.println("dir to compare does not exist :"+toDir.getAbsolutePath());
			return;
		}
		
		// Passing null makes diffDirs strip toDir's absolute path, so files are paired by their
		// paths relative to each directory.
		ByteArrayOutputStream difOut = diffDirs(dir, toDir, excludes, null, stl);
		stl.info("--------------------------------------------------------------------\n");
		if(difOut.size()==0) {
			stl.info("NO differences found in dirs");
			FileSystemUtil.writeBytesToFile(new File("lastDdiff.txt"), "NO differences found in dirs".getBytes());
		}else {
			stl.info(new String(difOut.toByteArray()));
			FileSystemUtil.writeBytesToFile(new File("lastDdiff.txt"), difOut.toByteArray());
		}
	}
}
