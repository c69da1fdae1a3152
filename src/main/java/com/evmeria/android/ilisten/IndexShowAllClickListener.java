/*
 * Expands the home gallery once its first data exists: a static pageSize below 12 becomes 14, so 6
 * becomes 14 while 12 stays, then the books reload.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.common.controls.IndexView;

public class IndexShowAllClickListener implements View.OnClickListener {
	final IndexView indexView;
	public IndexShowAllClickListener(IndexView indexView) {
		this.indexView = indexView;
	}
	@Override
	public void onClick(View v) {
		if (indexView.homerecommendData != null) {
			if(IndexView.pageSize < 12){
				IndexView.pageSize = 14;
			}
			indexView.loadGalleryBooks();
		}
	}
}
