/*
 * Background job that uploads the stored head image for the logged-in user, sending the user id as
 * the "uid" parameter. It reports the result to the edit screen's UI handler as message 213 on
 * success or 324 on failure.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.Constant;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.UserInfoEditActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AvatarUploadRunnable implements Runnable {

	final UserInfoEditActivity activity;
	
	private final String uploadUrl;
	
	public AvatarUploadRunnable(UserInfoEditActivity activity, String uploadUrl){
		this.activity = activity;
		this.uploadUrl = uploadUrl;
	}
	
	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", MyAppliction.getInstance().getLoginUserId());
		int retcode = MyAppliction.getInstance().getHttpTools()
				.sendFile(params, new File(UserInfoEditActivity.getHeadImagePath(activity)), uploadUrl);
		// A return code of zero counts as success.
		if (retcode == 0) {
			String imageUrl = PreferenceStore.getString("user_header", "");
			// The cached file name comes from the stored "user_header" URL, so the old avatar's
			// cached copy is deleted before message 213 is sent.
			String fileName = SdCardFileUtils.sanitizeName(imageUrl);
			File file = new File(Constant.CACHEDIR_IMG + fileName);
			file.delete();
			UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(213);
		} else {
			UserInfoEditActivity.getUiHandler(activity).sendEmptyMessage(
					324);
		}
	}

}
