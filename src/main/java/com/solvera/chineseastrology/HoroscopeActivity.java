/*
 * Lists the twelve zodiac animals as buttons, all sharing this activity as their click listener.
 * Each click opens ZodiacInfoActivity for the animal named by the clicked button's tag, with a
 * matching title. The back button is made visible on this screen.
 */
package com.solvera.chineseastrology;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

public class HoroscopeActivity extends TemplateActivity implements View.OnClickListener  {
	private Button btnRat ;
	private Button btnOx;
	private Button btnTiger;
	private Button btnRabbit;
	private Button btnDragon;
	private Button btnSnake;
	private Button btnHorse;
	private Button btnSheep;
	private Button btnMonkey;
	private Button btnRooster;
	private Button btnDog;
	private Button btnPig;
	
	@Override
	protected void onCreateMainView() {
		this.setMainView(R.layout.activity_horoscope);	
		vtitle.setText("Zodiac Horoscope");	
		vtitle.setTextSize(16);	
		navBtn_back.setVisibility(View.VISIBLE);

		btnRat = (Button) findViewById(R.id.btnRat);
		btnRat.setOnClickListener(this);		
		btnOx = (Button) findViewById(R.id.btnOx);
		btnOx.setOnClickListener(this);
		btnTiger = (Button) findViewById(R.id.btnTiger);
		btnTiger.setOnClickListener(this);
		btnRabbit = (Button) findViewById(R.id.btnRabbit);
		btnRabbit.setOnClickListener(this);
		btnDragon = (Button) findViewById(R.id.btnDragon);
		btnDragon.setOnClickListener(this);
		btnSnake = (Button) findViewById(R.id.btnSnake);
		btnSnake.setOnClickListener(this);
		btnHorse = (Button) findViewById(R.id.btnHorse);
		btnHorse.setOnClickListener(this);
		btnSheep = (Button) findViewById(R.id.btnSheep);
		btnSheep.setOnClickListener(this);
		btnMonkey = (Button) findViewById(R.id.btnMonkey);
		btnMonkey.setOnClickListener(this);
		btnRooster = (Button) findViewById(R.id.btnRooster);
		btnRooster.setOnClickListener(this);
		btnDog = (Button) findViewById(R.id.btnDog);
		btnDog.setOnClickListener(this);
		btnPig = (Button) findViewById(R.id.btnPig);
		btnPig.setOnClickListener(this);
	}

	/**
	 * The animal comes from the clicked view's tag, set in the layout. A tag of "Rat" sends the
	 * zodiac extra "14-rat" and the title "Zoidac Horoscope: Rat".
	 */
	public void onClick(View v) {
		Intent intent = new Intent(HoroscopeActivity.this, ZodiacInfoActivity.class);
		intent.putExtra("zodiac", "14-"+v.getTag().toString().toLowerCase());
		intent.putExtra("title", "Zoidac Horoscope: "+v.getTag().toString());
		HoroscopeActivity.this.startActivity(intent);
	}
		

}
