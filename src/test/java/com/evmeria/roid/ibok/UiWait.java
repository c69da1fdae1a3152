package com.evmeria.roid.ibok;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

/** Runs the main looper until what background threads started is done (10 s at most); drags lists as a finger would. */
final class UiWait {
	private UiWait() {
	}

	static void until(BooleanSupplier done) {
		// 500 rounds of 20 ms give about 10 s of real time. The condition is checked once more
		// after the loop, so the last idle still counts.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure, not as a timeout.
				throw new IllegalStateException(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Drags the list down by 360 px from its top and lets go. */
	static void pullDown(View list) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			// y runs from 20 to 380 (20 + 9 × 40), a 360 px drag. The UP (i = 10) is capped at the
			// last MOVE's y, so the release adds no further motion.
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, 100, 20 + Math.min(i, 9) * 40, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
