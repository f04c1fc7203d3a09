/*
 * Builds the home screen for today. It shows the Gregorian date as a header and the lunar date and
 * cycle names from CalendarUtil's fields. It also shows today's zodiac animal as a button label
 * and an image, plus the lucky and unlucky text that DBManager returns for today's date. Both
 * buttons share the goz listener, which opens ZodiacInfoActivity for today's animal.
 */
package com.solvera.chineseastrology;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvera.chineseastrology.util.CalendarUtil;
import com.solvera.db.DBManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class DefaultActivity extends TemplateActivity {
	Button btnZodiac;
	@Override
	protected void onCreateMainView() {
		this.setMainView(R.layout.activity_default);	
		vtitle.setText("Daily Chinese Astrology");	
		
		Calendar cal=Calendar.getInstance();	
		CalendarUtil cu=new CalendarUtil(cal);
		SimpleDateFormat sdf=new SimpleDateFormat("EEEE MMM dd, yyyy");
		TextView txtTitle=(TextView)findViewById(R.id.txtTitle);		
		txtTitle.setText(sdf.format(cal.getTime()));		
		TextView txtLunar=(TextView)findViewById(R.id.txtLunar);	
		// Assembles the lunar line from CalendarUtil's public fields: the month name and day, the
		// year's cycle name and number, then the day and month cycle names.
		txtLunar.setText(cu.getMonthFullName(cu.month-1)+" "+cu.day+", "+cu.SalorYear+" Year("+cu.year+")"+"\n"+cu.SalorDay+" Day, "+cu.SalorMonth+" Month");	
		btnZodiac=(Button)findViewById(R.id.btnZodiac);
		btnZodiac.setText("Zodiac: "+cu.animalsYear());
		// The tag keeps the bare animal name so goz can pass it on without stripping the "Zodiac:
		// " label prefix.
		btnZodiac.setTag(cu.animalsYear());	
		
		Button btnhoro=(Button)findViewById(R.id.btnhoro);
		btnhoro.setOnClickListener(goz);
		
		ImageView imgZodiac=(ImageView)findViewById(R.id.imgZodiac);
		imgZodiac.setImageResource(getResources().getIdentifier(cu.animalsYear().toLowerCase(), "drawable", getPackageName()));
		
		
		DBManager db=new DBManager(this);
		// Calendar.MONTH is zero-based, so one is added to query the database with a month from 1
		// to 12.
		Map<String, String> event=db.getEvent(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
		TextView txtlucky=(TextView)findViewById(R.id.txtlucky);
		TextView txtunlucky=(TextView)findViewById(R.id.txtunlucky);
		txtlucky.setText(event.get("lucky"));
		txtunlucky.setText(event.get("unlucky"));
		db.closeDatabase();
		
		btnZodiac.setOnClickListener(goz);
	}
	
	/**
	 * Shared by btnhoro and btnZodiac. It always reads btnZodiac's tag, whichever button was
	 * clicked, so both open today's animal.
	 */
	private View.OnClickListener goz=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent= new Intent(DefaultActivity.this,ZodiacInfoActivity.class);
			intent.putExtra("zodiac",btnZodiac.getTag().toString());
			startActivity(intent);
		}		
	};

}
