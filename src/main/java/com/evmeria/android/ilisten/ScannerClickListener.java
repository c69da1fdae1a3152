/*
 * When clicked, starts the capture activity from the search view's context.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.common.controls.SearchView;
import com.evmeria.android.ibook.CaptureActivity;

	public class ScannerClickListener implements View.OnClickListener{

		final SearchView searchView;
		public ScannerClickListener(SearchView searchView) {
			this.searchView=searchView;
		}
		@Override
		public void onClick(View v) {
			
			// The intent sets no extras or flags, so the activity is started with defaults.
			Intent intent = new Intent(searchView.context, CaptureActivity.class);
			searchView.context.startActivity(intent);
		 
			
		}
		

}
