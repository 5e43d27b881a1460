package com.lanbelor.generalpurpose.utils.time;

import com.sun.org.apache.xerces.internal.jaxp.datatype.DatatypeFactoryImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

public class TimeTool
{
	private static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyyMMddHHmmss");
	private static final SimpleDateFormat sdfDateTimeMilli = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	private static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");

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
		return sdfDateTime.format(d);
	}

	public static String toDateTimeStrg(Date d, boolean includeMillisec)
	{
		if(d == null)
		{
			return null;
		}
		if(includeMillisec)
		{
			return sdfDateTimeMilli.format(d);
		}
		return sdfDateTime.format(d);
	}

	public static String toDateStrg(Date d)
	{
		if(d == null)
		{
			return null;
		}
		return sdfDate.format(d);
	}

	public static Date toDate(String time) throws Exception
	{
		return toCalendar(time).getTime();
	}

	public static Calendar toCalendar(String time) throws Exception
	{
		if(time == null)
		{
			return null;
		}
		Calendar cal = Calendar.getInstance();
		if((time != null) && (time.length() >= 8))
		{
			int h = 0;
			if(time.length() >= 10)
			{
				h = Integer.parseInt(time.substring(8, 10));
			}
			int m = 0;
			if(time.length() >= 12)
			{
				m = Integer.parseInt(time.substring(10, 12));
			}
			int s = 0;
			if(time.length() >= 14)
			{
				s = Integer.parseInt(time.substring(12, 14));
			}
			cal.set(Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(4, 6)) - 1, Integer.parseInt(time.substring(6, 8)), h, m, s);
			return cal;
		}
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

		XMLGregorianCalendar xmlCal = DatatypeFactoryImpl.newInstance().newXMLGregorianCalendar(gCal);
		return xmlCal;
	}
}
