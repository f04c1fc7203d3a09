package com.solvera.chineseastrology;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

// Tab bar hosting the main screens; each tab shows an image indicator and runs its own activity
@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup {
	/**
	 * Static, so it is reachable without an instance; each onCreate replaces it with this
	 * activity's host, and onDestroy clears it.
	 */
	public static TabHost tab_host;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbar);

		tab_host = (TabHost) findViewById(R.id.tab_host);
		// tabs with activity content need the local activity manager of this ActivityGroup
		tab_host.setup(getLocalActivityManager());
		
		// -------- tab_1 ----------
		TabHost.TabSpec tab1 = tab_host.newTabSpec("TAB_HOME"); 
		// FIT_END with adjustViewBounds keeps the image's aspect ratio and pins it to the
		// bottom-right of the tab.
		ImageView img  = new ImageView(this); 
		img.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar01));
		img.setScaleType(ImageView.ScaleType.FIT_END);
		img.setAdjustViewBounds(true);
		tab1.setIndicator(img);
		Intent intent1 = new Intent(this, DefaultActivity.class);
		tab1.setContent(intent1);
		tab_host.addTab(tab1); 
		
		// -------- tab_2 ----------
		TabHost.TabSpec tab2 = tab_host.newTabSpec("TAB_QA"); 
		// Each tab needs a fresh ImageView, since a view can belong to only one parent.
		img  = new ImageView(this); 
		img.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar02));
		img.setScaleType(ImageView.ScaleType.FIT_END);
		img.setAdjustViewBounds(true); 
		tab2.setIndicator(img);
		Intent intent2 = new Intent(this, CalendarView.class);
		tab2.setContent(intent2);
		tab_host.addTab(tab2);

		// -------- tab_3 ----------
		TabHost.TabSpec tab3 = tab_host.newTabSpec("TAB_FAQ"); 
		img  = new ImageView(this); 
		img.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar03));
		img.setScaleType(ImageView.ScaleType.FIT_END);
		img.setAdjustViewBounds(true);
		tab3.setIndicator(img);
	
		Intent intent3 = new Intent(this, ZodiacActivity.class);
		tab3.setContent(intent3);
		tab_host.addTab(tab3);

		// -------- tab_4 ----------
		TabHost.TabSpec tab4 = tab_host.newTabSpec("TAB_CONTACT"); 

		img  = new ImageView(this); 
		img.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar04));
		img.setScaleType(ImageView.ScaleType.FIT_END);
		img.setAdjustViewBounds(true);
		tab4.setIndicator(img);
		Intent intent4 = new Intent(this, CompatibilityActivity.class);
		tab4.setContent(intent4);
		tab_host.addTab(tab4);
		
		// -------- tab_5 ----------
		TabHost.TabSpec tab5 = tab_host.newTabSpec("TAB_MORE"); 
		
		img  = new ImageView(this); 
		img.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar05));
		img.setScaleType(ImageView.ScaleType.FIT_END);
		img.setAdjustViewBounds(true);
		tab5.setIndicator(img);
		Intent intent5 = new Intent(this, MoreActivity.class);
		tab5.setContent(intent5);
		tab_host.addTab(tab5);
				
		// Tab indices follow addTab order, so 0 is the DefaultActivity tab; reordering the blocks
		// above changes which tab opens first.
		tab_host.setCurrentTab(0);
	
	}

	@Override
	protected void onDestroy() {
		// The static field would otherwise keep this destroyed activity reachable.
		if (tab_host == findViewById(R.id.tab_host)) {
			tab_host = null;
		}
		super.onDestroy();
	}

}
