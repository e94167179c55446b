package com.priberex.easyurl.support;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * With currentTimeZone false the calendar uses UTC.
	 */
	public static Calendar getCalendar(long millis, boolean currentTimeZone) {
		Calendar result;
		if (currentTimeZone)
			result = Calendar.getInstance();
		else
			result = Calendar.getInstance(TimeZone.getTimeZone("GMT+00:00"));
	    Date date = new Date(millis);
	    result.setTime(date);
	    return result;
	}
	
	private static String concatTime(Calendar calendar) {
		String sb = "";
		sb += concatTime(calendar.get(Calendar.HOUR_OF_DAY)) + ":";
		sb += concatTime(calendar.get(Calendar.MINUTE)) + ":";
		sb += concatTime(calendar.get(Calendar.SECOND));
		return sb;
	}

	private static String concatDate(Calendar calendar) {
		int year = (0) + calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January becomes 1.
		int month = (0) + calendar.get(Calendar.MONTH) + 1;
		int day = (0) + calendar.get(Calendar.DAY_OF_MONTH);
		return year + "-" + concatTime(month) + "-" + concatTime(day);
	}
	
	/**
	 * Pads to at least two digits with the sign first: 5 -> "05", -5 -> "-05", 123 -> "123".
	 */
	private static String concatTime(int timePart) {
		String sb = "";
		if (timePart < 0) {
			sb += "-";
			timePart *= (-1);
		}
		if (timePart < 10) {
			sb += "0";
		}
		sb += timePart;
		return sb;
	}
	
	public static String formatLocalDateTime(long millis) {
		return formatDateTime(millis, true);
	}
	
	/**
	 * Example: formatDateTime(0, false) gives "1970-01-01 00:00:00".
	 */
	public static String formatDateTime(long millis, boolean currentTimeZone) {
		Calendar calendar = getCalendar(millis, currentTimeZone);
		return concatDate(calendar) + " " + concatTime(calendar);
	}
}
