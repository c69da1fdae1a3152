/*
 * Handles the reply to a device-info request. A successful send is recorded through
 * DeviceInfoManager only when the reply has data, contains "retcode" and that value is the string
 * "0". Any other reply records nothing.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.mobile.DeviceInfoManager;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.ibook.WelcomeActivity;

public class DeviceInfoCallback extends HttpTools.RequestCallback {
	final WelcomeActivity activity;

	public DeviceInfoCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Response response) {
		if (response.isHasData() && response.getMap().containKey("retcode")
				&& "0".equals(response.getMap().getStr("retcode"))) {
			DeviceInfoManager.setSendDeviceInfoSuccess();
		}
	}
}
