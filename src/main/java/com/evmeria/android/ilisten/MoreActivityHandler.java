/*
 * Applies results sent as Messages to MoreActivity. It dispatches on msg.what to start an upgrade
 * check, show version toasts, or show or hide the app grid, and it closes the loading dialog after
 * each message.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.MoreActivity;
import com.evmeria.roid.ibok.R;

public class MoreActivityHandler extends Handler {

	final MoreActivity activity;

	public MoreActivityHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 1: {// 检查版本升级
				activity.checkAppUpgrade();
				break;
			}
			case -1: {// 己是最新版本
				ToastUtils.show(activity, "已经是最新版本");
				break;
			}
			case -2: {// 暂无更新
				ToastUtils.show(activity, "暂无更新");
				break;
			}
			case 5: {// 应用商品
				activity.findViewById(R.id.more_app_lable).setVisibility(View.VISIBLE);
				MoreActivity.getAppGridView(activity).setVisibility(View.VISIBLE);
				// One column per bean lays every app out in a single row: three beans give three
				// columns.
				MoreActivity.getAppGridView(activity).setNumColumns(
						MyAppliction.getInstance().baseBeans.size());
				MoreAppAdapter adapter = new MoreAppAdapter(activity, MyAppliction.getInstance().baseBeans,
						MoreActivity.getAppGridView(activity));
				MoreActivity.getAppGridView(activity).setAdapter(adapter);
				break;
			}
			case -5:
			case -6: {// 隐藏应用商品
				activity.findViewById(R.id.more_app_lable).setVisibility(View.GONE);
				MoreActivity.getAppGridView(activity).setVisibility(View.GONE);
				break;
			}

			default:
				break;
		}
		// This runs for every message, including unmatched codes, so the loading dialog closes
		// whatever the outcome.
		activity.dismissLoadingDialog();
	}
}
