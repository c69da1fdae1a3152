/*
 * Adds the given tags to this device's push registration through PushAgent, off the caller's
 * thread. The result is only logged and any exception is printed, so a failed add is not retried
 * here.
 */
package com.evmeria.android.ilisten;

import android.content.Context;

import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.common.util.LogUtils;
import com.umeng.message.PushAgent;

/**
 * Adds push tags to this device off the caller's thread.
 */
public class AddTagTask implements Runnable {
	final PushManager manager;
	private final Context context;
	private final String[] tags;

	public AddTagTask(PushManager manager, Context context, String[] tags) {
		this.manager = manager;
		this.context = context;
		this.tags = tags;
	}

	@Override
	public void run() {
		try {
			boolean added = PushAgent.getInstance(context).addTag(tags);
			LogUtils.d("push", "addTag " + added);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
