package com.lanbelor.generalpurpose.utils.filesystem.sync;

import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Syncs a source tree (dirRoot) into a target tree (dirOld) by matching relative path keys. What
 * was copied, mismatched, deleted, excluded or failed can be read after syncDirs.
 */
public class SyncUtilLocal extends Thread {


     /**
      * listErrors holds Strings; the other lists hold Files.
      */
     private ArrayList listDelete = new ArrayList();
     private ArrayList listNotFound = new ArrayList();
     private ArrayList listmd5Mismatch = new ArrayList();
     private ArrayList dirsNotFound = new ArrayList();
     private ArrayList listSyncExcluded = new ArrayList();
     private ArrayList listDeleteExcluded = new ArrayList();
     private ArrayList listErrors = new ArrayList();
     private double copyByte = 0;
     private double deleteByte = 0;
     private double md5MissmatchByte = 0;
     private int cntOld = 0;
     private int cntRoot = 0;
     private double totByte = 0;
     private SyncValuesReplacer syncValRplc = null;

     private boolean syncEmptyDirs = true;
     private String[] excludeList = null;
     private String[] deleteExcludeList = null;
     private SyncExcludeListener excludeListener = null;
     private SyncIncludeListener includeListener = null;

     /**
      * Progress is printed every n-th source entry, so this must not be zero.
      */
     private int countDownInfo = 100;

     /**
      * Holds directory names, not paths, of the target. A duplicate name is only printed to
      * stderr.
      */
     private HashMap dirIndex = new HashMap();

     public SyncUtilLocal(){

     }
     public SyncUtilLocal(int countDownInfo){
       this.countDownInfo = countDownInfo;
     }

     public void syncDirs(File dirRoot, File dirOld, boolean deleteOldNotExisting, boolean onlyReport,
                          boolean onlyDateCheck) throws Exception {
       // Defaults: empty directories are synced, and there are no excludes and no replacer.
       syncDirs(dirRoot, dirOld, deleteOldNotExisting, onlyReport, onlyDateCheck, true, null, null, null);
     }

