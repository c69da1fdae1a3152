/*
 * Opens the book list for a tapped category. It reads the category bean at the tapped position and
 * logs a "click_cat" event with its name. It then starts BookListActivity with a title, a request
 * method name and a map of request parameters built from that bean.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.IndexActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 分类listview item点击 事件
 * 
 */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final IndexActivity activity;

	public CategoryItemClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come from the adapter as BaseBean, and a null item makes the click do nothing.
		final BaseBean category = (BaseBean) parent.getItemAtPosition(position);
		if (category != null) {
			final String cat_name = category.getStr("cat_name");
			AppAgent.onEvent(activity, "click_cat", cat_name);
			Intent intent = new Intent();
			intent.setClass(activity, BookListActivity.class);
			Bundle b = new Bundle();
			b.putString("title", cat_name);
			// HashMap is Serializable, so the cast lets the whole parameter map travel as one
			// bundle extra; cat_code becomes the filter and cat_name is reused as both the title
			// and "from".
			Map<String, String> sendData = new HashMap<String, String>();
			sendData.put("catfilter", category.getStr("cat_code"));
			sendData.put("pagesize", String.valueOf(Constant.PAGESIZE));
			sendData.put("listtype", "update");
			sendData.put("from", cat_name);
			b.putSerializable("sendData", (Serializable) sendData);
			b.putString("method", "book.getBookList");
			intent.putExtras(b);
			activity.startActivity(intent);
		}
	}
}
