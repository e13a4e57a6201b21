/*
 * Formats timestamps and date strings into short Chinese labels for chat-style lists. Labels are
 * "today" or "yesterday" with the time, a weekday inside the current week, or else a month and
 * day. getDate and BooleanDate compare local-midnight values from YMD_Mills and the week start
 * from getFirstDayOfWeek, which counts weeks from Sunday. setTimeTag works on a "date time" string
 * through DateTimeHelper.minus, and its week starts on Monday. Every SimpleDateFormat is created
 * per call, so no formatter is shared between threads.
 */
package cyvofen.com.im.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class MyDateUtils {

	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000.
	 */
	final static int ONEDAY = 86400000;
	/**
	 * Weekday names indexed Monday first, as getDayOfWeek expects.
	 */
	final static String[] weekDays = { "一", "二", "三", "四", "五", "六", "日" };

	@SuppressLint("SimpleDateFormat")
	public static String getDate(long datetime) {
		String time = "";
		long todayMillis = YMD_Mills(Calendar.getInstance().getTimeInMillis());
		long workMillis = YMD_Mills(datetime);
		// Both values are local midnights, so the division gives whole days. Yesterday at 21:30
		// gives -1, which becomes "昨天21:30".
		long tmp = (workMillis - todayMillis) / (24 * 60 * 60 * 1000);

		if (tmp == 0) {
			time = "今天" + getHourAndMinute(datetime);
		} else if (tmp == -1) {
			time = "昨天" + getHourAndMinute(datetime);
		} else {
			// 这里是一周内
			if (datetime >= getFirstDayOfWeek()) {
				time = getDayOfWeek(datetime) + getHourAndMinute(datetime);
			} else {
				// 超过一周
				SimpleDateFormat df = new SimpleDateFormat("MM月dd HH:mm");
				Date date = new Date(datetime);
				time = df.format(date);
			}
		}
		return time;
	}

	/***
	 * 设置时间标签：今天、昨天、本周内显示星期，否则显示日期
	 *
	 * @param sDate
	 * @param timetag
	 */
	public static void setTimeTag(String sDate, TextView timetag) {
		Date d;
		try {
			// An unparsable sDate falls back to the current time for the time part.
			d = DateTimeHelper.minus.fdt(sDate);
		} catch (ParseException e) {
			d = new Date();
		}
		String today = DateTimeHelper.minus.fd();

		// The day part is the text before the first space, and it is compared as a string with the
		// values from DateTimeHelper.minus.fd.
		String day = sDate.split("[ ]")[0];

		if (day.equals(today)) {
			timetag.setText("今天 " + DateTimeHelper.minus.st(d));
		} else {
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.add(Calendar.DAY_OF_MONTH, -1);
			String yesday = DateTimeHelper.minus.fd(cal.getTime());
			// Adding the day back returns cal to today 00:00 before the week check.
			cal.add(Calendar.DAY_OF_MONTH, 1);
			if (day.equals(yesday)) {
				timetag.setText("昨天 " + DateTimeHelper.minus.st(d));
			} else {
				// 这里是一周内
				cal.set(Calendar.DAY_OF_WEEK, 2);
				// Only dates after that Monday and before now get a weekday label; future dates
				// fall through to "M月d HH:mm".
				if (d.after(cal.getTime()) && d.before(new Date())) {
					cal.setTime(d);
					timetag.setText(getWeekStr(cal) + " "
							+ DateTimeHelper.minus.st(d));
				} else {

					SimpleDateFormat df = new SimpleDateFormat("M月d HH:mm",
							Locale.getDefault());
					timetag.setText(df.format(d));
				}
			}
		}
	}

	public static String getWeekStr(Calendar cal) {
		String d = "";
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// A value outside Sunday to Saturday leaves the empty string.
		switch (day) {
		case Calendar.MONDAY:
			d = "周一";
			break;
		case Calendar.TUESDAY:
			d = "周二";
			break;
		case Calendar.WEDNESDAY:
			d = "周三";
			break;
		case Calendar.THURSDAY:
			d = "周四";
			break;
		case Calendar.FRIDAY:
			d = "周五";
			break;
		case Calendar.SATURDAY:
			d = "周六";
			break;
		case Calendar.SUNDAY:
			d = "周日";
			break;
		}
		return d;

	}

	/***
	 * 这里是判断一周内
	 * 
	 * @param datetime
	 * @return
	 */
	public static boolean BooleanDate(long datetime) {
		long todayMillis = YMD_Mills(Calendar.getInstance().getTimeInMillis());
		long workMillis = YMD_Mills(datetime);
		long tmp = (workMillis - todayMillis) / (24 * 60 * 60 * 1000);
		// Today and yesterday always count, even when yesterday falls before this week's Sunday.
		if (tmp == 0 || tmp == -1) {
			return true;
		}
		if (datetime > getFirstDayOfWeek()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 始终返回 false
	 *
	 */
	private static boolean week(long datetime) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(datetime);
		cal.get(Calendar.DAY_OF_WEEK);

		return false;

	}

	public static long getFirstDayOfWeek() {
		Calendar cal = Calendar.getInstance();
		// Sunday is 1, so this steps back to Sunday of the current week at local midnight.
		// For example, Wednesday 15:00 gives Sunday 00:00.
		int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		cal.add(Calendar.DAY_OF_MONTH, -day_of_week);
		long fistTime = YMD_Mills(cal.getTimeInMillis());
		cal.setTimeInMillis(fistTime);
		return fistTime;
	}

	/**
	 * 获取周几
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDayOfWeek(long datetime) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(datetime);
		// weekDays 从周一开始，Calendar 从周日开始
		int weekDay = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		if (weekDay < 0) {
			weekDay = 0;
		}
		return "周" + weekDays[weekDay];
	}

	@SuppressLint("SimpleDateFormat")
	public static long YMD_Mills(long datetime) {
		// Formatting to yyyy-MM-dd and parsing back drops the time of day in the local zone, so
		// 15:42 on any day becomes 00:00 of that day.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = dateTimeFormat.format(new Date(datetime));
		long t = 0;
		try {
			t = dateTimeFormat.parse(dateStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure leaves 0.
		return t;
	}

	/**
	 * 获取小时和分钟
	 * 
	 * @param datetime
	 * @return
	 */
	public static String getHourAndMinute(long datetime) {
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		return hm.format(new Date(datetime));
	}

	public static long setWeekTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time1 = 0;
		try {
			// The text must match "yyyy-MM-dd HH:mm:ss"; otherwise 0 is returned.
			Date date = sdf.parse(time);
			time1 = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time1;
	}

	/**
	 * 将时间戳转换为时间
	 */
	public static String commonTime(long s) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(s));
	}

	public static String getDateStr(String date) {
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time1 = date;
		try {
			// On success, the result is the year and month followed by "体检报告"; an unparsable
			// string is returned unchanged.
			Date date1 = sdf1.parse(date);
			time1 = sdf2.format(date1) + "体检报告";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time1;
	}

}
