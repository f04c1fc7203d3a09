/*
 * Drives each feature end to end under Robolectric. Before every test a fresh install copies the
 * database; a screen is then built from a tab's intent, from its class, or from the intent an
 * earlier screen started. Clicks are made on its views, and the started intent or shown text is
 * checked against values computed the same way with CalendarUtil and DBManager. Several
 * expectations depend on the current date held in today.
 */
package com.solvera.chineseastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvera.chineseastrology.util.CalendarUtil;
import com.solvera.db.DBManager;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** One test a feature, each through the screens as MainActivity and the intents join them. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
	/**
	 * One instant per test; screen text is compared with values computed from it.
	 */
	private final Calendar today = Calendar.getInstance();

	@Before
	public void install() {
		// Removes any earlier database and starts the home screen, which copies the bundled one,
		// so every test reads the same data.
		AppRun.freshInstall();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric queues each started intent; getNextStartedActivity removes and returns the
	 * oldest, so consecutive calls see consecutive clicks. It gives null if the click started
	 * nothing.
	 */
	private static Intent clickAndGetIntent(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Checks both the target screen and the key that ZodiacInfoActivity turns into its title,
	 * picture and page.
	 */
	private static void assertOpensZodiac(Intent intent, String zodiac) {
		assertEquals(ZodiacInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(zodiac, intent.getStringExtra("zodiac"));
	}

	@Test
	public void startShowsFiveTabs() {
		// tabIntent reads MainActivity.tab_host, which exists only once this activity is set up.
		Robolectric.buildActivity(MainActivity.class).setup();
		Class<?>[] screens = { DefaultActivity.class, CalendarView.class, ZodiacActivity.class,
				CompatibilityActivity.class, MoreActivity.class };
		Set<String> tags = new HashSet<String>();
		for (int i = 0; i < screens.length; i++) {
			// tabIntent switches to the tab first, so getCurrentTabTag on the next line reads that
			// tab's tag.
			assertEquals(screens[i].getName(), AppRun.tabIntent(i).getComponent().getClassName());
			tags.add(MainActivity.tab_host.getCurrentTabTag());
		}
		// A shared tag makes the host restart the other tab's activity on each switch.
		assertEquals(screens.length, tags.size());
	}

	@Test
	public void homeShowsTodayAndOpensItsAnimal() {
		// tab(0) sets up MainActivity and returns the home tab's intent; start then builds the
		// activity it names.
		Activity home = AppRun.start(AppRun.tab(0));
		CalendarUtil cu = new CalendarUtil(today);
		assertEquals(new SimpleDateFormat("EEEE MMM dd, yyyy").format(today.getTime()), text(home, R.id.txtTitle));
		// The home screen's lunar line must carry the solar year's stem-branch and the lunar year
		// number.
		assertTrue(text(home, R.id.txtLunar).contains(cu.SalorYear + " Year(" + cu.year + ")"));
		assertEquals("Zodiac: " + cu.animalsYear(), text(home, R.id.btnZodiac));
		DBManager db = new DBManager(home);
		// Calendar months count from 0 while the event lookup takes 1 to 12, hence the + 1.
		assertEquals(db.getEvent(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH)).get("lucky"), text(home, R.id.txtlucky));
		db.closeDatabase();
		// Both buttons must open the animal of today's lunar year.
		assertOpensZodiac(clickAndGetIntent(home, R.id.btnhoro), cu.animalsYear());
		assertOpensZodiac(clickAndGetIntent(home, R.id.btnZodiac), cu.animalsYear());
	}

	@Test
	public void calendarMovesMonthsAndShowsATappedDay() {
		Activity cal = AppRun.start(CalendarView.class);
		// The right arrow moves one month ahead and the title shows month and year.
		cal.findViewById(R.id.right_img).performClick();
		Calendar next = (Calendar) today.clone();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(new SimpleDateFormat("MMMM yyyy").format(next.getTime()), text(cal, R.id.day_message));
		cal.findViewById(R.id.left_img).performClick();
		// Runs the work queued on the main looper so the grid is redrawn for this month before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		// the grid starts on a Monday: the 8th stands a week after the 1st
		Calendar picked = (Calendar) today.clone();
		picked.set(Calendar.DAY_OF_MONTH, 8);
		// DAY_OF_WEEK runs Sunday 1 to Saturday 7, so (dow + 5) % 7 is the Monday-based column;
		// the 8th sits one row below the 1st. A Wednesday 8th gives (4 + 5) % 7 + 7 = 9.
		int position = (picked.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 7;
		GridView grid = (GridView) cal.findViewById(55);
		// getItemId returns the position, so position serves as both position and id; the clicked
		// child carries its Date tag.
		grid.performItemClick(grid.getChildAt(position), position, position);
		CalendarUtil cu = new CalendarUtil(picked);
		assertTrue(text(cal, R.id.txtLunar).endsWith(" " + cu.day + ", " + cu.year));
		// The solar line opens with the day's stem-branch.
		assertTrue(text(cal, R.id.txtSolar).startsWith(cu.SalorDay + " Day"));
		assertOpensZodiac(clickAndGetIntent(cal, R.id.btnZodiac), cu.animalsYear());
	}

	@Test
	public void calendarListModeShowsEventBoxesAndDays() {
		Activity cal = AppRun.start(CalendarView.class);
		ViewFlipper flipper = (ViewFlipper) cal.findViewById(R.id.cal_box);
		// The left title button switches the flipper from the grid (child 0) to the event list
		// (child 1).
		cal.findViewById(R.id.btn_left).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		LinearLayout boxes = (LinearLayout) cal.findViewById(R.id.btnLuckydayBox);
		int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Each box has a colour swatch at child 0, the event name at 1 and its day count at 2; the
		// first box covers every day of the month.
		assertEquals("All Days", boxText(boxes, 0, 1));
		assertEquals(String.valueOf(days), boxText(boxes, 0, 2));
		ListView list = (ListView) cal.findViewById(R.id.list_luckydays);
		assertEquals(days, list.getAdapter().getCount());
		// The first box starts selected in black and the others are clear.
		assertEquals(Color.BLACK, boxColor(boxes, 0));
		assertEquals(Color.TRANSPARENT, boxColor(boxes, 1));

		// Read before the click, which rebuilds the list for this event.
		String event = boxText(boxes, 1, 1);
		((ViewGroup) boxes.getChildAt(1)).getChildAt(0).performClick();
		// The list shows as many days as the box counted.
		assertEquals(Integer.parseInt(boxText(boxes, 1, 2)), list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtevent);
		assertTrue(row.getText().toString().contains(event));
		assertEquals(Color.TRANSPARENT, boxColor(boxes, 0));
		// A tapped box turns blue and the rest clear.
		assertEquals(Color.parseColor("#4b89d0"), boxColor(boxes, 1));
		// A second click returns the flipper to the grid.
		cal.findViewById(R.id.btn_left).performClick();
		assertEquals(0, flipper.getDisplayedChild());

		// January 2051 is past the data, so the list empties instead of keeping this month's days.
		for (int m = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH); m < 2051 * 12; m++) {
			// One click per month from today's month up to January 2051; from March 2026 that is
			// 2051 * 12 - (2026 * 12 + 2) = 298 clicks.
			cal.findViewById(R.id.right_img).performClick();
		}
		// Switching to list mode after the moves must show neither boxes nor days.
		cal.findViewById(R.id.btn_left).performClick();
		assertEquals(0, boxes.getChildCount());
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * box picks the box, child the view inside it.
	 */
	private static String boxText(LinearLayout boxes, int box, int child) {
		return ((TextView) ((ViewGroup) boxes.getChildAt(box)).getChildAt(child)).getText().toString();
	}

	/**
	 * Reads the swatch's fill colour; it throws ClassCastException if the background is not a
	 * GradientDrawable.
	 */
	private static int boxColor(LinearLayout boxes, int box) {
		View img = ((ViewGroup) boxes.getChildAt(box)).getChildAt(0);
		return ((GradientDrawable) img.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void dateConvertGivesLunarDateSeasonAndAnimal() {
		Activity cal = AppRun.start(CalendarView.class);
		// On the calendar screen the right title button starts the converter; follow builds that
		// started screen.
		cal.findViewById(R.id.btn_right).performClick();
		Activity convert = AppRun.follow(cal);
		((DatePicker) convert.findViewById(R.id.datePicker)).updateDate(2020, 4, 23);
		// DatePicker months count from 0, so this converts 23 May 2020.
		convert.findViewById(R.id.btnsearch).performClick();
		// a leap fourth month keeps its number
		assertTrue(text(convert, R.id.txtlular).endsWith("April 1, 2020"));
		assertTrue(text(convert, R.id.txtsolar).endsWith("Bing-Yin Day, Xin-Si Month, Geng-Zi Year"));
		// solarMonth 3 to 5 is Summer, and Start of Summer comes before 23 May.
		assertEquals("Season in China: Summer", text(convert, R.id.txtseason));
		// 23 May 2020 lies in lunar year 2020, the Rat's.
		assertOpensZodiac(clickAndGetIntent(convert, R.id.btnZodiac), "Rat");
	}

	@Test
	public void zodiacTabOpensEachAnimal() {
		// Tab 2 is the zodiac grid.
		Activity zodiac = AppRun.start(AppRun.tab(2));
		int[] ids = { R.id.btn_rat, R.id.btn_sheep, R.id.btn_pig };
		// The sheep button opens "Goat": the key is its tag, not its id.
		String[] animals = { "Rat", "Goat", "Pig" };
		for (int i = 0; i < ids.length; i++) {
			assertOpensZodiac(clickAndGetIntent(zodiac, ids[i]), animals[i]);
		}
	}

	@Test
	public void zodiacInfoShowsTheDatabaseRowAndPage() {
		// With no "title" extra the title is the capitalised animal.
		Activity info = AppRun.start(ZodiacInfoActivity.class, new Intent().putExtra("zodiac", "Dragon"));
		assertEquals("Dragon", text(info, R.id.txttitle));
		// These texts come from the database row of Dragon, read through getZodiacInfo.
		assertEquals("Lucky Numbers: 1, 6, 7", text(info, R.id.t1));
		assertEquals("Best Match: Rooster, Rat, Monkey", text(info, R.id.tt1));
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_back).getVisibility());
		assertEquals("file:///android_asset/dragon.html",
				shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** Picks a date in the screen's popup picker, opened by the given button. */
	static void pick(Activity a, int button, int year, int month, int day) {
		// The button opens a PopupWindow; Robolectric keeps the latest one on the application's
		// shadow.
		a.findViewById(button).performClick();
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((DatePicker) popup.getContentView().findViewById(R.id.datepick)).updateDate(year, month, day);
		// The popup's search button applies the picked date to the screen.
		popup.getContentView().findViewById(R.id.btnsearch).performClick();
	}

	@Test
	public void compatibilityScoresTwoBirthdays() {
		Activity match = AppRun.start(AppRun.tab(3));
		// Month 0 is January.
		pick(match, R.id.btn_date_boy, 1984, 0, 1);
		// The button shows the picked date once chosen.
		assertEquals("January 01, 1984", text(match, R.id.btn_date_boy));
		match.findViewById(R.id.btn_test).performClick();
		// 1 January 1984 is still in the lunar year of the Pig; 6 June 1989 is a Snake
		assertEquals("Pig", text(match, R.id.zt1));
		assertEquals("Snake", text(match, R.id.zt2));
		// The score and the match text come from the Pig and Snake pair.
		assertEquals("= 30%", text(match, R.id.zt3));
		assertTrue(text(match, R.id.zmt).startsWith("Six Clash"));
		// The result panel shows only after the test button.
		assertEquals(View.VISIBLE, match.findViewById(R.id.c_result).getVisibility());
	}

	@Test
	public void moreOpensToolsLinksAndShares() {
		// Tab 4 is the list of tools and links.
		Activity more = AppRun.start(AppRun.tab(4));
		int[] ids = { R.id.btnLucky, R.id.btnGender, R.id.btnCalendar, R.id.btnHoroscope };
		Class<?>[] screens = { LuckyDaySearchActivity.class, BabyGenderActivity.class,
				CalendarConvertActivity.class, HoroscopeActivity.class };
		for (int i = 0; i < ids.length; i++) {
			// Each tool button must start its screen.
			assertEquals(screens[i].getName(), clickAndGetIntent(more, ids[i]).getComponent().getClassName());
		}
		assertEquals("https://www.app-site.example", clickAndGetIntent(more, R.id.btnWeb).getDataString());
		// Contact and email open a chooser, whose wrapped intent is in EXTRA_INTENT.
		Intent contact = clickAndGetIntent(more, R.id.btnContact).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:support@mail.example", contact.getDataString());
		assertTrue(clickAndGetIntent(more, R.id.btnFacebook).getStringExtra(Intent.EXTRA_TEXT).startsWith("Useful Chinese"));
		Intent mail = clickAndGetIntent(more, R.id.btnEmail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getDataString().startsWith("mailto:?subject=Very%20Useful"));
		assertEquals("market://details?id=com.solvera.chineseastrology", clickAndGetIntent(more, R.id.btnApp).getDataString());
		// with no market app on the device the web page opens instead
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.solvera.chineseastrology"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web intent resolves, to a made-up browser.
		shadowOf(more.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With checking on, startActivity throws for an intent nothing resolves, so the market
		// intent fails and the screen falls back.
		shadowOf(more.getApplication()).checkActivities(true);
		more.findViewById(R.id.btnApp).performClick();
		assertEquals(web.getDataString(), shadowOf(more).getNextStartedActivity().getDataString());
	}

	@Test
	public void dayFinderListsTheChosenEventsDays() {
		Activity finder = AppRun.start(LuckyDaySearchActivity.class);
		((WheelView) finder.findViewById(R.id.month)).setCurrentItem(1);
		((WheelView) finder.findViewById(R.id.event)).setCurrentItem(1);
		finder.findViewById(R.id.btnsearch).performClick();
		ListView list = (ListView) finder.findViewById(R.id.list_luckydays);
		DBManager db = new DBManager(finder);
		// The list must hold the database's Wedding days of February in the current year.
		assertEquals(db.getDaysByEvent(today.get(Calendar.YEAR), 2, "Wedding").size(), list.getAdapter().getCount());
		db.closeDatabase();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("February", ((TextView) row.findViewById(R.id.txtmonth)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.txtevent)).getText().toString().contains("Wedding"));
	}

	@Test
	public void babyGenderReadsTheChart() {
		// btn_date_boy takes the conception date and btn_date_girl the mother's birth date, as the
		// lookup below shows.
		Activity gender = AppRun.start(BabyGenderActivity.class);
		int year = today.get(Calendar.YEAR);
		pick(gender, R.id.btn_date_boy, year, 5, 20);
		pick(gender, R.id.btn_date_girl, year - 30, 0, 15);
		gender.findViewById(R.id.btn_test).performClick();
		Calendar conception = Calendar.getInstance();
		conception.set(year, 5, 20);
		DBManager db = new DBManager(gender);
		// Born 15 January thirty years before and conceiving on 20 June, the mother is read at age
		// 31, with the lunar month of the conception date.
		String expected = db.getGender(31, new CalendarUtil(conception).month);
		db.closeDatabase();
		assertEquals("Your Baby's Gender is: " + expected, text(gender, R.id.zt1));
		// The picture resource follows the answer.
		assertEquals("Boy".equals(expected) ? R.drawable.boy : R.drawable.girl,
				shadowOf(((ImageView) gender.findViewById(R.id.z1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void horoscopeOpensThe2014Page() {
		Activity horoscope = AppRun.start(HoroscopeActivity.class);
		// The sheep button starts ZodiacInfoActivity with key "14-goat" and a title of its own.
		horoscope.findViewById(R.id.btnSheep).performClick();
		Activity info = AppRun.follow(horoscope);
		assertEquals("Zoidac Horoscope: Goat", text(info, R.id.txttitle));
		assertEquals("file:///android_asset/14-goat.html",
				shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
