/*
 * Copies a monitored directory into a timestamped backup folder and compares it with the newest
 * earlier backup, producing a text report of added, removed and changed files. doBackupAndDiff
 * lists existing backup dirs, sorts them newest first, copies the monitored tree, and calls
 * diffDirs against the newest prior backup. It keeps the new copy only if the report is non-empty,
 * then prunes backups past a limit. diffDirs turns both trees into maps keyed by relative path via
 * toPathMap and walks them for additions, removals and content changes using SDiffUtil line diffs.
 */
package com.lanbelor.generalpurpose.utils.diff;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.generalpurpose.stl.STLGenUtils;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CopyAndDiffDir {
	
	/**
	 * Arguments: monitored dir, backup root, number of backups to keep, and an optional
	 * comma-separated list of regexes matched against absolute paths to exclude from the diff.
	 */
	public static void main(String[] args) throws Exception {
		if(args.length<3)
			throw new Exception("need 3 arguments monitor dirSrc, dirCompare, max_backup_count - optional 4th argument exclude regex , separated");
		
		File dir = new File(new File(args[0]).getAbsolutePath());
		File toDir = new File(args[1]);
		int maxBackups = Integer.parseInt(args[2]);
		String []excludes = null;
		if(args.length>3) {
			excludes = args[3].split(",");
		}

		String difs = new String((new CopyAndDiffDir()).doBackupAndDiff(dir, toDir, excludes, maxBackups,new STLGenUtilSysOut(),true));
		System.out.println("-----------------------------------------------------------------");
		System.out.println(difs);
	}
	
	/**
	 * errorCase only picks the _ERROR or _SUCCESS suffix of the new backup dir name. Returns the
	 * report bytes, which are empty when there was no earlier backup or no difference.
	 */
	public byte[] doBackupAndDiff(File dir, File toDir, String []excludes, final int maxBackups, STLGenUtils stl, boolean errorCase) throws Exception {
		
		
		stl.info("CopyAndDiffDir monitor dir :" + dir.getAbsolutePath()+", backupDir :"+toDir.getAbsolutePath());
		
		dir = new File(dir.getAbsolutePath());
		toDir = new File(toDir.getAbsolutePath());
		toDir.mkdirs();
		
		// Listed before the new backup dir is created, so the fresh copy is never among the
		// candidates it is compared against.
		List<File> backups = FileSystemUtil.listDirs(toDir);
		final SimpleDateFormat df  = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		// newest backup first, by the date prefix of the backup dir name
		Collections.sort(backups, new Comparator<File>() {

			@Override
			public int compare(File o1, File o2) {
				try {
					// Cutting at the last '_' removes the _SUCCESS or _ERROR suffix and leaves the
					// yyyy_MM_dd_HH_mm_ss timestamp; multiplying by -1 puts newer dates first.
					String a = o1.getName().substring(0,o1.getName().lastIndexOf("_"));
					String b = o2.getName().substring(0,o2.getName().lastIndexOf("_"));
					return df.parse(a).compareTo(df.parse(b)) * -1;
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return -1;
			}});
		
		for(File f : backups) {
			stl.trace("having backups :"+f.getName());
		}

		ArrayList<File> monitorFiles = FileSystemUtil.convertDirToList(dir, new String[0],false, false);
		
		String dateBackup = df.format(new Date());
		File dirBackup = new File(toDir, dateBackup+(errorCase?"_ERROR":"_SUCCESS"));
		dirBackup.mkdirs();
		FileSystemUtil.copyFiles(monitorFiles, dir.getParentFile().getAbsolutePath(), dirBackup.getAbsolutePath());


		// With no earlier backup the new copy is kept with a note in diff.txt and an empty report
		// is returned; nothing is pruned.
		if(backups.size()==0) {
			stl.info("NO backup found - nothing to diff - copy to backup "+dirBackup.getAbsolutePath());
			FileSystemUtil.writeBytesToFile(new File(dirBackup,"diff.txt"), 
					"NO backup did exists - nothing to diff - directory newly created".getBytes());
			return new byte[0];
		}
		
		File lastBackupDir = backups.get(0);
		stl.debug("lastBackupDir is :"+lastBackupDir.getAbsolutePath());
		ByteArrayOutputStream difOut = diffDirs(dir, lastBackupDir, excludes, lastBackupDir.getAbsolutePath()+File.separatorChar+dir.getName(), stl);
		
		// An empty report means the monitored tree matches the newest backup, so the fresh copy is
		// deleted and existing backups are left untouched.
		if(difOut.toByteArray().length==0) {
			stl.info("NO diffs found in the new backup - delete :"+dirBackup.getAbsolutePath());
			FileSystemUtil.deleteDir(dirBackup);
			
			return difOut.toByteArray();
		}
		
		FileSystemUtil.writeBytesToFile(new File(dirBackup,"diff.txt"), difOut.toByteArray());
		// lastDdiff.txt in the backup root is overwritten on each run that finds differences.
		FileSystemUtil.writeBytesToFile(new File(dirBackup.getParentFile(),"lastDdiff.txt"), difOut.toByteArray());
		
		// The kept copy becomes index 0, so indexes from maxBackups up are the oldest and are
		// deleted; e.g. maxBackups 3 with four prior backups gives five entries and removes
		// indexes 3 and 4. A maxBackups of 0 deletes the new copy too.
		backups.add(0, dirBackup);
		for(int i = maxBackups;i<backups.size();i++) {
			stl.debug("remove backupd :"+backups.get(i).getAbsoluteFile());
			FileSystemUtil.deleteDir(backups.get(i));
		}
		
		return difOut.toByteArray();
	}
	
	
	
	

	/**
	 * alternativeTargetDirRplc, when non-null, replaces toDir's own path as the prefix stripped
	 * from backup file paths, so a tree stored one level deeper lines up with the monitored paths.
	 */
	protected ByteArrayOutputStream diffDirs(File dir, File toDir, 
			String []excludes,String alternativeTargetDirRplc, STLGenUtils stl) throws Exception {

		ByteArrayOutputStream difOut = new ByteArrayOutputStream();
		
		ArrayList<File> monitorFiles = FileSystemUtil.convertDirToList(dir, new String[0],false,false);
		ArrayList<File> lastBackup = FileSystemUtil.convertDirToList(toDir, new String[0],false,false);
		
		stl.info("diffDirs - having '"+monitorFiles.size()+"' files in src dir and '"+lastBackup.size()+"' in destination dir");
		
		// Example: dir /data/app with file /data/app/conf/a.txt gives key "/conf/a.txt"; backup
		// prefix /bk/x_SUCCESS/app with file /bk/x_SUCCESS/app/conf/a.txt gives the same key, so
		// the two are paired.
		Map<String, File> pathMapBackup= toPathMap(alternativeTargetDirRplc!=null?alternativeTargetDirRplc:toDir.getAbsolutePath(),lastBackup, excludes);
		Map<String, File> pathMapMonitor= toPathMap(dir.getAbsolutePath(),monitorFiles, excludes);
		
		
		Iterator<String> it = pathMapMonitor.keySet().iterator();
		while(it.hasNext()) {
			String path = it.next();
			File f = pathMapMonitor.get(path);
			if(!pathMapBackup.containsKey(path)) {
				difOut.write(((f.isDirectory()?"DIRECTORY":"FILE")+" ++ added ++ '"+path+"'\n").getBytes());
			}
		}
		
		it = pathMapBackup.keySet().iterator();
		while(it.hasNext()) {
			String path = it.next();
			File f = pathMapBackup.get(path);
			// Files named diff.txt are skipped so reports written into backup folders are not
			// listed as removed.
			if(f.getName().equals("diff.txt"))
				continue;
			
			if(!pathMapMonitor.containsKey(path)) {
				difOut.write(((f.isDirectory()?"DIRECTORY":"FILE")+" -- removed -- '"+path+"'\n").getBytes());
			}
		}
		
		SDiffUtil diffUtil = new SDiffUtil();
		it = pathMapMonitor.keySet().iterator();
		while(it.hasNext()) {
			String path = it.next();
			File f = pathMapMonitor.get(path);
			File fb = pathMapBackup.get(path);
			if(fb!=null) {
				
				// Both files are read into memory and diffed line by line; a null result means
				// equal content and nothing is written.
				String dif = diffUtil.toStringDiff(FileSystemUtil.readFromFile(fb), FileSystemUtil.readFromFile(f));
				if(dif!=null) {
					difOut.write(((f.isDirectory()?"DIRECTORY":"FILE")+" ** is changed ** '"+path+"' ").getBytes());
					difOut.write((dif+"\n").getBytes());
				}
			}
		}
		
		return difOut;
	}
	
	// maps the path relative to rplcPath (with '/' separators) to the file, skipping excluded ones
	private static Map<String, File> toPathMap(String rplcPath, ArrayList<File> files, String []excludes) {
		HashMap<String, File> map = new HashMap<>();
		for(File f : files) {
			boolean exclude = false;
			if(excludes!=null) {		
				for(int i=0;i<excludes.length;i++) {
					// String.matches needs the regex to match the whole absolute path, so a
					// pattern such as .*\.log is required rather than \.log.
					if(f.getAbsolutePath().matches(excludes[i])) {
						exclude = true;
						break;
					}
				}
			}
			
			if(!exclude) {
				String absolutePath = null;
				// On Windows both the prefix and the path are switched to '/' so keys from both
				// trees compare equal; String.replace removes every occurrence of the prefix, not
				// only a leading one.
				if(File.separatorChar =='\\') {
					rplcPath = rplcPath.replace("\\", "/");
					absolutePath = f.getAbsolutePath().replace("\\", "/");
				}else {
					absolutePath = f.getAbsolutePath();
				}
				
				map.put(absolutePath.replace(rplcPath,""), f);
			}
				
		}
		
		
		return map;
	}
}
