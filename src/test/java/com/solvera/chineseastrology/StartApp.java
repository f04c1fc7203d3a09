/*
 * Robolectric test that calls AppRun.freshInstall, then builds MainActivity and one activity per
 * tab, passing each to show. show draws the window's decor view into a PNG under target/screens
 * and prints the visible texts found by a depth-first walk.
 */
package com.solvera.chineseastrology;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (mvn test -Dtest=StartApp): MainActivity, then each tab's
 * screen from its intent; writes a screenshot of each to target/screens/ and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppRun.freshInstall();
		show("main", Robolectric.buildActivity(MainActivity.class).setup().get());
		String[] names = { "home", "calendar", "zodiac", "compatibility", "more" };
		// names[i] only labels the screen opened from AppRun.tabIntent(i), so the array's order
		// decides which file name each tab gets.
		for (int i = 0; i < names.length; i++) {
			show(names[i], AppRun.start(AppRun.tabIntent(i)));
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and createBitmap rejects a zero width
		// or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")" + texts);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A view that is not VISIBLE skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Newlines become " | " so each text prints on one line.
			texts.append("\n  ").append(((TextView) view).getText().toString().replace("\n", " | "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
