/*
 * Forwards the custom text of a tapped notification, together with its context, to the receiver
 * given at construction. When the receiver is null, the tap is dropped.
 */
package com.evmeria.android.ilisten;

import android.content.Context;

import com.evmeria.android.common.push.PushManager;
import com.umeng.message.PushAgent;

/**
 * Hands the extra text of a tapped push notification to the app's receiver.
 */
public class PushClickHandler implements PushAgent.NotificationClickHandler {
	final PushManager manager;
	private final PushManager.PushReciverInterface receiver;

	public PushClickHandler(PushManager manager, PushManager.PushReciverInterface receiver) {
		this.manager = manager;
		this.receiver = receiver;
	}

	@Override
	public void onNotificationClick(Context context, String custom) {
		if (receiver != null) {
			receiver.onNotifyClickReceive(context, custom);
		}
	}
}
