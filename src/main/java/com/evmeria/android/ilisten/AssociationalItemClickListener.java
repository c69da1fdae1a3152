/*
 * Item-click handler for the search screen's suggestion list. It logs an "associational" search
 * event, then runs a search for the tapped entry's text.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.ibook.SearchActivity;

public class AssociationalItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	
	public AssociationalItemClickListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is turned into text with toString and trimmed at both ends, so any item type
		// works.
		String str = parent.getItemAtPosition(position).toString()
				.trim();
		AppAgent.onEvent(activity, "search", "associational");
		SearchActivity.performSearchFor(activity, str);
	}

}
