/*
 * Message handler for the user-info edit screen. It chains the profile-saving steps and shows
 * error dialogs. Every message, known or not, ends by dismissing the loading dialog.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.ibook.UserInfoEditActivity;

public class UserInfoEditHandler extends Handler {

	final UserInfoEditActivity activity;
	
	public UserInfoEditHandler(UserInfoEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 104:
			UserInfoEditActivity.finishRegistrationFlowFor(activity);
			break;
		case 212:
			// If a new head bitmap exists, the stored image is uploaded; otherwise the upload is
			// skipped and basic info is fetched directly.
			if (UserInfoEditActivity.getHeadBitmap(activity) != null) {
				UserInfoEditActivity.uploadStoredHeadImageFor(activity);
			} else {
				UserInfoEditActivity.fetchMemberBasicInfoFor(activity);
			}
			break;
		case 213:
			// Message 213, sent by the upload runnable on success, shows the new bitmap and then
			// refreshes the basic info.
			UserInfoEditActivity.getHeadImage(activity)
					.setImageBitmap(UserInfoEditActivity.getHeadBitmap(activity));
			UserInfoEditActivity.fetchMemberBasicInfoFor(activity);
			break;
		case 214:
			UserInfoEditActivity.uploadHeadImageFor(activity, UserInfoEditActivity.getUploadUrl(activity));
			break;
		case 323:
			String errorMsg;
			// For messages 323 to 325, text in obj replaces each case's default message.
			if (msg.obj != null) {
				errorMsg = msg.obj.toString();
			} else {
				errorMsg = "设置昵称失败";
			}
			activity.showMessageDialog("提示", errorMsg);
			break;
		case 324:
			if (msg.obj != null) {
				errorMsg = msg.obj.toString();
			} else {
				errorMsg = "上传图像失败";
			}
			activity.showMessageDialog("提示", errorMsg);
			break;
		case 325:
			if (msg.obj != null) {
				errorMsg = msg.obj.toString();
			} else {
				errorMsg = "得到上传图像路径失败";
			}
			activity.showMessageDialog("提示", errorMsg);
			break;
		// Messages 434, 435 and 436 all show the same network-error text.
		case 434:
		case 435:
		case 436:
			activity.showMessageDialog("提示", "网络异常");
			break;
		default:
			break;
		}
		// This runs after every branch, including default, so any message closes the loading
		// dialog.
		activity.dismissLoadingDialog();

	}
	
}
