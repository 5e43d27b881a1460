/*
 * Supplies fixed release metadata for the project by overriding ReleaseInfo getters, each
 * returning a value held in a private static field. The main method passes this class to
 * JReleaseInfoViewer, which shows the data as text when the first argument is "-t" and otherwise
 * calls its showInfo display.
 */
package ixbelio;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;
import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Display of the release information.
 */
public class AppReleaseInfo extends ReleaseInfo {

  /**
   * Build time is held as milliseconds since the epoch, and getBuildDate returns this same Date
   * object on every call.
   */
  private static Date buildDate = new Date(1603192383544L);

  @Override
  public Date getBuildDate() {
    return buildDate;
  }

  private static String project =  "IxbeLio";

  @Override
  public String getProject() {
    return project;
  }

  private static String buildTimeStamp =  "20201020-1313";

  @Override
  public String getBuildTimeStamp() {
    return buildTimeStamp;
  }

  private static String copyright =  "Example Vendor Ltd.";

  @Override
  public String getCopyright() {
    return copyright;
  }

  private static String mail =  "office@vendor.example";

  @Override
  public String getMail() {
    return mail;
  }

  private static String version =  "TS-3.2.0";

  @Override
  public String getVersion() {
    return version;
  }

  private static String buildRevision =  "0";

  @Override
  public String getBuildRevision() {
    return buildRevision;
  }

  private static String company =  "Example Vendor Ltd.";

  @Override
  public String getCompany() {
    return company;
  }

  private static String buildHost =  "jenkins 10.10.8.68";

  @Override
  public String getBuildHost() {
    return buildHost;
  }

  private static String buildNumber =  "1141";

  @Override
  public String getBuildNumber() {
    return buildNumber;
  }

  private static String home =  "http://www.vendor.example";

  @Override
  public String getHome() {
    return home;
  }

  /**
   * Main function for display release information.
   *
   * @param args Arguments
   */
  static public void main (String [] args) throws Exception {
    // The length check runs first so that an empty args array never reaches args[0]; any other
    // first argument, or none, takes the else branch.
    if (args.length != 0 && args[0].equals ("-t")) {
      // The viewer is given the class object rather than an instance.
      JReleaseInfoViewer view = new JReleaseInfoViewer (AppReleaseInfo.class);
      view.showText ();
    }
    else {
      JReleaseInfoViewer view = new JReleaseInfoViewer (AppReleaseInfo.class);
      view.showInfo ();
    }
  }

}
