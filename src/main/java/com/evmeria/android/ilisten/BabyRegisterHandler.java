package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.ibook.BabyRegisterActivity;

/**
 * Ends a save of the kid's profile: 111 stores it (msg.obj is the server's reply, or null when
 * nobody is logged in and it is kept only here) and closes the screen; 222 and 333 say why not.
 */
public class BabyRegisterHandler extends Handler {
	final BabyRegisterActivity activity;

	public BabyRegisterHandler(BabyRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading dialog closes on every reply, unknown codes included, before the code is
		// looked at.
		activity.dismissLoadingDialog();
		switch (msg.what) {
		case 111:
			BabyRegisterActivity.onSaveResult(activity, msg.obj);
			// The screen closes only after a save; on 222 and 333 it stays open behind the
			// message.
			activity.finish();
			break;
		case 222:
			activity.showMessageDialog("提示", msg.obj != null ? msg.obj.toString() : "宝贝信息保存失败");
			break;
		case 333:
			activity.showMessageDialog("提示", "网络异常");
			break;
		default:
			break;
		}
	}
}
