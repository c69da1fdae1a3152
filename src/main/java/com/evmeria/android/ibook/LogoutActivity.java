package com.evmeria.android.ibook;

import android.os.Bundle;

import com.evmeria.android.ilisten.LogoutClickListener;
import com.evmeria.android.ilisten.LogoutCloseListener;
import com.evmeria.roid.ibok.R;

/**
 * Asks whether to log out of the current account: LogoutClickListener confirms and logs out,
 * LogoutCloseListener leaves the screen as it was.
 */
public class LogoutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_layout);
		// Each button gets its own listener holding this screen, rather than an onClick switch.
		findViewById(R.id.logout_btn).setOnClickListener(new LogoutClickListener(this));
		findViewById(R.id.back_tv).setOnClickListener(new LogoutCloseListener(this));
	}
}
