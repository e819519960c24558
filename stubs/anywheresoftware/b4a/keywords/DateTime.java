// Stand-in for the B4A runtime: date and time keywords on ticks (milliseconds since 1970).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
	public static final long TicksPerSecond = 1000, TicksPerMinute = 60000, TicksPerHour = 3600000, TicksPerDay = 86400000;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern);
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern);
	}

	public static String Date(long ticks) {
		return dateFormat.format(new Date(ticks));
	}

	public static String Time(long ticks) {
		return timeFormat.format(new Date(ticks));
	}

	private static int get(long ticks, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c.get(field);
	}

	public static int GetYear(long ticks) {
		return get(ticks, Calendar.YEAR);
	}

	public static int GetMonth(long ticks) {
		return get(ticks, Calendar.MONTH) + 1;
	}

	public static int GetDayOfMonth(long ticks) {
		return get(ticks, Calendar.DAY_OF_MONTH);
	}

	/** 1 is Sunday. */
	public static int GetDayOfWeek(long ticks) {
		return get(ticks, Calendar.DAY_OF_WEEK);
	}
}
