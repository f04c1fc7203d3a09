/*
 * Builds a screen of nine buttons that all share one click handler, which picks an action from the
 * view id. Four buttons open other activities of the app. The rest hand off to outside apps
 * through implicit intents: a web page, a mail composer, the store listing, and a plain-text
 * share. Listeners are attached in onCreateMainView, after the layout is set, so clicks do nothing
 * until that method has run.
 */
package com.solvera.chineseastrology;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;

// must implement to use the onClick below. otherwise, onClick won't work 
public class MoreActivity extends TemplateActivity implements View.OnClickListener {

	public MoreActivity() {
		super();
	}

	/**
	 * Each field holds a button found in the layout set by setMainView, and each has this activity
	 * as its listener.
	 */
	private Button btnEmail, btnContact, btnCalendar, btnLucky, btnWeb, btnApp, btnFacebook, btnGender, btnHoroscope;

	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.activity_more);

		vtitle.setText("More");
		// Tips. findViewById must come after setMainView(R.layout.activity_more);
		// otherwise, return the Button as null
		btnGender = (Button) this.findViewById(R.id.btnGender);
		btnGender.setOnClickListener(this);

		btnCalendar = (Button) this.findViewById(R.id.btnCalendar);
		btnCalendar.setOnClickListener(this);

		btnLucky = (Button) this.findViewById(R.id.btnLucky);
		btnLucky.setOnClickListener(this);

		btnWeb = (Button) this.findViewById(R.id.btnWeb);
		btnWeb.setOnClickListener(this);

		btnContact = (Button) this.findViewById(R.id.btnContact);
		btnContact.setOnClickListener(this);

		btnApp = (Button) this.findViewById(R.id.btnApp);
		btnApp.setOnClickListener(this);

		btnEmail = (Button) this.findViewById(R.id.btnEmail);
		btnEmail.setOnClickListener(this);

		btnFacebook = (Button) this.findViewById(R.id.btnFacebook);
		btnFacebook.setOnClickListener(this);

		btnHoroscope = (Button) this.findViewById(R.id.btnHoroscope);
		btnHoroscope.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Every button registers this same listener, so the id is the only way to tell them apart;
		// an id with no case falls to default and does nothing.
		switch (v.getId()) {
		case R.id.btnLucky:
			intent = new Intent(MoreActivity.this, LuckyDaySearchActivity.class);
			startActivity(intent);
			break;
		case R.id.btnGender:
			intent = new Intent(MoreActivity.this, BabyGenderActivity.class);
			startActivity(intent);
			break;
		case R.id.btnCalendar:
			intent = new Intent(MoreActivity.this, CalendarConvertActivity.class);
			startActivity(intent);
			break;
		case R.id.btnHoroscope:
			intent = new Intent(MoreActivity.this, HoroscopeActivity.class);
			startActivity(intent);
			break;
		case R.id.btnWeb:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://www.app-site.example"));
			startActivity(intent);
			break;
		case R.id.btnContact:
			// The replace turns any space into %20 so the address parses as one mailto URI; this
			// address has no spaces, so it is unchanged.
			String strEmailReciver = "support@mail.example".replace(" ", "%20");
			Intent contactIntent = new Intent(Intent.ACTION_SENDTO);
			contactIntent.setData(Uri.parse("mailto:" + strEmailReciver));
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
			startActivity(Intent.createChooser(contactIntent, "Send mail..."));
			break;
		case R.id.btnApp:
			// The market scheme opens the store app; if no app handles it, startActivity throws
			// ActivityNotFoundException and the catch opens the same listing as a web page.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ "com.solvera.chineseastrology")));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.solvera.chineseastrology")));
			}
			break;
		case R.id.btnFacebook:
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(
					Intent.EXTRA_TEXT,
					"Useful Chinese Astrology Tools including Chinese Zodiac, Zodiac Compatibility Test, Chinese Calendar with Auspicious Days, Baby Gendar Predictor and so on: https://play.google.com/store/apps/details?id=com.solvera.chineseastrology");
			// The text/plain type lets apps that accept shared text receive the message; unlike
			// the mail cases, no chooser is built here.
			sharingIntent.setType("text/plain");
			startActivity(sharingIntent);
			break;
		case R.id.btnEmail:
			String message = "Useful Chinese Astrology Tools including Chinese Zodiac, Zodiac Compatibility Test, "
					+ "Chinese Calendar with Auspicious Days, Baby Gendar Predictor and so on: https://play.google.com/store/apps/details?id=com.solvera.chineseastrology";
			// Html.fromHtml parses the string as markup and toString drops the styling, leaving
			// plain characters for the mail body.
			message = Html.fromHtml(message).toString();
				
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			// Spaces in subject and body become %20 so the whole query stays one mailto URI; other
			// characters, such as the colons in the link, are left as they are.
			emailIntent.setData(
			  Uri.parse(("mailto:?subject=Very Useful Tools about Chinese Astrology&body=" + message).replace(" ", "%20")));
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			break;
		default:
			break;
		}
	}
}
