/*
 * Carries listed resource files plus a flag that ResourceWriter checks to open each one as a plain
 * file or as a class-path resource.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.util.ArrayList;

class ResourceListing
{
    ArrayList<File> resourceList = null;
    boolean         isFile       = false;
    
    public ResourceListing( ArrayList<File> resourceList , boolean isFile )
    {
        this.resourceList = resourceList;
        this.isFile = isFile;
    }
}
