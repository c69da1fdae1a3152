/*
 * Updates the dynamic-feed screen for result codes 257 to 261, the same codes DynamicListCallback
 * posts. Each message first closes the loading dialog if it is showing, and each handled case ends
 * with finishLoading. The success codes push the activity's item list into its adapter. The
 * failure codes roll the page counter back and show a message or a toast.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmeria.android.ibook.DynamicActivity;

public class DynamicHandler extends Handler {

	final DynamicActivity activity;

	public DynamicHandler(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isLoadingDialogShowing()) {
			activity.dismissLoadingDialog();
		}
		switch (msg.what) {
		case 257:
			DynamicActivity.displayList(activity);
			DynamicActivity.getAdapter(activity).setData(DynamicActivity.getItems(activity));
			DynamicActivity.finishLoading(activity);
			break;
		case 258:
			DynamicActivity.displayList(activity);
			DynamicActivity.getAdapter(activity).setData(DynamicActivity.getItems(activity));
			DynamicActivity.finishLoading(activity);
			break;
		case 259:
			DynamicActivity.displayList(activity);
			activity.dismissLoadingDialog();
			DynamicActivity.getAdapter(activity).setData(DynamicActivity.getItems(activity));
			// Code 259 also scrolls the list back to its first row.
			DynamicActivity.getListView(activity).setSelection(0);
			DynamicActivity.finishLoading(activity);
			break;
		// This request brought no new page, so the page counter is moved back by one, for example
		// from 3 to 2.
		case 260:
			// 数据获取失败 服务器或网络异常
			DynamicActivity.setPage(activity, DynamicActivity.getPage(activity) - 1);
			if (DynamicActivity.isLoading(activity))
				DynamicActivity.displayList(activity);
			// With nothing loaded at all, a message takes the place of the list; the short toast
			// below is shown in either case.
			if (DynamicActivity.getItems(activity).size() <= 0) {
				DynamicActivity.displayMessage(activity, "没有数据");
			}
			Toast.makeText(activity, "没有更多动态", Toast.LENGTH_SHORT).show();

			DynamicActivity.finishLoading(activity);
			break;
		case 261:
			// 无网络 请检查网络
			DynamicActivity.setPage(activity, DynamicActivity.getPage(activity) - 1);
			// On a network failure the message replaces an empty list, but when items are already
			// shown only a toast appears.
			if (DynamicActivity.getItems(activity).size() <= 0)
				DynamicActivity.displayMessage(activity, "网络异常");
			else
				activity.showToast("网络异常");
			DynamicActivity.finishLoading(activity);
			break;
		}
	}

}
