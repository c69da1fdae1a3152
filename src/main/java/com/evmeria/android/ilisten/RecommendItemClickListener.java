/*
 * Opens the detail screen for a tapped recommendation. It passes the item's book_id and a from
 * value of sysrecommend, and starts the screen for a result with request code 11 so that the
 * result returns to RecommendActivity.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.android.ibook.RecommendActivity;

public class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final RecommendActivity activity;

	public RecommendItemClickListener(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseBean book = (BaseBean) parent.getItemAtPosition(position);
		// A null item at the tapped position opens nothing.
		if (book != null) {
			Intent intent = new Intent(activity, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("book_id", book.getStr("book_id"));
			bundle.putString("from", "sysrecommend");
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 11);
		}
	}
}
