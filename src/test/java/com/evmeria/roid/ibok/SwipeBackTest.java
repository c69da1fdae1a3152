/*
 * Drives the SwipeBackLayout of SwipeBackPreferenceActivity with built touch events. A drag that
 * starts 2 px from the left edge and is let go at 70% of the width must finish the screen once the
 * layout settles. One that starts at 40% must leave the screen open.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evmeria.android.common.swipeback.SwipeBackLayout;
import com.evmeria.android.common.swipeback.SwipeBackPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

	/**
	 * Each event has its down and event time at now, y fixed at 200 and no meta state; it is
	 * recycled after dispatch, and 20 ms of looper time follow.
	 */
	private static void touch(SwipeBackLayout layout, int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 200, 0);
		layout.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Runs a second of frames, in which the layout settles released content from computeScroll. */
	private static void settle(SwipeBackLayout layout) {
		// 60 frames of 16 ms, just under a second, with computeScroll called after each.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			layout.computeScroll();
		}
	}

	@Test
	public void swipeFromTheLeftEdgeClosesThePreferenceScreen() {
		SwipeBackPreferenceActivity activity = Robolectric.buildActivity(SwipeBackPreferenceActivity.class).setup().get();
		SwipeBackLayout layout = activity.getSwipeBackLayout();
		int width = layout.getWidth();
		// A zero width would turn every move into x 0.
		assertTrue(width > 0);

		touch(layout, MotionEvent.ACTION_DOWN, 2);
		touch(layout, MotionEvent.ACTION_MOVE, width * 0.3f);
		touch(layout, MotionEvent.ACTION_MOVE, width * 0.7f);
		// Dragging alone must not close the screen; only the release and settling do.
		assertFalse(activity.isFinishing());
		touch(layout, MotionEvent.ACTION_UP, width * 0.7f);
		settle(layout);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dragNotStartedAtTheEdgeLeavesTheScreenOpen() {
		SwipeBackPreferenceActivity activity = Robolectric.buildActivity(SwipeBackPreferenceActivity.class).setup().get();
		SwipeBackLayout layout = activity.getSwipeBackLayout();
		int width = layout.getWidth();

		touch(layout, MotionEvent.ACTION_DOWN, width * 0.4f);
		touch(layout, MotionEvent.ACTION_MOVE, width * 0.9f);
		touch(layout, MotionEvent.ACTION_UP, width * 0.9f);
		settle(layout);
		assertFalse(activity.isFinishing());
	}
}
