package com.lanbelor.generalpurpose.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public final class SUtil {
	private static InetAddress localInetAddress = null;
	private static DecimalFormat dmf;
	
	static {
		try {
			localInetAddress = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			e.printStackTrace(); // localHost() answers null
		}
		
		dmf = new DecimalFormat("#.##");
	}
	
	private SUtil() {} //not instantiable
	
	public static boolean nullOrEmpty(String val) {
		return val == null || val.trim().length() == 0;
	}
	
	/**
	 * Copy all Objects from a List into an Object-Array.
	 * 
	 * @throws Exception if oldList is NULL.
	 * @throws Exception if newArray is NULL.
	 * */
	public static void copy(List<?> oldList, Object [] newArray) throws Exception {
		if (oldList == null) {
			throw new Exception("Given ArrayList to copy is NULL!");
		}
		
		if (newArray == null) {
			throw new Exception("Given Array to copy to is NULL!");
		}
		
		// newArray needs at least oldList.size() slots, or the write past its end throws
		// ArrayIndexOutOfBoundsException; any extra slots are left untouched.
		int index = 0;
		for (Object o : oldList) {
			newArray[index] = o;
			index++;
		}
	}
	
	/**
	 * Convert an Object-Array into a String (with delimiter ','). 
	 * 
	 * @return empty String if array is NULL.
	 * */
	public static String array2Str(Object [] array) {		
		return SUtil.array2Str(array, ",");
	}
	
	/**
	 * Unlike array2Str, a null list gives null rather than an empty string; null elements are
	 * written as "null".
	 */
	public static String list2Str(List<?> array) {
		StringBuffer sb = new StringBuffer();
		
		if (array == null) {
			return null;
		}
		
		for (Object o : array)
		{
			sb.append((o + ","));
		}
		
		String s = sb.toString();
		
		// Drops the comma the loop leaves after the last element, so [a, b] gives "a,b"; an empty
		// list gives "".
		if (s.length() > 0)
			return s.substring(0, s.length() -1);
		else
			return s;
	}
	
	/**
	 * Linear scan; returns -1 when the byte is absent or startIndex is at or past the end, and a
	 * negative startIndex throws.
	 */
	public static int indexOfByte(byte [] array, byte search, int startIndex) {
		for (int i = startIndex; i < array.length; i++) {
			if (array[i] == search)
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Convert an Object-Array into a String with the given delimiter.
	 * 
	 * @return empty String if input is NULL.
	 * Uses the default-delimiter (,) if input delimiter is NULL.
	 * */
	public static String array2Str(Object [] array, String delimiter) {
		if (array == null) return "";
		
		if (delimiter == null) {
			delimiter = ",";
		}
		
		StringBuffer s = new StringBuffer();
		
		// The delimiter follows every element but the last, so {1,2,3} with ";" gives "1;2;3".
		for (int i = 0; i < array.length; i++) {
			if (i < (array.length -1))
				s.append((array[i] + delimiter));
			else
				s.append(array[i]);
		}
		
		return s.toString();
	}
	
	/**
	 * Convert a String to an array (splitted by , - without trimming).
	 * */
	public static String[] str2Array(String str) {
		// String.split treats "," as a regular expression and drops trailing empty tokens, so
		// "a,,b," gives [a, "", b].
		return str.split(",");
	}
	
	/**
	 * Convert a String to a list (splitted by , - trimming each token).
	 * */
	public static List<String> str2List(String str) {
		String [] parts = SUtil.str2Array(str);
		List<String> list = new ArrayList<String>();
		
		for (String s : parts)
			list.add(s.trim());
		
		return list;
	}
	
	/**
	 * Convert a String to a list (splitted by delimiter - with trimming each token).
	 * 
	 * @throws Exception if str is NULL.
	 * @throws Exception if delimiter is NULL.
	 * @throws Exception if delimiter is EMPTY.
	 * */
	public static List<String> str2List(String str, String delimiter) throws Exception {
		String [] parts = SUtil.str2Array(str, delimiter);
		List<String> list = new ArrayList<String>();
		
		for (String s : parts)
			list.add(s.trim());
		
		return list;
	}
	
	/**
	 * Convert a String to array (splitted by delimiter).
	 * 
	 * @throws Exception if str is NULL.
	 * @throws Exception if delimiter is NULL.
	 * @throws Exception if delimiter is EMPTY.
	 * */
	public static String[] str2Array(String str, String delimiter) throws Exception {
		
		if (str == null) {
			throw new Exception("Given String to convert to array is NULL!");
		}
		
		if (delimiter == null) {
			throw new Exception("Given Delimiter to use for array-conversion is NULL!");
		}
		
		if (delimiter.length() == 0) {
			throw new Exception("Given Delimiter to use for array-conversion is EMPTY!");
		}
		
		// delimiter is a regular expression, so characters such as "." or "|" must be escaped to
		// split on them literally.
		return str.split(delimiter);
	}
	
	public static long usedMemory() {
		Runtime run = Runtime.getRuntime();
		
		return run.totalMemory()-run.freeMemory();
	}
	
	public static String usedMemoryToString() {
		Runtime run = Runtime.getRuntime();
		long used = run.totalMemory()-run.freeMemory();
		
		// The figure in brackets is used memory in whole megabytes by integer division, e.g.
		// 5767168 bytes shows as 5; total and free memory are read again, so they may differ
		// slightly from the ones behind used.
		return "\r\n-------------- usedMemory --------------\r\n" +
				"----usedMemory  > " + used + "  (" + ((used/1024)/1024) + ")\r\n" +
				"----totalMemory > " + run.totalMemory() + "\r\n" +
				"----freeMemory  > " + run.freeMemory() + "\r\n" +
				"----maxMemory   > " + run.maxMemory() + "\r\n" +
				"---------------------------------------\r\n";
	}
	
	public static String classNameFromClass(Class<?> c) {
		return c.getSimpleName();
	}
	
	public static String classNameFromClass(String s) {
		// Without a dot, lastIndexOf gives -1 and the whole string comes back; "a.b.C" gives "C".
		return s.substring(s.lastIndexOf(".")+1);
	}
    
    public static String getLevelString(int level) {
        StringBuffer s = new StringBuffer();
        
        for (int i = 0; i < level; i++)
        s.append("    ");
        
        return s.toString();
    }
    
    public static String stacktraceToString(Throwable e) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		if(e != null) {
			// The PrintStream and the String conversion both use the platform default charset, so
			// the trace text comes back unchanged.
			e.printStackTrace(new PrintStream(buffer));
		} else {
			try {
				buffer.write("NULL Throwable".getBytes());
			} catch (IOException ex) {
				//ignore
			}
		}
		return new String(buffer.toByteArray());
    }
    
    
    public static Date toPastDate(String cfg) throws Exception {
    	return toDate(cfg, Calendar.getInstance(), true);
    }
    
    public static Date toFutureDate(String cfg) throws Exception {
    	return toDate(cfg, Calendar.getInstance(), false);
    }

    private static Date toDate(String cfg, Calendar cal, boolean toPast) throws Exception {
    	// Expects "count.unit" such as "3.day": args[0] must parse as an int and args[1] is
    	// matched by prefix, so "days" also selects days.
    	String [] args = cfg.split("\\.");

    	if (args.length != 2)
    		throw new Exception("need two arguments what(millis,second,minute,hour,day,week,month,year).count");

    	// count is negated up front so the toPast branches add it as it is, and the future
    	// branches negate it back; "2.hour" moves -2 hours for the past and +2 for the future.
    	int count = Integer.parseInt(args[0]) * -1;
    	String what = args[1].toLowerCase();

    	if (what.startsWith("millis")) {
    		if (toPast)
    			cal.add(Calendar.MILLISECOND, count);
    		else
    			cal.add(Calendar.MILLISECOND, count * -1);
    	}
    	else if (what.startsWith("second")) {
    		if (toPast)
    			cal.add(Calendar.SECOND, count);
    		else
    			cal.add(Calendar.SECOND, count * -1);
    	}
    	else if (what.startsWith("minute")) {
    		if (toPast)
    			cal.add(Calendar.MINUTE, count);
    		else
    			cal.add(Calendar.MINUTE, count * -1);
    	}
    	else if (what.startsWith("hour")) {
    		if (toPast)
    			cal.add(Calendar.HOUR_OF_DAY, count);
    		else
    			cal.add(Calendar.HOUR_OF_DAY, count * -1);
    	}
    	else if (what.startsWith("day")) {
    		// Days and weeks move by 24 and 168 hours of elapsed time, while months and years use
    		// calendar fields whose length varies.
    		if (toPast)
    			cal.add(Calendar.HOUR_OF_DAY, 24*count);
    		else
    			cal.add(Calendar.HOUR_OF_DAY, 24*count * -1);
    	}
    	else if (what.startsWith("week")) {
    		if (toPast)
    			cal.add(Calendar.HOUR_OF_DAY, 168*count);
    		else
    			cal.add(Calendar.HOUR_OF_DAY, 168*count * -1);
    	}
    	else if (what.startsWith("month")) {
    		if (toPast)
    			cal.add(Calendar.MONTH, count);
    		else
    			cal.add(Calendar.MONTH, count * -1);
    	}
    	else if (what.startsWith("year")) {
    		if (toPast)
    			cal.add(Calendar.YEAR, count);
    		else
    			cal.add(Calendar.YEAR, count * -1);
    	}
    	else {
    		throw new Exception("wrong timeUnit :" + what + ", use one of :second,minute,hour,day,week,month,year");
    	}

    	return cal.getTime();	
    }

	public static long toMillis(String cfg) throws Exception {
		Calendar cal = Calendar.getInstance();
		// The clone keeps the start time before toDate moves cal back, so the difference is the
		// positive span length, e.g. "2.hour" gives 7200000.
		Calendar calCheck = (Calendar)cal.clone();
		Date date = toDate(cfg, cal, true);
		return calCheck.getTime().getTime() - date.getTime();
	}

    public static byte [] bytesEncoded(String s) throws UnsupportedEncodingException {
		return s.getBytes("UTF-8");
	}
    
    public static int getDaysOfCurrentYear() {
    	int ret = 365;
    	GregorianCalendar gcal = new GregorianCalendar(); 
    	  
    	if (gcal.isLeapYear(Calendar.getInstance().get(Calendar.YEAR))) { 
    		ret = 366;
    	}
         
    	return ret;
    }
    
    public static String toXmlString(String s) {
    	if(s == null) return null;
    	
    	// & is escaped first so the & in entities added by the later steps is not escaped again;
    	// apostrophes stay as they are.
    	s = s.replaceAll("&", "&amp;");
    	s = s.replaceAll("<", "&lt;");
    	s = s.replaceAll(">", "&gt;");
    	s = s.replaceAll("\"", "&quot;");
    	
    	return s;
    }
    
    public static String fromXmlString(String s) {
    	if(s == null) return null;
    	
    	s = s.replaceAll("&lt;", "<");
    	s = s.replaceAll("&gt;", ">");
    	s = s.replaceAll("&quot;", "\"");
    	// &amp; is decoded last so "&amp;lt;" becomes the literal text "&lt;" rather than "<".
    	s = s.replaceAll("&amp;", "&");
    	
    	return s;
    }
    
    public static InetAddress localHost() {
    	return localInetAddress;
    }
    
    public static String toSizeUnitString(long value) {
    	if(value < 0l) {
			throw new IllegalArgumentException("Given Size-Value to convert to kb/mb/gb must be greater than 0!");
		} else if(value == 0) {
			return "0.bytes";
		} else if(value < 1024) { //bytes
			return toDoubleString(value) + ".bytes";
		} else if(value < 1048576) { //kb
			// Each step divides by 1024, e.g. 1536 gives "1.5.kb" and 1048576 gives "1.mb".
			return toDoubleString(value/1024f) + ".kb";
		} else if(value < 1073741824) { //mb
			return toDoubleString(value/1024f/1024f) + ".mb";
		} else { //gb
			return toDoubleString(value/1024f/1024f/1024f) + ".gb";
		}
    }
    
    public static long fromSizeUnit2Bytes(String value) {
    	String[] parts = value.split("\\.");
    	if(parts.length == 3) { // a fraction as toSizeUnitString writes it, e.g. 1.5.kb
    		// For "1.5.kb", 1.5 is multiplied by the bytes of "1.kb" (1024) and rounded, giving
    		// 1536.
    		return Math.round(Double.parseDouble(parts[0] + "." + parts[1]) * fromSizeUnit2Bytes("1." + parts[2]));
    	}
    	// Whole-number forms such as "2.mb" (2097152) are handled from here on; a bare number
    	// without a unit is taken as bytes.
    	if(value.endsWith(".b")) {
    		return Long.parseLong(value.replaceAll(".b", ""));
    	} else if(value.endsWith(".bytes")) {
    		return Long.parseLong(value.replaceAll(".bytes", ""));
    	} else if(value.endsWith(".kb")) {
    		return Long.parseLong(value.replaceAll(".kb", ""))*1024l;
    	} else if(value.endsWith(".mb")) {
    		return Long.parseLong(value.replaceAll(".mb", ""))*1024l*1024l;
    	} else if(value.endsWith(".gb")) {
    		return Long.parseLong(value.replaceAll(".gb", ""))*1024l*1024l*1024l;
    	} else {
    		return Long.parseLong(value);
    	}
    }

    public static String toTimeUnitString(long value) throws Exception {
    	if(value < 0l) {
			throw new IllegalArgumentException("Given Time-Value to convert to sec/min/h must be greater than 0!");
		} else if(value < 1000) { //ms
			return value + ".ms";
		} else if(value < 60000) { //sec
			// Float division followed by cutFloat, e.g. 1500 gives "1.5.sec" and 61000 gives
			// "1.01.min".
			return cutFloat((value/1000.0f) + "") + ".sec";
		} else if(value < 3600000) { //min
			return cutFloat((value/60000.0f) + "") + ".min";
		} else if(value < 86400000) { //h
			return cutFloat((value/3600000f) + "") + ".hour";
		} else { //day
			return cutFloat((value/8.64e7f) + "") + ".day";
		}
    }
    
    private static String cutFloat(String s) {
    	int i = s.indexOf(".");
    	
    	// Text with no point, or with at most two digits after it, passes unchanged; longer text
    	// is truncated, not rounded, so "1.239" gives "1.23".
    	if(i == -1 || s.length() <= i + 3) {
    		return s;
    	} else {
    		return s.substring(0, i + 3);
    	}
    }
    
    public static String toDoubleString(double d) {
    	synchronized(dmf) { // DecimalFormat is not thread-safe
    		// Replacing "," makes locales whose decimal separator is a comma produce a point as
    		// well.
    		return dmf.format(d).replace(",", ".");
    	}
    }
    
    public static String processID() throws Exception {
    	String ret = "0";

    	String jvmName = ManagementFactory.getRuntimeMXBean().getName();
    	int    index   = jvmName.indexOf('@');

    	// When the runtime name has the form pid@host, the part before @ is parsed as the id;
    	// without an @ the result stays "0", and a non-numeric prefix throws
    	// NumberFormatException.
    	if (index > 0) {
    		ret = Long.toString(Long.parseLong(jvmName.substring(0, index)));
    	}	

    	return ret;
    }
    
    public static String processName() throws Exception {
    	return ManagementFactory.getRuntimeMXBean().getName();
    }
}
