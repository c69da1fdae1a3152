/*
 * On a tap, logs a preset search event and runs a search with the tapped item's text.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.SearchView;

public class PreWordItemClickListener implements AdapterView.OnItemClickListener {

	final SearchView searchView;
	public PreWordItemClickListener(SearchView searchView) {
		this.searchView=searchView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppAgent.onEvent(searchView.context,"search","preset");
		// The text is used as it stands, without trimming, unlike the hot-word listener.
		String key = parent.getItemAtPosition(position).toString();
		searchView.search(key);
	}

}
