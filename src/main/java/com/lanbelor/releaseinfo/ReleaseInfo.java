package com.lanbelor.releaseinfo;

import java.io.Serializable;
import java.util.Date;

/** contains all release info to be read on application release
 */
public abstract class ReleaseInfo implements Serializable
{
    /** build date of this release  */
    public abstract Date getBuildDate();

    /** contact email - email address  */
    public abstract String getMail();

    /** company home page  */
    public abstract String getHome();

    /** build number of this release  */
    public abstract String getBuildNumber();

    /** company name  */
    public abstract String getCompany();

    /** build time stamp of this release  */
    public abstract String getBuildTimeStamp();

    /** project-name  */
    public abstract String getProject();

    /** copyright  */
    public abstract String getCopyright();

    /** project version, e.g. "1.3.3"  */
    public abstract String getVersion();

    /** host this build was run on  */
    public abstract String getBuildHost();

    /** revision this release is based on  */
    public abstract String getBuildRevision();

    /**
     * fixed stream id for this class, so adding or removing abstract getters keeps old serialized
     * releases readable; changing the value makes deserializing earlier instances fail with
     * InvalidClassException; subclasses declare their own.
     */
    private static final long serialVersionUID = -4349113956287036621L;

}
