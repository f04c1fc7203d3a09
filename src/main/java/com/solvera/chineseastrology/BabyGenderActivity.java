/*
 * Shows a two-page swipeable intro with dot indicators, lets the user pick a conception date and a
 * birthday from one shared popup date picker, and then looks up a predicted baby gender. Both date
 * buttons open the same popup. btn_date_current records which one opened it, and both dListener
 * and the popup's confirm button branch on that. Confirmed dates are kept in calConception and
 * calBirthday. The predict button reads them to compute the mother's age and a CalendarUtil month,
 * passes both to DBManager.getGender, and shows the matching drawable and text.
 */
package com.solvera.chineseastrology;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvera.chineseastrology.util.CalendarUtil;
import com.solvera.db.DBManager;

import java.util.ArrayList;
import java.util.Calendar;

public class BabyGenderActivity extends TemplateActivity {
	
	/**
	 * Serves the views held in pageViews directly, so each page's view also serves as its key
	 * object.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			// Returning the view itself is what lets isViewFromObject match pages by identity.
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

	}

	GuidePageAdapter adapter; // 定義的一個填充器

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Marks the dot at position as focused and every other dot as plain; the dot count
			// equals the page count because mImageViews is sized from pageViews.
			for (int i = 0; i < mImageViews.length; i++) {
				mImageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
				if (position != i) {
					mImageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		};
	}

	private ImageView mImageView;
	private ImageView[] mImageViews;
	private ViewGroup indicatorViewGroup;
	private ViewPager viewPager;
	private PopupWindow mPopupWindow;
	LayoutInflater mInflater;
	private Button btn_date_conception,btn_date_birthday,btn_date_current,btn_test;
	private DatePicker datepick;
	private TextView bottombarTitle;
	private RelativeLayout c_result;
	private ScrollView zmtbox;
	private TextView zt1;
	private ImageView z1;
	/**
	 * These hold the last confirmed dates: the picker reloads them when its popup opens, and the
	 * predict button reads them at prediction time.
	 */
	private Calendar calConception,calBirthday;
	private View layout1 = null;
	private View layout2 = null;

	private ArrayList<View> pageViews;