     public void syncDirs(File dirRoot, File dirOld, boolean deleteOldNotExisting, boolean onlyReport,
                          boolean onlyDateCheck, boolean syncEmptyDirs,
                          String[] excludeList, String[] deleteExcludeList, SyncValuesReplacer syncValRplc) throws Exception {
          this.syncValRplc = syncValRplc;
          this.syncEmptyDirs = syncEmptyDirs;
          this.excludeList = excludeList;
          this.deleteExcludeList = deleteExcludeList;
          // Resets counters and lists from a previous run, including lists given through the
          // setters.
          clear();

          System.out.println("-------------------------------------------------------------------------------------------");
          System.out.println("----------------------------------- SyncUtilLocal start -----------------------------------");
          System.out.println("-------------------------------------------------------------------------------------------");
          System.out.println("--------------- fromDir :" +  dirRoot.getAbsolutePath());
          System.out.println("--------------- toDir :" +  dirOld.getAbsolutePath());
          System.out.println("--------------- onlyReport :" +  onlyReport);
          System.out.println("--------------- onlyDateCheck :" +  onlyDateCheck);
          System.out.println("--------------- syncEmptyDirs :" +  syncEmptyDirs);
          System.out.println("--------------- deleteOldNotExisting :" +  deleteOldNotExisting);
          String e = "";
          for(int i=0; excludeList != null && i < excludeList.length; i++)
            e += excludeList[i] + ",";
          System.out.println("--------------- excludeList :" +  e);
          e = "";
          for(int i=0; deleteExcludeList != null && i < deleteExcludeList.length; i++)
            e += deleteExcludeList[i] + ",";
          System.out.println("--------------- deleteExcludeList :" +  e);
          System.out.println("--------------- SyncValuesReplacer :" +  syncValRplc);
          System.out.println("-------------------------------------------------------------------------------------------");
          System.out.println("-------------------------------------------------------------------------------------------");

          // In report mode a missing target is not created. Its map is then empty, so every source
          // entry counts as not found.
          if (!dirOld.exists()){
               if (!onlyReport)
                    dirOld.mkdirs();
          }



          //handle TO-Dir
          HashMap<String, MyFile> mapFrom = new HashMap<String, MyFile>();
          HashMap<String, MyFile> mapTo = new HashMap<String, MyFile>();

          System.out.println("dirOld > "+dirOld);

          mapTo = convertDirToMap(dirOld, mapTo, true, true);

          //handle FROM-Dir
          mapFrom = convertDirToMap(dirRoot, mapFrom, true, false);
          //a folder that could not be listed hides what is in it: delete nothing
          if (!listErrors.isEmpty())
               deleteOldNotExisting = false;

          // Thrown before any copy or delete, so an empty or unreadable source never empties the
          // target.
          if (mapFrom.size() == 0)
               throw new Exception("root dir is empty !!!"+dirRoot+" \n");

          //check for entries to copy
          String key;
          MyFile fileFrom;
          Iterator it = mapFrom.keySet().iterator();
          System.out.println("dirRoot.size :"+mapFrom.size());
          System.out.println("dirOld.size :"+mapTo.size());
          cntOld = mapTo.size();
          cntRoot = mapFrom.size();
          int cntC = 0;
          int cntdwn = cntRoot;
          System.out.println("## CHECK FOR SYNC >>>> START <<<<");
          fileFrom = null;
          while (it.hasNext()) {



                try {
                  if ((cntC%countDownInfo) == 0)
                    System.out.println("Countdown: "+cntdwn);

                  cntdwn--;
                  cntC++;
                  key = it.next().toString();
                  fileFrom = mapFrom.get(key);
                  // Sums the lengths of all source entries, directories included.
                  totByte += fileFrom.orgFile.length();
                  MyFile fileTo = mapTo.get(key);
                  if (fileTo == null) {
                    File file = new File(dirOld, key);
                    if (!fileFrom.orgFile.isDirectory()){
                         listNotFound.add(file);
                         copyByte += fileFrom.orgFile.length();
                         if (!onlyReport)
                              FileSystemUtil.copyFile(fileFrom.orgFile, file, true);
                    }else{
                         dirsNotFound.add(new File(dirOld, key));
                         if (!onlyReport){
                              file.mkdirs();
                              file.setLastModified(fileFrom.orgFile.lastModified());
                         }
                    }
                  }else if (!fileFrom.orgFile.isDirectory()){
                    // Report mode only counts. The date check compares exact millisecond
                    // timestamps.
                    if (onlyReport){
                         if (onlyDateCheck){
                          if (fileFrom.orgFile.lastModified() != fileTo.orgFile.lastModified()){
                               listmd5Mismatch.add(fileTo.orgFile);
                               md5MissmatchByte += fileFrom.orgFile.length();
                          }
                         }else if (!this.md5Equals(fileFrom.orgFile, fileTo.orgFile)){
                              listmd5Mismatch.add(fileTo.orgFile);
                              md5MissmatchByte += fileFrom.orgFile.length();
                         }
                    }else{
                         md5Check(fileFrom.orgFile, fileTo.orgFile, onlyDateCheck);
                    }
                  }
                } catch (Exception ee){
                    ee.printStackTrace();
                    if (fileFrom != null)
                        listErrors.add("CP-FROM:Error="+fileFrom.orgFile.getAbsolutePath());
                    else
                        listErrors.add("CP-FROM:Error=NULL");
                }
          }
          System.out.println("## CHECK FOR SYNC >>>> FINISHED <<<<");

          //check for entries to delete
          it = mapTo.keySet().iterator();
          // Report mode always lists deletions, even when deleting is off or was turned off by
          // listing errors, but deletes nothing.
          if (deleteOldNotExisting || onlyReport){
               System.out.println("## CHECK FOR DELETE >>>> START <<<<");
               double mbDelete = 0;
               MyFile fTo = null;
               while (it.hasNext()) {
                try {
                    key = it.next().toString();
                    fTo = mapTo.get(key);
                    fileFrom = mapFrom.get(key);
                    // Source entries dropped by a sync exclude are missing from mapFrom. Their
                    // target copies are deleted unless a delete exclude keeps them.
                    if ( fileFrom == null){
                         mbDelete += fTo.orgFile.length();
                         listDelete.add(fTo.orgFile);
                         deleteByte += fTo.orgFile.length();
                         if (!onlyReport){
                              if (!fTo.orgFile.isDirectory()){
                                   // Children of a deleted directory may still come up later.
                                   // delete then returns false without an exception.
                                   fTo.orgFile.delete();
                              }else{
                                  FileSystemUtil.deleteDir(fTo.orgFile);
                              }
                         }
                    }
                } catch (Exception ee){
                   ee.printStackTrace();
                   if (fTo != null)
                        listErrors.add("RM-TO:Error="+fTo.orgFile.getAbsolutePath());
                    else
                        listErrors.add("RM:TO:Error=NULL");

                }
              }
              System.out.println("## CHECK FOR DELETE >>>> FINISHED <<<<");
          }


     }

