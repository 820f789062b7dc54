/*
 * Lays out eight slots inside a horizontal scroll view, each one third of the display width, and
 * hooks the two scroll buttons and the scroll view's touches to listeners that are given this
 * activity. findVisibleIndex checks which slots are currently on screen and reports either the
 * first visible slot or the second one.
 */
package tallatro.warriors.finalbattlev2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MainActivity extends Activity {
	HorizontalScrollView scrollView;
	LinearLayout scrollLeftButton;
	LinearLayout scrollRightButton;
	LinearLayout slot1;
	LinearLayout slot2;
	LinearLayout slot3;
	LinearLayout slot4;
	LinearLayout slot5;
	LinearLayout slot6;
	LinearLayout slot7;
	LinearLayout slot8;
	LinearLayout.LayoutParams slotLayoutParams;
	
	ArrayList slots;
	int scrollOffset;
	/**
	 * Both values are in pixels and are set once in onCreate.
	 */
	int displayWidth;
	int slotWidth;
	
	GestureDetector gestureDetector = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		scrollRightButton = findViewById(R.id.scroll_right);
		scrollLeftButton = findViewById(R.id.scroll_left);
		scrollView = findViewById(R.id.scroll_view);
		gestureDetector = new GestureDetector(new PageFlingListener(this));
		slot1 = findViewById(R.id.slot_1);
		slot2 = findViewById(R.id.slot_2);
		slot3 = findViewById(R.id.slot_3);
		slot4 = findViewById(R.id.slot_4);
		slot5 = findViewById(R.id.slot_5);
		slot6 = findViewById(R.id.slot_6);
		slot7 = findViewById(R.id.slot_7);
		slot8 = findViewById(R.id.slot_8);
		
		displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Integer division, so a 1080-pixel display gives 360-pixel slots and three fit on one
		// screen.
		slotWidth = displayWidth/3;
		slots = new ArrayList();
		
		
		
		// One params object is shared by all eight slots, so each has the same width and wraps its
		// height.
		slotLayoutParams = new LinearLayout.LayoutParams(slotWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		slot1.setLayoutParams(slotLayoutParams);
		slot2.setLayoutParams(slotLayoutParams);
		slot3.setLayoutParams(slotLayoutParams);
		slot4.setLayoutParams(slotLayoutParams);
		slot5.setLayoutParams(slotLayoutParams);
		slot6.setLayoutParams(slotLayoutParams);
		slot7.setLayoutParams(slotLayoutParams);
		slot8.setLayoutParams(slotLayoutParams);
		
		
		// Slots are added in display order; findVisibleIndex relies on this order when it returns
		// indexes.
		slots.add(slot1);
		slots.add(slot2);
		slots.add(slot3);
		slots.add(slot4);
		slots.add(slot5);
		slots.add(slot6);
		slots.add(slot7);
		slots.add(slot8);
		
		scrollLeftButton.setOnClickListener(new ScrollRightListener(this));
		scrollRightButton.setOnClickListener(new ScrollLeftListener(this));
		scrollView.setOnTouchListener(new GestureTouchListener(this));

	}
	
	public int findVisibleIndex(String direction) {
		return findVisibleIndex(slots, direction);
	}

	/**
	 * A slot counts as visible when any part of it is on screen. For "left", the index of the
	 * first visible slot is returned. For "right", the index of the second visible slot is
	 * returned, or of the only one if just one is visible. For example, with slots 2, 3 and 4 on
	 * screen, "left" gives 2 and "right" gives 3. With no visible slot or any other direction
	 * string, the result is 0.
	 */
	static int findVisibleIndex(ArrayList slots, String direction) {
		int visibleCount = 0;
		int visibleIndex = 0;
		Rect scrap = new Rect();
		for(int i = 0; i < slots.size(); i++) {
			LinearLayout slot = (LinearLayout)slots.get(i);
			boolean visible = slot.getLocalVisibleRect(scrap);
			if(visible) {
				if(direction.equals("left")) {
					visibleIndex = i;
					break;
				} else if(direction.equals("right")) {
					visibleCount++;
					visibleIndex = i;
					if(visibleCount == 2) {
						break;
					}
				}
			}
		}
		return visibleIndex;
	}
	
}
