package com.evmeria.android.ilisten;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

/**
 * A share platform the app adds to the share board. It builds its board entry (mCustomPlatform)
 * when created; pressing that entry sets mContext and calls handleOnClick.
 */
public abstract class BasePlatformHandler {
	public Context mContext;
	public SnsPlatform mCustomPlatform;
	protected final SocializeConfig mSocializeConfig = SocializeConfig.getSocializeConfig();

	public BasePlatformHandler() {
		// This runs from the constructor, before the subclass's fields are initialised, so
		// createNewPlatform must not rely on them.
		mCustomPlatform = createNewPlatform();
	}

	protected abstract SnsPlatform createNewPlatform();

	public abstract void authorize(Activity activity, UMAuthListener authListener);

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);

	protected abstract void handleOnClick(SnsPlatform platform, ShareEntity entity, SnsPostListener listener);

	protected abstract void sendReport(boolean isSuccess);

	public abstract int getRequstCode();

	public abstract boolean shareTo();

	public abstract boolean isClientInstalled();
}
