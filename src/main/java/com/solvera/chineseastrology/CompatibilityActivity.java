/*
 * Lets the user pick two birth dates and shows the zodiac compatibility between them. Each date
 * button opens one shared bottom popup holding a DatePicker. The popup's confirm button writes the
 * picked date back into calboy or calgirl, whichever button opened it. Until the test runs, a
 * three-page intro ViewPager with dot indicators is shown. Pressing the test button hides the
 * intro, derives each date's animal through CalendarUtil and shows that animal's drawable. It then
 * shows the match percentage and text returned by DBManager.getMatch.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvera.chineseastrology.util.CalendarUtil;
import com.solvera.db.DBManager;

import java.util.ArrayList;
import java.util.Calendar;

public class CompatibilityActivity extends TemplateActivity {
	
	/**
	 * One popup serves both date buttons, so its title and picker are rewritten on every open.
	 */
	private PopupWindow mPopupWindow; 
	private TextView bottombarTitle;
	private DatePicker datepick;
	private Button btn_date_boy;
	private Button btn_date_girl;
	/**
	 * Records which date button opened the popup; the confirm handler compares it by reference
	 * with btn_date_boy to decide which calendar to update.
	 */
	private Button btn_date_current;
	/**
	 * The two birth dates; the date buttons' labels and the test result are both derived from
	 * these.
	 */
	private	Calendar calboy;
	private	Calendar calgirl;
	
	LayoutInflater mInflater;
	GuidePageAdapter adapter; 
	private ImageView z1,z2;
	private TextView zt1,zt2,zt3;
	private Button btn_test;
	private LinearLayout c_result;
	private TextView zmt;
	private ScrollView zmtbox;
	
	   private ViewPager viewPager;//页卡内容
	 
		private ImageView[] mImageViews;//一组圆点的图片
		private ImageView mImageView;
		
		private View layout1 = null;
		private View layout2 = null;
		private View layout3 = null;
		// 用来存放ViewPager下面的一组小圆点
	    private ViewGroup indicatorViewGroup; 
	    
	    
		/**
		 * 用来放ViewPager中的View列表
		 */
		private ArrayList<View> pageViews;
	@Override
	protected void onCreateMainView() {
		this.setMainView(R.layout.activity_compatibility);	
		vtitle.setText("Zoidac Compatibility Test");
		
		// Calendar months are zero-based, so set(1988, 5, 6) means June 6, 1988; the time-of-day
		// fields keep the current time.
		calboy=Calendar.getInstance();
		calboy.set(1988, 5, 6);
		calgirl=Calendar.getInstance();
		calgirl.set(1989, 5, 6);
		
		c_result=(LinearLayout)findViewById(R.id.c_result);
		
		mInflater = getLayoutInflater();
		// The three intro pages inflate the same layout and differ only in the text put into their
		// pagecontent view.
		layout1 = mInflater.inflate(R.layout.activity_pageview, null);
		layout2 = mInflater.inflate(R.layout.activity_pageview, null);
		layout3 = mInflater.inflate(R.layout.activity_pageview, null);
		
		
		pageViews = new ArrayList<View>();
		pageViews.add(layout1);
		pageViews.add(layout2);
		pageViews.add(layout3);
		
		TextView lt = (TextView)layout1.findViewById(R.id.pagecontent);
		lt.setText("In the Chinese Zodiac, each of the 12 animals has certain personality characteristics corresponding to that animal. Some of them can be compatible but some may not get along well with each other.");
		TextView lt2 = (TextView)layout2.findViewById(R.id.pagecontent);
		lt2.setText("Not all people under different animal signs can be compatible according to the Chinese Astrology. If your test results are good, that means you can get long with the people well by nature or can be easily attracted with each other. Vise visa, you should put more effort to your relationships to get things done instead of estranging yourself from your incompatible person.");
		TextView lt3 = (TextView)layout3.findViewById(R.id.pagecontent);
		lt3.setText("Curious about whether you are compatible with your love, parents, friends, relatives, colleagues\ufffd\ufffd? \nPlease do not hesitate to  start your test.");
		
		LayoutInflater factory = getLayoutInflater();
		View vipopbottomdate = factory.inflate(R.layout.pop_bottom_date, null);
		bottombarTitle = (TextView)vipopbottomdate.findViewById(R.id.bottombarTitle);
		Button btnsearch = (Button)vipopbottomdate.findViewById(R.id.btnsearch);
		
		datepick = (DatePicker)vipopbottomdate.findViewById(R.id.datepick);
		
		// The last argument makes the popup focusable, so the DatePicker inside it can take input.
		mPopupWindow = new PopupWindow(vipopbottomdate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		
		
		z1 = (ImageView)findViewById(R.id.z1);
		z2 = (ImageView)findViewById(R.id.z2);
		zt1 = (TextView)findViewById(R.id.zt1);
		zt2 = (TextView)findViewById(R.id.zt2);
		zt3 = (TextView)findViewById(R.id.zt3);
		zmt = (TextView)findViewById(R.id.zmt);
		zmtbox=(ScrollView)findViewById(R.id.zmtbox);
		
		btn_date_boy=(Button)findViewById(R.id.btn_date_boy);
		btn_date_boy.setText(this.formatdate(calboy));
		
		btn_date_girl=(Button)findViewById(R.id.btn_date_girl);
		btn_date_girl.setText(this.formatdate(calgirl));
		
		btn_date_boy.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				bottombarTitle.setText("Select Boy's Birthday");				
				btn_date_current=btn_date_boy;
				// Seeds the picker with the stored date so the popup opens on the current
				// selection rather than the last date picked for the other person.
				datepick.updateDate(calboy.get(Calendar.YEAR), calboy.get(Calendar.MONTH), calboy.get(Calendar.DAY_OF_MONTH));							
				mPopupWindow.showAtLocation(findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);  				
			}			
		});
		btn_date_girl.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				bottombarTitle.setText("Select Girl's Birthday");				
				btn_date_current=btn_date_girl;
				datepick.updateDate(calgirl.get(Calendar.YEAR), calgirl.get(Calendar.MONTH), calgirl.get(Calendar.DAY_OF_MONTH));							
				mPopupWindow.showAtLocation(findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);  				
			}
			
		});
		btnsearch.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Reference comparison is enough because btn_date_current is only ever assigned
				// one of the two button fields.
				if(btn_date_current==btn_date_boy){
				  calboy.set(datepick.getYear(), datepick.getMonth(), datepick.getDayOfMonth());
				  btn_date_current.setText(formatdate(calboy));
				}else{
				  calgirl.set(datepick.getYear(), datepick.getMonth(), datepick.getDayOfMonth());
				  btn_date_current.setText(formatdate(calgirl));
				}
				// The stored calendar and the button label are updated before the popup closes;
				// dismissing alone (tapping outside) leaves both unchanged.
				mPopupWindow.dismiss();
			}						
		});	
	
		
		// One dot per page, so the indicator count follows pageViews (three here).
		mImageViews = new ImageView[pageViews.size()]; 
		indicatorViewGroup = (ViewGroup) findViewById(R.id.mybottomviewgroup);
		
		// 将小圆点加入到ViewGroup中
		for (int i = 0; i < mImageViews.length; i++) {  
		    	mImageView = new ImageView(this);
		    	// LinearLayout.LayoutParams takes raw pixels, so each dot is 13×13 px with 3 px of
		    	// margin on each side.
		    	LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(13, 13);
		    	mLayoutParams.setMargins(3, 0, 3, 0);
		    	mImageView.setLayoutParams(mLayoutParams);
		    	mImageView.setPadding(20, 0, 20, 0); 
		        // The first dot starts highlighted to match setCurrentItem(0) on the pager.
		        if (i == 0) {  
		            mImageView.setBackgroundResource(R.drawable.page_indicator_focused);  
		        } else {  
		            mImageView.setBackgroundResource(R.drawable.page_indicator);  
		        }  
		        mImageViews[i] = mImageView;
		        indicatorViewGroup.addView(mImageViews[i]);
		}  
		
		adapter = new GuidePageAdapter(); 
		viewPager = (ViewPager)findViewById(R.id.myviewpager);
		viewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器  
		viewPager.setCurrentItem(0); 
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		btn_test=(Button)findViewById(R.id.btn_test);
		btn_test.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The intro pager and its dots are hidden for good once a test runs; nothing in
				// this class shows them again.
				viewPager.setVisibility(View.GONE);
				indicatorViewGroup.setVisibility(View.GONE);
				
								
				CalendarUtil boyCal=new CalendarUtil(calboy);
				CalendarUtil girlCal=new CalendarUtil(calgirl);
				String boyZodac = boyCal.animalsYear();
				String girlZodac=girlCal.animalsYear();
				// The drawable is found by the lowercased animal name, so a result such as "Rat"
				// needs a drawable named rat; getIdentifier returns 0 when no such resource
				// exists.
				z1.setImageResource(getResources().getIdentifier(boyZodac.toLowerCase(), "drawable", getPackageName()));
				z2.setImageResource(getResources().getIdentifier(girlZodac.toLowerCase(), "drawable", getPackageName()));
				zt1.setText(boyZodac);
				zt2.setText(girlZodac);	
				DBManager db=new DBManager(CompatibilityActivity.this);
				// The first element is shown as the percentage and the second as the explanation
				// text.
				String[] match=db.getMatch(boyZodac, girlZodac);
				zt3.setText("= "+match[0]+"%");
				zmt.setText(match[1]);
				// The database is opened and closed on every test press rather than held for the
				// activity's lifetime.
				db.closeDatabase();
				
				c_result.setVisibility(View.VISIBLE);     
				zmtbox.setVisibility(View.VISIBLE);
				
							
			}			
		});
		   	   
	}
	/**
	 * Formats a date for the date buttons, e.g. June 6, 1988 becomes "June 06, 1988".
	 */
	private String formatdate(Calendar cal) {
		String mdt= "MMMM dd, yyyy";  
		return DateFormat.format(mdt, cal.getTime()).toString();  		
	}
	
	  //指引页面数据适配器
  	class GuidePageAdapter extends PagerAdapter{  
		  
	        @Override  
	        public int getCount() {  
	            return pageViews.size();  
	        }  
	      
	        @Override  
	        public boolean isViewFromObject(View view, Object object) {  
	            return view==object;  
	        }    
	      
	        /**
	         * Removes the same view that instantiateItem added, looked up by position in
	         * pageViews.
	         */
	        @Override  
	        public void destroyItem(ViewGroup container, int position, Object object) {  
	            ((ViewPager)container).removeView(pageViews.get(position));  
	        }
	      
	     
	        /**
	         * Inserts the page at child index 0; its order among the pager's children does not
	         * affect which page is displayed.
	         */
	        @Override  
	        public Object instantiateItem(ViewGroup container, int position){    
	        	((ViewPager)container).addView(pageViews.get(position),0);  
	            return pageViews.get(position);    
	        }
	  
	    }  
	  
	  
//指引页面更改事件监听器
	    class GuidePageChangeListener implements ViewPager.OnPageChangeListener{  
	    	
	        @Override  
	        public void onPageScrollStateChanged(int state) {}  
	  
	        @Override  
	        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}  
	  
	        @Override  
	        public void onPageSelected(int position) {  
	            // 循环设置当前页的标记图
	            for (int i = 0; i < mImageViews.length; i++) {  
	            	// Marks the selected dot on every pass and resets every other dot. For
	            	// position 2, dots 0 and 1 become plain and dot 2 ends up focused.
	            	mImageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
	                if (position != i) {  
	                	mImageViews[i].setBackgroundResource(R.drawable.page_indicator);  
	                }  
	            }    
	        }  	  
	  
	    }  
}
