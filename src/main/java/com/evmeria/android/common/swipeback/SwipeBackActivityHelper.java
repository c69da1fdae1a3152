package com.evmeria.android.common.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Puts a SwipeBackLayout between an activity's window and its content.
 */
public class SwipeBackActivityHelper {
	private final Activity mActivity;
	private SwipeBackLayout mSwipeBackLayout;

	public SwipeBackActivityHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Call in onCreate, because onPostCreate uses the layout made here.
	 */
	public void onActivityCreate() {
		// The window shows through where the content has slid away.
		mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mSwipeBackLayout = new SwipeBackLayout(mActivity);
	}

	/**
	 * Runs after setContentView, so the content is already in the window to be moved.
	 */
	public void onPostCreate() {
		mSwipeBackLayout.attachToActivity(mActivity);
	}

	public View findViewById(int id) {
		// Null until onActivityCreate has run.
		return mSwipeBackLayout == null ? null : mSwipeBackLayout.findViewById(id);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}
}
