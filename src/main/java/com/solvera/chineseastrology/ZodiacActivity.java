/*
 * Fills the template's content area with the twelve animal buttons and sends each click to
 * onClick, which starts ZodiacInfoActivity with the tapped button's tag as the "zodiac" extra.
 */
package com.solvera.chineseastrology;

import android.content.Intent;
import android.view.View;

/**
 * The Zodiac tab: twelve animal buttons, each tagged with its animal, open ZodiacInfoActivity.
 */
public class ZodiacActivity extends TemplateActivity implements View.OnClickListener {
	private static final int[] BUTTONS = { R.id.btn_rat, R.id.btn_ox, R.id.btn_tiger,
			R.id.btn_rabbit, R.id.btn_dragon, R.id.btn_snake, R.id.btn_horse, R.id.btn_sheep,
			R.id.btn_monkey, R.id.btn_rooster, R.id.btn_dog, R.id.btn_pig };

	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.activity_zodiac);
		vtitle.setText("Chinese Zodiac");
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		Intent intent = new Intent(ZodiacActivity.this, ZodiacInfoActivity.class);
		// Every button in BUTTONS needs a tag in the layout; a button without one throws
		// NullPointerException here, and the tag text, not the id, becomes the page key.
		intent.putExtra("zodiac", v.getTag().toString());
		startActivity(intent);
	}
}
