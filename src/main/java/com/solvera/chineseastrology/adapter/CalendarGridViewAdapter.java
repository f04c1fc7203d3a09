/*
 * Feeds a seven-column month grid with 42 day cells. setDataSource fixes the start day and the
 * shown month, getItem derives each cell's date by offsetting from that start, and getView builds
 * a new cell on every call from that date, the selected date and today. setSelectedIndex only
 * stores the selected date and asks the grid to redraw.
 */
package com.solvera.chineseastrology.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvera.chineseastrology.util.CalendarUtil;

import java.util.Calendar;

/**
 * Six weeks from the Monday on or before the 1st of the shown month. Each cell (id position +
 * 5000) shows the day and its lunar day; cells of the shown month carry their Date as tag.
 */
public class CalendarGridViewAdapter extends BaseAdapter {
	/**
	 * Six rows of seven: enough for any month, since a 31-day month whose 1st is a Sunday fills 6
	 * + 31 = 37 cells.
	 */
	private static final int CELLS = 42;

	private Activity activity;
	/**
	 * The Monday on or before the 1st; setDataSource moves it, and getItem never changes it.
	 */
	private Calendar calStartDate = Calendar.getInstance();
	private Calendar calSelected = Calendar.getInstance();
	/**
	 * Taken once at construction, so the today highlight follows that instant.
	 */
	private Calendar calToday = Calendar.getInstance();
	/**
	 * Month index 0 to 11; comparing month alone is enough because 42 days never reach the same
	 * month of another year.
	 */
	private int shownMonth;

	public CalendarGridViewAdapter(Activity activity, Calendar cal) {
		this.activity = activity;
		calSelected.setTime(cal.getTime());
		setDataSource(cal);
	}

	/** Shows the month of the given date. */
	public void setDataSource(Calendar cal) {
		calStartDate.setTime(cal.getTime());
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		shownMonth = calStartDate.get(Calendar.MONTH);
		// Calendar counts Sunday as 1 and Monday as 2; the added 7 keeps the result non-negative.
		// A Tuesday 1st gives (3 - 2 + 7) % 7 = 1 day back, a Sunday 1st gives 6.
		int daysFromMonday = (calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
		calStartDate.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
	}

	/**
	 * Copies the time so later changes to the caller's Calendar do not move the selection.
	 */
	public void setSelectedIndex(int position, GridView gridView, Calendar selected) {
		calSelected.setTime(selected.getTime());
		notifyDataSetChanged();
	}

	public int getCount() {
		return CELLS;
	}

	public Object getItem(int position) {
		// Cloned so calStartDate stays fixed; add rolls over month and year ends.
		Calendar day = (Calendar) calStartDate.clone();
		day.add(Calendar.DAY_OF_MONTH, position);
		return day;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Calendar day = (Calendar) getItem(position);
		LinearLayout cell = new LinearLayout(activity);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER);
		// Ids run from 5000 for the grid's first cell to 5041 for the last.
		cell.setId(position + 5000);

		boolean inMonth = day.get(Calendar.MONTH) == shownMonth;
		int textColor = inMonth ? Color.BLACK : Color.LTGRAY;
		// Padding days of the neighbouring months get a null tag, so a click handler reading the
		// tag can tell them apart.
		cell.setTag(inMonth ? day.getTime() : null);
		// The selected colour wins when the selected day is also today.
		if (isSameDay(day, calSelected)) {
			cell.setBackgroundColor(Color.parseColor("#bcd6f5"));
		} else if (isSameDay(day, calToday)) {
			cell.setBackgroundColor(Color.parseColor("#ffe08a"));
		} else {
			cell.setBackgroundColor(Color.WHITE);
		}

		TextView dayText = new TextView(activity);
		dayText.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		dayText.setTextColor(textColor);
		dayText.setTextSize(16);
		dayText.setGravity(Gravity.CENTER);
		cell.addView(dayText);

		TextView lunarText = new TextView(activity);
		// A CalendarUtil is built per cell only to read its lunar day.
		lunarText.setText(String.valueOf(new CalendarUtil(day).day));
		lunarText.setTextColor(inMonth ? Color.parseColor("#6daa05") : textColor);
		lunarText.setTextSize(10);
		lunarText.setGravity(Gravity.CENTER);
		cell.addView(lunarText);
		return cell;
	}

	/**
	 * Year plus day of year matches calendar days while ignoring the time of day.
	 */
	private static boolean isSameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
