package com.solvera.chineseastrology;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Base of every screen but MainActivity: a title bar with a back button and two image buttons,
 * all hidden until a screen shows them, above a content area that setMainView fills.
 */
public abstract class TemplateActivity extends Activity {
	protected TextView vtitle;
	protected Button navBtn_back;
	protected ImageButton navBtn_left;
	protected ImageButton navBtn_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template);

		vtitle = (TextView) findViewById(R.id.txttitle);
		navBtn_back = (Button) findViewById(R.id.btn_back);
		navBtn_left = (ImageButton) findViewById(R.id.btn_left);
		navBtn_right = (ImageButton) findViewById(R.id.btn_right);
		navBtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		onCreateMainView();
	}

	/**
	 * Builds the screen below the title bar; called at the end of onCreate.
	 */
	protected abstract void onCreateMainView();

	/**
	 * Returns a plain View, so that the screens' calls such as
	 * showAtLocation(findViewById(...), ...) pick one overload.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	protected void setMainView(int layoutId) {
		ViewGroup content = (ViewGroup) findViewById(R.id.content);
		getLayoutInflater().inflate(layoutId, content, true);
	}
}