     public boolean md5Equals(File f, File oldF) throws Exception{
          return FileSystemUtil.checkMd5(f, oldF);
     }

     /**
      * On a mismatch the source overwrites the target and the target is recorded.
      */
     public void md5Check(File f, File oldF, boolean onlyDateCheck) throws Exception{
          boolean b = false;

          if (onlyDateCheck){
              if (f.lastModified() == oldF.lastModified())
                    b = true;
          }else{
              b = FileSystemUtil.checkMd5(f, oldF);
          }

          if (!b){
              listmd5Mismatch.add(oldF);
              md5MissmatchByte += f.length();
              FileSystemUtil.copyFile(f, oldF, true);
          }
     }

     /**
      * For a missing directory, a new empty map is returned and the given map is left unused.
      */
     private HashMap convertDirToMap(File dir, HashMap map, boolean addDirs, boolean isTO){
        if (!dir.exists())
             return new HashMap();

        return convertDirToMap(dir, dir.listFiles(), map, addDirs, isTO, null, -1);
     }

     private HashMap convertDirToMap(File baseDir, File[] files, HashMap<String, MyFile> map, boolean addDirs, boolean isTO,
                                     SyncValuesReplacer.ExtMarker dirExt, int dirExtCnt) {
          // Depth of the entries in this call: 0 for those directly under baseDir.
          dirExtCnt++;
          for (int i = 0; i < files.length; i++) {
                File f = files[i];
                String path = baseDir.getAbsolutePath();
                String ff = f.getAbsolutePath();
                // Example: base "/data/src" and file "/data/src/a/b.txt" give the key "/a/b.txt",
                // with a leading separator.
                String key = ff.substring(ff.indexOf(path)+ path.length(), ff.length());
                boolean excluded = false;

                //check syncExcludes
                if (!isTO && excludeList != null){
                     for(int j=0; j<excludeList.length; j++)
                        if (ff.matches(excludeList[j])){
                             listSyncExcluded.add(f);
                             excluded = true;
                             break;
                        }
                }

                //check deleteExcludes
                if (isTO && deleteExcludeList != null){
                     for(int j=0; j<deleteExcludeList.length; j++)
                        if (ff.matches(deleteExcludeList[j])){
                             listDeleteExcluded.add(f);
                             excluded = true;
                             break;
                        }
                }

                //check sync & deleteExcludes
                if (excludeListener != null){
                    //one matching exclude is enough to skip the file
                    if (!excluded && excludeListener.shouldDeleteExclude(f)){
                        listDeleteExcluded.add(f);
                        excluded = true;
                    }
                    if (!excluded && excludeListener.shouldSyncExclude(f)){
                        listSyncExcluded.add(f);
                        excluded = true;
                    }
                }
                if (includeListener != null){
                    //a file not included by one of the checks is skipped
                    if (!excluded && !includeListener.shouldDeleteInclude(f)){
                        listDeleteExcluded.add(f);
                        excluded = true;
                    }
                    if (!excluded && !includeListener.shouldSyncInclude(f)){
                        listSyncExcluded.add(f);
                        excluded = true;
                    }
                }

                //add additional entry
                if (!excluded){

                  // Excluded directories are not descended into, so everything under them is
                  // skipped as well.
                  if (f.isDirectory()){
                       //check for ExtMarker !!!
                       if (this.syncValRplc != null){
                            // A marker whose atDirLevel equals this depth is dropped before the
                            // next directory. Directories directly under baseDir always look up
                            // their own marker.
                            if (dirExt != null && dirExt.atDirLevel == dirExtCnt)
                                dirExt = null;
                            if (dirExt == null || f.getParentFile().getAbsolutePath().equals(path))
                                 dirExt = this.syncValRplc.getExtMarkerForString(ff, dirExtCnt);
                       }


                    if (isTO){
                       System.out.println("###### handleDir :"+ f.getAbsolutePath());
                       if (dirIndex.containsKey(f.getName())){
                            System.err.println("*********************** containsDir :"+ f.getName());
                       }else
                            dirIndex.put(f.getName(), new Integer(1));
                    }
                    File[] fl = f.listFiles();
                    // An unreadable directory is recorded in listErrors and treated as empty. On
                    // the source side this turns deleting off.
                    if (fl == null){
                         listErrors.add((isTO ? "LS-TO" : "LS-FROM")+":Error="+ff);
                         fl = new File[0];
                    }
                    // Target directories are always added so empty ones can be deleted. Empty
                    // source directories are added only when syncEmptyDirs is true.
                    if (addDirs && (isTO || (fl.length != 0) || this.syncEmptyDirs)){
                         if (this.syncValRplc != null && dirExt != null){
                              //build extMarked key
                              key = buildNewKey(key, dirExt, true, isTO);
                         }
                         System.out.println("###### addkeyDir :"+ key);
                         map.put(key, new MyFile(f, dirExt == null ? null : dirExt.marker));
                    }
                    // baseDir is passed on unchanged so that keys stay relative to the top
                    // directory.
                    convertDirToMap(baseDir, fl, map, addDirs, isTO, dirExt, dirExtCnt);
                  }else{
                       //build new Key with ExtMarker
                       if (this.syncValRplc != null && dirExt != null)
                            key = buildNewKey(key, dirExt, false, isTO);
                       map.put(key, new MyFile(f, dirExt == null ? null : dirExt.marker));
                  }
                }
            }
            return map;
      }

