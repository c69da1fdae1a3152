/*
 * Applies category results on the index screen: code 1 loads the list into the adapter, the
 * negative codes show a network or no-data toast, and any other code changes nothing but the
 * dialog.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.ibook.IndexActivity;

import java.util.ArrayList;

/**
 * 分类数据获取handler
 * 
 * 
 */
public class IndexCategoryHandler extends Handler {

	final IndexActivity activity;

	public IndexCategoryHandler(IndexActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ArrayList categories = (ArrayList) msg.obj;
			if (categories != null) {
				IndexActivity.getListAdapter(activity).setData(categories);
				// The adapter is set on the list again after setData, so the list picks up the new
				// rows.
				IndexActivity.getBookListView(activity).setAdapter(IndexActivity.getListAdapter(activity));
			}
			break;
		case -4:
			activity.showToast("网络异常");
			break;
		case -3:
			activity.showToast("暂无数据");
			break;
		case -2:
			activity.showToast("网络异常");
			break;
		case -1:
			activity.showToast("暂无数据");
			break;
		default:
			break;
		}
		// The loading dialog is dismissed after every message, including codes that match no case.
		activity.dismissLoadingDialog();
	}
}
