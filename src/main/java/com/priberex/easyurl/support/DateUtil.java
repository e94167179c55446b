/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" text, in either the device's default time
 * zone or UTC. getCalendar builds the calendar, and formatDate and formatTime read its fields
 * through padTwoDigits.
 */
package com.priberex.easyurl.support;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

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
	
	private static String formatTime(Calendar calendar) {
		String sb = "";
		sb += padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":";
		sb += padTwoDigits(calendar.get(Calendar.MINUTE)) + ":";
		sb += padTwoDigits(calendar.get(Calendar.SECOND));
		return sb;
	}

	private static String formatDate(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January becomes 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The year is not padded, so only month and day are forced to two digits.
		return year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
	}
	
	/**
	 * Pads to at least two digits and keeps a leading minus sign. For example, 7 gives "07", 12
	 * gives "12" and -5 gives "-05".
	 */
	private static String padTwoDigits(int timePart) {
		String sb = "";
		if (timePart < 0) {
			sb += "-";
			timePart *= -1;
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
	 * For example, millis 0 with currentTimeZone false gives "1970-01-01 00:00:00".
	 */
	public static String formatDateTime(long millis, boolean currentTimeZone) {
		Calendar calendar = getCalendar(millis, currentTimeZone);
		return formatDate(calendar) + " " + formatTime(calendar);
	}
}
