/*
 * On a tap, takes the list item's text, trimmed, logs an associational search event and runs a
 * search with that text.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.SearchView;

public class HotWordItemClickListener implements AdapterView.OnItemClickListener {

	final SearchView searchView;
	public HotWordItemClickListener(SearchView searchView) {
		this.searchView = searchView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The keyword comes from the adapter item's toString, so that text is what gets searched.
		// A null item throws here.
		String key = parent.getItemAtPosition(position).toString().trim();
		AppAgent.onEvent(searchView.context,"search","associational");
		searchView.search(key);
	}

}
