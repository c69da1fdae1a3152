/*
 * Main-thread handler for the search screen. Message 55 carries filtered suggestion strings to
 * show as the hot list. Message 44 carries keyword beans from the network callback, which are
 * saved, turned into hot words and shown.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.SearchActivity;

import java.util.ArrayList;

public class SearchMessageHandler extends Handler {

	final SearchActivity activity;
	
	public SearchMessageHandler(SearchActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 55: {
			SearchActivity.showWordListFor(activity, (ArrayList<String>) msg.obj,
					SearchActivity.hotType);
			break;
		}
		case 44: {
			if (msg.obj != null) {
				// The cast is unchecked, so a payload of another list type fails only when its
				// elements are read.
				final ArrayList<BaseBean> beans = (ArrayList<BaseBean>) msg.obj;
				if (beans != null && beans.size() != 0) {
					// Saving to the database is best effort: a failure is logged, and the words
					// are still stored on the activity and shown.
					try {
						BookDatabaseHelper.getInstance()
								.saveSearchWords(beans);
					} catch (Exception e) {
						e.printStackTrace();
					}
					ArrayList<String> keywords = new ArrayList<String>();
					for (BaseBean bean : beans) {
						// Each bean contributes its "aps_keyword" value, in list order.
						keywords.add(bean.getStr("aps_keyword"));
					}
					SearchActivity.setHotWords(activity, keywords);
					try {
						SearchActivity
								.showPrewordsFor(activity, SearchActivity.getHotWords(activity));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

}
