/*
 * Stand-in for the kankan Android wheel widget, which no package registry serves: it shows its
 * adapter's items around the current one, and a touch above or below the middle moves the
 * current item up or down. Only the members the app calls are here.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {
	/** Items shown on each side of the current one. */
	private static final int SIDE_ITEMS = 1;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index outside the adapter's items is ignored. */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		currentItem = index;
		rebuild();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
		}
		return true;
	}

	private void rebuild() {
		removeAllViews();
		for (int i = currentItem - SIDE_ITEMS; i <= currentItem + SIDE_ITEMS; i++) {
			View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, this) : null;
			if (item == null) {
				item = new View(getContext());
			}
			item.setBackgroundColor(i == currentItem ? Color.parseColor("#dde8f7") : Color.TRANSPARENT);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}
}
