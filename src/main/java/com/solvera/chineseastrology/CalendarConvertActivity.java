/*
 * Converts a date picked on screen into Chinese calendar details through CalendarUtil and shows
 * the lunar date, solar date, season and zodiac animal. Each search click copies the picker into
 * the shared Calendar cal, builds a fresh CalendarUtil from it, and fills in the texts and the
 * zodiac image. It then reveals a zodiac button that opens ZodiacInfoActivity for that animal,
 * passed under the extra key "zodiac".
 */
package com.solvera.chineseastrology;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvera.chineseastrology.util.CalendarUtil;

import java.util.Calendar;

public class CalendarConvertActivity extends TemplateActivity {
	private DatePicker datePicker;
	private TextView txtlunar,txtsolar,txtseason;
	private ImageView imgZodiac;
	private Button btnzodiac;	
	/**
	 * Reused across searches; set() overwrites only year, month and day, so the time fields stay
	 * as they were when the Calendar was created.
	 */
	private Calendar cal = Calendar.getInstance();
	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.activity_calendarconvert);
		vtitle.setText("Chinese Calendar Convert");
		vtitle.setTextSize(16);
		navBtn_back.setVisibility(View.VISIBLE);
		
		Button btnsearch = (Button) findViewById(R.id.btnsearch);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		txtseason = (TextView) findViewById(R.id.txtseason);
		txtlunar = (TextView) findViewById(R.id.txtlular);
		txtsolar = (TextView) findViewById(R.id.txtsolar);
		imgZodiac = (ImageView) findViewById(R.id.imgZodiac);
		btnzodiac = (Button) findViewById(R.id.btnZodiac);
		
		
		datePicker.updateDate(1980, 5, 6);
		
		btnsearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {									
				
				cal.set(datePicker.getYear(),
						datePicker.getMonth(),datePicker.getDayOfMonth());
				
				CalendarUtil ca = new CalendarUtil(cal);
				
				txtlunar.setText(Html.fromHtml("Chinese Lunar Date: <br><font color='#6daa05'>"+ca.getMonthFullName(ca.month-1) + " "+ca.day+", "+ca.year+"</font>"));  					 						
		
				txtsolar.setText(Html.fromHtml("Chinese Solar Date: <br><font color='#6daa05'>"+ca.SalorDay +" Day, "+ ca.SalorMonth +" Month, "+ ca.SalorYear  + " Year</font>"));
				
				txtseason.setText(Html.fromHtml("Season in China: <font color='#6daa05'>"+ca.Season()+"</font>"));
						
				
				// The lowercased animal name serves as a drawable resource name; getIdentifier
				// yields 0 when none matches.
				int zodiacid = getResources().getIdentifier(ca.animalsYear().toLowerCase(), "drawable", CalendarConvertActivity.this.getPackageName());
				imgZodiac.setImageResource(zodiacid);
				
				btnzodiac.setText("Zodiac: "+ca.animalsYear());
				// Storing the animal in the tag lets the nested listener read it from the clicked
				// view rather than from ca.
				btnzodiac.setTag(ca.animalsYear());
				btnzodiac.setVisibility(View.VISIBLE);	
				
				// A new listener is attached on every search, replacing the one set by the
				// previous search.
				btnzodiac.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent zIntent = new Intent(CalendarConvertActivity.this,ZodiacInfoActivity.class);
						zIntent.putExtra("zodiac", v.getTag().toString());
						startActivity(zIntent);
					}});

		
			
			}});
		
	}

}
