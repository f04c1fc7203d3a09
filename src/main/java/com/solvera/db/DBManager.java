/*
 * Gives the app access to a bundled SQLite database of calendar days, zodiac data and a gender
 * lookup table. The constructor copies the asset database to a fixed path if no file is there yet,
 * then opens it read-write and stores the handle in a field. Every query method uses that handle
 * until closeDatabase is called. Results come back as plain maps, arrays and lists of strings,
 * with fallbacks such as "Nothing" or placeholder arrays when a value or row is missing.
 */
package com.solvera.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBManager {

	public static final String PACKAGE_NAME = "com.solvera.chineseastrology";
	/**
	 * Built by prefixing "/data" to the platform data directory path and appending the package
	 * name; the copied database file lives directly inside this folder.
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
	public static final String DB_NAME = "zodiac.db";
	private SQLiteDatabase database;
	private Context context;

	/**
	 * The database is ready as soon as construction returns, so callers must pair each instance
	 * with closeDatabase.
	 */
	public DBManager(Context context) {
		this.context = context;
		openDatabase();
	}

	// Copies the bundled database from assets on first use.
	private void initDB() {
		// The copy happens only when no file exists at the target path, so a database already on
		// the device is never overwritten.
		boolean dbExist = false;
		if ((new File(DB_PATH + "/" + DB_NAME)).exists()) {
			dbExist = true;
		}

		if (!dbExist) {
			File dbDir = new File(DB_PATH);
			if (!dbDir.exists()) {
				// mkdir creates only the last folder of the path, so the parent directories must
				// already exist.
				dbDir.mkdir();
			}
			InputStream is = null;
			OutputStream os = null;
			try {
				is = context.getAssets().open(DB_NAME);
				os = new FileOutputStream(DB_PATH + "/" + DB_NAME);
				// Copies in 1024-byte chunks until read reports no more bytes.
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}

				os.flush();
				os.close();
				is.close();
			} catch (Exception e) {
				// A failed copy leaves no file behind, so the next start copies again.
				e.printStackTrace();
				new File(DB_PATH + "/" + DB_NAME).delete();
			}
		}
	}

	public void openDatabase() {
		// The copy must come first, because opening needs the file at this path and does not
		// create it.
		this.initDB();
		String filePath = DB_PATH + "/" + DB_NAME;
		this.database = this.openDatabase(filePath);
	}

	public void closeDatabase() {
		this.database.close();
	}

	private SQLiteDatabase openDatabase(String dbfile) {
		try {
			// Opens an existing file read-write without a cursor factory; on any exception it logs
			// the error and returns null.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(dbfile,
					null, SQLiteDatabase.OPEN_READWRITE);
			return db;
		} catch (Exception e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
			return null;
		}
	}

	public Map<String, String> getEvent(int year, int month, int day) {
		// Year, month and day are concatenated as numbers, and at most the first matching row is
		// used.
		String sql = "select lucklyEn,unlucklyEn from chinadate" + " where syear=" + year
				+ " and smonth=" + (month) + " and sday=" + day;
		Cursor data = database.rawQuery(sql, null);
		Map<String, String> map = new HashMap<String, String>();

		// populate event info.
		if (data != null && data.moveToFirst()) {
			String lucky = data.getString(0);
			// A null or blank column becomes "Nothing"; otherwise each "#" separator turns into a
			// line break, so "Travel#Moving" becomes two lines.
			lucky = lucky == null || lucky.trim().length() == 0 ? "Nothing"
					: lucky;
			lucky = lucky.replace("#", "\n").trim();

			String unlucky = data.getString(1);
			unlucky = unlucky == null || unlucky.trim().length() == 0 ? "Nothing"
					: unlucky;
			unlucky = unlucky.replace("#", "\n").trim();

			// The map stays empty when no row matches, so callers get no "lucky" or "unlucky" key
			// for that date.
			map.put("lucky", lucky);
			map.put("unlucky", unlucky);
		}

		data.close();

		return map;
	}

	// Get subject and number in one array item
	public ArrayList<String[]> getEventNumberByYear(int year, int month) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// Each SQL sum of a LIKE test counts the month's rows whose LucklyEn contains that phrase;
		// the first column's pattern is only wildcards, so it counts every row with a non-null
		// LucklyEn.
		String sql = "SELECT sum(LucklyEn like '%%%%') a, sum(LucklyEn like '%%Wedding%%') a,"
				+ "sum(LucklyEn like '%%Travel%%') b,"
				+ "sum(LucklyEn like '%%Moving%%') b1,"
				+ "sum(LucklyEn like '%%Grand Opening%%') c,"
				+ "sum(LucklyEn like '%%Hold a Party%%') d,"
				+ "sum(LucklyEn like '%%Sign Contract%%') e,"
				+ "sum(LucklyEn like '%%Build House%%') f,"
				+ "sum(LucklyEn like '%%Pray for Good Luck%%') g,"
				+ "sum(LucklyEn like '%%Break Ground%%') h,"
				+ "sum(LucklyEn like '%%Repair House%%') i"
				+ " FROM "
				+ " chinadate "
				+ " where "
				+ " syear=" + year + " and smonth=" + (month);

		// An aggregate query without GROUP BY yields one row, so the loop body runs once.
		Cursor data = database.rawQuery(sql, null);

		if (data != null && data.moveToFirst()) {
			do {
				// A category is added only when its count is above zero, e.g. three Travel days in
				// the month add {"Travel", "3"}, while zero Wedding days add nothing.
				if (data.getInt(0) > 0) {
					list.add(new String[] { "All Days", data.getString(0) });
				}
				if (data.getInt(1) > 0) {
					list.add(new String[] { "Wedding", data.getString(1) });
				}
				if (data.getInt(2) > 0) {
					list.add(new String[] { "Travel", data.getString(2) });
				}
				if (data.getInt(3) > 0) {
					list.add(new String[] { "Moving", data.getString(3) });
				}
				if (data.getInt(4) > 0) {
					list.add(new String[] { "Grand Opening", data.getString(4) });
				}
				if (data.getInt(5) > 0) {
					list.add(new String[] { "Hold a Party", data.getString(5) });
				}
				if (data.getInt(6) > 0) {
					list.add(new String[] { "Sign Contract", data.getString(6) });
				}
				if (data.getInt(7) > 0) {
					list.add(new String[] { "Build House", data.getString(7) });
				}
				if (data.getInt(8) > 0) {
					list.add(new String[] { "Pray for Good Luck",
							data.getString(8) });
				}
				if (data.getInt(9) > 0) {
					list.add(new String[] { "Break Ground", data.getString(9) });
				}
				if (data.getInt(10) > 0) {
					list.add(new String[] { "Repair House", data.getString(10) });
				}

			} while (data.moveToNext());
		}
		data.close();
		return list;
	}

	public ArrayList<String[]> getDaysByEvent(int year, int month, String event) {
		ArrayList<String[]> eventArray = new ArrayList<String[]>();

		// Removing "All Days" leaves an empty phrase, so the pattern is only wildcards and matches
		// every day with a non-null LucklyEn.
		event = event.replace("All Days", "");

		String sql = "SELECT sday,LucklyEn " + " FROM " + " chinadate "
				+ " where " + " syear=" + year + " and smonth=" + (month)
				+ " and LucklyEn like ?";

		// The event text is bound as a parameter rather than concatenated into the SQL.
		Cursor data = database.rawQuery(sql, new String[] { "%%" + event + "%%" });

		if (data != null && data.moveToFirst()) {
			do {
				String days = data.getString(1);
				days = (days == null || days.trim().length() == 0) ? "Nothing"
						: days;
				// Each entry is {day of month, lucky items joined with ", "}.
				days = days.replace("#", ", ").trim();
				eventArray.add(new String[] { data.getString(0), days });
			} while (data.moveToNext());
		}


		data.close();

		return eventArray;

	}

	public String[] getMatch(String zodiacA, String zodiacB) {

		String sql = "SELECT score,Trim(desp) " + " FROM "
				+ "TZodiacCompatibility" + " where  zodiacA=?"
				+ " and zodiacB=?";

		Cursor data = database.rawQuery(sql, new String[] {
				String.valueOf(zodiacA), String.valueOf(zodiacB) });

		// With no matching pair, the caller gets a one-element array holding null; otherwise it
		// gets {score, trimmed description}.
		String[] matchs = new String[1];

		if (data != null && data.moveToFirst()) {

			matchs = new String[] { data.getString(0), data.getString(1) };
		}

		data.close();

		return matchs;
	}

	public String[] getZodiacInfo(String zodiac) {
		String sql = "SELECT luckyNumbers,luckyColors,luckyFlowers,bestMatch,notMatch "
				+ " FROM  TZodiac " + " where  zodiac=?";

		Cursor data = database.rawQuery(sql, new String[] { String.valueOf(zodiac) });

		// With no matching zodiac, all five entries stay null; otherwise they follow the column
		// order of the SELECT.
		String[] zodiacinfos = new String[5];

		if (data != null && data.moveToFirst()) {

			zodiacinfos = new String[] { data.getString(0), data.getString(1),
					data.getString(2), data.getString(3), data.getString(4) };
		}
		data.close();

		return zodiacinfos;

	}

	public String getGender(int age, int month) {
		// The month picks the column name, e.g. month 3 selects column m3 for the row with the
		// given age.
		String sql = "SELECT m" + month + " FROM BaybyGender" + " where  age="
				+ age;
		Cursor data = database.rawQuery(sql, null);
		// Stays an empty string when no row matches the age.
		String gd = "";
		if (data != null && data.moveToFirst()) {
			gd = data.getString(0).trim();
		}
		data.close();
		return gd;
	}

}
