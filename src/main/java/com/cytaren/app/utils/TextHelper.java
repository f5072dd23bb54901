/*
 * Text utilities: relative-time labels for yyyy-MM-dd HH:mm:ss timestamps, a whitespace-only check
 * and an email pattern check. formatRelativeTime parses through parseDateTime and then chooses
 * minutes, hours, yesterday, the day before, days ago or a plain date.
 */
package com.cytaren.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class TextHelper {
	
	private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	public static String formatRelativeTime(String rawDate) {
		Date date = parseDateTime(rawDate);
		if (date == null)
			return "Unknown";

		String relative = "";
		Calendar cal = Calendar.getInstance();
		if(DATE_FORMAT.format(cal.getTime()).equals(DATE_FORMAT.format(date)))
		{
			// Same calendar day: whole hours since the timestamp, so 2h59m gives 2; under an hour
			// it reports minutes, never fewer than 1.
			int hours = (int) ((cal.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
			if(hours == 0)
			{
				long minutesAgo =  (cal.getTimeInMillis() - date.getTime()) / (60 * 1000);
				minutesAgo = Math.max(minutesAgo, 1);
				relative = minutesAgo + "分钟前";
			}
			else
			{
				relative = hours + "小时前";
			}
		}
		else
		{
			// Day counts divide epoch milliseconds by 86,400,000, which counts UTC days rather
			// than local ones, so daysAgo can be 0 across a local midnight; that case falls back
			// to hours and minutes.
			int todayStamp = (int) (cal.getTimeInMillis() / (24 * 60 * 60 * 1000));
			int daysAgo = (int) (todayStamp - date.getTime() / (24 * 60 * 60 * 1000));
			if (daysAgo == 0) {
				int hours = (int) ((cal.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
				if(hours == 0)
				{
					long minutesAgo =  (cal.getTimeInMillis() - date.getTime()) / (60 * 1000);
					minutesAgo = Math.max(minutesAgo, 1);
					relative = minutesAgo + "分钟前";
				}
				else
				{
					relative = hours + "小时前";
				}
			} else if (daysAgo == 1)
				relative = "昨天";
			else if (daysAgo == 2)
				relative = "前天";
			else if (daysAgo > 2 && daysAgo <= 10)
				relative = daysAgo + "天前";
			else if (daysAgo > 10)
				relative = DATE_FORMAT.format(date);
		}
		return relative;

	}

	public static boolean isBlank(String string) {
		if (string == null || "".equals(string))
			return true;

		int strLen = string.length();
		for (int i = 0; i < strLen; i++) {
			// Only space, tab, CR and LF count as blank; any other character, including other
			// whitespace such as a non-breaking space, makes the string non-blank.
			char c = string.charAt(i);
			switch (c) {
			case ' ':
			case '\t':
			case '\r':
			case '\n':
				break;
			default:
				return false;
			}
		}

		return true;
	}

	public static boolean isEmail(String string) {
		// matches() must cover the whole string, so leading or trailing spaces make it fail even
		// though the emptiness test trims.
		boolean result = true;
		if (string == null || string.trim().length() == 0)
			result = false;
		else
			result = EMAIL_PATTERN.matcher(string).matches();
		return result;
	}

	private static Date parseDateTime(String text) {
		Date result = null;
		try {
			result = DATE_TIME_FORMAT.parse(text);
		} catch (ParseException e) {
			result = null;
		}
		return result;
	}

}
