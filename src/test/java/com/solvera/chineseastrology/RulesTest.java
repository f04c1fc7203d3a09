/*
 * Checks the rules the features rest on. Each test starts from a fresh install and a DBManager
 * opened on a plain activity, closed afterwards. Covered are CalendarUtil at known turning points,
 * the grid adapter's start day and tags, DBManager on blank, missing and known rows, and the
 * limits of the baby-gender and day-finder screens.
 */
package com.solvera.chineseastrology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvera.chineseastrology.adapter.CalendarGridViewAdapter;
import com.solvera.chineseastrology.util.CalendarUtil;
import com.solvera.db.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/** The rules the features rest on: the Chinese dates, the month grid, the database and the pickers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private DBManager db;

	@Before
	public void install() {
		AppRun.freshInstall();
		// DBManager needs only a Context, so a bare Activity serves.
		db = new DBManager(AppRun.start(Activity.class));
	}

	@After
	public void close() {
		db.closeDatabase();
	}

	private static CalendarUtil on(int year, int month, int day) {
		return new CalendarUtil(date(year, month, day));
	}

	private static Calendar date(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// Months here count from 1; the time of day stays the current one.
		cal.set(year, month - 1, day);
		return cal;
	}

	@Test
	public void lunarDateTurnsAtTheNewYearAndKeepsALeapMonthsNumber() {
		CalendarUtil eve = on(2020, 1, 24), newYear = on(2020, 1, 25), leap = on(2020, 5, 23);
		// 24 January 2020 is the 30th of the 12th month of lunar 2019; animalsYear takes mod(year
		// - 4, 12), so 2019 gives 11, Pig, and 2020 gives 0, Rat.
		assertArrayEquals(new int[] { 2019, 12, 30 }, new int[] { eve.year, eve.month, eve.day });
		assertEquals("Pig", eve.animalsYear());
		assertArrayEquals(new int[] { 2020, 1, 1 }, new int[] { newYear.year, newYear.month, newYear.day });
		assertEquals("Rat", newYear.animalsYear());
		// 23 May 2020 opens the leap fourth month, shown as 4.
		assertArrayEquals(new int[] { 2020, 4, 1 }, new int[] { leap.year, leap.month, leap.day });
	}

	@Test
	public void solarYearAndMonthTurnAtTheirTermsAndDaysFollowTheCycle() {
		// Start of Spring fell on 4 February 2024
		CalendarUtil before = on(2024, 2, 3), after = on(2024, 2, 4);
		assertEquals("Gui-Mao Yi-Chou", before.SalorYear + " " + before.SalorMonth);
		// For 2024 the year index is mod(2020, 60) = 40, stem 0, so the Tiger month's stem is 0 *
		// 2 + 2 + 0 = 2, Bing, and its branch (0 + 2) % 12 = 2, Yin.
		assertEquals("Jia-Chen Bing-Yin", after.SalorYear + " " + after.SalorMonth);
		// 1 January 2000 has Julian day number 2451545; 2451545 + 49 = 2451594, and mod 60 gives
		// 54: stem 54 % 10 = 4, Wu, branch 54 % 12 = 6, Wu.
		assertEquals("Wu-Wu", on(2000, 1, 1).SalorDay);
		assertEquals("Ji-Wei", on(2000, 1, 2).SalorDay);
		// Start of Summer fell on 5 May 2024
		assertEquals("Spring", on(2024, 5, 4).Season());
		assertEquals("Summer", on(2024, 5, 5).Season());
		// Season is solarMonth / 3; 3 February 2024 is solar month 11, and 11 / 3 = 3 is Winter.
		assertEquals("Winter", on(2024, 2, 3).Season());
	}

	@Test
	public void gridStartsOnMondayAndTagsOnlyTheShownMonth() {
		Activity activity = AppRun.start(Activity.class);
		// A date in mid-December shows December.
		CalendarGridViewAdapter grid = new CalendarGridViewAdapter(activity, date(2026, 12, 17));
		// 1 December 2026 is a Tuesday
		View monday = grid.getView(0, null, null), first = grid.getView(1, null, null);
		assertEquals(5000, monday.getId());
		assertEquals(null, monday.getTag());
		// The grid's Monday is 30 November: untagged, id 5000.
		assertEquals("30", ((TextView) ((ViewGroup) monday).getChildAt(0)).getText().toString());
		assertEquals("2026-12-01", new SimpleDateFormat("yyyy-MM-dd").format((Date) first.getTag()));
		// 1 August 2027 is a Sunday, six days after the grid's Monday
		grid.setDataSource(date(2027, 8, 20));
		// A Sunday 1st moves the start back (1 - 2 + 7) % 7 = 6 days, so positions 0 to 5 are July
		// days.
		assertEquals(null, grid.getView(5, null, null).getTag());
		assertEquals("2027-08-01", new SimpleDateFormat("yyyy-MM-dd").format((Date) grid.getView(6, null, null).getTag()));
	}

	@Test
	public void eventsSplitIntoLinesAndABlankSideReadsNothing() {
		// Opens the copied file directly, read only, to find a row with no lucky text.
		SQLiteDatabase raw = SQLiteDatabase.openDatabase(DBManager.DB_PATH + "/" + DBManager.DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
		Cursor blank = raw.rawQuery("SELECT syear, smonth, sday, UnlucklyEn FROM chinadate WHERE LucklyEn = '' LIMIT 1", null);
		blank.moveToFirst();
		Map<String, String> event = db.getEvent(blank.getInt(0), blank.getInt(1), blank.getInt(2));
		// An empty lucky side reads "Nothing", and '#' separators become line breaks.
		assertEquals("Nothing", event.get("lucky"));
		assertEquals(blank.getString(3).replace("#", "\n"), event.get("unlucky"));
		assertTrue(event.get("unlucky").contains("\n"));
		blank.close();
		raw.close();
		// A date before the data gives an empty map.
		assertTrue(db.getEvent(1999, 12, 31).isEmpty());
	}

	@Test
	public void monthCountsMatchTheDaysListedForEachEvent() {
		ArrayList<String[]> counts = db.getEventNumberByYear(2026, 2);
		// February 2026 has 28 days, and the all-days entry comes first.
		assertArrayEquals(new String[] { "All Days", "28" }, counts.get(0));
		assertTrue(counts.size() > 5);
		for (String[] count : counts) {
			ArrayList<String[]> days = db.getDaysByEvent(2026, 2, count[0]);
			// The count shown for each event must equal the days listed for it.
			assertEquals(count[0], Integer.parseInt(count[1]), days.size());
			// Removing "All Days" leaves "", which every text contains, so only real events are
			// really checked.
			assertTrue(days.get(0)[1].contains(count[0].replace("All Days", "")));
			assertTrue(!days.get(0)[1].contains("#"));
		}
	}

	@Test
	public void unknownPairsAnimalsAndAgesGiveNoAnswer() {
		// An unknown pair yields a one-element array holding null, while a known pair holds its
		// score.
		assertArrayEquals(new String[] { null }, db.getMatch("Rat", "Cat"));
		assertEquals("90", db.getMatch("Rat", "Ox")[0]);
		// An unknown animal gives five nulls, which ZodiacInfoActivity's info[0] check skips.
		assertArrayEquals(new String[5], db.getZodiacInfo("Cat"));
		// Ages with no chart row give an empty string.
		assertEquals("", db.getGender(17, 1));
	}

	@Test
	public void babyGenderAddsAYearOnlyBeforeTheNinthMonthFromConception() {
		Activity gender = AppRun.start(BabyGenderActivity.class);
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// Lunar month of 15 January next year, the conception date picked below.
		int month = new CalendarUtil(date(year, 1, 15)).month;
		int age = 18;
		// Finds the first age from 18 whose answer differs from the next age's, so the shown
		// answer reveals whether a year was added.
		while (db.getGender(age, month).equals(db.getGender(age + 1, month))) {
			age++;
		}
		// conceived in January and born in December: no year is added
		FeaturesTest.pick(gender, R.id.btn_date_boy, year, 0, 15);
		FeaturesTest.pick(gender, R.id.btn_date_girl, year - age, 11, 1);
		gender.findViewById(R.id.btn_test).performClick();
		assertEquals("Your Baby's Gender is: " + db.getGender(age, month),
				((TextView) gender.findViewById(R.id.zt1)).getText().toString());
	}

	@Test
	public void genderPickerKeepsItsLimits() {
		Activity gender = AppRun.start(BabyGenderActivity.class);
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), day = now.get(Calendar.DATE);
		// Each row holds the button, the year asked for and the year offset the screen should
		// show; 10 years back on the mother's picker becomes 17.
		int[][] picks = { { R.id.btn_date_boy, year - 3, -1 }, { R.id.btn_date_boy, year + 3, 2 },
				{ R.id.btn_date_girl, year - 10, -17 }, { R.id.btn_date_girl, year - 60, -44 } };
		for (int i = 0; i < picks.length; i++) {
			FeaturesTest.pick(gender, picks[i][0], picks[i][1], month, day);
			now.set(year + picks[i][2], month, day);
			assertEquals(new SimpleDateFormat("MMMM dd, yyyy").format(now.getTime()),
					((TextView) gender.findViewById(picks[i][0])).getText().toString());
		}
	}

	@Test
	public void dayFinderWithAllEventsListsEveryDay() {
		Activity finder = AppRun.start(LuckyDaySearchActivity.class);
		finder.findViewById(R.id.btnsearch).performClick();
		ListView list = (ListView) finder.findViewById(R.id.list_luckydays);
		// The defaults search every event of the current month, so the list has one row per day.
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), list.getAdapter().getCount());
	}
}
