package com.lanbelor.releaseinfo;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** shows the release info of an application as text or in a window
 */
public class JReleaseInfoViewer
{
    /** the release info to show */
    private final ReleaseInfo releaseInfo;

    /** creates an instance of the given release info class */
    public JReleaseInfoViewer(Class<? extends ReleaseInfo> releaseInfoClass) throws Exception
    {
        // The class needs an accessible no-argument constructor; reflection errors go to the
        // caller.
        releaseInfo = releaseInfoClass.getDeclaredConstructor().newInstance();
    }

    /** title: project and version */
    private String getTitle()
    {
        return releaseInfo.getProject() + " " + releaseInfo.getVersion();
    }

    /** one row (name, value) per release info property */
    private Object[][] getProperties()
    {
        // Built again on every call, so values are read fresh from releaseInfo.
        return new Object[][] {
            {"Project", releaseInfo.getProject()},
            {"Version", releaseInfo.getVersion()},
            {"Build number", releaseInfo.getBuildNumber()},
            {"Build date", releaseInfo.getBuildDate()},
            {"Build time stamp", releaseInfo.getBuildTimeStamp()},
            {"Build host", releaseInfo.getBuildHost()},
            {"Build revision", releaseInfo.getBuildRevision()},
            {"Company", releaseInfo.getCompany()},
            {"Copyright", releaseInfo.getCopyright()},
            {"Mail", releaseInfo.getMail()},
            {"Home", releaseInfo.getHome()}
        };
    }

    /** prints the release info to standard out */
    public void showText()
    {
        System.out.println(getTitle());
        for (Object[] property : getProperties())
        {
            System.out.println(property[0] + ": " + property[1]);
        }
    }

    /** opens a window with the release info; the program ends when it is closed */
    public void showInfo()
    {
        // Swing components are created on the event dispatch thread, so this returns at once.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                JFrame frame = new JFrame(getTitle());
                // Closing the window exits the whole JVM.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                // Cells can be edited in the table, but edits never reach releaseInfo.
                frame.add(new JScrollPane(new JTable(getProperties(), new String[] {"Property", "Value"})));
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