	// Keeps the conception date within a year back / two years ahead,
	// and the birthday at an age between 17 and 44
	private DatePicker.OnDateChangedListener dListener = new DatePicker.OnDateChangedListener() {

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Works relative to today: monthdiff is how many months the picked month lies before
			// the current one, negative for the future. For example, picking a conception date 14
			// months back gives 14 > 12, so the picker jumps to this day one year ago; 25 months
			// ahead gives -25, and 25 > 24 jumps to two years ahead.
			Calendar date = Calendar.getInstance();
			int monthdiff = (date.get(Calendar.YEAR) - year) * 12
					+ (date.get(Calendar.MONTH) - monthOfYear);

			// Before either date button has been clicked, btn_date_current is null, so the
			// birthday limits apply.
			if (btn_date_current == btn_date_conception) {
				if (monthdiff > 12) {
					view.updateDate(date.get(Calendar.YEAR) - 1,
							date.get(Calendar.MONTH), date.get(Calendar.DATE));
				} else if (-monthdiff > 12 * 2) {
					view.updateDate(date.get(Calendar.YEAR) + 2,
							date.get(Calendar.MONTH), date.get(Calendar.DATE));
				}
			} else {
				// Only the year difference is checked, so any month in the 17th year back passes;
				// a year 50 back is moved to 44 back, on today's month and day.
				if (date.get(Calendar.YEAR) - year < 17) {
					view.updateDate(date.get(Calendar.YEAR) - 17,
							date.get(Calendar.MONTH), date.get(Calendar.DATE));
				} else if (date.get(Calendar.YEAR) - year > 44) {
					view.updateDate(date.get(Calendar.YEAR) - 44,
							date.get(Calendar.MONTH), date.get(Calendar.DATE));
				}
			}

		}
	};

	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.activity_babygender);
		vtitle.setText("Baby Gender Prediction");
		vtitle.setTextSize(16);
		navBtn_back.setVisibility(View.VISIBLE);
		
		calConception = Calendar.getInstance();
		calBirthday = Calendar.getInstance();
		// Calendar months are zero-based, so the 5 here means the sixth month.
		calBirthday.set(1986,5, 6);
		
		c_result = (RelativeLayout) findViewById(R.id.c_result);

		mInflater = getLayoutInflater();
		// Both intro pages inflate the same layout and differ only in the text set into
		// R.id.pagecontent below.
		layout1 = mInflater.inflate(R.layout.activity_pageview, null);
		layout2 = mInflater.inflate(R.layout.activity_pageview, null);
		pageViews = new ArrayList<View>();
		pageViews.add(layout1);
		pageViews.add(layout2);
		
		((TextView)layout1.findViewById(R.id.pagecontent)).setText("Chinese Gender Prediction\nOriginated from Qing Dynasty (1644 - 1911 AD), the Chinese Gender Calendar can help you to predict your baby's sex. It is based on your Chinese age at the time you got pregnant and the Chinese lunar date on which you conceived."); 
		((TextView)layout2.findViewById(R.id.pagecontent)).setText("How to Use the tool:\nJust enter your date of conception (or due date of your unborn child) and birth date according to the Gregorian calendar. Then click the \ufffd\ufffdPredict\ufffd\ufffd Button to get the result. (Our tool will convert your conception date into Chinese date format and calculate your Chinese age at the time of conception.)"); 
		
		View v = getLayoutInflater().inflate(
				R.layout.pop_bottom_date, null);
		final Button btnsearch = (Button) v.findViewById(R.id.btnsearch);
		datepick = (DatePicker) v.findViewById(R.id.datepick);
		bottombarTitle = (TextView) v.findViewById(R.id.bottombarTitle);
		
		// The picker starts on calConception and carries dListener from the start.
		datepick.init(calConception.get(Calendar.YEAR), calConception.get(Calendar.MONTH), calConception.get(Calendar.DATE), dListener);
		
		// The final true makes the popup focusable so the date picker inside it can take input.
		mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true); // 设置PopupWindow可触摸
		mPopupWindow.setOutsideTouchable(true);

		// result showing
		z1 = (ImageView) findViewById(R.id.z1);
		zt1 = (TextView) findViewById(R.id.zt1);	
		zmtbox = (ScrollView) findViewById(R.id.zmtbox);

		btn_date_conception = (Button) findViewById(R.id.btn_date_boy);
		btn_date_conception.setText("Conception Date");
		btn_date_birthday = (Button) findViewById(R.id.btn_date_girl);
		btn_date_birthday.setText("Your Birthday");
		
		btn_date_conception.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				bottombarTitle.setText("Select Conception Date");
				// Recording the opener before showing lets dListener and the confirm button know
				// which date is being edited.
				btn_date_current = btn_date_conception;
				
				// Reloads the stored date because the picker is shared and may still show the
				// other button's value.
				datepick.updateDate(calConception.get(Calendar.YEAR), calConception.get(Calendar.MONTH), calConception.get(Calendar.DATE));
				mPopupWindow.showAtLocation(
						findViewById(R.id.layout_main),
						Gravity.BOTTOM, 0, 0);

			}
		});
		btn_date_birthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				bottombarTitle.setText("Select Your Birthday");
				btn_date_current = btn_date_birthday;
				
				datepick.updateDate(calBirthday.get(Calendar.YEAR), calBirthday.get(Calendar.MONTH), calBirthday.get(Calendar.DATE));
				mPopupWindow.showAtLocation(
						findViewById(R.id.layout_main),
						Gravity.BOTTOM, 0, 0);
			}
		});

		// confirm the date picked in the popup
				btnsearch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Only this confirm click copies the picker into a Calendar; closing the
						// popup any other way leaves the stored date as it was.
						if(btn_date_current==btn_date_conception){
							calConception.set(datepick.getYear(),
									datepick.getMonth(),
									datepick.getDayOfMonth());
							btn_date_current.setText(formatdate(calConception));
						}else{
							calBirthday.set(datepick.getYear(),
									datepick.getMonth(),
									datepick.getDayOfMonth());
							btn_date_current.setText(formatdate(calBirthday));
						}
						
						mPopupWindow.dismiss();
					}
				});

		mImageViews = new ImageView[pageViews.size()];
		indicatorViewGroup = (ViewGroup) findViewById(R.id.mybottomviewgroup);

		// 循环添加引导点到容器中
		for (int i = 0; i < mImageViews.length; i++) {
			mImageView = new ImageView(this);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams( 13, 13 );
			mParams.setMargins(3, 0, 3, 0);
            mImageView.setLayoutParams(mParams);
			mImageView.setPadding(20, 0, 20, 0);

			// 默认选中第一张图片
			if (i == 0) {
				mImageView.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				mImageView.setBackgroundResource(R.drawable.page_indicator);
			}

			mImageViews[i] = mImageView;

			// 添加ImageView到容器中
			indicatorViewGroup.addView(mImageViews[i]);
		}

		adapter = new GuidePageAdapter();
		viewPager = (ViewPager) findViewById(R.id.myviewpager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// The change listener only repaints the dots; starting at item 0 matches the first dot
		// being focused by default.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		
		btn_test = (Button) findViewById(R.id.btn_test);
		btn_test.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// Hides the intro pager and its dots so the result area shown at the end takes
				// their place.
				viewPager.setVisibility(View.GONE);
				indicatorViewGroup.setVisibility(View.GONE);	
				CalendarUtil conceptionUtil = new CalendarUtil(calConception);
				int DueYear =0;
				int DueMonth =0;
				// The month comes from CalendarUtil, while the year is calConception's Gregorian year.
				DueMonth = conceptionUtil.month ;
				DueYear =  calConception.get(Calendar.YEAR);
				
        		// fixmonth is the zero-based conception month plus nine, so it runs from 9 to 20.
        		int fixmonth = (calConception.get(Calendar.MONTH)+ 9);
        		int BirthYear =  calBirthday.get(Calendar.YEAR);
				int BirthMonth = calBirthday.get(Calendar.MONTH);
				
				// mother's Chinese age at the time of conception
				int Ages = (DueYear - BirthYear );
				// Ages is the year difference, plus one when fixmonth exceeds the birth month.
				// Example: conception in month index 2 gives fixmonth 11; a birth month index of 5
				// is below it, so a 30-year gap becomes 31. The plain difference is kept only when
				// the birth month index is at least fixmonth, which is possible just for
				// conceptions in month indices 0 to 2.
				if(fixmonth > BirthMonth ){
					Ages = Ages +1;	
				}
				
				DBManager dbManager = new DBManager(BabyGenderActivity.this);					
				// The age and the CalendarUtil month are the only inputs to the lookup.
				String gender = dbManager.getGender(Ages, DueMonth);
				
				// The gender string, lowercased, is used as a drawable name; getIdentifier returns
				// 0 when no such drawable exists.
				int datadex = getResources().getIdentifier(gender.toLowerCase(), "drawable", BabyGenderActivity.this.getPackageName()); 
				z1.setImageResource(datadex); 
				zt1.setText("Your Baby's Gender is: "+gender);
				// The database is closed after the result string has been used.
				dbManager.closeDatabase();	
				
				c_result.setVisibility(View.VISIBLE);
				zmtbox.setVisibility(View.VISIBLE);
				
				
			}});
		
	}
	
	private String formatdate(Calendar time){
		// Formats the date as full month name, two-digit day and four-digit year, for the date
		// button labels.
		return DateFormat.format("MMMM dd, yyyy", time.getTime()).toString();
	}

}
