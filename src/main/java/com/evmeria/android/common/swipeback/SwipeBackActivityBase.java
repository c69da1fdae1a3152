package com.evmeria.android.common.swipeback;

/**
 * What a screen that closes by a swipe from its edge offers.
 */
public interface SwipeBackActivityBase {

	SwipeBackLayout getSwipeBackLayout();

	/**
	 * Turns the edge swipe on or off for this screen.
	 */
	void setSwipeBackEnable(boolean enable);

	/**
	 * Slides the screen out and finishes it.
	 */
	void scrollToFinishActivity();
}
