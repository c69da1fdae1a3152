/*
 * Tests LoadMoreListView made from XML attributes and made in code. With 25 rows it must call its
 * listener exactly once when finger swipes bring the last row into view, and show its footer
 * spinner while loading. After onLoadMoreComplete(false) it hides the spinner, and a further swipe
 * at the end calls the listener no more. The listener's calls are counted in asked.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.widget.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

	/**
	 * Counts the listener's calls across the swipes of one test.
	 */
	private int asked;

	/** Drags the list up by its height, as a finger would. */
	private static void swipeUp(LoadMoreListView list) {
		// swipeUp starts 10 px above the bottom and makes 20 moves, each of one twentieth of the
		// height, with 10 ms of looper time before each. It lifts at y = 10 and then idles so any
		// fling settles.
		long down = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		float y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 20; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
					y - step * (list.getHeight() / 20f), 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void asksForMoreOnceWhenScrolledToItsEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		asksOnceAtTheEnd(activity, new LoadMoreListView(activity, Robolectric.buildAttributeSet().build()));
	}

	@Test
	public void aListMadeInCodeAsksForMoreToo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		asksOnceAtTheEnd(activity, new LoadMoreListView(activity));
	}

	private void asksOnceAtTheEnd(Activity activity, LoadMoreListView list) {
		String[] items = new String[25];
		for (int i = 0; i < items.length; i++) {
			items[i] = "Book " + i;
		}
		// The listener counts the call and returns true.
		list.setOnLoadMoreListener(() -> ++asked > 0);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		// The spinner is looked up only after layout has run.
		View spinner = list.findViewById(R.id.load_more_progressBar);

		swipeUp(list);
		// One swipe does not reach the end of 25 rows, so nothing is asked for yet.
		assertEquals(0, asked);
		// At most six more swipes, stopping as soon as the last row is visible.
		for (int i = 0; i < 6 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			swipeUp(list);
		}
		assertEquals(1, asked);
		assertEquals(View.VISIBLE, spinner.getVisibility());

		list.onLoadMoreComplete(false);
		assertEquals(View.GONE, spinner.getVisibility());
		// A swipe at the end after completion must not ask again.
		swipeUp(list);
		assertEquals(1, asked);
	}
}
