/*
 * Rotates the ad banner: each message with what 1 shows the ad at adView.index, moves the
 * indicator, advances the index and queues the next message after adView.speed ms.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.common.controls.ADView;

public class AdRotateHandler extends Handler {
	final ADView adView;
	public AdRotateHandler(ADView adView) {
		this.adView = adView;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Wraps around: with 3 ads, index 3 resets to 0.
			if (adView.index == adView.ads.size()) {
				adView.index = 0;
			}
			adView.imageSwitcher.setTag(adView.index);
			adView.showImage(adView.index,adView.ads.get(adView.index).getStr("image"));
			adView.setNextIndicator(adView.index);
			adView.imageSwitcher.setTag(adView.index);
			// A single ad is shown once and no further message is queued, so rotation stops.
			if (adView.ads.size() != 1) {
				adView.index++;
				Message next = new Message();
				next.what = 1;
				adView.handler.sendMessageDelayed(next, adView.speed);
			}
			break;
		}
	}
}
