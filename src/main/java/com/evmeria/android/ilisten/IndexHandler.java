/*
 * Applies the index page's request results, keyed by message code: negative codes show an error
 * toast, 1 fills the home gallery, and 3 fills or extends the editor grid. The isloading and
 * isautoload flags it sets are what IndexScrollTouchListener checks before loading another grid
 * page.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.controls.IndexView;

import java.util.ArrayList;

public class IndexHandler extends Handler{
	final IndexView indexView;
	public IndexHandler(IndexView indexView) {
		this.indexView = indexView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -4:
			// Grid failures turn auto-load off so later scroll releases load nothing more.
			indexView.isautoload = false;
			indexView.isloading = false;
			indexView.activity.showToast("网络异常");
			break;
		case -3:
			indexView.activity.showToast("暂无数据");
			indexView.isautoload = false;
			indexView.isloading = false;
			break;
		case -1:
			// -1 and -2 come from the home gallery request and leave the grid flags alone.
			indexView.activity.showToast("暂无数据");
			break;
		case -2:
			indexView.activity.showToast("网络异常");
			break;
		case 1:
			indexView.homerecommendData = (ArrayList<BaseBean>) msg.obj;
			if (indexView.homerecommendData != null) {
				indexView.fillGallery();
				// pageSize 14 comes from the show-all listener, so the expanded gallery hides its
				// button.
				if(IndexView.pageSize == 14){
					IndexView.indexShowallBtn.setVisibility(View.GONE);
				}
				indexView.handler.postDelayed(new HomeScrollToTopTask(this), 1500);
			}
			break;
		case 3:
			// Grid results arriving while no load is pending are dropped.
			if(indexView.isloading){
				ArrayList<BaseBean> data = (ArrayList<BaseBean>) msg.obj;
				// 18 to 100 items keep auto-load on: 20 allows another page, 10 marks the end.
				if(data != null && data.size() >= 18 && data.size() <= 100){
					indexView.isautoload = true;
				}else{
					indexView.isautoload = false;
				}
				if(data != null){
					// Page 0 builds a new adapter; later pages append and refresh the existing
					// one.
					if(indexView.page == 0){
						indexView.editorrecommendData = data;
						indexView.adapter = new IndexGridAdapter(LayoutInflater.from(indexView.activity),indexView.gridView,indexView.editorrecommendData);
						indexView.gridView.setAdapter(indexView.adapter);
						indexView.handler.postDelayed(new EditorScrollToTopTask(this), 1500);
					}else{
						indexView.editorrecommendData.addAll(data);
						indexView.adapter.notifyDataSetChanged();
					}
					
					indexView.page ++;
					indexView.isloading = false;
				}
			}
			break;
		}
		// Every message, unknown codes included, dismisses the loading dialog.
		indexView.activity.dismissLoadingDialog();
	}
}
