/*
 * Opens the detail screen for a tapped editor-recommended book, passing its book_id and the source
 * "editorrecommend".
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.controls.IndexView;
import com.evmeria.android.ibook.DetailActivity;

public class EditorRecommendItemClickListener implements
		AdapterView.OnItemClickListener {
	final IndexView indexView;
	public EditorRecommendItemClickListener(IndexView indexView) {
		this.indexView = indexView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BaseBean item = (BaseBean) parent.getItemAtPosition(position);
		// A null item is ignored; unlike the home gallery listener, an empty book_id is still
		// passed on.
		if (item != null) {
			Intent intent = new Intent(indexView.activity, DetailActivity.class);
			Bundle b = new Bundle();
			b.putString("book_id", item.getStr("book_id"));
			b.putString("from", "editorrecommend");
			intent.putExtras(b);
			// Request code 12 lets the activity tell this result apart from the home gallery's
			// code 11.
			indexView.activity.startActivityForResult(intent, 12);
		}
	}
}