      private String buildNewKey(String key, SyncValuesReplacer.ExtMarker dirExt, boolean isDir, boolean isTO){
           //!!!ATTENTION >>> we use seperatorChar instead of slashes ... these should be replaced by
           //windows != linux friendly !!!

           if (isTO){
                // Target keys only lose their leading separator. For example, "/a/b" becomes
                // "a/b".
                if (key.startsWith(File.separatorChar+""))
                     key = key.substring(1, key.length());
                return key;
           }else{
                // Example: key "/x/y/z.txt" with marker "_m", atDirLevel 0 and a file gives
                // "x/y_m/z.txt". "x" is within the level, "y" gets the marker, and the last part
                // stays as is.
                String[] str = key.split(File.separatorChar+"");
                key = "";
                int cntDone = 0;
                for (int j = 0; j < str.length; j++) {
                     if (str[j].trim().length() == 0)
                          continue;
                     if (str[j].endsWith(dirExt.marker)){
                          key += str[j] + File.separatorChar+"";
                          cntDone++;
                     }else{
                          if (cntDone <= dirExt.atDirLevel){
                               key += str[j] + File.separatorChar+"";
                          }else{
                               if (isDir)    // directory entry
                                    key += str[j] +""+ dirExt.marker +""+ File.separatorChar+"";
                               else
                                    if (j == (str.length - 1)) // last entry > file
                                    key += str[j] + File.separatorChar+"";
                                    else
                                         key += str[j] +""+ dirExt.marker +""+ File.separatorChar+"";
                          }
                          cntDone++;
                     }
                }
           }
           // Each part was appended with a separator, so the trailing one is removed here.
           if (key.endsWith(File.separatorChar+""))
                key = key.substring(0, key.length() - 1);
           return key;
      }

