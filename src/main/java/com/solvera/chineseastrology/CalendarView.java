/*
 * Shows a month calendar grid and, for the chosen day, the lucky and unlucky text from the
 * database plus a converted date and a zodiac button; a toggle flips to a second face that lists
 * the month's days by event type. onCreateMainView wires the views, sets the month title and
 * builds the grid. The previous and next arrows change the zero-based month and year fields and
 * refill the same grid adapter. calStartDate is shared by the grid, the title and the event
 * queries. On the list face, initBtnbox builds one coloured box per event type, and choosing a box
 * sets eventSelected and reloads mData through loadData, which MyAdapter reads.
 */
package com.solvera.chineseastrology;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tekle.oss.android.animation.AnimationFactory;
import com.tekle.oss.android.animation.AnimationFactory.FlipDirection;
import com.solvera.chineseastrology.adapter.CalendarGridView;
import com.solvera.chineseastrology.adapter.CalendarGridViewAdapter;
import com.solvera.chineseastrology.util.CalendarUtil;
import com.solvera.db.DBManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CalendarView extends TemplateActivity {

	/**
	 * One adapter and grid are created once in generateContetView; month changes reuse them
	 * through setDataSource instead of building a new grid.
	 */
	private CalendarGridViewAdapter currentGridAdapter;
	private GridView currentGridView;

	protected MyAdapter myAdapter;
	private ListView listView;
	private RelativeLayout mCalendarMainLayout;
	private TextView mDayMessage;
	private ImageView mPreMonthImg;
	private ImageView mNextMonthImg;

	private ImageView imageArrow;
	private ViewFlipper viewFlipperList;

	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	private TextView txtLunar;
	private TextView txtSolar;
	private TextView txtLuck;
	private TextView txtunLuck;

	/**
	 * True while the event-list face is shown; month changes rebuild the event boxes only in that
	 * state.
	 */
	private Boolean isShowList = false;

	private Context mContext = this;
	/**
	 * Given to the grid as its view id so the one-pixel divider below it can be placed with
	 * RelativeLayout.BELOW.
	 */
	private static final int CAL_LAYOUT_ID = 55;

	private Calendar calStartDate = Calendar.getInstance();
	private Calendar calSelected = Calendar.getInstance();
	private Calendar calToday = Calendar.getInstance();
	/**
	 * Zero-based like Calendar.MONTH (0 is January), so it indexes monthName directly and needs +1
	 * for database queries.
	 */
	private int mMonthViewCurrentMonth = 0;
	private int mMonthViewCurrentYear = 0;
	private String[] monthName = new String[] { "January", "February", "March",
			"April", "May", "June", "July", "August", "September", "October",
			"November", "December" };
	private int iFirstDayOfWeek = Calendar.MONDAY;
	/**
	 * Rows from getEventNumberByYear: item[0] is the event name shown in a box and item[1] is the
	 * count shown under it.
	 */
	private ArrayList<String[]> btnbox = new ArrayList<String[]>();
	/**
	 * Rows for the day list: [0] is the day text and [1] is the event text, filled by loadData.
	 */
	private ArrayList<String[]> mData = new ArrayList<String[]>();
	/**
	 * The event box that is currently highlighted; its background is reset to transparent when
	 * another box is clicked.
	 */
	private ImageView btnlistBox;	
	/**
	 * Box and text colours; positions are reduced modulo 4, so only the first four entries are
	 * picked.
	 */
	private String[] colorarr = new String[] { "#000000","#4b89d0","#6daa05","#ff8000","#00ff00" };
	
	private DBManager db = new DBManager(this);
	private String eventSelected = "";
	

	private OnClickListener btnleftListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Flips the state first, so the icon shows the face the button will switch to next.
			isShowList = !isShowList;
			if (isShowList) {
				navBtn_left.setImageDrawable(getResources().getDrawable(R.drawable.btn_calendar));

				// Loads the list once, the first time it is shown; initBtnbox below may reload it
				// again for the first box.
				if (mData.size() == 0) {
					loadData();
				}
				initBtnbox();
			} else {
				navBtn_left.setImageDrawable(getResources().getDrawable(R.drawable.btn_list));
			}
			FlipDirection dir = AnimationFactory.FlipDirection.LEFT_RIGHT;
			AnimationFactory.flipTransition(viewFlipperList, dir);
		}
	};

	private OnClickListener btnrightListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(CalendarView.this, CalendarConvertActivity.class);
			startActivity(i);
		}
	};

	private OnClickListener btnzodiaClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(CalendarView.this, ZodiacInfoActivity.class);
			// The tag holds the zodiac animal name set in setTextVal.
			i.putExtra("zodiac", v.getTag().toString());
			startActivity(i);

		}
	};

	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.calendar);
		vtitle.setText("Chinese Calendar");
		navBtn_right.setVisibility(View.VISIBLE);
		navBtn_right.setImageDrawable(getResources().getDrawable(R.drawable.btn_gcconvert));
		navBtn_right.setOnClickListener(btnrightListener);

		// Order matters: initView finds mDayMessage and the layouts that updateStartDateForMonth
		// and generateContetView write to.
		initView();
		updateStartDateForMonth();
		generateContetView(mCalendarMainLayout);

		slideLeftIn = AnimationUtils.loadAnimation(CalendarView.this,
				R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(CalendarView.this,
				R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(CalendarView.this,
				R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(CalendarView.this,
				R.anim.slide_right_out);

	}

	
	/**
	 * Fills the detail panel for one day: lucky and unlucky text from the database, the calendar
	 * text from CalendarUtil, and the zodiac button.
	 */
	private void setTextVal(Calendar date) {
		// Calendar.MONTH is zero-based, so +1 gives the 1-12 month the database query takes.
		Map<String,String> event = db.getEvent(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
		txtLuck.setText(event.get("lucky"));
		txtunLuck.setText(event.get("unlucky"));
				
		CalendarUtil cal = new CalendarUtil(date);
		// cal.month is used as 1-based here, so month 1 maps to monthName[0], January.
		String  olun =  monthName[cal.month-1] +" " + cal.day + ", "+  cal.year;
		String sola = cal.SalorDay + " Day, " + cal.SalorMonth + " Month, " + cal.SalorYear + " Year";
		txtLunar.setText(olun);
		txtSolar.setText(sola);
		
		Button btnZodiac = (Button) findViewById(R.id.btnZodiac);
		btnZodiac.setText("Zodiac: " + cal.animalsYear());
		// The tag carries the animal name to btnzodiaClickListener, which passes it on as the
		// "zodiac" extra.
		btnZodiac.setTag(cal.animalsYear());		
		btnZodiac.setOnClickListener(btnzodiaClickListener);
	}
	private void initView() {
		navBtn_left.setImageDrawable(getResources().getDrawable(R.drawable.btn_list));
		navBtn_left.setVisibility(View.VISIBLE);
		navBtn_left.setOnClickListener(btnleftListener);

		imageArrow = (ImageView) findViewById(R.id.btn_arrow);

		txtLuck = (TextView) findViewById(R.id.txtlucky);
		txtunLuck = (TextView) findViewById(R.id.txtunlucky);
		txtLunar = (TextView) findViewById(R.id.txtLunar);
		txtSolar = (TextView) findViewById(R.id.txtSolar);

		viewFlipperList = (ViewFlipper) findViewById(R.id.cal_box);

		mDayMessage = (TextView) findViewById(R.id.day_message);
		mCalendarMainLayout = (RelativeLayout) findViewById(R.id.calendar_main);
		mPreMonthImg = (ImageView) findViewById(R.id.left_img);
		mNextMonthImg = (ImageView) findViewById(R.id.right_img);

		mPreMonthImg.setOnClickListener(onPreMonthClickListener);
		mNextMonthImg.setOnClickListener(onNextMonthClickListener);

			
		myAdapter = new MyAdapter(this);
		listView = (ListView) findViewById(R.id.list_luckydays);
		
		
		listView.setAdapter(myAdapter);
		// Shows today's details at start, because calSelected begins as the current time.
		setTextVal(calSelected);		
	}

	private OnClickListener onPreMonthClickListener = new OnClickListener() {
		public void onClick(View v) {
			setPrevViewItem();
		}
	};

	private OnClickListener onNextMonthClickListener = new OnClickListener() {
		public void onClick(View v) {
			setNextViewItem();
		}
	};

	/**
	 * Builds the grid and adapter for the start date and adds a one-pixel divider line under the
	 * grid in the given layout.
	 */
	private void generateContetView(final RelativeLayout calendar) {
		// getCalendarStartDate resets calStartDate to the selected day's time, and the adapter
		// gets a copy so later changes to calStartDate do not move it.
		calStartDate = getCalendarStartDate();
		
		Calendar mMonth = Calendar.getInstance();
		
		mMonth.setTime(calStartDate.getTime());

		currentGridView = new CalendarGridView(mContext);
		currentGridAdapter = new CalendarGridViewAdapter(this, mMonth);
		currentGridView.setAdapter(currentGridAdapter);
		currentGridView.setId(CAL_LAYOUT_ID);

		currentGridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// day cells carry ids offset by 5000 and hold their Date as tag
				LinearLayout itemView = (LinearLayout) currentGridView.findViewById(position + 5000);
				// Cells with no view or no Date tag are skipped, so tapping them changes nothing.
				if (itemView != null && itemView.getTag() != null) {
					Date date = (Date) itemView.getTag();
					calSelected.setTime(date);
					// The adapter gets the grid and the date so it can move its highlight to the
					// tapped cell.
					currentGridAdapter.setSelectedIndex(position,currentGridView,calSelected);
					
					setTextVal(calSelected);					
				}
			}
		});
		
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT ,LayoutParams.WRAP_CONTENT);				
		calendar.addView(currentGridView, params);
		
		LinearLayout ll1 = new LinearLayout(this);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT ,1);
		params1.addRule(RelativeLayout.BELOW, CAL_LAYOUT_ID);
		
		ll1.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		calendar.addView(ll1, params1);
	}

	/**
	 * Refills the existing adapter from calStartDate and redraws it; the grid view itself is kept.
	 */
	private void CreateGirdView() {
		currentGridAdapter.setDataSource(calStartDate);
		currentGridAdapter.notifyDataSetChanged();
	}

	private void setPrevViewItem() {
		// Steps back one month and wraps: from 0 (January) it goes to 11 and the year drops by
		// one.
		mMonthViewCurrentMonth--;
		if (mMonthViewCurrentMonth == -1) {
			mMonthViewCurrentMonth = 11;
			mMonthViewCurrentYear--;
		}
		// The day is set to 1 before the month and year because every month has a first day, so
		// the date cannot roll into another month.
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH,mMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR,mMonthViewCurrentYear);
		String newMonth = monthName[calStartDate.get(Calendar.MONTH)] + " " + calStartDate.get(Calendar.YEAR);
		mDayMessage.setText(newMonth);		

		if (isShowList) {
			// The event boxes depend on the month, so they are rebuilt only while that face is
			// showing.
			initBtnbox();
		}
			
		CreateGirdView();
	}

	private void setNextViewItem() {
		// Steps forward one month and wraps: from 11 (December) it goes to 0 and the year rises by
		// one.
		mMonthViewCurrentMonth++;
		if (mMonthViewCurrentMonth == 12) {
			mMonthViewCurrentMonth = 0;
			mMonthViewCurrentYear++;
		}
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH,mMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR,mMonthViewCurrentYear);
		
		String newMonth = monthName[calStartDate.get(Calendar.MONTH)] + " " + calStartDate.get(Calendar.YEAR);
		mDayMessage.setText(newMonth);

		if (isShowList) {
			initBtnbox();
		}
		
		CreateGirdView();

	}

	/**
	 * Moves calStartDate to the first of its month, records month and year, sets the title, then
	 * steps back to the Monday that opens the grid's first row.
	 */
	private void updateStartDateForMonth() {

		calStartDate.set(Calendar.DATE, 1);
		
		mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);

		String mTile = monthName[calStartDate.get(Calendar.MONTH)] + " "
				+ calStartDate.get(Calendar.YEAR);
		mDayMessage.setText(mTile);

		int iDay = 0;
		int iFirstDayOfWeek = Calendar.MONDAY;
		int iStartDay = iFirstDayOfWeek;
		int iDayOfWeek = calStartDate.get(Calendar.DAY_OF_WEEK);

		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7 with Monday=2; if the first falls on
		// Wednesday (4), iDay is 4-2=2 days back.
		iDay = iDayOfWeek - iStartDay;

		// Only Sunday (1) gives a negative value, 1-2=-1, and a Sunday first is six days after the
		// Monday before it.
		if (iDay < 0)
			iDay = 6;

		// move back to the Monday on or before the first of the month
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);

	}

	/**
	 * Sets today's time and sets calStartDate to the selected day's time, or to now when the
	 * selected time is zero, with Monday as the first weekday, and returns the shared
	 * calStartDate.
	 */
	private Calendar getCalendarStartDate() {
		calToday.setTimeInMillis(System.currentTimeMillis());
		calToday.setFirstDayOfWeek(iFirstDayOfWeek);

		if (calSelected.getTimeInMillis() == 0) {
			calStartDate.setTimeInMillis(System.currentTimeMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		} else {
			calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		}
		return calStartDate;
	}

	/**
	 * Copies a bitmap with corners rounded to a 10 pixel radius on a transparent background.
	 */
	public static Bitmap getRoundedCornerImage(Bitmap bitmap) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = 10;

		paint.setAntiAlias(true);
		// Fills the new bitmap with fully transparent pixels, so everything outside the rounded
		// rectangle stays clear.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN draws the source only where the rounded rectangle is already opaque, which cuts
		// the corners off the image.
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Handles a click on an event box: moves the arrow under it, moves the highlight from the old
	 * box to it, and reloads the day list for its event.
	 */
	private OnClickListener btnEvent = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			eventSelected =  v.getTag(R.id.tag_first).toString();
			// tag_second holds the box index set in initBtnbox.
			int pos = Integer.valueOf(v.getTag(R.id.tag_second).toString());
			// Boxes are treated as 78dp apart with centres 43dp from the left, so half the arrow
			// width is taken off to centre it; box 2 gives 156+43=199dp converted to pixels, minus
			// half the arrow.
			int x =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78, getResources().getDisplayMetrics()) * pos + 
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()) -
					imageArrow.getWidth()/2;			
			
			RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) imageArrow.getLayoutParams();
			lp.leftMargin = x;
			imageArrow.setLayoutParams(lp);
			
			
			// The old box loses its fill; this relies on btnlistBox having been set by initBtnbox.
			GradientDrawable drawable1 = (GradientDrawable) btnlistBox.getBackground();
			drawable1.setColor(Color.TRANSPARENT);
			btnlistBox.setBackgroundDrawable(drawable1);
			
			btnlistBox = (ImageView) v;
			
			GradientDrawable drawable = (GradientDrawable) v.getBackground();
			drawable.setColor(Color.parseColor(colorarr[pos % 4]));			
			v.setBackgroundDrawable(drawable);			
			loadData();
		}
	};

	/**
	 * Rebuilds one box per event type for the current month, resets the arrow to the first box's
	 * position, and selects the first box.
	 */
	private void initBtnbox() {
		btnbox = db.getEventNumberByYear(calStartDate.get(Calendar.YEAR),calStartDate.get(Calendar.MONTH) + 1);
		// A month without events has no first box to reload the list, so it is reloaded here and
		// comes back empty.
		if (btnbox.isEmpty()) {
			loadData();
		}

		int i = 0;
		LinearLayout b = (LinearLayout) findViewById(R.id.btnLuckydayBox);
		// Old boxes from the previous month are removed before the new ones are added.
		b.removeAllViewsInLayout();

		// 31dp is the arrow's margin under the first box, to match the position btnEvent computes
		// for index 0.
		int first =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31, getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams lp1 =  (RelativeLayout.LayoutParams) imageArrow.getLayoutParams();
		lp1.leftMargin = first;
		imageArrow.setLayoutParams(lp1);
		
		for (String[] item : btnbox) {
			int color = i % 4;

			RelativeLayout rl = new RelativeLayout(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			ImageView img = new ImageView(this);
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.v2_cont_box_bg);

			bitmap = getRoundedCornerImage(bitmap);
			img.setImageBitmap(bitmap);
			img.setAdjustViewBounds(true);
			img.setBackgroundResource(R.drawable.v2_box_border);
			img.setTag(R.id.tag_first,item[0]);
			img.setTag(R.id.tag_second,i);
			
			img.setOnClickListener(btnEvent);
			rl.addView(img, params);

			// Event Name
			TextView subjectTxt = new TextView(this);
			// Each name gets its own id, 1126 plus the index, so the count text in the same box
			// can be placed below it.
			subjectTxt.setId(1126 + i);
			subjectTxt.setTextColor(Color.parseColor(colorarr[color]));
			subjectTxt.setTextSize(12);
			subjectTxt.setGravity(Gravity.CENTER);
			int hieght = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());			
			rl.addView(subjectTxt, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, hieght));
			subjectTxt.setText(item[0]);
			// Event count
			TextView numTxt = new TextView(this);
			numTxt.setTextColor(Color.parseColor(colorarr[color]));
			numTxt.setTextSize(18);
			numTxt.setGravity(Gravity.CENTER);
			numTxt.setText(item[1]);
			int height1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());			
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height1);
			params2.addRule(RelativeLayout.BELOW, 1126 + i);
			rl.addView(numTxt, params2);
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());			
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
			// Weight 1.0 lets the boxes share the row's width, with 70x56dp as the base size and
			// an 8dp gap on the right.
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, height, 1.0f);
			
			int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());			
			params3.setMargins(0, 0, margin, 0);
			b.addView(rl, params3);

			// mutate gives each box its own state, so one box's colour leaves the others alone.
			GradientDrawable drawable = (GradientDrawable) img.getBackground().mutate();
			drawable.setColor(Color.TRANSPARENT);

			// The first box starts selected and fills the list. When the month has no events,
			// nothing here runs, so eventSelected and btnlistBox keep their previous values.
			if (i == 0) {
				// init data for listview
				btnlistBox = img;
				eventSelected =  item[0];
				drawable.setColor(Color.parseColor(colorarr[0]));
				loadData();
				
			}
			img.setBackgroundDrawable(drawable);

			i++;
		}
	}

	/**
	 * Queries the days of the current month that carry eventSelected, replaces mData, redraws the
	 * list and scrolls back to its top.
	 */
	private void loadData() {
		mData = db.getDaysByEvent(calStartDate.get(Calendar.YEAR),
				mMonthViewCurrentMonth + 1, eventSelected);
		myAdapter.notifyDataSetChanged();
		listView.setSelection(0);
	}

	/**
	 * Exposes mData to the list; rows are read straight from mData by position, so getItem and
	 * getItemId carry no data.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are reused: a new row is inflated only when there is none to recycle, and its
			// text views are kept in a ViewHolder tag to skip repeated lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.list_luckydays_item, null);
				holder.txtmonth = (TextView) convertView
						.findViewById(R.id.txtmonth);
				holder.txtday = (TextView) convertView.findViewById(R.id.txtday);				
				holder.txtevent = (TextView) convertView
						.findViewById(R.id.txtevent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every row shows the month being viewed, since mData holds only days of that month.
			holder.txtmonth.setText(monthName[mMonthViewCurrentMonth]);
			holder.txtday.setText(mData.get(position)[0]);
			String  event = mData.get(position)[1];
			// highlight the selected event name
			if(event != null && !"".equals(eventSelected)){
				event = event.replace(eventSelected,"<font color='#6daa05'>"+eventSelected+"</font>");				
			}
			holder.txtevent.setText(Html.fromHtml(event));	
			return convertView;
		}
	}

	/**
	 * Holds the three text views of one list row so a recycled row can be refilled without
	 * findViewById.
	 */
	class ViewHolder {
		public TextView txtday;
		public TextView txtmonth;
		public TextView txtevent;
	}
}
