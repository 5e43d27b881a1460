/*
 * Turns names into replacement markers: the first configured marker found in a name yields a
 * dot-wrapped suffix, which is looked up in a shared map that gains an identity entry for each new
 * suffix.
 */
package com.lanbelor.generalpurpose.utils.filesystem.sync;

import java.util.HashMap;

public class SyncValuesReplacer {

     private String[] dirExtMarkers = null;
     private HashMap<String, String> mapReplacerValues = new HashMap<String, String>();

     public SyncValuesReplacer(String dirExtMarkers, HashMap<String, String> mapReplacerValues){
          // A comma-free string becomes a single marker.
          this.dirExtMarkers = dirExtMarkers.split(",");
          this.mapReplacerValues = mapReplacerValues;
          if (this.mapReplacerValues == null)
               this.mapReplacerValues = new HashMap<String, String>();
     }

     public String toString(){
          String s = "";
          for(int i=0; i<this.dirExtMarkers.length; i++)
               s += this.dirExtMarkers[i]+",";
          return "dirExtMarker :"+ s +", mapReplacerValues :"+ this.mapReplacerValues;
     }

     public String[] getDirExtMarker() {
          return dirExtMarkers;
     }
     public void setDirExtMarker(String[] dirExtMarkers) {
          this.dirExtMarkers = dirExtMarkers;
     }
     public HashMap<String, String> getMapReplacerValues() {
          return mapReplacerValues;
     }
     public void setMapReplacerValues(HashMap<String, String> mapReplacerValues) {
          this.mapReplacerValues = mapReplacerValues;
     }

     /**
      * Markers are tried in array order and the first one contained in ff wins; returns null when
      * none occurs.
      */
     public ExtMarker getExtMarkerForString(String ff, int atDirLevel){
          String ext = null;

          for (int i = 0; i < dirExtMarkers.length; i++) {
               if (ff.indexOf(dirExtMarkers[i]) != -1){
                   ext = dirExtMarkers[i];
                   break;
               }
          }
          if (ext != null){
              // Example: markers {"_v"} and ff "dir_v2" give "._v2.", the text from the marker's
              // first occurrence to the end, wrapped in dots.
              ext = "."+ ff.substring(ff.indexOf(ext), ff.length())+ ".";
              // New suffixes map to themselves, so later calls return them unchanged.
              if (this.mapReplacerValues.containsKey(ext))
                   ext = this.mapReplacerValues.get(ext);
              else
                   mapReplacerValues.put(ext, ext);
          }

          if (ext != null)
               return new ExtMarker(ext, atDirLevel);
          return null;
     }

     /**
      * Pairs the resolved marker with the caller's directory level.
      */
     class ExtMarker {
         String marker = null;
         int atDirLevel = 0;

         public ExtMarker(String marker, int atDirLevel) {
              this.marker = marker;
              this.atDirLevel = atDirLevel;
         }
     }

}
