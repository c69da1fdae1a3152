/*
 * Updates the search screen's word lists: code 55 fills autocomplete words from a string list, and
 * code 44 saves search-word beans to the local database and shows their aps_keyword values as the
 * preset words.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.controls.SearchView;

import java.util.ArrayList;

//搜索词刷新
public class SearchHandler extends Handler {
	final SearchView searchView;
	public SearchHandler(SearchView sv) {
		searchView = sv;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 55:
			searchView.fillAutoWord((ArrayList<String>) msg.obj);
			break;
		case 44:
			if (msg.obj == null) {
				break;
			}
			// 如果有数据更新本地数据库
			ArrayList<BaseBean> items = (ArrayList<BaseBean>) msg.obj;
			// An empty list leaves the saved words and the view unchanged.
			if(items != null && items.size()!=0){
				// Save and display failures are only printed, so a failed database write still
				// updates the screen.
				try{
					BookDatabaseHelper.getInstance().saveSearchWords(items);
				}catch (Exception e) {
					e.printStackTrace();
				}
				// 用更新后的数据填充搜索历史词
				ArrayList<String> keywords = new ArrayList<String>();
				for (BaseBean item : items) {
					keywords.add(item.getStr("aps_keyword"));
				}
				searchView.localKeyWords = keywords;
				try{
					searchView.fillPreWordView(searchView.localKeyWords);
				}catch (Exception e) {
					e.printStackTrace();
				}
			
			}
			
			break;
		}
	}
}
