/*
 * Item-click handler for the preset word list. It logs a "preset" search event, then searches for
 * the tapped item's text.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.ibook.SearchActivity;

public class PresetItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	
	public PresetItemClickListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppAgent.onEvent(activity, "search", "preset");
		// Unlike the associational listener, this passes the item text untrimmed.
		SearchActivity.performSearchFor(activity, parent.getItemAtPosition(position)
				.toString());
	}

}
