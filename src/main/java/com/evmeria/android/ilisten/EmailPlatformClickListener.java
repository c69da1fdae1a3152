/*
 * Handles clicks on the email platform entry: it stores the click's context on the handler, where
 * later share steps read it, then passes the platform, entity and listener to handleOnClick.
 */
package com.evmeria.android.ilisten;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class EmailPlatformClickListener implements SocializeListeners.OnSnsPlatformClickListener{

	final EmailShareHandler emailShareHandler;
	EmailPlatformClickListener(EmailShareHandler emailShareHandler) {
		this.emailShareHandler = emailShareHandler;
	}

	@Override
	public void onClick(Context context, ShareEntity shareEntity,
			SocializeListeners.SnsPostListener listener) {
		emailShareHandler.mContext = context;
		emailShareHandler.handleOnClick(emailShareHandler.mCustomPlatform, shareEntity, listener);
	}
}
