/*
 * Converts between Date, Calendar, Joda DateTime, XMLGregorianCalendar and two string forms:
 * compact digit strings (yyyyMMdd with optional time parts) in the JVM default time zone, and
 * ISO-8601 strings in UTC. All methods are static and the private constructor blocks instances.
 * Each shared SimpleDateFormat is used only inside a block synchronized on that same instance.
 */
package com.lanbelor.generalpurpose.utils.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/*
 * This class provides date-time-convert services for TIME to STRING and STRING to TIME
 */
public final class TimeTool
{
    private TimeTool()
    {
    }

    // There are also much more fancy formatters in the DateTimeFormat (look into javadoc)
    private static final DateTimeFormatter ISO_DTF = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC);

    /**
     * These formatters use the default time zone and are shared by all callers, hence the
     * per-instance locks below.
     */
    private static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final SimpleDateFormat sdfDateTimeMilli = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");

    /**
     * Holds the class lock on top of the formatter lock taken in toDateTimeStrg.
     */
    public static synchronized String now()
    {
        return toDateTimeStrg(new Date());
    }
    
    public static String toDateTimeStrg(Date d)
    {
        if(d == null)
        {
            return null;
        }
        synchronized (sdfDateTime) // SimpleDateFormat is not thread-safe
        {
            return sdfDateTime.format(d);
        }
    }

    public static String toDateTimeStrg(Date d, boolean includeMillisec)
    {
        if(d == null)
        {
            return null;
        }
        if(includeMillisec)
        {
            synchronized (sdfDateTimeMilli)
            {
                return sdfDateTimeMilli.format(d);
            }
        }
        // Without milliseconds the plain 14-digit form is returned.
        return toDateTimeStrg(d);
    }

    public static String toDateStrg(Date d)
    {
        if(d == null)
        {
            return null;
        }
        synchronized (sdfDate)
        {
            return sdfDate.format(d);
        }
    }

    public static Date toDate(String time) throws Exception
    {
        return toCalendar(time).getTime();
    }

    public static String dateTime2StrgUTC(DateTime datetime)
    {
        if (null == datetime)
        {
            return null;
        }
        return ISO_DTF.print(datetime);
    }


    public static Date dateTime2Date(DateTime datetime)
    {
        if (null == datetime)
        {
            return null;
        }
        return new Date(datetime.getMillis());
    }


    public static Date strgUTC2Date(String strgDateTime)
    {
        DateTime dt = strgUTC2DateTime(strgDateTime);
        // The string is parsed with the UTC zone; the Date holds the same instant.
        return new Date(dt.getMillis());
    }

    public static String date2StrgUTC(Date date)
    {
        // The Date's milliseconds become a DateTime, which ISO_DTF prints in UTC whatever the
        // default zone is.
        return dateTime2StrgUTC(new DateTime(date.getTime()));
    }

    public static DateTime strgUTC2DateTime(String strgDateTime)
    {
        return ISO_DTF.parseDateTime(strgDateTime);
    }


    /**
     * Reads fixed positions: 0-4 year, 4-6 month, 6-8 day, 8-10 hour, 10-12 minute, 12-14 second;
     * parts missing from a shorter string stay 0, so a 10-character string gives minute and second
     * 0, and characters past 14 are ignored; non-digit parts make Integer.parseInt throw
     * NumberFormatException.
     */
    public static Calendar toCalendar(String time) throws Exception
    {
        if (time == null)
        {
            return null;
        }

        // getInstance uses the default zone, and its lenient calendar rolls out-of-range values
        // such as month 13 into the next year.
        Calendar cal = Calendar.getInstance();

        if ((time != null) && (time.length() >= 8))
        {
            int
                    h  = 0,
                    m  = 0,
                    s  = 0;

            if (time.length() >= 10)
            {
                h = Integer.parseInt(time.substring(8, 10));
            }

            if (time.length() >= 12)
            {
                m = Integer.parseInt(time.substring(10, 12));
            }

            if (time.length() >= 14)
            {
                s = Integer.parseInt(time.substring(12, 14));
            }

            // Place the start date information to the calendar object
            cal.set(Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(4, 6)) - 1, Integer.parseInt(time.substring(6, 8)), h, m, s);
            // Calendar months are zero-based, hence the -1 above; milliseconds are cleared because
            // getInstance carried the current ones.
            cal.set(Calendar.MILLISECOND, 0);

            return cal;
        }
        // Reached only for strings shorter than 8 characters.
        throw new Exception("CANT_PARSE_STRING");

    }

    public static Calendar toCalendar(Date d)
    {
        if(d != null)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            return cal;
        }
        return null;
    }

    public static XMLGregorianCalendar toXmlGregorianCalendar(String time) throws Exception
    {
        if(time == null)
        {
            return null;
        }
        // Going through toCalendar means the string is read in the default time zone.
        Calendar cal = toCalendar(time);
        return toXmlGregorianCalendar(cal.getTime());
    }

    public static XMLGregorianCalendar toXmlGregorianCalendar(Date d) throws DatatypeConfigurationException
    {
        if(d == null)
        {
            return null;
        }
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(d);

        // A new DatatypeFactory is created on each call; the result keeps gCal's zone offset.
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(gCal);
    }

    /**
     * Prints one round trip: DateTime to UTC string and back to DateTime and Date.
     */
    public static void main(String[] args)
    {
        DateTime datetime = new DateTime();
        System.out.println("#AY# A2R2Util.main: datetime        : " + datetime);

        String utcStrg = TimeTool.dateTime2StrgUTC(datetime);
        System.out.println("#AY# A2R2Util.main: utcStrg         : " + utcStrg);

        DateTime dt2 = TimeTool.strgUTC2DateTime(utcStrg);
        System.out.println("#AY# A2R2Util.main: utcStrg2DateTime: " + dt2);

        Date date = TimeTool.strgUTC2Date(utcStrg);
        System.out.println("#AY# A2R2Util.main: utcStrg2Date    : " + date);
    }
}
