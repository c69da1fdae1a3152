/*
 * Shows a network-error screen with a button that opens wireless settings and a back button, and
 * closes itself as soon as a network is available.
 */
package com.evmeria.android.ibook;

import android.content.Intent;
import android.os.Bundle;

import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.ilisten.FinishOnClickListener;
import com.evmeria.android.ilisten.OpenWirelessSettingsListener;
import com.evmeria.roid.ibok.R;

public class NetErrorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_error_layout);
		findViewById(R.id.neterror_setting_btn).setOnClickListener(new OpenWirelessSettingsListener(this));
		findViewById(R.id.back_tv).setOnClickListener(new FinishOnClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (NetworkUtils.isNetworkAvailable(this)) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for request code 12 closes the screen here; onResume, which follows,
		// checks the network again.
		if (requestCode == 12 && NetworkUtils.isNetworkAvailable(this)) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
