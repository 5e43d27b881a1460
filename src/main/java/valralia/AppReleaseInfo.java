package valralia;

import com.lanbelor.releaseinfo.JReleaseInfoViewer;
import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/** details from the release  */
public class AppReleaseInfo extends ReleaseInfo
{
    /** DO NOT EDIT, filled autom. by build */
    private static Date buildDate = new Date(1528797950956L);

    @Override
    public Date getBuildDate()
    {
        return buildDate;
    }

    private static String mail = "office@vendor.example";

    @Override
    public String getMail()
    {
        return mail;
    }

    private static String home = "http://www.vendor.example";

    @Override
    public String getHome()
    {
        return home;
    }

    /** DO NOT EDIT, filled automatically by build (build number) */
    private static String buildNumber = "Y";

    @Override
    public String getBuildNumber()
    {
        return buildNumber;
    }

    private static String company = "Example Vendor Ltd.";

    @Override
    public String getCompany()
    {
        return company;
    }

    /** DO NOT EDIT, filled automatically by build (time stamp) */
    private static String buildTimeStamp = "20180612-1105";

    @Override
    public String getBuildTimeStamp()
    {
        return buildTimeStamp;
    }

    private static String project = "ValraLia";

    @Override
    public String getProject()
    {
        return project;
    }

    private static String copyright = "Example Vendor Ltd.";

    @Override
    public String getCopyright()
    {
        return copyright;
    }

    /** DO NOT EDIT, filled automatically by build */
    private static String version = "TS-INTERNAL_HEAD";

    @Override
    public String getVersion()
    {
        return version;
    }

    /** DO NOT EDIT, filled autom. by build, host this build was run on */
    private static String buildHost = "buildhost.example 192.168.1.101";

    @Override
    public String getBuildHost()
    {
        return buildHost;
    }

    /** DO NOT EDIT, filled autom. by build, revision this build is based on */
    private static String buildRevision = "norevision";

    @Override
    public String getBuildRevision()
    {
        return buildRevision;
    }

    /**  main entry point */
    public static void main(String[] args) throws Exception
    {

        if ((args.length != 0) && (args[0].equals("-t")))
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showText();
        }
        else
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
            view.showInfo();
        }
    }

}
