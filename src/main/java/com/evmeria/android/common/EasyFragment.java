package com.evmeria.android.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evmeria.android.common.bean.stat.AppAgent;

public class EasyFragment extends Fragment {
	public String TAG = "EasyFragment";
	protected EasyActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = getClass().getName();
		// Throws ClassCastException if hosted by any activity that is not an EasyActivity.
		activity = (EasyActivity)getActivity();
	}
	
	@Override
	public void onResume() {
		// Pages hidden in a pager are not recorded as started until they become visible.
		if (getUserVisibleHint()) {
			AppAgent.onPageStart(activity, TAG);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Sent only for a visible page, as onPageStart was.
		if (getUserVisibleHint()) {
			AppAgent.onPageEnd(activity, TAG);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isResumed() && isAdded()) {
			// A resumed pager tab starts its page when it becomes visible and ends it when hidden.
			if (isVisibleToUser) {
				AppAgent.onPageStart(activity, TAG);
			} else {
				AppAgent.onPageEnd(activity, TAG);
			}
		}
	}
	
	protected boolean isValid() {
		return activity != null && !activity.isFinishing();
	}
}
