package com.solvera.chineseastrology.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese dates of one Gregorian day: the lunar year, month and day (from ChineseCalendar),
 * and the stem-branch names of the solar year, month and day. The solar year turns at Start of
 * Spring and the solar month at each of the twelve 'jie' terms, found from the sun's longitude.
 */
public class CalendarUtil {
	private static final String[] STEMS = { "Jia", "Yi", "Bing", "Ding", "Wu", "Ji", "Geng", "Xin", "Ren", "Gui" };
	private static final String[] BRANCHES = { "Zi", "Chou", "Yin", "Mao", "Chen", "Si", "Wu", "Wei", "Shen", "You", "Xu", "Hai" };
	private static final String[] ANIMALS = { "Rat", "Ox", "Tiger", "Rabbit", "Dragon", "Snake", "Horse", "Goat", "Monkey", "Rooster", "Dog", "Pig" };
	private static final String[] SEASONS = { "Spring", "Summer", "Autumn", "Winter" };
	private static final String[] MONTHS = { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };

	/** Lunar date; year is the Gregorian year in which the lunar year begins. */
	public int year, month, day;
	public String SalorYear, SalorMonth, SalorDay;
	/** Solar month counted from the Tiger month (0) that Start of Spring opens. */
	private int solarMonth;

	public CalendarUtil(Calendar cal) {
		ChineseCalendar cc = new ChineseCalendar();
		cc.setTimeInMillis(cal.getTimeInMillis());
		year = cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
		month = cc.get(ChineseCalendar.MONTH) + 1;
		day = cc.get(ChineseCalendar.DAY_OF_MONTH);

		int y = cal.get(Calendar.YEAR), m = cal.get(Calendar.MONTH) + 1, d = cal.get(Calendar.DAY_OF_MONTH);
		long jdn = julianDayNumber(y, m, d);
		// a term that falls during the day (China time) opens its month on that day
		double longitude = sunLongitude(jdn - 0.5 + 16.0 / 24);
		solarMonth = (int) (((longitude - 315 + 360) % 360) / 30);
		// January, and February before Start of Spring, belong to the previous solar year
		int solarYear = (m <= 2 && solarMonth >= 10) ? y - 1 : y;
		int yearIndex = mod(solarYear - 4, 60);
		SalorYear = stemBranch(yearIndex);
		int monthStem = mod((yearIndex % 10) * 2 + 2 + solarMonth, 10);
		SalorMonth = STEMS[monthStem] + "-" + BRANCHES[(solarMonth + 2) % 12];
		SalorDay = stemBranch(mod(jdn + 49, 60));
	}

	public String animalsYear() {
		return ANIMALS[mod(year - 4, 12)];
	}

	/** English name of a month counted from 0. */
	public String getMonthFullName(int mon) {
		return MONTHS[mon];
	}

	public String Season() {
		return SEASONS[solarMonth / 3];
	}

	private static String stemBranch(long index) {
		return STEMS[(int) (index % 10)] + "-" + BRANCHES[(int) (index % 12)];
	}

	private static int mod(long a, int n) {
		return (int) (((a % n) + n) % n);
	}

	/** Julian day number of a Gregorian date (the day that starts at noon UT). */
	private static long julianDayNumber(int y, int m, int d) {
		int a = (14 - m) / 12;
		long yy = y + 4800 - a;
		int mm = m + 12 * a - 3;
		return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
	}

	/** Apparent longitude of the sun in degrees at a Julian date (low-precision solar theory). */
	private static double sunLongitude(double jd) {
		double t = (jd - 2451545.0) / 36525;
		double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		double omega = Math.toRadians(125.04 - 1934.136 * t);
		double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
		return ((lambda % 360) + 360) % 360;
	}
}
