package com.solvera.chineseastrology;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvera.db.DBManager;

/**
 * One animal's page: its picture and lucky things from the database, and the bundled page of its
 * key ("Rat", or a horoscope key such as "14-rat").
 */
public class ZodiacInfoActivity extends TemplateActivity {

	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.activity_zodiac_info);
		String zodiac = getIntent().getStringExtra("zodiac");
		String title = getIntent().getStringExtra("title");
		// a horoscope key "14-rat" names its animal after the dash
		String animal = zodiac.substring(zodiac.indexOf('-') + 1);
		animal = animal.substring(0, 1).toUpperCase() + animal.substring(1);
		vtitle.setText(title != null ? title : animal);
		navBtn_back.setVisibility(View.VISIBLE);

		ImageView img = (ImageView) findViewById(R.id.imgZodiac);
		img.setImageResource(getResources().getIdentifier(animal.toLowerCase(), "drawable", getPackageName()));

		DBManager db = new DBManager(this);
		String[] info = db.getZodiacInfo(animal);
		db.closeDatabase();
		if (info[0] != null) {
			((TextView) findViewById(R.id.t1)).setText("Lucky Numbers: " + info[0]);
			((TextView) findViewById(R.id.t2)).setText("Lucky Colors: " + info[1]);
			((TextView) findViewById(R.id.t3)).setText("Lucky Flowers: " + info[2]);
			((TextView) findViewById(R.id.tt1)).setText("Best Match: " + info[3]);
			((TextView) findViewById(R.id.tt2)).setText("Not Match: " + info[4]);
		}

		WebView web = (WebView) findViewById(R.id.webView);
		web.loadUrl("file:///android_asset/" + zodiac.toLowerCase() + ".html");
	}
}
