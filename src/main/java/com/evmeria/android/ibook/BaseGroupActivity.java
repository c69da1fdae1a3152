/*
 * ActivityGroup that shows one child activity at a time inside contentContainer and keeps
 * activityStack with the newest entry first. Subclasses must set localActivityManager and
 * contentContainer before calling switchToActivity or restartCurrentActivity. Switching starts the
 * named activity, swaps its decor view into the container, and pushes the instance returned by the
 * manager.
 */
package com.evmeria.android.ibook;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.LinkedList;

public class BaseGroupActivity extends ActivityGroup {
	protected LocalActivityManager localActivityManager;
	protected LinkedList<Activity> activityStack = new LinkedList<Activity>();
	protected LinearLayout contentContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void pushActivity(Activity activity) {
		// Removing first means an activity appears only once and moves to the front if it was
		// already in the stack.
		this.activityStack.remove(activity);
		this.activityStack.addFirst(activity);
	}

	public void popActivity() {
		if (!this.activityStack.isEmpty())
			this.activityStack.removeFirst();
	}

	public Activity peekActivity() {
		if (!this.activityStack.isEmpty()) {
			return this.activityStack.getFirst();
		}
		return null;
	}

	/**
	 * Drops the top entry and restarts the one below it. A single entry is kept and restarted.
	 */
	public void restartCurrentActivity() {
		if (this.activityStack.size() > 1)
			popActivity();
		Activity activity = peekActivity();
		// The restarted activity is started again under its class name with its original intent.
		this.contentContainer.removeAllViews();
		this.contentContainer.addView(this.localActivityManager
				.startActivity(activity.getClass().getName(),
						activity.getIntent()).getDecorView());
		this.contentContainer.requestFocus();
	}

	public void switchToActivity(Intent intent, String name) {
		this.contentContainer.removeAllViews();
		this.contentContainer.addView(this.localActivityManager.startActivity(
				name, intent).getDecorView());
		this.contentContainer.requestFocus();

		// Pushed after starting so the stack holds the instance the manager now keeps under this
		// name.
		pushActivity(this.localActivityManager.getActivity(name));
	}
}