      public void setIncludeListener(SyncIncludeListener includeListener) {
        this.includeListener = includeListener;
      }

      public class MyFile {
          File orgFile = null;
          /**
           * The marker of the enclosing directory, or null when there is none.
           */
          String ext = "";
          public MyFile(File files, String ext) {
              orgFile = files;
              this.ext = ext;
          }
     }

     private void clear(){
          this.totByte = 0;
          this.cntOld = 0;
          this.cntRoot = 0;
          this.copyByte = 0;
          if (listDelete != null)
               listDelete.clear();
          if (listNotFound != null)
               listNotFound.clear();
          if (listmd5Mismatch != null)
               listmd5Mismatch.clear();
          this.deleteByte = 0;
          this.md5MissmatchByte = 0;
          if (dirsNotFound != null)
               dirsNotFound.clear();
          if (listDeleteExcluded != null)
               listDeleteExcluded.clear();
          listSyncExcluded.clear();
          listErrors.clear();
          dirIndex.clear();
     }

     public int getCntOld() {
          return cntOld;
     }
     public void setCntOld(int cntOld) {
          this.cntOld = cntOld;
     }
     public int getCntRoot() {
          return cntRoot;
     }
     public void setCntRoot(int cntRoot) {
          this.cntRoot = cntRoot;
     }
     public double getCopyByte() {
          return copyByte;
     }
     public void setCopyByte(double cp) {
          this.copyByte = cp;
     }
     public ArrayList getListDelete() {
          return listDelete;
     }
     public void setListDelete(ArrayList listDelete) {
          this.listDelete = listDelete;
     }
     public ArrayList getListmd5Mismatch() {
          return listmd5Mismatch;
     }
     public void setListmd5Mismatch(ArrayList listmd5Mismatch) {
          this.listmd5Mismatch = listmd5Mismatch;
     }
     public ArrayList getListNotFound() {
          return listNotFound;
     }
     public void setListNotFound(ArrayList listNotFound) {
          this.listNotFound = listNotFound;
     }
     public double getTotByte() {
          return totByte;
     }
     public void setTotByte(double totByte) {
          this.totByte = totByte;
     }
     public double getMd5MissmatchByte() {
          return md5MissmatchByte;
     }
     public void setMd5MissmatchByte(double md5MissmatchByte) {
          this.md5MissmatchByte = md5MissmatchByte;
     }
     public double getDeleteByte() {
          return deleteByte;
     }
     public void setDeleteByte(double deleteByte) {
          this.deleteByte = deleteByte;
     }
     public ArrayList getDirsNotFound() {
          return dirsNotFound;
     }
     /**
      * Returns only the sync excludes; delete excludes are in getListDeleteExcluded.
      */
     public ArrayList getListExcluded() {
          return this.listSyncExcluded;
     }
     public ArrayList getListErrors() {
          return listErrors;
     }

	public void setDirs(ArrayList dirs) {
		this.dirsNotFound = dirs;
	}

     public SyncValuesReplacer getSyncValRplc() {
          return syncValRplc;
     }

    public SyncExcludeListener getExcludeListener() {
        return excludeListener;
    }

    public void setExcludeListener(SyncExcludeListener excludeListener) {
        this.excludeListener = excludeListener;
    }

    public ArrayList getListDeleteExcluded() {
        return listDeleteExcluded;
    }

    public void setListDeleteExcluded(ArrayList listDeleteExcluded) {
        this.listDeleteExcluded = listDeleteExcluded;
    }

}
