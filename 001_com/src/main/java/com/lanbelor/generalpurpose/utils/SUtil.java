package com.lanbelor.generalpurpose.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public final class SUtil {
	private SUtil() {
	}

	public static boolean nullOrEmpty(String val) {
		return val == null || val.trim().length() == 0;
	}

	/**
	 * copy given list into given array
	 * 
	 * @param oldList
	 * @param newArray
	 * @throws Exception
	 */
	public static void copy(List<?> oldList, Object[] newArray) throws Exception {
		if (oldList == null) {
			throw new Exception("Given ArrayList to copy is NULL!");
		}

		if (newArray == null) {
			throw new Exception("Given Array to copy to is NULL!");
		}

		int index = 0;
		for (Object o : oldList) {
			newArray[index] = o;
			index++;
		}
	}

	public static String array2Str(Object[] array) {
		return array2Str(array, ",");
	}

	public static String list2Str(List<?> array) {
		StringBuffer sb = new StringBuffer();
		for (Object o : array) {
			sb.append(o + ",");
		}
		String s = sb.toString();
		if (s.length() > 0) {
			return s.substring(0, s.length() - 1);// Removes last ","
		} else {
			return s;
		}
	}

	public static int indexOfByte(byte[] ar, byte search, int startIndex) {
		for (int i = startIndex; i < ar.length; i++) {
			if (ar[i] == search) {
				return i;
			}
		}
		return -1;
	}

	public static String array2Str(Object[] array, String delimiter) {

		if (array == null) {
			return "";
		}

		if (delimiter == null) {
			delimiter = ",";
		}

		StringBuffer s = new StringBuffer();

		for (int i = 0; i < array.length; i++) {

			if (i < array.length - 1) {
				s.append(array[i] + delimiter);
			} else {
				s.append(array[i]);
			}
		}

		return s.toString();
	}

	public static String[] str2Array(String str) {
		return str.split(",");
	}

	public static List<String> str2List(String str) {
		String[] ar = str2Array(str);
		List<String> list = new ArrayList<String>();
		for (String s : ar) {
			list.add(s.trim());
		}
		return list;
	}

	public static List<String> str2List(String str, String delimiter) throws Exception {
		String[] ar = str2Array(str, delimiter);
		List<String> list = new ArrayList<String>();
		for (String s : ar) {
			list.add(s.trim());
		}
		return list;
	}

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

		return str.split(delimiter);
	}

	/**
	 * Determines the memory that where used at the Point of execution of this method
	 * 
	 * @return long as Value for used Bytes
	 */
	public static long usedMemory() {
		Runtime run = Runtime.getRuntime();
		return run.totalMemory() - run.freeMemory();
	}

	public static String usedMemoryToString() {
		Runtime run = Runtime.getRuntime();
		long used = run.totalMemory() - run.freeMemory();
		return ("\r\n" + "-------------- usedMemory --------------" + "\r\n" + "----usedMemory  > " + used + "  ("
				+ used / 1024 / 1024 + ")" + "\r\n" + "----totalMemory > " + run.totalMemory() + "" + "\r\n"
				+ "----freeMemory  > " + run.freeMemory() + "" + "\r\n" + "----maxMemory   > " + run.maxMemory() + ""
				+ "\r\n" + "---------------------------------------" + "\r\n");
	}

	public static String classNameFromClass(Class<?> c) {
		return classNameFromClass(c.getName());
	}

	public static String classNameFromClass(String s) {
		return s.substring(s.lastIndexOf(".") + 1);
	}

	/**
	 * returns four spaces of indentation per level
	 */
	public static String getLevelString(int l) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < l; i++) {
			s.append("    ");
		}
		return s.toString();
	}

	/**
	 * Converts a stacktrace to a String. Make sure this method handles a NULL Throwable very well.
	 * 
	 * @param e
	 *            The Throwable to extract the Stacktrace out of as text
	 * @return Text of the Stacktrace. If a Throwable is NULL do NOT return a NULL value but some text that indicates that the Stacktrace is
	 *         NULL.
	 */
	public static String stacktraceToString(Throwable e) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		if (e != null) {
			e.printStackTrace(new PrintStream(buffer));
		} else {
			try {
				buffer.write("NULL Throwable".getBytes());
			} catch (IOException e1) {
				/* can be ignored due NULL */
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

	/**
	 * moves calNow by a config of the form count.unit (e.g. 5.minute) into the past or future
	 * 
	 * @param cfg
	 * @param calNow
	 * @param toPast
	 * @return
	 * @throws Exception
	 */
	private static Date toDate(String cfg, Calendar calNow, boolean toPast) throws Exception {
		String[] args = cfg.split("\\.");
		if (args.length != 2) {
			throw new Exception("need two arguments what(millis,second,minute,hour,day,week,month,year).count");
		}

		int count = Integer.parseInt(args[0]) * -1;
		String what = args[1].toLowerCase();
		Calendar cal = calNow;
		if (what.startsWith("millis")) {
			if (toPast) {
				cal.add(Calendar.MILLISECOND, count);
			} else {
				cal.add(Calendar.MILLISECOND, -count);
			}
		} else if (what.startsWith("second")) {
			if (toPast) {
				cal.add(Calendar.SECOND, count);
			} else {
				cal.add(Calendar.SECOND, -count);
			}
		} else if (what.startsWith("minute")) {
			if (toPast) {
				cal.add(Calendar.MINUTE, count);
			} else {
				cal.add(Calendar.MINUTE, -count);
			}
		} else if (what.startsWith("hour")) {
			if (toPast) {
				cal.add(Calendar.HOUR_OF_DAY, count);
			} else {
				cal.add(Calendar.HOUR_OF_DAY, -count);
			}
		} else if (what.startsWith("day")) {
			if (toPast) {
				cal.add(Calendar.DAY_OF_MONTH, count);
			} else {
				cal.add(Calendar.DAY_OF_MONTH, -count);
			}
		} else if (what.startsWith("week")) {
			if (toPast) {
				cal.add(Calendar.WEEK_OF_YEAR, count);
			} else {
				cal.add(Calendar.WEEK_OF_YEAR, -count);
			}
		} else if (what.startsWith("month")) {
			if (toPast) {
				cal.add(Calendar.MONTH, count);
			} else {
				cal.add(Calendar.MONTH, -count);
			}
		} else if (what.startsWith("year")) {
			if (toPast) {
				cal.add(Calendar.YEAR, count);
			} else {
				cal.add(Calendar.YEAR, -count);
			}
		} else {
			throw new Exception("wrong timeUnit :" + what + ", use one of :second,minute,hour,day,week,month,year");
		}
		return cal.getTime();
	}

	/**
	 * length in milliseconds of a config of the form count.unit
	 * 
	 * @param cfg
	 * @return
	 * @throws Exception
	 */
	public static long toMillis(String cfg) throws Exception {
		Calendar cal = Calendar.getInstance();
		Calendar calCheck = (Calendar) cal.clone();
		Date date = toDate(cfg, cal, true);
		return calCheck.getTime().getTime() - date.getTime();
	}

	public static byte[] bytesEncoded(String s) throws UnsupportedEncodingException {
		return s.getBytes("UTF-8");
	}

	public static int getDaysOfCurrentYear() {
		if (new GregorianCalendar().isLeapYear(Calendar.getInstance().get(Calendar.YEAR))) {
			return 366;
		} else {
			return 365;
		}
	}

	/**
	 * converts the given size value into a size-unit string in bytes/kb/mb/gb
	 * 
	 * @param value
	 * @return
	 */
	public static String toSizeUnitString(long value) {

		// safecheck
		if (value < 0) {
			throw new IllegalArgumentException("Given Size-Value to convert to kb/mb/gb must be greater than 0!");
		}

		// safecheck
		if (value == 0) {
			return "0" + ".bytes";
		}

		// bytes
		if (value < 1024) {
			return toDoubleString(value) + ".bytes";
		}

		// kb
		if (value < 1048576) {
			return toDoubleString(value / 1024.0f) + ".kb";
		}

		// mb
		if (value < 1073741824) {
			return toDoubleString(value / 1024.0f / 1024.0f) + ".mb";
		}

		// gb
		return toDoubleString(value / 1024.0f / 1024.0f / 1024.0f) + ".gb";
	}

	/**
	 * converts the given string information to bytes, is the reverse of toSizeUnitString()
	 * 
	 * @param value
	 * @return
	 */
	public static long fromSizeUnit2Bytes(String value) {
		if (value.endsWith(".b")) {
			return Long.parseLong(value.replaceAll(".b", ""));
		}

		if (value.endsWith(".bytes")) {
			return Long.parseLong(value.replaceAll(".bytes", ""));
		}

		if (value.endsWith(".kb")) {
			return Long.parseLong(value.replaceAll(".kb", "")) * 1024;
		}

		if (value.endsWith(".mb")) {
			return Long.parseLong(value.replaceAll(".mb", "") )* 1024 * 1024;
		}

		if (value.endsWith(".gb")) {
			return Long.parseLong(value.replaceAll(".gb", "")) * 1024 * 1024 * 1024;
		}

		return Long.parseLong(value);
	}

	/**
	 * transcodes the given value in milliseconds into a time-unit string(ms/sec/min/hour/day), e.g. 100.ms, 5.0.sec, 10.0.min, 3.0.hour
	 * 
	 * @param value
	 * @return
	 */
	public static String toTimeUnitString(long value) throws Exception {

		// safecheck
		if (value < 0) {
			throw new IllegalArgumentException("Given Time-Value to convert to sec/min/h must be greater than 0!");
		}

		// msecs
		if (value < 1000) {
			return value + ".ms";
		}

		// secs
		if (value < 1000 * 60) {
			return cutFloat(value / 1000.0f + "") + ".sec";
		}

		// mins
		if (value < 1000 * 60 * 60) {
			return cutFloat((value / (1000.0f * 60.0f)) + "") + ".min";
		}

		// hours
		if (value < 1000 * 60 * 60 * 24) {
			return cutFloat(value / (1000.0f * 60.0f * 60.0f) + "") + ".hour";
		}

		// day
		return cutFloat(value / (1000.0f * 60.0f * 60.0f * 24.0f) + "") + ".day";
	}

	/**
	 * cuts the given number string to at most two decimal places
	 * 
	 * @param s
	 * @return
	 */
	private static String cutFloat(String s) {
		int i = s.indexOf(".");
		if (i != -1) {
			if (s.length() > i + 3) {
				return s.substring(0, i + 3);
			}
		}
		return s;

	}

	private static DecimalFormat dmf = new DecimalFormat("#.##");
	
	/**
	 * only returns double/2 precision
	 * 
	 * @param d
	 * @return
	 */
	public static String toDoubleString(double d) {
		return dmf.format(d).replace(",", ".");
	}

}
