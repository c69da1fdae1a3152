/*
 * Main-thread handler that applies the result of a recommendation page load to RecommendActivity.
 * Message 1 carries the fetched list. On the first page that list fills a new gallery adapter; on
 * later pages it is appended to the existing list, and in both cases the page counter then
 * advances. Messages -1 and -2 show a toast and stop further paging. Unless the activity is
 * destroyed, every message clears the loading flag and hides the loading dialog.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.RecommendActivity;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class RecommendHandler extends Handler {
	final RecommendActivity activity;

	public RecommendHandler(RecommendActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// Messages that arrive after the activity is destroyed are ignored, so no views of a
		// closed screen are touched.
		if (!activity.destroyed) {
			@SuppressWarnings("unchecked")
			ArrayList<BaseBean> recommends;
			switch (msg.what) {
			// 获取用户推荐成功
			case 1:
				recommends = (ArrayList<BaseBean>) msg.obj;
				// More pages are expected only when a page holds 10 to 100 items; for example, a
				// page of 7 ends paging.
				if (recommends != null && recommends.size() >= 10 && recommends.size() <= 100) {
					RecommendActivity.setHasMore(activity, true);
				} else {
					RecommendActivity.setHasMore(activity, false);
				}

				if (recommends != null) {
					if (RecommendActivity.getPage(activity) == 0) {// 初次加载
						activity.findViewById(R.id.recomment_content_view).setVisibility(View.VISIBLE);
						RecommendActivity.setRecommends(activity, recommends);
						RecommendActivity.setGridAdapter(activity, new RecommendGridAdapter(LayoutInflater.from(activity), RecommendActivity.getGalleryView(activity), RecommendActivity.getRecommends(activity)));
						RecommendActivity.getGalleryView(activity).setAdapter(RecommendActivity.getGridAdapter(activity));
						RecommendActivity.getGalleryView(activity).setSelection(0);
						RecommendActivity.setLoadedCount(activity, RecommendActivity.getRecommends(activity).size());
					} else {// 加载更多
						if (RecommendActivity.getRecommends(activity) == null) {
							RecommendActivity.setRecommends(activity, new ArrayList<BaseBean>());
						}
						RecommendActivity.getRecommends(activity).addAll(recommends);
						RecommendActivity.setLoadedCount(activity, RecommendActivity.getRecommends(activity).size());
						RecommendActivity.getGridAdapter(activity).notifyDataSetChanged();
					}
					RecommendActivity.setPage(activity, RecommendActivity.getPage(activity) + 1);
				}
				break;
			case -2:
				activity.showToast("网络异常");
				RecommendActivity.setHasMore(activity, false);
				break;
			case -1:
				activity.showToast("暂无数据");
				RecommendActivity.setHasMore(activity, false);
				break;
			default:
				break;
			}
			RecommendActivity.setLoading(activity, false);
			activity.dismissLoadingDialog();
		}
	}
}
