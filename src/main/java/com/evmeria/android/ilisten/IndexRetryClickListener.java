package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.common.controls.IndexView;

public class IndexRetryClickListener implements View.OnClickListener {
	final IndexView indexView;
	public IndexRetryClickListener(IndexView idx) {
		indexView = idx;
	}
	@Override
	public void onClick(View v) {
		if (indexView.homerecommendData != null) {
			if(IndexView.pageSize < 12){
				IndexView.pageSize = 14;
			}
			indexView.getData();
		}
	}
}
