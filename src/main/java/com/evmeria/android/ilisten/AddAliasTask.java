package com.evmeria.android.ilisten;

import android.content.Context;

import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.common.store.CommonStoreSpUtil;
import com.evmeria.android.common.util.LogUtils;
import com.umeng.message.PushAgent;

/**
 * Binds the device id as push alias; once bound, the "is_push_add_alias" flag is stored as false so it
 * is not bound again.
 */
public class AddAliasTask implements Runnable {
	final PushManager manager;
	private final Context context;

	public AddAliasTask(PushManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// The flag is stored only when addAlias returns true. A false result or an exception
			// leaves it unchanged.
			if (PushAgent.getInstance(context).addAlias(DeviceInfoManager.getDeviceId(context), "DEVICE_ID")) {
				CommonStoreSpUtil.setValue("is_push_add_alias", false);
				LogUtils.d("push", "addAlias ok");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
