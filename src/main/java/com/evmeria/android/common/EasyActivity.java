/*
 * Base activity that reports each screen to the analytics agent. onCreate signals app start to the
 * push agent and sets TAG to the runtime class name, so onResume and onPause open and close a page
 * under each subclass's own name.
 */
package com.evmeria.android.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.umeng.message.PushAgent;

public class EasyActivity extends FragmentActivity {
	public String TAG = "EasyActivity";
	protected EasyActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		TAG = getClass().getName();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppAgent.onPageStart(this, TAG);
		AppAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AppAgent.onPageEnd(this, TAG);
		AppAgent.onPause(this);
	}
}
