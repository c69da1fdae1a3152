/*
 * Routes a click on the SMS button into SmsPlatform: it stores the click's context and share
 * entity on the platform, which handleOnClick and shareSms read, then starts the click handling.
 */
package com.evmeria.android.ilisten;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SmsClickListener implements OnSnsPlatformClickListener{
	private final SmsPlatform platform;
	SmsClickListener(SmsPlatform platform){
		this.platform = platform;
	}
	@Override
	public void onClick(Context context, ShareEntity shareEntity,SnsPostListener listener) {
		platform.mContext = context;
		platform.mEntity = shareEntity;
		platform.handleOnClick(platform.mCustomPlatform, shareEntity, listener);
	}
}
