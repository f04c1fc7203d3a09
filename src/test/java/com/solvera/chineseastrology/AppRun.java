package com.solvera.chineseastrology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvera.db.DBManager;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * Runs the app as a device would under Robolectric: a fresh install, the home screen first (it
 * copies the database), and each started or tab intent followed by building its activity.
 */
class AppRun {

	/** The device's part: /data/data exists and no earlier run's database is left there. */
	static void freshInstall() {
		new File(DBManager.DB_PATH).getParentFile().mkdirs();
		new File(DBManager.DB_PATH, DBManager.DB_NAME).delete();
		start(DefaultActivity.class);
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the main screen and gives its tab's intent. */
	static Intent tab(int index) {
		Robolectric.buildActivity(MainActivity.class).setup();
		return tabIntent(index);
	}

	/** The intent of the main screen's tab at that index, as its TabHost holds it. */
	static Intent tabIntent(int index) {
		MainActivity.tab_host.setCurrentTab(index);
		return shadowOf(shadowOf(MainActivity.tab_host).getCurrentTabSpec()).getContentAsIntent();
	}

	/** Builds the activity that the intent names, with the intent. */
	static Activity start(Intent intent) {
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Builds the activity of the intent that this screen started last. */
	static Activity follow(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}
}
