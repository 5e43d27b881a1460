package com.lanbelor.generalpurpose.utils.time;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/** general purpose utility class to handle common time tasks
 */
public final class TimeTool
{
    /** date time formatter using UTC timezone */
    private static final DateTimeFormatter ISO_DTF = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC);

    /** private constructor */
    private TimeTool()
    {}

    /** convert a joda time to a UTC string */
    public static String dateTime2StrgUTC(DateTime datetime)
    {
        if (datetime == null)
        {
            return null;
        }

        return ISO_DTF.print(datetime);
    }

    /** convert DateTime to java date */
    public static Date dateTime2Date(DateTime datetime)
    {
        if (datetime == null)
        {
            return null;
        }

        return new Date(datetime.getMillis());
    }

    /** convert UTC string to java date */
    public static Date strgUTC2Date(String strgDateTime)
    {
        DateTime dt = strgUTC2DateTime(strgDateTime);
        return new Date(dt.getMillis());
    }

    /** convert java date to UTC string */
    public static String date2StrgUTC(Date date)
    {
        return dateTime2StrgUTC(new DateTime(date.getTime()));
    }

    /** convert a UTC string to a joda time */
    public static DateTime strgUTC2DateTime(String strgDateTime)
    {
        return ISO_DTF.parseDateTime(strgDateTime);
    }

    /** main method for test purpose */
    public static void main(String[] args)
    {
        DateTime datetime = new DateTime();

        System.out.println("#QZ# A2R2Util.main: datetime        : " + datetime);
        String utcStrg = dateTime2StrgUTC(datetime);
        System.out.println("#QZ# A2R2Util.main: utcStrg         : " + utcStrg);
        DateTime dt2 = strgUTC2DateTime(utcStrg);
        System.out.println("#QZ# A2R2Util.main: utcStrg2DateTime: " + dt2);
        Date date = strgUTC2Date(utcStrg);
        System.out.println("#QZ# A2R2Util.main: utcStrg2Date    : " + date);
    }
}
