/*
 * Finds auspicious days. The user picks a month, a year and an event type on three wheels, and the
 * search button queries DBManager.getDaysByEvent for that month. The list adapter reads the shared
 * mData rows, so each search replaces mData and then notifies the adapter. The search also stores
 * the chosen month in calStartDate for the row month label, and the chosen event in eventSelected,
 * where an empty string means no filter. The same value drives highlighting of the event name in
 * each row's text.
 */
package com.solvera.chineseastrology;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvera.db.DBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class LuckyDaySearchActivity extends TemplateActivity {

	private ListView listView;
	protected MyAdapter myAdapter;
	/**
	 * Each row holds the day in element 0 and that day's event text in element 1.
	 */
	private ArrayList<String[]> mData=new ArrayList<String[]>();
	/**
	 * Created while the activity object is constructed, with the activity itself as context,
	 * before onCreateMainView runs.
	 */
	private DBManager db=new DBManager(this);	
	/**
	 * Only its month is read, as the month label on every list row; it starts at the current month
	 * and changes on each search.
	 */
	private Calendar calStartDate=Calendar.getInstance();	
	/**
	 * The empty string means all events. Any other value is both the query filter and the text
	 * highlighted in the rows.
	 */
	private String eventSelected="";
	
	@Override
	protected void onCreateMainView() {
		this.setMainView(R.layout.activity_luckydaysearch);
		vtitle.setText("Auspicious Days Finder");
		vtitle.setTextSize(16);
		navBtn_back.setVisibility(View.VISIBLE);
		
		final Calendar calNow=Calendar.getInstance();
		
		final String Events[]={"All Events","Wedding","Travel","Grand Opening","Hold a Party","Break Ground","Sign Contract","Build House","Repair House","Pray for Good Luck"};
		final WheelView month = (WheelView) findViewById(R.id.month);
        final WheelView year = (WheelView) findViewById(R.id.year);
        final WheelView event = (WheelView) findViewById(R.id.event);
				
    	myAdapter = new MyAdapter(this);      
        
        
        //初始数据
        mData=db.getDaysByEvent(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH)+1, eventSelected);       

        listView = (ListView) this.findViewById(R.id.list_luckydays);
        listView.setAdapter(myAdapter);
        
        final Button btnsearch = (Button)findViewById(R.id.btnsearch);
        btnsearch.setOnClickListener(new View.OnClickListener(){
				
			public void onClick(View v) {				
				eventSelected="";
				// The year wheel's index is an offset from the current year, and the month wheel's
				// index is already a zero-based Calendar month. The fixed day of 10 matters
				// little, since only the month is read back.
				calStartDate.set(calNow.get(Calendar.YEAR)+year.getCurrentItem(),month.getCurrentItem(), 10);							
				// Index 0 is "All Events", which leaves the filter empty.
				if(event.getCurrentItem()>0){
					eventSelected=Events[event.getCurrentItem()];	
				}				
				// The month is passed zero-based; loadData adds one before querying.
				loadData(calNow.get(Calendar.YEAR)+year.getCurrentItem(), month.getCurrentItem(),eventSelected);				
			}					
		});
        
        
        
        int curMonth = calNow.get(Calendar.MONTH);
     	String months[] = new String[] {"January", "February", "March", "April", "May", "June", "July", "August",
     		    "September", "October", "November", "December"};
     	// The current month is given as the adapter's highlight value, so its wheel entry is drawn
     	// in the highlight colour.
     	DateArrayAdapter monthadapter = new DateArrayAdapter(LuckyDaySearchActivity.this, months, curMonth);
     	month.setViewAdapter(monthadapter);
     	month.setCurrentItem(curMonth);
     	
     	int curYear = calNow.get(Calendar.YEAR);    	
     	// The wheel spans the current year to five years ahead, so item indexes 0–5 are the
     	// offsets the search adds to the current year. A highlight value of 0 marks the first
     	// item, the current year.
     	DateNumericAdapter yearAdapter = new DateNumericAdapter(LuckyDaySearchActivity.this, curYear, curYear+5, 0);
        year.setViewAdapter(yearAdapter);
        year.setCurrentItem(curYear);
        
        DateArrayAdapter eventAdapter = new DateArrayAdapter(LuckyDaySearchActivity.this, Events,0);
        event.setViewAdapter(eventAdapter);
        event.setCurrentItem(0);        
       
	}
	
	/**
	 * The month is zero-based on entry. Because the adapter counts and reads mData, replacing it
	 * and notifying is enough to redraw; setSelection(0) scrolls back to the top.
	 */
	private void loadData(int year,int month,String events){		
		mData=db.getDaysByEvent(year, month+1, events);
		myAdapter.notifyDataSetChanged();		
		listView.setSelection(0);
	}
	

	class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses recycled rows through the ViewHolder stored in the view's tag, so findViewById
		 * runs only when a row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_luckydays_item,
						null);
				holder.txtmonth = (TextView) convertView
						.findViewById(R.id.txtmonth);
				holder.txtday = (TextView) convertView.findViewById(R.id.txtday);
				holder.txtevent = (TextView) convertView.findViewById(R.id.txtevent);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
			// Every row shows the same month, the searched one from calStartDate, not a month
			// taken from the row data.
			holder.txtmonth.setText(getMonthFullName(calStartDate.get(Calendar.MONTH)));
			holder.txtday.setText(mData.get(position)[0]);			
			
			String strreplace=mData.get(position)[1];
			if (strreplace!=null&&eventSelected!=""){
			 // Wraps each occurrence of the selected event in a font tag. With "Wedding" selected,
			 // "Wedding" becomes <font color='#6daa05'>Wedding</font>, which Html.fromHtml renders
			 // in green.
			 strreplace=strreplace.replace(eventSelected, "<font color='#6daa05'>"+eventSelected+"</font>");
			}
		
			holder.txtevent.setText(Html.fromHtml(strreplace));

			return convertView;
		}

	}

	class ViewHolder {
		public TextView txtmonth;
		public TextView txtday;
		public TextView txtevent;
	}
	
	



    /**
     * A text wheel adapter that draws one chosen entry in a highlight colour. getItem records the
     * index being requested before delegating, so configureTextView can compare that index with
     * currentValue while the item's view is built.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        int currentItem;
        int currentValue;
        
        
        // Constructor
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }
        
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
    
    /**
     * Numeric Wheel adapter.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        /**
         * The numeric counterpart of DateArrayAdapter. currentValue is compared with the item
         * index, not the number shown, so the highlight sits on the item at that position.
         */
        int currentItem;
        int currentValue;
        
        
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }
                
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
    /**
     * Returns the default-locale full month name for 0–11, or an empty string outside that range.
     */
    private String getMonthFullName(int mon) {    	
    	String mnt="";
		try {
			
        	if (mon>=0&&mon<12){
        		Calendar calendar=Calendar.getInstance();
        		// The day is forced to 1 before the month is set so the month cannot overflow. On
        		// the 31st, setting February would otherwise roll into March and print the wrong
        		// name.
        		calendar.set(Calendar.DAY_OF_MONTH, 1);
        		calendar.set(Calendar.MONTH, mon);
        		SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        		sdf.setCalendar(calendar);
        		mnt = sdf.format(calendar.getTime());
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
     
		return mnt;
	}

}
