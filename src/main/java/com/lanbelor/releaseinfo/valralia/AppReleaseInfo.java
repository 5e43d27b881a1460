/*
 * Supplies fixed release metadata for one application. Each getter overrides ReleaseInfo and
 * returns a static value set in this class, and no code here reassigns those values. main displays
 * the data through JReleaseInfoViewer, as either text or an info view.
 */
package com.lanbelor.releaseinfo.valralia;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;
import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Used to store the release relevant version data.
 */

public class AppReleaseInfo extends ReleaseInfo {
	
	/**
	 * Build moment in epoch milliseconds; getBuildDate hands out this one Date object rather than
	 * a new copy on each call.
	 */
	private static Date buildDate = new Date(1741475245716L);
    @Override
	public Date getBuildDate() {return buildDate;}
    
	private static String project = "ValraLia";
    @Override
	public String getProject() {return project;}
    
	private static String buildTimeStamp = "2025-03-08T23:06:59Z";
    @Override
	public String getBuildTimeStamp() {return buildTimeStamp;}
    
	private static String copyright = "Example Corp.";
    @Override
	public String getCopyright() {return copyright;}
    
	private static String mail = "office@company.example";
    @Override
	public String getMail() {return mail;}
    
	private static String version = "TRUNK-SNAPSHOT";
    @Override
	public String getVersion() {return version;}
    
	private static String company = "Example Corp.";
    @Override
	public String getCompany() {return company;}
    
	private static String buildHost = "buildhost.example 172.31.0.187";
    @Override
	public String getBuildHost() {return buildHost;}
    
    private static String buildNumber = "7343";
    @Override
    public String getBuildNumber() {return buildNumber;}	

	private static String home = "http://www.company.example";
    @Override
	public String getHome() {return home;}
    
	private static String buildRevision = "norevision";
    @Override
	public String getBuildRevision() {return buildRevision;}
	
    public static void main(String[] args) throws Exception {
        // A first argument of exactly "-t" picks the plain-text view. With no arguments, or any
        // other first argument, the info view opens instead.
        if( args.length != 0 && args[0].equals( "-t" ) ){
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showText();
        }else{
            JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
            view.showInfo();
        }
    }
}
